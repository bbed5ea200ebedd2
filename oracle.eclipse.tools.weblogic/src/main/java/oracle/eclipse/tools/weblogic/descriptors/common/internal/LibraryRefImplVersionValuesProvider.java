/*
 * Suggests the implementation versions of every registered library whose name equals the
 * reference's library name. Nothing is suggested while the name is unset.
 */
package oracle.eclipse.tools.weblogic.descriptors.common.internal;

import java.util.SortedSet;

import oracle.eclipse.tools.weblogic.descriptors.ILibraryRef;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModule;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModulesSvc;
import oracle.eclipse.tools.weblogic.j2eelib.Version;

import org.eclipse.sapphire.modeling.PossibleValuesService;

/**
 * Values provider for the {@link ILibraryRef#getImplementationVersion()}
 * property.
 * 
 */

public final class LibraryRefImplVersionValuesProvider extends
		PossibleValuesService {

	protected void fillPossibleValues(final SortedSet<String> values) {
		final ILibraryRef libraryRef = (ILibraryRef) element();
		final String name = libraryRef.getLibraryName().getText();

		if (name != null) {
			for (final LibraryModule lib : LibraryModulesSvc.getRegistry()
					.list()) {
				final String libName = lib.getName();

				// Names are compared exactly and are case-sensitive, and libraries with no name
				// are skipped.
				if (libName != null && libName.equals(name)) {
					final Version libImplVersion = lib.getImplementationVersion();

					// Libraries with no implementation version add nothing, and the sorted set
					// merges versions repeated across libraries of the same name.
					if (libImplVersion != null) {
						values.add(libImplVersion.toString());
					}
				}
			}
		}
	}

}

/*
 * Supplies a default context root for a library reference. The reference is converted and resolved
 * through LibraryModulesSvc. For a WAR library, the default is the library location's file name
 * without its extension. Any other library type, or a failure to resolve, gives no default.
 */
package oracle.eclipse.tools.weblogic.descriptors.common.internal;

import oracle.eclipse.tools.common.util.fileio.FileUtil;
import oracle.eclipse.tools.weblogic.descriptors.ILibraryRef;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModule;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModuleRef;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModulesSvc;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.sapphire.modeling.DefaultValueService;

/**
 * Default value provider for the {@link ILibraryRef#getContextRoot()} property.
 * 
 */

public final class LibraryRefContextRootDefaulValueProvider extends
		DefaultValueService {

	@Override
	public String getDefaultValue() {
		final ILibraryRef libref = (ILibraryRef) element();
		// convert turns the model element into the LibraryModuleRef form that resolve takes.
		final LibraryModuleRef libref2 = LibraryModulesSvc.convert(libref);

		try {
			final LibraryModule library = LibraryModulesSvc.resolve(libref2);

			if (library.getType() != LibraryModule.Type.WAR)
				return null;

			// For example, a location ending in "shop.war" gives "shop".
			return FileUtil.getNameWithoutExtension(library.getLocation());
		} catch (final CoreException e) {
			// A reference that cannot be resolved yields null, meaning no default, and the
			// exception goes no further.
			return null;
		}
	}

}

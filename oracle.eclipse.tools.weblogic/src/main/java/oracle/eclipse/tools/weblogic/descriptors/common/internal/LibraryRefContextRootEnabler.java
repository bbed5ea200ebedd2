/*
 * Enables the context root property only when the reference's model root is an
 * IWebLogicAppDescriptor and the reference resolves to a WAR library. Any other root or library
 * type, or a failure to resolve, disables it.
 */
package oracle.eclipse.tools.weblogic.descriptors.common.internal;

import oracle.eclipse.tools.weblogic.descriptors.ILibraryRef;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicAppDescriptor;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModule;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModuleRef;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModulesSvc;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.sapphire.modeling.EnablementService;

/**
 * Enablement logic for the ILibraryRef.CONTEXT_ROOT property.
 * 
 */

public final class LibraryRefContextRootEnabler extends EnablementService {

	public boolean isEnabled() {
		final ILibraryRef libref = (ILibraryRef) element();

		// This check runs before resolving, so references under other roots never reach the
		// library service.
		if (!(libref.root() instanceof IWebLogicAppDescriptor))
			return false;

		final LibraryModuleRef libref2 = LibraryModulesSvc
				.convert(libref);

		try {
			final LibraryModule library = LibraryModulesSvc
					.resolve(libref2);

			if (library.getType() != LibraryModule.Type.WAR)
				return false;
		} catch (final CoreException e) {
			// A reference that cannot be resolved disables the property and raises no error.
			return false;
		}

		return true;
	}

}

/*
 * Checks a library reference's specification version against the library registry. It passes as
 * soon as any same-named library has a matching specification version under the exact-match rule.
 * An error is returned only when the name is known but no library with that name matches. An unset
 * name or version, or a name not in the registry, passes.
 */
package oracle.eclipse.tools.weblogic.descriptors.common.internal;

import oracle.eclipse.tools.weblogic.descriptors.ILibraryRef;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModule;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModuleRef;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModulesSvc;
import oracle.eclipse.tools.weblogic.j2eelib.Version;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.annotations.ModelPropertyValidator;

/**
 * Validation logic for the {@link ILibraryRef#getSpecificationVersion()}
 * property.
 * 
 */

public final class LibraryRefSpecVersionValidator extends
		ModelPropertyValidator<Value<String>> {

	public IStatus validate(final Value<String> value) {
		final ILibraryRef libraryReference = (ILibraryRef) value
				.nearest(ILibraryRef.class);
		final String libraryName = libraryReference.getLibraryName().getText(); 
		final String specVersion = value.getText();
		// Newer versions are allowed exactly when an exact match is not required.
		final boolean allowNewerVersions = !(Boolean) libraryReference
				.isExactMatchRequired().getContent(true);

		if (libraryName != null && specVersion != null) {
			boolean libraryNameMatched = false;

			for (final LibraryModule lib : LibraryModulesSvc.getRegistry()
					.list()) {
				final String libName = lib.getName();

				if (libName != null && libName.equals(libraryName)) {
					libraryNameMatched = true;

					// The first matching library returns OK at once; any remaining libraries with
					// the same name are not examined.
					if (LibraryModuleRef.match(Version.create(specVersion), lib
							.getSpecificationVersion(), allowNewerVersions)) {
						return Status.OK_STATUS;
					}
				}
			}

			// Example: the registry holds "a" at 1.0 and 2.0, and the reference asks for "a" 3.0
			// with an exact match. The name matched but no version did, so this returns an error.
			// A reference to "b", which is not registered, passes here.
			if (libraryNameMatched) {
				final String msg = NLS
						.bind(Resources.cannotMatchSpecVersion, libraryName,
								specVersion);

				return new Status(IStatus.ERROR,
						"oracle.eclipse.tools.weblogic", //$NON-NLS-1$
						msg);
			}
		}

		return Status.OK_STATUS;
	}

	// /////////////////////////////////////////////////////////////////////////////
	//
	// Error messages
	//
	// /////////////////////////////////////////////////////////////////////////////

	private static final class Resources extends NLS {

		static {
			initializeMessages(LibraryRefSpecVersionValidator.class.getName(), Resources.class);

		}

		/**
		 * Message pattern bound with the library name and the requested specification version.
		 */
		public static String cannotMatchSpecVersion;

	}

}

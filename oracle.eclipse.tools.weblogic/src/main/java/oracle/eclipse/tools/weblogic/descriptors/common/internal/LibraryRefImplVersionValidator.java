/*
 * Checks a library reference's implementation version against the library registry. For each
 * registered library with the same name, the specification version must match first, then the
 * implementation version, and the first full match passes. An error is returned only when some
 * library with that name has a matching specification version but none of those also matches the
 * implementation version. An unknown name, or a specification version that never matches, passes
 * here.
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
 * Validation logic for the {@link ILibraryRef#getImplementationVersion()}
 * property.
 * 
 */

public final class LibraryRefImplVersionValidator extends
		ModelPropertyValidator<Value<String>> {

	public IStatus validate(final Value<String> value) {
		// nearest walks up from the value to the enclosing library reference, whose other
		// properties drive the match.
		final ILibraryRef libraryReference = (ILibraryRef) value
				.nearest(ILibraryRef.class);
		final String libraryName = libraryReference.getLibraryName().getText();
		final String specVersion = libraryReference.getSpecificationVersion()
				.getText();
		final String implVersion = value.getText();
		// Newer versions are allowed exactly when an exact match is not required.
		final boolean allowNewerVersions = !(Boolean) libraryReference
				.isExactMatchRequired().getContent(true);

		// If the library name or the implementation version is unset, there is nothing to check
		// and the result is OK.
		if (libraryName != null && implVersion != null) {
			boolean libraryNameMatched = false;
			boolean librarySpecVersionMatched = false;

			for (final LibraryModule lib : LibraryModulesSvc.getRegistry()
					.list()) {
				final String libName = lib.getName();

				if (libName != null && libName.equals(libraryName)) {
					libraryNameMatched = true;

					if (LibraryModuleRef.match(Version.create(specVersion), lib
							.getSpecificationVersion(), allowNewerVersions)) {
						librarySpecVersionMatched = true;

						// Reached only for a library whose name and specification version both
						// match; the implementation version is compared under the same exact-match
						// rule.
						if (LibraryModuleRef.match(Version
								.create(implVersion), lib
								.getImplementationVersion(),
								allowNewerVersions)) {
							return Status.OK_STATUS;
						}
					}
				}
			}

			// Example: the registry holds library "a" with specification 1.0 and implementation
			// 2.0, and the reference asks for "a" 1.0/3.0 with an exact match. Name and
			// specification match but the implementation does not, so this returns an error. A
			// reference asking for specification 9.0 never sets the second flag and passes here.
			if (libraryNameMatched && librarySpecVersionMatched) {
				final String msg = NLS
						.bind(Resources.cannotMatchImplVersion, libraryName,
								implVersion);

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
			initializeMessages(LibraryRefImplVersionValidator.class.getName(),
					Resources.class);

		}

		/**
		 * Message pattern bound with the library name and the requested implementation version.
		 */
		public static String cannotMatchImplVersion;

	}

}

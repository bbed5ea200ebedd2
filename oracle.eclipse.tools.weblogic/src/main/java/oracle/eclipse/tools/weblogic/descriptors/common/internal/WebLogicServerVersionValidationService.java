/*
 * Validates the server version property of a WebLogic descriptor and reports only the first
 * failing check. Each error carries a public type string. The version must convert and be at least
 * 9.2. The root namespace must then match the descriptor info for that version, with a schema
 * location present and not equal to that namespace. Finally the version must agree with any
 * installed WebLogic extension facet. A check whose inputs are missing is skipped, and an OK
 * status results when nothing fails.
 */
package oracle.eclipse.tools.weblogic.descriptors.common.internal;

import oracle.eclipse.tools.weblogic.WebLogicDescriptorInfo;
import oracle.eclipse.tools.weblogic.WebLogicDescriptorType;
import oracle.eclipse.tools.weblogic.WebLogicServerVersion;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicDescriptor;
import oracle.eclipse.tools.weblogic.facets.CoreWlsExtensionFacetsGroup;

import org.eclipse.core.resources.IProject;
import org.eclipse.sapphire.LocalizableText;
import org.eclipse.sapphire.Text;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.Version;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.modeling.xml.XmlElement;
import org.eclipse.sapphire.modeling.xml.XmlResource;
import org.eclipse.sapphire.services.ValidationService;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

public final class WebLogicServerVersionValidationService extends ValidationService {

	@Text("\"{0}\" is not a supported WebLogic Server version")
	private static LocalizableText versionNotSupportedMessage;

	@Text("Descriptor namespace does not match the server version")
	private static LocalizableText namespaceDoesNotMatchMessage;

	@Text("Server version does not match the version of {0} facet")
	private static LocalizableText facetDoesNotMatchMessage;

	@Text("Schema location declaration was not found or is incorrect")
	private static LocalizableText schemaLocationDeclNotFoundMessage;

	/**
	 * Each constant is set as the type of one kind of error status, so failures can be told apart
	 * by type rather than by message text.
	 */
	public static final String TYPE_VERSION_NOT_SUPPORTED = "Oracle.WebLogicServer.Tools.VersionNotSupported";
	public static final String TYPE_NAMESPACE_DOES_NOT_MATCH = "Oracle.WebLogicServer.Tools.NamespaceDoesNotMatch";
	public static final String TYPE_INVALID_SCHEMA_LOCATION = "Oracle.WebLogicServer.Tools.InvalidSchemaLocation";
	public static final String TYPE_FACET_DOES_NOT_MATCH = "Oracle.WebLogicServer.Tools.FacetDoesNotMatch";

	static {
		LocalizableText.init(WebLogicServerVersionValidationService.class);
	}

	@Override
	protected Status compute() {
		final Value<?> value = (Value<?>) context(Value.class);

		// Passing false excludes the default value, so only an explicitly set version is tested
		// for support. Without one, this check is skipped.
		final Version ver = (Version) value.content(false);

		if(ver != null) {
			final WebLogicServerVersion mver = WebLogicServerVersion.convert(ver);

			// A version that does not convert fails here, as does one that converts but sorts
			// before 9.2.
			if(mver == null || mver.compareTo(WebLogicServerVersion.VERSION_9_2) < 0) {
				final String msg = versionNotSupportedMessage.format(value.text(false));

				return 
					Status.factoryForLeaf().severity(Status.Severity.ERROR)
						.message(msg).type(TYPE_VERSION_NOT_SUPPORTED).create();
			}
		}

		// Here content() is called without false, so the remaining checks use the default version
		// when none is set.
		final WebLogicServerVersion version = WebLogicServerVersion.convert((Version) value.content());

		final IWebLogicDescriptor descriptor = value.element().nearest(IWebLogicDescriptor.class);

		final WebLogicDescriptorType descriptorType = WebLogicDescriptorType.getDescriptorType(descriptor);

		final XmlElement root = descriptor.adapt(XmlResource.class).getXmlElement(false);

		if(root != null) {
			// If there is no descriptor info for the version, the namespace and schema location
			// checks are skipped.
			final WebLogicDescriptorInfo dinfo = descriptorType.getDescriptorInfo(version);

			if(dinfo != null) {
				final String currentNamespace = root.getNamespace();
				final String expectedNamespace = dinfo.getNamespace();

				if(!currentNamespace.equals(expectedNamespace)) {
					return 
						Status.factoryForLeaf().severity(Status.Severity.ERROR)
							.message(namespaceDoesNotMatchMessage.text()).type(TYPE_NAMESPACE_DOES_NOT_MATCH).create();
				}
				
				String schemaLocation = root.getSchemaLocation();
				
				// A schema location that merely repeats the namespace counts as incorrect, just
				// like a missing one.
				if(schemaLocation == null || schemaLocation.equals(currentNamespace)) {
					return 
						Status.factoryForLeaf().severity(Status.Severity.ERROR)
							.message(schemaLocationDeclNotFoundMessage.text()).type(TYPE_INVALID_SCHEMA_LOCATION).create();
				}
			}
		}
		
		final IProject project = descriptor.adapt(IProject.class);

		if(project != null) {
			final IProjectFacetVersion fv = CoreWlsExtensionFacetsGroup.findInstalledMember(project);

			if(fv != null) {
				// The facet's version string is compared with the version's facet version string,
				// not with the server version text itself.
				if(!fv.getVersionString().equals(version.getFacetVersionString())) {
        			final String msg = facetDoesNotMatchMessage.format(fv
            					.getProjectFacet().getLabel());

                	return 
            			Status.factoryForLeaf().severity(Status.Severity.ERROR)
            				.message(msg).type(TYPE_FACET_DOES_NOT_MATCH).create();
	            }	
			}
		}

		// Reached when every applicable check passes or was skipped.
		return Status.createOkStatus();
	}

}

/*
 * Root model of the application client descriptor. Its document root is handled by a custom root
 * controller rather than a fixed element name.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import oracle.eclipse.tools.weblogic.descriptors.common.internal.WebLogicDescriptorRootElementController;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlRootBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

@CustomXmlRootBinding( WebLogicDescriptorRootElementController.class )
public interface IWebLogicAppClientDescriptor extends IWebLogicDescriptor
{
	String DESCRIPTOR_FILE_NAME = "weblogic-application-client.xml"; //$NON-NLS-1$

	/**
	 * Joining with a slash gives META-INF/weblogic-application-client.xml, the descriptor's path
	 * under META-INF.
	 */
	String DESCRIPTOR_PATH = "META-INF" + '/' + DESCRIPTOR_FILE_NAME; //$NON-NLS-1$

	/**
	 * The two constants below are built from the parent's server version and description
	 * properties. They keep those definitions but redeclare where each value is found in the XML
	 * for this descriptor.
	 */
	ElementType TYPE = new ElementType( IWebLogicAppClientDescriptor.class );

	// *** ServerVersion ***

	@XmlBinding( path = "%weblogic-version" )
	ValueProperty PROP_SERVER_VERSION = new ValueProperty( TYPE, IWebLogicDescriptor.PROP_SERVER_VERSION );

	// *** Description ***

	@XmlBinding( path = "%description" )
	ValueProperty PROP_DESCRIPTION = new ValueProperty( TYPE, IWebLogicDescriptor.PROP_DESCRIPTION );

}

/*
 * Contributes a session-descriptor child section to any model type that extends it. Because the
 * property is implied, getSessionConfiguration hands back the section object directly instead of a
 * handle that might be empty.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ImpliedElementProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface ISessionConfigurationDescriptorPart
{
	ElementType TYPE = new ElementType( ISessionConfigurationDescriptorPart.class );

	// *** SessionConfiguration ***

	@Type( base = ISessionDescriptorSection.class )
	@XmlBinding( path = "session-descriptor" )
	ImpliedElementProperty PROP_SESSION_CONFIGURATION = new ImpliedElementProperty( TYPE, "SessionConfiguration" );

	ISessionDescriptorSection getSessionConfiguration();

}

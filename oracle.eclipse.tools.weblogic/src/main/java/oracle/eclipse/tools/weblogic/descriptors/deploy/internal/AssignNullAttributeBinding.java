/*
 * Maps a value to the xsi:nil attribute of a 'value' child element. Reading returns that
 * attribute's text, or an empty string when the element, the child or the attribute is missing.
 * Writing creates the child when needed, but only for 'true' or 'false'.
 */
package oracle.eclipse.tools.weblogic.descriptors.deploy.internal;

import org.eclipse.sapphire.modeling.xml.XmlElement;
import org.eclipse.sapphire.modeling.xml.XmlValueBindingImpl;

public class AssignNullAttributeBinding extends XmlValueBindingImpl 
{
	@Override
	public String read() 
	{
		XmlElement elem = xml( false );
		XmlElement valueElem = ( elem == null ? null : elem.getChildElement( "value", false ) );
		String nilValue = ( valueElem == null ? null : valueElem.getAttributeText( "xsi:nil" ) );
		
		return ( nilValue == null ? "" : nilValue );
	}
	
	@Override
	public void write( final String value )
	{
		if ( value.equals( "true" ) || value.equals( "false" ) )
		{
			XmlElement valueElem = xml( true ).getChildElement( "value", true );
			valueElem.setAttributeText( "xsi:nil", value, true );
		}
	}
	
 
}

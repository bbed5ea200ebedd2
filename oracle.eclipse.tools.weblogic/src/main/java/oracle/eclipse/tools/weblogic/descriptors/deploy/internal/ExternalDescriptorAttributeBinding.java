/*
 * Binds a flag to the element's 'external' attribute. Read returns null when the attribute is
 * absent or 'false', and its text otherwise. Write removes the attribute for null or 'false' and
 * sets it to 'true' for anything else.
 */
package oracle.eclipse.tools.weblogic.descriptors.deploy.internal;

import org.eclipse.sapphire.modeling.xml.XmlValueBindingImpl;

public class ExternalDescriptorAttributeBinding extends XmlValueBindingImpl
{
	private static final String ATTR_EXTERANL = "external";
	
	@Override
	public String read() 
	{
		String attrValue = xml( false ).getAttributeText( ATTR_EXTERANL );
		return ( attrValue == null || attrValue.equals( "false" ) ? null : attrValue );		 
	}

	@Override
	public void write( final String value )
	{		
		if ( value == null || value.equals( "false" ) )
		{
			xml( true ).setAttributeText( ATTR_EXTERANL, null, true );
		}
		else
		{
			xml( true ).setAttributeText( ATTR_EXTERANL, "true", true );
		}
	}

}

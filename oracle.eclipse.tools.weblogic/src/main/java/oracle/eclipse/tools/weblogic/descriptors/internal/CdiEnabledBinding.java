package oracle.eclipse.tools.weblogic.descriptors.internal;

import org.eclipse.sapphire.modeling.xml.StandardXmlValueBindingImpl;

/**
 * Translates "Enabled" to "true" when reading, "true" to "Enabled" when writing.
 * Translates "Disabled" to "false" when reading, "false" to "Disabled" when writing.
 *
 */
@SuppressWarnings( "unqualified-field-access" )
public final class CdiEnabledBinding extends StandardXmlValueBindingImpl
{

    /**
     * {@inheritDoc}
     */
    @Override
    public String read()
    {
        String value = super.read();
        
        // Any other stored text, including null, is returned unchanged.
        if( "Enabled".equals( value ) )
        {
            value = "true";
        }
        else if( "Disabled".equals( value ) )
        {
            value = "false";
        }
        
        return value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void write( final String value )
    {
        String val;
        if ( "true".equals( value ) )
        {
            val = "Enabled";
        }
        else if ( "false".equals( value ) )
        {
            val = "Disabled";
        }
        else 
        {
            // Only exact lowercase "true" and "false" are translated; anything else, e.g. "TRUE",
            // is written as given.
            val = value;
        }
        
        super.write( val );
    }

}

/*
 * Decodes stored text by parsing it with the WebLogicServerVersionEx constructor; text that the
 * constructor rejects with IllegalArgumentException decodes to null rather than raising the error.
 */
package oracle.eclipse.tools.weblogic.internal;

import oracle.eclipse.tools.weblogic.WebLogicServerVersionEx;

import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

public final class WebLogicServerVersionExSerializationService 
    extends ValueSerializationService
{
    @Override
    protected WebLogicServerVersionEx decodeFromString( final String value )
    {
        try
        {
            return new WebLogicServerVersionEx( value );
        }
        catch( IllegalArgumentException e )
        {
            return null;
        }
    }
}

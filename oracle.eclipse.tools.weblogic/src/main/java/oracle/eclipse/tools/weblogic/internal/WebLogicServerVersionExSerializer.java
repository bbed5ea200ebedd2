/*
 * Parses a stored string into a WebLogicServerVersionEx and maps text that the constructor rejects
 * to null.
 */
package oracle.eclipse.tools.weblogic.internal;

import oracle.eclipse.tools.weblogic.WebLogicServerVersionEx;

import org.eclipse.sapphire.modeling.serialization.ValueSerializerImpl;

/**
 * Custom serializer for WebLogicServerVersionEx.
 *
 */
public final class WebLogicServerVersionExSerializer 
        extends ValueSerializerImpl<WebLogicServerVersionEx> 
{

    @Override
    protected WebLogicServerVersionEx decodeFromString(String value) 
    {
        try
        {
            return new WebLogicServerVersionEx(value);
        }
        catch (IllegalArgumentException e)
        {
            // An unparsable version yields null instead of passing the IllegalArgumentException on
            // to the caller.
            return null;
        }
    }

}

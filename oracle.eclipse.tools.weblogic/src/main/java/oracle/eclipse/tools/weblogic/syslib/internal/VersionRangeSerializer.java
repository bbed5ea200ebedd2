/*
 * Parses stored text into an OSGi version range for Sapphire value properties.
 */
package oracle.eclipse.tools.weblogic.syslib.internal;

import org.eclipse.osgi.service.resolver.VersionRange;
import org.eclipse.sapphire.modeling.serialization.ValueSerializerImpl;

public final class VersionRangeSerializer extends ValueSerializerImpl<VersionRange>
{
    @Override
    protected VersionRange decodeFromString( final String value )
    {
        try
        {
            return new VersionRange( value );
        }
        catch( IllegalArgumentException e )
        {
            // Malformed text yields null instead of an exception.
            return null;
        }
    }

}

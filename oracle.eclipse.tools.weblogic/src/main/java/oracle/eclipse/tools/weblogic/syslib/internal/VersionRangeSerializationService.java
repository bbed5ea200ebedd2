/*
 * Turns text into a VersionRange for Sapphire-backed values, returning null instead of throwing
 * when the text is not a valid range.
 */
package oracle.eclipse.tools.weblogic.syslib.internal;

import org.eclipse.osgi.service.resolver.VersionRange;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

/**
 * VersionRange value serialization service.
 */

public final class VersionRangeSerializationService extends 

	ValueSerializationService
	
{
	@Override
	protected VersionRange decodeFromString( final String value )
	{
		try
		{
			return new VersionRange( value );
		}
		catch( final IllegalArgumentException e )
		{
			return null;
		}
	}

}

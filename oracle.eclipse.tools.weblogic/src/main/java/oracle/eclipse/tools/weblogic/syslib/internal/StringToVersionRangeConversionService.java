/*
 * Converts text into an OSGi VersionRange for the model. When the text is not a valid range, it
 * returns null instead of throwing.
 */
package oracle.eclipse.tools.weblogic.syslib.internal;

import org.eclipse.osgi.service.resolver.VersionRange;
import org.eclipse.sapphire.ConversionService;

/**
 * Converts a string representation of a version range to an OSGi VersionRange.
 * 
 */
public final class StringToVersionRangeConversionService 

        extends ConversionService<String,VersionRange> {
    
    public StringToVersionRangeConversionService() {
        // Declares String as the source type and VersionRange as the target type of the
        // conversion.
        super(String.class, VersionRange.class);
    }

    @Override
    public VersionRange convert( final String string ) {
        try {
            return new VersionRange( string );
        }
        catch( IllegalArgumentException e ) {
            // Malformed input such as an unbalanced bracket ends up here, so callers get null
            // rather than an exception.
            return null;
        }
    }
    
}

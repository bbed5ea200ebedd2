package oracle.eclipse.tools.common.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

/**
 * A map of string properties read from <code>key=value</code> files. Reading adds to the map, so
 * what was read before a failure is kept.
 */
public final class PropertyMap extends HashMap<Object,Object>
{
    private static final long serialVersionUID = 1L;

    /**
     * Reads the properties file into this map (in the java.util.Properties format).
     */
    public void read( final File file ) throws IOException
    {
        final Properties props = new Properties()
        {
            private static final long serialVersionUID = 1L;

            @Override
            public synchronized Object put( final Object key,
                                            final Object value )
            {
                // Each entry is taken as it is parsed, so a failure part way keeps the earlier ones.
                PropertyMap.this.put( key, value );
                return super.put( key, value );
            }
        };

        final InputStream in = new BufferedInputStream( new FileInputStream( file ) );

        try
        {
            props.load( in );
        }
        finally
        {
            in.close();
        }
    }
}

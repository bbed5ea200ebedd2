/*
 * Offers the canonical names of all charsets the running JVM reports as possible values; the list
 * is built once when the class loads and copied into each requested value set.
 */
package oracle.eclipse.tools.weblogic.descriptors.common.internal;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.eclipse.sapphire.PossibleValuesService;

public final class JavaCharacterEncodingPossibleValuesService extends PossibleValuesService
{
    private static final List<String> CHARACTER_ENCODING_VALUES;
    static
    {
        final List<String> list = new ArrayList<String>();

        for( String charset : Charset.availableCharsets().keySet() )
        {
            list.add( charset );
        }

        // The list is wrapped as unmodifiable because it is a shared static, and compute only
        // reads it.
        CHARACTER_ENCODING_VALUES = Collections.unmodifiableList( list );
    }

    @Override
    protected void compute( final Set<String> values )
    {
        values.addAll( CHARACTER_ENCODING_VALUES );
    }
}

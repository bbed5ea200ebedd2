/*
 * Joins items into a string with a one-character separator between them, and splits such a string
 * back into trimmed items.
 */
package oracle.eclipse.tools.common.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * String helpers.
 */
public final class StringUtil
{
    private StringUtil()
    {
    }

    /**
     * The items' strings joined with the separator between them.
     */
    public static String join( final Collection<?> items,
                               final char separator )
    {
        final StringBuilder buf = new StringBuilder();
        boolean first = true;

        // StringBuilder.append(Object) writes null items as "null"; an empty collection gives the
        // empty string, and 1, 2, 3 with ';' gives "1;2;3".
        for( Object item : items )
        {
            if( ! first )
            {
                buf.append( separator );
            }

            first = false;
            buf.append( item );
        }

        return buf.toString();
    }

    public static String join( final Object[] items,
                               final char separator )
    {
        return join( java.util.Arrays.asList( items ), separator );
    }

    /**
     * Splits the text at each separator and trims each item. Empty text gives an empty list.
     */
    public static List<String> split( final String text,
                                      final char separator )
    {
        final List<String> result = new ArrayList<String>();

        // Null or blank text gives an empty list rather than a list with one empty item.
        if( text == null || text.trim().length() == 0 )
        {
            return result;
        }

        int start = 0;

        // Running i up to n treats the end of the text as a final separator, so "a, b,,c" with ','
        // gives a, b, an empty item and c, and a trailing separator adds an empty last item.
        for( int i = 0, n = text.length(); i <= n; i++ )
        {
            if( i == n || text.charAt( i ) == separator )
            {
                result.add( text.substring( start, i ).trim() );
                start = i + 1;
            }
        }

        return result;
    }

    public static String toStringNullable( final Object obj )
    {
        return ( obj == null ) ? null : obj.toString();
    }
}

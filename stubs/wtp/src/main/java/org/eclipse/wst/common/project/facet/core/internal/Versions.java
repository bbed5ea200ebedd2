/* Stand-in for Eclipse WTP (org.eclipse.wst.common.project.facet.core): version strings, their order and version expressions such as "[9.2-12.2.1]" or "2.4,2.5". */
package org.eclipse.wst.common.project.facet.core.internal;

public final class Versions
{
    private Versions()
    {
    }

    public static int compare( final String a, final String b )
    {
        final String[] x = a.split( "\\." ); //$NON-NLS-1$
        final String[] y = b.split( "\\." ); //$NON-NLS-1$

        for( int i = 0; i < Math.max( x.length, y.length ); i++ )
        {
            final String p = i < x.length ? x[ i ] : "0"; //$NON-NLS-1$
            final String q = i < y.length ? y[ i ] : "0"; //$NON-NLS-1$
            int res;

            try
            {
                res = Long.compare( Long.parseLong( p ), Long.parseLong( q ) );
            }
            catch( NumberFormatException e )
            {
                res = p.compareTo( q );
            }

            if( res != 0 )
            {
                return res;
            }
        }

        return 0;
    }

    /**
     * Whether a version matches an expression: "*", a comma-separated list of exact versions and
     * ranges "[a-b]", "[a-b)", "(a-b]", "[a" (at least a), "a]" (at most a), "a)" (below a).
     */
    public static boolean matches( final String expr, final String version )
    {
        if( expr == null || expr.trim().length() == 0 || expr.trim().equals( "*" ) ) //$NON-NLS-1$
        {
            return true;
        }

        for( String item : expr.split( "," ) ) //$NON-NLS-1$
        {
            item = item.trim();

            if( item.length() == 0 )
            {
                continue;
            }

            final char first = item.charAt( 0 );
            final char last = item.charAt( item.length() - 1 );
            final boolean hasStart = first == '[' || first == '(';
            final boolean hasEnd = last == ']' || last == ')';

            if( !hasStart && !hasEnd )
            {
                if( compare( item, version ) == 0 )
                {
                    return true;
                }

                continue;
            }

            String body = item.substring( hasStart ? 1 : 0, hasEnd ? item.length() - 1 : item.length() );
            String lo = null;
            String hi = null;
            final int dash = body.indexOf( '-' );

            if( dash >= 0 )
            {
                lo = body.substring( 0, dash ).trim();
                hi = body.substring( dash + 1 ).trim();
            }
            else if( hasStart )
            {
                lo = body.trim();
            }
            else
            {
                hi = body.trim();
            }

            boolean ok = true;

            if( lo != null && lo.length() > 0 )
            {
                final int c = compare( version, lo );
                ok = first == '(' ? c > 0 : c >= 0;
            }

            if( ok && hi != null && hi.length() > 0 )
            {
                final int c = compare( version, hi );
                ok = last == ')' ? c < 0 : c <= 0;
            }

            if( ok )
            {
                return true;
            }
        }

        return false;
    }
}

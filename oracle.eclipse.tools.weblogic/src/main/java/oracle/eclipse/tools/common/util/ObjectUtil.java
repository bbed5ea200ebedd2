package oracle.eclipse.tools.common.util;

/**
 * Object helpers.
 */
public final class ObjectUtil
{
    private ObjectUtil()
    {
    }

    /**
     * Null-safe equality: two nulls are equal, a null and a non-null are not, otherwise
     * <code>a.equals( b )</code> decides.
     */
    public static boolean equal( final Object a,
                                 final Object b )
    {
        if( a == b )
        {
            return true;
        }

        if( a == null || b == null )
        {
            return false;
        }

        return a.equals( b );
    }

    /**
     * Same as {@link #equal(Object, Object)}.
     */
    public static boolean areEqual( final Object a,
                                    final Object b )
    {
        return equal( a, b );
    }
}

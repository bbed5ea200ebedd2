package oracle.eclipse.tools.common.util;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Collection helpers.
 */
public final class CollectionsUtil
{
    private CollectionsUtil()
    {
    }

    /**
     * Returns an unmodifiable set of the given items that iterates in the order the items were
     * given. Duplicates are kept once.
     */
    @SafeVarargs
    public static <T> Set<T> set( final T... items )
    {
        final Set<T> set = new LinkedHashSet<T>();

        for( T item : items )
        {
            set.add( item );
        }

        return Collections.unmodifiableSet( set );
    }
}

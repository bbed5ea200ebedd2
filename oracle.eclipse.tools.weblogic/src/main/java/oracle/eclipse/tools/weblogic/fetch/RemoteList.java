/*
 * Specializes RemoteData for list-valued content, with each constructor passing the id, and
 * optionally a serializer and a background fetcher, straight to the superclass. The normalize
 * override makes incoming items reuse the instances already held when they are equal to them. When
 * nothing changed, it hands back the current list object itself.
 */
package oracle.eclipse.tools.weblogic.fetch;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.sapphire.util.ListFactory;

public abstract class RemoteList<T> extends RemoteData<List<T>>
{
    public RemoteList( final String id )
    {
        super( id );
    }

    public RemoteList( final String id, final Serializer<List<T>> serializer )
    {
        super( id, serializer );
    }

    public RemoteList( final String id, final Serializer<List<T>> serializer, final BackgroundFetcher fetcher )
    {
        super( id, serializer, fetcher );
    }

    /**
     * Indexes the current list from content() in a HashMap keyed by equals/hashCode, then swaps
     * each incoming item for its stored twin. The existing list is returned only when every item
     * on both sides matched and order agrees. Example: existing [a,b] with incoming [a',b'] equal
     * to them gives count 2 and [a,b], so the existing list comes back. Incoming [b',a'] builds a
     * new list [b,a]. The size checks matter with duplicates: existing [a,a] and incoming [a]
     * count 1, so a new list results.
     */
    @Override
    protected List<T> normalize( final List<T> content )
    {
        final List<T> existingItemList = content();
        final Map<T,T> existingItemMap = new HashMap<T,T>();

        for( T item : existingItemList )
        {
            existingItemMap.put( item, item );
        }

        final ListFactory<T> normalizedListFactory = ListFactory.start();
        int equalItemCount = 0;

        for( T item : content )
        {
            T normalizedItem = existingItemMap.get( item );

            if( normalizedItem == null )
            {
                normalizedItem = item;
            }
            else
            {
                equalItemCount++;
            }

            normalizedListFactory.add( normalizedItem );
        }

        final List<T> normalizedList = normalizedListFactory.result();

        if( existingItemList.size() == equalItemCount && content.size() == equalItemCount && normalizedList.equals( existingItemList ) )
        {
            return existingItemList;
        }
        else
        {
            return normalizedList;
        }
    }

}

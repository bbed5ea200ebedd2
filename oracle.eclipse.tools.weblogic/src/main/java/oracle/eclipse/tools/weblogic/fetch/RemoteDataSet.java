/*
 * Read-only set of RemoteData objects built from an array or a collection, handing iteration and
 * size to an unmodifiable base set; AbstractSet supplies the other set methods, and add throws.
 */
package oracle.eclipse.tools.weblogic.fetch;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.sapphire.util.SetFactory;

/**
 * A set of remote data objects.
 */
public final class RemoteDataSet extends AbstractSet<RemoteData<?>>
{
	
	private final Set<RemoteData<?>> base;
	
	public RemoteDataSet( final RemoteData<?> ... data )
	{
		// Duplicates in the array collapse into one element.
		this.base = SetFactory.<RemoteData<?>>start().add( data ).result();
	}
	
	public RemoteDataSet( final Collection<RemoteData<?>> collection )
	{
		this.base = SetFactory.unmodifiable( collection );
	}

	@Override
	public Iterator<RemoteData<?>> iterator()
	{
		return this.base.iterator();
	}

	@Override
	public int size()
	{
		return this.base.size();
	}
	
}

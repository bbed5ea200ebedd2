/*
 * Supplies possible values from the RemoteData that the subclass's remote() returns, with a
 * listener that calls refresh on a ContentEvent or FetchFailedEvent. compute moves the listener
 * whenever remote() returns a different object. It then adds the subclass's values when data is
 * available, a failure text when the last fetch failed, or a fetching text while it starts a
 * forked fetch.
 */
package oracle.eclipse.tools.weblogic.fetch;

import java.util.Set;

import org.eclipse.sapphire.Event;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.LocalizableText;
import org.eclipse.sapphire.PossibleValuesService;
import org.eclipse.sapphire.Text;

public abstract class RemoteDataPossibleValuesService<T> extends PossibleValuesService
{
	
	@Text( "Fetching..." )
	private static LocalizableText fetching;
	
	@Text( "Fetch Failed" )
	private static LocalizableText fetchFailed;
	
	static
	{
		LocalizableText.init( RemoteDataPossibleValuesService.class );
	}
	
	private final Listener listener = new Listener() 
	{
		@Override
		public void handle( final Event event ) 
		{
			if( event instanceof RemoteData.ContentEvent || event instanceof RemoteData.FetchFailedEvent ) 
			{
				refresh();
			}
		}
	};
	
	private RemoteData<T> previous;
	
	protected abstract RemoteData<T> remote();
	
	@Override
	protected final void compute( final Set<String> values )
	{
		final RemoteData<T> rd = remote();
		
		if( rd != this.previous ) 
		{
			if( this.previous != null ) 
			{
				this.previous.detach( this.listener );
			}
			
			if( rd != null ) 
			{
				rd.attach( this.listener );
			}
			
			this.previous = rd;
		}
		
		if( rd != null )
		{
			if( rd.available() ) 
			{
				compute( rd, values );
			}
			else if( rd.fetchFailed() )
			{
				values.add( fetchFailed.text() );
			}
			else
			{
				values.add( fetching.text() );
				// A forked fetch returns at once if one is already running; when it finishes, its
				// ContentEvent triggers refresh and a new compute.
				rd.fetch( true );
			}
		}
	}

	protected abstract void compute( final RemoteData<T> rd, final Set<String> values );

	@Override
	public void dispose() 
	{
		// Detaching here stops later events from refreshing a disposed service.
		super.dispose();
		
		if( this.previous != null ) 
		{
			this.previous.detach( this.listener );
			this.previous = null;
		}
	}

}

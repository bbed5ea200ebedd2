/*
 * Holds a lazily fetched value of type T produced by a subclass's read(), and tells attached
 * listeners of content changes, fetch failures and disposal. fetch either runs on the caller's
 * thread, or starts a new thread that runs the blocking form. The fetching flag, guarded by the
 * object's lock with wait and notifyAll, lets only one fetch run at a time per object. With a
 * Serializer, the first fetch tries an AES-encrypted disk cache shared by all objects of the same
 * runtime class and keyed by the serializer id, and origin reads are written back to it. After the
 * first fetch, an optional BackgroundFetcher repeats fetch on a shared scheduled pool until
 * dispose.
 */
package oracle.eclipse.tools.weblogic.fetch;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.equinox.security.storage.ISecurePreferences;
import org.eclipse.equinox.security.storage.SecurePreferencesFactory;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.ListenerContext;
import org.eclipse.sapphire.LocalizableText;
import org.eclipse.sapphire.Text;

public abstract class RemoteData<T>
{

	@Text( "{0} already disposed" )
	private static LocalizableText alreadyDisposedMessage;
	
	/**
	 * Cache entries not read or written for longer than this, 604,800,000 ms, are dropped by
	 * prune.
	 */
	private static final long CACHE_EXPIRATION = 1000l * 60l * 60l * 24l * 7l; // One week
	/**
	 * Null when no key could be loaded or created.
	 */
	private static final SecretKeySpec cacheEncryptionKey;

	static 
	{
		LocalizableText.init( RemoteData.class );
		
		byte[] key = null;
		
		try 
		{
		    // The key lives in Eclipse secure storage under a node named after this class, so it
		    // survives restarts and is shared by every subclass.
		    final ISecurePreferences prefs = SecurePreferencesFactory.getDefault().node( RemoteData.class.getName() );
		    
		    key = prefs.getByteArray( "CacheEncryptionKey", null );
		    
		    // A missing key, or one not 16 bytes long (the AES-128 size), is replaced by a fresh
		    // random key, stored encrypted and flushed at once.
		    if( key == null || key.length != 16 ) 
		    {
		        final KeyGenerator keyGenerator = KeyGenerator.getInstance( "AES" );
		        
		        keyGenerator.init( 128 );
		        
		        key = keyGenerator.generateKey().getEncoded();
		        
		        prefs.putByteArray( "CacheEncryptionKey", key, true );
		        prefs.flush();
		    }   
		}
		catch( final Exception e ) 
		{
		    // If storing a newly generated key fails, that key is still used for this session but
		    // is not kept for the next.
		    WlsCorePlugin.logException( e );
		}
		
		cacheEncryptionKey = ( key == null ? null : new SecretKeySpec( key, "AES" ) );
	}

	public static final class ContentEvent extends Event
	{
		public ContentEvent( final RemoteData<?> data )
		{
			super( data );
		}
	}
	
	public static final class DisposeEvent extends Event
	{
		public DisposeEvent( final RemoteData<?> data )
		{
			super( data );
		}
	}

	public static final class FetchFailedEvent extends Event
	{
		public FetchFailedEvent( final RemoteData<?> data )
		{
			super( data );
		}
	}
	
	/**
	 * Converts content to and from bytes for the disk cache. id() is the cache key, and fetch
	 * calls init before the first cache read so that context() returns the owning RemoteData.
	 */
	public static abstract class Serializer<T>
	{
		
		private RemoteData<T> context;
		
		protected final void init( final RemoteData<T> context )
		{
			this.context = context;
		}
		
		protected final RemoteData<T> context()
		{
			return this.context;
		}
		
		public abstract String id();
		
		public abstract void write( T data, OutputStream out ) throws Exception;

		public abstract T read( InputStream in ) throws Exception;
		
	}
	
	/**
	 * Base of the events broadcast to listeners, carrying the RemoteData that raised them.
	 */
	public static abstract class Event extends org.eclipse.sapphire.Event
	{
		private final RemoteData<?> data;
		
		public Event( final RemoteData<?> data )
		{
			this.data = data;
		}
		
		public RemoteData<?> data()
		{
			return this.data;
		}
	}
	
	/**
	 * Disk cache for one RemoteData subclass: each id maps to a numbered file of encrypted
	 * content, and an Inventory file lists the encrypted ids, last access times and file numbers.
	 * The constructor loads the inventory; read and write are synchronized, and both end by
	 * pruning, which rewrites the inventory.
	 */
	private static final class Cache
	{
		private static final class Entry
		{
			public int file;
			public long accessed;
		}
		
		private final Map<String,Entry> entries = new HashMap<String,Entry>();
		private final File location;
		
		public Cache( final Class<?> type )
		{
			// One folder per subclass name under the workspace metadata, so the same id used by
			// two subclasses never collides.
			this.location = ResourcesPlugin.getWorkspace().getRoot().getLocation().append( ".metadata" ).append( ".plugins" ).append( "oracle.eclipse.tools.cloud" ).append( "RemoteData" ).append( type.getName() ).toFile();
			
			final File f = new File( this.location, "Inventory" );
			
			if( f.exists() )
			{
				DataInputStream in = null;
				
				// A truncated or unreadable inventory raises IOException, which ends loading
				// silently; entries read before it are kept.
				try
				{
					in = new DataInputStream( new BufferedInputStream( new FileInputStream( f ) ) );
					
					// Inventory layout: an int count, then for each entry an int length, that many
					// encrypted id bytes, a long access time and an int file number.
					final int n = in.readInt();
					
					for( int i = 0; i < n; i++ )
					{
						final byte[] keyEncryptedBytes = new byte[ in.readInt() ];
						in.readFully( keyEncryptedBytes );
						
						final String key = decryptAsString( keyEncryptedBytes );
						
						final long accessed = in.readLong();
						final int file = in.readInt();
						
						// An id that fails to decrypt, as after the key was replaced, is skipped,
						// and its file gets no entry.
						if( key != null )
						{
							final Entry entry = new Entry();
							entry.accessed = accessed;
							entry.file = file;
							
							this.entries.put( key, entry );
						}
					}
				}
				catch( final IOException e ) {}
				finally
				{
					if( in != null )
					{
						try
						{
							in.close();
						}
						catch( IOException e ) {}
					}
				}
			}
		}
		
		public synchronized byte[] read( final String id )
		{
			if( id == null )
			{
				throw new IllegalArgumentException();
			}
			
			final Entry entry = this.entries.get( id );
			byte[] content = null;
			
			if( entry != null )
			{
				// Reading counts as access, so an entry that keeps being read never reaches the
				// expiry age.
				entry.accessed = System.currentTimeMillis();
				
				final File f = new File( this.location, String.valueOf( entry.file ) );
				
				if( f.exists() )
				{
					FileInputStream in = null;
					
					try
					{
						in = new FileInputStream( f );
						
						final ByteArrayOutputStream out = new ByteArrayOutputStream();
						
						try
						{
							final byte[] buffer = new byte[ 4096 ];
							int count = in.read( buffer );
							
							while( count != -1 )
							{
								out.write( buffer, 0, count );
								count = in.read( buffer );
							}
						
							content = decrypt( out.toByteArray() );
						}
						finally
						{
							try
							{
								out.close();
							}
							catch( IOException e ) {}
						}
					}
					catch( IOException e ) {}
					finally
					{
						if( in != null )
						{
							try
							{
								in.close();
							}
							catch( IOException e ) {}
						}
					}
				}
				
				// A missing or undecryptable file drops the entry, so the caller gets null and a
				// later write creates it anew.
				if( content == null )
				{
					this.entries.remove( id );
				}
			}
			
			// Pruning also rewrites the inventory, which stores the new access time.
			prune();
			
			return content;
		}
		
		public synchronized void write( String id, byte[] content )
		{
			if( id == null )
			{
				throw new IllegalArgumentException();
			}
			
			if( content == null )
			{
				throw new IllegalArgumentException();
			}
			
			Entry entry = this.entries.get( id );
			
			if( entry == null )
			{
				entry = new Entry();
				
				// A new id gets one more than the highest file number in use; with files 1, 2 and
				// 5 it gets 6, and with no entries it gets 1.
				int file = 0;
				
				for( Entry x : this.entries.values() )
				{
					file = Math.max( file, x.file );
				}
				
				entry.file = file + 1;
				
				this.entries.put( id, entry );
			}
			
			entry.accessed = System.currentTimeMillis();
			
			if( ! this.location.exists() )
			{
				if( ! this.location.mkdirs() )
				{
					throw new IllegalStateException();
				}
			}
			
			final File f = new File( this.location, String.valueOf( entry.file ) );
			FileOutputStream fout = null;
			
			try
			{
				fout = new FileOutputStream( f );
				// An IOException here is only logged; the entry stays listed in the inventory.
				fout.write( encrypt( content ) );
			}
			catch( IOException e )
			{
				WlsCorePlugin.logException( e );
			}
			finally
			{
				if( fout != null )
				{
					try
					{
						fout.close();
					}
					catch( IOException e ) {}
				}
			}
			
			prune();
		}
		
		private void prune()
		{
			long now = System.currentTimeMillis();
			
			for( Iterator<Entry> itr = this.entries.values().iterator(); itr.hasNext(); )
			{
				final Entry entry = itr.next();
				
				// An entry last accessed eight days ago is past the seven-day limit, so both its
				// entry and its file are removed.
				if( now - entry.accessed > CACHE_EXPIRATION )
				{
					itr.remove();
					
					final File file = new File( this.location, String.valueOf( entry.file ) );
					
					// A file that is already gone counts as deleted; an exception is thrown only
					// when the file still exists after delete.
					if( ! file.delete() && file.exists() )
					{
						throw new IllegalStateException();
					}
				}
			}
			
			if( ! this.location.exists() )
			{
				if( ! this.location.mkdirs() )
				{
					throw new IllegalStateException();
				}
			}
			
			// Refresh inventory
			
			DataOutputStream out = null;
			
			try
			{
				out = new DataOutputStream( new BufferedOutputStream( new FileOutputStream( new File( this.location, "Inventory" ) ) ) );
				out.writeInt( this.entries.size() );
				
				for( Map.Entry<String,Entry> x : this.entries.entrySet() )
				{
					if( x.getKey() == null )
					{
						continue;
					}
					
					// Encrypted anew on each rewrite with a fresh IV, so the stored bytes change
					// even though the id does not.
					final byte[] key = encrypt( x.getKey() );
					
					final Entry entry = x.getValue();

					out.writeInt( key.length );
					out.write( key );
					
					out.writeLong( entry.accessed );
					out.writeInt( entry.file );
				}
				
				out.flush();
			}
			catch( IOException e )
			{
				WlsCorePlugin.logException( e );
			}
			finally
			{
				if( out != null )
				{
					try
					{
						out.close();
					}
					catch( IOException e ) {}
				}
			}
		}

		
		/**
		 * Any failure is logged and yields null instead of throwing. PKCS5 padding rounds up to
		 * whole 16-byte blocks: a 5-byte input becomes one block, so 32 bytes in all with the IV.
		 */
		private static byte [] encrypt( final byte[] input )
	    {
	        if( input == null )
	        {
	            throw new IllegalArgumentException();
	        }
	        
	        try 
	        {
	            final Cipher cipher = Cipher.getInstance( "AES/CBC/PKCS5Padding" );
	            cipher.init( Cipher.ENCRYPT_MODE, cacheEncryptionKey );
	            // The random IV of CBC goes before the encrypted bytes; decrypt reads it back.
	            final ByteArrayOutputStream out = new ByteArrayOutputStream();
	            out.write( cipher.getIV() );
	            out.write( cipher.doFinal( input ) );
	            return out.toByteArray();
	        } 
	        catch( Exception e ) 
	        {
	            WlsCorePlugin.logException( e );
	        }
	        
	        return null;
	    }
		
	    private static byte [] encrypt( final String input )
	    {
	        if( input == null )
	        {
	            throw new IllegalArgumentException();
	        }
	        
	        try 
	        {
	            return encrypt( input.getBytes( StandardCharsets.UTF_8 ) );
	        } 
	        catch( Exception e ) 
	        {
	            WlsCorePlugin.logException( e );
	        }
	        
	        return null;
	    }
	    
	    /**
	     * Splits its input the way encrypt builds it: the first 16 bytes are the IV, the rest the
	     * ciphertext. Input shorter than 16 bytes, a wrong key or bad padding is logged and yields
	     * null.
	     */
	    private static byte[] decrypt( final byte[] input )
	    {
	        if( input == null )
	        {
	            throw new IllegalArgumentException();
	        }
	        
	        try 
	        {
	            final Cipher cipher = Cipher.getInstance( "AES/CBC/PKCS5Padding" );
	            cipher.init( Cipher.DECRYPT_MODE, cacheEncryptionKey, new IvParameterSpec( input, 0, 16 ) );
	            return cipher.doFinal( input, 16, input.length - 16 );
	        } 
	        catch( Exception e ) 
	        {
	            WlsCorePlugin.logException( e );
	        }
	        
	        return null;
	    }

	    /**
	     * Decodes the decrypted bytes as UTF-8. A null decrypt result becomes an exception that is
	     * caught and logged, so the caller receives only a string or null.
	     */
	    private static String decryptAsString( final byte[] input )
	    {
	        if( input == null )
	        {
	            throw new IllegalArgumentException();
	        }
	        
	        try 
	        {
	            final byte[] content = decrypt( input );
	            
	            if( content == null )
	            {
	                throw new IllegalArgumentException( "Remote data cache content is invalid" );
	            }
	            
	            return new String( content, "UTF-8" );
	        } 
	        catch( Exception e ) 
	        {
	            WlsCorePlugin.logException( e );
	        }
	        
	        return null;
	    }
	}
	
	/**
	 * Repeats fetch on a fixed delay once the owning RemoteData activates it; all instances share
	 * one lazily created pool of two threads.
	 */
	public static final class BackgroundFetcher
	{
	    private static ScheduledThreadPoolExecutor backgroundFetchExecutor;
	    
		private final int intervalLength;
		private final TimeUnit intervalTimeUnit;
		private ScheduledFuture<?> backgroundFetchFuture;
		
		public BackgroundFetcher( final int intervalLength, final TimeUnit intervalTimeUnit )
		{
			this.intervalLength = intervalLength;
			this.intervalTimeUnit = intervalTimeUnit;
		}
		
		private void activate( final RemoteData<?> rd )
		{
			synchronized( BackgroundFetcher.class )
			{
				// The pool is built on first activation under the class lock; remove-on-cancel
				// takes cancelled tasks off its queue at once.
				if( backgroundFetchExecutor == null )
				{
				    backgroundFetchExecutor = new ScheduledThreadPoolExecutor( 2 );
				    backgroundFetchExecutor.setRemoveOnCancelPolicy( true );
				}
			}
			
			// The first run comes one interval after activation, and each later one a full
			// interval after the previous ends; with 5 and MINUTES, fetches are five minutes
			// apart.
			this.backgroundFetchFuture = backgroundFetchExecutor.scheduleWithFixedDelay( new Runnable() 
			{
				public void run() 
				{
					// A fetch already running is skipped rather than blocking a pool thread in
					// wait.
					if( ! rd.fetching() ) 
					{
						rd.fetch();
					}
				}
				
			}, this.intervalLength, this.intervalLength, this.intervalTimeUnit );
		}
		
		private void dispose() 
		{
			synchronized( this ) 
			{
				if( this.backgroundFetchFuture != null) 
				{
					// Passing true may interrupt a fetch in progress on a pool thread.
					this.backgroundFetchFuture.cancel( true );
					this.backgroundFetchFuture = null;
				}
			}
		}

	}

	private String label;
	private T content;
	private boolean fetchFailed;
	private ListenerContext listeners;
	private Serializer<T> serializer;
	private BackgroundFetcher backgroundFetcher;
	/**
	 * Set once, so activation is attempted at most once per object, even when there is no fetcher.
	 */
	private boolean backgroundFetcherActivated;
	/**
	 * The disk cache is consulted only on the first fetch of each object.
	 */
	private boolean initializedFromCache;
	private boolean disposed;
	/**
	 * Guarded by this object's lock; blocking fetch callers wait on this object until it is
	 * cleared.
	 */
	private boolean fetching;
	
	public RemoteData( final String label ) 
	{
		this( label, null );
	}
	
	public RemoteData( final String label, final Serializer<T> serializer ) 
	{
		this( label, serializer, null );
	}
	
	public RemoteData( final String label, final Serializer<T> serializer, final BackgroundFetcher backgroundFetcher )
	{
		this.fetchFailed = false;
		this.fetching = false;
		this.label = label;
		this.serializer = serializer;
		this.backgroundFetcher = backgroundFetcher;
	}
	
	public final String label()
	{
		synchronized( this )
		{
			assertNotDisposed();
			
			return this.label;
		}
	}
	
	/**
	 * Without content, fetches on the calling thread and blocks until done; the result can still
	 * be null if that fetch failed.
	 */
	public final T content()
	{
		if( ! available() )
		{
			fetch();
		}
		
		synchronized( this )
		{
			assertNotDisposed();
			
			return this.content;
		}
	}
	
	public final boolean available()
	{
		synchronized( this )
		{
			assertNotDisposed();
			
			// Content counts as present only when non-null, so a null returned by read() means not
			// available.
			return ( this.content != null );
		}
	}

	public final boolean fetchFailed()
	{
		synchronized( this )
		{
			assertNotDisposed();
			
			return this.fetchFailed;
		}
	}
	
	/**
	 * The ContentEvent is raised outside the lock, and only when there was content to drop.
	 */
	public final void clear()
	{
		boolean changed = false;
		
		synchronized( this )
		{
			changed = available();
			
			this.content = null;
		}
		
		if( changed )
		{
			broadcast( new ContentEvent( this ) );
		}
	}
	
	public boolean fetching()
	{
		synchronized( this )
		{
			return this.fetching;
		}
	}
	
	public final void fetch()
	{
		fetch( false );
	}
	
	public final void fetch( final boolean fork )
	{
		fetch( fork, null );
	}
	
	public final void fetch( final boolean fork, final IProgressMonitor monitor )
	{
		// Cleared before any lock is taken, so fetchFailed() reports false while this fetch runs.
		this.fetchFailed = false;
		
		if( fork )
		{
			synchronized( this )
			{
				// A forked fetch while another is running returns at once instead of queuing.
				if( this.fetching )
				{
					return;
				}	
			}
			
			// The thread calls the blocking form, so it waits if another fetch starts before it
			// does.
			final Thread thread = new Thread( "Fetching " + label() )
			{
				public void run()
				{
					fetch( false, monitor );
				}
			};
			
			thread.start();
		}
		else
		{
			synchronized( this )
			{
				// A second blocking caller waits for the running fetch and then returns without
				// fetching itself, left with that fetch's result.
				if( this.fetching )
				{
					while( this.fetching )
					{
						try
						{
							wait();
						}
						catch( InterruptedException ignored ) {}
					}
					
					return;
				}
				
				this.fetching = true;
			}
			
			boolean refetch = false;
			
			try
			{
				if( monitor != null )
				{
					// -1 is IProgressMonitor.UNKNOWN, an indeterminate amount of work.
					monitor.beginTask( "Fetching " + this.label + "...", -1 );
				}
				
				Cache cache = null;
				T value = null;
				
				boolean fetchedFromCache = false;
				
				// One Cache per runtime class, shared across all its objects and created under the
				// lock on the caches map.
				synchronized( caches ) 
				{
					final Class<?> cl = getClass();
					cache = caches.get( cl );
					
					if( cache == null ) 
					{
						cache = new Cache( cl );
						caches.put( cl, cache );
					}
				}
				
				synchronized( this ) 
				{
					if( this.serializer != null && ! this.initializedFromCache ) 
					{
						this.initializedFromCache = true;
						
						this.serializer.init( this );
						
						final byte[] content = cache.read( this.serializer.id() );
						
						if( content != null )
						{
							try 
							{
								// If the serializer cannot read the bytes, fetchedFromCache stays
								// false and the fetch falls through to the origin.
								value = this.serializer.read( new ByteArrayInputStream( content ) );
								fetchedFromCache = true;
								this.fetchFailed = false;
							} 
							catch( final Exception ignored ) 
							{
								// Ignore
							}
						}
					}
				}
				
				boolean fetchedFromOrigin = false;
				
				if( fetchedFromCache )
				{
					// Refreshed from the origin on another thread once this fetch is over: a
					// forked fetch started while this one runs would return at once.
					refetch = true;
				}
				else
				{
					try
					{
						// read() runs outside this object's lock, so available(), label() and the
						// other getters do not block during a slow fetch.
						value = read();
						fetchedFromOrigin = true;
						this.fetchFailed = false;
					}
					catch( Exception e )
					{
						WlsCorePlugin.logException( e );
						
						// A failure leaves any old content in place and only raises
						// FetchFailedEvent.
						this.fetchFailed = true;
						broadcast( new FetchFailedEvent( this ) );
					}
				}
				
				if( fetchedFromCache || fetchedFromOrigin )
				{
					boolean changed = false;
				
					synchronized( this )
					{
						final T normalized;
						
						// The first value is taken as is and a null value clears the content;
						// otherwise, when normalize returns the current object for equal content,
						// nothing changes and no ContentEvent fires.
						if( this.content == null ) 
						{
							normalized = value;
						} 
						else if( value == null ) 
						{
							normalized = null;
						} 
						else 
						{
							normalized = normalize( value );
						}
						
						if( this.content != normalized )
						{
							this.content = normalized;
							changed = true;
						}
					}
					
					if( changed )
					{
						broadcast( new ContentEvent( this ) );
					}
				}
				
				// Only origin data is written to the cache, serialized from the stored content
				// rather than the raw value.
				synchronized( this )
				{
					if( fetchedFromOrigin )
					{
						if( this.serializer != null ) 
						{
							byte[] content = null;
							
							try
							{
								final ByteArrayOutputStream stream = new ByteArrayOutputStream();
								this.serializer.write( this.content, stream );
								
								content = stream.toByteArray();
							}
							catch( Exception e )
							{
								WlsCorePlugin.logException( e );
							}
							
							if( content != null )
							{
								cache.write( this.serializer.id(), content );
							}
						}
					}
					
					// Activation follows the first fetch whether read() succeeded or failed, but
					// never once disposed.
					if( ! this.backgroundFetcherActivated && ! this.disposed )
					{
						this.backgroundFetcherActivated = true;
						
						if( this.backgroundFetcher != null )
						{
							this.backgroundFetcher.activate( this );
						}
					}
				}
				
				if( monitor != null )
				{
					monitor.done();
				}
			}
			finally
			{
				// Clearing the flag and calling notifyAll in finally wakes waiting callers even
				// when the fetch throws.
				synchronized( this )
				{
					this.fetching = false;
					this.notifyAll();
				}
			}
			
			if( refetch )
			{
				fetch( true );
			}
		}
	}
	
	protected abstract T read() throws Exception;
	
	/**
	 * Called only when both the current and the new content are non-null. Returning the current
	 * object for an equal value keeps listeners from hearing of an unchanged value.
	 */
	protected T normalize( final T content )
	{
		if( this.content.equals( content ) )
		{
			return this.content;
		}
		else
		{
			return content;
		}
	}

	/**
	 * The listener context is created on first attach; attaching after dispose throws
	 * IllegalStateException.
	 */
	public final void attach( final Listener listener )
	{
		if( listener == null )
		{
			throw new IllegalArgumentException();
		}
		
		synchronized( this )
		{
			assertNotDisposed();
			
			if( this.listeners == null )
			{
				this.listeners = new ListenerContext();
			}
			
			this.listeners.attach( listener );
		}
	}
	
	public final void detach( final Listener listener )
	{
		if( listener == null )
		{
			throw new IllegalArgumentException();
		}
		
		synchronized( this )
		{
			if( this.listeners != null )
			{
				this.listeners.detach( listener );
			}
		}
	}
	 
	/**
	 * The listener context is read under the lock and called outside it, so listeners can call
	 * back into this object without this thread holding its lock.
	 */
	private final void broadcast( final Event event )
	{
		if( event == null )
		{
			throw new IllegalArgumentException();
		}
		
		final ListenerContext listeners;
		
		synchronized( this )
		{
			listeners = this.listeners;
		}
		
		if( listeners != null )
		{
			listeners.broadcast( event );
		}
	}
	
	public final boolean disposed()
	{
		synchronized( this )
		{
			return this.disposed;
		}
	}
		
	/**
	 * Only the first call has an effect: it drops label and content, cancels background fetching
	 * and then raises DisposeEvent.
	 */
	public void dispose()
	{
		boolean broadcast = false;
		
		synchronized( this )
		{
			if( ! this.disposed )
			{
				this.disposed = true;
				this.label = null;
				this.content = null;
				
				if( this.backgroundFetcher != null ) 
				{
					this.backgroundFetcher.dispose();
				}
				
				broadcast = true;
			}
		}
		
		if( broadcast )
		{
			// The listeners are let go only after they have heard of the disposal.
			broadcast( new DisposeEvent( this ) );
			
			synchronized( this )
			{
				this.listeners = null;
			}
		}
	}
	
	protected final void assertNotDisposed()
	{
		if( disposed() )
		{
			throw new IllegalStateException( alreadyDisposedMessage.format( getClass().getSimpleName() ) );
		}
	}
	
	/**
	 * Keyed by runtime subclass, so each subclass gets its own Cache and its own folder.
	 */
	private static final Map<Class<?>,Cache> caches = new HashMap<Class<?>,Cache>();
	
}

package oracle.eclipse.tools.weblogic.fetch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import oracle.eclipse.tools.weblogic.test.TestHost;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.sapphire.Event;
import org.eclipse.sapphire.Listener;
import org.junit.jupiter.api.Test;

/**
 * Remote data of server-side trees: fetched on first use, cached on disk across instances,
 * kept item by item when refetched, failures and disposal reported to listeners.
 */
public class RemoteDataTest
{
    /** The "server" the lists are read from. */
    static volatile List<String> origin = List.of();
    static final AtomicInteger reads = new AtomicInteger();

    /** A list of deployed module names, cached under the id "modules". */
    static final class Modules extends RemoteList<String>
    {
        Modules( final boolean cached )
        {
            super( "modules", cached ? new Lines() : null );
        }

        @Override
        protected List<String> read() throws Exception
        {
            reads.incrementAndGet();
            if( origin == null )
            {
                throw new IllegalStateException( "server down" );
            }
            final List<String> res = new ArrayList<>();
            for( String s : origin )
            {
                res.add( new String( s ) ); // a fresh copy of every item, as a new response gives
            }
            return res;
        }
    }

    static final class Lines extends RemoteData.Serializer<List<String>>
    {
        @Override
        public String id()
        {
            return "modules";
        }

        @Override
        public void write( final List<String> data, final OutputStream out ) throws Exception
        {
            out.write( String.join( "\n", data ).getBytes( StandardCharsets.UTF_8 ) );
        }

        @Override
        public List<String> read( final InputStream in ) throws Exception
        {
            return Arrays.asList( new String( in.readAllBytes(), StandardCharsets.UTF_8 ).split( "\n" ) );
        }
    }

    /** Records the events it hears, with the content each content event brought. */
    static final class Heard extends Listener
    {
        final List<Event> events = new CopyOnWriteArrayList<>();
        final List<Object> contents = new CopyOnWriteArrayList<>();

        @Override
        public void handle( final Event event )
        {
            this.events.add( event );
            if( event instanceof RemoteData.ContentEvent )
            {
                this.contents.add( ( (RemoteData.ContentEvent) event ).data().content() );
            }
        }
    }

    /**
     * The first fetch reads the origin and writes the encrypted disk cache; a new instance is
     * served from the cache at once and then refreshed from the origin in the background.
     */
    @Test
    public void fetchCacheAndBackgroundRefresh() throws Exception
    {
        TestHost.get();
        origin = List.of( "app1", "app2" );
        reads.set( 0 );
        final Modules first = new Modules( true );
        final Heard heard = new Heard();
        first.attach( heard );
        assertEquals( List.of( "app1", "app2" ), first.content() );
        assertEquals( 1, heard.events.size() );
        assertTrue( new File( ResourcesPlugin.getWorkspace().getRoot().getLocation().toFile(),
            ".metadata/.plugins/oracle.eclipse.tools.cloud/RemoteData/" + Modules.class.getName() + "/Inventory" ).isFile() );
        first.dispose();

        origin = List.of( "app1", "app2", "app3" );
        final Modules second = new Modules( true );
        final Heard heard2 = new Heard();
        second.attach( heard2 );
        second.fetch();
        assertEquals( List.of( "app1", "app2" ), heard2.contents.get( 0 ) );
        final long end = System.currentTimeMillis() + 10000;
        while( heard2.contents.size() < 2 && System.currentTimeMillis() < end )
        {
            Thread.sleep( 50 );
        }
        assertEquals( List.of( "app1", "app2", "app3" ), second.content() );
        assertEquals( 2, reads.get() );
        second.dispose();
    }

    /**
     * A refetch keeps the items that did not change (same objects) and reports no change when
     * nothing changed; a failed fetch is reported and leaves the content as it was.
     */
    @Test
    public void refetchKeepsItemsAndReportsFailure() throws Exception
    {
        TestHost.get();
        origin = List.of( "lib1", "lib2" );
        final Modules data = new Modules( false );
        final Heard heard = new Heard();
        data.attach( heard );
        final List<String> before = data.content();

        data.fetch();
        assertSame( before, data.content() );
        assertEquals( 1, heard.events.size() );

        origin = List.of( "lib1", "lib3" );
        data.fetch();
        assertEquals( List.of( "lib1", "lib3" ), data.content() );
        assertSame( before.get( 0 ), data.content().get( 0 ) );
        assertEquals( 2, heard.events.size() );

        origin = List.of( "lib3", "lib1" );
        data.fetch();
        assertEquals( List.of( "lib3", "lib1" ), data.content() );

        origin = null;
        data.fetch();
        assertTrue( data.fetchFailed() );
        assertTrue( heard.events.get( 3 ) instanceof RemoteData.FetchFailedEvent );
        assertEquals( List.of( "lib3", "lib1" ), data.content() );

        data.clear();
        assertFalse( data.available() );
        assertNull( data.content() );
        data.dispose();
    }

    /**
     * Disposing tells the listeners, after which the data refuses to be used.
     */
    @Test
    public void disposeIsBroadcast() throws Exception
    {
        TestHost.get();
        origin = Collections.singletonList( "x" );
        final Modules data = new Modules( false );
        final Heard heard = new Heard();
        data.attach( heard );
        data.content();
        data.dispose();
        assertTrue( heard.events.get( heard.events.size() - 1 ) instanceof RemoteData.DisposeEvent );
        assertTrue( data.disposed() );
        final IllegalStateException e = assertThrows( IllegalStateException.class, data::content );
        assertEquals( "Modules already disposed", e.getMessage() );
    }
}

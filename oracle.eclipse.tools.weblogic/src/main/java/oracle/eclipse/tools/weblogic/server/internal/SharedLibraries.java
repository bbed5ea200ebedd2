/*
 * Caches the shared library modules known to a WebLogic server's publisher, refetched in the
 * background every 1800 seconds. read waits until no publish is running, refreshes the publisher's
 * registry and copies its modules into an unmodifiable list. The nested Serializer stores that
 * list with Java serialization under a per-server key.
 */
package oracle.eclipse.tools.weblogic.server.internal;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import oracle.eclipse.tools.weblogic.fetch.RemoteData;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModule;

import org.eclipse.sapphire.util.ListFactory;
import org.eclipse.wst.server.core.IServer;

public class SharedLibraries extends RemoteData<List<Object>> {

	private static final class Serializer extends RemoteData.Serializer<List<Object>> {

		@Override
		public String id() {
			
			SharedLibraries sharedLibs = (SharedLibraries) context();
			IServer server = sharedLibs.server.getServer();
			String id = server.getId();
			
			// The key joins the class's string form with the server id, so each server gets its
			// own cache entry.
			return SharedLibraries.class + "_" + id;
		}

		@Override
		@SuppressWarnings("unchecked")
		public List<Object> read(final InputStream stream) throws Exception {
			
			// Stream layout: an int count, then that many objects; entries that aren't
			// LibraryModule are skipped.
			final ObjectInputStream st = new ObjectInputStream(stream);

			ListFactory<Object> sharedLibListFactory =  ListFactory.start();
			int size = st.readInt();
			
			for( int i = 0; i < size; ++i) {
				
				final Object o = st.readObject();
				
				if (o instanceof LibraryModule) {
					sharedLibListFactory.add((LibraryModule)o);
				}
			}

			// A cache with no modules is rejected with an exception instead of being returned as
			// an empty list.
			if (sharedLibListFactory.size() == 0) {
				throw new Exception("Empty cache for WebLogic shared libraries");
			}
			
			return sharedLibListFactory.result();
		}
		
		@Override
		public void write(List<Object> data, final OutputStream stream)
				throws Exception {
			
			// An empty list writes no bytes at all.
			if (data.size() > 0) {

				final ObjectOutputStream st = new ObjectOutputStream(stream);
				
				st.writeInt(data.size());
				for (Object service : data) {
					st.writeObject(service);
				}
				
				st.flush();
			}
		}
	}

    private WeblogicServerBehaviour server = null;
    
	public SharedLibraries(WeblogicServerBehaviour server) {
        super( "Shared Libraries", new SharedLibraries.Serializer(), new BackgroundFetcher( 1800, TimeUnit.SECONDS ) );

        this.server = server;
	}
	
	@Override
	protected List<Object> read() throws Exception {
	
		// Rechecks every 5 seconds with no time limit until publishing has finished.
		while (server.isPublishing()) {
			Thread.sleep(5000);
		}
		
		server.getPublisher().refreshSharedLibraryRegistry();
		ListFactory<Object> sharedLibListFactory =  ListFactory.start();
		for(LibraryModule m : server.getPublisher().getSharedLibraries()) {
			
			sharedLibListFactory.add(m);
		}
		
		return sharedLibListFactory.result();
	}
}

package oracle.eclipse.tools.weblogic.server.properties;

import oracle.eclipse.tools.weblogic.server.internal.WeblogicServer;

import org.eclipse.sapphire.Resource;
import org.eclipse.wst.server.core.IServer;

/**
 * Holds a single shared model at a time.
 */
public final class WebLogicServerModelFactory 
{
	static IServer server = null;
	static IWebLogicServerModel model = null;

    public static IWebLogicServerModel create( IServer newServer ) 
    {
    	// Built on the first call after startup or after dispose, and for another server, whose
    	// model replaces the one held (that one is disposed). Later calls for the same server
    	// return the cached model.
    	if ( model == null || server != newServer ) 
    	{
    		dispose();
    		Resource resource = new WebLogicServerModelResource(newServer);
    		model = (IWebLogicServerModel) IWebLogicServerModel.TYPE.instantiate( resource );
    		server = newServer;
        	WeblogicServer wls = server.getAdapter(WeblogicServer.class);
    		// The password is copied from the server adapter into the new model.
    		model.setPassword(wls.getPassword());
    	}
    	return model;
    }
    public static IServer getServer () {
    	return server;
    }
    public static void dispose()
    {
    	if ( model != null )
    	{
    		model.dispose();
    	}
    	// Cleared so the next create builds a fresh model.
    	model = null;
    }
}

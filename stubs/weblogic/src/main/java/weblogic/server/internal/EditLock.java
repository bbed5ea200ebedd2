/* Stand-in for WebLogic Server: the domain's configuration edit lock and the pending changes of its edit session. */
package weblogic.server.internal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

import weblogic.management.scripting.OfflineDomain;

/**
 * One user at a time holds the lock; while held, the domain's edit.lok names the holder (key
 * acquired), and the changes are made on a copy of the configuration read when the edit
 * started. activate writes the copy to config/config.xml and releases the lock; cancel drops it.
 * Callers synchronize on the {@link DomainState}.
 */
final class EditLock
{
    private final DomainState domain;

    private String owner;

    private OfflineDomain pending;

    EditLock( final DomainState domain )
    {
        this.domain = domain;
    }

    /**
     * Takes the lock for the user; false when another user holds it.
     */
    boolean start( final String user ) throws Exception
    {
        if( this.owner != null )
        {
            return this.owner.equals( user );
        }
        this.pending = OfflineDomain.readDomain( this.domain.getDirectory().getPath() );
        this.owner = user;
        final Properties p = new Properties();
        p.setProperty( "acquired", user );
        p.setProperty( "time", String.valueOf( System.currentTimeMillis() ) );
        try( OutputStream out = new FileOutputStream( lockFile() ) )
        {
            p.store( out, "Configuration edit lock of domain " + this.domain.getName() );
        }
        AdminServer.log( "Edit session started by " + user );
        return true;
    }

    boolean isHeldBy( final String user )
    {
        return this.owner != null && this.owner.equals( user );
    }

    String getOwner()
    {
        return this.owner;
    }

    /**
     * The configuration being edited, null outside an edit session.
     */
    OfflineDomain pending()
    {
        return this.pending;
    }

    /**
     * Writes the pending changes and makes them the domain's configuration.
     */
    void activate() throws Exception
    {
        if( this.pending == null )
        {
            throw new IOException( "No edit session: use startEdit first" );
        }
        this.pending.updateDomain();
        this.domain.reload();
        AdminServer.log( "Configuration changes activated by " + this.owner );
        release();
    }

    void release()
    {
        this.owner = null;
        this.pending = null;
        lockFile().delete();
    }

    private File lockFile()
    {
        return new File( this.domain.getDirectory(), "edit.lok" );
    }
}

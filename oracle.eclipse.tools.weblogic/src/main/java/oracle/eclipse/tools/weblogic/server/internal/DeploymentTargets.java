/*
 * Gathers the names of targets an application can be deployed to on a WebLogic server, as a list
 * of strings. For a remote server that is started, cluster names and server names come from the
 * JMX helper of the server's publisher. For a local one, they come from the server's ServerInfo.
 * The nested Serializer writes the list as a count followed by each element and reads it back the
 * same way. Its id comes from the server held by the context object, so that field must be set
 * before id() is called.
 */
package oracle.eclipse.tools.weblogic.server.internal;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Set;

import oracle.eclipse.tools.weblogic.fetch.RemoteData;
import oracle.eclipse.tools.weblogic.server.IJ2EEDeploymentHelper;
import oracle.eclipse.tools.weblogic.server.IWlsJMXHelper;
import oracle.eclipse.tools.weblogic.server.ServerInfo;

import org.eclipse.sapphire.util.ListFactory;
import org.eclipse.wst.server.core.IServer;

public class DeploymentTargets extends RemoteData<List<Object>>
{

    /**
     * Supplies both the serializer id and the target names; it is set only by the constructor.
     */
    private WeblogicServerBehaviour server = null;

    private final static class Serializer extends RemoteData.Serializer<List<Object>>
    {

        @Override
        public String id()
        {
            DeploymentTargets sharedLibs = (DeploymentTargets) context();
            IServer server = sharedLibs.server.getServer();
            String id = server.getId();
            // Joins the class's string form and the server id, so each server gets its own id.
            return DeploymentTargets.class + "_" + id;
        }

        @Override
        public List<Object> read(final InputStream stream) throws Exception
        {
            ObjectInputStream st = new ObjectInputStream(stream);

            ListFactory<Object> appDeployedListFactory = ListFactory.start();
            // The count comes first because write() stores it before the elements.
            int size = st.readInt();

            try
            {

                for(int i = 0; i < size; i++)
                {
                    Object o = st.readObject();
                    // Objects that are not strings are read but dropped, so the result can be
                    // shorter than size.
                    if(o instanceof String)
                    {
                        appDeployedListFactory.add(o);
                    }

                }
            }
            catch(Exception e)
            {
                // A failure mid-stream is printed rather than thrown, and the strings read so far
                // are still returned.
                e.printStackTrace();
            }

            return appDeployedListFactory.result();
        }

        @Override
        public void write(List<Object> data, OutputStream stream) throws Exception
        {
            ObjectOutputStream st = new ObjectOutputStream(stream);
            st.writeInt(data.size());

            for(Object service : data)
            {
                st.writeObject(service);

            }
            // Flushes so the buffered object data reaches the underlying stream; the stream is not
            // closed here.
            st.flush();
        }

    }

    /**
     * @param server
     */
    public DeploymentTargets(WeblogicServerBehaviour server)
    {
        super("Deployment Targets", new Serializer());
        this.server = server;
    }

    /* (non-Javadoc)
     * @see oracle.eclipse.tools.weblogic.fetch.RemoteData#read()
     */
    @Override
    protected List<Object> read() throws Exception
    {
        ListFactory<Object> targetListFactory = ListFactory.start();

        WeblogicServer wls = server.getWeblogicServer();

        // A remote server that is not started yields an empty list.
        if(wls.isRemote())
        {
            if(server.getServer().getServerState() == IServer.STATE_STARTED)
            {
                IJ2EEDeploymentHelper helper = server.getPublisher();
                IWlsJMXHelper JMXHelper = helper.getWlsJMXHelper();
                // Cluster names are added before server names.
                for(String s : JMXHelper.getClusters().keySet())
                {
                    targetListFactory.add(s);
                }
                for(String s : JMXHelper.getServers())
                {
                    targetListFactory.add(s);
                }

            }
        }
        else
        {
            ServerInfo info = wls.getServerInfo();
            if(info != null)
            {
                targetListFactory.add(info.getServerName());

                Set<String> clusterNames = info.getClusterNames();
                List<ServerInfo> serverInfoList = info.getManagedServerList();
                for(ServerInfo s : serverInfoList)
                {
                    // Managed servers in a listed cluster are skipped because the cluster is the
                    // target. For example, with cluster C holding M1 and a standalone M2, only M2
                    // is added, to the set returned by getClusterNames.
                    if(clusterNames.contains(s.getCluster()))
                    {
                        continue;
                    }
                    clusterNames.add(s.getServerName());

                }

                // These names follow the admin server name, in the set's iteration order.
                for(String c : clusterNames)
                {
                    targetListFactory.add(c);
                }
            }
        }
        return targetListFactory.result();

    }

}

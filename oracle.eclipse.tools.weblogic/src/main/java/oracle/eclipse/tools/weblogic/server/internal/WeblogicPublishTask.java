/*
 * Supplies the publish operations for a WebLogic server, together with shared names, paths and
 * ids. getTasks returns nothing unless the server adapts to IWeblogicServer and at least one
 * module is given. Otherwise it returns a preparation, a generation and a copy operation, in that
 * order. getGeneratedWebRoot gives a per-project folder under this plugin's state location.
 */
package oracle.eclipse.tools.weblogic.server.internal;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oracle.eclipse.tools.weblogic.server.CorePlugin;
import oracle.eclipse.tools.weblogic.server.IWeblogicServer;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.model.PublishOperation;
import org.eclipse.wst.server.core.model.PublishTaskDelegate;

/**
 * WebLogic publish tasks.
 *
 */
@SuppressWarnings("nls")
public class WeblogicPublishTask extends PublishTaskDelegate {

    /**
     * The order numbers 0, 10 and 15 rise in the same sequence in which getTasks adds the three
     * operations.
     */
    public static final int PREPERATION_OPERATION_ORDER_NO = 0;
    public static final int GENERATION_OPERATION_ORDER_NO = 10;
    public static final int COPY_PUBLISH_OPERATION_ORDER_NO = 15;

    /**
     * WebLogic Packaged Module file name 
     */
    public static final String FILENAME_BEABUILD = ".beabuild.txt"; //$NON-NLS-N$
    private static final String GENERATED_WEB_ROOT_1 = "build/weboutput"; //$NON-NLS-1$
    public static final String FILENAME_APPLICATION_XML = "application.xml"; //$NON-NLS-N$

    /**
     * Naming constants
     */
    public static final String FILENAME_META_INF = "META-INF"; //$NON-NLS-1$
    public static final String FILENAME_APP_INF = "APP-INF"; //$NON-NLS-1$
    public static final String FILENAME_WEB_INF = "WEB-INF"; //$NON-NLS-1$

    public static final IPath PATH_WEB_INF = new Path("/" + FILENAME_WEB_INF); //$NON-NLS-1$
    public static final IPath PATH_META_INF = new Path("/" + FILENAME_META_INF); //$NON-NLS-1$
    public static final IPath PATH_APP_INF = new Path("/" + FILENAME_APP_INF); //$NON-NLS-1$
    /**
     * Resolves to "/APP-INF/classes", and the next one to "/WEB-INF/lib".
     */
    public static final IPath PATH_APP_INF_CLASSES = PATH_APP_INF.append("classes"); //$NON-NLS-1$
    public static final IPath PATH_WEB_INF_LIB = PATH_WEB_INF.append("lib"); //$NON-NLS-1$
    public static final IPath PATH_EMPTY = new Path("/");

    /**
     * A single shared zero-length array, returned whenever there is nothing to publish.
     */
    public static final PublishOperation[] EMPTY_OP_TASK = new PublishOperation[0];

    public static final CorePlugin.LevelLog LOG = CorePlugin.getLevelLog();

    public static final int ID_WARNING_ENCRYPTION_ON_REMOTE_NOT_SUPPORT = 1001;

    public static final String OEPE_AUTO_GENERATED_EAR = "_auto_generated_ear_"; //$NON-NLS-N$
    public static final String LEGACY_AUTO_GENERATED_EAR = "_workshop_auto_generated_ear_"; //$NON-NLS-N$

    @Override
    public PublishOperation[] getTasks(IServer server, List modules) {
        IWeblogicServer ws = (IWeblogicServer) server.loadAdapter(IWeblogicServer.class, null);
        if (ws == null) {
            return EMPTY_OP_TASK;
        }

        if (modules == null || modules.isEmpty()) {
            return EMPTY_OP_TASK;
        }

        List<PublishOperation> tasks = new ArrayList<PublishOperation>();
        tasks.add(new PreparationOperation(server));
        tasks.add(new GenerationOperation(server));
        tasks.add(new CopyPublishOperation(server));
        return tasks.toArray(new PublishOperation[tasks.size()]);
    }

    public static String getGeneratedWebRoot(IProject proj) {
        // For a project named "shop" this yields the state location plus "/shop", then the
        // platform separator, then "build/weboutput". On Windows the result therefore mixes "/"
        // and "\".
        IPath projStateLoc = ResourcesPlugin.getPlugin().getStateLocation().append(proj.getName());
        String ret = projStateLoc.toPortableString() + File.separator + GENERATED_WEB_ROOT_1;
        return ret;
    }
}

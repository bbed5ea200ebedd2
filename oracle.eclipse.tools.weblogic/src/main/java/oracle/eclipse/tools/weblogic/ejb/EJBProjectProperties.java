/*
 * Reads and writes EJB generation and jar settings for a project across two stores: keys starting
 * with "ejbgen" or "jarSettings." become APT processor options, and all other keys go to a
 * project-scoped preference node. writeProperties applies a whole map inside one workspace
 * runnable and then flushes the node; readProperties rebuilds the map from the filtered processor
 * options plus the preference keys listed in PROPERTY_NAMES.
 */
package oracle.eclipse.tools.weblogic.ejb;

import java.util.Iterator;
import java.util.Map;

import oracle.eclipse.tools.common.util.logging.LoggingService;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.resources.ProjectScope;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.jdt.apt.core.util.AptConfig;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.osgi.service.prefs.BackingStoreException;

public class EJBProjectProperties 
{
    /**
     * Joined to each suffix without a separator, so PROPERTY_EJB_PRE is "ejbgenejbPrefix".
     */
    private static final String EJBGEN = "ejbgen";

    public static final String PROPERTY_EJB_PRE = EJBGEN + "ejbPrefix";
    public static final String PROPERTY_EJB_SUF = EJBGEN + "ejbSuffix";
    public static final String PROPERTY_LOCALHOME_PRE = EJBGEN + "localHomePrefix";
    public static final String PROPERTY_LOCALHOME_SUF = EJBGEN + "localHomeSuffix";
    public static final String PROPERTY_REMOTEHOME_PRE = EJBGEN + "remoteHomePrefix";
    public static final String PROPERTY_REMOTEHOME_SUF = EJBGEN + "remoteHomeSuffix";
    public static final String PROPERTY_LOCALINT_PRE = EJBGEN + "localPrefix";
    public static final String PROPERTY_LOCALINT_SUF = EJBGEN + "localSuffix";
    public static final String PROPERTY_REMOTEINT_PRE = EJBGEN + "remotePrefix";
    public static final String PROPERTY_REMOTEINT_SUF = EJBGEN + "remoteSuffix";
    public static final String PROPERTY_VALUE_PRE = EJBGEN + "valueObjectPrefix";
    public static final String PROPERTY_VALUE_SUF = EJBGEN + "valueObjectSuffix";
    /**
     * "ejbc.flags" starts with neither prefix, so it is kept in the preference node and not as a
     * processor option.
     */
    public static final String PROPERTY_EJBC_FLAGS = "ejbc" + ".flags";

    private static final String JAR_SETTINGS = "jarSettings.";

    /**
     * "jarSettings.createTables" starts with JAR_SETTINGS, so it is stored as an APT processor
     * option.
     */
    public static final String PROPERTY_JAR_SETTINGS_CREATE_TABLES = JAR_SETTINGS + "createTables";
    public static final String CREATE_TABLES_UNSPECIFIED = "UNSPECIFIED";
    public static final String CREATE_TABLES_CREATE_ONLY = "CREATE_ONLY";
    public static final String CREATE_TABLES_DISABLED = "DISABLED";
    public static final String CREATE_TABLES_DROP_AND_CREATE = "DROP_AND_CREATE";
    public static final String CREATE_TABLES_DROP_AND_CREATE_ALWAYS = "DROP_AND_CREATE_ALWAYS";
    public static final String CREATE_TABLES_ALTER_OR_CREATE = "ALTER_OR_CREATE";

    public static final String PROPERTY_JAR_SETTINGS_DISABLE_WARNING = JAR_SETTINGS + "disableWarning";
    public static final String PROPERTY_JAR_SETTINGS_EJB_CLIENT_JAR = JAR_SETTINGS + "ejbClientJar";
    public static final String PROPERTY_JAR_SETTINGS_ENABLE_BEAN_CLASS_REDEPLOY = JAR_SETTINGS + "beanClassRedeploy";
    
    public static final String ENABLE_BEAN_CLASS_REDEPLOY_UNSPECIFIED = "UNSPECIFIED";
    public static final String ENABLE_BEAN_CLASS_REDEPLOY_TRUE = "TRUE";
    public static final String ENABLE_BEAN_CLASS_REDEPLOY_FALSE = "FALSE";

    /**
     * readProperties only takes keys from this list out of the preference node, and of these only
     * PROPERTY_EJBC_FLAGS starts with neither prefix, so it is the only one read that way.
     */
    public static final String[] PROPERTY_NAMES = new String[] {    PROPERTY_EJBC_FLAGS,
                                                                     PROPERTY_JAR_SETTINGS_CREATE_TABLES, 
                                                                     PROPERTY_JAR_SETTINGS_DISABLE_WARNING,
                                                                     PROPERTY_JAR_SETTINGS_EJB_CLIENT_JAR,
                                                                     PROPERTY_JAR_SETTINGS_ENABLE_BEAN_CLASS_REDEPLOY };
    /**
     * Together with LIST_PROPERTY_NAMES this covers exactly the five keys of PROPERTY_NAMES, with
     * no key in both.
     */
    public static final String[] TEXT_PROPERTY_NAMES = new String[] {    PROPERTY_EJBC_FLAGS,
                                                                         PROPERTY_JAR_SETTINGS_DISABLE_WARNING,
                                                                         PROPERTY_JAR_SETTINGS_EJB_CLIENT_JAR};

    public static final String[] LIST_PROPERTY_NAMES = new String[] {    PROPERTY_JAR_SETTINGS_CREATE_TABLES, 
                                                                          PROPERTY_JAR_SETTINGS_ENABLE_BEAN_CLASS_REDEPLOY };
    
    
    /**
     * Id of the project-scope preference node holding the keys that are not processor options.
     */
    private static final String PREFS_NODE_ID = "com.bea.wlw.ejb.core";

    public static void writeProperties(final IProject project, final Map<String, String> ejbgenProperties)
    {
        // Only checked when assertions are enabled; otherwise a null project fails later in
        // JavaCore.create or ProjectScope.
        assert project != null;

        final IJavaProject jProj = JavaCore.create(project);
        final ProjectScope projectScope = new ProjectScope(project);
        final IEclipsePreferences prefs = projectScope.getNode(PREFS_NODE_ID);

        IWorkspaceRunnable runnable = new IWorkspaceRunnable()
        {
            public void run(IProgressMonitor monitor) throws CoreException 
            {
                // A null map value means the key is removed from whichever store it belongs to.
                Iterator<String> iter = ejbgenProperties.keySet().iterator();
                LoggingService.logDebug(WlsCorePlugin.getInstance(), "EJBProjectProperties.writeProperties, about to save APT options");
                while (iter.hasNext()) 
                {
                    final String key = iter.next();
                    final String pref = ejbgenProperties.get(key);
                    
                    // Example: "ejbc.flags" is written to the preference node, while
                    // "ejbgenejbSuffix" becomes a processor option.
                    if (!key.startsWith(EJBGEN) && !key.startsWith(JAR_SETTINGS)) 
                    {
                        if (pref != null) 
                        {
                            prefs.put(key, pref);
                        } 
                        else 
                        {
                            prefs.remove(key);
                        }
                        // Skips the processor option step so a preference key is never also
                        // written as an APT option.
                        continue;
                    }
                    if (pref != null) 
                    {
                        AptConfig.addProcessorOption(jProj, key, pref);
                    } 
                    else 
                    {
                        AptConfig.removeProcessorOption(jProj, key);
                    }
                }
                LoggingService.logDebug(WlsCorePlugin.getInstance(), "EJBProjectProperties.writeProperties, about to call prefs.flush()");
                try
                {
                    // Flushing persists the node; a failure is only logged, so the caller is not
                    // told the settings may be lost.
                    prefs.flush();
                }
                catch(BackingStoreException e)
                {
                    LoggingService.logException(WlsCorePlugin.getInstance(), e);
                }

            }
        };
        
        try
        {
            // The project is the scheduling rule, and AVOID_UPDATE holds back resource change
            // notifications until the runnable ends; a CoreException is logged and not rethrown.
            ResourcesPlugin.getWorkspace().run(runnable, project, IWorkspace.AVOID_UPDATE, null );
        }
        catch(CoreException ce)
        {
            LoggingService.logException(WlsCorePlugin.getInstance(), ce); 
        }
    }
    
    public static Map<String, String> readProperties( final IProject project ) 
    {
        final IJavaProject jProj = JavaCore.create(project);
        final ProjectScope projectScope = new ProjectScope(project);
        final IEclipsePreferences prefs = projectScope.getNode(PREFS_NODE_ID);
        final Map<String, String> props = AptConfig.getProcessorOptions(jProj);
        
        // keep only the ejbgen and jar settings processor options
        for( Iterator keys = props.keySet().iterator(); keys.hasNext(); )
        {
            final String key = (String) keys.next();
            // Processor options without either prefix are dropped, so the result holds only EJB
            // generation and jar settings options.
            if (!key.startsWith(EJBGEN) && !key.startsWith(JAR_SETTINGS))
                keys.remove();
        }
        
        for( int i = 0; i < PROPERTY_NAMES.length; i++ )
        {
            final String key = PROPERTY_NAMES[i];

            final String pref = prefs.get(key, null);
            // Keys with either prefix were already taken from the processor options above, so only
            // preference-stored keys are read here.
            if (!key.startsWith(EJBGEN) && !key.startsWith(JAR_SETTINGS)) 
            {
                // A preference that is not set is left out of the result instead of being mapped
                // to null.
                if (pref != null) 
                {
                    props.put(key, pref);
                }
            }
        }
        return props;
    }   
}

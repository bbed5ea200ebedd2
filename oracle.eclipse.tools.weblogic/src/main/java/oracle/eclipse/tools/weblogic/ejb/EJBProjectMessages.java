/*
 * Localized message strings for EJB project operations. The static initializer has NLS assign each
 * public static String field the value of the same-named key in a bundle named by this class's
 * fully qualified name, and callers insert arguments with NLS.bind.
 */
package oracle.eclipse.tools.weblogic.ejb;

import org.eclipse.osgi.util.NLS;

public final class EJBProjectMessages extends NLS
{
    
    public static String missingWeblogicPlugin;
    public static String EJBGenBuilder;
    public static String addingEjbgenBuilder;
    /**
     * Takes one argument: EJBCoreUtil.deleteGeneratedDDs binds it to the read-only ejb-jar.xml
     * file's project-relative path.
     */
    public static String ejbJarXmlReadOnly;
    public static String errorAddingManifestDependency;
    public static String projectMissingJavaNature;
    public static String EJBGenProjectPublishTaskEJBProjectTaskName;
    public static String EJBGenProjectPublishTaskEJBGenProjectTaskDescription;
    public static String EJBGenRunnerResourceCollectionFailure;
    public static String EJBGenRunnerEJBGenFailure;
    public static String EJBCRunnerResourceCollectionFailure;
    public static String EJBCRunnerEJBCompilationFailure;
    public static String EJBCRunnerEmptyEJBProject;
    public static String EJBGenProjectPublishTaskNoWLSRuntime;
    public static String EJBGenProjectPublishTaskNoToolsJAR;
    public static String BatchEclipseCompilerInvokerCompilationError;
    public static String BatchEclipseCompilerInvokerNoArgCompileNotSupported;
    public static String EJBPreExportOpEJBGenFailure;
    public static String EJBRuntimeMissing;
    
    static
    {
        initializeMessages(EJBProjectMessages.class.getName(), EJBProjectMessages.class);
    }
}

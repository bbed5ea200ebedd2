/*
 * Prepares a project for the EJBGen facet. It adds the EJBGen builder, refreshes the facet's
 * classpath entries, enables this plugin's annotation factory and turns on APT, sets table
 * creation to CREATE_ONLY in the EJB project properties, turns off the standard EJB validator, and
 * adds the validation builder. Each step runs in order and reports one unit of progress. Every
 * monitor call is guarded, so a null monitor is accepted. A private helper can relink ejb-jar.xml
 * from the first EJB source folder to the APT output folder.
 */
package oracle.eclipse.tools.weblogic.facets.internal;

import java.util.Map;

import oracle.eclipse.tools.common.util.wtp.ValidatorUtil;
import oracle.eclipse.tools.weblogic.ejb.EJBCoreUtil;
import oracle.eclipse.tools.weblogic.ejb.EJBProjectMessages;
import oracle.eclipse.tools.weblogic.ejb.EJBProjectProperties;
import oracle.eclipse.tools.weblogic.ejb.builder.EJBGenBuilderEnabler;
import oracle.eclipse.tools.weblogic.j2eelib.J2EELibraryToolsFramework;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.jdt.apt.core.util.AptConfig;
import org.eclipse.jdt.apt.core.util.IFactoryPath;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jst.common.project.facet.core.ClasspathHelper;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualFile;
import org.eclipse.wst.common.componentcore.resources.IVirtualFolder;
import org.eclipse.wst.common.project.facet.core.IDelegate;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

public class WlsEjbGenFacetInstallDelegate implements IDelegate
{
    public WlsEjbGenFacetInstallDelegate()
    {
    }

    public void execute(IProject project, IProjectFacetVersion facetVersion, 
                        Object configObject, IProgressMonitor monitor) 
        throws CoreException
    {
        if (monitor != null)
        {
            monitor.beginTask("", 7);
        }

        try
        {
            new EJBGenBuilderEnabler().addBuilder(project, null, monitor);

            if (monitor != null)
            {
                monitor.worked(1);
            }
            
            // The Java model handle is shared by the classpath and APT steps.
            IJavaProject jproj = JavaCore.create(project);
            configureJ2EEComponent(project, jproj, facetVersion);

            if (monitor != null)
            {
                monitor.worked(1);
            }
            
            configureAPT(jproj);

            if (monitor != null)
            {
                monitor.worked(1);
            }
            
            setCreateTables(project);

            if (monitor != null)
            {
                monitor.worked(1);
            }
            
            disableEJBValidation(project);

            if (monitor != null)
            {
                monitor.worked(1);
            }
            
            J2EELibraryToolsFramework.addValidationBuilder(project.getProject());

            if (monitor != null)
            {
                monitor.worked(1);
            }
        }
        finally
        {
            if (monitor != null)
            {
                monitor.done();
            }
        }
    }
    
    private void setCreateTables(IProject project) throws CoreException
    {
        // This is a read-modify-write, so other stored properties are kept and only
        // jarSettings.createTables is overwritten.
        Map<String, String> props = EJBProjectProperties.readProperties(project);
        props.put("jarSettings.createTables", "CREATE_ONLY");
        EJBProjectProperties.writeProperties(project, props);
    }
    
    
    private void disableEJBValidation(IProject project) throws CoreException
    {
        // The validator is named by its fully qualified class name.
        ValidatorUtil.disableValidation(project, new String[]{"org.eclipse.jst.j2ee.internal.ejb.workbench.validation.UIEjbValidator"});
    }
    
    
    private void configureJ2EEComponent(IProject project, IJavaProject      jproj, 
                                        IProjectFacetVersion facetVersion)
        throws CoreException
    {
        // Entries recorded for this facet version are removed before they are added again, so
        // repeated runs end with a single set.
        ClasspathHelper.removeClasspathEntries(project, facetVersion);
        ClasspathHelper.addClasspathEntries(project, facetVersion);
    }
    
    
    private void configureAPT(IJavaProject jproj) throws CoreException
    {
        // The factory path is an object that is edited and then written back. enablePlugin alone
        // changes nothing in the project until setFactoryPath runs.
        IFactoryPath ifp = AptConfig.getFactoryPath(jproj);
        
        try
        {
            ifp.enablePlugin("oracle.eclipse.tools.weblogic");
        }
        catch( CoreException e )
        {
            // Any failure to enable the plugin's factory is reported as an error status carrying
            // the missing-plugin message.
            throw new CoreException( new Status( IStatus.ERROR, "oracle.eclipse.tools.weblogic", IStatus.OK, 
                                                 EJBProjectMessages.missingWeblogicPlugin, null ) );
        }
        
        AptConfig.setFactoryPath(jproj, ifp);
        
        // APT is switched on only after the factory path containing the plugin has been stored.
        AptConfig.setEnabled(jproj, true);
    }
    

    /**
     * Moves the virtual ejb-jar.xml from the first EJB source folder to the APT output folder,
     * then deletes the physical copy in the source folder.
     */
    private void switchEjbJarLocation(IProject project, IJavaProject jproj) throws CoreException
    {
        IVirtualComponent c = ComponentCore.createComponent(project);
        IVirtualFolder ejbRoot = c.getRootFolder();
        
        IPath ejbJarPath = new Path("META-INF/ejb-jar.xml");
        IPath metaInfPath = new Path("META-INF");
        IVirtualFile ejbJar = ejbRoot.getFile(ejbJarPath);
        IVirtualFolder metaInf = ejbRoot.getFolder(metaInfPath);
        IPath[] ejbSrcPaths = EJBCoreUtil.getEJBSrcPath(jproj);
        
        // With no EJB source folder there is nothing to unlink, so the component is left
        // unchanged.
        if(ejbSrcPaths.length==0)
            return;
        
        // Both the file link and the META-INF folder link are removed. Otherwise the old folder
        // mapping would still expose the source copy.
        ejbJar.removeLink(ejbSrcPaths[0].append(ejbJarPath), 0, null);
        metaInf.removeLink(ejbSrcPaths[0].append(metaInfPath), 0, null);
        
        // removeFirstSegments(1) drops the project segment from the full path. For example, /P/gen
        // becomes gen, which is the project-relative form the link expects.
        IPath outputPath = EJBCoreUtil.getAPTOutputFolder(project).getFullPath().removeFirstSegments(1);
        IPath newLocation = outputPath.append(ejbJarPath);
        ejbJar.createLink(newLocation, 0, null);
        
        // This is the same path that was unlinked above, so the leftover file is deleted only
        // after the link to it is gone.
        IPath currentEjbJarPath = ejbSrcPaths[0].append(ejbJarPath);
        IFile ejbJarFile = project.getFile(currentEjbJarPath);
        if(ejbJarFile.exists())
            ejbJarFile.delete(true, null);
    }
}

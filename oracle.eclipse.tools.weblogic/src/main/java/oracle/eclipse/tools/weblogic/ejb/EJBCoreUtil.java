/*
 * Helpers for EJB projects that find the APT generated source folder, list the project's other
 * source folders with their output locations, and mark or remove generated resources.
 * deleteGeneratedDDs builds on getEJBSrcPath, which takes the first pair from getEJBSrcPaths,
 * which in turn uses getAPTOutputFolder to skip generated sources. createMarker reports problems
 * under the EJBGEN_PROBLEM marker type, and isEJBGenSrc recognizes files by content type id
 * prefix.
 */
package oracle.eclipse.tools.weblogic.ejb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceVisitor;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.content.IContentDescription;
import org.eclipse.core.runtime.content.IContentType;
import org.eclipse.jdt.apt.core.util.AptConfig;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.osgi.util.NLS;

public class EJBCoreUtil 
{
    /**
     * Shared prefix of the six content type ids below; isEJBGenSrc matches on this prefix alone.
     */
    public static final String EJB_CONTENT_TYPE_ID_PREFIX = "oracle.eclipse.tools.weblogic";

    public static final String EJBGEN_ENTITY_CONTENT_TYPE
        = EJB_CONTENT_TYPE_ID_PREFIX + ".entity";
    public static final String EJBGEN_SESSION_CONTENT_TYPE
        = EJB_CONTENT_TYPE_ID_PREFIX + ".session";
    public static final String EJBGEN_MESSAGE_DRIVEN_CONTENT_TYPE
        = EJB_CONTENT_TYPE_ID_PREFIX + ".message";

    public static final String EJB3_STATELESS_SESSION_CONTENT_TYPE
        = EJB_CONTENT_TYPE_ID_PREFIX + ".ejb3stateless";
    public static final String EJB3_STATEFUL_SESSION_CONTENT_TYPE
        = EJB_CONTENT_TYPE_ID_PREFIX + ".ejb3stateful";
    public static final String EJB3_MESSAGE_DRIVEN_CONTENT_TYPE
        = EJB_CONTENT_TYPE_ID_PREFIX + ".ejb3message";
    
    /**
     * Marker type id given to every marker made by createMarker.
     */
    public static final String EJBGEN_PROBLEM="oracle.eclipse.tools.weblogic.ejbgenProblem";
    
    /**
     * Chooses what deleteGeneratedDDs does with a derived ejb-jar.xml: DELETE removes it like any
     * other derived file, LEAVE keeps it, and MAKE_WRITEABLE keeps it and asks the workspace to
     * allow edits if it is read-only.
     */
    public enum EjbJarHandling
    {
        DELETE,
        LEAVE,
        MAKE_WRITEABLE
    };
    
    public static IFolder getAPTOutputFolder(IProject project) {
        return getAPTOutputFolder(JavaCore.create(project));
    }
    
    public static IFolder getAPTOutputFolder(IJavaProject jp) {
        // The generated source directory is a project-relative path, so it is resolved against the
        // project rather than the workspace root.
        String folder = AptConfig.getGenSrcDir(jp);
        return jp.getProject().getFolder(folder);
    }
    
    /**
     * Return the source and output (relative to project root) paths of the first source folder
     * that is not the APT generated source folder.
     * 
     * @param jproj
     * @return an array with the IPath of the source and output folder,
     * an empty array if there is no source folder
     * @throws CoreException
     */
    public static IPath[] getEJBSrcPath(final IJavaProject jproj) throws CoreException
    {
        final IPath[][] paths = getEJBSrcPaths(jproj);
        if ((paths.length == 0) || (paths[0].length != 2))
            return new IPath[0];

        IPath[] firstPath = new IPath[2];
        firstPath[0] = paths[0][0];
        firstPath[1] = paths[0][1];
        return firstPath;
    }
 
    public static IPath[][] getEJBSrcPaths(final IJavaProject jproj) throws CoreException
    {
        // A full path starts with the project name; dropping that segment gives a project-relative
        // path comparable with the trimmed classpath entry paths below.
        IPath aptGenDir = getAPTOutputFolder(jproj).getFullPath().removeFirstSegments(1);
        IClasspathEntry[] cp = jproj.getRawClasspath();
        List<IPath[]> paths = new ArrayList<IPath[]>();
        for(int i=0;i<cp.length;i++)
        {
            IClasspathEntry cpe = cp[i];
            IPath[] pathPair = new IPath[2];
            // Example: source entry /demo/src becomes "src"; if the APT folder is
            // ".apt_generated", the entry /demo/.apt_generated is skipped.
            IPath path = cpe.getPath().removeFirstSegments(1);            
            if((cpe.getEntryKind()==IClasspathEntry.CPE_SOURCE)&&
               !(path.equals(aptGenDir)))
            {
                pathPair[0] = path;
                // The output location is kept as JDT returns it, not trimmed like the source path;
                // an entry without its own output falls back to the project's default output.
                if(cpe.getOutputLocation()!=null)
                    pathPair[1] = cpe.getOutputLocation();
                else
                    pathPair[1] = jproj.getOutputLocation();
                paths.add(pathPair);
            }
        }
        // Pairs follow raw classpath order; the result is empty when the only source entry is the
        // APT folder or there is none.
        return paths.toArray(new IPath[paths.size()][2]);
    }
    
    
    public static void markGeneratedFilesAsDerived(final IFolder outputFolder) throws CoreException
    {        
        // With no preexisting resources and no ignore pattern, every resource in the tree that is
        // not yet derived gets marked, the output folder itself included, since accept visits the
        // root too.
        markGeneratedFilesAsDerived( outputFolder, 
                                     Collections.<IResource>emptySet(), null );
    }

    
    public static void markGeneratedFilesAsDerived(final IFolder outputFolder,
                                                   final Set<IResource> existingResources,
                                                   final String ignoreFilesRegexp) 
        throws CoreException 
    {
        outputFolder.accept( new IResourceVisitor() 
        {
            // Compiled lazily on first use and then reused for every resource this visitor sees.
            Pattern pattern = null;
            public boolean visit( final IResource resource ) throws CoreException 
            {
                // Resources in existingResources or whose name matches the ignore pattern keep
                // their current derived flag.
                if( ! ( existingResources.contains( resource ) ) &&
                    ! ignore( resource.getName() ) && 
                    ! resource.isDerived() ) 
                {
                    resource.setDerived( true );
                }
                
                // Only containers return true, so the visitor descends into folders and stops at
                // files.
                if( resource instanceof IContainer )
                {
                    return true;
                }
                
                return false;
            }
            
            private boolean ignore( final String resourceName )
            {
                if( ignoreFilesRegexp == null )
                {
                    return false;
                }
                
                // When compilation fails, pattern stays null, so compilation is attempted again
                // for each later resource and each is ignored.
                if( pattern == null )
                {
                    try
                    {
                        pattern = Pattern.compile( ignoreFilesRegexp );
                    }
                    catch( PatternSyntaxException e )
                    {
                        // an invalid pattern ignores every resource
                        return true;
                    }
                }
                
                // matches() needs the whole name to match: ".*\\.xml" matches "ejb-jar.xml" but
                // "xml" alone does not.
                return pattern.matcher( resourceName ).matches();
            }
        } );
    }
    
    
    public static boolean isEJBGenSrc( final IFile file ) throws CoreException
    {
        final IContentDescription description = file.getContentDescription();
        
        // A file whose content type cannot be determined has no description and is reported as not
        // EJB source.
        if ( description != null ) 
        {
            final IContentType contentType = description.getContentType();
            
            if ( contentType.getId().startsWith( EJBCoreUtil.EJB_CONTENT_TYPE_ID_PREFIX ) ) 
            {
                return true;
            }
        }
        
        return false;
    }
    
    public static IMarker createMarker(IResource resource,int severity,String msg) throws CoreException
    {
        // Severity is expected to be one of the IMarker severity constants; the message becomes
        // the marker's visible text.
        IMarker marker = resource.createMarker(EJBGEN_PROBLEM);
        marker.setAttribute(IMarker.SEVERITY, severity);
        marker.setAttribute(IMarker.MESSAGE,msg);
        return marker;
    }

    public static void deleteGeneratedDDs(final IProject project,
                                          final EjbJarHandling ejbJarHandling)
        throws CoreException
    {
        // Only the META-INF folder of the first non-APT source folder is cleaned; with no source
        // folder or no META-INF the method does nothing.
        final IPath[] srcPaths = getEJBSrcPath(JavaCore.create(project));
        if (srcPaths.length==0)
            return;
        final IFolder metaInfFolder = project.getFolder(srcPaths[0].append("META-INF"));
        if (!metaInfFolder.exists())
            return;
        
        metaInfFolder.accept(new IResourceVisitor(){
            public boolean visit(IResource resource) throws CoreException
            {
                // Folders are descended into; only files are judged.
                if (!(resource instanceof IFile))
                    return true;
                final IFile file = (IFile)resource;

                // Files that are not derived are never touched.
                if (resource.isDerived())
                {
                    if ( file.getName().equals("ejb-jar.xml") &&
                            ejbJarHandling !=  EjbJarHandling.DELETE)
                    {
                        // A null context makes validateEdit run without a UI shell; if it fails,
                        // an error marker goes on the project and the file is still kept.
                        if ( ejbJarHandling == EjbJarHandling.MAKE_WRITEABLE && file.isReadOnly())
                        {
                            IFile [] files = new IFile [1];
                            files[0] = file;
                            IStatus status = project.getWorkspace().validateEdit(files, null);
                            if(!status.isOK())
                            {
                                String msg = NLS.bind( EJBProjectMessages.ejbJarXmlReadOnly, 
                                                           file.getProjectRelativePath());
                                createMarker( project, IMarker.SEVERITY_ERROR, msg );
                            }
                        }
                        return false;
                    }
                    // Forced deletion also removes the file when it is out of sync with the file
                    // system.
                    resource.delete(true,null);
                }
                return false;
            }
      });
    }
}

/*
 * Runs as an incremental project builder that checks a project's references to shared library
 * modules and keeps its problem markers in step with what it finds. build decides from the
 * resource delta whether a watched file changed, then validates the project and, for an EAR
 * project, every project that EAR references. Each classpath and descriptor reference is first
 * resolved against the library registry, then checked against the project kind and the matching
 * descriptor entries. updateProblems turns the resulting problems into markers, keyed by problem
 * id. handleRegistryChangedEvent repeats only the resolution checks across all open projects and
 * touches only the resolution problem types.
 */
package oracle.eclipse.tools.weblogic.j2eelib.internal.validation;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.eclipse.tools.common.util.wtp.WtpProjectUtil;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;
import oracle.eclipse.tools.weblogic.j2eelib.AmbiguousReferenceException;
import oracle.eclipse.tools.weblogic.j2eelib.ApplicationModule;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModule;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModuleRef;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModulesSvc;
import oracle.eclipse.tools.weblogic.j2eelib.UnresolvableReferenceException;
import oracle.eclipse.tools.weblogic.j2eelib.internal.validation.problems.AmbiguousReferenceLibraryProblem;
import oracle.eclipse.tools.weblogic.j2eelib.internal.validation.problems.ClasspathAndDescriptorRefsDoNotMatchProblem;
import oracle.eclipse.tools.weblogic.j2eelib.internal.validation.problems.IProblem;
import oracle.eclipse.tools.weblogic.j2eelib.internal.validation.problems.MustBePartOfEarToUseLibProblem;
import oracle.eclipse.tools.weblogic.j2eelib.internal.validation.problems.MustBePartOfWebAppToUseLibProblem;
import oracle.eclipse.tools.weblogic.j2eelib.internal.validation.problems.NonWebLibRefInWebDescriptorProblem;
import oracle.eclipse.tools.weblogic.j2eelib.internal.validation.problems.RefOnClasspathButNotInDescriptorProblem;
import oracle.eclipse.tools.weblogic.j2eelib.internal.validation.problems.UnableToResolveLibraryProblem;
import oracle.eclipse.tools.weblogic.j2eelib.internal.validation.problems.WebLibRefInNonWebProjectProblem;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceDeltaVisitor;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.util.MutableReference;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;

public final class J2EELibraryFrameworkValidator

    extends IncrementalProjectBuilder
    
{

    // Names of files whose change triggers revalidation.
    private static final Set<String> TRIGGER_FILES;
    
    static
    {
        TRIGGER_FILES = new HashSet<String>();
        TRIGGER_FILES.add( ".classpath" );
        TRIGGER_FILES.add( "weblogic.xml" );
        TRIGGER_FILES.add( "weblogic-application.xml" );
        TRIGGER_FILES.add( ".component" );
        TRIGGER_FILES.add( "org.eclipse.wst.common.component" );
    }
    
    /**
     * Returns an empty array, so the builder asks for no deltas from other projects on its next
     * run. The progress monitor gets one unit of work and is always closed in the finally block,
     * even when validation throws.
     */
    protected IProject[] build( final int kind,
                                final Map args,
                                final IProgressMonitor monitor )
    
        throws CoreException
        
    {
        if( monitor != null )
        {
            monitor.beginTask( Resources.taskDescription, 1 );
        }
        
        try
        {
            boolean shouldValidate = false;
            
            // A null delta means there is no earlier build state to compare with, as on a full or
            // first build, so the whole project is validated.
            final IResourceDelta delta = getDelta( getProject() );
            
            if( delta == null )
            {
                shouldValidate = true;
            }
            else
            {
                // The local visitor class can only capture effectively final variables, so the
                // found flag lives in a mutable holder that the visitor can set.
                final MutableReference<Boolean> visitorResult = new MutableReference( Boolean.FALSE );
                
                final class Visitor
                    
                    implements IResourceDeltaVisitor
                    
                {
                    public boolean visit( final IResourceDelta delta )
                    {
                        // Once a trigger file has been seen, returning false stops the visitor
                        // from descending into further children.
                        if( Boolean.TRUE.equals( visitorResult.get() ) )
                        {
                            return false;
                        }
                        
                        final IResource resource = delta.getResource();
                        
                        if( resource.getType() == IResource.FILE )
                        {
                            if( TRIGGER_FILES.contains( resource.getName() ) )
                            {
                                visitorResult.set( Boolean.TRUE );
                            }
                            
                            // Files have no children, so the visitor never descends past them,
                            // whether or not the name matched.
                            return false;
                        }
                        
                        return true;
                    }
                }
                
                delta.accept( new Visitor() );
                
                // Unboxes the holder's Boolean; it starts as FALSE, so it is never null here.
                shouldValidate = visitorResult.get();
            }
            
            if( shouldValidate )
            {
                final IProject project = getProject();
                
                validate( project );
                
                // For a project that is not an EAR, a non-web library reference is checked against
                // the descriptors of the EARs that reference it. An EAR's descriptor change can
                // therefore change the result for its member projects, so those projects are
                // revalidated here too.
                if( WtpProjectUtil.isEarProject( project ) )
                {
                    for( IProject refProject : WtpProjectUtil.findProjectsReferencedByEar( project ) )
                    {
                        validate( refProject );
                    }
                }
            }
            
            return new IProject[ 0 ];
        }
        finally
        {
            if( monitor != null )
            {
                monitor.done();
            }
        }
    }
    
    private static void validate( final IProject project )
    
        throws CoreException
        
    {
        // Projects without facets are skipped entirely, and any markers they already have are left
        // as they are.
        final IFacetedProject fproj = ProjectFacetsManager.create( project );
        
        if( fproj == null )
        {
            return;
        }
        
        // A set, so problems that are equal under IProblem's equality are kept once;
        // updateProblems further collapses problems that share an id.
        final Set<IProblem> problems = new HashSet<IProblem>();
        final List<LibraryModuleRef> cpRefs = LibraryModulesSvc.getClasspathReferences( project );
        final List<LibraryModuleRef> descRefs = LibraryModulesSvc.getDescriptorReferences( project );
        
        for( LibraryModuleRef libref : cpRefs )
        {
            final IProblem problem = validateLibraryRefOnClasspath( project, libref, descRefs );
            
            if( problem != null )
            {
                problems.add( problem );
            }
        }
        
        for( LibraryModuleRef libref : descRefs )
        {
            final IProblem problem = validateLibraryRefInDescriptor( project, libref );
            
            if( problem != null )
            {
                problems.add( problem );
            }
        }
        
        // Passing null as the type filter makes updateProblems reconcile markers of every problem
        // type on the project, not just the resolution types.
        updateProblems( project, null, problems );
    }
    
    /**
     * Returns the first problem found, or null. Resolution comes first, and its failure is
     * reported instead of any later check. A WAR library is only allowed in a dynamic web project,
     * or in a utility project that some dynamic web project references. Any other library needs an
     * EAR, unless the project is itself an EAR. Each referencing EAR's descriptor must then hold a
     * reference with the same name that is also equal to the classpath one.
     */
    private static IProblem validateLibraryRefOnClasspath( final IProject project,
                                                           final LibraryModuleRef libref,
                                                           final List<LibraryModuleRef> descRefs )
    
        throws CoreException
        
    {
        final MutableReference<LibraryModule> resolvedLibRef = new MutableReference<LibraryModule>();
        final IProblem resolveProblem = validateResolvable( project, libref, true, resolvedLibRef );
        
        if( resolveProblem != null )
        {
            return resolveProblem;
        }
        
        final LibraryModule lib = resolvedLibRef.get();
        
        if( lib.getType() == ApplicationModule.Type.WAR )
        {
            if( ! WtpProjectUtil.isDynamicWebProject( project ) )
            {
                // A utility project may use a WAR library only indirectly. The inner loop scans
                // all dynamic web projects and accepts the reference as soon as one of them lists
                // this project among its referenced projects.
                if( WtpProjectUtil.isUtilityProject( project ) )
                {
                    boolean referencedByWebApp = false;
                    
                    for( IProject webpj : WtpProjectUtil.findDynamicWebProjects() )
                    {
                        if( WtpProjectUtil.findProjectsReferencedByWebApp( webpj, false, true ).contains( project ) )
                        {
                            referencedByWebApp = true;
                            break;
                        }
                    }
                    
                    if( ! referencedByWebApp )
                    {
                        return new MustBePartOfWebAppToUseLibProblem( project, libref );
                    }
                }
                else
                {
                    return new WebLibRefInNonWebProjectProblem( project, libref );
                }
            }
            else
            {
                // In a web project, the web descriptor must hold a reference with the same name.
                // For example, classpath "x" with no "x" in the descriptor is reported as missing,
                // while an "x" entry that is not equal to the classpath reference is reported as a
                // mismatch.
                final LibraryModuleRef refInDescriptor = findByName( descRefs, libref.getName() );
                
                if( refInDescriptor == null )
                {
                    return new RefOnClasspathButNotInDescriptorProblem( project, libref, project );
                }
                
                if( ! libref.equals( refInDescriptor ) )
                {
                    return new ClasspathAndDescriptorRefsDoNotMatchProblem( project, libref, refInDescriptor, project );
                }
            }
        }
        else if( ! WtpProjectUtil.isEarProject( project ) )
        {
            final Set<IProject> referencingEarProjects = WtpProjectUtil.findReferencingEarProjects( project );
            
            if( referencingEarProjects.isEmpty() )
            {
                return new MustBePartOfEarToUseLibProblem( project, libref );
            }
            
            // The loop stops at the first EAR whose descriptor lacks or mismatches the reference,
            // so at most one problem is reported even when several EARs disagree.
            for( IProject earProject : referencingEarProjects )
            {
                final List<LibraryModuleRef> earDescRefs = LibraryModulesSvc.getDescriptorReferences( earProject );
                final LibraryModuleRef refInDescriptor = findByName( earDescRefs, libref.getName() );
                
                if( refInDescriptor == null )
                {
                    return new RefOnClasspathButNotInDescriptorProblem( project, libref, earProject );
                }
                
                if( ! libref.equals( refInDescriptor ) )
                {
                    return new ClasspathAndDescriptorRefsDoNotMatchProblem( project, libref, refInDescriptor, earProject );
                }
            }
        }
        
        return null;
    }
    
    /**
     * Descriptor references without a name are skipped without any check. Once a reference
     * resolves, the only rule left is that a web project's descriptor may name only WAR libraries.
     */
    private static IProblem validateLibraryRefInDescriptor( final IProject project,
                                                            final LibraryModuleRef libref )
    
        throws CoreException
        
    {
        if( libref.getName() == null )
        {
            return null;
        }

        final MutableReference<LibraryModule> resolvedLibRef = new MutableReference<LibraryModule>();
        final IProblem resolveProblem = validateResolvable( project, libref, false, resolvedLibRef );
        
        if( resolveProblem != null )
        {
            return resolveProblem;
        }
        
        final LibraryModule lib = resolvedLibRef.get();
        
        if( WtpProjectUtil.isDynamicWebProject( project ) && lib.getType() != ApplicationModule.Type.WAR )
        {
            return new NonWebLibRefInWebDescriptorProblem( project, libref );
        }
        
        return null;
    }
    
    /**
     * Overload for callers that need only the problem and not the resolved library.
     */
    private static IProblem validateResolvable( final IProject project,
                                                final LibraryModuleRef libref,
                                                final boolean isClasspathRef )
    {
        return validateResolvable( project, libref, isClasspathRef, null );
    }
    
    /**
     * The resolved library is written to the holder only when resolution succeeds and a holder was
     * given. On failure the holder is left untouched and the problem records whether the reference
     * came from the classpath or a descriptor.
     */
    private static IProblem validateResolvable( final IProject project,
                                                final LibraryModuleRef libref,
                                                final boolean isClasspathRef,
                                                final MutableReference<LibraryModule> resolved )
    {
        LibraryModule lib;
        
        try
        {
            lib = LibraryModulesSvc.getRegistry().resolve( libref );
        }
        catch( UnresolvableReferenceException e )
        {
            return new UnableToResolveLibraryProblem( project, libref, isClasspathRef );
        }
        catch( AmbiguousReferenceException e )
        {
            return new AmbiguousReferenceLibraryProblem( project, libref, isClasspathRef );
        }
        
        if( resolved != null )
        {
            resolved.set( lib );
        }
        
        return null;
    }
    
    /**
     * Linear search that returns the first reference whose name equals the given one, or null when
     * none does. A null name never matches, because equals(null) is false.
     */
    private static LibraryModuleRef findByName( final Collection<LibraryModuleRef> references,
                                                final String name )
    {
        for( LibraryModuleRef libref : references )
        {
            if( libref.getName().equals( name ) )
            {
                return libref;
            }
        }
        
        return null;
    }
    
    /**
     * Reconciles markers instead of recreating them. Problems are indexed by id, so two problems
     * with the same id keep only the last one. Each existing marker whose type is in scope either
     * consumes its matching problem, leaving that marker in place, or is deleted when no current
     * problem has its id. Whatever problems remain unmatched get new markers. A null problemTypes
     * puts every type in scope; otherwise markers of other types are left alone.
     */
    private static void updateProblems( final IProject project,
                                        final Set<String> problemTypes,
                                        final Set<IProblem> problems )
    
        throws CoreException
        
    {
        final Map<String,IProblem> probs = new HashMap<String,IProblem>();
        
        for( IProblem problem : problems )
        {
            probs.put( problem.getProblemId(), problem );
        }
        
        // Only markers on the project resource itself are read, not on its members, because of
        // DEPTH_ZERO.
        for( IMarker existingMarker : project.findMarkers( "oracle.eclipse.tools.weblogic.j2eelib.validation.marker", false, IResource.DEPTH_ZERO ) )
        {
            final String problemType = existingMarker.getAttribute( "problem-type", null );
            final String problemId = existingMarker.getAttribute( "problem-id", null );
            
            // A marker without both attributes cannot be matched against any problem id, so it is
            // removed.
            if( problemType == null || problemId == null )
            {
                existingMarker.delete();
            }
            
            if( problemTypes == null || problemTypes.contains( problemType ) )
            {
                final IProblem problem = probs.remove( problemId );
                
                if( problem == null )
                {
                    existingMarker.delete();
                }
            }
        }
        
        for( IProblem problem : probs.values() )
        {
            problem.placeMarker();
        }
    }
    
    /**
     * Runs only the resolution checks for every accessible project in the workspace, with no delta
     * filtering. It limits marker updates to the resolution problem types so that markers from the
     * other rules survive until the next build. A CoreException is logged and stops processing of
     * any remaining projects.
     */
    public static void handleRegistryChangedEvent()
    {
        try
        {
            for( IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects() )
            {
                // Closed or missing projects are skipped, so their markers are not touched.
                if( project.isAccessible() )
                {
                    final Set<IProblem> problems = new HashSet<IProblem>();
                    
                    for( LibraryModuleRef libref : LibraryModulesSvc.getClasspathReferences( project ) )
                    {
                        final IProblem problem = validateResolvable( project, libref, true );
                        
                        if( problem != null )
                        {
                            problems.add( problem );
                        }
                    }
                    
                    for( LibraryModuleRef libref : LibraryModulesSvc.getDescriptorReferences( project ) )
                    {
                        final IProblem problem = validateResolvable( project, libref, false );
                        
                        if( problem != null )
                        {
                            problems.add( problem );
                        }
                    }
                    
                    updateProblems( project, UnableToResolveLibraryProblem.getProblemTypes(), problems );
                }
            }
        }
        catch( CoreException e )
        {
            WlsCorePlugin.logException( e );
        }
    }

    /**
     * NLS fills each public static String field from a message bundle named after the enclosing
     * class, matching keys to field names.
     */
    private static final class Resources

        extends NLS
        
    {
        public static String taskDescription;
        
        static
        {
            initializeMessages( J2EELibraryFrameworkValidator.class.getName(), Resources.class );
        }
    }
    
}

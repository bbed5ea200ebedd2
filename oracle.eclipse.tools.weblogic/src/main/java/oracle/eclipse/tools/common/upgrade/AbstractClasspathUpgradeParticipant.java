package oracle.eclipse.tools.common.upgrade;

import java.util.Set;

import oracle.eclipse.tools.common.util.jdt.JavaProjectUtil;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;

/**
 * A project upgrade that rewrites raw classpath entries of Java projects. A project needs it when
 * some entry passes {@link #check(IJavaProject, IClasspathEntry)}; the upgrade lets
 * {@link #execute(IJavaProject, IClasspathEntry[], int)} replace each such entry in a copy of the
 * raw classpath and then saves that classpath.
 */
public abstract class AbstractClasspathUpgradeParticipant extends AbstractProjectUpgradeParticipant
{
    @Override
    public boolean check( final IProject project ) throws CoreException
    {
        if( ! JavaProjectUtil.isJavaProject( project ) )
        {
            return false;
        }

        final IJavaProject jproject = JavaCore.create( project );

        for( IClasspathEntry cpe : jproject.getRawClasspath() )
        {
            if( check( jproject, cpe ) )
            {
                return true;
            }
        }

        return false;
    }

    /**
     * The upgrade edits the project's <code>.classpath</code>.
     */
    @Override
    protected void prepare( final IProject project,
                            final Set<IProjectUpgradeParticipant.Action> actions )
    {
        actions.add( new IProjectUpgradeParticipant.Action( IProjectUpgradeParticipant.Action.Type.EDIT,
                                                            project.getFile( ".classpath" ) ) ); //$NON-NLS-1$
    }

    @Override
    public void execute( final IProject project,
                         final IProgressMonitor monitor ) throws CoreException
    {
        if( ! JavaProjectUtil.isJavaProject( project ) )
        {
            return;
        }

        final IJavaProject jproject = JavaCore.create( project );
        final IClasspathEntry[] cp = jproject.getRawClasspath().clone();
        boolean changed = false;

        for( int i = 0; i < cp.length; i++ )
        {
            if( check( jproject, cp[ i ] ) )
            {
                execute( jproject, cp, i );
                changed = true;
            }
        }

        if( changed )
        {
            jproject.setRawClasspath( cp, monitor );
        }
    }

    /**
     * True when the entry needs the upgrade.
     */
    protected abstract boolean check( IJavaProject project,
                                      IClasspathEntry cpe ) throws CoreException;

    /**
     * Replaces <code>rawClasspath[ position ]</code> with its upgraded form.
     */
    protected abstract void execute( IJavaProject project,
                                     IClasspathEntry[] rawClasspath,
                                     int position ) throws CoreException;
}

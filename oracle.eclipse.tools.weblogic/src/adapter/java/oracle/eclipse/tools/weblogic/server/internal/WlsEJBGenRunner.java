package oracle.eclipse.tools.weblogic.server.internal;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import oracle.eclipse.tools.weblogic.ejb.EJBCoreUtil;
import oracle.eclipse.tools.weblogic.ejb.IEJBGenRunner;
import oracle.eclipse.tools.weblogic.server.CorePlugin;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jdt.core.JavaCore;

/**
 * Runs the install's EJBGen (weblogic.tools.ejbgen.EJBGen) on the EJBGen sources of a project:
 * the generated classes go to the first EJB source folder, the descriptors to its META-INF. A
 * non-zero exit code, or an install without EJBGen, gives a CoreException whose message is the
 * tool's output.
 */
public class WlsEJBGenRunner implements IEJBGenRunner
{
	static final String MAIN_CLASS = "weblogic.tools.ejbgen.EJBGen"; //$NON-NLS-1$

	private final File weblogicHome;

	public WlsEJBGenRunner( File weblogicHome )
	{
		this.weblogicHome = weblogicHome;
	}

	public void executeEJBGen( IProject project, IProgressMonitor monitor ) throws CoreException
	{
		final WlsInstallTool ejbgen = new WlsInstallTool( this.weblogicHome, MAIN_CLASS );
		if( ! ejbgen.isAvailable() )
		{
			throw new CoreException( CorePlugin.createErrorStatus( WlsToolUnavailable.message( "EJBGen", MAIN_CLASS, this.weblogicHome ) ) ); //$NON-NLS-1$
		}
		final IPath[] srcPath = EJBCoreUtil.getEJBSrcPath( JavaCore.create( project ) );
		if( srcPath.length == 0 )
		{
			return;
		}
		final IFolder src = project.getFolder( srcPath[ 0 ] );
		final List<String> sources = new ArrayList<String>();
		src.accept( r -> {
			if( r.getType() == IResource.FILE && EJBCoreUtil.isEJBGenSrc( (IFile) r ) )
			{
				sources.add( r.getLocation().toOSString() );
			}
			return true;
		} );
		if( sources.isEmpty() )
		{
			return;
		}
		final List<String> args = new ArrayList<String>();
		args.add( "-d" ); //$NON-NLS-1$
		args.add( src.getLocation().toOSString() );
		args.add( "-descriptorDir" ); //$NON-NLS-1$
		args.add( src.getLocation().append( "META-INF" ).toOSString() ); //$NON-NLS-1$
		args.addAll( sources );
		runTool( ejbgen, args, monitor );
		src.refreshLocal( IResource.DEPTH_INFINITE, null );
	}

	/**
	 * Runs EJBGen; a non-zero exit code gives a CoreException with its output.
	 */
	static void runTool( WlsInstallTool ejbgen, List<String> args, IProgressMonitor monitor ) throws CoreException
	{
		try
		{
			if( ejbgen.run( args, monitor ) != 0 )
			{
				throw new CoreException( CorePlugin.createErrorStatus( ejbgen.getOutput() ) );
			}
		}
		catch( IOException e )
		{
			throw new CoreException( CorePlugin.createErrorStatus( "Cannot run " + MAIN_CLASS, e ) ); //$NON-NLS-1$
		}
	}
}

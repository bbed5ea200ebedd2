package oracle.eclipse.tools.weblogic.server.internal;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.sun.mirror.apt.AnnotationProcessor;
import com.sun.mirror.apt.AnnotationProcessorEnvironment;
import com.sun.mirror.declaration.AnnotationTypeDeclaration;
import com.sun.mirror.declaration.Declaration;

import org.eclipse.core.runtime.CoreException;

/**
 * Processes the EJBGen annotations of a project with the install's EJBGen, run on the source
 * files of the annotated declarations with the generated files going to the processor's
 * generated source folder (option -s). A failing run, or an install without EJBGen, reports one
 * error for the round.
 */
public class WlsEJBAnnotationProcessor implements AnnotationProcessor
{
	private final Set<AnnotationTypeDeclaration> types;

	private final AnnotationProcessorEnvironment env;

	private final File weblogicHome;

	public WlsEJBAnnotationProcessor( Set<AnnotationTypeDeclaration> types, AnnotationProcessorEnvironment env, File weblogicHome )
	{
		this.types = types;
		this.env = env;
		this.weblogicHome = weblogicHome;
	}

	public void process()
	{
		if( this.types.isEmpty() )
		{
			return;
		}
		final WlsInstallTool ejbgen = new WlsInstallTool( this.weblogicHome, WlsEJBGenRunner.MAIN_CLASS );
		if( ! ejbgen.isAvailable() )
		{
			this.env.getMessager().printError( WlsToolUnavailable.message( "EJBGen", WlsEJBGenRunner.MAIN_CLASS, this.weblogicHome ) ); //$NON-NLS-1$
			return;
		}
		final Set<String> sources = new LinkedHashSet<String>();
		for( AnnotationTypeDeclaration type : this.types )
		{
			for( Declaration d : this.env.getDeclarationsAnnotatedWith( type ) )
			{
				if( d.getPosition() != null && d.getPosition().file() != null )
				{
					sources.add( d.getPosition().file().getPath() );
				}
			}
		}
		if( sources.isEmpty() )
		{
			return;
		}
		final List<String> args = new ArrayList<String>();
		final String genDir = this.env.getOptions().get( "-s" ); //$NON-NLS-1$
		if( genDir != null )
		{
			args.add( "-d" ); //$NON-NLS-1$
			args.add( genDir );
		}
		args.addAll( sources );
		try
		{
			WlsEJBGenRunner.runTool( ejbgen, args, null );
		}
		catch( CoreException e )
		{
			this.env.getMessager().printError( e.getStatus().getMessage() );
		}
	}
}

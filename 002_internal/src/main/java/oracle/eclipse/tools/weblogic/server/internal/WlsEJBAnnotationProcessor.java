package oracle.eclipse.tools.weblogic.server.internal;

import java.io.File;
import java.util.Set;

import com.sun.mirror.apt.AnnotationProcessor;
import com.sun.mirror.apt.AnnotationProcessorEnvironment;
import com.sun.mirror.declaration.AnnotationTypeDeclaration;

/**
 * Processes the EJBGen annotations of a project with the install's EJBGen. An install without
 * EJBGen reports one error for the round.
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
		this.env.getMessager().printError( WlsToolUnavailable.message( "EJBGen", WlsEJBGenRunner.MAIN_CLASS, this.weblogicHome ) ); //$NON-NLS-1$
	}
}

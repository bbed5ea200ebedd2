package oracle.eclipse.tools.weblogic.server;

import java.io.File;
import java.util.Set;

import com.sun.mirror.apt.AnnotationProcessor;
import com.sun.mirror.apt.AnnotationProcessorEnvironment;
import com.sun.mirror.declaration.AnnotationTypeDeclaration;

import oracle.eclipse.tools.weblogic.WlsRuntimeUtil;
import oracle.eclipse.tools.weblogic.descriptors.deploy.IPlanGenRunner;
import oracle.eclipse.tools.weblogic.ejb.IEJBCRunner;
import oracle.eclipse.tools.weblogic.ejb.IEJBGenRunner;
import oracle.eclipse.tools.weblogic.jdbc.IJDBCDbInfoFactory;
import oracle.eclipse.tools.weblogic.server.internal.WlsEJBAnnotationProcessor;
import oracle.eclipse.tools.weblogic.server.internal.WlsEJBCRunner;
import oracle.eclipse.tools.weblogic.server.internal.WlsEJBGenRunner;
import oracle.eclipse.tools.weblogic.server.internal.WlsJ2EEDeploymentHelper;
import oracle.eclipse.tools.weblogic.server.internal.WlsJDBCDbInfoFactory;
import oracle.eclipse.tools.weblogic.server.internal.WlsJspCompiler;
import oracle.eclipse.tools.weblogic.server.internal.WlsPlanGenRunner;
import oracle.eclipse.tools.weblogic.server.internal.WlsWLSTRunner;
import oracle.eclipse.tools.weblogic.wlst.IWLSTRunner;

import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;

/**
 * The deploy runtime of one WebLogic runtime, loaded from the version's adapter jar over the
 * runtime's class loader, so the runners it hands out use the install's own classes. Each getter
 * returns a new object, except the WLST runner, which keeps its interpreter and is shared.
 */
public class WlsDeployRuntimeImpl implements IWlsDeployRuntime
{
	private IRuntime runtime;

	private WlsWLSTRunner wlstRunner;

	public void init( IRuntime runtime )
	{
		this.runtime = runtime;
	}

	/**
	 * The WebLogic home of the runtime, or null before init.
	 */
	File getWebLogicHome()
	{
		return this.runtime == null ? null : WlsRuntimeUtil.getWlsRuntimePath( this.runtime );
	}

	public IJ2EEDeploymentHelper getJ2EEDeploymentHelper()
	{
		return new WlsJ2EEDeploymentHelper();
	}

	public IJspCompiler getJspCompiler()
	{
		return new WlsJspCompiler( getWebLogicHome() );
	}

	public IEJBGenRunner getEJBGenRunner()
	{
		return new WlsEJBGenRunner( getWebLogicHome() );
	}

	public IPlanGenRunner getPlanGenRunner()
	{
		return new WlsPlanGenRunner();
	}

	public IEJBCRunner getEJBCRunner()
	{
		return new WlsEJBCRunner( getWebLogicHome() );
	}

	public AnnotationProcessor getEJBAnnotationProcessor( Set<AnnotationTypeDeclaration> set, AnnotationProcessorEnvironment env )
	{
		return new WlsEJBAnnotationProcessor( set, env, getWebLogicHome() );
	}

	public synchronized IWLSTRunner getWLSTRunner()
	{
		if( this.wlstRunner == null )
		{
			this.wlstRunner = new WlsWLSTRunner( getWebLogicHome() );
		}
		return this.wlstRunner;
	}

	public IJDBCDbInfoFactory getJDBCDbInfoFactory()
	{
		return new WlsJDBCDbInfoFactory();
	}
}

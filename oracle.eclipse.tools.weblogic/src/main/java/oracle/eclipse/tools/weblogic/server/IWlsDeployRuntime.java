/*
 * Gathers WebLogic build and deployment tools behind one interface: an implementation receives a
 * faceted-project runtime through init, and its getters hand out helpers, runners and factories
 * for deployment, compilation, code generation, scripting and database information.
 */
package oracle.eclipse.tools.weblogic.server;

import com.sun.mirror.apt.AnnotationProcessor;
import com.sun.mirror.apt.AnnotationProcessorEnvironment;
import com.sun.mirror.declaration.AnnotationTypeDeclaration;

import java.util.Set;

import oracle.eclipse.tools.weblogic.descriptors.deploy.IPlanGenRunner;
import oracle.eclipse.tools.weblogic.ejb.IEJBCRunner;
import oracle.eclipse.tools.weblogic.ejb.IEJBGenRunner;
import oracle.eclipse.tools.weblogic.jdbc.IJDBCDbInfoFactory;
import oracle.eclipse.tools.weblogic.wlst.IWLSTRunner;

import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;

public interface IWlsDeployRuntime
{
	public void init( IRuntime runtime );
	
	public IJ2EEDeploymentHelper getJ2EEDeploymentHelper();
	
	public IJspCompiler getJspCompiler();
	
	public IEJBGenRunner getEJBGenRunner();
	
	public IPlanGenRunner getPlanGenRunner();
	
	public IEJBCRunner getEJBCRunner();
	
	/**
	 * Returns an annotation processor for the given set of annotation types, built on the apt
	 * mirror environment the caller supplies.
	 */
	public AnnotationProcessor getEJBAnnotationProcessor( Set<AnnotationTypeDeclaration> set, AnnotationProcessorEnvironment env );
	
	public IWLSTRunner getWLSTRunner();

	public IJDBCDbInfoFactory getJDBCDbInfoFactory();

}

package oracle.eclipse.tools.weblogic.j2eelib;

import org.eclipse.wst.server.core.IRuntime;

/**
 * Filter to check whether library module can be automatically registered 
 * for the given runtime.
 */
public interface IAutoRegistrationFilter 
{
    /**
     * @param r
     * @param lm
     * @return true if library module can be automatically registered
     */
    boolean check( IRuntime r, LibraryModule lm );

}

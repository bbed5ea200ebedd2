package oracle.eclipse.tools.weblogic.j2eelib;

/**
 * Unlike IAutoRegistrationFilter, the check here does not depend on a runtime.
 */
public interface IFilter
{
    /**
     * Checks the filter.
     * 
     * @param libmod a library module
     * 
     * @return true if the filter is met, otherwise false
     */
    boolean check( LibraryModule libmod );
}

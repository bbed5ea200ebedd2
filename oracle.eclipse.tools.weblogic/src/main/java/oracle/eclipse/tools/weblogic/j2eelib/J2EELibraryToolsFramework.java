/*
 * Static helpers that check for, add and remove one project builder, named by a fixed id, by
 * handing the project and id to ProjectUtil; any CoreException it raises is passed on to the
 * caller.
 */
package oracle.eclipse.tools.weblogic.j2eelib;

import oracle.eclipse.tools.util.ProjectUtil;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

public final class J2EELibraryToolsFramework
{
    /**
     * Builder id shared by all three methods, so checking, adding and removing always refer to the
     * same builder.
     */
    public static final String VALIDATION_BUILDER_ID 
                                         = "oracle.eclipse.tools.weblogic.sharedLibraryFrameworkValidator";
    
    /**
     * Reports whether the project already has the builder, e.g. to decide whether
     * addValidationBuilder needs calling.
     */
    public static boolean
    isValidationBuilderInstalled
    ( 
        final IProject project 
    )
        
        throws CoreException
    {
        return ProjectUtil.hasBuilder( project, VALIDATION_BUILDER_ID );
    }
    
    public static void 
    addValidationBuilder
    ( 
        final IProject project
    )
        throws CoreException
    {
        ProjectUtil.addBuilder( project, VALIDATION_BUILDER_ID );
    }
    
    public static void 
    removeValidationBuilder
    ( 
        final IProject project
    )
        throws CoreException
    {
        ProjectUtil.removeBuilder( project, VALIDATION_BUILDER_ID );
    }
    
}

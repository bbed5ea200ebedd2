/*
 * Upgrades projects that carry either an old or a newer EJB project nature. check accepts both,
 * prepare declares edits of .project and .factorypath, and execute handles the old nature by
 * removing it, swapping the builder id, repointing the APT factory path plugin and disabling one
 * EJB validator, while the newer nature is only removed. The old nature is tested first, so a
 * project holding both gets the full upgrade but keeps the newer nature.
 */
package oracle.eclipse.tools.weblogic.ejb.upgrade;

import java.util.Set;

import oracle.eclipse.tools.common.builder.BuilderUtils;
import oracle.eclipse.tools.common.upgrade.AbstractProjectUpgradeParticipant;
import oracle.eclipse.tools.common.upgrade.IProjectUpgradeParticipant;
import oracle.eclipse.tools.common.util.wtp.ValidatorUtil;
import oracle.eclipse.tools.util.JavaProjectUtil;
import oracle.eclipse.tools.util.ProjectUtil;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public final class EJBProjectUpgradeParticipant extends AbstractProjectUpgradeParticipant
{
    private static final String OLD_NATURE = "com.bea.wlw.ejb.core.ejbProjectNature";
    private static final String NEW_NATURE = "oracle.eclipse.tools.weblogic.ejbProjectNature";
    
    /**
     * Builder ids passed to BuilderUtils.replaceBuilder, the old one first and its replacement
     * second.
     */
    private static final String OLD_BUILDER = "com.bea.wlw.ejb.core.EJBGenBuilder";
    private static final String NEW_BUILDER = "oracle.eclipse.tools.weblogic.EJBGenBuilder";
    
    /**
     * Factory path entries for this plugin id are pointed at the plugin id literal passed in
     * execute.
     */
    private static final String OLD_APT_PLUGIN_ID = "com.bea.wlw.ejb.apt";
    
    @Override
    public boolean check( final IProject project ) throws CoreException
    {
        return project.hasNature( OLD_NATURE ) || project.hasNature( NEW_NATURE );
    }

    @Override
    protected void prepare( final IProject project, final Set<IProjectUpgradeParticipant.Action> actions )
    {
        // .project holds the natures and builders changed by execute, and .factorypath holds the
        // APT factory entries it rewrites.
        IFile f = project.getFile( ".project" );
        actions.add( new IProjectUpgradeParticipant.Action( IProjectUpgradeParticipant.Action.Type.EDIT, f ) );
        
        f = project.getFile( ".factorypath" );
        actions.add( new IProjectUpgradeParticipant.Action( IProjectUpgradeParticipant.Action.Type.EDIT, f ) );
    }

    @Override
    public void execute( final IProject project, final IProgressMonitor monitor ) throws CoreException
    {
        if( project.hasNature( OLD_NATURE ) )
        {
            // Once removed, hasNature(OLD_NATURE) is false, so a later run takes the newer-nature
            // branch or does nothing.
            ProjectUtil.removeNature( project, OLD_NATURE );
            BuilderUtils.replaceBuilder( project, OLD_BUILDER, NEW_BUILDER );
            JavaProjectUtil.replaceAptFactoryPathPlugin( project, OLD_APT_PLUGIN_ID, "oracle.eclipse.tools.weblogic" );

            // Turns off the listed validator id for this project, only on the old-nature path.
            ValidatorUtil.disableValidation
                ( 
                    project, new String[] { "org.eclipse.jst.j2ee.internal.ejb.workbench.validation.UIEjbValidator" } 
                );
        }
        else if( project.hasNature( NEW_NATURE ) )
        {
            // the newer nature is obsolete as well; remove it here...
            ProjectUtil.removeNature( project, NEW_NATURE );
        }
    }
}

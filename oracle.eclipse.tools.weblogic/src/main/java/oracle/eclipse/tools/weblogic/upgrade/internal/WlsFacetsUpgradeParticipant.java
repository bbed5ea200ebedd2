/*
 * Supplies the facet upgrade tasks that the FacetsUpgradeParticipant base class reads through
 * getUpgradeTasks. Each task pairs one of three facet ids with the version strings "9.2.0" and
 * "9.2".
 */
package oracle.eclipse.tools.weblogic.upgrade.internal;

import java.util.Set;

import oracle.eclipse.tools.common.util.CollectionsUtil;
import oracle.eclipse.tools.weblogic.upgrade.FacetsUpgradeParticipant;

public class WlsFacetsUpgradeParticipant extends FacetsUpgradeParticipant
{
    private static final String VERSION_9_2_0 = "9.2.0";
    private static final String VERSION_9_2   = "9.2";   
       
    /**
     * Built once when the class loads, and the same set is returned on every call.
     */
    private static final Set<UpgradeTask> UPGRADE_TASKS
        = CollectionsUtil.set
    (
        new UpgradeTask( "wls.ear",     VERSION_9_2_0, VERSION_9_2 ),
        new UpgradeTask( "wls.web",     VERSION_9_2_0, VERSION_9_2 ),
        new UpgradeTask( "wls.utility", VERSION_9_2_0, VERSION_9_2 )
    );
    
    @Override
    protected Set<UpgradeTask> getUpgradeTasks()
    {
        return UPGRADE_TASKS;
    }

}

/* Stand-in for WebLogic Server: a JSR-88 module id (an application, or a module inside one, on a target). */
package weblogic.deploy.api.spi.deploy.internal;

import java.util.ArrayList;
import java.util.List;

import javax.enterprise.deploy.shared.ModuleType;
import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.TargetModuleID;

public final class TargetModuleIDImpl implements TargetModuleID
{
    private final Target target;

    private final String moduleId;

    private final ModuleType type;

    private final String webUrl;

    private final TargetModuleIDImpl parent;

    private final List<TargetModuleID> children = new ArrayList<TargetModuleID>();

    public TargetModuleIDImpl( final Target target, final String moduleId, final ModuleType type, final String webUrl,
                               final TargetModuleIDImpl parent )
    {
        this.target = target;
        this.moduleId = moduleId;
        this.type = type;
        this.webUrl = webUrl;
        this.parent = parent;
        if( parent != null )
        {
            parent.children.add( this );
        }
    }

    public Target getTarget()
    {
        return this.target;
    }

    public String getModuleID()
    {
        return this.moduleId;
    }

    public ModuleType getModuleType()
    {
        return this.type;
    }

    public String getWebURL()
    {
        return this.webUrl;
    }

    public TargetModuleID getParentTargetModuleID()
    {
        return this.parent;
    }

    public TargetModuleID[] getChildTargetModuleID()
    {
        return this.children.toArray( new TargetModuleID[ this.children.size() ] );
    }

    @Override
    public String toString()
    {
        return this.moduleId + "@" + this.target.getName();
    }
}

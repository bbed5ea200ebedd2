/* Stand-in for WebLogic Server: a JSR-88 target (a server or cluster of the domain). */
package weblogic.deploy.api.spi.deploy.internal;

import javax.enterprise.deploy.spi.Target;

public final class TargetImpl implements Target
{
    private final String name;

    public TargetImpl( final String name )
    {
        this.name = name;
    }

    public String getName()
    {
        return this.name;
    }

    public String getDescription()
    {
        return "WebLogic target " + this.name;
    }

    @Override
    public boolean equals( final Object obj )
    {
        return obj instanceof TargetImpl && ( (TargetImpl) obj ).name.equals( this.name );
    }

    @Override
    public int hashCode()
    {
        return this.name.hashCode();
    }

    @Override
    public String toString()
    {
        return this.name;
    }
}

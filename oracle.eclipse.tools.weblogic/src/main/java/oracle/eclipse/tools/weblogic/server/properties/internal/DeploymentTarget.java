package oracle.eclipse.tools.weblogic.server.properties.internal;

/**
 * One entry of the server attribute "deployment_targets": the name of a server or cluster that
 * modules are deployed to. Two targets are equal when their names are.
 */
public class DeploymentTarget
{
    private String name;

    public DeploymentTarget( String name )
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setName( String name )
    {
        this.name = name;
    }

    @Override
    public boolean equals( Object obj )
    {
        if( this == obj )
        {
            return true;
        }
        if( !( obj instanceof DeploymentTarget ) )
        {
            return false;
        }
        String other = ( (DeploymentTarget) obj ).name;
        return name == null ? other == null : name.equals( other );
    }

    @Override
    public int hashCode()
    {
        return name == null ? 0 : name.hashCode();
    }

    @Override
    public String toString()
    {
        return name;
    }
}

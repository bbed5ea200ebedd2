package oracle.eclipse.tools.weblogic;

import org.eclipse.sapphire.VersionConstraint;

/**
 * A WebLogic Server version expression, written in version constraint syntax: a single version
 * ("10.3.6"), an open range ("[10.0" means 10.0 or newer), a closed or half-open range
 * ("[10.3-12.1.1)"), or a comma-separated list of these. The text is parsed once, so a malformed
 * expression fails at construction.
 */
public final class WebLogicServerVersionExpr
{
    private final String expr;
    private final VersionConstraint constraint;
    
    public WebLogicServerVersionExpr( final String expr )
    {
        this.expr = expr;
        this.constraint = new VersionConstraint( expr );
    }
    
    /**
     * Returns true when the version satisfies the expression. A null version (no server version
     * known) satisfies nothing.
     */
    public boolean check( final WebLogicServerVersionEx version )
    {
        if( version == null )
        {
            return false;
        }
        
        return this.constraint.check( version.getVersion() );
    }
    
    @Override
    public String toString()
    {
        return this.expr;
    }
}

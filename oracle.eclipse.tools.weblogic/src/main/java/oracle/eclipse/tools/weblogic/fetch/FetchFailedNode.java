/*
 * Stateless singleton: the private constructor leaves INSTANCE as the only object of this type.
 */
package oracle.eclipse.tools.weblogic.fetch;

public final class FetchFailedNode
{

    public static final FetchFailedNode INSTANCE = new FetchFailedNode();
    
    private FetchFailedNode() {}

}

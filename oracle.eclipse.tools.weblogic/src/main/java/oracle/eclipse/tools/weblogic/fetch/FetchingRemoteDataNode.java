/*
 * Stateless singleton: the private constructor leaves INSTANCE as the only object of this type.
 */
package oracle.eclipse.tools.weblogic.fetch;

public final class FetchingRemoteDataNode
{

    public static final FetchingRemoteDataNode INSTANCE = new FetchingRemoteDataNode();
    
    private FetchingRemoteDataNode() {}

}

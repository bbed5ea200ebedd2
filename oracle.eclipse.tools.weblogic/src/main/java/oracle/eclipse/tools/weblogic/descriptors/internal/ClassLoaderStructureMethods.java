/*
 * Static helpers that walk the tree of class-loader structures: one climbs from a module reference
 * to its outermost enclosing structure, one collects module references with a given URI from a
 * structure and its descendants, and one counts how deeply a structure is nested. Each helper
 * relies on nested structures and module references being held in element lists, so
 * parent().element() reaches the owning element.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import java.util.ArrayList;
import java.util.List;

import oracle.eclipse.tools.weblogic.descriptors.IClassLoaderStructure;
import oracle.eclipse.tools.weblogic.descriptors.IModuleRef;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementList;

public final class ClassLoaderStructureMethods 
{
    /*
     * Find the top level classloader structure for a given module.
     */
    public static IClassLoaderStructure getRootClassLoaderStructure( IModuleRef moduleRef )
    {
        IClassLoaderStructure cl = null;
        
        Element temp = moduleRef;
        
        // The loop stops at the first ancestor that is neither kind, so cl ends as the outermost
        // structure. For a reference inside structure B nested in A it returns A, and it returns
        // null when no structure encloses the reference.
        while ( temp instanceof IModuleRef || temp instanceof IClassLoaderStructure )
        {
            if ( temp instanceof IClassLoaderStructure )
            {
                cl = (IClassLoaderStructure) temp;
            }
            
            temp = temp.parent().element();  // The classloader structure and module ref list properties are contained in ElementList.
        }
        
        return cl;
    }
    
    public static List<IModuleRef> getModuleRefs( final IClassLoaderStructure cl,
                                                  final String uri )
    {
        final List<IModuleRef> result = new ArrayList<IModuleRef>( 1 );
        
        for ( IModuleRef moduleRef : cl.getModuleRefs() )
        {
            final String moduleRefUri = moduleRef.getModuleUri().text();
            
            // Calling equals on uri means a null uri throws, while references that have no URI
            // simply fail to match.
            if ( uri.equals( moduleRefUri ) )
            {
                result.add( moduleRef );
            }
        }
        
        for ( IClassLoaderStructure childClassLoaderStructure : cl.getChildClassLoaderStructures() )
        {
            // Descendants are searched through each child's own getModuleRefs(uri), and their
            // matches come after this structure's direct matches in the result.
            result.addAll( childClassLoaderStructure.getModuleRefs( uri ) );
        }
        
        return result;
    }
    
    public static int getNestingDepth( final IClassLoaderStructure cl )
    {
        if ( cl.parent() instanceof ElementList<?> )
        {
            // Depth counts from 1: a structure whose parent is not an element list is 1, its child
            // is 2 and a grandchild is 3.
            return ( ( (IClassLoaderStructure) cl.parent().element() ).getNestingDepth() + 1 );
        }
        else
        {
            return 1;   
        }
    }
}

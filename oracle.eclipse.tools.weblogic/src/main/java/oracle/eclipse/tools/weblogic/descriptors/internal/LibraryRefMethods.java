/*
 * Reorders library references by moving one reference's XML element in front of another
 * reference's element in the DOM.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.common.util.ObjectUtil;
import oracle.eclipse.tools.weblogic.descriptors.ILibraryRef;
import oracle.eclipse.tools.weblogic.descriptors.ILibraryRefDescriptorPart;

import org.eclipse.sapphire.modeling.xml.XmlElement;
import org.eclipse.sapphire.modeling.xml.XmlResource;
import org.w3c.dom.Element;

public final class LibraryRefMethods
{

    /**
     * Walks the references in document order. At the first one whose name equals any of
     * libraryNames, it detaches ref's element and reinserts it before that match, and later
     * matches are ignored. If nothing matches, ref stays where it is.
     */
    public static void moveBefore( final ILibraryRef ref,
                                   final String... libraryNames )
    {
        final ILibraryRefDescriptorPart model = ref.nearest( ILibraryRefDescriptorPart.class );
        
        loop: for( ILibraryRef libref : model.getLibraryRefs() )
        {
            for( String libraryName : libraryNames )
            {
                if( ObjectUtil.equal( libref.getLibraryName().text(), libraryName ) )
                {
                    final Element firstMatchElement = libref.adapt( XmlResource.class ).getXmlElement().getDomNode();
                    final XmlElement xmlElement = ref.adapt( XmlResource.class ).getXmlElement();
                    final Element domElement = xmlElement.getDomNode();
                    // The parent is read before remove so that the element can be reinserted under
                    // the same parent.
                    final Element parent = (Element) domElement.getParentNode();
                    xmlElement.remove();
                    parent.insertBefore( domElement, firstMatchElement );
                    
                    break loop;
                }
            }
        }
    }
    
}

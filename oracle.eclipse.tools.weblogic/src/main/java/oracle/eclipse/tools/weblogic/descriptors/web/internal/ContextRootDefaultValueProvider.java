/*
 * Supplies the default context root of a web module from the name of the project that holds the
 * element's descriptor file. Each character that is not a letter, digit, underscore or hyphen is
 * replaced by an underscore, and null is returned when the element cannot be adapted to a file.
 */
package oracle.eclipse.tools.weblogic.descriptors.web.internal;

import org.eclipse.core.resources.IFile;
import org.eclipse.sapphire.DefaultValueService;
import org.eclipse.sapphire.Element;

public final class ContextRootDefaultValueProvider extends DefaultValueService
{

    @Override
    protected String compute()
    {
        final Element element = context( Element.class );
        final IFile wtpDescriptorFile = element.adapt( IFile.class );
        
        if( wtpDescriptorFile != null )
        {
            final String pjname = wtpDescriptorFile.getProject().getName();
            // The capacity equals the name length because each character maps to exactly one
            // output character.
            final StringBuilder defContextRootBuf = new StringBuilder( pjname.length() );
            
            for( int i = 0, n = pjname.length(); i < n; i++ )
            {
                char ch = pjname.charAt( i );
                
                // Example: project name "My App.v2" yields "My_App_v2", while "shop-web_1" is kept
                // as it is.
                if( ! Character.isLetterOrDigit( ch ) && ch != '_' && ch != '-' )
                {
                    ch = '_';
                }
                
                defContextRootBuf.append( ch );
            }
            
            return defContextRootBuf.toString();
        }
        else
        {
            // With no descriptor file there is no project to name, so no default is offered.
            return null;
        }
    }

}

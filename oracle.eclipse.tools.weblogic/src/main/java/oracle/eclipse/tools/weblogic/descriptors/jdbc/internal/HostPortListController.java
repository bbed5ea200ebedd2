package oracle.eclipse.tools.weblogic.descriptors.jdbc.internal;

import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcHostPort;

import org.eclipse.sapphire.modeling.DelimitedListController;
import org.eclipse.sapphire.modeling.xml.IModelElementForXml;
import org.eclipse.sapphire.modeling.xml.XmlElement;

/**
 * The host/port list is stored as a meta comment on the parent element
 * rather than as XML content, so this controller reads and writes it directly.
 */

public class HostPortListController extends DelimitedListController<IJdbcHostPort> 
{
    /**
     * Name of the meta comment on the parent element, not an XML path.
     */
    private static final String PATH_HOST_PORT_LIST = "hostports"; //$NON-NLS-1$
    
    public HostPortListController() 
    {
        // Entries are separated by ';', so "a;b" holds two entries.
        super( ';' );
    }

    @Override
    protected final String read() 
    {
        // Reach in to the model element and grab an xml element.
        final IModelElementForXml parent = (IModelElementForXml) getModelElement();
        final XmlElement parentXmlElement = parent.getXmlElement();
        // Stays null when the parent has no XML element yet, so reading never creates one.
        String hostPorts = null;
        
        if ( parentXmlElement != null )
        {
            // The host-port list is a child meta comment. 
            hostPorts = parentXmlElement.getMetaCommentText(PATH_HOST_PORT_LIST);
        }

        return hostPorts;
    }

    @Override
    protected final void write( String list ) 
    {
        // Reach in to the model element and grab an xml element, creating it as necessary.
        final IModelElementForXml parent = (IModelElementForXml) getModelElement();
        // Unlike read, writing creates the parent element if it is missing.
        final XmlElement parentXmlElement = parent.getXmlElement( true );

        // The host-ports field is a meta comment 
        parentXmlElement.setMetaCommentText( PATH_HOST_PORT_LIST, list );
    }

    @Override
    protected IJdbcHostPort wrap( Entry entry ) 
    {
        return new JdbcHostPort( getList(), getProperty(), entry );
    }

    @Override
    protected Entry unwrap( IJdbcHostPort base ) 
    {
        // Only JdbcHostPort objects made by wrap can be unwrapped; others fail the cast.
        return ( (JdbcHostPort) base ).getBase();
    }

}

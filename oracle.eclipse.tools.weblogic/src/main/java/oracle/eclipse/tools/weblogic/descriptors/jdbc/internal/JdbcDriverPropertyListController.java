/*
 * Maps JDBC driver properties to property child elements inside a properties wrapper under the
 * model element's XML. getParentXmlElement walks down to the wrapper, creating each level only
 * when asked. wrap turns each child element into a JdbcProperty bound to PROP_DRIVER_PROPERTIES.
 * createNewElement forces the wrapper into existence and appends a new property child.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc.internal;

import java.util.Collections;

import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcDriverParameters;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcProperty;

import org.eclipse.sapphire.modeling.ModelElementType;
import org.eclipse.sapphire.modeling.xml.IModelElementForXml;
import org.eclipse.sapphire.modeling.xml.ModelElementListControllerForXml;
import org.eclipse.sapphire.modeling.xml.XmlElement;

public class JdbcDriverPropertyListController extends ModelElementListControllerForXml<IJdbcProperty> 
{
    //---- Fields 

    private static final String EL_PROPERTIES = "properties"; //$NON-NLS-1$
    private static final String EL_PROPERTY = "property"; //$NON-NLS-1$

    //---- Constructors

    public JdbcDriverPropertyListController() 
    {
        // Only children named property count as list entries.
        super( Collections.singleton( EL_PROPERTY ) );
    }

    @Override
    protected XmlElement getParentXmlElement( final boolean createIfNecessary ) 
    {
        final IModelElementForXml listParent = (IModelElementForXml) getModelElement();
        
        XmlElement parent = listParent.getXmlElement( createIfNecessary );

        // If the model element has no XML and creation was not requested, null is returned and
        // nothing is created.
        if( parent != null ) 
        {
            parent = parent.getChildElement( EL_PROPERTIES, createIfNecessary );
        }

        return parent;
    }

    @Override
    protected IJdbcProperty wrap( final XmlElement element ) 
    {
        return new JdbcProperty( getList(), IJdbcDriverParameters.PROP_DRIVER_PROPERTIES, element );
    }

    @Override
    public IJdbcProperty createNewElement( final ModelElementType type ) 
    {
        // Edit validation runs before any XML is created.
        validateEdit();
        
        final XmlElement parent = getParentXmlElement( true );
        // The type argument is not used: every new entry is a property element under the wrapper.
        XmlElement element = parent.addChildElement( EL_PROPERTY );

        return wrap( element );
    }
}

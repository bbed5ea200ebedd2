/*
 * Reacts to a change in a variable's value: once the value is non-empty, it removes the xsi:nil
 * attribute from the variable's value element, creating that element if it is missing. An empty or
 * null value leaves the attribute alone. Because of this, writing "" and then setting the
 * assign-null flag keeps the flag.
 */
package oracle.eclipse.tools.weblogic.descriptors.deploy.internal;

import oracle.eclipse.tools.weblogic.descriptors.deploy.IVariable;

import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.PropertyContentEvent;
import org.eclipse.sapphire.modeling.xml.XmlElement;
import org.eclipse.sapphire.modeling.xml.XmlResource;

public class VariableValueChangeListener extends FilteredListener<PropertyContentEvent>
{
    @Override
    protected void handleTypedEvent( final PropertyContentEvent event )
    {
        final IVariable variable = ( (IVariable) event.property().element() );
        final String value = variable.getValue().text();
        
        if( value != null && value.length() > 0 )
        {
            final XmlResource xmlResource = variable.adapt( XmlResource.class );
            // Passing true to getChildElement creates the value element when it is missing.
            final XmlElement valueElem = xmlResource.getXmlElement().getChildElement( "value", true );
            
            valueElem.setAttributeText( "xsi:nil", null, true );
        }
    }

}

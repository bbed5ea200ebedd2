/*
 * Specializes a context case for a user group. It redeclares the inherited entity name property so
 * that the value is read from and written to the group-name child element. The new ValueProperty
 * is built from the base property, so it keeps the base label and required rule.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Image;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

////////////////////////////////////////////////////////////////////////////////
/**
 * 
 * Context Case Group
 * 
 */
@Label( standard = "group" )
@Image( path = "images/descriptors/user-group.png" )
public interface IContextRequestClassCaseGroup extends IContextRequestClassCase
{
    ElementType TYPE = new ElementType( IContextRequestClassCaseGroup.class );

    // *** Entity Name ***

    @XmlBinding( path = "group-name" )
    ValueProperty PROP_ENTITY_NAME = new ValueProperty( TYPE, IContextRequestClassCase.PROP_ENTITY_NAME );
}

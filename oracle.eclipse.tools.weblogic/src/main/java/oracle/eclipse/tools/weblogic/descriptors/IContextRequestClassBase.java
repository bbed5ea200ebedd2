/*
 * Serves as the common supertype, with no properties of its own, for the request class variants a
 * context case can hold, so one element property can accept any of them.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.modeling.annotations.Label;

////////////////////////////////////////////////////////////////////////////////
/**
 * 
 * CONTEXT CASE
 * 
 */
@Label( standard = "context case" )
public interface IContextRequestClassBase extends Element
{
    ElementType TYPE = new ElementType( IContextRequestClassBase.class );



}

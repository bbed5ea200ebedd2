/*
 * Adds FastSwap settings to a WebLogic descriptor: any descriptor type that extends this interface
 * gains a FastSwapSettings child bound to its fast-swap XML element.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ImpliedElementProperty;
import org.eclipse.sapphire.Since;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface IFastSwapSettingsDescriptorPart extends IWebLogicDescriptor
{
	ElementType TYPE = new ElementType( IFastSwapSettingsDescriptorPart.class ); 
	
	@Type( base = IFastSwapSettings.class )
	@Since( "10.3" )
	@XmlBinding( path = "fast-swap" )
	ImpliedElementProperty PROP_FAST_SWAP_SETTINGS = new ImpliedElementProperty( TYPE, "FastSwapSettings" );
	
	/**
	 * Because this is an implied element, the getter returns the child directly, even before any
	 * fast-swap element exists in the XML.
	 */
	IFastSwapSettings getFastSwapSettings();
}

/*
 * Binds the delivery mode value to the text of a delivery-mode element nested under
 * delivery-params-overrides. read returns that text raw, without conversion. write decodes the
 * string to DeliveryMode only to choose between removing the element and setting it. It then
 * stores the caller's original string.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.DeliveryMode;

import org.eclipse.sapphire.MasterConversionService;
import org.eclipse.sapphire.modeling.xml.XmlElement;
import org.eclipse.sapphire.modeling.xml.XmlNode;
import org.eclipse.sapphire.modeling.xml.XmlValueBindingImpl;

public class DeliveryModeBinding extends XmlValueBindingImpl {
	
	private static final String DELIVERY_PARAMS_OVERRIDES = "delivery-params-overrides";
	private static final String DELIVERY_MODE = "delivery-mode";

	public DeliveryModeBinding() {
		super();
	}
	
	@Override
	public XmlNode getXmlNode() {
	    // Lookups pass false so finding the node never adds elements to the document.
	    XmlElement el = xml( false );
	    
	    if (el != null) {
	    	XmlElement overrideElem = el.getChildElement(DELIVERY_PARAMS_OVERRIDES, false);
	    	if (overrideElem != null) {
	    		XmlElement modeElem = overrideElem.getChildElement(DELIVERY_MODE, false);
	    		if (modeElem != null) {
                    return modeElem;
	    		}
	    	} 
	    }
	    return null;
	}

	public String read() {
		XmlElement el = xml( false );
		if (el != null) {
			XmlElement overrideElem = el.getChildElement(DELIVERY_PARAMS_OVERRIDES, false);
			if ( overrideElem != null ) {
				XmlElement modeElem = overrideElem.getChildElement(DELIVERY_MODE, false);
				if (modeElem != null) {
					return modeElem.getText();
				}
			}
		}
	    return null;
	}

	public void write( final String value ) {
		XmlElement el = xml( true );
		
		DeliveryMode decodedValue = property().service( MasterConversionService.class ).convert(value, DeliveryMode.class);
		
		if ( el != null ) {
			// NO_DELIVERY is stored by removing the element, so an absent element and NO_DELIVERY
			// look the same in the XML; the overrides parent is kept.
			if ( value == null || DeliveryMode.NO_DELIVERY == decodedValue ) {
				// clear it
				XmlElement overrideElem = el.getChildElement(DELIVERY_PARAMS_OVERRIDES, false);
				if ( overrideElem != null ) {
					XmlElement modeElem = overrideElem.getChildElement(DELIVERY_MODE, false);
					if ( modeElem != null ) {
						// remove it
						modeElem.remove();
					}
				}
			} else {
				// set it
				XmlElement overrideElem = el.getChildElement( DELIVERY_PARAMS_OVERRIDES, true );
				XmlElement modeElem = overrideElem.getChildElement( DELIVERY_MODE, true );
				// Any non-null value other than NO_DELIVERY is written as given, including one the
				// converter could not decode.
				modeElem.setText( value );
			}
		}
	}	
}

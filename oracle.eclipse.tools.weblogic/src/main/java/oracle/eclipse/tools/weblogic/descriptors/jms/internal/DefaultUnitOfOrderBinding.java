/*
 * Binds a value property to the text of a default-unit-of-order element that sits under
 * default-delivery-params in the bound XML element. It maps between that text and
 * DefaultUnitOfOrder constants through the property's MasterConversionService. getXmlNode and read
 * walk the same two-level path without creating anything. write creates or removes elements
 * depending on the decoded value. read reduces any text other than ".System" to the user-generated
 * constant, so the user's own text never comes back through read.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.DefaultUnitOfOrder;

import org.eclipse.sapphire.MasterConversionService;
import org.eclipse.sapphire.modeling.xml.XmlElement;
import org.eclipse.sapphire.modeling.xml.XmlNode;
import org.eclipse.sapphire.modeling.xml.XmlValueBindingImpl;

public class DefaultUnitOfOrderBinding extends XmlValueBindingImpl {

	static final String DEFAULT_DELIEVERY_PARAMS = "default-delivery-params";
	static final String DEFAULT_UNIT_OF_ORDER = "default-unit-of-order";

	static final String SYSTEM_GENERATED = ".System";
	static final String STANDARD = ".Standard";

	@Override
	public XmlNode getXmlNode() {
	    // Passing false means nothing is created just to find the node, so null comes back
	    // whenever either level of the path is missing.
	    XmlElement el = xml( false );
	    
	    if (el != null) {
	    	XmlElement defaultParamElem = el.getChildElement(DEFAULT_DELIEVERY_PARAMS, false);
	    	if (defaultParamElem != null) {
	    		XmlElement uooElem = defaultParamElem.getChildElement(DEFAULT_UNIT_OF_ORDER, false);
	    		if (uooElem != null) {
	    			return uooElem;
	    		}
	    	} 
	    }
	    return null;
	}

	public String read() {
		XmlElement el = xml(false);
		if (el != null) {
			XmlElement defaultParamElem = el.getChildElement(DEFAULT_DELIEVERY_PARAMS, false);
			if ( defaultParamElem != null ) {
				XmlElement uooElem = defaultParamElem.getChildElement(DEFAULT_UNIT_OF_ORDER, false);
				if ( uooElem != null ) {
					String text = uooElem.getText();
					if ( text != null ) {
						// Example: text ".System" reads as the converted SYSTEM_GENERATED; "abc"
						// or "" reads as USER_GENERATED; a missing element reads as null.
						if ( text.equals(SYSTEM_GENERATED)) { 
							return property().service( MasterConversionService.class ).convert(DefaultUnitOfOrder.SYSTEM_GENERATED, String.class);
						} else {
							// anything else is user generated
							return property().service( MasterConversionService.class ).convert(DefaultUnitOfOrder.USER_GENERATED, String.class);
						}
					}
				}
			}
		}
		return null;
	}
	
	public void write( final String value ) {
		XmlElement el = xml( true );
		
		// The string is decoded first so the branches below can compare against enum constants by
		// identity.
		DefaultUnitOfOrder decodedValue = property().service( MasterConversionService.class ).convert(value, DefaultUnitOfOrder.class);
		
		if ( el != null ) {
			// Clearing removes only the unit-of-order element and leaves an existing
			// default-delivery-params parent in place.
			if ( value == null || DefaultUnitOfOrder.NONE == decodedValue ) {
				// clear it
				XmlElement paramElem = el.getChildElement(DEFAULT_DELIEVERY_PARAMS, false);
				if ( paramElem != null ) {
					XmlElement uooElem = paramElem.getChildElement(DEFAULT_UNIT_OF_ORDER, false);
					if ( uooElem != null ) {
						// remove it
						uooElem.remove();
					}
				}
			} else if ( DefaultUnitOfOrder.SYSTEM_GENERATED == decodedValue ) {
				XmlElement paramElem = el.getChildElement( DEFAULT_DELIEVERY_PARAMS, true );
				XmlElement uooElem = paramElem.getChildElement( DEFAULT_UNIT_OF_ORDER, true );
				uooElem.setText( SYSTEM_GENERATED );
			} else if ( DefaultUnitOfOrder.USER_GENERATED == decodedValue ) {
				XmlElement paramElem = el.getChildElement( DEFAULT_DELIEVERY_PARAMS, true );
				XmlElement uooElem = paramElem.getChildElement( DEFAULT_UNIT_OF_ORDER, true );
				// Choosing user-generated only blanks the ".System" marker; any other text already
				// in the element is left unchanged.
				if ( uooElem.getText().equals( SYSTEM_GENERATED ) ) {
					uooElem.setText( "" );
				}
			}
		}
	}	
}

/*
 * Converts between a method element's method-name and method-params children and one display
 * string such as "foo(int,long)". Reading joins the parameter texts into parentheses after the
 * name, and writing splits such a string back apart, replacing any existing parameter list.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import java.util.ArrayList;
import java.util.List;

import oracle.eclipse.tools.common.util.StringUtil;

import org.eclipse.sapphire.modeling.xml.XmlElement;
import org.eclipse.sapphire.modeling.xml.XmlValueBindingImpl;

/**
 * MethodNameBinding implementation.
 * 
 */
public class MethodNameBinding extends XmlValueBindingImpl {

    /**
     * Node names in the XML document.
     */
    private static final String METHOD_NAME = "method-name"; //$NON-NLS-1$
    private static final String METHOD_PARAMS = "method-params"; //$NON-NLS-1$
    private static final String METHOD_PARAM = "method-param"; //$NON-NLS-1$
    
    /**
     * Construct the method name binding.
     */
    public MethodNameBinding() {
    }
    
    /**
     * Gives null when there is no element or no method-name child, so a method-params child with
     * no name is never shown.
     */
    public String read() {
        List<String> paramList = new ArrayList<String>();
        
        XmlElement el = xml(false);
        XmlElement name = el != null ? el.getChildElement(METHOD_NAME, false) : null;
        
        if (name != null) {
            String nameStr = name.getText();
            // An empty name or the "*" wildcard comes back bare, without parentheses, even if
            // method-params children exist.
            if (nameStr == null || nameStr.length() == 0 || "*".equals(nameStr)) { //$NON-NLS-1$
                return nameStr;
            }
            
            StringBuilder buf = new StringBuilder();
            buf.append(nameStr);
            buf.append('(');
            
            // With no method-params child the result still has empty parentheses, e.g. "foo()".
            XmlElement params = el.getChildElement(METHOD_PARAMS, false);
            if (params != null) {
                for (XmlElement param : params.getChildElements(METHOD_PARAM)) {
                    paramList.add(param.getText());
                }
                // Parameter texts are joined with commas in document order, e.g. "int" and "long"
                // give "foo(int,long)".
                buf.append(StringUtil.join(paramList, ','));
            }
            
            buf.append(')');
            
            return buf.toString();
        }
        
        return null;
    }

    public void write(String value) {
        XmlElement el = xml(true);
        if (el != null) {
            int index = (value == null ? -1 : value.indexOf('('));
            int index2 = (value == null ? -1 : value.indexOf(')'));
            // index must be above 0, so "(int)" has no name before the parenthesis and is stored
            // whole as a simple name; ")x(" fails index2 > index the same way.
            if (index > 0 && index2 > 0 && index2 > index) {
                // we have complex name.
                String nameStr = value.substring(0, index);
                // For "foo(int,long)" index is 3 and index2 is 12, giving name "foo" and params
                // "int,long"; any text after the closing parenthesis is dropped.
                String paramsStr = value.substring(index + 1, index2);
                
                XmlElement name = el.getChildElement(METHOD_NAME, true);
                name.setText(nameStr);
                
                List<String> paramList = StringUtil.split(paramsStr, ',');
                
                XmlElement params = el.getChildElement(METHOD_PARAMS, false);
                if (params != null) {
                    // The old list is removed before rebuilding, so parameters are never merged
                    // with stale ones.
                    params.remove();
                }
                
                // When the split yields no parameters, no method-params element is written.
                if (! paramList.isEmpty()) {
                    
                    XmlElement newParams = el.getChildElement(METHOD_PARAMS, true);
                    
                    for (String param : paramList) {
                        XmlElement child = newParams.addChildElement(METHOD_PARAM);
                        child.setText(param);
                    }
                }
            }
            else {
                // we have simple name.
                if (value == null || value.length() == 0) {
                    XmlElement name = el.getChildElement( METHOD_NAME, false );
                    
                    // Clear it out if it exists
                    if (name != null) {
                        name.remove();
                    }
                }
                else {
                    XmlElement name = el.getChildElement(METHOD_NAME, true);
                    
                    if (name != null) {
                        name.setText(value);
                    }
                }

                // A simple name always clears the parameter list.
                XmlElement params = el.getChildElement(METHOD_PARAMS, false);
                if (params != null) {
                    params.remove();
                }
            }
        }
    }
}

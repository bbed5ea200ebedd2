/*
 * Writes a shared class loader contribution's folder: "ALL" removes the dir attribute, other
 * values use the standard binding, and every child element is removed afterwards.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import org.eclipse.sapphire.modeling.xml.StandardXmlValueBindingImpl;
import org.eclipse.sapphire.modeling.xml.XmlElement;

public final class SharedClassLoaderContributionFolderBinding extends StandardXmlValueBindingImpl {

    @Override
    public void write( final String value ) {
        final XmlElement xml = xml( true );

        if( "ALL".equals( value ) ) {
            xml.setAttributeText( "dir", null, true );
        } 
        else {
            super.write( value );
        }
        
        for( XmlElement child : xml.getChildElements() ) {
            child.remove();
        }
    }

}

/*
 * Keeps a WebLogic descriptor's root namespace and schema location in step with its server version
 * property. On each property content event it finds the nearest descriptor and converts its server
 * version. It then looks up the descriptor info for that version and rewrites the document's
 * namespace when the namespace or the schema location differs. A version that does not convert, or
 * has no descriptor info, leaves the document untouched.
 */
package oracle.eclipse.tools.weblogic.descriptors.common.internal;

import oracle.eclipse.tools.weblogic.WebLogicDescriptorInfo;
import oracle.eclipse.tools.weblogic.WebLogicDescriptorType;
import oracle.eclipse.tools.weblogic.WebLogicServerVersion;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicDescriptor;

import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.PropertyContentEvent;
import org.eclipse.sapphire.modeling.xml.XmlElement;
import org.eclipse.sapphire.modeling.xml.XmlResource;
import org.eclipse.sapphire.modeling.xml.XmlUtil;
import org.w3c.dom.Document;

public final class WebLogicServerVersionListener

    extends FilteredListener<PropertyContentEvent>

{

    @Override
    
    protected void handleTypedEvent( final PropertyContentEvent event ) {

        // The descriptor is found by walking up from the element of the changed property.
        final IWebLogicDescriptor descriptor = event.property().element().nearest( IWebLogicDescriptor.class );

        final WebLogicServerVersion version = WebLogicServerVersion.convert( descriptor.getServerVersion().content() );

        if( version != null ) {

            final WebLogicDescriptorType descriptorType = WebLogicDescriptorType.getDescriptorType( descriptor );

            final WebLogicDescriptorInfo dinfo = descriptorType.getDescriptorInfo( version );

            if( dinfo != null ) {

                // Passing true creates the root element if it is absent, so a namespace is always
                // available to compare.
                final XmlElement element = descriptor.adapt( XmlResource.class ).getXmlElement( true );

                final String currentNamespace = element.getNamespace();

                final String expectedNamespace = dinfo.getNamespace();

                final String expectedSchemaLocation = dinfo.getSchemaLocation();

                boolean namespaceChangeNeeded = false;

                if( currentNamespace.equals( expectedNamespace ) ) {

                    final String currentSchemaLocation = element.getSchemaLocation();

                    // Even when the namespace already matches, a missing or different schema
                    // location still triggers the rewrite.
                    if( currentSchemaLocation == null || ! currentSchemaLocation.equals( expectedSchemaLocation ) ) {

                        namespaceChangeNeeded = true;

                    }

                }

                else {

                    namespaceChangeNeeded = true;

                }

                if( namespaceChangeNeeded ) {

                    final Document document = descriptor.adapt( XmlResource.class ).getXmlElement().getDomNode().getOwnerDocument();

                    // The rewrite covers the whole owning document, from the current namespace to
                    // the expected one, together with the expected schema location.
                    XmlUtil.changeNamespace( document, currentNamespace, expectedNamespace, expectedSchemaLocation );

                }

            }

        }

    }

}

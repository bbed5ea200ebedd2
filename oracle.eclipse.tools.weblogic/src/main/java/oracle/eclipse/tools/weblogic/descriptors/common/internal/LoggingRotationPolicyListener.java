/*
 * When a content event fires on a property of a logging configuration, reads its rotation policy
 * and deletes the child elements of its XML element that the policy does not use. The stored XML
 * then keeps only the settings that still apply.
 */
package oracle.eclipse.tools.weblogic.descriptors.common.internal;

import oracle.eclipse.tools.weblogic.descriptors.common.ILoggingConfiguration;
import oracle.eclipse.tools.weblogic.descriptors.common.LogFileRotationPolicy;

import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.PropertyContentEvent;
import org.eclipse.sapphire.modeling.xml.XmlElement;
import org.eclipse.sapphire.modeling.xml.XmlResource;

/**
 * Removes the logging elements that do not apply to the selected rotation policy.
 */
public class LoggingRotationPolicyListener extends FilteredListener<PropertyContentEvent> {
    @Override
    protected void handleTypedEvent(PropertyContentEvent event) {
        // The cast assumes the listener is attached to a property of an ILoggingConfiguration; any
        // other element type throws ClassCastException.
        ILoggingConfiguration configuration = (ILoggingConfiguration)event.property().element();
        XmlResource xmlResource = configuration.adapt( XmlResource.class );
        XmlElement xmlElement = xmlResource.getXmlElement();
        // With no element there is nothing to prune.
        if (xmlElement != null) {
            // A policy not matched below, or null content, leaves the XML unchanged.
            LogFileRotationPolicy metadata = configuration.getLogFileRotationPolicy().content() ;
            // NONE removes every rotation setting.
            if (metadata == LogFileRotationPolicy.NONE) {
                xmlElement.removeChildNode("file-size-limit");
                xmlElement.removeChildNode("log-file-rotation-dir");
                xmlElement.removeChildNode("rotate-log-on-startup");
                xmlElement.removeChildNode("number-of-files-limited");
                xmlElement.removeChildNode("rotation-time");
                xmlElement.removeChildNode("file-time-span");
                xmlElement.removeChildNode("file-count");
            }
            else if(metadata == LogFileRotationPolicy.BYSIZE) {
                // Size-based rotation keeps the size limit, directory and file-count settings but
                // drops the time-based ones.
                xmlElement.removeChildNode("rotation-time");
                xmlElement.removeChildNode("file-time-span");
            }
            else if(metadata == LogFileRotationPolicy.BYTIME) {
                // Time-based rotation drops only the size limit, so rotation-time and
                // file-time-span stay.
                xmlElement.removeChildNode("file-size-limit");
            }
        }
    }
}

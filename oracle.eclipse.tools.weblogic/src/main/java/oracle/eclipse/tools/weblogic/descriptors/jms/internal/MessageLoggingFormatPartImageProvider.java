/*
 * Chooses an icon path for a message logging format part from its name text. The names "%body%",
 * "%header%" and "%properties%", along with the system header and system property names listed on
 * IMessageLoggingFormatPart, each map to their own image. Any other name, a null name text, and
 * the type-level lookup all fall back to the custom-property image.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.IMessageLoggingFormatPart;

import org.eclipse.sapphire.modeling.IModelElement;
import org.eclipse.sapphire.modeling.ModelElementType;
import org.eclipse.sapphire.modeling.annotations.ImageProvider;

public final class MessageLoggingFormatPartImageProvider extends ImageProvider
{
    final private static String IMG_BODY = "oracle.eclipse.tools.weblogic/images/descriptors/jms/message-body.png";
    final private static String IMG_HEADERS = "oracle.eclipse.tools.weblogic/images/descriptors/jms/message-header.png";
    final private static String IMG_PROPERTY = "oracle.eclipse.tools.weblogic/images/descriptors/jms/message-property.png";
    final private static String IMG_PROPERTY_CUSTOM = "oracle.eclipse.tools.weblogic/images/descriptors/jms/message-custom-property.png";
        
    /**
     * With only the type available there is no name to inspect, so the custom-property image is
     * used.
     */
    public String getSmallImagePath(ModelElementType type)
    {
        return IMG_PROPERTY_CUSTOM;
    }

    public String getSmallImagePath(IModelElement element)
    {
        // The element is cast to IMessageLoggingFormatPart, and its name text decides the image.
        String entry = ((IMessageLoggingFormatPart) element).getName().getText();

        if (entry != null)
        {
           if ("%body%".equals(entry))
           {
               return IMG_BODY;
           }
           else if ("%header%".equals(entry) || IMessageLoggingFormatPart.SYSTEM_HEADERS.contains(entry))
           {
               return IMG_HEADERS;
           }
           else if ("%properties%".equals(entry) || IMessageLoggingFormatPart.SYSTEM_PROPERTIES.contains(entry))
           {
               return IMG_PROPERTY;
           }
        }

        return IMG_PROPERTY_CUSTOM;
    }
}

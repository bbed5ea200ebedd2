/*
 * Exposes one bit, or a set of bits, of the integer in jdbc-connection-pool-params/profile-type as
 * a boolean-like string property. init() reads the mask from the first parameter of the property's
 * CustomXmlValueBinding annotation. read() returns "true" when any mask bit is set and null
 * otherwise, and write() sets or clears those bits while keeping the others. Properties with
 * different masks can therefore share one profile-type element without overwriting each other's
 * bits.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc.internal;

import org.eclipse.sapphire.Property;
import org.eclipse.sapphire.modeling.xml.XmlElement;
import org.eclipse.sapphire.modeling.xml.XmlNode;
import org.eclipse.sapphire.modeling.xml.XmlValueBindingImpl;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlValueBinding;

public class ProfileTypeBinding extends XmlValueBindingImpl {

    private static final String CONNECTION_POOL_PARAMS_PATH = "jdbc-connection-pool-params"; //$NON-NLS-1$

    private static final String PROFILE_TYPE_PATH = "profile-type"; //$NON-NLS-1$

    /**
     * Bit mask for this property. It stays 0 when the annotation has no params; read() then always
     * returns null and write() changes no bits.
     */
    private int profileTypeParam = 0;

    /* (non-Javadoc)
     * @see org.eclipse.sapphire.modeling.xml.XmlValueBindingImpl#init(org.eclipse.sapphire
     * .Property)
     */
    @Override
    public void init(final Property property) {
        super.init(property);

        final CustomXmlValueBinding annotation = property.definition()
            .getAnnotation(CustomXmlValueBinding.class);
        final String[] params = annotation.params();

        if (params.length > 0) {
            this.profileTypeParam = Integer.parseInt(params[0]);
        }
    }

    @Override
    public String read() {
        final XmlElement el = xml(false);

        if (el != null) {
            final XmlElement poolParamsEl = el.getChildElement(CONNECTION_POOL_PARAMS_PATH, false);

            if (poolParamsEl != null) {
                final XmlElement profileEl = poolParamsEl.getChildElement(PROFILE_TYPE_PATH, false);

                if (profileEl != null) {
                    final String profileStr = profileEl.getText();

                    int profileVal = 0;

                    try {
                        // Unparseable text, including null text, counts as 0, which reads as
                        // unset.
                        profileVal = Integer.parseInt(profileStr);
                    }
                    catch (NumberFormatException ex) {
                        profileVal = 0; // this is the default value
                    }

                    // check if the profile bits are set or not

                    if ((profileVal >= 0 && profileVal < 256) && ((profileVal & this.profileTypeParam) != 0)) {
                        // Values outside 0 to 255 read as unset. For example, with mask 4, text
                        // "6" gives "true", while text "3" or "260" gives null.
                        return "true"; //$NON-NLS-1$
                    }

                    return null;
                }
            }
        }

        return null;
    }

    @Override
    public void write(final String value) {
        final XmlElement el = xml(true);

        if (el != null) {
            final XmlElement poolParamsEl = el.getChildElement(CONNECTION_POOL_PARAMS_PATH, true);
            final XmlElement profileEl = poolParamsEl.getChildElement(PROFILE_TYPE_PATH, true);

            // read the profile value

            final String profileStr = profileEl.getText();

            int profileVal = 0;

            if (profileStr != null && profileStr.length() > 0) {

                try {
                    profileVal = Integer.parseInt(profileStr);
                }
                catch (NumberFormatException ex) {
                    profileVal = 0; // this is the default value
                }
            }

            // profile can have values between 0 and 255, reset anything beyond if given by
            // user.

            if (profileVal > 255) {
                // An out-of-range stored value is discarded before the bit is applied, so any
                // other bits it held are lost.
                profileVal = 0;
            }

            // Null or "false" clears the mask bits and "true" sets them; any other string leaves
            // the value as parsed. For example, with mask 4, text "3" written with "true" gives 7,
            // and text "4" written with "false" gives 0.
            if (value == null || value.equals("false")) //$NON-NLS-1$
            {
                // set the profile bit to false
                profileVal = profileVal &= ~this.profileTypeParam;
            }
            else if (value.equals("true")) //$NON-NLS-1$
            {
                // update the profile type value
                profileVal |= this.profileTypeParam;
            }

            // update the profile type value in element

            if (profileVal == 0) {
                // A result of 0 removes profile-type instead of writing "0".
                profileEl.remove();
            }
            else {
                profileEl.setText(Integer.toString(profileVal));
            }
        }
    }

    @Override
    public XmlNode getXmlNode() {
        final XmlElement el = xml(false);

        if (el != null) {
            final XmlElement poolParamsEl = el.getChildElement(CONNECTION_POOL_PARAMS_PATH, false);

            if (poolParamsEl != null) {
                return poolParamsEl.getChildElement(PROFILE_TYPE_PATH, false);
            }
        }

        return null;
    }

}

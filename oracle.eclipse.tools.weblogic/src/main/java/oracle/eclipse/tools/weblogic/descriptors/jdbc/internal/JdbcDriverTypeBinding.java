/*
 * Maps a driver-type value onto the global-transactions-protocol element under
 * jdbc-data-source-params. Only the text "TwoPhaseCommit" reads back as the XA driver type; any
 * other text, or no element at all, reads as null. Writing the XA type stores that text, while
 * writing null or the non-XA type removes the protocol element together with the jdbc-xa-params
 * element.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc.internal;

import oracle.eclipse.tools.weblogic.descriptors.jdbc.DriverType;

import org.eclipse.sapphire.modeling.xml.XmlElement;
import org.eclipse.sapphire.modeling.xml.XmlNode;
import org.eclipse.sapphire.modeling.xml.XmlValueBindingImpl;

public final class JdbcDriverTypeBinding extends XmlValueBindingImpl {

    private static final String DATA_SOURCE_PARAMS_PATH = "jdbc-data-source-params"; //$NON-NLS-1$
    private static final String GLOBAL_TRANSACTION_PATH = "global-transactions-protocol"; //$NON-NLS-1$

    private static final String XA_PARAMS_PATH = "jdbc-xa-params"; //$NON-NLS-1$

    private static final String TWO_PHASE_COMMIT = "TwoPhaseCommit"; //$NON-NLS-1$

    @Override
    public String read() {
        final XmlElement el = xml(false);

        if (el != null) {
            final XmlElement dataSourceEl = el.getChildElement(DATA_SOURCE_PARAMS_PATH, false);

            if (dataSourceEl != null) {
                final XmlElement globalTranEl = dataSourceEl.getChildElement(GLOBAL_TRANSACTION_PATH, false);

                if (globalTranEl != null) {
                    final String protocol = globalTranEl.getText();

                    // The match is exact and case-sensitive, so other text such as
                    // "twophasecommit" reads as null.
                    if (protocol.equals(TWO_PHASE_COMMIT)) {
                        return DriverType.XaDriver.toString();
                    }

                    return null;
                }

            }
        }

        return null;
    }

    @Override
    public void write(final String value) {
        // xml(true) and the true flags below create the bound element, jdbc-data-source-params and
        // the protocol element when they are missing, before the value is examined.
        final XmlElement el = xml(true);

        if (el != null) {
            final XmlElement dataSourceEl = el.getChildElement(DATA_SOURCE_PARAMS_PATH, true);

            final XmlElement transactionEl = dataSourceEl.getChildElement(GLOBAL_TRANSACTION_PATH, true);

            if (value != null && (!value.equals(DriverType.NonXaDriver.toString()))) {
                if (value.equals(DriverType.XaDriver.toString())) {
                    transactionEl.setText(TWO_PHASE_COMMIT);
                }
            }
            else {
                // Null and the non-XA type both clear the setting. jdbc-xa-params is looked up on
                // the bound element itself, not under jdbc-data-source-params.
                transactionEl.remove();

                // Delete the xa Params element as well
                final XmlElement xaEl = el.getChildElement(XA_PARAMS_PATH, false);

                if (xaEl != null) {
                    xaEl.remove();
                }
            }
        }
    }

    @Override
    public XmlNode getXmlNode() {
        final XmlElement el = xml(false);

        if (el != null) {
            final XmlElement dataSourceEl = el.getChildElement(DATA_SOURCE_PARAMS_PATH, false);

            if (dataSourceEl != null) {
                return dataSourceEl.getChildElement(GLOBAL_TRANSACTION_PATH, false);
            }

        }

        return null;
    }

}

/*
 * Presents the global transactions protocol element, found under jdbc-data-source-params, as a
 * boolean-like string value. read maps a known protocol to "true" and everything else to null,
 * write turns false or null into "None" and true into a protocol while keeping one already chosen,
 * and getXmlNode locates the same element without creating it.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc.internal;

import oracle.eclipse.tools.weblogic.descriptors.jdbc.GlobalTransactionProtocol;

import org.eclipse.sapphire.modeling.xml.XmlElement;
import org.eclipse.sapphire.modeling.xml.XmlNode;
import org.eclipse.sapphire.modeling.xml.XmlValueBindingImpl;

/**
 * Maps the global transactions protocol element to a boolean "supports global transactions" value.
 */
public class SupportGlobalTransactionBinding extends XmlValueBindingImpl {

	private static final String DATA_SOURCE_PARAMS_PATH = "jdbc-data-source-params";
	private static final String GLOBAL_TRANSACTION_PATH = "global-transactions-protocol";
	private static final String NONE = "None";
	
	@Override
	public String read() {
		
		String returnValue = null;
		
        final XmlElement el = xml( false );
        if( el != null ) {
        	final XmlElement dataSourceEl = el.getChildElement( DATA_SOURCE_PARAMS_PATH, false );
        	if (dataSourceEl != null) {
        		final XmlElement globalTranEl = dataSourceEl.getChildElement( GLOBAL_TRANSACTION_PATH, false );
        		if (globalTranEl != null) {
        			String protocol = globalTranEl.getText();
        			// Only "None" and the three listed protocols are matched; any other text, like
        			// a missing element, also yields null, so read never returns "false".
        			if (protocol.equals(NONE)) {
        				returnValue = null;
        			} 
        			else if (protocol.equals(GlobalTransactionProtocol.EmulateTwoPhaseCommit.toString()) 
        					|| protocol.equals(GlobalTransactionProtocol.LoggingLastResource.toString())
							|| protocol.equals(GlobalTransactionProtocol.OnePhaseCommit.toString())) {
						returnValue = "true";
					}
        		}
        	}
        }
		return returnValue;
	}

	@Override
	public void write(final String value) {
		
		// The true flags ask for missing elements to be created, which is why dataSourceEl and
		// transactionEl are used without null checks.
		final XmlElement el = xml( true );
        if( el != null ) {
        	final XmlElement dataSourceEl = el.getChildElement( DATA_SOURCE_PARAMS_PATH, true );
        	final XmlElement transactionEl = dataSourceEl.getChildElement( GLOBAL_TRANSACTION_PATH, true );
        	
        	if (value == null || (value.equals("false"))) {
        		transactionEl.setText(NONE);
        	} 
        	else {
        		// keep an existing protocol, otherwise default to one-phase commit
        		String protocol = transactionEl.getText();
        		// Example: existing text "LoggingLastResource" with value "true" is left
        		// unchanged, while empty text or "None" becomes OnePhaseCommit.
        		if (protocol == null || protocol.equals("") || protocol.equals(NONE)) {
        			transactionEl.setText(GlobalTransactionProtocol.OnePhaseCommit.toString());
        		}
        	}
        }
	}

	@Override
	public XmlNode getXmlNode() {
		final XmlElement el = xml( false );
        if( el != null ) {
        	final XmlElement dateSourceParamsEl = el.getChildElement( DATA_SOURCE_PARAMS_PATH, false );
        	if (dateSourceParamsEl != null) {
        		return dateSourceParamsEl.getChildElement( GLOBAL_TRANSACTION_PATH, false );
        	}
        }
        return null;
	}

}

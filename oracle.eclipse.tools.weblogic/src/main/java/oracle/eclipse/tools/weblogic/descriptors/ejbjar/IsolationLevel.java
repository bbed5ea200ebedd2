/*
 * Enumerates the transaction isolation levels a descriptor can name, giving each a display label
 * and the exact text that is written to and read from the XML.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar;

import org.eclipse.sapphire.modeling.annotations.EnumSerialization;
import org.eclipse.sapphire.modeling.annotations.Label;

@Label(standard = "isolation level")
public enum IsolationLevel 
{
	/**
	 * The primary EnumSerialization string is the stored form, e.g. TRANSACTION_SERIALIZABLE is
	 * saved as TransactionSerializable; changing it stops existing descriptor text from matching.
	 */
	@Label( standard = "transaction serializable" )
	@EnumSerialization( primary = "TransactionSerializable" )
	TRANSACTION_SERIALIZABLE,
	
	@Label( standard = "transaction read committed" )
	@EnumSerialization( primary = "TransactionReadCommitted" )
	TRANSACTION_READ_COMMITTED,
	
	@Label( standard = "transaction read uncommitted" )
	@EnumSerialization( primary = "TransactionReadUncommitted" )
	TRANSACTION_READ_UNCOMMITTED,
	
	@Label( standard = "transaction repeatable read" )
	@EnumSerialization( primary = "TransactionRepeatableRead" )
	TRANSACTION_REPEATABLE_READ,
	
	/**
	 * The for-update variants differ only by suffixes on the stored text, so matching is done on
	 * the whole string.
	 */
	@Label( standard = "transaction read committed for update" )
	@EnumSerialization( primary = "TransactionReadCommittedForUpdate" )
	TRANSACTION_READ_COMMITTED_FOR_UPDATE,
	
	@Label( standard = "transaction read committed for update no wait" )
	@EnumSerialization( primary = "TransactionReadCommittedForUpdateNoWait" )
	TRANSACTION_READ_COMMITTED_FOR_UPDATE_NO_WAIT
}

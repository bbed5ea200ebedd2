/*
 * Builds two fixed, read-only sets of names: the standard JMS message header fields, and the JMSX
 * and vendor-prefixed system message properties. Each call returns a new set.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

public final class MessageLoggingFormatPartHelper
{
	public static final Set<String> createSystemHeadersSet()
	{
		// A TreeSet iterates in natural string order, so callers see the names sorted rather than
		// in insertion order.
		final Set<String> set = new TreeSet<String>();
		set.add( "JMSCorrelationID" ); //$NON-NLS-1$
		set.add( "JMSDeliveryMode" ); //$NON-NLS-1$
		set.add( "JMSDestination" ); //$NON-NLS-1$
		set.add( "JMSExpiration" ); //$NON-NLS-1$
		set.add( "JMSMessageID" ); //$NON-NLS-1$
		set.add( "JMSPriority" ); //$NON-NLS-1$
		set.add( "JMSRedelivered" ); //$NON-NLS-1$
		set.add( "JMSReplyTo" ); //$NON-NLS-1$
		set.add( "JMSTimestamp" ); //$NON-NLS-1$
		set.add( "JMSType" ); //$NON-NLS-1$
		// Callers get a read-only view; add or remove on it throws UnsupportedOperationException.
		return Collections.unmodifiableSet( set );
	}

	public static final Set<String> createSystemPropertiesSet()
	{
		final Set<String> set = new TreeSet<String>();
		set.add( "JMSXDeliveryCount" ); //$NON-NLS-1$
		set.add( "JMSXUserID" ); //$NON-NLS-1$
		set.add( "JMS_BEA_DeliveryTime" ); //$NON-NLS-1$
		set.add( "JMS_BEA_RedeliveryLimit" ); //$NON-NLS-1$
		set.add( "JMS_BEA_UnitOfOrder" ); //$NON-NLS-1$
		return Collections.unmodifiableSet( set );
	}
}

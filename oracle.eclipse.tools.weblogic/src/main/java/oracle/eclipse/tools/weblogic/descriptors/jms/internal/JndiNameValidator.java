/*
 * Warns when a JNDI name is empty, or when another entry in the same JMS module already uses it.
 * The entries checked are queues, topics, connection factories, and the foreign destinations and
 * foreign connection factories of each foreign server. The first clash found, in that order, is
 * returned. One listener is attached to every JNDI-name path in the descriptor, so an edit to any
 * entry re-runs the check. dispose must detach exactly the paths that initValidationService
 * attached.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicJmsModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.jms.ICommonDestination;
import oracle.eclipse.tools.weblogic.descriptors.jms.IConnectionFactory;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDistributedDestination;
import oracle.eclipse.tools.weblogic.descriptors.jms.IForeignConnectionFactory;
import oracle.eclipse.tools.weblogic.descriptors.jms.IForeignJndiObject;
import oracle.eclipse.tools.weblogic.descriptors.jms.IForeignServer;
import oracle.eclipse.tools.weblogic.descriptors.jms.INamedEntity;
import oracle.eclipse.tools.weblogic.descriptors.jms.IQueueBase;
import oracle.eclipse.tools.weblogic.descriptors.jms.ITopicBase;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.PropertyContentEvent;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;

/**
 * Ensures that the JNDI name is actually set or valid.
 */

public class JndiNameValidator extends ValidationService
{
	/**
	 * The same instance must be handed to detach, so it is kept for dispose.
	 */
	private Listener listener;

	@Override
	protected void initValidationService()
	{
		super.initValidationService();

		this.listener = new FilteredListener< PropertyContentEvent >()
		{
			@Override
			protected void handleTypedEvent( final PropertyContentEvent event )
			{
				// Any content change on a watched path recomputes this value's status, because a
				// duplicate depends on other entries as well as on this one.
				refresh();
			}
		};

		final IWebLogicJmsModuleDescriptor descriptor 
			= context( IWebLogicJmsModuleDescriptor.class );
		// The paths are rooted at the descriptor, so a rename anywhere in the module triggers
		// revalidation, not only a rename of the entry that owns this value.
		descriptor.attach(this.listener, "/Queues/JndiName");
		descriptor.attach(this.listener, "/Topics/JndiName");
		descriptor.attach(this.listener, "/ConnectionFactories/JndiName");
		descriptor.attach(this.listener, "/ForeignServers/ForeignDestinations/LocalJndiName");
		descriptor.attach(this.listener, "/ForeignServers/ForeignConnectionFactories/LocalJndiName");
	}

	@Override
	public void dispose()
	{
		super.dispose();
		
		final IWebLogicJmsModuleDescriptor descriptor 
			= context( IWebLogicJmsModuleDescriptor.class );
		// Each path must match an attach call exactly; otherwise the listener stays registered on
		// that path.
		descriptor.detach(this.listener, "/Queues/JndiName");
		descriptor.detach(this.listener, "/Topics/JndiName");
		descriptor.detach(this.listener, "/ConnectionFactories/JndiName");
		descriptor.detach(this.listener, "/ForeignServers/ForeignDestinations/LocalJndiName");
		descriptor.detach(this.listener, "/ForeignServers/ForeignConnectionFactories/LocalJndiName");
	}

	@Override
	protected Status compute() 
	{
		final Value<?> value = context( Value.class );
		String jndiName = value.text();

		// The enclosing named entity is used in the loops below to skip comparing the entry
		// against its own JNDI name.
		INamedEntity nameEntity = value.element().nearest( INamedEntity.class );

		if( jndiName == null || jndiName.length() == 0 )
		{
			// A missing name is only a warning, not an error, and no duplicate search is done.
			return Status.createWarningStatus( ValidatorResources.useJndi );
		}
		else // value type is set properly to something other than unset
		{
			// Look for another instance of JNDI name
			final Element descriptor = value.root();
			// If the root is not a JMS module descriptor, no search happens and the result is OK.
			if( descriptor instanceof IWebLogicJmsModuleDescriptor )
			{
				final IWebLogicJmsModuleDescriptor jmsDescriptor = (IWebLogicJmsModuleDescriptor) descriptor;
				for( IQueueBase queue : jmsDescriptor.getQueues() )
				{
					if( ! nameEntity.equals( queue ) )
					{
						// Ordinary and distributed queues each declare their own getJndiName,
						// hence the two branches. A queue of neither kind is not compared.
						if( queue instanceof ICommonDestination )
						{
							ICommonDestination dest = (ICommonDestination) queue;
							String name = dest.getJndiName().text();
							if( jndiName.equals( name ) )
							{
								// For example, if queue "OrdersQ" has JNDI name "jms/orders" and
								// this value is also "jms/orders", the warning is sameJndi bound
								// with "OrdersQ".
								return Status.createWarningStatus( ValidatorResources.bind( ValidatorResources.sameJndi,
										queue.getName().text() ) );
							}
						}
						else if (queue instanceof IDistributedDestination )
						{
							IDistributedDestination dest = (IDistributedDestination) queue;
							String name = dest.getJndiName().text();
							if( jndiName.equals( name ) )
							{
								return Status.createWarningStatus( ValidatorResources.bind( ValidatorResources.sameJndi,
										queue.getName().text() ) );
							}
						}
					} // else queue is ourself
				} // for queue

				// Topics are checked the same way as queues, so a queue and a topic that share a
				// JNDI name also clash.
				for( ITopicBase topic : jmsDescriptor.getTopics() )
				{
					if( ! nameEntity.equals( topic ) )
					{
						if( topic instanceof ICommonDestination )
						{
							ICommonDestination dest = (ICommonDestination) topic;
							String name = dest.getJndiName().text();
							if( jndiName.equals( name ) )
							{
								return Status.createWarningStatus( ValidatorResources.bind( ValidatorResources.sameJndi,
										topic.getName().text() ) );
							}
						}
						else if( topic instanceof IDistributedDestination )
						{
							IDistributedDestination dest = (IDistributedDestination) topic;
							String name = dest.getJndiName().text();
							if( jndiName.equals( name ) )
							{
								return Status.createWarningStatus( ValidatorResources.bind( ValidatorResources.sameJndi,
										topic.getName().text() ) );
							}
						}
					} // else topic is ourself
				}

				// Connection factory names share one namespace with destinations, so a factory
				// named like a queue's JNDI name is reported too.
				for( IConnectionFactory connectionFactory : jmsDescriptor.getConnectionFactories() )
				{
					if( ! nameEntity.equals( connectionFactory ) )
					{
						String name = connectionFactory.getJndiName().text();
						if( jndiName.equals( name ) )
						{
							return Status.createWarningStatus( ValidatorResources.bind( ValidatorResources.sameJndi,
									connectionFactory.getName().text() ) );
						}
					}
				}

				// Foreign entries are compared by their local JNDI name, the name bound in this
				// module, not by any remote name.
				for( IForeignServer server : jmsDescriptor.getForeignServers() )
				{
					for(IForeignJndiObject foreignJndi : server.getForeignDestinations())
					{
						if(! nameEntity.equals( foreignJndi ))
						{
							String name = foreignJndi.getLocalJndiName().text();
							if( jndiName.equals( name ) )
							{
								return Status.createWarningStatus( ValidatorResources.bind( ValidatorResources.sameJndi,
										foreignJndi.getName().text() ) );
							}
						}
					}
					for(IForeignConnectionFactory foreignConnectionFactory : server.getForeignConnectionFactories())
					{
						if(! nameEntity.equals( foreignConnectionFactory ))
						{
							String name = foreignConnectionFactory.getLocalJndiName().text();
							if( jndiName.equals( name ) )
							{
								return Status.createWarningStatus( ValidatorResources.bind( ValidatorResources.sameJndi,
										foreignConnectionFactory.getName().text() ) );
							}
						}
					}
				}
			}

			// The OK status is reached only when no other entry of any kind carries the same name.
			return Status.createOkStatus();
		}
	}
}

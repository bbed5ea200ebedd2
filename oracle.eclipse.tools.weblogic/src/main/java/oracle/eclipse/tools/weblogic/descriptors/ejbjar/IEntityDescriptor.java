/*
 * Models an entity bean's descriptor settings as Sapphire properties. The inherited pool and timer
 * properties are rebound under entity-descriptor, and the EJB name gets a values-provider service.
 * Two implied children, clustering and persistence, are bound at entity-descriptor, so their own
 * relative paths resolve beneath it. The EntityCache choice decides which cache settings are
 * editable: ENTITY_CACHE enables the entity-cache group and ENTITY_CACHE_REF enables the
 * entity-cache-ref group. Three settings with a custom binding carry no enablement condition. The
 * getters and setters at the end are the typed accessors for these properties.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar;

import oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal.CmpEntityEnabler;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal.EjbNameEntityValuesProvider;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal.EjbNameReadonlyEntityValuesProvider;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal.EntityCacheBinding;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal.EntityCacheChoiceBinding;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal.EntityCacheNameValuesProvider;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ImpliedElementProperty;
import org.eclipse.sapphire.Since;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Enablement;
import org.eclipse.sapphire.modeling.annotations.Image;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.NumericRange;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.annotations.Services;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlValueBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

/**
 * Combines the bean, pool and timer property sets. Each inherited property redeclared below keeps
 * its base definition from the parent interface and only adds an XML path or a service here. For
 * example, MaxBeansInFreePool lands at entity-descriptor/pool/max-beans-in-free-pool.
 */
@Label( standard = "entity bean" )
@Image( path = "images/descriptors/ejb/entity-bean.png" )

public interface IEntityDescriptor extends IWeblogicEnterpriseBean, IPool, ITimerDescriptor
{
	/**
	 * Element type that every property below is built on. Field order keeps it initialized before
	 * any of them.
	 */
	ElementType TYPE = new ElementType( IEntityDescriptor.class );

	// *** EjbName ***

	@Service( impl = EjbNameEntityValuesProvider.class )

	ValueProperty PROP_EJB_NAME = new ValueProperty( TYPE, IWeblogicEnterpriseBean.PROP_EJB_NAME );

	//*** MaxBeansInFreePool ***

	@XmlBinding( path = "entity-descriptor/pool/max-beans-in-free-pool" )

	ValueProperty PROP_MAX_BEANS_IN_FREE_POOL = new ValueProperty( TYPE, IPool.PROP_MAX_BEANS_IN_FREE_POOL );

	//*** InitialBeansInFreePool ***

	@XmlBinding( path = "entity-descriptor/pool/initial-beans-in-free-pool" )

	ValueProperty PROP_INITIAL_BEANS_IN_FREE_POOL = new ValueProperty( TYPE, IPool.PROP_INITIAL_BEANS_IN_FREE_POOL );

	//*** IdleTimeoutSeconds ***

	@XmlBinding( path = "entity-descriptor/pool/idle-timeout-seconds" )

	ValueProperty PROP_IDLE_TIMEOUT_SECONDS = new ValueProperty( TYPE, IPool.PROP_IDLE_TIMEOUT_SECONDS );

	// *** PersistentStoreLogicalName ***

	@XmlBinding( path = "entity-descriptor/timer-descriptor/persistent-store-logical-name" )

	ValueProperty PROP_PERSISTENT_STORE_LOGICAL_NAME = new ValueProperty( TYPE, ITimerDescriptor.PROP_PERSISTENT_STORE_LOGICAL_NAME );

	// *** EntityClustering ***

	@Type( base = IEntityClustering.class )
	@XmlBinding( path = "entity-descriptor" )

	ImpliedElementProperty PROP_ENTITY_CLUSTERING = new ImpliedElementProperty( TYPE, "EntityClustering" );

	// *** Persistence ***

	@Type( base = IPersistence.class )
	@XmlBinding( path = "entity-descriptor" )

	ImpliedElementProperty PROP_PERSISTENCE = new ImpliedElementProperty( TYPE, "Persistence" );

	// *** InvalidationTargetEjbName ***

	@XmlBinding( path = "entity-descriptor/invalidation-target/ejb-name" )
	@Label( standard = "invalidation target EJB name" )

	@Services
	(
		value =
		{
			@Service( impl = CmpEntityEnabler.class ),
			@Service( impl = EjbNameReadonlyEntityValuesProvider.class )
		}
	)

	@Documentation
	(
		content =

			"The read-only entity bean to invalidate when this container-managed persistence entity bean is modified."
			+
			"[pbr/]" +
			"Can only be specified for an EJB 2.n container-managed persistence entity beans."
	)

	ValueProperty PROP_INVALIDATION_TARGET_EJB_NAME = new ValueProperty( TYPE, "InvalidationTargetEjbName" );

	// *** EnableDynamicQueries ***

	@Type( base = Boolean.class )
	@XmlBinding( path = "entity-descriptor/enable-dynamic-queries" )
	@Label( standard = "enable dynamic queries" )
	@DefaultValue( text = "true" )
	@Service( impl = CmpEntityEnabler.class )

	@Documentation
	(
		content =

			"Sets to \"true\" to enable dynamic queries."
			+
			"[pbr/]" +
			"Can only be specified for an EJB 2.n container-managed persistence entity beans."
	)

	ValueProperty PROP_ENABLE_DYNAMIC_QUERIES = new ValueProperty( TYPE, "EnableDynamicQueries" );

	// *** EntityCache ***

	@Type( base = EntityCachePolicy.class )
	@CustomXmlValueBinding( impl = EntityCacheChoiceBinding.class )
	@Label( standard = "entity cache" )
	@DefaultValue( text = "ENTITY_CACHE" )

	ValueProperty PROP_ENTITY_CACHE = new ValueProperty( TYPE, "EntityCache" );

	// *** MaxBeansInCache ***

	@Type( base = Integer.class )
	@XmlBinding( path = "entity-descriptor/entity-cache/max-beans-in-cache" )
	@Label( standard = "max beans in cache" )
	@NumericRange( min = "1" )
	@DefaultValue( text = "1000" )
	@Enablement( expr = "${ EntityCache == 'ENTITY_CACHE' }" )

	@Documentation
	(
		content =

			"Specifies the maximum number of objects of this class that are allowed in memory. When " +
			"\"max-bean-in-cache\" is reached, Oracle WebLogic Server passivates some EJB beans that have not " +
			"recently been used by a client."
	)

	ValueProperty PROP_MAX_BEANS_IN_CACHE = new ValueProperty( TYPE, "MaxBeansInCache" );

	// *** MaxQueriesInCache ***

	@Type( base = Integer.class )
	@XmlBinding( path = "entity-descriptor/entity-cache/max-queries-in-cache" )
	@Label( standard = "max queries in cache" )
	@NumericRange( min = "0" )
	@DefaultValue( text = "100" )
	@Enablement( expr = "${ EntityCache == 'ENTITY_CACHE' }" )

	@Documentation
	(
		content =

			"Specifies the maximum number of read-only entity queries to cache at the bean level."
	)

	ValueProperty PROP_MAX_QUERIES_IN_CACHE = new ValueProperty( TYPE, "MaxQueriesInCache" );

	// *** ConcurrencyStrategy ***

	@Type( base = ConcurrencyStrategyParam.class )
	@XmlBinding( path = "entity-descriptor/entity-cache/concurrency-strategy" )
	@Label( standard = "concurrency strategy" )
	@Enablement( expr = "${ EntityCache == 'ENTITY_CACHE' }" )
	@DefaultValue( text = "Database" )

	@Documentation
	(
		content =

			"Specifies how the container should manage concurrent access to an entity bean. " +
			"[ul]" +
			"[li]Exclusive: causes Oracle WebLogic Server to place an exclusive lock on cached entity EJB instances " +
			"when the bean is associated with a transaction. Other requests for the EJB instance are blocked until the " +
			"transaction completes. This option was the default locking behavior for WebLogic Server 3.1 through " +
			"5.1.[/li]" +
			"[li]Database: causes Oracle WebLogic Server to defer locking requests for an entity EJB to the underlying " +
			"datastore. With the \"Database\" concurrency strategy, Oracle WebLogic Server allocates a separate entity bean instance " +
			"and allows locking and caching to be handled by the database. This is the default option.[/li]" +
			"[li]ReadOnly: is used for read-only entity beans. Activates a new instance for each transaction so that requests " +
			"proceed in parallel. Oracle WebLogic Server calls the ejbLoad() method for \"ReadOnly\" beans are based on the " +
			"\"read-timeout-seconds\" parameter.[/li]" +
			"[li]Optimistic: holds no locks in the EJB container or database during a transaction. The EJB " +
			"container verifies that none of the data updated by a transaction has changed before committing the " +
			"transaction. If any updated data has changed, the EJB container rolls back the transaction.[/li]" +
			"[/ul]"
	)

	ValueProperty PROP_CONCURRENCY_STRATEGY = new ValueProperty( TYPE, "ConcurrencyStrategy" );

	// *** DisableReadyInstances ***

	@Type( base = Boolean.class )
	@XmlBinding( path = "entity-descriptor/entity-cache/disable-ready-instances" )
	@Label( standard = "disable ready instances" )
	@DefaultValue( text = "false" )
	@Enablement( expr = "${ EntityCache == 'ENTITY_CACHE' }" )
	@Since( "10.3" )

	@Documentation
	(
		content =

			"When set to \"true\", the EJB bean can be deployed from multiple Oracle WebLogic Servers in a cluster. "
	)

	ValueProperty PROP_DISABLE_READY_INSTANCES = new ValueProperty( TYPE, "DisableReadyInstances" );

	// *** entity-cache-ref ***

	// *** EntityCacheName ***

	@XmlBinding( path = "entity-descriptor/entity-cache-ref/entity-cache-name" )
	@Label( standard = "entity cache name" )
	@Required
	@Enablement( expr = "${ EntityCache == 'ENTITY_CACHE_REF' }" )

	@Service( impl = EntityCacheNameValuesProvider.class )

	@Documentation
	(
		content =

			"Specifies the name assigned to an application-level entity cache in the " +
			"weblogic-application.xml file."
	)

	ValueProperty PROP_ENTITY_CACHE_NAME = new ValueProperty( TYPE, "EntityCacheName" );

	// *** IdleTimeoutSeconds2 ***

	@Type( base = Integer.class )
	@CustomXmlValueBinding( impl = EntityCacheBinding.class )
	@Label( standard = "idle timeout (secs)" )
	@NumericRange( min = "1" )
	@DefaultValue( text = "600" )

	@Documentation
	(
		content =

			"Defines the maximum length of time an EJB bean should remain in the cache."
	)

	ValueProperty PROP_IDLE_TIMEOUT_SECONDS2 = new ValueProperty( TYPE, "IdleTimeoutSeconds2" );

	// *** ReadTimeoutSeconds ***

	@Type( base = Integer.class )
	@CustomXmlValueBinding( impl = EntityCacheBinding.class )
	@Label( standard = "read timeout (secs)" )
	@NumericRange( min = "0" )
	@DefaultValue( text = "600" )

	@Documentation
	(
		content =

			"Specifies the number of seconds between ejbLoad() calls on a read-only entity bean. A value of 0 causes " +
			"Oracle WebLogic Server to call the ejbLoad() method only when the bean is brought into the cache."
	)

	ValueProperty PROP_READ_TIMEOUT_SECONDS = new ValueProperty( TYPE, "ReadTimeoutSeconds" );

	// *** ConcurrencyStrategy2 ***

	@Type( base = ConcurrencyStrategyParam.class )
	@XmlBinding( path = "entity-descriptor/entity-cache-ref/concurrency-strategy" )
	@Label( standard = "concurrency strategy" )
	@Enablement( expr = "${ EntityCache == 'ENTITY_CACHE_REF' }" )
	@DefaultValue( text = "Database" )

	@Documentation
	(
		content =

			"Specifies how the container should manage concurrent access to an entity bean."
	)

	ValueProperty PROP_CONCURRENCY_STRATEGY2 = new ValueProperty( TYPE, "ConcurrencyStrategy2" );

	// *** CacheBetweenTransactions ***

	@Type( base = Boolean.class )
	@CustomXmlValueBinding( impl = EntityCacheBinding.class )
	@Label( standard = "cache between transactions" )
	@DefaultValue( text = "false" )

	@Documentation
	(
		content =

			"Specify \"true\" to enable the EJB container to perform long-term caching of the data. " +
			"Specify \"false\" to enable the EJB container to perform short term caching of the data."
	)

	ValueProperty PROP_CACHE_BETWEEN_TRANSACTIONS = new ValueProperty( TYPE, "CacheBetweenTransactions" );

	// *** EstimatedBeanSize ***

	@Type( base = Integer.class )
	@XmlBinding( path = "entity-descriptor/entity-cache-ref/estimated-bean-size" )
	@Label( standard = "estimated bean size (bytes)" )
	@Enablement( expr = "${ EntityCache == 'ENTITY_CACHE_REF' }" )
	@NumericRange( min = "1" )
	@DefaultValue( text = "100" )

	@Documentation
	(
		content =

			"Specifies the estimated average size of the instances of an entity bean " +
			"in bytes."
	)

	ValueProperty PROP_ESTIMATED_BEAN_SIZE = new ValueProperty( TYPE, "EstimatedBeanSize" );


	// *** Getters and Setters ***

	IEntityClustering getEntityClustering();
	/**
	 * Implied child bound at entity-descriptor, so IPersistence paths are read relative to that
	 * element. Being implied, it exists without being created and has no setter. The clustering
	 * child works the same way: its relative path entity-clustering/home-is-clusterable ends up at
	 * entity-descriptor/entity-clustering/home-is-clusterable.
	 */
	IPersistence getPersistence();
	/**
	 * Name of another bean, with choices offered by EjbNameReadonlyEntityValuesProvider.
	 * CmpEntityEnabler decides whether it is editable. There is no default, so an absent element
	 * gives null content.
	 */
	Value<String> getInvalidationTargetEjbName();
	void setInvalidationTargetEjbName( String value );
	/**
	 * Reads true when the enable-dynamic-queries element is absent, from its default. Its
	 * enablement comes from the same CmpEntityEnabler as the invalidation target.
	 */
	Value<Boolean> getEnableDynamicQueries();
	/**
	 * Each typed property has two setters. This String form takes raw text that is converted to
	 * the property type; the next one takes the typed value. The same pairing repeats for the
	 * properties below.
	 */
	void setEnableDynamicQueries( String value );
	void setEnableDynamicQueries( Boolean value );
	/**
	 * Current cache choice, ENTITY_CACHE by default, read and written through
	 * EntityCacheChoiceBinding rather than a fixed path. The enablement expressions below compare
	 * against its value: switching to ENTITY_CACHE_REF disables MaxBeansInCache and enables
	 * EntityCacheName.
	 */
	Value<EntityCachePolicy> getEntityCache();
	void setEntityCache( String value );
	void setEntityCache( EntityCachePolicy value );
	/**
	 * At least 1, default 1000, stored under entity-descriptor/entity-cache. It is editable only
	 * while EntityCache is ENTITY_CACHE, and a value of 0 falls outside the range.
	 */
	Value<Integer> getMaxBeansInCache();
	void setMaxBeansInCache( String value );
	void setMaxBeansInCache( Integer value );
	/**
	 * At least 0, default 100. Zero is in range here, unlike MaxBeansInCache, whose minimum is 1.
	 */
	Value<Integer> getMaxQueriesInCache();
	void setMaxQueriesInCache( String value );
	void setMaxQueriesInCache( Integer value );
	/**
	 * Strategy for the entity-cache group, default Database. ConcurrencyStrategy2 uses the same
	 * enumeration under entity-cache-ref, and only one of the two is enabled for a given
	 * EntityCache choice.
	 */
	Value<ConcurrencyStrategyParam> getConcurrencyStrategy();
	void setConcurrencyStrategy( String value );
	void setConcurrencyStrategy( ConcurrencyStrategyParam value );
	/**
	 * Default false, under entity-descriptor/entity-cache, and editable only with ENTITY_CACHE.
	 */
	Value<Boolean> getDisableReadyInstances();
	void setDisableReadyInstances( String value );
	void setDisableReadyInstances( Boolean value );
	/**
	 * Marked required and enabled only with ENTITY_CACHE_REF. Candidate names come from
	 * EntityCacheNameValuesProvider.
	 */
	Value<String> getEntityCacheName();
	void setEntityCacheName( String value );
	/**
	 * Separate from the pool's IdleTimeoutSeconds. This one is at least 1, defaults to 600, has no
	 * enablement condition, and is located in XML by EntityCacheBinding rather than by a fixed
	 * path.
	 */
	Value<Integer> getIdleTimeoutSeconds2();
	void setIdleTimeoutSeconds2( String value );
	void setIdleTimeoutSeconds2( Integer value );
	/**
	 * At least 0 seconds, default 600. Persisted through EntityCacheBinding like
	 * IdleTimeoutSeconds2.
	 */
	Value<Integer> getReadTimeoutSeconds();
	void setReadTimeoutSeconds( String value );
	void setReadTimeoutSeconds( Integer value );
	/**
	 * Same default, Database, as the entity-cache strategy, but bound under entity-cache-ref and
	 * enabled only with ENTITY_CACHE_REF.
	 */
	Value<ConcurrencyStrategyParam> getConcurrencyStrategy2();
	void setConcurrencyStrategy2( String value );
	void setConcurrencyStrategy2( ConcurrencyStrategyParam value );
	/**
	 * Boolean, default false, also routed through EntityCacheBinding. It has no enablement
	 * condition, so no cache choice disables it.
	 */
	Value<Boolean> getCacheBetweenTransactions();
	void setCacheBetweenTransactions( String value );
	void setCacheBetweenTransactions( Boolean value );
	/**
	 * Size in bytes, at least 1 and default 100, stored under entity-descriptor/entity-cache-ref.
	 * It is enabled only with ENTITY_CACHE_REF.
	 */
	Value<Integer> getEstimatedBeanSize();
	void setEstimatedBeanSize( String value );
	void setEstimatedBeanSize( Integer value );
}

/*
 * Models an application-level entity bean cache: a required, unique name, a caching strategy, a
 * query limit, and a maximum size paired with its units. The name, strategy and query limit bind
 * to plain child elements. The size and its units go through custom bindings, so
 * EntityCacheMaxCacheSizeBinding and EntityCacheMaxCacheSizeUnitsBinding decide their XML form.
 * The size only has meaning together with the units: with both defaults, the limit reads as 1000
 * beans.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import oracle.eclipse.tools.weblogic.descriptors.app.internal.EntityCacheMaxCacheSizeBinding;
import oracle.eclipse.tools.weblogic.descriptors.app.internal.EntityCacheMaxCacheSizeUnitsBinding;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Unique;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.NumericRange;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlValueBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

@Label(standard = "entity cache")
public interface IEntityCache extends Element
{
	ElementType TYPE = new ElementType( IEntityCache.class );

	// *** Name ***
	
	@Label(standard="name")
	@Required
	@Unique
    @XmlBinding( path = "entity-cache-name" )
	@Documentation
	(
		content = "Specifies a unique name for an entity bean cache. The name must be unique within an EAR file and may not be an empty String."
	)
	ValueProperty PROP_NAME = new ValueProperty( TYPE, "Name" );
	
	/**
	 * Unique is checked among sibling entity caches in the same list, so caches that share a name
	 * are flagged. Required rejects a name that is absent or empty.
	 */
	Value< String > getName();
	void setName( String value );

	// *** CachingStrategy ***
	
	@Type( base = EntityCachingStrategy.class )
	@Label(standard="caching strategy ")
	@DefaultValue(text="MultiVersion")
    @XmlBinding( path = "caching-strategy" )
	@Documentation
	(
		content = 
			"Specifies the general strategy that the EJB container uses to manage entity bean instances " +
			"in a particular application-level cache. A cache buffers entity bean instances in memory and " +
			"associates them with their primary key value.[pbr/]" +
			"There are two available caching strategies:[ul]" +
				"[li]Exclusive: caches a single bean instance in memory for each primary key value. " +
					"This unique instance is typically locked using the EJB container’s exclusive locking when it is in use, so that " +
					"only one transaction can use the instance at a time.[/li]" +
				"[li]MultiVersion: caches multiple bean instances in memory for a given primary key value. " +
					"Each instance can be used by a different transaction concurrently.[/li][/ul]"
	)
	ValueProperty PROP_CACHING_STRATEGY = new ValueProperty( TYPE, "CachingStrategy" );
	
	/**
	 * An absent caching-strategy element reads as MultiVersion, parsed into EntityCachingStrategy.
	 * The text setter accepts any string and leaves it to validation to judge.
	 */
	Value< EntityCachingStrategy > getCachingStrategy();
	void setCachingStrategy( String value );
	void setCachingStrategy( EntityCachingStrategy value );

	// *** MaxQueriesInCache ***
	
    @Type( base = Integer.class )
	@Label(standard="maximum SQL queries")
    @XmlBinding( path = "max-queries-in-cache" )
    @NumericRange( min="0" )
    @DefaultValue( text="100" )
	@Documentation
	(
		content = "Specifies the maximum SQL queries that can be present in the entity cache at a given moment."
	)
	ValueProperty PROP_MAX_QUERIES_IN_CACHE = new ValueProperty( TYPE, "MaxQueriesInCache" );
	
	/**
	 * Zero is accepted, negative values fail validation, and an absent element reads as 100.
	 */
	Value< Integer > getMaxQueriesInCache();
	void setMaxQueriesInCache( String value );
	void setMaxQueriesInCache( Integer value );

	// *** MaxCacheSize ***
	
    @Type( base = Integer.class )
	@Label(standard="maximum cache size")
    @DefaultValue( text="1000" )
    @NumericRange( min="1" )
    @CustomXmlValueBinding( impl = EntityCacheMaxCacheSizeBinding.class )
	@Documentation
	(
		content = "Specifies a limit on the size of an entity cache in terms of memory footprint (expressed either " +
				    "in bytes or megabytes), or in terms of the number of beans. If specified in terms of " +
				    "memory footprint, the bean provider should provide an estimate of the average size " +
				    "of a bean in the weblogic-ejb-jar.xml descriptor. By default, a bean is assumed to " +
				    "have an average size of 100 bytes."
	)
	ValueProperty PROP_MAX_CACHE_SIZE = new ValueProperty( TYPE, "MaxCacheSize" );
	
	/**
	 * The minimum is 1, with no upper bound. The number is read in whatever units
	 * getMaxCacheSizeUnits reports, so changing only the units changes the effective limit: for
	 * example, 1000 BEANS versus 1000 of a memory-footprint unit.
	 */
	Value< Integer > getMaxCacheSize();
	void setMaxCacheSize( String value );
	void setMaxCacheSize( Integer value );

	// *** MaxCacheSizeUnits ***
	
    @Type( base = EntityCacheSizeUnits.class )
	@Label(standard="maximum cache size units")
    @DefaultValue( text = "BEANS" )
    @CustomXmlValueBinding( impl = EntityCacheMaxCacheSizeUnitsBinding.class )
	@Documentation
	(
		content = "Specifies the units used for setting the maximum entity cache size. Max entity cache size can " +
			"be specified in terms of memory footprint (expressed either in bytes or megabytes) or in terms " +
			"of the number of beans. If specified in terms of memory footprint, the bean provider should " +
			"provide an estimate of the average size of a bean in the weblogic-ejb-jar.xml descriptor. By " +
			"default, a bean is assumed to have an average size of 100 bytes."
	)
	ValueProperty PROP_MAX_CACHE_SIZE_UNITS = new ValueProperty( TYPE, "MaxCacheSizeUnits" );
	
	/**
	 * Defaults to BEANS when the units are not set. The custom binding decides where the units are
	 * stored.
	 */
	Value< EntityCacheSizeUnits > getMaxCacheSizeUnits();
	void setMaxCacheSizeUnits( String value );
	void setMaxCacheSizeUnits( EntityCacheSizeUnits value );
}

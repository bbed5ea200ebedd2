/*
 * Declares the model for a JDBC driver parameters block of a server descriptor, as an Eclipse
 * Sapphire element whose properties map onto XML child elements through their annotations. Each
 * property pairs a static ValueProperty constant, which carries the metadata, with a getter that
 * returns a Value wrapper and two setters, one taking raw text and one a typed value. Sapphire
 * reads the annotations to bind, default, range-check and enable each property, so the behavior is
 * set by the annotations rather than by method bodies. Two properties reach into the same
 * prepared-statement child element: the cache size and the nested profiling configuration.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import oracle.eclipse.tools.weblogic.descriptors.app.internal.DatabasePreparedStatementCacheTypeBinding;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ImpliedElementProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Enablement;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.NumericRange;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlValueBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface IDatabaseDriverParameters extends Element
{
	/**
	 * Metadata handle for this element type. Every ValueProperty below registers against it, and
	 * interface fields initialize in textual order, so it must stay declared first.
	 */
	ElementType TYPE = new ElementType( IDatabaseDriverParameters.class );

	// *** RowPrefetchEnabled ***
	
	@Type(base = Boolean.class )
	@XmlBinding(path="row-prefetch-enabled")
	@Label(standard = "enable row prefetching")
	@Documentation
	(
		content =
			"Controls row prefetching between a client and Oracle WebLogic Server for each ResultSet. " +
			"When an external client accesses a database using JDBC through Oracle Weblogic Server, " +
			"row prefetching improves performance by fetching multiple rows from the server to the client " +
			"in one server access. Oracle WebLogic Server will ignore this setting and not " +
			"use row prefetching when the client and Oracle WebLogic Server are in the same JVM." 
	)
	ValueProperty PROP_ROW_PREFETCH_ENABLED = new ValueProperty( TYPE, "RowPrefetchEnabled" );
	
	/**
	 * No default value is declared for this flag, and RowPrefetchSize's enablement expression
	 * reads it.
	 */
	Value<Boolean> isRowPrefetchEnabled();
	/**
	 * The String overload takes raw text, which need not parse as a boolean; the Boolean overload
	 * writes a typed value.
	 */
	void setRowPrefetchEnabled( String value );
	void setRowPrefetchEnabled( Boolean value );

	// *** RowPrefetchSize ***
	
	@Type(base = Integer.class )
	@XmlBinding(path="row-prefetch-size")
	@Label(standard = "row prefetch size")
	@DefaultValue(text="48")
	@NumericRange(min="2", max="65536")
	@Enablement(expr="${ RowPrefetchEnabled }")
	@Documentation
	(
		content =
			"The number of result set rows to prefetch for a client. The optimal value " +
			"depends on the particulars of the query. In general, increasing this number " +
			"will increase performance, until a particular value is reached. At that point, " +
			"further increases do not result in a significant performance increase. " +
			"Very rarely will increased performance result from exceeding 100 rows. " +
			"The default value should be reasonable for most situations."
	)
	ValueProperty PROP_ROW_PREFETCH_SIZE = new ValueProperty( TYPE, "RowPrefetchSize" );
	
	/**
	 * The range is inclusive, so 1 fails validation, 2 and 65536 pass, and 65537 fails. An absent
	 * element reads as 48. Editing is enabled through the RowPrefetchEnabled expression.
	 */
	Value<Integer> getRowPrefetchSize();
	void setRowPrefetchSize( String value );
	void setRowPrefetchSize( Integer value );

	// *** StreamChunkSize ***
	
	@Type(base = Integer.class )
	@XmlBinding(path="stream-chunk-size")
	@Label(standard = "streaming data chunk size ")
	@DefaultValue(text="256")
	@NumericRange(min="1", max="65536")
	@Documentation
	(
		content =
			"Configures data chunk size for streaming datatypes. Streaming datatypes " +
			"(for example, resulting from a call to the getBinaryStream() method) will be " +
			"pulled in the specified-sized chunks from Oracle WebLogic Server " +
			"to the client as needed." 
	)
	ValueProperty PROP_STREAM_CHUNK_SIZE = new ValueProperty( TYPE, "StreamChunkSize" );
	
	/**
	 * This follows the same pattern with a floor of 1: values from 1 through 65536 are valid, 0 is
	 * not, and an absent element reads as 256. It has no enablement condition.
	 */
	Value<Integer> getStreamChunkSize();
	void setStreamChunkSize( String value );
	void setStreamChunkSize( Integer value );

	// *** PreparedStatementCacheType ***
	
	@Type( base = DatabasePreparedStatementCacheType.class )
	@CustomXmlValueBinding( impl = DatabasePreparedStatementCacheTypeBinding.class )
	@Label(standard = "prepared statement cache type")
	@DefaultValue(text="LRU")
	@Documentation
	(
		content =
			"Two different prepared statement cache approaches are available. " +
            "Least Recently Used (LRU) is the default and almost always superior. " + 
            "It means that for a statement cache of size N, " +
            "the most recently used prepared statements will remain in cache, " +
            "and when an N+1 statement is prepared, it will be cached, " +
            "booting out the oldest cache resident, which will be closed. " +
            "Fixed is an alternative method which may find some rare value. " +
			"The first distinct N statements that are prepared are cached indefinitely and " +
			"all subsequent statements are created, used, and closed per invoke (not cached). " +
			"This form might be useful when users have too many statements to cache, and " +
			"they know which they need cached, and can populate the cache as desired."
	)
	ValueProperty PROP_PREPARED_STATEMENT_CACHE_TYPE = new ValueProperty( TYPE, "PreparedStatementCacheType" );
	
	/**
	 * Stored through a custom binding instead of a plain XML path, so
	 * DatabasePreparedStatementCacheTypeBinding decides where the value lives. When it is absent,
	 * the default text LRU is parsed into DatabasePreparedStatementCacheType.
	 */
	Value< DatabasePreparedStatementCacheType > getPreparedStatementCacheType();
	void setPreparedStatementCacheType( String value );
	void setPreparedStatementCacheType( DatabasePreparedStatementCacheType value );

	// *** PreparedStatementCacheSize ***
	
	@Type(base = Integer.class )
	@XmlBinding(path="prepared-statement/cache-size")
	@Label(standard = "prepared statement cache size")
	@DefaultValue(text="10")
	@NumericRange(min="0")
	@Documentation
	(
		content =
			"The number of prepared and callable statements stored in the cache " +
			"for further use. Oracle WebLogic Server can reuse statements " +
			"in the cache without reloading them, which can increase server performance. " +
			"Setting the size of the statement cache to 0 disables it. " +
			"Each connection in the pool has its own cache of statements."
	)
	ValueProperty PROP_PREPARED_STATEMENT_CACHE_SIZE = new ValueProperty( TYPE, "PreparedStatementCacheSize" );
	
	/**
	 * Bound to cache-size inside prepared-statement, the same element the profiling configuration
	 * below binds to, so both edit one XML subtree. Only the lower bound of 0 is checked, and an
	 * absent element reads as 10.
	 */
	Value<Integer> getPreparedStatementCacheSize();
	void setPreparedStatementCacheSize( String value );
	void setPreparedStatementCacheSize( Integer value );

	// *** StatementProfilingEnabled ***
	
	@Type(base = Boolean.class )
	@XmlBinding(path="statement/profiling-enabled")
	@Label(standard = "enable statement profiling")
	@Documentation
	(
		content = "Controls whether or not profiling of SQL statements is enabled."
	)
	ValueProperty PROP_STATEMENT_PROFILING_ENABLED = new ValueProperty( TYPE, "StatementProfilingEnabled" );
	
	/**
	 * The path statement/profiling-enabled nests under a statement element, separate from
	 * prepared-statement. No default is declared.
	 */
	Value<Boolean> isStatementProfilingEnabled();
	void setStatementProfilingEnabled( String value );
	void setStatementProfilingEnabled( Boolean value );
	
	// *** PreparedStatementProfilingConfig ***
	
	@Type(base = IDatabasePreparedStatementProfilingConfig.class )
	@XmlBinding( path = "prepared-statement" )
	ImpliedElementProperty PROP_PREPARED_STATEMENT_PROFILING_CONFIG = new ImpliedElementProperty( TYPE, "PreparedStatementProfilingConfig" );
	
	/**
	 * An implied element property: the nested profiling configuration is bound at
	 * prepared-statement. It has no setter, because the child is reached through this getter and
	 * edited through its own properties.
	 */
	IDatabasePreparedStatementProfilingConfig getPreparedStatementProfilingConfig();
}

/*
 * Models the prepared-statement profiling settings that IDatabaseDriverParameters exposes as an
 * implied child bound at prepared-statement, so each path here resolves inside that element. The
 * properties form an enablement chain: ProfilingEnabled gates CacheThreshold and
 * ParameterLoggingEnabled, and ParameterLoggingEnabled in turn gates MaxParameterLength. Each
 * value follows the Sapphire pattern of a Value getter plus a String setter and a typed setter.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Enablement;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.NumericRange;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface IDatabasePreparedStatementProfilingConfig extends Element
{
	ElementType TYPE = new ElementType( IDatabasePreparedStatementProfilingConfig.class );

	// *** ProfilingEnabled ***
	
	@Type(base = Boolean.class )
	@XmlBinding(path="profiling-enabled")
	@Label(standard = "enable prepared statement profiling")
	@Documentation
	(
		content =
			"Enables profiling of JDBC prepared statement cache. " +
			"When enabled, prepared statement cache profiles are " +
			"stored in external storage for further analysis. " +
			"This is a resource-consuming feature, so it is recommended " +
			"that you disable it on a production server. [br/]" +
			"\t [br/]" +
			"\t The default value is \"false\"."
	)
	ValueProperty PROP_PROFILING_ENABLED = new ValueProperty( TYPE, "ProfilingEnabled" );
	
	/**
	 * No default value annotation is declared on this property. Its state drives the enablement
	 * expressions of CacheThreshold and ParameterLoggingEnabled.
	 */
	Value<Boolean> isProfilingEnabled();
	void setProfilingEnabled( String value );
	void setProfilingEnabled( Boolean value );
	
	// *** CacheThreshold ***
	
	@Type(base = Integer.class )
	@XmlBinding(path="cache-profiling-threshold")
	@Label(standard = "cache threshold")
	@Enablement(expr="${ ProfilingEnabled }")
	@NumericRange(min="0")
	@Documentation
	(
		content =
			"Defines the number of statement requests after which the state of " +
			"the prepared statement cache is logged. This allows control over the " +
			"output volume."
	)
	ValueProperty PROP_CACHE_THRESHOLD = new ValueProperty( TYPE, "CacheThreshold" );
	
	/**
	 * Only a lower bound of 0 is validated, and no default is declared, so an absent
	 * cache-profiling-threshold element gives no value. Enablement follows ProfilingEnabled.
	 */
	Value<Integer> getCacheThreshold();
	void setCacheThreshold( String value );
	void setCacheThreshold( Integer value );

	// *** ParameterLoggingEnabled ***
	
	@Type(base = Boolean.class )
	@XmlBinding(path="parameter-logging-enabled")
	@Label(standard = "enable prepared statement parameter logging")
	@Enablement(expr="${ ProfilingEnabled }")
	@Documentation
	(
		content =
			"During SQL roundtrip profiling it is possible to store values of prepared " +
			"statement parameters. This is a resource-consuming feature, so it is " +
			"recommended that you disable it on a production server."
	)
	ValueProperty PROP_PARAMETER_LOGGING_ENABLED = new ValueProperty( TYPE, "ParameterLoggingEnabled" );
	
	/**
	 * Enabled only while ProfilingEnabled holds. This flag is itself the condition for
	 * MaxParameterLength.
	 */
	Value<Boolean> isParameterLoggingEnabled();
	void setParameterLoggingEnabled( String value );
	void setParameterLoggingEnabled( Boolean value );
	
	// *** MaxParameterLength  ***
	
	@Type(base = Integer.class )
	@XmlBinding(path="max-parameter-length")
	@Label(standard = "max parameter length")
	@Enablement(expr="${ ParameterLoggingEnabled }")
	@NumericRange(min="0")
	@Documentation
	(
		content =
			"During SQL roundtrip profiling it is possible to store values of prepared " +
			"statement parameters. This setting defines maximum length of the String passed " +
			"as a parameter for JDBC SQL roundtrip profiling. This is a resource-consuming " +
			"feature, so you should limit the length of data for a parameter to reduce the " +
			"output volume."
	)
	ValueProperty PROP_MAX_PARAMETER_LENGTH = new ValueProperty( TYPE, "MaxParameterLength" );
	
	/**
	 * Its enablement expression names only ParameterLoggingEnabled. Lengths below 0 fail
	 * validation, and no default is declared.
	 */
	Value<Integer> getMaxParameterLength();
	void setMaxParameterLength( String value );
	void setMaxParameterLength( Integer value );
}

/*
 * Choices for where log output goes: the system log, a separate file, or nowhere, each with its
 * display label.
 */
package oracle.eclipse.tools.weblogic.descriptors.common;

import org.eclipse.sapphire.modeling.annotations.Label;

@Label( standard = "logging policy" )
public enum LoggingPolicy
{
	@Label( standard = "write to system log" )   WRITE_TO_SYSTEM_LOG,
	@Label( standard = "write to separate file" ) WRITE_TO_SEPARATE_FILE,
	@Label( standard = "disable logging" ) DISABLE_LOGGING
}

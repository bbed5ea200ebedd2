/*
 * Choices for rotating a log file; each constant carries the display label the editor shows for
 * it.
 */
package oracle.eclipse.tools.weblogic.descriptors.common;

import org.eclipse.sapphire.modeling.annotations.Label;

@Label( standard = "log file rotation policy" )
public enum LogFileRotationPolicy
{
	@Label( standard = "by size" ) BYSIZE,
	@Label( standard = "by time" ) BYTIME,
	@Label( standard = "no rotation" ) NONE
}

package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.modeling.annotations.Label;

/**
 * <p>
 * Java representation of the stuck thread handling policy.
 * </p>
 * 
 * @generated
 */
@Label( standard = "stuck thread handling policy" )
public enum StuckThreadHandlingPolicy {

	@Label( standard = "none" )
	NONE,

	@Label( standard = "shutdown trigger" )
	SHUTDOWN_TRIGGER,

	@Label( standard = "ignore stuck threads" )
	IGNORE_STUCK_THREADS
}

/*
 * Lists two policy choices for the model.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import org.eclipse.sapphire.modeling.annotations.EnumSerialization;
import org.eclipse.sapphire.modeling.annotations.Label;

@Label( standard = "policy" )
public enum PolicyType {

	/**
	 * FIFO carries no EnumSerialization annotation, unlike Preemptive, which is stored as
	 * Preemptive.
	 */
	@Label(standard="FIFO")	
	FIFO,

	@Label( standard = "preemptive" )
	@EnumSerialization( primary = "Preemptive" )	
	Preemptive,

}

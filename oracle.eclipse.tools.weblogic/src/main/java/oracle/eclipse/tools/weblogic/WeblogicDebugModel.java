/*
 * Holds the WebLogic debug model identifier; the class cannot be instantiated.
 */
package oracle.eclipse.tools.weblogic;

public class WeblogicDebugModel {

	public static final String MODEL_ID = "oracle.eclipse.tools.weblogic.debugger";

	private WeblogicDebugModel() {
	}
}

/*
 * Reads the plugin's instance-scope preference node and exposes one boolean setting, whether to
 * add dependencies by default.
 */
package oracle.eclipse.tools.weblogic;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.service.prefs.Preferences;

/**
 * The Weblogic Tooling Preferences Component
 */
@SuppressWarnings({"restriction","nls"})
public final class WlsToolingPreferences
{   
	public static final String ADD_DEPENDENCIES_DEFAULT = "add.dependencies.default";
	


    public static Preferences getPreferences()
    {
    	return new InstanceScope().getNode("oracle.eclipse.tools.weblogic");  	
    }
    
    public static boolean getDefaultDependencyCreationPref()
    {
    	// The default of true applies whenever the key is absent or not a boolean.
    	return getPreferences().getBoolean(ADD_DEPENDENCIES_DEFAULT, true);
    }
    
}

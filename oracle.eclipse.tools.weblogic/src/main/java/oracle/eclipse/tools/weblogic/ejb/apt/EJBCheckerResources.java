/*
 * An Eclipse NLS message bundle. When the class loads, the static block fills each public static
 * String field from the bundle entry whose key matches the field name. The bundle base name is
 * this class's fully qualified name.
 */
package oracle.eclipse.tools.weblogic.ejb.apt;

import org.eclipse.osgi.util.NLS;

public class EJBCheckerResources extends NLS
{
    public static String noRemoteJNDI;
    public static String noLocalJNDI;
    public static String noRemoteIface;
    public static String noLocalIface;
    public static String noPK;
    public static String remoteMustMatch;
    public static String ejbCreate;
    public static String ejbCreateAndPostCreate;
    public static String jarSettings;
    public static String errorGettingElementValues;

    static 
    {
        // The field values exist only after this call, so it must stay in the static initializer.
        initializeMessages( EJBCheckerResources.class.getName(), EJBCheckerResources.class );
    }

}

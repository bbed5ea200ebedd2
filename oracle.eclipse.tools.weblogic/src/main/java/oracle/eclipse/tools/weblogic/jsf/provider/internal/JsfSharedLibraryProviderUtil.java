/*
 * Holds the shared-library names that select the JSF web.xml handling.
 */
package oracle.eclipse.tools.weblogic.jsf.provider.internal;

public class JsfSharedLibraryProviderUtil
{
    public static final String JSF_SUN_RI_SHARED_LIB_NAME = "jsf-ri";
    public static final String JSF_MYFACES_SHARED_LIB_NAME = "jsf-myfaces";
}

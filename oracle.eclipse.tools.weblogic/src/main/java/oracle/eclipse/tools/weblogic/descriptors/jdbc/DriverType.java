/*
 * Lists whether a JDBC driver is XA or non-XA, with a display label for each.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc;

import org.eclipse.sapphire.modeling.annotations.Label;

@Label( standard = "driver type" )
public enum DriverType 
{
    @Label( standard = "XA driver" )
    XaDriver,
    
    @Label( standard = "non XA driver" )
    NonXaDriver
}

/*
 * Lists the three ways a new JDBC module can be associated; the operation's default value and
 * enablement expression refer to these constant names as text.
 */
package oracle.eclipse.tools.weblogic.descriptors.operations;

import org.eclipse.sapphire.modeling.annotations.Label;

@Label( standard = "WebLogic JDBC configuration association type" )
public enum WebLogicJdbcConfigAssociationMethod
{
    @Label( standard = "reference as a &system module" )
    REFERENCE_AS_SYSTEM_MODULE,
    
    @Label( standard = "&package within an EAR" )
    PACKAGE_WITHIN_EAR,
    
    @Label( standard = "do &not associate" )
    DO_NOT_ASSOCIATE
}

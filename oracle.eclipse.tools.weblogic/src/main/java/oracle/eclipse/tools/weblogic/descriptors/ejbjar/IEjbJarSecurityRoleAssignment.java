/*
 * Ejb-jar variant of a security role assignment that redeclares only the role name, adding a
 * values provider service that supplies candidate role names; all other inherited properties stay
 * as defined.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar;

import oracle.eclipse.tools.weblogic.descriptors.ISecurityRoleAssignment;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal.EjbJarSecurityRoleNameValuesProvider;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Service;

@Label( standard = "security role assignment" )
public interface IEjbJarSecurityRoleAssignment extends ISecurityRoleAssignment
{
    /**
     * Type the redeclared role name property is registered against.
     */
    ElementType TYPE = new ElementType( IEjbJarSecurityRoleAssignment.class );

    // *** RoleName ***
    
    @Service( impl = EjbJarSecurityRoleNameValuesProvider.class )
    ValueProperty PROP_ROLE_NAME = new ValueProperty( TYPE, ISecurityRoleAssignment.PROP_ROLE_NAME );
    
}

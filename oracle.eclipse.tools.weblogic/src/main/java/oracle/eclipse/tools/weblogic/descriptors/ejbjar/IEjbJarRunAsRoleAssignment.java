/*
 * Ejb-jar form of a run-as role assignment. The role name is redeclared to add a values provider
 * service for candidate role names, while the principal name is redeclared with no new
 * annotations.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar;

import oracle.eclipse.tools.weblogic.descriptors.IRunAsRoleAssignment;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal.EjbJarRunAsRoleNameValuesProvider;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Service;

@Label( standard = "run-as role assignments" )
public interface IEjbJarRunAsRoleAssignment extends IRunAsRoleAssignment
{
    /**
     * Type on which both redeclared properties are registered.
     */
    ElementType TYPE = new ElementType( IEjbJarRunAsRoleAssignment.class );

    // *** RoleName ***
    
    @Service( impl = EjbJarRunAsRoleNameValuesProvider.class )
    ValueProperty PROP_ROLE_NAME = new ValueProperty( TYPE, IRunAsRoleAssignment.PROP_ROLE_NAME );
    
    // *** PrincipalName ***
    
    ValueProperty PROP_PRINCIPAL_NAME = new ValueProperty( TYPE, IRunAsRoleAssignment.PROP_PRINCIPAL_NAME );
    
}

/*
 * Models a singleton session bean by combining the enterprise-bean and timer-descriptor models,
 * then specializing three properties for this bean kind. The inherited EJB name gets its own
 * values provider. The timer's persistent store name is rebound under the
 * singleton-session-descriptor element. The clustering settings sit in an implied child element
 * under the same descriptor element.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar;

import oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal.EjbNameSingletonSessionValuesProvider;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ImpliedElementProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Image;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

@Label( standard = "singleton session bean" )
@Image( path =  "images/descriptors/ejb/singleton-session-bean.png" )
public interface ISingletonSession extends IWeblogicEnterpriseBean, ITimerDescriptor
{

    ElementType TYPE = new ElementType( ISingletonSession.class );

    /**
     * Redeclaring the inherited property on this type lets it carry a service specific to
     * singleton session beans while keeping the base definition. The persistent store name below
     * is redeclared in the same way, to move its XML path.
     */
    @Service(impl = EjbNameSingletonSessionValuesProvider.class )
    ValueProperty PROP_EJB_NAME = new ValueProperty( TYPE, IWeblogicEnterpriseBean.PROP_EJB_NAME );
    
    // *** PersistentStoreLogicalName ***
    @XmlBinding( path = "singleton-session-descriptor/timer-descriptor/persistent-store-logical-name" )    
    ValueProperty PROP_PERSISTENT_STORE_LOGICAL_NAME = new ValueProperty( TYPE, ITimerDescriptor.PROP_PERSISTENT_STORE_LOGICAL_NAME );

    // *** SingletonClustering ***
    @Type( base = ISingletonClustering.class )
    @XmlBinding( path = "singleton-session-descriptor/singleton-clustering" )    
    ImpliedElementProperty PROP_SINGLETON_CLUSTERING = new ImpliedElementProperty( TYPE, "SingletonClustering" );
    
    /**
     * Because the property is implied, the getter returns the ISingletonClustering element itself
     * rather than a handle. That element reads and writes under
     * singleton-session-descriptor/singleton-clustering.
     */
    ISingletonClustering getSingletonClustering();    
}

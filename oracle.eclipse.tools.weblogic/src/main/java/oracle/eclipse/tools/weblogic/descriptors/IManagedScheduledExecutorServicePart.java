/*
 * Holds the list of managed-scheduled-executor-service elements, each read as an
 * IManagedScheduledExecutorService and so carrying the same properties as a plain executor service
 * entry.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Since;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;

public interface IManagedScheduledExecutorServicePart {

	ElementType TYPE = new ElementType( IManagedScheduledExecutorServicePart.class );

    /**
     * Tagged with 12.2.1 through Since, like the other managed service lists.
     */
    @Label ( standard = "managed scheduled executor services" )
    @Type ( base = IManagedScheduledExecutorService.class )
	@Since( "12.2.1" )
    @XmlListBinding ( mappings = { @XmlListBinding.Mapping ( element = "managed-scheduled-executor-service", type = IManagedScheduledExecutorService.class )} )

    ListProperty PROP_MANAGED_SCHEDULED_EXECUTOR_SERVICES = new ListProperty( TYPE, "ManagedScheduledExecutorServices" );

    ElementList< IManagedScheduledExecutorService > getManagedScheduledExecutorServices();

}

/*
 * Wraps the list of managed-executor-service elements in a descriptor, each read as an
 * IManagedExecutorService; the block comment above shows the XML shape of one entry.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Since;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;

/*
 * <managed-executor-service>
    <name>DefaultManagedExecutorService</name>
    <max-concurrent-long-running-requests>10</max-concurrent-long-running-requests>
    <long-running-priority>5</long-running-priority>
</managed-executor-service>
 */
public interface IManagedExecutorServicePart {
	ElementType TYPE = new ElementType( IManagedExecutorServicePart.class );

	/**
	 * The Since annotation tags this list with version 12.2.1; each list element is created as an
	 * IManagedExecutorService.
	 */
	@Label ( standard = "managed executor services" )
    @Type ( base = IManagedExecutorService.class )
    @Since( "12.2.1" )
    @XmlListBinding ( mappings = { @XmlListBinding.Mapping ( element = "managed-executor-service", type = IManagedExecutorService.class )} )

    ListProperty PROP_MANAGED_EXECUTOR_SERVICES = new ListProperty( TYPE, "ManagedExecutorServices" );

    ElementList< IManagedExecutorService > getManagedExecutorServices();
}

/*
 * Reuses every property of IManagedExecutorService unchanged under its own type and label, so
 * scheduled entries are validated the same way.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.modeling.annotations.Label;

@Label ( standard = "managed scheduled executor service" )
public interface IManagedScheduledExecutorService extends IManagedExecutorService
{
    ElementType TYPE = new ElementType( IManagedScheduledExecutorService.class );
}

/*
 * Checks that a port's atomic transaction version agrees with the versions set at the port and on
 * each of its operations, and reports one shared error when any enabled setting disagrees.
 * initValidationService attaches one listener to the port-level and operation-level
 * TransactionVersion paths, and any change to them calls refresh, which runs compute again.
 * compute reads the version being validated and first compares it with the port config. Only if
 * that matches does it walk the operations. DEFAULT counts as WSAT10 in every comparison. dispose
 * detaches the same listener from the same two paths.
 */
package oracle.eclipse.tools.weblogic.descriptors.common.internal;

import oracle.eclipse.tools.weblogic.descriptors.common.IWebServiceOperationConfig;
import oracle.eclipse.tools.weblogic.descriptors.common.IWebServicePortConfig;
import oracle.eclipse.tools.weblogic.descriptors.common.IWebServicesAtomicTransactionConfig;
import oracle.eclipse.tools.weblogic.descriptors.common.WebServicesAtomicTransactionVersion;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.LocalizableText;
import org.eclipse.sapphire.PropertyContentEvent;
import org.eclipse.sapphire.Text;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;

/**
 * Verifies all of the transaction versions set on the operations within a port match the versions set on the port.
 * 
 */
public final class WebServicesAtomicTransactionConfigVersionValidationService
    extends ValidationService
{
    /**
     * The Text annotation supplies the default message, and the static block below loads it into
     * this field before any validation runs.
     */
    @Text( "Atomic transaction version must match across all operations in a given web service port" )
    private static LocalizableText versionsMustMatch;
    
    static
    {
        LocalizableText.init( WebServicesAtomicTransactionConfigVersionValidationService.class );
    }

    /**
     * Kept so that dispose can detach the exact instance that was attached. Setting it back to
     * null makes a second dispose do nothing.
     */
    private Listener listener;
    
    @Override
    protected void initValidationService()
    {
        this.listener = new FilteredListener<PropertyContentEvent>()
        {
            protected void handleTypedEvent( final PropertyContentEvent event )
            {
                refresh();
            }
        };
        
        final Element element = context( Element.class );
        
        // The paths are relative to the context element, and "../../" climbs two levels to reach
        // the port. They must match the strings in dispose character for character, or the
        // listener is never detached.
        element.attach( this.listener, "../../AtomicTransactionConfig/TransactionVersion" );
        element.attach( this.listener, "../../Operations/AtomicTransactionConfig/TransactionVersion" );
    }
    
    @Override
    protected Status compute()
    {
        // The unchecked cast relies on this service being registered only on a property whose
        // content is a WebServicesAtomicTransactionVersion.
        final Value<WebServicesAtomicTransactionVersion> value = (Value<WebServicesAtomicTransactionVersion>) context( Value.class );
        final WebServicesAtomicTransactionVersion version = value.content();
        
        final IWebServicePortConfig port = value.element().nearest( IWebServicePortConfig.class );
        final IWebServicesAtomicTransactionConfig portLevelWsAtConfig = port.getAtomicTransactionConfig().content();
        
        boolean problem = false;
        
        // A port config that is absent or disabled takes no part in the check. For example, with
        // the port disabled, only the enabled operations are compared against the value.
        if( portLevelWsAtConfig != null && portLevelWsAtConfig.isEnabled().content() )
        {
            if( ! equal( portLevelWsAtConfig.getTransactionVersion().content(), version ) )
            {
                problem = true;
            }
        }
        
        // One mismatch is enough for the error, so a port-level mismatch skips the operation loop.
        if( ! problem )
        {
            for( IWebServiceOperationConfig op : port.getOperations() )
            {
                final IWebServicesAtomicTransactionConfig opLevelWsAtConfig = (IWebServicesAtomicTransactionConfig) op.getAtomicTransactionConfig().content();
                
                // The value being validated may itself belong to one of these operations, and
                // comparing it with itself always passes.
                if( opLevelWsAtConfig != null && opLevelWsAtConfig.isEnabled().content() )
                {
                    if( ! equal( opLevelWsAtConfig.getTransactionVersion().content(), version ) )
                    {
                        problem = true;
                    }
                }
            }
        }
        
        if( problem )
        {
            return Status.createErrorStatus( versionsMustMatch.text() );
        }
        else
        {
            return Status.createOkStatus();
        }
    }
    
    /**
     * Normalises DEFAULT to WSAT10 on both sides before comparing by identity. So DEFAULT against
     * WSAT10 is equal, WSAT10 against any other constant is not, and null equals only null.
     */
    private static boolean equal( final WebServicesAtomicTransactionVersion x, final WebServicesAtomicTransactionVersion y )
    {
        final WebServicesAtomicTransactionVersion a = ( x == WebServicesAtomicTransactionVersion.DEFAULT ? WebServicesAtomicTransactionVersion.WSAT10 : x );
        final WebServicesAtomicTransactionVersion b = ( y == WebServicesAtomicTransactionVersion.DEFAULT ? WebServicesAtomicTransactionVersion.WSAT10 : y );
        
        if( a == b )
        {
            return true;
        }
        
        return false;
    }
    
    @Override
    public void dispose()
    {
        // The null check ties detaching to a successful initValidationService and makes repeated
        // dispose calls harmless.
        if( this.listener != null )
        {
            final Element element = context( Element.class );
            
            element.detach( this.listener, "../../AtomicTransactionConfig/TransactionVersion" );
            element.detach( this.listener, "../../Operations/AtomicTransactionConfig/TransactionVersion" );
            
            this.listener = null;
        }
        
        super.dispose();
    }
}

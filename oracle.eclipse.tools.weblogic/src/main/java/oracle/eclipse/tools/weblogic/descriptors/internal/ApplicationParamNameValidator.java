/*
 * Warns when an application parameter named webapp.encoding.default sits beside a
 * webapp.encoding.usevmdefault parameter whose value parses as true. The service listens to the
 * name and value of every application parameter on the descriptor, so editing either parameter
 * re-runs compute. dispose detaches the same two paths that initValidationService attached.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import java.util.Iterator;

import oracle.eclipse.tools.weblogic.descriptors.IApplicationParam;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicAppDescriptor;

import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.PropertyContentEvent;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;

public final class ApplicationParamNameValidator extends ValidationService
{
    /**
     * Created in initValidationService and cleared in dispose; null means nothing is attached, so
     * dispose detaches at most once.
     */
    private Listener listener;
    
    @Override
    protected void initValidationService() 
    {
        this.listener = new FilteredListener<PropertyContentEvent>()
        {
            @Override
            protected void handleTypedEvent( PropertyContentEvent event )
            {
                refresh();
            }
        };
        final IWebLogicAppDescriptor descriptor = context( IWebLogicAppDescriptor.class );
        // Both paths are watched because the warning depends on another list entry's name and
        // value, not only on the property being validated.
        descriptor.attach( this.listener, "ApplicationParams/Name" );
        descriptor.attach( this.listener, "ApplicationParams/Value" );
    }
    
    @Override
    protected Status compute() 
    {
        final Value<?> value = (Value<?>) context( Value.class );
        final String paramName = value.text();
        if( paramName != null && paramName.equals( "webapp.encoding.default" ) )
        {
            // The value's element is the parameter itself and its parent is the list holding all
            // parameters, so the loop also visits the validated entry, which cannot match the
            // usevmdefault name checked below.
            final ElementList<?> params = (ElementList<?>) value.element().parent();
            for( Element p : params )
            {
                final IApplicationParam param = (IApplicationParam) p;
                final String pName = param.getName().text();
                final String pValue = param.getValue().text();
                
                if( pName != null && pName.equals( "webapp.encoding.usevmdefault" ) )
                {
                    if( pValue != null )
                    {
                        // Boolean.parseBoolean accepts "true" in any letter case, so "TRUE" warns
                        // while "yes" or "1" does not.
                        if( Boolean.parseBoolean( pValue ) )
                        {
                            // The first true usevmdefault entry decides, so further entries with
                            // the same name do not change the result.
                            return Status.createStatus( Status.Severity.WARNING, Resources.vmDefaultOverrides );
                        }
                    }
                }
            }
        }
        
        return Status.createOkStatus();
    }
    
    @Override
    public void dispose()
    {
        super.dispose();
        
        if( this.listener != null )
        {
            final IWebLogicAppDescriptor descriptor = context( IWebLogicAppDescriptor.class );
            descriptor.detach( this.listener, "ApplicationParams/Name" );
            descriptor.detach( this.listener, "ApplicationParams/Value" );
            
            this.listener = null;
        }
    }
    
    private static final class Resources extends NLS
    {
        public static String vmDefaultOverrides;
        
        static 
        {
            // Loads message text from a properties bundle named after the validator class into the
            // static fields of Resources.
            initializeMessages( ApplicationParamNameValidator.class.getName(), Resources.class );
        }
    }

}

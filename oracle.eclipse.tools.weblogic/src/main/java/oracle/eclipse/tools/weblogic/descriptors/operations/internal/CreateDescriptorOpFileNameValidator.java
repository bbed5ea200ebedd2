package oracle.eclipse.tools.weblogic.descriptors.operations.internal;

import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;

/**
 * Warns when a descriptor file is not given the one name under which WebLogic Server reads it,
 * such as weblogic.xml. The name is compared exactly, because archive entries are case
 * sensitive. A null name passes.
 */
public abstract class CreateDescriptorOpFileNameValidator

    extends ValidationService
    
{
    private final String expectedFileName;
    private final String messageTemplate;
    
    /**
     * The entered file name is bound into messageTemplate as {0}.
     */
    public CreateDescriptorOpFileNameValidator( final String expectedFileName, final String messageTemplate )
    {
        this.expectedFileName = expectedFileName;
        this.messageTemplate = messageTemplate;
    }
    
    @Override
    protected Status compute()
    {
        final Value<?> value = context( Value.class );
        final String fileName = value.text();
        
        if( fileName != null && ! fileName.trim().equals( this.expectedFileName ) )
        {
            // A different name is only a warning: the file can still be created, for example to
            // be referenced from a deployment plan.
            return Status.createWarningStatus( NLS.bind( this.messageTemplate, fileName ) );
        }
        
        return Status.createOkStatus();
    }
    
}

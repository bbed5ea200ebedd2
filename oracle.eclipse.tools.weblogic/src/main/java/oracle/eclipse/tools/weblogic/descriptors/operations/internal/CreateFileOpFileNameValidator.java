/*
 * Validates the file name of a create-file operation, first checking the extension when the name
 * contains a dot and then rejecting a target that already exists unless overwriting is enabled; a
 * null name passes.
 */
package oracle.eclipse.tools.weblogic.descriptors.operations.internal;

import oracle.eclipse.tools.weblogic.descriptors.operations.ICreateFileOp;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.annotations.ModelPropertyValidator;
import org.eclipse.sapphire.modeling.validators.PathValueValidator;

public final class CreateFileOpFileNameValidator extends ModelPropertyValidator<Value<String>>
{

    public IStatus validate( Value<String> value )
    {
        String fileName = value.getText();

        if( fileName != null )
        {
            // indexOf finds the first dot, so any name that contains a dot has its extension
            // checked, while names without one get the default extension added by getFileHandle.
            int lastDot = fileName.indexOf( '.' );

            if( lastDot >= 0 && lastDot < fileName.length() )
            {
                IStatus status = PathValueValidator.validateExtensions( fileName, value.getProperty() );
                
                if( !status.isOK() )
                {
                    return status;
                }
            }
            
            // The file handle comes from the nearest enclosing operation, and its file name may
            // carry an appended default extension.
            ICreateFileOp operation = (ICreateFileOp) value.nearest( ICreateFileOp.class );
            
            IFile fileHandle = operation.getFileHandle();
            
            if( fileHandle != null && fileHandle.exists() )
            {
            	// An existing file is an error only when the overwrite flag is false.
            	if( ! (Boolean) operation.getOverwriteExistingFile().getContent() )
            	{
	            	String msg = NLS.bind( Resources.fileExists, fileName );
	            	
	            	return createErrorStatus( msg );
            	}
            }
        }

        return Status.OK_STATUS;
    }
    
    /**
     * Message texts are loaded from a bundle named after the validator class.
     */
    private static final class Resources extends NLS
    {
    	public static String fileExists;

        static 
        {
            initializeMessages( CreateFileOpFileNameValidator.class.getName(), Resources.class );
        }
    }
    
}

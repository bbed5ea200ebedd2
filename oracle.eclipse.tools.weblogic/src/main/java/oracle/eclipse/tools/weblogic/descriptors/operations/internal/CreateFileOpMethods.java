/*
 * Computes the workspace file handle for a create-file operation from its folder and file name,
 * returning null when either one is missing.
 */
package oracle.eclipse.tools.weblogic.descriptors.operations.internal;

import oracle.eclipse.tools.weblogic.descriptors.operations.ICreateFileOp;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.annotations.ValidFileExtensions;

public class CreateFileOpMethods
{
    public static IFile getFileHandle( final ICreateFileOp operation )
    {
        IPath folderPath = (IPath) operation.getFolder().getContent();
        
        String fileName = (String) operation.getFileName().getContent();
        
        if( folderPath != null && fileName != null )
        {
        	// remove potential leading or trailing white space from file name 
        	
        	fileName = fileName.trim();

        	// A name without a dot gets the first declared valid extension added, so "foo" with a
        	// first extension of "xml" becomes "foo.xml"; an empty or missing extension list
        	// leaves the name as it is.
        	if( fileName.indexOf( '.' ) == -1 )
            {
                // Refining against the operation reads the annotation that applies to this
                // concrete property.
                ModelProperty property = ICreateFileOp.PROP_FILE_NAME.refine( operation );
                ValidFileExtensions validFileExtensionsAnnotation = ( (ValidFileExtensions) property.getAnnotation( ValidFileExtensions.class ) );
                
                if( validFileExtensionsAnnotation != null && validFileExtensionsAnnotation.value().length > 0 )
                {
                    String extension = validFileExtensionsAnnotation.value()[ 0 ]; 
                    
                    if( extension.length() > 0 )
                    {
                        fileName = fileName + "." + extension;
                    }
                }
            }
            
            IPath newFilePath = folderPath.append( fileName );
            
            // Returns a handle only, so the file need not exist yet.
            return ResourcesPlugin.getWorkspace().getRoot().getFile( newFilePath );
        }
        
        // Returned when the folder or the file name has no content.
        return null;
    }
    
}

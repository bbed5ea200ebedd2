/*
 * Model element for a create-file operation that holds three value properties: file name, folder
 * and an overwrite flag. Each property is cached in a field that is loaded on first read through a
 * forced refresh. Each setter clears empty text to null, decodes keywords and compares the result
 * with the stored text. Only when the text differs does it write through the resource binding and
 * refresh again, which notifies listeners if the value or its enabled status changed. The generic
 * read and write methods route to these typed accessors. Computing the file handle and running the
 * operation are delegated to helper classes, and all of this work synchronizes on the model root.
 */
package oracle.eclipse.tools.weblogic.descriptors.operations.internal;

import oracle.eclipse.tools.weblogic.descriptors.operations.ICreateEjbModuleDescriptorOp;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;
import org.eclipse.sapphire.platform.ProgressMonitorBridge;
import org.eclipse.sapphire.platform.StatusBridge;

/**
 * Sapphire model element for the operation; every cached field below is reloaded from the resource
 * binding by refreshProperty.
 */
public final class CreateEjbModuleDescriptorOp

	extends ModelElement
	
	implements ICreateEjbModuleDescriptorOp
	
{

	// Property File Name
	
	private Value<String> fileName;
	
	// Property Folder
	
	private Value<IPath> folder;
	
	// Property Overwrite Existing File
	
	private Value<Boolean> overwriteExistingFile;

	//*** Constructors ***
	
	public CreateEjbModuleDescriptorOp( final IModelParticle parent,
                          				final ModelProperty parentProperty,
                          				final Resource resource )	
	{
		// Element nested under a parent particle and property, sharing the given resource.
		super( TYPE, parent, parentProperty, resource );
	}

	public CreateEjbModuleDescriptorOp( final Resource resource )	
	{
		// Root element, with no parent or parent property.
		super( TYPE, null, null, resource );
	}

	//*** File Name ***
	
	/**
	 * Returns the value of the or_CreateFileOp_FileName property.
	 * 
	 * @return The value of the property.
	 */
	
	public Value<String> getFileName()
	{
		Value fileName;
		
		// Locking the model root makes the lazy load and the read of the field atomic with every
		// other accessor in the same model tree.
		synchronized( this.root() )
		{
			// A null field means the property was never loaded, and only a forced refresh creates
			// it, because refreshProperty skips unloaded properties.
			if( this.fileName == null )
			{
				refresh( PROP_FILE_NAME, true );
			}
			
			fileName = this.fileName;
		}
		
		return fileName;
	}
	
	/**
	 * Sets the value of the or_CreateFileOp_FileName property.
	 * 
	 * @param value The new value of the property.
	 */
	
	public void setFileName( String value )
	{
		synchronized( this.root() )
		{
			// An empty string is stored as null, so clearing the field removes the value rather
			// than saving "".
			if( value != null && value.equals( "" ) )
			{
				value = null;
			}
			 
			// Reverses the encodeKeywords step that refreshProperty applies when reading.
			value = PROP_FILE_NAME.decodeKeywords( value );
			
			// The forced refresh makes this.fileName non-null and current before its text is
			// compared on the next line.
			refresh( PROP_FILE_NAME, true );

			// An unchanged value writes nothing and fires no notification.
			if( ! equal( this.fileName.getText( false ), value ) )
			{
				this.resource().binding( PROP_FILE_NAME ).write( value );
				// The field is already loaded, so a non-forced refresh is enough to reread the
				// written text and notify listeners.
				this.refresh( PROP_FILE_NAME, false );
			}
		}
	}
	
	//*** Folder ***
	
	/**
	 * Returns the value of the or_CreateFileOp_Folder property.
	 * 
	 * @return The value of the property.
	 */
	
	public Value<IPath> getFolder()
	{
		Value folder;
		
		synchronized( this.root() )
		{
			if( this.folder == null )
			{
				refresh( PROP_FOLDER, true );
			}
			
			folder = this.folder;
		}
		
		return folder;
	}
	
	/**
	 * Sets the value of the or_CreateFileOp_Folder property.
	 * 
	 * @param value The new value of the property.
	 */
	
	public void setFolder( String value )
	{
		synchronized( this.root() )
		{
			if( value != null && value.equals( "" ) )
			{
				value = null;
			}
			 
			// Same steps as setFileName: empty to null, decode, forced load, compare, then write
			// and refresh.
			value = PROP_FOLDER.decodeKeywords( value );
			
			refresh( PROP_FOLDER, true );

			if( ! equal( this.folder.getText( false ), value ) )
			{
				this.resource().binding( PROP_FOLDER ).write( value );
				this.refresh( PROP_FOLDER, false );
			}
		}
	}
	
	/**
	 * Serializes the path to text and takes the string path, so a null path clears the folder.
	 */
	public void setFolder( IPath value )
	{
		this.setFolder( value != null ? service( PROP_FOLDER, ValueSerializationService.class ).encode( value ) : null );
	}
	
	//*** Overwrite Existing File ***
	
	/**
	 * Returns the value of the or_CreateFileOp_OverwriteExistingFile property.
	 * 
	 * @return The value of the property.
	 */
	
	public Value<Boolean> getOverwriteExistingFile()
	{
		Value overwriteExistingFile;
		
		synchronized( this.root() )
		{
			if( this.overwriteExistingFile == null )
			{
				refresh( PROP_OVERWRITE_EXISTING_FILE, true );
			}
			
			overwriteExistingFile = this.overwriteExistingFile;
		}
		
		return overwriteExistingFile;
	}
	
	/**
	 * Sets the value of the or_CreateFileOp_OverwriteExistingFile property.
	 * 
	 * @param value The new value of the property.
	 */
	
	public void setOverwriteExistingFile( String value )
	{
		synchronized( this.root() )
		{
			if( value != null && value.equals( "" ) )
			{
				value = null;
			}
			 
			value = PROP_OVERWRITE_EXISTING_FILE.decodeKeywords( value );
			
			// The forced load keeps this.overwriteExistingFile non-null for the comparison below.
			refresh( PROP_OVERWRITE_EXISTING_FILE, true );

			if( ! equal( this.overwriteExistingFile.getText( false ), value ) )
			{
				this.resource().binding( PROP_OVERWRITE_EXISTING_FILE ).write( value );
				this.refresh( PROP_OVERWRITE_EXISTING_FILE, false );
			}
		}
	}
	
	public void setOverwriteExistingFile( Boolean value )
	{
		// Encodes the Boolean as text through the property's serialization service, and a null
		// Boolean clears the flag.
		this.setOverwriteExistingFile( value != null ? service( PROP_OVERWRITE_EXISTING_FILE, ValueSerializationService.class ).encode( value ) : null );
	}
	
	// *** getFileHandle ***
	
	/**
	 * Returns an IFile representing the file that will be created by this operation
	 * 
	 * @return the IFile
	 */
	public IFile getFileHandle()
	{
		synchronized( this.root() )
		{
			// The helper reads both folder and file name, and holding the root lock keeps the two
			// reads consistent with each other.
			return CreateFileOpMethods.getFileHandle( this );
		}
	}
	
	// *** Execute ***
	
	public IStatus execute( final IProgressMonitor monitor )
	{
		synchronized( this.root() )
		{
			// Converts the Eclipse monitor for the helper and converts its result back into an
			// Eclipse IStatus.
			return StatusBridge.create( CreateEjbModuleDescriptorOpMethods.execute( this, ProgressMonitorBridge.create( monitor ) ) );
		}
	}
	
	// *** refreshProperty ***
	
	protected void refreshProperty( ModelProperty property,
                             boolean force )
	{
		synchronized( this.root() )
		{
			// Refining first makes the identity comparisons below match the property instances
			// used by this element.
			property = property.refine( this );
			
			if( property == PROP_FILE_NAME )
			{
				// Unloaded properties stay unloaded unless forced, which keeps loading lazy.
				if( this.fileName != null || force )
				{
					String val;
					Value<String> oldValue = this.fileName;
					
					val = this.resource().binding( PROP_FILE_NAME ).read();
					// The raw text from the binding is keyword-encoded before it is wrapped in a
					// new Value.
					this.fileName = new Value( this, PROP_FILE_NAME, PROP_FILE_NAME.encodeKeywords( val ) );
					this.fileName.init();
					
					boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus( PROP_FILE_NAME );
					
					// A null old value means this is the first load, so no listener is notified.
					if( oldValue != null )
					{
						if( this.fileName.equals( oldValue ) )
						{
							// Keeping the old instance when the values are equal turns the
							// identity check below into a change test; for example, rereading "a"
							// over "a" keeps the old object and notifies only if the enabled
							// status changed.
							this.fileName = oldValue;
						}
						
						if( this.fileName != oldValue || propertyEnabledStatusChanged )
						{
							this.notifyPropertyChangeListeners( PROP_FILE_NAME );
						}
					}
				}
			}
			else if( property == PROP_FOLDER )
			{
				if( this.folder != null || force )
				{
					String val;
					Value<IPath> oldValue = this.folder;
					
					val = this.resource().binding( PROP_FOLDER ).read();
					// Same reload and notification steps as the file name branch.
					this.folder = new Value( this, PROP_FOLDER, PROP_FOLDER.encodeKeywords( val ) );
					this.folder.init();
					
					boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus( PROP_FOLDER );
					
					if( oldValue != null )
					{
						if( this.folder.equals( oldValue ) )
						{
							this.folder = oldValue;
						}
						
						if( this.folder != oldValue || propertyEnabledStatusChanged )
						{
							this.notifyPropertyChangeListeners( PROP_FOLDER );
						}
					}
				}
			}
			else if( property == PROP_OVERWRITE_EXISTING_FILE )
			{
				if( this.overwriteExistingFile != null || force )
				{
					String val;
					Value<Boolean> oldValue = this.overwriteExistingFile;
					
					val = this.resource().binding( PROP_OVERWRITE_EXISTING_FILE ).read();
					// Same reload and notification steps as the file name branch.
					this.overwriteExistingFile = new Value( this, PROP_OVERWRITE_EXISTING_FILE, PROP_OVERWRITE_EXISTING_FILE.encodeKeywords( val ) );
					this.overwriteExistingFile.init();
					
					boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus( PROP_OVERWRITE_EXISTING_FILE );
					
					if( oldValue != null )
					{
						if( this.overwriteExistingFile.equals( oldValue ) )
						{
							this.overwriteExistingFile = oldValue;
						}
						
						if( this.overwriteExistingFile != oldValue || propertyEnabledStatusChanged )
						{
							this.notifyPropertyChangeListeners( PROP_OVERWRITE_EXISTING_FILE );
						}
					}
				}
			}
		}
	}
	
	public Object read( ModelProperty property )
	{
		// Each known property goes to its lazy getter, and any other property goes to the
		// superclass.
		property = property.refine( this );
		
		if( property == PROP_FILE_NAME )
		{
			return this.getFileName();
		}
		else if( property == PROP_FOLDER )
		{
			return this.getFolder();
		}
		else if( property == PROP_OVERWRITE_EXISTING_FILE )
		{
			return this.getOverwriteExistingFile();
		}
		
		return super.read( property );
	}
	
	public void write( ValueProperty property, final Object value )
	{
		property = (ValueProperty) property.refine( this );
		
		if( property == PROP_FILE_NAME )
		{
			this.setFileName( (String) value );
		}
		else if( property == PROP_FOLDER )
		{
			// Any value that is not a String is cast to IPath, so null reaches the IPath overload
			// and clears the folder.
			if( value instanceof String )
			{
				this.setFolder( (String) value );
			}
			else
			
			{
				this.setFolder( (IPath) value );
			}
		}
		else if( property == PROP_OVERWRITE_EXISTING_FILE )
		{
			// Any value that is not a String is cast to Boolean, so null clears the flag.
			if( value instanceof String )
			{
				this.setOverwriteExistingFile( (String) value );
			}
			else
			
			{
				this.setOverwriteExistingFile( (Boolean) value );
			}
		}
		else
		{
			// Properties this class does not declare are handled by the superclass.
			super.write( property, value );
		}
	}

}

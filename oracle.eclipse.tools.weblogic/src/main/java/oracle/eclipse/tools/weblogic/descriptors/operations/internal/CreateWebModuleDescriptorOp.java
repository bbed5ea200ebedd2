/*
 * Model element holding the inputs of an operation that creates a web module descriptor file: a
 * file name, a target folder and an overwrite flag. Each property is cached as a Value wrapper.
 * Getters fill the wrapper lazily, and setters write through to the backing Resource binding.
 * After a write, refreshProperty rebuilds the wrapper and tells listeners only about real changes.
 * The generic read and write entry points route to these typed accessors. Resolving the file
 * handle and running the operation are handed to helper classes, under the lock of the model root.
 */
package oracle.eclipse.tools.weblogic.descriptors.operations.internal;

import oracle.eclipse.tools.weblogic.descriptors.operations.ICreateWebModuleDescriptorOp;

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

public final class CreateWebModuleDescriptorOp extends ModelElement 
    implements ICreateWebModuleDescriptorOp 
{
    /**
     * Each cached wrapper is null until its property is first read or written; refreshProperty
     * leaves a null field alone unless forced, so nothing is loaded from the resource before first
     * use.
     */
    private Value<String> fileName;
    private Value<IPath> folder;
    private Value<Boolean> overwriteExistingFile;
    
    /**
     * Creates an element nested under parent through parentProperty; the next constructor makes a
     * parentless root element, and both read and write through the given resource.
     */
    public CreateWebModuleDescriptorOp( final IModelParticle parent, final ModelProperty parentProperty, final Resource resource )
    {
        super( ICreateWebModuleDescriptorOp.TYPE, parent, parentProperty, resource );
    }

    public CreateWebModuleDescriptorOp( final Resource resource )
    {
        super( ICreateWebModuleDescriptorOp.TYPE, null, null, resource );
    }
    
    public Value<String> getFileName()
    {
        // Locking on root() serializes this access with every other element that shares the same
        // root object, so a refresh here cannot interleave with a setter elsewhere in that model.
        synchronized( root() )
        {
            // The first call forces a refresh that reads the stored text and builds the wrapper;
            // later calls return the cached instance, which refreshProperty keeps as the same
            // object while the value is unchanged.
            if( this.fileName == null )
            {
                refresh( ICreateWebModuleDescriptorOp.PROP_FILE_NAME, true );
            }
            
            return this.fileName;
        }
    }

    public void setFileName( final String value )
    {
        synchronized( root() )
        {

            String val = value;

            // An empty string is folded into null, so clearing a text field and unsetting the
            // property store the same thing; setFileName("") on an unset property therefore writes
            // nothing.
            if( val != null && val.equals( "" ) )
            {
                val = null;
            }

            // decodeKeywords turns any keyword form into the text that is stored; refreshProperty
            // applies encodeKeywords on the way back out.
            val = PROP_FILE_NAME.decodeKeywords( val );

            // The forced refresh makes sure this.fileName is non-null before getText is called
            // below, and that the comparison sees what the resource holds now rather than a stale
            // cache.
            refresh( ICreateWebModuleDescriptorOp.PROP_FILE_NAME, true );

            // The raw stored text is compared with val; when they already match, the resource is
            // not written and no listener fires.
            if( ! equal( this.fileName.getText( false ), val ) )
            {
                resource().binding( ICreateWebModuleDescriptorOp.PROP_FILE_NAME ).write( val );
                // A non-forced refresh re-reads the written text, builds a new wrapper that
                // differs from the old one and so notifies listeners.
                refresh( ICreateWebModuleDescriptorOp.PROP_FILE_NAME, false );
            }
        }
    }
    
    public Value<IPath> getFolder()
    {
        synchronized( root() )
        {
            if( this.folder == null )
            {
                refresh( ICreateWebModuleDescriptorOp.PROP_FOLDER, true );
            }
            
            return this.folder;
        }
    }

    public void setFolder( final String value )
    {
        synchronized( root() )
        {

            String val = value;

            if( val != null && val.equals( "" ) )
            {
                val = null;
            }

            val = PROP_FOLDER.decodeKeywords( val );

            // Same order as in setFileName: normalize, decode, force a refresh so the wrapper
            // exists, then write only when the text differs.
            refresh( ICreateWebModuleDescriptorOp.PROP_FOLDER, true );

            if( ! equal( this.folder.getText( false ), val ) )
            {
                resource().binding( ICreateWebModuleDescriptorOp.PROP_FOLDER ).write( val );
                refresh( ICreateWebModuleDescriptorOp.PROP_FOLDER, false );
            }
        }
    }
    
    public void setFolder( final IPath value )
    {
        // The IPath is turned into text by the property's ValueSerializationService and stored
        // through the String overload; a null path clears the property.
        setFolder( value != null ? service( ICreateWebModuleDescriptorOp.PROP_FOLDER, ValueSerializationService.class ).encode( value ) : null );
    }
    
    public Value<Boolean> getOverwriteExistingFile()
    {
        synchronized( root() )
        {
            if( this.overwriteExistingFile == null )
            {
                refresh( ICreateWebModuleDescriptorOp.PROP_OVERWRITE_EXISTING_FILE, true );
            }
            
            return this.overwriteExistingFile;
        }
    }

    public void setOverwriteExistingFile( final String value )
    {
        synchronized( root() )
        {

            String val = value;

            if( val != null && val.equals( "" ) )
            {
                val = null;
            }

            val = PROP_OVERWRITE_EXISTING_FILE.decodeKeywords( val );

            // Forcing the refresh here also keeps the flag's wrapper non-null before its text is
            // compared.
            refresh( ICreateWebModuleDescriptorOp.PROP_OVERWRITE_EXISTING_FILE, true );

            if( ! equal( this.overwriteExistingFile.getText( false ), val ) )
            {
                resource().binding( ICreateWebModuleDescriptorOp.PROP_OVERWRITE_EXISTING_FILE ).write( val );
                refresh( ICreateWebModuleDescriptorOp.PROP_OVERWRITE_EXISTING_FILE, false );
            }
        }
    }
    
    public void setOverwriteExistingFile( final Boolean value )
    {
        // The Boolean is encoded to text by the property's serialization service before storing,
        // and null unsets the flag.
        setOverwriteExistingFile( value != null ? service( ICreateWebModuleDescriptorOp.PROP_OVERWRITE_EXISTING_FILE, ValueSerializationService.class ).encode( value ) : null );
    }
    
    public IFile getFileHandle()
    {
        synchronized( root() )
        {
            // Resolving the workspace file from the current property values is left to
            // CreateFileOpMethods, called under the root lock so the values cannot change while it
            // resolves.
            return CreateFileOpMethods.getFileHandle( this );
        }
    }
    
    public IStatus execute( final IProgressMonitor monitor )
    {
        synchronized( root() )
        {
            // The work runs in CreateWebModuleDescriptorOpMethods: the Eclipse monitor is adapted
            // to Sapphire's form on the way in, and the result is turned back into an IStatus on
            // the way out.
            return StatusBridge.create( CreateWebModuleDescriptorOpMethods.execute( this, ProgressMonitorBridge.create( monitor ) ) );
        }
    }  
    
    protected void refreshProperty( ModelProperty property, final boolean force )
    {
        synchronized( root() )
        {
            // refine(this) maps the property to the instance this element uses, so the identity
            // comparisons below match.
            property = property.refine( this );
            
            if( property == ICreateWebModuleDescriptorOp.PROP_FILE_NAME )
            {
                // An unloaded property is rebuilt only when forced; otherwise there is no cache to
                // refresh and loading stays lazy.
                if( this.fileName != null || force )
                {
                    final Value<String> oldValue = this.fileName;
                    final String val = (String) resource().binding( ICreateWebModuleDescriptorOp.PROP_FILE_NAME ).read();
                    // encodeKeywords turns the stored text into its keyword form before wrapping,
                    // and init completes the wrapper before any comparison uses it.
                    this.fileName = new Value<String>( this, ICreateWebModuleDescriptorOp.PROP_FILE_NAME, PROP_FILE_NAME.encodeKeywords( val ) );
                    this.fileName.init();
                    
                    // Enablement is recomputed on every refresh, so a change in enablement alone
                    // is enough to fire an event below.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( ICreateWebModuleDescriptorOp.PROP_FILE_NAME );
                    
                    // On a first load there is no previous wrapper, so no notification is sent.
                    if( oldValue != null )
                    {
                        // An equal new wrapper is dropped in favour of the old instance; for
                        // example, re-reading an unchanged name keeps the same object, and
                        // listeners hear of it only if enablement flipped.
                        if( this.fileName.equals( oldValue ) )
                        {
                            this.fileName = oldValue;
                        }
                        
                        if( this.fileName != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( ICreateWebModuleDescriptorOp.PROP_FILE_NAME );
                        }
                    }
                }
            }
            else if( property == ICreateWebModuleDescriptorOp.PROP_FOLDER )
            {
                if( this.folder != null || force )
                {
                    final Value<IPath> oldValue = this.folder;
                    final String val = (String) resource().binding( ICreateWebModuleDescriptorOp.PROP_FOLDER ).read();
                    this.folder = new Value<IPath>( this, ICreateWebModuleDescriptorOp.PROP_FOLDER, PROP_FOLDER.encodeKeywords( val ) );
                    this.folder.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( ICreateWebModuleDescriptorOp.PROP_FOLDER );
                    
                    if( oldValue != null )
                    {
                        if( this.folder.equals( oldValue ) )
                        {
                            this.folder = oldValue;
                        }
                        
                        if( this.folder != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( ICreateWebModuleDescriptorOp.PROP_FOLDER );
                        }
                    }
                }
            }
            else if( property == ICreateWebModuleDescriptorOp.PROP_OVERWRITE_EXISTING_FILE )
            {
                if( this.overwriteExistingFile != null || force )
                {
                    final Value<Boolean> oldValue = this.overwriteExistingFile;
                    final String val = (String) resource().binding( ICreateWebModuleDescriptorOp.PROP_OVERWRITE_EXISTING_FILE ).read();
                    this.overwriteExistingFile = new Value<Boolean>( this, ICreateWebModuleDescriptorOp.PROP_OVERWRITE_EXISTING_FILE, PROP_OVERWRITE_EXISTING_FILE.encodeKeywords( val ) );
                    this.overwriteExistingFile.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( ICreateWebModuleDescriptorOp.PROP_OVERWRITE_EXISTING_FILE );
                    
                    if( oldValue != null )
                    {
                        if( this.overwriteExistingFile.equals( oldValue ) )
                        {
                            this.overwriteExistingFile = oldValue;
                        }
                        
                        if( this.overwriteExistingFile != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( ICreateWebModuleDescriptorOp.PROP_OVERWRITE_EXISTING_FILE );
                        }
                    }
                }
            }
        }
    }
    
    @Override
    public Object read( ModelProperty property )
    {
        // Generic read used by the framework: the property is refined and routed to the typed
        // getter so the lazy cache is shared; unknown properties fall to the superclass.
        property = property.refine( this );
        
        if( property == ICreateWebModuleDescriptorOp.PROP_FILE_NAME )
        {
            return getFileName();
        }
        else if( property == ICreateWebModuleDescriptorOp.PROP_FOLDER )
        {
            return getFolder();
        }
        else if( property == ICreateWebModuleDescriptorOp.PROP_OVERWRITE_EXISTING_FILE )
        {
            return getOverwriteExistingFile();
        }
        
        return super.read( property );
    }
    
    @Override
    public void write( ValueProperty property, Object value )
    {
        property = (ValueProperty) property.refine( this );
        
        if( property == ICreateWebModuleDescriptorOp.PROP_FILE_NAME )
        {
            setFileName( (String) value );
        }
        else if( property == ICreateWebModuleDescriptorOp.PROP_FOLDER )
        {
            // A String is stored as given, while any other object, including null, is cast to
            // IPath and goes through the encoding overload, where null clears the property.
            if( ! ( value instanceof String ) )
            {
                setFolder( (IPath) value );
            }
            else
            {
                setFolder( (String) value );
            }
        }
        else if( property == ICreateWebModuleDescriptorOp.PROP_OVERWRITE_EXISTING_FILE )
        {
            // Same split as for the folder: text goes straight to the String setter, and a Boolean
            // or null goes through the encoding overload.
            if( ! ( value instanceof String ) )
            {
                setOverwriteExistingFile( (Boolean) value );
            }
            else
            {
                setOverwriteExistingFile( (String) value );
            }
        }
        else
        {
            super.write( property, value );
        }
    }
    
}

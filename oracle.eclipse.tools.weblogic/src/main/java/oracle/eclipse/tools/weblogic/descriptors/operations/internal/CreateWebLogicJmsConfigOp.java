/*
 * Collects the settings for creating a WebLogic JMS configuration file and runs that creation. The
 * settings are five value properties: association method, dependent module, file name, folder and
 * overwrite flag. Each property is stored as text in the Resource binding and cached in a Value
 * field that is loaded on first read. Each setter compares new text with the cached value and
 * writes to the binding only on a difference. A write then triggers a non-forced refreshProperty,
 * which rebuilds the cache and notifies listeners. getFileHandle and execute hand this element to
 * helper classes. Every accessor locks on root(), so all elements of one model tree share a single
 * monitor.
 */
package oracle.eclipse.tools.weblogic.descriptors.operations.internal;

import oracle.eclipse.tools.weblogic.descriptors.operations.ICreateWebLogicJmsConfigOp;
import oracle.eclipse.tools.weblogic.descriptors.operations.WebLogicJmsConfigAssociationMethod;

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
 * <p>
 * Creates a WebLogic JmsConfig File
 * </p>
 * 
 */
public final class CreateWebLogicJmsConfigOp extends ModelElement
    implements ICreateWebLogicJmsConfigOp
{

    /**
     * Cached Value wrappers, one per property; null means the property has not been loaded yet,
     * and refreshProperty rebuilds a field only when it is already loaded or the refresh is
     * forced.
     */
    private Value<WebLogicJmsConfigAssociationMethod> associationMethod;
    private Value<String> dependentModule;
    private Value<String> fileName;
    private Value<IPath> folder;
    private Value<Boolean> overwriteExistingFile;

    /**
     * Builds a child element attached to parent under parentProperty; its property values are read
     * from and written to resource.
     */
    public CreateWebLogicJmsConfigOp( final IModelParticle parent,
                                      final ModelProperty parentProperty,
                                      final Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }

    /**
     * Builds a top-level element with no parent and no parent property, backed only by resource.
     */
    public CreateWebLogicJmsConfigOp( final Resource resource )
    {
        super( TYPE, null, null, resource );
    }

    @Override
    public Value<WebLogicJmsConfigAssociationMethod> getAssociationMethod()
    {
        // Locking on root() makes every accessor in the same model tree share one monitor, so
        // reads, writes and refreshes on any of its elements run one at a time.
        synchronized ( root() )
        {
            // Lazy load: the first call forces a refresh, which builds this field from the binding
            // in refreshProperty; later calls return the cached Value until a refresh replaces it.
            if( this.associationMethod == null )
            {
                refresh( PROP_ASSOCIATION_METHOD, true );
            }

            return this.associationMethod;
        }
    }

    @Override
    public void setAssociationMethod( final String value )
    {
        synchronized ( root() )
        {
            // An empty string is handled the same as null, so both clear the stored value instead
            // of writing empty text.
            String valueAdjusted = value;

            if( valueAdjusted != null )
            {
                if( valueAdjusted.equals( "" ) )
                {
                    valueAdjusted = null;
                }
            }

            // The text passes through the property's decodeKeywords before it is compared and
            // written; refreshProperty applies encodeKeywords to what it reads back.
            valueAdjusted = PROP_ASSOCIATION_METHOD.decodeKeywords(valueAdjusted);
            
            // The forced refresh guarantees associationMethod is non-null before getText is called
            // below, even if the getter was never used.
            refresh( PROP_ASSOCIATION_METHOD, true );

            // Writes only when the text differs, so setting the same value twice leaves the
            // binding untouched and fires no change event from this setter.
            if( ! equal
            (
                this.associationMethod.getText( false ), 
                valueAdjusted
            ) )
            {
                resource().binding( PROP_ASSOCIATION_METHOD ).write( valueAdjusted );
                // Non-forced refresh: the field is loaded by now, so refreshProperty rebuilds it
                // from the binding and notifies listeners if the text or the enabled status
                // changed.
                refresh( PROP_ASSOCIATION_METHOD, false );
            }
        }
    }

    @Override
    public void setAssociationMethod( final WebLogicJmsConfigAssociationMethod value )
    {
        // Turns the enum into text with the property's ValueSerializationService and delegates to
        // the String setter; a null enum skips encoding and clears the value.
        setAssociationMethod
        (
            value != null 
                ? service
                  (
                    PROP_ASSOCIATION_METHOD,
                    ValueSerializationService.class
                  ).
                  encode( value ) 
                : null
        );
    }

    @Override
    public Value<String> getDependentModule()
    {
        synchronized ( root() )
        {
            if( this.dependentModule == null )
            {
                // Same lazy load as the other getters; the field stays null until something reads
                // it or a setter forces a refresh.
                refresh( PROP_DEPENDENT_MODULE, true );
            }

            return this.dependentModule;
        }
    }

    @Override
    public void setDependentModule( final String value )
    {
        synchronized ( root() )
        {
            String valueAdjusted = value;

            if( valueAdjusted != null )
            {
                if( valueAdjusted.equals( "" ) )
                {
                    valueAdjusted = null;
                }
            }

            valueAdjusted = PROP_DEPENDENT_MODULE.decodeKeywords(valueAdjusted);
            
            // Forcing here loads the cache even when this setter is the first access, so the
            // comparison below always has a Value to read.
            refresh( PROP_DEPENDENT_MODULE, true );

            if( ! equal
            (
                this.dependentModule.getText( false ), 
                valueAdjusted
            ) )
            {
                resource().binding( PROP_DEPENDENT_MODULE ).write( valueAdjusted );
                refresh( PROP_DEPENDENT_MODULE, false );
            }
        }
    }
    
    @Override
    public Value<String> getFileName()
    {
        synchronized ( root() )
        {
            if( this.fileName == null )
            {
                refresh( PROP_FILE_NAME, true );
            }

            return this.fileName;
        }
    }

    @Override
    public void setFileName( final String value )
    {
        synchronized ( root() )
        {
            String valueAdjusted = value;

            if( valueAdjusted != null )
            {
                if( valueAdjusted.equals( "" ) )
                {
                    valueAdjusted = null;
                }
            }

            valueAdjusted = PROP_FILE_NAME.decodeKeywords(valueAdjusted);
            
            // The comparison uses getText(false), the Value's own text, so a difference in text
            // alone decides whether the binding is written.
            refresh( PROP_FILE_NAME, true );

            if( ! equal
            (
                this.fileName.getText( false ), 
                valueAdjusted
            ) )
            {
                resource().binding( PROP_FILE_NAME ).write( valueAdjusted );
                refresh( PROP_FILE_NAME, false );
            }
        }
    }
    
    @Override
    public Value<IPath> getFolder()
    {
        synchronized ( root() )
        {
            if( this.folder == null )
            {
                refresh( PROP_FOLDER, true );
            }

            return this.folder;
        }
    }

    @Override
    public void setFolder( final String value )
    {
        synchronized ( root() )
        {
            String valueAdjusted = value;

            if( valueAdjusted != null )
            {
                if( valueAdjusted.equals( "" ) )
                {
                    valueAdjusted = null;
                }
            }

            valueAdjusted = PROP_FOLDER.decodeKeywords(valueAdjusted);
            
            refresh( PROP_FOLDER, true );

            if( ! equal
            (
                this.folder.getText( false ), 
                valueAdjusted
            ) )
            {
                resource().binding( PROP_FOLDER ).write( valueAdjusted );
                refresh( PROP_FOLDER, false );
            }
        }
    }
    
    @Override
    public void setFolder( final IPath value )
    {
        // The binding holds only text, so an IPath is serialized to its string form before it
        // reaches the String setter; null clears the folder.
        setFolder
        (
            value != null 
                ? service
                  (
                    PROP_FOLDER,
                    ValueSerializationService.class
                  ).
                  encode( value ) 
                : null
        );
    }
    
    @Override
    public Value<Boolean> getOverwriteExistingFile()
    {
        synchronized ( root() )
        {
            if( this.overwriteExistingFile == null )
            {
                refresh( PROP_OVERWRITE_EXISTING_FILE, true );
            }

            return this.overwriteExistingFile;
        }
    }

    @Override
    public void setOverwriteExistingFile( final String value )
    {
        synchronized ( root() )
        {
            String valueAdjusted = value;

            if( valueAdjusted != null )
            {
                if( valueAdjusted.equals( "" ) )
                {
                    valueAdjusted = null;
                }
            }

            valueAdjusted = PROP_OVERWRITE_EXISTING_FILE.decodeKeywords(valueAdjusted);
            
            refresh( PROP_OVERWRITE_EXISTING_FILE, true );

            if( ! equal
            (
                this.overwriteExistingFile.getText( false ), 
                valueAdjusted
            ) )
            {
                resource().binding( PROP_OVERWRITE_EXISTING_FILE ).write( valueAdjusted );
                // After the write, this refresh is what tells listeners about the new overwrite
                // setting.
                refresh( PROP_OVERWRITE_EXISTING_FILE, false );
            }
        }
    }

    @Override
    public void setOverwriteExistingFile( final Boolean value )
    {
        // A null Boolean clears the stored text rather than writing false; otherwise the
        // serialization service produces the text form of the flag.
        setOverwriteExistingFile
        (
            value != null 
                ? service
                  (
                    PROP_OVERWRITE_EXISTING_FILE,
                    ValueSerializationService.class
                  ).
                  encode( value ) 
                : null
        );
    }
    
    @Override
    public IFile getFileHandle()
    {
        synchronized ( root() )
        {
            // CreateFileOpMethods computes the handle from this element while the root lock is
            // held, so no property write on the tree can run during it.
            return CreateFileOpMethods.getFileHandle( this );
        }
    }
    
    @Override
    public IStatus execute( final IProgressMonitor pm )
    {
        synchronized ( root() )
        {
            // Wraps the Eclipse monitor as a Sapphire monitor for CreateWebLogicJmsConfigOpMethods
            // and converts its returned status back to an Eclipse IStatus; the root lock is held
            // for the whole run, blocking property changes on this tree until it finishes.
            return StatusBridge.create( CreateWebLogicJmsConfigOpMethods.execute( this, ProgressMonitorBridge.create( pm ) ) );
        }
    }
    
    protected void refreshProperty( ModelProperty property,
                                    final boolean force )
    {
        synchronized ( root() )
        {
            // refine resolves the property as it applies to this element, so the identity
            // comparisons with the PROP_ constants below match.
            property = property.refine( this );

            if( property == PROP_ASSOCIATION_METHOD )
            {
                // A property that was never read is skipped unless forced, so changes in the
                // resource don't load values nobody has asked for.
                if( this.associationMethod != null || force )
                {
                    final Value<WebLogicJmsConfigAssociationMethod> oldValue = this.associationMethod;
                    // The binding returns raw text; encodeKeywords maps it back before it is
                    // wrapped in a new Value.
                    String val = (String) resource().binding( PROP_ASSOCIATION_METHOD ).read();
                    this.associationMethod = new Value<WebLogicJmsConfigAssociationMethod>( this, PROP_ASSOCIATION_METHOD, PROP_ASSOCIATION_METHOD.encodeKeywords(val));
                    this.associationMethod.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_ASSOCIATION_METHOD );

                    // oldValue null means this is the first load, which raises no change event.
                    if( oldValue != null )
                    {
                        // When the rebuilt Value equals the old one, the old instance is kept, so
                        // holders of the earlier reference still have the current object and the
                        // identity test below sees no change.
                        if( this.associationMethod.equals( oldValue ) )
                        {
                            this.associationMethod = oldValue;
                        }

                        // Notifies when the text changed or only the enabled status changed; for
                        // example, unchanged text on a property that just became disabled still
                        // fires an event.
                        if( this.associationMethod != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_ASSOCIATION_METHOD );
                        }
                    }
                }
            }
            else if( property == PROP_DEPENDENT_MODULE )
            {
                // Same rebuild, compare and notify steps as the association method branch, applied
                // to the dependent module text.
                if( this.dependentModule != null || force )
                {
                    final Value<String> oldValue = this.dependentModule;
                    String val = (String) resource().binding( PROP_DEPENDENT_MODULE ).read();
                    this.dependentModule = new Value<String>( this, PROP_DEPENDENT_MODULE, PROP_DEPENDENT_MODULE.encodeKeywords(val));
                    this.dependentModule.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_DEPENDENT_MODULE );

                    if( oldValue != null )
                    {
                        if( this.dependentModule.equals( oldValue ) )
                        {
                            this.dependentModule = oldValue;
                        }

                        if( this.dependentModule != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_DEPENDENT_MODULE );
                        }
                    }
                }
            }
            else if( property == PROP_FILE_NAME )
            {
                if( this.fileName != null || force )
                {
                    final Value<String> oldValue = this.fileName;
                    String val = (String) resource().binding( PROP_FILE_NAME ).read();
                    this.fileName = new Value<String>( this, PROP_FILE_NAME, PROP_FILE_NAME.encodeKeywords(val));
                    this.fileName.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_FILE_NAME );

                    if( oldValue != null )
                    {
                        if( this.fileName.equals( oldValue ) )
                        {
                            this.fileName = oldValue;
                        }

                        if( this.fileName != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_FILE_NAME );
                        }
                    }
                }
            }
            else if( property == PROP_FOLDER )
            {
                if( this.folder != null || force )
                {
                    final Value<IPath> oldValue = this.folder;
                    String val = (String) resource().binding( PROP_FOLDER ).read();
                    // The folder Value is built from text like the others; its type parameter is
                    // IPath while the binding still stores a string.
                    this.folder = new Value<IPath>( this, PROP_FOLDER, PROP_FOLDER.encodeKeywords(val));
                    this.folder.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_FOLDER );

                    if( oldValue != null )
                    {
                        if( this.folder.equals( oldValue ) )
                        {
                            this.folder = oldValue;
                        }

                        if( this.folder != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_FOLDER );
                        }
                    }
                }
            }
            else if( property == PROP_OVERWRITE_EXISTING_FILE )
            {
                if( this.overwriteExistingFile != null || force )
                {
                    final Value<Boolean> oldValue = this.overwriteExistingFile;
                    String val = (String) resource().binding( PROP_OVERWRITE_EXISTING_FILE ).read();
                    // As in the other branches, no event is fired on first load; later reloads
                    // fire one only on a text or enabled-status change.
                    this.overwriteExistingFile = new Value<Boolean>( this, PROP_OVERWRITE_EXISTING_FILE, PROP_OVERWRITE_EXISTING_FILE.encodeKeywords(val));
                    this.overwriteExistingFile.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_OVERWRITE_EXISTING_FILE );

                    if( oldValue != null )
                    {
                        if( this.overwriteExistingFile.equals( oldValue ) )
                        {
                            this.overwriteExistingFile = oldValue;
                        }

                        if( this.overwriteExistingFile != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_OVERWRITE_EXISTING_FILE );
                        }
                    }
                }
            }
        }
    }

    @Override
    public Object read( ModelProperty property )
    {
        // Routes each declared property to its lazy getter so that generic reads share the same
        // cache; any other property falls through to ModelElement.
        property = property.refine( this );

        if( property == PROP_ASSOCIATION_METHOD )
        {
            return getAssociationMethod();
        }
        else if( property == PROP_DEPENDENT_MODULE )
        {
            return getDependentModule();
        }
        else if( property == PROP_FILE_NAME )
        {
            return getFileName();
        }
        else if( property == PROP_FOLDER )
        {
            return getFolder();
        }
        else if( property == PROP_OVERWRITE_EXISTING_FILE )
        {
            return getOverwriteExistingFile();
        }
        else
        {
            return super.read( property );
        }
    }

    @Override
    public void write( ValueProperty property, Object value )
    {
        property = (ValueProperty) property.refine( this );

        if( property == PROP_ASSOCIATION_METHOD )
        {
            // Any non-String value is taken as the typed form; a null value also lands here, and
            // the typed setter turns it into a clear.
            if( ! ( value instanceof String ) )
            {
                setAssociationMethod( (WebLogicJmsConfigAssociationMethod) value );
            }
            else
            {
                setAssociationMethod( (String) value );
            }
        }
        else if( property == PROP_DEPENDENT_MODULE )
        {
            // Dependent module and file name are plain text properties, so the value is passed to
            // the setter as a String.
            setDependentModule( (String) value );
        }
        else if( property == PROP_FILE_NAME )
        {
            setFileName( (String) value );
        }
        else if( property == PROP_FOLDER )
        {
            if( ! ( value instanceof String ) )
            {
                setFolder( (org.eclipse.core.runtime.IPath) value );
            }
            else
            {
                setFolder( (String) value );
            }
        }
        else if( property == PROP_OVERWRITE_EXISTING_FILE )
        {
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
            // Properties this element doesn't declare are handled by ModelElement.
            super.write( property, value );
        }
    }
    
}

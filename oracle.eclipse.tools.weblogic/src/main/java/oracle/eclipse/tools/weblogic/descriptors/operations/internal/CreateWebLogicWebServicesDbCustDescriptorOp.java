/*
 * Collects the settings for creating a WebLogic web services customization descriptor file and
 * runs that creation. The settings are four value properties: file name, folder, Java type name
 * and overwrite flag. Each is stored as text in the Resource binding and cached in a Value field
 * loaded on first read. Setters write to the binding only when the text changes, then refresh the
 * cache so listeners are notified. The generic read and write entry points dispatch to the same
 * getters and setters. All access is serialized on root(), including execute, which hands this
 * element to CreateWebLogicWebServicesDbCustDescriptorOpMethods.
 */
package oracle.eclipse.tools.weblogic.descriptors.operations.internal;

import oracle.eclipse.tools.weblogic.descriptors.operations.ICreateWebLogicWebServicesDbCustDescriptorOp;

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
import org.eclipse.sapphire.modeling.java.JavaTypeName;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;
import org.eclipse.sapphire.platform.ProgressMonitorBridge;
import org.eclipse.sapphire.platform.StatusBridge;

/**
 * <p>
 * Creates a WebLogic web services customization descriptor file
 * </p>
 * 
 */
public final class CreateWebLogicWebServicesDbCustDescriptorOp extends ModelElement
    implements ICreateWebLogicWebServicesDbCustDescriptorOp
{
    /**
     * Cached Value per property; null until first read, and refreshProperty only rebuilds a field
     * that is already loaded or forced.
     */
    private Value<String> fileName;
    private Value<IPath> folder;
    private Value<JavaTypeName> javaType;
    private Value<Boolean> overwriteExistingFile;

    /**
     * Builds a child element under parent at parentProperty; property text lives in resource.
     */
    public CreateWebLogicWebServicesDbCustDescriptorOp( final IModelParticle parent,
                                      final ModelProperty parentProperty,
                                      final Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }

    /**
     * Builds a top-level element with no parent, backed only by resource.
     */
    public CreateWebLogicWebServicesDbCustDescriptorOp( final Resource resource )
    {
        super( TYPE, null, null, resource );
    }

    @Override
    public Value<String> getFileName()
    {
        // All accessors lock the tree's root, so one monitor covers every element of the model.
        synchronized ( root() )
        {
            // The first read forces a refresh that builds the field from the binding; later reads
            // reuse the cached Value.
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
                // Empty text counts as null, so clearing the field removes the stored value.
                if( valueAdjusted.equals( "" ) )
                {
                    valueAdjusted = null;
                }
            }

            // decodeKeywords converts the incoming text before it is compared and written;
            // refreshProperty reverses this with encodeKeywords on read.
            valueAdjusted = PROP_FILE_NAME.decodeKeywords(valueAdjusted);
            
            // Forcing ensures fileName is loaded, so getText below never runs on a null field.
            refresh( PROP_FILE_NAME, true );

            // Compares against the cached text and skips the write when nothing changed, which
            // also avoids a redundant change event.
            if( ! equal
            (
                this.fileName.getText( false ),
                valueAdjusted
            ) )
            {
                resource().binding( PROP_FILE_NAME ).write( valueAdjusted );
                // Rebuilds the cache from the binding and fires the change notification for the
                // new file name.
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
            
            // The same guard applies here: load the folder before comparing, even on the first
            // access.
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
        // Serializes the IPath to text through the property's ValueSerializationService; null
        // clears the folder.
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
    public Value<JavaTypeName> getJavaType()
    {
        synchronized ( root() )
        {
            if( this.javaType == null )
            {
                // The Java type is loaded lazily like the other properties.
                refresh( PROP_JAVA_TYPE, true );
            }

            return this.javaType;
        }
    }

    @Override
    public void setJavaType( final String value )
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

            valueAdjusted = PROP_JAVA_TYPE.decodeKeywords(valueAdjusted);
            
            // Forced refresh loads the cached type name before the comparison.
            refresh( PROP_JAVA_TYPE, true );

            if( ! equal
            (
                this.javaType.getText( false ),
                valueAdjusted
            ) )
            {
                resource().binding( PROP_JAVA_TYPE ).write( valueAdjusted );
                refresh( PROP_JAVA_TYPE, false );
            }
        }
    }
    
    /**
     * Serializes a JavaTypeName to its text form and delegates to the String setter; write()
     * routes non-String Java type values here, and a null clears the type.
     */
    public void setJavaType( final JavaTypeName value )
    {
        setJavaType
        (
            value != null
                ? service
                  (
                    PROP_JAVA_TYPE,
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
            
            // Loads the overwrite flag before its text is compared with the new value.
            refresh( PROP_OVERWRITE_EXISTING_FILE, true );

            if( ! equal
            (
                this.overwriteExistingFile.getText( false ),
                valueAdjusted
            ) )
            {
                resource().binding( PROP_OVERWRITE_EXISTING_FILE ).write( valueAdjusted );
                refresh( PROP_OVERWRITE_EXISTING_FILE, false );
            }
        }
    }

    @Override
    public void setOverwriteExistingFile( final Boolean value )
    {
        // A null Boolean clears the stored text rather than setting false.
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
            // CreateFileOpMethods derives the file handle from this element under the root lock.
            return CreateFileOpMethods.getFileHandle( this );
        }
    }
    
    @Override
    public IStatus execute( final IProgressMonitor pm )
    {
        synchronized ( root() )
        {
            // Adapts the Eclipse monitor for CreateWebLogicWebServicesDbCustDescriptorOpMethods
            // and converts the returned status to IStatus; the root lock stays held until the
            // operation returns.
            return StatusBridge.create( CreateWebLogicWebServicesDbCustDescriptorOpMethods.execute( this, ProgressMonitorBridge.create( pm ) ) );
        }
    }
    
    protected void refreshProperty( ModelProperty property, final boolean force )
    {
        synchronized (root())
        {
            // refine yields this element's form of the property so the identity checks against the
            // PROP_ constants hold.
            property = property.refine(this);

            if (property == PROP_FILE_NAME)
            {
                // Unread properties are ignored unless forced, so external changes never load
                // values that were not requested.
                if (this.fileName != null || force)
                {
                    final Value<String> oldValue = this.fileName;
                    // Reads the raw text from the binding and applies encodeKeywords before
                    // building the new Value.
                    String val = (String) resource().binding(PROP_FILE_NAME).read();
                    this.fileName = new Value<String>(this, PROP_FILE_NAME, PROP_FILE_NAME.encodeKeywords(val));
                    this.fileName.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_FILE_NAME);

                    // No event on the first load, when there was no previous Value.
                    if (oldValue != null)
                    {
                        // An equal rebuilt Value is discarded in favour of the old instance,
                        // keeping references stable and letting the identity check below detect
                        // "no change".
                        if (this.fileName.equals(oldValue))
                        {
                            this.fileName = oldValue;
                        }

                        // Fires when the text changed or the enabled status flipped, even if the
                        // text is the same.
                        if (this.fileName != oldValue || propertyEnabledStatusChanged)
                        {
                            notifyPropertyChangeListeners(PROP_FILE_NAME);
                        }
                    }
                }
            }
            else if (property == PROP_FOLDER)
            {
                if (this.folder != null || force)
                {
                    final Value<IPath> oldValue = this.folder;
                    String val = (String) resource().binding(PROP_FOLDER).read();
                    this.folder = new Value<IPath>(this, PROP_FOLDER, PROP_FOLDER.encodeKeywords(val));
                    this.folder.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_FOLDER);

                    if (oldValue != null)
                    {
                        if (this.folder.equals(oldValue))
                        {
                            this.folder = oldValue;
                        }

                        if (this.folder != oldValue || propertyEnabledStatusChanged)
                        {
                            notifyPropertyChangeListeners(PROP_FOLDER);
                        }
                    }
                }
            }
            else if (property == PROP_JAVA_TYPE)
            {
                // Same reload steps for the Java type name, kept as text and wrapped as a
                // JavaTypeName Value.
                if (this.javaType != null || force)
                {
                    final Value<JavaTypeName> oldValue = this.javaType;
                    String val = (String) resource().binding(PROP_JAVA_TYPE).read();
                    this.javaType = new Value<JavaTypeName>(this, PROP_JAVA_TYPE, PROP_JAVA_TYPE.encodeKeywords(val));
                    this.javaType.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_JAVA_TYPE);

                    if (oldValue != null)
                    {
                        if (this.javaType.equals(oldValue))
                        {
                            this.javaType = oldValue;
                        }

                        if (this.javaType != oldValue || propertyEnabledStatusChanged)
                        {
                            notifyPropertyChangeListeners(PROP_JAVA_TYPE);
                        }
                    }
                }
            }
            else if (property == PROP_OVERWRITE_EXISTING_FILE)
            {
                if (this.overwriteExistingFile != null || force)
                {
                    final Value<Boolean> oldValue = this.overwriteExistingFile;
                    String val = (String) resource().binding(PROP_OVERWRITE_EXISTING_FILE).read();
                    // Overwrite flag reload follows the same rebuild and compare steps as the
                    // branches above.
                    this.overwriteExistingFile = new Value<Boolean>(this, PROP_OVERWRITE_EXISTING_FILE,
                        PROP_OVERWRITE_EXISTING_FILE.encodeKeywords(val));
                    this.overwriteExistingFile.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_OVERWRITE_EXISTING_FILE);

                    if (oldValue != null)
                    {
                        if (this.overwriteExistingFile.equals(oldValue))
                        {
                            this.overwriteExistingFile = oldValue;
                        }

                        if (this.overwriteExistingFile != oldValue || propertyEnabledStatusChanged)
                        {
                            notifyPropertyChangeListeners(PROP_OVERWRITE_EXISTING_FILE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public Object read(ModelProperty property)
    {
        // Generic reads go through the lazy getters so they share the cache; other properties fall
        // back to ModelElement.
        property = property.refine(this);

        if (property == PROP_FILE_NAME)
        {
            return getFileName();
        }
        else if (property == PROP_FOLDER)
        {
            return getFolder();
        }
        else if (property == PROP_JAVA_TYPE)
        {
            return getJavaType();
        }
        else if (property == PROP_OVERWRITE_EXISTING_FILE)
        {
            return getOverwriteExistingFile();
        }
        else
        {
            return super.read(property);
        }
    }

    @Override
    public void write(ValueProperty property, Object value)
    {
        property = (ValueProperty) property.refine(this);

        if (property == PROP_FILE_NAME)
        {
            setFileName((String) value);
        }
        else if (property == PROP_FOLDER)
        {
            // Non-String values, including null, go to the typed setter; strings go to the text
            // setter.
            if (!(value instanceof String))
            {
                setFolder((org.eclipse.core.runtime.IPath) value);
            }
            else
            {
                setFolder((String) value);
            }
        }
        else if (property == PROP_JAVA_TYPE)
        {
            // The Java type accepts either a JavaTypeName or its text form.
            if (!(value instanceof String))
            {
                setJavaType((org.eclipse.sapphire.modeling.java.JavaTypeName) value);
            }
            else
            {
                setJavaType((String) value);
            }
        }
        else if (property == PROP_OVERWRITE_EXISTING_FILE)
        {
            if (!(value instanceof String))
            {
                setOverwriteExistingFile((Boolean) value);
            }
            else
            {
                setOverwriteExistingFile((String) value);
            }
        }
        else
        {
            // Undeclared properties are passed to ModelElement.
            super.write(property, value);
        }
    }
}

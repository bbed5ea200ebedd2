/*
 * Maps a module override element onto its resource: a list of module descriptors plus module name
 * and type values, each tied to a resource binding for its property. Getters load their cached
 * field on first use by forcing a refresh. Setters fold "" into null, force a refresh, and write
 * through the binding only when the text differs, refreshing again afterwards to notify listeners.
 * refreshProperty rebuilds caches and decides on notification, read and write dispatch generic
 * access to the typed accessors, and every access locks on root() so one model tree updates under
 * a single monitor.
 */
package oracle.eclipse.tools.weblogic.descriptors.deploy.internal;

import oracle.eclipse.tools.weblogic.descriptors.deploy.IModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.deploy.IModuleOverride;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ListBindingImpl;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelElementList;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;

public final class ModuleOverride
    extends ModelElement
    implements IModuleOverride
{
    /**
     * Each field stays null until first accessed; non-forced refreshes skip a null field.
     */
    private ModelElementList<IModuleDescriptor> moduleDescriptors;
    private Value<String> moduleName;
    private Value<String> moduleType;

    /**
     * Builds an element nested under a parent through the given property.
     */
    public ModuleOverride( final IModelParticle parent,
                          final ModelProperty parentProperty,
                          final Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }

    /**
     * Builds a top-level element with no parent or parent property.
     */
    public ModuleOverride( final Resource resource )
    {
        super( TYPE, null, null, resource );
    }

    public ModelElementList<IModuleDescriptor> getModuleDescriptors()
    {
        synchronized( root() )
        {
            // The list is created on first access and then kept, so callers can hold on to it
            // across refreshes.
            if( this.moduleDescriptors == null )
            {
                refresh( PROP_MODULE_DESCRIPTORS, true );
            }

            return this.moduleDescriptors;
        }
    }

    public Value<String> getModuleName()
    {
        synchronized( root() )
        {
            if( this.moduleName == null )
            {
                refresh( PROP_MODULE_NAME, true );
            }

            return this.moduleName;
        }
    }

    public void setModuleName( String value )
    {
        synchronized( root() )
        {
            // "" and null are treated as the same value for both comparison and writing.
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_MODULE_NAME.decodeKeywords( value );

            // The forced refresh ensures moduleName is non-null and reflects the binding before
            // the comparison below.
            refresh( PROP_MODULE_NAME, true );

            if( ! equal( this.moduleName.getText( false ), value ) )
            {
                resource().binding( PROP_MODULE_NAME ).write( value );
                // Non-forced refresh rebuilds the now-loaded field and notifies listeners of the
                // written value.
                refresh( PROP_MODULE_NAME, false );
            }
        }
    }

    public Value<String> getModuleType()
    {
        synchronized( root() )
        {
            if( this.moduleType == null )
            {
                refresh( PROP_MODULE_TYPE, true );
            }

            return this.moduleType;
        }
    }

    public void setModuleType( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_MODULE_TYPE.decodeKeywords( value );

            refresh( PROP_MODULE_TYPE, true );

            // Unchanged text results in no write and no notification.
            if( ! equal( this.moduleType.getText( false ), value ) )
            {
                resource().binding( PROP_MODULE_TYPE ).write( value );
                refresh( PROP_MODULE_TYPE, false );
            }
        }
    }

    /**
     * Rebuilds one property's cached value from its binding, notifying listeners only when
     * contents or enabled status change; force decides whether an unloaded property gets loaded.
     */
    protected void refreshProperty( ModelProperty property, final boolean force )
    {
        synchronized( root() )
        {
            // Identity comparison against the constants below requires the refined property.
            property = property.refine( this );

            if( property == PROP_MODULE_DESCRIPTORS )
            {
                // Without force an unloaded list stays null; the instance is created only once,
                // here.
                if( this.moduleDescriptors == null )
                {
                    if( force )
                    {
                        this.moduleDescriptors
                            = new ModelElementList<IModuleDescriptor>
                            (
                                this, PROP_MODULE_DESCRIPTORS
                            );

                        final ListBindingImpl binding = resource().binding( PROP_MODULE_DESCRIPTORS );

                        this.moduleDescriptors.init( binding );

                        refreshPropertyEnabledStatus( PROP_MODULE_DESCRIPTORS );
                    }
                }
                else
                {
                    boolean propertyEnabledStatusChanged
                        = refreshPropertyEnabledStatus( PROP_MODULE_DESCRIPTORS  );

                    // Reports whether the list refresh already notified listeners, so the check
                    // below avoids a second event.
                    boolean notified = this.moduleDescriptors.refresh();

                    if( ! notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners(  PROP_MODULE_DESCRIPTORS );
                    }
                }
            }
            else if( property == PROP_MODULE_NAME )
            {
                if( this.moduleName != null || force )
                {
                    // A null oldValue marks the first load, which builds the value without
                    // notifying anyone.
                    final Value<String> oldValue = this.moduleName;

                    final String val = (String) resource().binding( PROP_MODULE_NAME ).read();

                    this.moduleName
                        = new Value<String>
                        (
                            this, PROP_MODULE_NAME,
                            PROP_MODULE_NAME.encodeKeywords( val )
                        );

                    this.moduleName.init();

                    boolean propertyEnabledStatusChanged
                        = refreshPropertyEnabledStatus( PROP_MODULE_NAME  );

                    if( oldValue != null )
                    {
                        // Restoring the old instance on equal content makes the identity test
                        // below detect real changes only; e.g. rereading identical text notifies
                        // only if enabled status flipped.
                        if( this.moduleName.equals( oldValue ) )
                        {
                            this.moduleName = oldValue;
                        }

                        if( this.moduleName != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_MODULE_NAME  );
                        }
                    }
                }
            }
            else if( property == PROP_MODULE_TYPE )
            {
                if( this.moduleType != null || force )
                {
                    final Value<String> oldValue = this.moduleType;

                    final String val = (String) resource().binding( PROP_MODULE_TYPE ).read();

                    this.moduleType
                        = new Value<String>
                        (
                            this, PROP_MODULE_TYPE,
                            PROP_MODULE_TYPE.encodeKeywords( val )
                        );

                    this.moduleType.init();

                    boolean propertyEnabledStatusChanged
                        = refreshPropertyEnabledStatus( PROP_MODULE_TYPE  );

                    if( oldValue != null )
                    {
                        // Same swap-back as for the module name, keeping the existing Value when
                        // nothing changed.
                        if( this.moduleType.equals( oldValue ) )
                        {
                            this.moduleType = oldValue;
                        }

                        if( this.moduleType != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_MODULE_TYPE  );
                        }
                    }
                }
            }
        }
    }

    /**
     * Reading through the getters loads a property lazily; unmatched properties fall through to
     * the superclass.
     */
    public Object read( ModelProperty property )
    {
        property = property.refine( this );

        if(property == PROP_MODULE_DESCRIPTORS)
        {
            return getModuleDescriptors();
        }

        if(property == PROP_MODULE_NAME)
        {
            return getModuleName();
        }

        if(property == PROP_MODULE_TYPE)
        {
            return getModuleType();
        }

        return super.read( property );
    }

    /**
     * Only the name and type are written here; the descriptor list and any other property go to
     * the superclass.
     */
    public void write( ValueProperty property, Object value)
    {
        property = (ValueProperty) property.refine( this );

        if(property == PROP_MODULE_NAME)
        {
            setModuleName( (String) value );
            return;
        }

        if(property == PROP_MODULE_TYPE)
        {
            setModuleType( (String) value );
            return;
        }

        super.write( property, value );
    }
}

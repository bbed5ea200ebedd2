/*
 * Backs a publishing target element with one cached text property, the target name, whose storage
 * is left to a subclass through abstract read, write and remove hooks. getTargetName loads the
 * cache lazily with a forced refresh. setTargetName rereads, compares and writes only when the
 * text changes, then refreshes to pick up the stored result. All cache access synchronizes on the
 * shared model object.
 */
package oracle.eclipse.tools.weblogic.server.properties.internal;

import oracle.eclipse.tools.weblogic.server.properties.IModulePublishingTarget;

public abstract class ModulePublishingTargetStub extends org.eclipse.sapphire.modeling.ModelElement implements IModulePublishingTarget
{
    public ModulePublishingTargetStub( final org.eclipse.sapphire.modeling.IModelParticle parent,
                                       final org.eclipse.sapphire.modeling.ModelProperty parentProperty )
    {
        super( TYPE, parent, parentProperty );
    }
    
    // *** targetName ***
    
    private org.eclipse.sapphire.modeling.Value<String> targetName = null;
    
    protected abstract String readTargetName();
    
    public org.eclipse.sapphire.modeling.Value<String> getTargetName()
    {
        synchronized( this.model )
        {
            // A null cache means never loaded; the forced refresh builds it through
            // refreshProperty.
            if( this.targetName == null )
            {
                refresh( PROP_TARGET_NAME, true );
            }
            
            return this.targetName;
        }
    }
    
    public void setTargetName( final String value )
    {
        synchronized( this.model )
        {
            final String newValue;
            
            // An empty string is treated as null, so both clear the target name the same way.
            if( value != null && value.equals( "" ) )
            {
                newValue = null;
            }
            else
            {
                newValue = value;
            }
            
            final String newValue2 = PROP_TARGET_NAME.decodeKeywords( newValue );
            
            // Forces a reread so the comparison uses current storage and the cache is non-null.
            refresh( PROP_TARGET_NAME, true );
            
            // Only a changed name triggers the edit check, the write and the follow-up refresh
            // that notifies listeners.
            if( ! equal( this.targetName.getText( false ), newValue2 ) )
            {
                validateEdit();
                writeTargetName( newValue2 );
                refresh( PROP_TARGET_NAME, false );
            }
        }
    }
    
    protected abstract void writeTargetName( final String value );
    
    // *** Model Refresh ***
    
    protected void refreshProperty( org.eclipse.sapphire.modeling.ModelProperty property, final boolean force )
    {
        synchronized( this.model )
        {
            property = property.refine( this );
            
            if( property == PROP_TARGET_NAME )
            {
                // A non-forced refresh leaves an unloaded name unloaded.
                if( this.targetName != null || force )
                {
                    final org.eclipse.sapphire.modeling.Value<String> oldValue = this.targetName;
                    final String val = readTargetName();
                    this.targetName = new org.eclipse.sapphire.modeling.Value( this, PROP_TARGET_NAME, PROP_TARGET_NAME.encodeKeywords( val ) );
                    this.targetName.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_TARGET_NAME );
                    
                    if( oldValue != null )
                    {
                        // Keeping the old instance when equal makes the identity test below report
                        // only real changes or enabled-status changes.
                        if( this.targetName.equals( oldValue ) )
                        {
                            this.targetName = oldValue;
                        }
                        
                        if( this.targetName != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_TARGET_NAME );
                        }
                    }
                }
            }
        }
    }
    
    // *** Removal ***
    
    public void remove()
    {
        // Storage removal happens under the lock; the parent is notified afterwards, outside it.
        synchronized( this.model )
        {
            validateEdit();
            doRemove();
        }
        
        final org.eclipse.sapphire.modeling.IModelParticle parent = getParent();
        
        if( parent != null )
        {
            // A list parent handles the removal event; any other parent rereads the property
            // holding this element.
            if( parent instanceof org.eclipse.sapphire.modeling.ModelElementList<?> )
            {
                ( (org.eclipse.sapphire.modeling.ModelElementList<?>) parent ).handleElementRemovedEvent();
            }
            else
            {
                ( (org.eclipse.sapphire.modeling.IModelElement) parent ).refresh( getParentProperty() );
            }
        }
    }
    
    protected abstract void doRemove();
    
}

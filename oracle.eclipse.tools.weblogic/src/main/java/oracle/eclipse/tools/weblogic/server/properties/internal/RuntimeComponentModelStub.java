/*
 * Backs a read-only runtime component element with one cached name property read through an
 * abstract hook. getName loads it lazily with a forced refresh. refreshProperty rebuilds and
 * compares the Value under the model lock and notifies listeners on change.
 */
package oracle.eclipse.tools.weblogic.server.properties.internal;

import oracle.eclipse.tools.weblogic.server.properties.IRuntimeComponentModel;

public abstract class RuntimeComponentModelStub extends org.eclipse.sapphire.modeling.ModelElement implements IRuntimeComponentModel
{
    public RuntimeComponentModelStub( final org.eclipse.sapphire.modeling.IModelParticle parent,
                                      final org.eclipse.sapphire.modeling.ModelProperty parentProperty )
    {
        super( TYPE, parent, parentProperty );
    }
    
    // *** name ***
    
    private org.eclipse.sapphire.modeling.Value<String> name = null;
    
    protected abstract String readName();
    
    public org.eclipse.sapphire.modeling.Value<String> getName()
    {
        synchronized( this.model )
        {
            if( this.name == null )
            {
                // A null cache means never loaded; forcing the refresh builds it through
                // refreshProperty.
                refresh( PROP_NAME, true );
            }
            
            return this.name;
        }
    }
    
    // *** Model Refresh ***
    
    protected void refreshProperty( org.eclipse.sapphire.modeling.ModelProperty property, final boolean force )
    {
        synchronized( this.model )
        {
            property = property.refine( this );
            
            if( property == PROP_NAME )
            {
                // Without force, an unloaded name is not read at all.
                if( this.name != null || force )
                {
                    final org.eclipse.sapphire.modeling.Value<String> oldValue = this.name;
                    final String val = readName();
                    this.name = new org.eclipse.sapphire.modeling.Value( this, PROP_NAME, PROP_NAME.encodeKeywords( val ) );
                    this.name.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_NAME );
                    
                    if( oldValue != null )
                    {
                        // An equal new Value is replaced by the old instance, so listeners hear
                        // only of real content or enabled-status changes; on first load there is
                        // nothing to notify.
                        if( this.name.equals( oldValue ) )
                        {
                            this.name = oldValue;
                        }
                        
                        if( this.name != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_NAME );
                        }
                    }
                }
            }
        }
    }
    
}

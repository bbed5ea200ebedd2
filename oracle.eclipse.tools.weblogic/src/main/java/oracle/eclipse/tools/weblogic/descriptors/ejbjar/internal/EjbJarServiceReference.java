/*
 * Backs a web service reference in the Sapphire model: a string name, a URL-typed WSDL location,
 * and lists of call properties and port configurations. Getters load each property on demand
 * through a forced refresh. Setters write text to the resource binding and then refresh.
 * refreshProperty rebuilds values from the binding while keeping list instances in place.
 * Listeners hear of a change only when the rebuilt value differs from the cached one or the
 * property's enabled status changed. The accessors lock on root() before touching the fields.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IEjbJarServiceReference;

/**
 *  Generated property accessors for {@link IEjbJarServiceReference} model element.
 */

@SuppressWarnings( "unused" )

public final class EjbJarServiceReference extends org.eclipse.sapphire.modeling.ModelElement implements oracle.eclipse.tools.weblogic.descriptors.ejbjar.IEjbJarServiceReference
{
    /**
     * Lazily loaded caches; each stays null until its getter or a forced refresh fills it.
     */
    private org.eclipse.sapphire.modeling.ModelElementList<oracle.eclipse.tools.weblogic.descriptors.common.IProperty> callProperties;
    private org.eclipse.sapphire.modeling.Value<java.lang.String> name;
    private org.eclipse.sapphire.modeling.ModelElementList<oracle.eclipse.tools.weblogic.descriptors.common.IWebServicePortConfig> ports;
    private org.eclipse.sapphire.modeling.Value<java.net.URL> wsdlUrl;

    /**
     * Child-element constructor; the resource supplies the bindings that refreshProperty reads.
     */
    public EjbJarServiceReference( final org.eclipse.sapphire.modeling.IModelParticle parent, final org.eclipse.sapphire.modeling.ModelProperty parentProperty, final org.eclipse.sapphire.modeling.Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }

    /**
     * Root-element constructor: no parent and no parent property.
     */
    public EjbJarServiceReference( final org.eclipse.sapphire.modeling.Resource resource )
    {
        super( TYPE, null, null, resource );
    }

    public org.eclipse.sapphire.modeling.ModelElementList<oracle.eclipse.tools.weblogic.descriptors.common.IProperty> getCallProperties()
    {
        synchronized( root() )
        {
            if( this.callProperties == null )
            {
                // The list is built on first access and never replaced afterwards, so callers can
                // hold on to it.
                refresh( PROP_CALL_PROPERTIES, true );
            }

            return this.callProperties;
        }
    }

    public org.eclipse.sapphire.modeling.Value<java.lang.String> getName()
    {
        synchronized( root() )
        {
            if( this.name == null )
            {
                refresh( PROP_NAME, true );
            }

            return this.name;
        }
    }

    public void setName( final String value )
    {
        synchronized( root() )
        {
            // "" and null both mean no value; decodeKeywords then turns the user text into the
            // stored text.
            String userValue = ( ( value != null && value.equals( "" ) ) ? (String) null : value );
            String encodedValue = PROP_NAME.decodeKeywords( userValue );
            refresh( PROP_NAME, true );

            // Compares against the cached value's text; when they match, nothing is written and no
            // event fires.
            if( ! equal( this.name.getText( false ), encodedValue ) )
            {
                resource().binding( PROP_NAME ).write( encodedValue );
                // A refresh without force is enough here because the forced refresh above already
                // loaded the value.
                refresh( PROP_NAME, false );
            }
        }
    }

    public org.eclipse.sapphire.modeling.ModelElementList<oracle.eclipse.tools.weblogic.descriptors.common.IWebServicePortConfig> getPorts()
    {
        synchronized( root() )
        {
            if( this.ports == null )
            {
                refresh( PROP_PORTS, true );
            }

            return this.ports;
        }
    }

    public org.eclipse.sapphire.modeling.Value<java.net.URL> getWsdlUrl()
    {
        synchronized( root() )
        {
            if( this.wsdlUrl == null )
            {
                refresh( PROP_WSDL_URL, true );
            }

            return this.wsdlUrl;
        }
    }

    public void setWsdlUrl( final String value )
    {
        synchronized( root() )
        {
            String userValue = ( ( value != null && value.equals( "" ) ) ? (String) null : value );
            String encodedValue = PROP_WSDL_URL.decodeKeywords( userValue );
            refresh( PROP_WSDL_URL, true );

            if( ! equal( this.wsdlUrl.getText( false ), encodedValue ) )
            {
                resource().binding( PROP_WSDL_URL ).write( encodedValue );
                refresh( PROP_WSDL_URL, false );
            }
        }
    }

    public void setWsdlUrl( final java.net.URL value )
    {
        // The serialization service turns the URL into text, which then takes the String path,
        // including the empty-string and no-change checks.
        setWsdlUrl( value != null ? ( (org.eclipse.sapphire.modeling.serialization.ValueSerializationService) service( PROP_WSDL_URL, org.eclipse.sapphire.modeling.serialization.ValueSerializationService.class ) ).encode( value ) : null );
    }

    @Override
    protected void refreshProperty( org.eclipse.sapphire.modeling.ModelProperty property, final boolean force )
    {
        synchronized( root() )
        {
            boolean propertyEnabledStatusChanged;
            
            property = property.refine( this );
    
            // Each property is matched by identity against its constant; a property matching none
            // of them is ignored here.
            if( property == PROP_CALL_PROPERTIES )
            {
                if( this.callProperties == null )
                {
                    // Without force, a list that was never requested is left unbuilt.
                    if( force )
                    {
                        this.callProperties = new org.eclipse.sapphire.modeling.ModelElementList<oracle.eclipse.tools.weblogic.descriptors.common.IProperty>( this, PROP_CALL_PROPERTIES );
                        final org.eclipse.sapphire.modeling.ListBindingImpl binding = resource().binding( PROP_CALL_PROPERTIES );
                        this.callProperties.init( binding );
                        propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus( PROP_CALL_PROPERTIES );
                    }
                }
                else
                {
                    propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus( PROP_CALL_PROPERTIES );
                    // An existing list refreshes its own items from the binding and reports
                    // whether it already notified listeners.
                    boolean notified = this.callProperties.refresh();
    
                    // An enabled-status change alone still needs an event, but only if the list
                    // refresh did not send one.
                    if( ! notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_CALL_PROPERTIES );
                    }
                }
            }
            else if( property == PROP_NAME )
            {
                // Value properties are rebuilt as new objects on each refresh; the old object is
                // kept when the two are equal.
                if( this.name != null || force )
                {
                    org.eclipse.sapphire.modeling.Value<java.lang.String> oldValue = this.name;
    
                    String val = resource().binding( PROP_NAME ).read();
                    this.name = new org.eclipse.sapphire.modeling.Value<java.lang.String>( this, PROP_NAME, PROP_NAME.encodeKeywords( val ) );
                    this.name.init();
                    propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus( PROP_NAME );
    
                    if( oldValue != null )
                    {
                        // For example, if the binding still reads the same name, equals holds, the
                        // old object stays, and with no enabled change nothing is notified; if the
                        // name changed, the new object replaces it and listeners are told.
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
            else if( property == PROP_PORTS )
            {
                if( this.ports == null )
                {
                    if( force )
                    {
                        this.ports = new org.eclipse.sapphire.modeling.ModelElementList<oracle.eclipse.tools.weblogic.descriptors.common.IWebServicePortConfig>( this, PROP_PORTS );
                        final org.eclipse.sapphire.modeling.ListBindingImpl binding = resource().binding( PROP_PORTS );
                        this.ports.init( binding );
                        propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus( PROP_PORTS );
                    }
                }
                else
                {
                    propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus( PROP_PORTS );
                    boolean notified = this.ports.refresh();
    
                    if( ! notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_PORTS );
                    }
                }
            }
            else if( property == PROP_WSDL_URL )
            {
                if( this.wsdlUrl != null || force )
                {
                    org.eclipse.sapphire.modeling.Value<java.net.URL> oldValue = this.wsdlUrl;
    
                    String val = resource().binding( PROP_WSDL_URL ).read();
                    this.wsdlUrl = new org.eclipse.sapphire.modeling.Value<java.net.URL>( this, PROP_WSDL_URL, PROP_WSDL_URL.encodeKeywords( val ) );
                    this.wsdlUrl.init();
                    // Enabled status is recomputed on every rebuild, so a property that becomes
                    // enabled or disabled notifies even if its text did not change.
                    propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus( PROP_WSDL_URL );
    
                    if( oldValue != null )
                    {
                        if( this.wsdlUrl.equals( oldValue ) )
                        {
                            this.wsdlUrl = oldValue;
                        }
    
                        if( this.wsdlUrl != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_WSDL_URL );
                        }
                    }
                }
            }
        }
    }

    @Override
    public Object read( org.eclipse.sapphire.modeling.ModelProperty property )
    {
        // Reads go through the getters so the value is loaded on demand; lists and values are
        // returned as their cached objects.
        property = property.refine( this );
    
        if( property == PROP_CALL_PROPERTIES )
        {
            return getCallProperties();
        }
        else if( property == PROP_NAME )
        {
            return getName();
        }
        else if( property == PROP_PORTS )
        {
            return getPorts();
        }
        else if( property == PROP_WSDL_URL )
        {
            return getWsdlUrl();
        }
        else
        {
            return super.read( property );
        }
    }

    @Override
    public void write( org.eclipse.sapphire.modeling.ValueProperty property, final Object value )
    {
        property = (org.eclipse.sapphire.modeling.ValueProperty) property.refine( this );
    
        if( property == PROP_NAME )
        {
            setName( (String) value );
        }
        else if( property == PROP_WSDL_URL )
        {
            // A URL goes through the URL setter and text through the String setter; null is not a
            // String, so it takes the URL path and clears the value, while any other type throws
            // ClassCastException.
            if( ! ( value instanceof String ) )
            {
                setWsdlUrl( (java.net.URL) value );
            } 
            
            else
            {
                setWsdlUrl( (String) value );
            }
        }
        else
        {
            // Properties not handled here are passed to the base class.
            super.write( property, value );
        }
    }
}

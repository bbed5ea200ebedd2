/*
 * Backs an XML processing configuration element with three text properties naming the document
 * builder, SAX parser and transformer factories, plus a list of entity mappings. Each text
 * property is loaded lazily through a forced refresh. Its setter writes to the resource binding
 * only when the text changes, and refreshProperty re-reads the binding and notifies listeners on
 * change. The entity mappings list is created once, bound to a list binding, and afterwards
 * refreshed in place rather than replaced. Getters, setters and refreshProperty lock on the model
 * root, and read and write route general property access to them.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.IXmlEntityMapping;
import oracle.eclipse.tools.weblogic.descriptors.IXmlProcessingConfiguration;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ListBindingImpl;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelElementList;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;

public final class XmlProcessingConfiguration extends ModelElement implements IXmlProcessingConfiguration
{
    /**
     * Cached values and the mappings list; null means not loaded yet, and refreshProperty only
     * touches a null field when forced.
     */
    private Value<String> documentBuilderFactory;
    private ModelElementList<IXmlEntityMapping> entityMappings;
    private Value<String> saxParserFactory;
    private Value<String> transformerFactory;
    
    /**
     * Builds an element nested under a parent particle through parentProperty, using TYPE as the
     * element type.
     */
    public XmlProcessingConfiguration( IModelParticle parent, ModelProperty parentProperty, Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }
    
    /**
     * Builds a root element with no parent or parent property.
     */
    public XmlProcessingConfiguration( Resource resource )
    {
        super( TYPE, null, null, resource );
    }
    
    /**
     * Loads the value on the first call by forcing a refresh, then returns the cached instance.
     * Locking on root() makes the null check and the load one step.
     */
    public Value<String> getDocumentBuilderFactory()
    {
        synchronized( root() )
        {
            if( this.documentBuilderFactory == null )
            {
                refresh( PROP_DOCUMENT_BUILDER_FACTORY, true );
            }
            
            return this.documentBuilderFactory;
        }
    }
    
    /**
     * Example: with current text "a", passing "b" differs, so "b" is written and the non-forced
     * refresh re-reads it and notifies. Passing "a" does nothing, and passing an empty string is
     * treated as null and clears the value.
     */
    public void setDocumentBuilderFactory( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            // Keywords are decoded so the text compares against getText(false), whose raw form
            // refreshProperty built with encodeKeywords.
            value = PROP_DOCUMENT_BUILDER_FACTORY.decodeKeywords( value );
            // The forced refresh loads the field before it is dereferenced below; without it the
            // first setter call would hit a null field.
            refresh( PROP_DOCUMENT_BUILDER_FACTORY, true );
            
            if( ! equal( this.documentBuilderFactory.getText( false ), value ) )
            {
                resource().binding( PROP_DOCUMENT_BUILDER_FACTORY ).write( value );
                refresh( PROP_DOCUMENT_BUILDER_FACTORY, false );
            }
        }
    }
    
    /**
     * Creates the list on the first call and returns that same instance afterwards, because
     * refreshProperty refreshes an existing list instead of replacing it. Mappings are added or
     * removed through the list; there is no setter.
     */
    public ModelElementList<IXmlEntityMapping> getEntityMappings()
    {
        synchronized( root() )
        {
            if( this.entityMappings == null )
            {
                refresh( PROP_ENTITY_MAPPINGS, true );
            }
            
            return this.entityMappings;
        }
    }
    
    public Value<String> getSaxParserFactory()
    {
        synchronized( root() )
        {
            if( this.saxParserFactory == null )
            {
                refresh( PROP_SAX_PARSER_FACTORY, true );
            }
            
            return this.saxParserFactory;
        }
    }
    
    /**
     * Same normalise, compare and write flow as the document builder factory setter.
     */
    public void setSaxParserFactory( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_SAX_PARSER_FACTORY.decodeKeywords( value );
            refresh( PROP_SAX_PARSER_FACTORY, true );
            
            if( ! equal( this.saxParserFactory.getText( false ), value ) )
            {
                resource().binding( PROP_SAX_PARSER_FACTORY ).write( value );
                refresh( PROP_SAX_PARSER_FACTORY, false );
            }
        }
    }
    
    public Value<String> getTransformerFactory()
    {
        synchronized( root() )
        {
            if( this.transformerFactory == null )
            {
                refresh( PROP_TRANSFORMER_FACTORY, true );
            }
            
            return this.transformerFactory;
        }
    }
    
    /**
     * Same normalise, compare and write flow as the other text setters.
     */
    public void setTransformerFactory( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_TRANSFORMER_FACTORY.decodeKeywords( value );
            refresh( PROP_TRANSFORMER_FACTORY, true );
            
            if( ! equal( this.transformerFactory.getText( false ), value ) )
            {
                resource().binding( PROP_TRANSFORMER_FACTORY ).write( value );
                refresh( PROP_TRANSFORMER_FACTORY, false );
            }
        }
    }
    
    /**
     * Re-reads one property from its binding. A text property is re-read only when loaded or
     * forced; an equal result keeps the old instance, and listeners hear of a changed instance or
     * enabled status but not of the first load. The list property is built once and then refreshed
     * in place.
     */
    protected void refreshProperty( ModelProperty property, boolean force )
    {
        synchronized( root() )
        {
            // Properties are matched by identity with the PROP_ constants after refinement;
            // unmatched properties are ignored.
            property = property.refine( this );
            
            if( property == PROP_DOCUMENT_BUILDER_FACTORY )
            {
                if( this.documentBuilderFactory != null || force )
                {
                    final Value<String> oldValue = this.documentBuilderFactory;
                    final String val = resource().binding( PROP_DOCUMENT_BUILDER_FACTORY ).read();
                    this.documentBuilderFactory = new Value<String>( this, PROP_DOCUMENT_BUILDER_FACTORY, PROP_DOCUMENT_BUILDER_FACTORY.encodeKeywords( val ) );
                    this.documentBuilderFactory.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_DOCUMENT_BUILDER_FACTORY );
                    
                    if( oldValue != null )
                    {
                        // Keeping the old instance when the values are equal gives callers a
                        // stable Value and lets the identity check below decide whether to notify.
                        if( this.documentBuilderFactory.equals( oldValue ) )
                        {
                            this.documentBuilderFactory = oldValue;
                        }
                        
                        if( this.documentBuilderFactory != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_DOCUMENT_BUILDER_FACTORY );
                        }
                    }
                }
            }
            else if( property == PROP_ENTITY_MAPPINGS )
            {
                // When the list does not exist yet, only a forced refresh creates it, binding it
                // through init to the resource's ListBindingImpl. No event is sent on creation.
                if( this.entityMappings == null )
                {
                    if( force )
                    {
                        this.entityMappings = new ModelElementList<IXmlEntityMapping>( this, PROP_ENTITY_MAPPINGS );
                        final ListBindingImpl binding = resource().binding( PROP_ENTITY_MAPPINGS );
                        this.entityMappings.init( binding );
                        // The enabled status is set up on creation; its change flag is ignored
                        // because no one has seen the list yet.
                        refreshPropertyEnabledStatus( PROP_ENTITY_MAPPINGS );
                    }
                }
                else
                {
                    // For an existing list the enabled status is refreshed first, and then the
                    // list refreshes its own contents.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_ENTITY_MAPPINGS );
                    
                    final boolean notified = this.entityMappings.refresh();
                    
                    // list.refresh() reports whether it already notified. A separate event is sent
                    // only when it did not and the enabled status changed, so this branch sends at
                    // most one event.
                    if( ! notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_ENTITY_MAPPINGS );
                    }
                }
            }
            else if( property == PROP_SAX_PARSER_FACTORY )
            {
                // Same reload, compare and notify pattern as the document builder factory branch.
                if( this.saxParserFactory != null || force )
                {
                    final Value<String> oldValue = this.saxParserFactory;
                    final String val = resource().binding( PROP_SAX_PARSER_FACTORY ).read();
                    this.saxParserFactory = new Value<String>( this, PROP_SAX_PARSER_FACTORY, PROP_SAX_PARSER_FACTORY.encodeKeywords( val ) );
                    this.saxParserFactory.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SAX_PARSER_FACTORY );
                    
                    if( oldValue != null )
                    {
                        if( this.saxParserFactory.equals( oldValue ) )
                        {
                            this.saxParserFactory = oldValue;
                        }
                        
                        if( this.saxParserFactory != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_SAX_PARSER_FACTORY );
                        }
                    }
                }
            }
            else if( property == PROP_TRANSFORMER_FACTORY )
            {
                // Same pattern again for the transformer factory.
                if( this.transformerFactory != null || force )
                {
                    final Value<String> oldValue = this.transformerFactory;
                    final String val = resource().binding( PROP_TRANSFORMER_FACTORY ).read();
                    this.transformerFactory = new Value<String>( this, PROP_TRANSFORMER_FACTORY, PROP_TRANSFORMER_FACTORY.encodeKeywords( val ) );
                    this.transformerFactory.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_TRANSFORMER_FACTORY );
                    
                    if( oldValue != null )
                    {
                        if( this.transformerFactory.equals( oldValue ) )
                        {
                            this.transformerFactory = oldValue;
                        }
                        
                        if( this.transformerFactory != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_TRANSFORMER_FACTORY );
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Reads a property through its getter, so lazy loading and the root lock apply; the list
     * getter returns the live list. Other properties go to ModelElement.
     */
    @Override
    public Object read( ModelProperty property )
    {
        property = property.refine( this );
        
        if( property == PROP_DOCUMENT_BUILDER_FACTORY )
        {
            return getDocumentBuilderFactory();
        }
        else if( property == PROP_ENTITY_MAPPINGS )
        {
            return getEntityMappings();
        }
        else if( property == PROP_SAX_PARSER_FACTORY )
        {
            return getSaxParserFactory();
        }
        else if( property == PROP_TRANSFORMER_FACTORY )
        {
            return getTransformerFactory();
        }
        
        return super.read( property );
    }
    
    /**
     * All three text properties take String values and are cast directly. The entity mappings list
     * is not a value property and has no branch here, so anything unmatched goes to ModelElement.
     */
    @Override
    public void write( ValueProperty property, Object value )
    {
        property = (ValueProperty) property.refine( this );
        
        if( property == PROP_DOCUMENT_BUILDER_FACTORY )
        {
            setDocumentBuilderFactory( (String) value );
        }
        else if( property == PROP_SAX_PARSER_FACTORY )
        {
            setSaxParserFactory( (String) value );
        }
        else if( property == PROP_TRANSFORMER_FACTORY )
        {
            setTransformerFactory( (String) value );
        }
        else
        {
            super.write( property, value );
        }
    }
    
}

/*
 * Models an application's XML processing settings: class names for the parser and related
 * factories, plus a list of entity mappings. Every factory property is bound beneath one
 * parser-factory child element, so they all share that parent, while the entity mappings sit
 * directly under this element. The five factories tagged Since 12.1.2 are marked as introduced in
 * that server version; the first three carry no version mark.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Since;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;

public interface IXmlProcessingConfiguration extends Element {

    ElementType TYPE = new ElementType( IXmlProcessingConfiguration.class );
    
    /**
     * Holds a class name as plain text; nothing checks that the class exists or that it is a SAX
     * parser factory.
     */
    @XmlBinding( path = "parser-factory/saxparser-factory" )
    @Label( standard = "SAX parser factory" )
    @Documentation(content = "Specifies the class name of the SAX parser factory. This lets you control which SAX parser implementation is used by the application.")
    ValueProperty PROP_SAX_PARSER_FACTORY = new ValueProperty( TYPE, "SaxParserFactory" );
    
    /**
     * No default is declared, so an absent element leaves the value without content.
     */
    Value< String > getSaxParserFactory();
    
    /**
     * Writing a value places it under parser-factory, the parent element shared by every factory
     * setter here.
     */
    void setSaxParserFactory( final String value );
    
    @XmlBinding( path = "parser-factory/document-builder-factory" )
    @Label( standard = "document builder factory" )
    @Documentation(content = "Specifies the class name of the document builder factory. " +
            "This lets you control which DOM parser implementation is used by the application.")
    ValueProperty PROP_DOCUMENT_BUILDER_FACTORY = new ValueProperty( TYPE, "DocumentBuilderFactory" );
    
    Value< String > getDocumentBuilderFactory();
    
    void setDocumentBuilderFactory( final String value );
    
    @XmlBinding( path = "parser-factory/transformer-factory" )
    @Label( standard = "transformer factory" )
    @Documentation(content = "Specifies the class name of the transformer factory. " +
            "This lets you control which XSLT processor implementation is used by the application.")
    ValueProperty PROP_TRANSFORMER_FACTORY = new ValueProperty( TYPE, "TransformerFactory" );
    
    Value< String > getTransformerFactory();
    
    void setTransformerFactory( final String value );
    
    /**
     * Each entity-mapping child becomes one IXmlEntityMapping; because mapping names are unique, a
     * duplicate name within this list is reported on the mapping.
     */
    @Type( base = IXmlEntityMapping.class )
    @XmlListBinding( mappings = @XmlListBinding.Mapping( element = "entity-mapping", type = IXmlEntityMapping.class ) )
    ListProperty PROP_ENTITY_MAPPINGS = new ListProperty( TYPE, "EntityMappings" );
    
    ElementList< IXmlEntityMapping > getEntityMappings();
    
    /**
     * This is the first of the version-tagged factories. Like the three above, it lives under
     * parser-factory, so only the Since tag sets it apart from them, not its XML location.
     */
    @XmlBinding( path = "parser-factory/xpath-factory" )
    @Label( standard = "XPath factory" )
    @Since( "12.1.2" )
    @Documentation(content = "Specifies the class name of the XPath factory.")
    ValueProperty PROP_XPATH_FACTORY = new ValueProperty( TYPE, "XpathFactory" );
    
    Value< String > getXpathFactory();
    
    void setXpathFactory( final String value );
    
    @XmlBinding( path = "parser-factory/schema-factory" )
    @Label( standard = "schema factory" )
    @Since( "12.1.2" )
    @Documentation(content = "Specifies the class name of the schema factory.")
    ValueProperty PROP_SCHEMA_FACTORY = new ValueProperty( TYPE, "SchemaFactory" );
    
    Value< String > getSchemaFactory();
    
    void setSchemaFactory( final String value );
    
    @XmlBinding( path = "parser-factory/xml-input-factory" )
    @Label( standard = "XML input factory" )
    @Since( "12.1.2" )
    @Documentation(content = "Specifies the class name of the XML input factory.")
    ValueProperty PROP_XML_INPUT_FACTORY = new ValueProperty( TYPE, "XmlInputFactory" );
    
    Value< String > getXmlInputFactory();
    
    void setXmlInputFactory( final String value );
    
    @XmlBinding( path = "parser-factory/xml-output-factory" )
    @Label( standard = "XML output factory" )
    @Since( "12.1.2" )
    @Documentation(content = "Specifies the class name of the XML output factory.")
    ValueProperty PROP_XML_OUTPUT_FACTORY = new ValueProperty( TYPE, "XmlOutputFactory" );
    
    Value< String > getXmlOutputFactory();
    
    void setXmlOutputFactory( final String value );
    
    /**
     * Follows the same pattern as the other version-tagged factories: class-name text under
     * parser-factory with no default.
     */
    @XmlBinding( path = "parser-factory/xml-event-factory" )
    @Label( standard = "XML event factory" )
    @Since( "12.1.2" )
    @Documentation(content = "Specifies the class name of the XML event factory.")
    ValueProperty PROP_XML_EVENT_FACTORY = new ValueProperty( TYPE, "XmlEventFactory" );
    
    Value< String > getXmlEventFactory();
    
    void setXmlEventFactory( final String value );
    
}

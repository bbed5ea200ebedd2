/*
 * Base model for named resources in a JMS module. It has a required, unique name held in the name
 * attribute, a free-text description in a notes child element, and a Long id that defaults to 0.
 * IQueueBase and IQuota inherit these properties, and IQueueBase adds its own validator to the
 * name.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Since;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Unique;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.LongString;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface INamedEntity extends Element
{
	ElementType TYPE = new ElementType( INamedEntity.class );

	/**
	 * The @ prefix binds the name to an XML attribute rather than a child element.
	 */
	@XmlBinding( path = "@name" )
	@Label( standard = "name" )
	@Required
	@Unique
	@Documentation( content = "The name of this resource." )
	ValueProperty PROP_NAME = new ValueProperty( TYPE, "Name" );
	
	Value<String> getName();
	void setName( String name );

	/**
	 * LongString marks the notes as multi-line text; it adds no length limit or validation.
	 */
	@XmlBinding( path = "notes" )
	@Label( standard = "description" )
	@LongString
	@Documentation( content = "Optional information that you can include to describe this resource." )
	ValueProperty PROP_NOTES = new ValueProperty( TYPE, "Notes" );
	
	Value<String> getNotes();
	void setNotes( String notes );
	
	/**
	 * Stored as a Long; when no id element is present, the value reads as 0.
	 */
	@Type( base = Long.class )
	@XmlBinding( path = "id" )
	@Label( standard = "ID" )
	@DefaultValue( text = "0" )
	@Since( "12.1.3" )
	ValueProperty PROP_ID = new ValueProperty( TYPE, "Id" );

	Value<Long> getId();
	void setId( Long id );
	void setId( String id );
}

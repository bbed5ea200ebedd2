/*
 * Sapphire element for one shareable entry, holding two free-text string values, include and
 * exclude. Each is bound to a child XML element of the same name and read or written through its
 * getter and setter pair.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.LongString;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface ISharable extends Element
{
    ElementType TYPE = new ElementType( ISharable.class );

    // *** Include ***

    @Label( standard = "Include", full = "Included packages" )
    @LongString
    @XmlBinding( path = "include" )
    ValueProperty PROP_INCLUDE = new ValueProperty( TYPE, "Include" );

    /**
     * Value wrapper over the text of the include child element.
     */
    Value<String> getInclude();
    /**
     * Writes the text of the include element; the exclude pair below works the same way.
     */
    void setInclude( String value );

    // *** Exclude ***

    @Label( standard = "Exclude", full = "Excluded packages" )
    @LongString
    @XmlBinding( path = "exclude" )
    ValueProperty PROP_EXCLUDE = new ValueProperty( TYPE, "Exclude" );

    Value<String> getExclude();
    void setExclude( String value );
}

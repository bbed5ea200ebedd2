/*
 * Models the persistence-use element of an EJB deployment descriptor as three required text
 * values, each bound to a child XML element of the same name. Each property has a static
 * descriptor, a getter that returns a Value wrapper, and one or more setters. The annotations
 * supply labels, help text, validation and attached services. The same CmpEntityEnabler service is
 * attached to all three properties, so whatever it computes applies to the whole group alike.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar;

import oracle.eclipse.tools.weblogic.descriptors.ComponentContentRelativePathService;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal.CmpEntityEnabler;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal.PersistenceUseTypeVersionValuesProvider;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.PossibleValues;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.Path;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.FileSystemResourceType;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.MustExist;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.annotations.Services;
import org.eclipse.sapphire.modeling.annotations.ValidFileSystemResourceType;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface IPersistenceUse extends Element
{

    /**
     * Type descriptor for this element; every property below is registered against it.
     */
    ElementType TYPE = new ElementType( IPersistenceUse.class );

    // *** TypeIdentifier ***

    @XmlBinding( path = "type-identifier" )
    @Label( standard = "type identifier" )
    @Required
    @Service( impl = CmpEntityEnabler.class )
    @PossibleValues( values = "WebLogic_CMP_RDBMS", invalidValueSeverity = Status.Severity.OK )
    @Documentation
    (
        content = "Specifies the persistence type of an entity bean."
    )
    ValueProperty PROP_TYPE_IDENTIFIER = new ValueProperty( TYPE, "TypeIdentifier" );

    /**
     * The single possible value is only a suggestion. Because invalid severity is OK, any other
     * identifier is kept without a validation problem, while an empty value still fails the
     * required check.
     */
    Value<String> getTypeIdentifier();
    void setTypeIdentifier( String value );

    // *** TypeVersion ***

    @XmlBinding( path = "type-version" )
    @Label( standard = "type version" )
    @Required
    @Services
    ({
        // Candidate versions come from this values provider, not from a fixed list, so what the
        // editor offers depends on that class.
        @Service( impl = PersistenceUseTypeVersionValuesProvider.class ),
        @Service( impl = CmpEntityEnabler.class ) 
    })
    @Documentation
    (
        content = "Identifies the version of the specified persistence type."
    )
    ValueProperty PROP_TYPE_VERSION = new ValueProperty( TYPE, "TypeVersion" );

    Value<String> getTypeVersion();
    void setTypeVersion( String value );

    // *** TypeStorage ***

    @Type( base = Path.class )
    @XmlBinding( path = "type-storage" )
    @Label( standard = "type storage" )
    @Required
    @Services
    ({
        @Service( impl = ComponentContentRelativePathService.class ),
        @Service( impl = CmpEntityEnabler.class ) 
    })
    @ValidFileSystemResourceType( FileSystemResourceType.FILE )
    @MustExist
    @Documentation
    (
        content = "Defines the full path of the file that stores data for " + 
                  "this persistence type. The path must specify the file\u2019s " +
                  "location relative to the top level of the EJB bean\u2019s " +
                  "JAR deployment file or deployment directory."
    )
    ValueProperty PROP_TYPE_STORAGE = new ValueProperty( TYPE, "TypeStorage" );

    /**
     * The path is stored as written and must be relative to the top of the bean's JAR or
     * directory. With the FILE resource type and MustExist, a value that names a folder or a
     * missing file is reported as invalid.
     */
    Value<Path> getTypeStorage();
    void setTypeStorage( String value );
    /**
     * The String overload takes raw text as it appears in XML and this overload takes a typed
     * path; both write the same type-storage element.
     */
    void setTypeStorage( Path value );

}

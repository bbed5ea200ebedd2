/*
 * Models one shared library reference in a WebLogic deployment descriptor as a Sapphire element,
 * with each property bound to a child element of library-ref. Only the library name is required,
 * and it resolves to a LibraryModule. The two version properties and the context root get their
 * candidate values, defaults, validation and enablement from attached services rather than from
 * this interface. Getters return Sapphire Value wrappers, setters take the value as text or typed,
 * and moveBefore is carried out by LibraryRefMethods.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import oracle.eclipse.tools.weblogic.descriptors.common.internal.LibraryRefContextRootDefaulValueService;
import oracle.eclipse.tools.weblogic.descriptors.common.internal.LibraryRefContextRootEnablementService;
import oracle.eclipse.tools.weblogic.descriptors.common.internal.LibraryRefContextRootValidationService;
import oracle.eclipse.tools.weblogic.descriptors.common.internal.LibraryRefImplVersionPossibleValuesService;
import oracle.eclipse.tools.weblogic.descriptors.common.internal.LibraryRefImplVersionValidationService;
import oracle.eclipse.tools.weblogic.descriptors.common.internal.LibraryRefNamePossibleValuesService;
import oracle.eclipse.tools.weblogic.descriptors.common.internal.LibraryRefNameReferenceService;
import oracle.eclipse.tools.weblogic.descriptors.common.internal.LibraryRefSpecVersionPossibleValuesService;
import oracle.eclipse.tools.weblogic.descriptors.common.internal.LibraryRefSpecVersionValidationService;
import oracle.eclipse.tools.weblogic.descriptors.internal.LibraryRefMethods;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModule;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ReferenceValue;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.DelegateImplementation;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Reference;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.annotations.Services;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

@Label ( standard = "shared library reference" )
public interface ILibraryRef extends Element
{
    // Type object that ties each property below to this interface; every PROP_ field passes it so
    // Sapphire can attach the property to this element type.
    ElementType TYPE = new ElementType( ILibraryRef.class );
    
    // *** LibraryName ***
    
    @Label ( standard = "library name" )
    @Required
    @XmlBinding ( path = "library-name" )
    @Reference ( target = LibraryModule.class )
    @Services
    (
        {
            // One service offers candidate library names to pick from, and the other resolves the
            // entered name to a LibraryModule, so the ReferenceValue returned by getLibraryName
            // can yield the module as its target.
            @Service ( impl = LibraryRefNamePossibleValuesService.class ),
            @Service ( impl = LibraryRefNameReferenceService.class )
        }
    )
    
    @Documentation
    (
        content = "Specifies the name of the shared library. Every shared library reference must at least specify a name."
    )
    
    ValueProperty PROP_LIBRARY_NAME = new ValueProperty( TYPE, "LibraryName" );
    
    // Returns the name text together with its resolution; because the property is Required, an
    // empty name shows up as a validation problem, not as a rejected set.
    ReferenceValue< String, LibraryModule > getLibraryName();
    void setLibraryName( final String value );
    
    // Must equal the name passed to PROP_LIBRARY_NAME so that code looking the property up by
    // string finds the same property; the other PNAME_ constants follow the same rule.
    public static final String PNAME_LIBRARY_NAME = "LibraryName";
    
    // *** SpecificationVersion ***
    
    @Label ( standard = "specification version" )
    @XmlBinding ( path = "specification-version" )
    @Services
    (
        {
            // Both the candidate versions and the check on the entered text come from these
            // services, not from annotations on the property.
            @Service ( impl = LibraryRefSpecVersionPossibleValuesService.class ),
            @Service ( impl = LibraryRefSpecVersionValidationService.class )
        }
    )
    
    @Documentation
    (
        content = "Specifies the specification version of the shared library that can be matched by this " +
                  "reference. [pbr/]The default value is 0."
    )
    
    ValueProperty PROP_SPECIFICATION_VERSION = new ValueProperty( TYPE, "SpecificationVersion" );
    
    // Held as String rather than a numeric type, so the version text is kept as written and any
    // format check is left to the validation service.
    Value< String > getSpecificationVersion();
    void setSpecificationVersion( final String value );
    
    public static final String PNAME_SPECIFICATION_VERSION = "SpecificationVersion";
    
    // *** ImplementationVersion ***
    
    @Label ( standard = "implementation version" )
    @XmlBinding ( path = "implementation-version" )
    @Services
    (
        {
            // Same pairing as for the specification version: one service proposes values, the
            // other validates the text.
            @Service ( impl = LibraryRefImplVersionPossibleValuesService.class ),
            @Service ( impl = LibraryRefImplVersionValidationService.class )
        }
    )
    
    @Documentation
    (
        content = "Specifies the implementation version of the shared library that can be matched by this " +
                  "reference. [pbr/]The default value is \"null\"."
    )
    
    ValueProperty PROP_IMPLEMENTATION_VERSION = new ValueProperty( TYPE, "ImplementationVersion" );
    
    Value< String > getImplementationVersion();
    void setImplementationVersion( final String value );
    
    public static final String PNAME_IMPLEMENTATION_VERSION = "ImplementationVersion";
    
    // *** ExactMatchRequired ***
    
    @Type ( base = Boolean.class )
    @Label ( standard = "exact version required" )
    @XmlBinding ( path = "exact-match" )
    @DefaultValue ( text = "false" )
    
    @Documentation
    (
        content = "Specifies whether or not this shared library reference can match versions that are newer than " +
                  "what is specified by Specification Version and Implementation Version."
    )
    
    ValueProperty PROP_EXACT_MATCH_REQUIRED = new ValueProperty( TYPE, "ExactMatchRequired" );
    
    // Reads false when exact-match is absent because of the DefaultValue; the String setter takes
    // the text form and the Boolean setter the typed form of the same property.
    Value< Boolean > isExactMatchRequired();
    void setExactMatchRequired( final String value );
    void setExactMatchRequired( final Boolean value );
    
    public static final String PNAME_EXACT_MATCH_REQUIRED = "ExactMatchRequired";
    
    // *** ContextRoot ***
    
    @Label ( standard = "context root" )
    @XmlBinding ( path = "context-root" )
    @Services
    (
        {
            // The context root has no fixed default: a service computes its default value, another
            // validates it, and a third decides when the property is enabled.
            @Service ( impl = LibraryRefContextRootDefaulValueService.class ),
            @Service ( impl = LibraryRefContextRootValidationService.class ),
            @Service ( impl = LibraryRefContextRootEnablementService.class )
        }
    )
    
    @Documentation
        (
            content =
            "Specifies the context root that a shared web application library will be mapped to by the server. " +
            "If not specified, the default context root is the file name of the library (as deployed) " +
            "without the extension. For this reason it is recommended that the context root is always " +
            "specified in the reference." +
            "[pbr/]" +
            "This setting is only applicable when referencing web application libraries from " +
            "an enterprise application or an enterprise application library."
        )
    
    ValueProperty PROP_CONTEXT_ROOT = new ValueProperty( TYPE, "ContextRoot" );
    
    // Because the default comes from a service, this Value can report a default even when the
    // context-root element is missing from the XML.
    Value< String > getContextRoot();
    void setContextRoot( final String value );
    
    public static final String PNAME_CONTEXT_ROOT = "ContextRoot";
    
    // *** moveBefore ***
    
    @DelegateImplementation ( LibraryRefMethods.class )
    public void moveBefore( final String... names );
    
}

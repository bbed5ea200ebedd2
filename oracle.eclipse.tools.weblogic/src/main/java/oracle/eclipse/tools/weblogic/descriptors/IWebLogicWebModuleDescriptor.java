package oracle.eclipse.tools.weblogic.descriptors;

import oracle.eclipse.tools.weblogic.descriptors.app.IResourcePattern;
import oracle.eclipse.tools.weblogic.descriptors.common.ILoggingConfiguration;
import oracle.eclipse.tools.weblogic.descriptors.common.internal.WebLogicDescriptorRootElementController;
import oracle.eclipse.tools.weblogic.descriptors.internal.WorkManagerNameValuesProvider;
import oracle.eclipse.tools.weblogic.descriptors.web.SharedWebClassLoaderContribution;
import oracle.eclipse.tools.weblogic.descriptors.web.internal.ContextRootDefaultValueProvider;
import oracle.eclipse.tools.weblogic.descriptors.web.internal.ContextRootValidator;
import oracle.eclipse.tools.weblogic.descriptors.web.internal.PreferWebInfClassesValidator;

import org.eclipse.sapphire.ElementHandle;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementProperty;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ImpliedElementProperty;
import org.eclipse.sapphire.Length;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.ReferenceValue;
import org.eclipse.sapphire.Since;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.java.JavaType;
import org.eclipse.sapphire.java.JavaTypeConstraint;
import org.eclipse.sapphire.java.JavaTypeKind;
import org.eclipse.sapphire.java.JavaTypeName;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.MustExist;
import org.eclipse.sapphire.modeling.annotations.Reference;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.annotations.Services;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlRootBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding.Mapping;

/**
 * The Interface IWebLogicWebModuleDescriptor.
 *
 */
@CustomXmlRootBinding( WebLogicDescriptorRootElementController.class )
public interface 
    IWebLogicWebModuleDescriptor

    extends 
        
        IWebLogicDescriptor, 
        ILibraryRefDescriptorPart,
        ISecurityRoleAssignmentDescriptorPart,
        IRunAsRoleAssignmentDescriptorPart,
        ISecurityPermissionDescriptorPart,
        IFastSwapSettingsDescriptorPart,
        IResourceReferencesDescriptorPart,
        ISessionConfigurationDescriptorPart,
        IWorkManagerDefinitionsDescriptorPart,
        ISpringSettingsDescriptorPart,
        ICoherenceConfiguration,
        IManagedExecutorServicePart,
        IManagedScheduledExecutorServicePart,
        IManagedThreadFactoryPart,
        ICdiDescriptorPart,
        IGzipCompression,
        IClassLoadingConfiguration

{
    
    /** The Constant DESCRIPTOR_FILE_NAME. */
    String DESCRIPTOR_FILE_NAME = "weblogic.xml";

    /** The Constant DESCRIPTOR_PATH. */
    String DESCRIPTOR_PATH = "WEB-INF/" + DESCRIPTOR_FILE_NAME;

    /** The type. */
    ElementType TYPE = new ElementType( IWebLogicWebModuleDescriptor.class );

    /** The prop server version. */
    @XmlBinding( path = "weblogic-version" )
    ValueProperty PROP_SERVER_VERSION = new ValueProperty( TYPE, IWebLogicDescriptor.PROP_SERVER_VERSION );
    
    /** The prop description. */
    @XmlBinding( path = "description" )
    ValueProperty PROP_DESCRIPTION = new ValueProperty( TYPE, IWebLogicDescriptor.PROP_DESCRIPTION );
    
    /** The prop context root. */
    @Label( standard = "context root" )
    @Services( 
    {
        // Both services attach to the ContextRoot property, which is bound to the context-root
        // element, so @Services groups them rather than using a single @Service. The validator
        // checks whatever value is entered, and the default value provider supplies the value
        // shown when the element is absent. The documentation below says application.xml takes
        // precedence over this setting for a Web application in an EAR, and that with no setting
        // anywhere the root comes from the URI without the WAR suffix, so MyWebApp.war gives
        // MyWebApp.
        @Service( impl = ContextRootValidator.class ), 
        @Service( impl = ContextRootDefaultValueProvider.class )
    } )
    @XmlBinding( path = "context-root" )
    @Documentation( content = "Defines the context root of this stand-alone Web application. "
                        + "If the Web application is part of an EAR, not stand-alone, specify the context root in the EAR\u2019s META-INF/application.xml file. "
                        + "A context root setting in application.xml file takes precedence over context root setting in weblogic.xml file."
                        + "[pbr/]Note that this setting in the weblogic.xml file only acts on deployments using the two-phase deployment model."
                        + "[pbr/]The order of precedence for context root determination for a Web application is as follows:[ol][li]Check the application.xml file for context root; if found, use as Web application\u2019s context root.[/li]"
                        + "[li]If context root is not set in the application.xml file, and the Web application is being deployed as part of an EAR, check whether or not context root is defined in the weblogic.xml file. If found, use as Web application\u2019s context root. "
                        + "If the Web application is deployed stand-alone, the application.xml file does not come into play and the determination for context root starts at the weblogic.xml file and defaults "
                        + "to URI if it is not defined there.[/li][li]If context root is not defined in either the weblogic.xml or application.xml, then infer the context path from the URI, giving it the name of the value defined in the URI "
                        + "excluding the WAR suffix. For instance, a URI MyWebApp.war would be named MyWebApp.[pbr/]Note that the context root cannot be set for individual Web applications in EAR libraries. It can only be set for Web application libraries.[/li]"
                        + "[/ol]" )
    ValueProperty PROP_CONTEXT_ROOT = new ValueProperty( TYPE, "ContextRoot" );

    /**
     * Gets the context root.
     *
     * @return the context root
     */
    Value<String> getContextRoot();

    /**
     * Sets the context root.
     *
     * @param content the new context root
     */
    void setContextRoot( final String content );

    /** The prop url mapping class. */
    @Type( base = JavaTypeName.class )
    @Reference( target = JavaType.class )
    @Label( standard = "URL mapping class" )
    @DefaultValue( text = "weblogic.servlet.utils.ServletMapping" )
    @JavaTypeConstraint( kind = JavaTypeKind.CLASS, type = "weblogic.servlet.utils.URLMapping" )
    @MustExist
    @XmlBinding( path = "url-match-map" )
    @Documentation( content = "Use this element to specify a class for URL pattern matching. The Oracle WebLogic Server default URL match mapping class is weblogic.servlet.utils.ServletMapping, which is based on Java EE standard. Another implementation included in Oracle WebLogic Server is SimpleApacheURLMatchMap." )
    ValueProperty PROP_URL_MAPPING_CLASS = new ValueProperty( TYPE, "UrlMappingClass" );

    /**
     * Gets the url mapping class.
     *
     * @return the url mapping class
     */
    ReferenceValue<JavaTypeName, JavaType> getUrlMappingClass();

    /**
     * Sets the url mapping class.
     *
     * @param content the new url mapping class
     */
    void setUrlMappingClass( String content );

    /**
     * Sets the url mapping class.
     *
     * @param type the new url mapping class
     */
    void setUrlMappingClass( JavaTypeName type );

    /** The prop dispatch policy. */
    @Label( standard = "dispatch policy" )
    @Service( impl = WorkManagerNameValuesProvider.class )
    @XmlBinding( path = "wl-dispatch-policy" )
    @Documentation( content = "Used to assign the Web application to a configured work manager by identifying the work manager name. "
                        + "You can override this Web application-level parameter at the individual servlet or JSP level by using the \"servlet-descriptor\" or \"dispatch-policy\" element." )
    ValueProperty PROP_DISPATCH_POLICY = new ValueProperty( TYPE, "DispatchPolicy" );

    /**
     * Gets the dispatch policy.
     *
     * @return the dispatch policy
     */
    Value<String> getDispatchPolicy();

    /**
     * Sets the dispatch policy.
     *
     * @param content the new dispatch policy
     */
    void setDispatchPolicy( final String content );

    /** The prop auth filter. */
    @Type( base = JavaTypeName.class )
    @Reference( target = JavaType.class )
    @Label( standard = "auth filter" )
    @XmlBinding( path = "auth-filter" )
    @Deprecated
    @JavaTypeConstraint( kind = JavaTypeKind.CLASS )
    @Documentation( content = "Specifies an authentication filter HttpServlet class. This element is deprecated. Use servlet authentication filters instead." )
    ValueProperty PROP_AUTH_FILTER = new ValueProperty( TYPE, "AuthFilter" );

    /**
     * Gets the auth filter.
     *
     * @return the auth filter
     */
    ReferenceValue<JavaTypeName, JavaType> getAuthFilter();

    /**
     * Sets the auth filter.
     *
     * @param content the new auth filter
     */
    void setAuthFilter( String content );

    /**
     * Sets the auth filter.
     *
     * @param type the new auth filter
     */
    void setAuthFilter( JavaTypeName type );

    /** The prop character set mappings. */
    @Type( base = ICharacterSetMapping.class )
    @Label( standard = "character set mappings" )
    @XmlListBinding( path = "charset-params", mappings = 
    {
        @Mapping( element = "charset-mapping", type = ICharacterSetMapping.class ) 
    } )
    @Documentation( content = "The names assigned by the Internet Assigned Numbers Authority (IANA) to describe character sets are sometimes different from the names used by Java. "
                    + "Because all HTTP communication uses the IANA character set names and these names are not always the same, Oracle WebLogic Server internally maps IANA character set names to Java character set names and can usually determine the correct mapping. "
                    + "However, you can resolve any ambiguities by explicitly mapping an IANA character set to the name of a Java character set." )
    ListProperty PROP_CHARACTER_SET_MAPPINGS = new ListProperty( TYPE, "CharacterSetMappings" );

    /**
     * Gets the character set mappings.
     *
     * @return the character set mappings
     */
    ElementList<ICharacterSetMapping> getCharacterSetMappings();

    /** The prop input character set specifications. */
    @Type( base = IInputCharacterSetSpecification.class )
    @Label( standard = "input character set specifications" )
    @XmlListBinding( path = "charset-params", mappings = 
    {
        @Mapping( element = "input-charset", type = IInputCharacterSetSpecification.class ) 

    } )
    @Documentation( content = "Defines which character set is used to read GET and POST data. "
                                + "This is necessary because some clients do not transmit the character set information specified in the type attribute of HTML <input> tag." )
    ListProperty PROP_INPUT_CHARACTER_SET_SPECIFICATIONS = new ListProperty( TYPE, "InputCharacterSetSpecifications" );

    /**
     * Gets the input character set specifications.
     *
     * @return the input character set specifications
     */
    ElementList<IInputCharacterSetSpecification> getInputCharacterSetSpecifications();

    /** The prop servlet configurations. */
    @Type( base = IServletConfiguration.class )
    @Label( standard = "servlet configurations" )
    @XmlListBinding( mappings =
    {
        @Mapping( element = "servlet-descriptor", type = IServletConfiguration.class )
    } )
    ListProperty PROP_SERVLET_CONFIGURATIONS = new ListProperty( TYPE, "ServletConfigurations" );

    /**
     * Gets the servlet configurations.
     *
     * @return the servlet configurations
     */
    ElementList<IServletConfiguration> getServletConfigurations();

    /** The prop virtual directory mappings. */
    @Type( base = IVirtualDirectoryMapping.class )
    @Label( standard = "virtual directory mappings" )
    @XmlListBinding( mappings =
    {
        @Mapping( element = "virtual-directory-mapping", type = IVirtualDirectoryMapping.class )
    } )
    ListProperty PROP_VIRTUAL_DIRECTORY_MAPPINGS = new ListProperty( TYPE, "VirtualDirectoryMappings" );

    /**
     * Gets the virtual directory mappings.
     *
     * @return the virtual directory mappings
     */
    ElementList<IVirtualDirectoryMapping> getVirtualDirectoryMappings();

    /** The prop container descriptor section. */
    @Type( base = IContainerDescriptorSection.class )
    @XmlBinding( path = "container-descriptor" )
    ImpliedElementProperty PROP_CONTAINER_DESCRIPTOR_SECTION = new ImpliedElementProperty( TYPE, "ContainerDescriptorSection" );

    /**
     * Gets the container descriptor section.
     *
     * @return the container descriptor section
     */
    IContainerDescriptorSection getContainerDescriptorSection();

    /** The prop jsp descriptor section. */
    @Type( base = IJspDescriptorSection.class )
    @XmlBinding( path = "jsp-descriptor" )
    ImpliedElementProperty PROP_JSP_DESCRIPTOR_SECTION = new ImpliedElementProperty( TYPE, "JspDescriptorSection" );

    /**
     * Gets the jsp descriptor section.
     *
     * @return the jsp descriptor section
     */
    IJspDescriptorSection getJspDescriptorSection();
    
    /** The prop logging configuration. */
    @Type( base = ILoggingConfiguration.class )
    @XmlBinding( path = "logging" )
    ImpliedElementProperty PROP_LOGGING_CONFIGURATION = new ImpliedElementProperty( TYPE, "LoggingConfiguration" );

    /**
     * Gets the logging configuration.
     *
     * @return the logging configuration
     */
    ILoggingConfiguration getLoggingConfiguration();

    /** The prop prefer web inf classes. */
    @Type( base = Boolean.class )
    @XmlBinding( path = "container-descriptor/prefer-web-inf-classes" )
    @Label( standard = "prefer loading classes from WEB-INF" )
    @DefaultValue( text = "false" )
    @Service( impl = PreferWebInfClassesValidator.class )
    @Documentation( content = "If enabled, will cause classes located in the WEB-INF directory of a Web application to be loaded in preference to classes loaded in the application or system classloader. This feature is not enabled by default. A value specified in the console will take precedence over manually set value." )
    ValueProperty PROP_PREFER_WEB_INF_CLASSES = new ValueProperty( TYPE, "PreferWebInfClasses" );

    /**
     * Checks if is prefer web inf classes.
     *
     * @return the value
     */
    Value<Boolean> isPreferWebInfClasses();

    /**
     * Sets the prefer web inf classes.
     *
     * @param content the new prefer web inf classes
     */
    void setPreferWebInfClasses( String content );

    /**
     * Sets the prefer web inf classes.
     *
     * @param value the new prefer web inf classes
     */
    void setPreferWebInfClasses( Boolean value );

    /** The prop application packages. */
    @XmlListBinding( path = "container-descriptor/prefer-application-packages", mappings = 
    {
        @Mapping( element = "package-name", type = IPackageReference.class ) 
    } )
    @Since( "10.3.3" )
    ListProperty PROP_APPLICATION_PACKAGES = new ListProperty( TYPE, IClassLoadingConfiguration.PROP_APPLICATION_PACKAGES );
    
    /** The prop application resources. */
    @XmlListBinding( path = "container-descriptor/prefer-application-resources", mappings = 
    {
        @Mapping( element = "resource-name", type = IResourcePattern.class ) 
    } )
    @Since( "10.3.3" )
    ListProperty PROP_APPLICATION_RESOURCES = new ListProperty( TYPE, IClassLoadingConfiguration.PROP_APPLICATION_RESOURCES );
    
    /** The prop shared class loader contributions. */
    @Type( base = SharedWebClassLoaderContribution.class )
    @Length( max = 2 )
    @Since( "12.2.1.1" )
    @XmlListBinding( path = "container-descriptor/class-loading", mappings = 
    {
        @Mapping( element = "shareable", type = SharedWebClassLoaderContribution.class ) 
    } )
    @Documentation( content = "In a multi-tenant environment, all or a subset of application libraries and classes can be loaded once by a shared class loader instead of separately in each instance, thus conserving system resources." )
    ListProperty PROP_SHARED_CLASS_LOADER_CONTRIBUTIONS = new ListProperty( TYPE, "SharedClassLoaderContributions" );
    
    /**
     * Gets the shared class loader contributions.
     *
     * @return the shared class loader contributions
     */
    ElementList<SharedWebClassLoaderContribution> getSharedClassLoaderContributions();
    
    /** The prop async descriptor. */
    @Type( base = IAsyncDescriptor.class )
    @XmlBinding( path = "async-descriptor" )
    @Since( "12.1.1" )
    ImpliedElementProperty PROP_ASYNC_DESCRIPTOR = new ImpliedElementProperty( TYPE, "AsyncDescriptor" );
    
    /**
     * Gets the async descriptor.
     *
     * @return the async descriptor
     */
    IAsyncDescriptor getAsyncDescriptor();
    
    /** The prop jaspic provider. */
    @Type( base = IJaspicProvider.class )
    @XmlBinding( path = "jaspic-provider" )
    @Since( "12.1.1" )
    ImpliedElementProperty PROP_JASPIC_PROVIDER = new ImpliedElementProperty( TYPE, "JaspicProvider" );

    /**
     * Gets the jaspic provider.
     *
     * @return the jaspic provider
     */
    IJaspicProvider getJaspicProvider();
    
    /** The prop osgi framework reference. */
    @Type( base = IOsgiFramework.class )
    @Label( standard = "OSGi framework reference" )
    @XmlBinding( path = "osgi-framework-reference" )
    @Since( "12.1.2" )
    @Documentation( content = "Information about the OSGi framework which an application wishes to connect to. Bundles will be loaded into this framework and the bundle that should be used as a local resource are in this stanza. " )
    ElementProperty PROP_OSGI_FRAMEWORK_REFERENCE = 
        new ElementProperty( TYPE, "OsgiFrameworkReference" );

    /**
     * Gets the osgi framework reference.
     *
     * @return the osgi framework reference
     */
    ElementHandle<IOsgiFramework> getOsgiFrameworkReference();
    
    
    /** The prop content types. */
    @XmlListBinding( path = "container-descriptor/gzip-compression", mappings = 
    {
        @Mapping( element = "content-type", type = IContentType.class ) 
    } )
    @Since( "12.2.1" )
    ListProperty PROP_CONTENT_TYPES = new ListProperty( TYPE, IGzipCompression.PROP_CONTENT_TYPES );
    
}

/*
 * Defines the element type for the weblogic-application.xml descriptor in the Sapphire modeling
 * framework. Each PROP_ constant is a property definition attached to TYPE. Its annotations give
 * the XML location, label, default value and help text, and the matching abstract getters and
 * setters are backed by the framework rather than by code here. Properties inherited from the
 * extended descriptor parts are declared again with TYPE and the inherited definition, so that
 * this type can give them its own XML binding or release gate. Properties marked with @Since apply
 * only from that WebLogic release, checked against the ServerVersion value declared in
 * IWebLogicDescriptor. Handling of the root element is delegated to
 * WebLogicDescriptorRootElementController.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import oracle.eclipse.tools.weblogic.descriptors.app.IResourcePattern;
import oracle.eclipse.tools.weblogic.descriptors.app.SharedAppClassLoaderContribution;
import oracle.eclipse.tools.weblogic.descriptors.common.internal.WebLogicDescriptorRootElementController;
import oracle.eclipse.tools.weblogic.descriptors.internal.LibraryContextRootOverridesValidator;

import org.eclipse.sapphire.ElementHandle;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementProperty;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ImpliedElementProperty;
import org.eclipse.sapphire.Length;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Since;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Documentation.Topic;
import org.eclipse.sapphire.modeling.annotations.FixedOrderList;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlRootBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding.Mapping;

/**
 * Model of the weblogic-application.xml deployment descriptor.
 */
@CustomXmlRootBinding(WebLogicDescriptorRootElementController.class)
public interface IWebLogicAppDescriptor extends

IWebLogicDescriptor,
        ILibraryRefDescriptorPart,
        ISecurityRoleAssignmentDescriptorPart,
        IFastSwapSettingsDescriptorPart,
        ISessionConfigurationDescriptorPart,
        IWorkManagerDefinitionsDescriptorPart,
        ISpringSettingsDescriptorPart,
        ICoherenceConfiguration,
        IClassLoadingConfiguration,
        IManagedExecutorServicePart,
        IManagedScheduledExecutorServicePart,
        IManagedThreadFactoryPart,
        ICdiDescriptorPart,
        IResourceReferencesDescriptorPart

{

    /**
     * Bare file name with no directory part; DESCRIPTOR_PATH below is built from it, so renaming
     * it here also moves the archive-relative path.
     */
    String DESCRIPTOR_FILE_NAME = "weblogic-application.xml"; //$NON-NLS-1$

    /**
     * Concatenated when the interface is initialized: "META-INF/" + "weblogic-application.xml"
     * gives "META-INF/weblogic-application.xml". The separating slash comes from the prefix, not
     * from the file name.
     */
    String DESCRIPTOR_PATH = "META-INF/" + DESCRIPTOR_FILE_NAME; //$NON-NLS-1$

    // *** Schema ***

    ElementType TYPE = new ElementType( IWebLogicAppDescriptor.class );

    // *** ServerVersion ***

    @XmlBinding( path = "%weblogic-version" )
    ValueProperty PROP_SERVER_VERSION = new ValueProperty( TYPE, IWebLogicDescriptor.PROP_SERVER_VERSION );

    // *** Description ***

    @XmlBinding( path = "%description" )
    ValueProperty PROP_DESCRIPTION = new ValueProperty( TYPE, IWebLogicDescriptor.PROP_DESCRIPTION );

    // *** SecurityRealmName ***

    @Label( standard = "security realm name" )
    @XmlBinding( path = "security/realm-name" )
    @Documentation
    (
        content =
            "Specifies the security realm to be used by the" + "[br/]" +
            "application. If none is specified, the system default realm is used."
    )

    ValueProperty PROP_SECURITY_REALM_NAME = new ValueProperty( TYPE, "SecurityRealmName" );

    /**
     * Reads the text of the nested security/realm-name element; when it is unset the help text
     * says the server falls back to its default realm, and no default value is declared for it
     * here.
     */
    Value<String> getSecurityRealmName();

    /**
     * Writes through the two-level path security/realm-name, whose security parent is also the
     * parent bound by the security role assignments list further down, so both properties share
     * that element.
     */
    void setSecurityRealmName( String value );

    // *** StartMdbsWithApplication ***

    @Type( base = Boolean.class )
    @Label( standard = "start MDBS with application" )
    @DefaultValue( text = "true" )
    @XmlBinding( path = "ejb/start-mdbs-with-application" )
    @Documentation
    (
        content =
            "Allows you to configure the EJB container to start message-driven beans with the application. " +
            "If set to true, the container starts message-driven beans as part of the application. " +
            "If set to false, the container keeps message-driven beans in a queue and the server starts them as soon as it has started listening on the ports."
    )

    ValueProperty PROP_START_MDBS_WITH_APPLICATION = new ValueProperty( TYPE, "StartMdbsWithApplication" );

    Value<Boolean> getStartMdbsWithApplication();

    /**
     * Text overload for callers that hold the raw string form, such as "false"; it writes the same
     * ejb/start-mdbs-with-application element as the Boolean setter.
     */
    void setStartMdbsWithApplication( String value );

    /**
     * Typed overload for callers that already hold a Boolean; it targets the same property as the
     * String setter above.
     */
    void setStartMdbsWithApplication( Boolean value );

    // *** EntityCaches ***

    @Type( base = IEntityCache.class )
    @XmlListBinding
    (
        path = "ejb",
        mappings = @Mapping( element = "entity-cache", type = IEntityCache.class )
    )

    ListProperty PROP_ENTITY_CACHES = new ListProperty( TYPE, "EntityCaches" );

    /**
     * Each entity-cache child of the ejb element becomes one entry, so this list shares its ejb
     * parent with start-mdbs-with-application.
     */
    ElementList<IEntityCache> getEntityCaches();

    // *** Modules ***

    @Type( base = IModuleDefinition.class )
    @XmlListBinding
    (
        path = "",
        mappings = @Mapping( element = "module", type = IModuleDefinition.class )
    )

    ListProperty PROP_MODULES = new ListProperty( TYPE, "Modules" );

    /**
     * The empty path means the module elements are direct children of the descriptor root rather
     * than of a wrapper element; the same holds for every other list here bound with path "".
     */
    ElementList<IModuleDefinition> getModules();

    // *** ApplicationParams ***

    @Label( standard = "application parameters" )
    @Type( base = IApplicationParam.class )
    @XmlListBinding
    (
        path = "",
        mappings = @Mapping( element = "application-param", type = IApplicationParam.class )
    )
    @Documentation
    (
        content =
            /* 1 */ "Used to specify untyped parameters that affect the behavior of container instances related to the application. " +
                "Currently, the following parameters are supported:" +
            /* 2 */ "[obr/]" +
                "The following parameters in the weblogic-application.xml file can determine the default encoding to be used for both request and response." +
            /* 3 */ "[pbr/]" +
                "* webapp.encoding.default - can be set to a String representing an encoding supported by the JDK. If set, this will define the default encoding " +
                "used to process servlet requests and responses. This setting is ignored if \"webapp.encoding.usevmdefault\" is set to \"true\". " +
                "This value is also overridden for requests streams by the \"input-charset\" element of the weblogic.xml file, and for response streams by " +
                "the contentType header of the request." +
            /* 4 */ "[pbr/]" +
                "* webapp.encoding.usevmdefault - can be set to \"true\" or \"false\". If set to \"true\", the system property \"file.encoding\" will be used to " +
                "define the default encoding." +
            /* 5 */ "[pbr/]" +
                "The following parameter is used to affect the behavior of Web applications that are contained in this application:" +
            /* 6 */ "[pbr/]" +
                "* webapp.getrealpath.accept_context_path - this is a compatibility switch which may be set to \"true\" or \"false\". " +
                "If set to \"true\", then the context path of Web applications is allowed in calls to the servlet getRealPath method."
    )

    ListProperty PROP_APPLICATION_PARAMS = new ListProperty( TYPE, "ApplicationParams" );

    /**
     * Each application-param child of the root becomes one entry. The parameter names listed in
     * the help text are documentation only, and nothing in this binding limits which names can be
     * entered.
     */
    ElementList<IApplicationParam> getApplicationParams();

    // *** SingletonServices ***

    @Label( standard = "singleton services" )
    @Type( base = ISingletonService.class )
    @XmlListBinding
    (
        path = "",
        mappings = @Mapping( element = "singleton-service", type = ISingletonService.class )
    )
    @Documentation
    (
        content =
            "Used to register user-defined singleton services. These are classes that implement the interface " +
                "weblogic.cluster.singleton.SingletonService. The \"class-name\" element is the name of user\u2019s implementation of SingletonService. " +
                "The \"singleton-uri\" is a JAR file within the EAR file which contains the implementation. " +
                "If the \"singleton-uri\" is not specified, then it is assumed that the class is visible to the application."
    )

    ListProperty PROP_SINGLETON_SERVICES = new ListProperty( TYPE, "SingletonServices" );

    /**
     * One entry per singleton-service child of the root; each entry's class name and optional JAR
     * location belong to ISingletonService, not to this list.
     */
    ElementList<ISingletonService> getSingletonServices();

    // *** LifecycleListeners ***

    @Type( base = IApplicationLifecycleListenerDefinition.class )
    @XmlListBinding
    (
        path = "",
        mappings = @Mapping( element = "listener", type = IApplicationLifecycleListenerDefinition.class )
    )
    @Label( standard = "lifecycle listeners" )
    @Documentation
    (
        content =
            "Used to register application life cycle listeners. These are classes that extend the abstract base class " +
                " weblogic.application.ApplicationLifecycleListener. The optional JAR path can point to a JAR file within the EAR file which " +
                "contains the listener class. If the JAR path is not specified, then it is assumed that the class is visible to " +
                "the application."
    )

    ListProperty PROP_LIFECYCLE_LISTENERS = new ListProperty( TYPE, "LifecycleListeners" );

    /**
     * Lifecycle listeners are bound to listener elements directly under the root, separate from
     * the startup and shutdown lists that follow, which use their own element names.
     */
    ElementList<IApplicationLifecycleListenerDefinition> getLifecycleListeners();

    // *** StartupListeners ***

    @Type( base = IApplicationStartupListenerDefinition.class )
    @XmlListBinding
    (
        path = "",
        mappings = @Mapping( element = "startup", type = IApplicationStartupListenerDefinition.class )
    )
    @Label( standard = "startup listeners" )
    @Documentation
    (
        content =
            "Used to register classes that should be run when the application is being started. These classes should implement the standard " +
                "static main method. The optional JAR path can point to a JAR file within the " +
                "EAR file which contains the listener class. If the JAR path is not specified, then it is " +
                "assumed that the class is visible to the application." +
            "[pbr/]" +
                "Note: Startup listeners are deprecated since WebLogic Server 9.0 release. You " +
                "should use the application life cycle listeners instead."
    )

    ListProperty PROP_STARTUP_LISTENERS = new ListProperty( TYPE, "StartupListeners" );

    /**
     * Maps startup children of the root. The deprecation note exists only in the help text, so
     * these entries are still read and written like any other list entry.
     */
    ElementList<IApplicationStartupListenerDefinition> getStartupListeners();

    // *** ShutdownListeners ***

    @Type( base = IApplicationShutdownListenerDefinition.class )
    @XmlListBinding
    (
        path = "",
        mappings = @Mapping( element = "shutdown", type = IApplicationShutdownListenerDefinition.class )
    )
    @Label( standard = "shutdown listeners" )
    @Documentation
    (
        content =
            "Used to register classes that should be run when the application is being shut down. These classes should implement the standard " +
                "static main method. The optional JAR path can point to a JAR file within the " +
                "EAR file which contains the listener class. If the JAR path is not specified, then it is " +
                "assumed that the class is visible to the application." +
            "[pbr/]" +
                "Note: Shutdown listeners are deprecated since WebLogic Server 9.0 release. You " +
                "should use the application life cycle listeners instead."
    )

    ListProperty PROP_SHUTDOWN_LISTENERS = new ListProperty( TYPE, "ShutdownListeners" );

    /**
     * Maps shutdown children of the root and is handled the same way as the startup list,
     * including the note that exists only in the help text.
     */
    ElementList<IApplicationShutdownListenerDefinition> getShutdownListeners();

    // *** LibraryContextRootOverrides ***

    @Service( impl = LibraryContextRootOverridesValidator.class )
    @Type( base = ILibraryContextRootOverride.class )
    @XmlListBinding
    (
    	path = "",
    	mappings = @Mapping
    	           (
    	        	   element = "library-context-root-override",
    	        	   type = ILibraryContextRootOverride.class
    	           )
    )
    @Label( standard = "library context root overrides" )
    @Documentation
    (
    	content =
    	    /* 1 */ "When referencing a web application library from a weblogic-application.xml descriptor, you can specify the context root to be used. This context root selection " +
    	        "may be further overridden by the use of a library context root override. This override has been added to cater to third party library scenarios. Say customer app A.ear " +
    	        "refers to vendor library V.ear which in turn refers to another vendor library V.war. Since customer has no control over library reference declaration in V.ear, the " +
    	        "library context root override provides a way to override the context root for V.war. " +
    	    /* 2 */ "[pbr/]" +
    	        "Note that you can only override context roots of web libraries that have context root explicitly specified in the library reference. The context root in the library " +
    	        "reference is optional (defaulting to library file name without the extension), but it is best practice to specify context root explicitly in the reference." +
    	    /* 3 */ "[pbr/]" +
    	        "There is no limit to the depth of library references at which the override will work." +
    	    /* 4 */ "[pbr/]" +
        	        "The library context root overrides specified in enterprise application libraries are ignored. The overrides are only respected when specified by the top-level application."
    )

    ListProperty PROP_LIBRARY_CONTEXT_ROOT_OVERRIDES = new ListProperty( TYPE, "LibraryContextRootOverrides" );

    ElementList<ILibraryContextRootOverride> getLibraryContextRootOverrides();

    /**
     * Declares the package list inherited from IClassLoadingConfiguration again so that, on this
     * descriptor, it maps to package-name elements inside prefer-application-packages. The
     * resource list below follows the same pattern with prefer-application-resources and
     * resource-name, but only from release 10.3.1.
     */
    @XmlListBinding
    (
        path = "prefer-application-packages",
        mappings = @Mapping( element = "package-name", type = IPackageReference.class )
    )
    ListProperty PROP_APPLICATION_PACKAGES = new ListProperty( TYPE, IClassLoadingConfiguration.PROP_APPLICATION_PACKAGES );

    // *** Since WebLogic 10.3.1 ***

    @Since( "10.3.1" )
    @XmlListBinding
    (
        path = "prefer-application-resources",
        mappings = @Mapping( element = "resource-name", type = IResourcePattern.class )
    )
    ListProperty PROP_APPLICATION_RESOURCES = new ListProperty( TYPE, IClassLoadingConfiguration.PROP_APPLICATION_RESOURCES );
	
	// *** CommonSchedulingGuidelines ***
    
    @Type
    (
        base = ISchedulingGuideline.class,
        possible =
        {
            IResponseTimeRequestClass.class,
            IFairShareRequestClass.class,
            IContextRequestClass.class,
            IMinimumThreadsConstraint.class,
            IMaximumThreadsConstraint.class,
            ICapacityConstraint.class
        }
    )
    
    @XmlListBinding
    (
        path = "",
        mappings =
        {
            @Mapping( element = "response-time-request-class", type = IResponseTimeRequestClass.class ),
            @Mapping( element = "fair-share-request-class", type = IFairShareRequestClass.class ),
            @Mapping( element = "context-request-class", type = IContextRequestClass.class ),
            @Mapping( element = "min-threads-constraint", type = IMinimumThreadsConstraint.class ),
            @Mapping( element = "max-threads-constraint", type = IMaximumThreadsConstraint.class ),
            @Mapping( element = "capacity", type = ICapacityConstraint.class )
        }
    )
    
	@FixedOrderList
    @Label( standard = "common scheduling guidelines" )
    @Documentation
    (
        content =
            "Various scheduling guidelines can be used to guide WebLogic Server in allocating threads to requests. There are " +
                "two categories of scheduling guidelines: request classes and constraints." +
            "[pbr/]" +
           "Request classes help ensure that high priority work is scheduled before less important work, even if the high priority work is submitted " +
                "after the low priority work. There are multiple types of request classes, each of which expresses this scheduling guideline in different " +
                "terms. A work manager may specify only one request class." +
            "[pbr/]" +
           "Constraints define minimum and maximum numbers of threads allocated to execute requests and the total number of requests that can be queued " +
                "or executing before WebLogic Server begins rejecting requests.",
        topics =
        {
            @Topic( label = "Request Classes", url = "oracle.eclipse.tools.weblogic.doc/context/html/RequestClasses.html" ),
            @Topic( label = "Constraints", url = "oracle.eclipse.tools.weblogic.doc/context/html/Constraints.html" )
        }
    )
    
    ListProperty PROP_COMMON_SCHEDULING_GUIDELINES = new ListProperty( TYPE, "CommonSchedulingGuidelines" );

    ElementList<ISchedulingGuideline> getCommonSchedulingGuidelines();
    
    // *** XmlProcessingConfiguration ***
    
    @Type( base = IXmlProcessingConfiguration.class )
    @XmlBinding
    (
        path = "xml" //$NON-NLS-1$
    )
    
    ImpliedElementProperty PROP_XML_PROCESSING_CONFIGURATION = new ImpliedElementProperty( TYPE, "XmlProcessingConfiguration" );

    /**
     * Implied element: the xml child always exists in the model. This getter therefore returns the
     * element itself instead of a handle and does not need a null check for absence.
     */
    IXmlProcessingConfiguration getXmlProcessingConfiguration();
    
    // *** AdminModeTrigger ***
    
    @Type( base = IApplicationAdminModeTrigger.class )
    @Label( standard = "admin mode trigger" )
    @XmlBinding( path = "application-admin-mode-trigger" )
    @Documentation( content = "Specifies the conditions that will cause the application server to switch into administrative mode. You can specify the maximum amount of time (in seconds) that a thread can remain stuck, and the maximum number of stuck threads that the server should tolerate." )
    
    ElementProperty PROP_ADMIN_MODE_TRIGGER = new ElementProperty( TYPE, "AdminModeTrigger" );
    
    /**
     * Optional child bound to application-admin-mode-trigger. It is returned as an ElementHandle
     * because the child may not exist; the handle's content is empty until the element is present.
     */
    ElementHandle<IApplicationAdminModeTrigger> getAdminModeTrigger();
    
    // *** DatabaseConnectionPools ***
    
    @Type( base = IDatabaseConnectionPool.class )
    @XmlListBinding
    (
        path = "",
        mappings = @Mapping( element = "jdbc-connection-pool", type = IDatabaseConnectionPool.class )
    )

    ListProperty PROP_DATABASE_CONNECTION_POOLS = new ListProperty( TYPE, "DatabaseConnectionPools" );

    /**
     * Maps jdbc-connection-pool children of the root; unlike its neighbours, no label or
     * documentation is declared for this list.
     */
    ElementList<IDatabaseConnectionPool> getDatabaseConnectionPools();
    
    // *** ClassLoaderStructure ***
    
    @Type( base = IClassLoaderStructure.class )
    @XmlBinding( path = "classloader-structure" )
    @Documentation
    (
        content =
            "A \"classloader-structure\" element lets you define the organization of classloaders for " +
                "this application. The declaration represents a tree structure that represents the classloader " +
                "hierarchy and associates specific modules with particular nodes. A module's classes are loaded " +
                "by the classloader that its associated with this element." +
            "[pbr/]" +
                "Note that the depth is restricted to three levels." +
            "[pbr/]" +
                "Example:" +
            "[pbr/]" +
                "<classloader-structure>[br/]    <module-ref>[br/]        <module-uri>ejb1.jar</module-uri>[br/]    </module-ref>[br/]</classloader-structure>[br/]" +
                "<classloader-structure>[br/]    <module-ref>[br/]        <module-uri>ejb2.jar</module-uri>[br/]    </module-ref>[br/]</classloader-structure>"
    )
    
    ElementProperty PROP_CLASS_LOADER_STRUCTURE = new ElementProperty( TYPE, "ClassLoaderStructure" );
    
    /**
     * Optional classloader-structure child reached through a handle. The help text limits the
     * nesting to three levels, but no annotation on this property enforces that limit.
     */
    ElementHandle<IClassLoaderStructure> getClassLoaderStructure();
    
    // *** SecurityRoleAssignments ***
    
    @XmlListBinding( path = "security", mappings = @Mapping( element = "security-role-assignment", type = ISecurityRoleAssignment.class ) )
    ListProperty PROP_SECURITY_ROLE_ASSIGNMENTS = new ListProperty( TYPE, ISecurityRoleAssignmentDescriptorPart.PROP_SECURITY_ROLE_ASSIGNMENTS );
    
    // *** EjbReferenceDescriptions ***
    
    @Since( "12.1.1" )
    ListProperty PROP_EJB_REFERENCE_DESCRIPTIONS = new ListProperty( TYPE, IResourceReferencesDescriptorPart.PROP_EJB_REFERENCE_DESCRIPTIONS ); 
    
    // *** Since WebLogic 12.1.1 ***
    
    @Since( "12.1.1" )
    ListProperty PROP_RESOURCE_REFERENCES = new ListProperty( TYPE, IResourceReferencesDescriptorPart.PROP_RESOURCE_REFERENCES );
    
    @Since( "12.1.1" )
    ListProperty PROP_RESOURCE_ENV_REFERENCES = new ListProperty( TYPE, IResourceReferencesDescriptorPart.PROP_RESOURCE_ENV_REFERENCES );
    
    /**
     * Service references follow the same pattern: they inherit their definition and are gated at
     * release 12.1.1.
     */
    @Since( "12.1.1" )
    ListProperty PROP_SERVICE_REFERENCES = new ListProperty( TYPE, IResourceReferencesDescriptorPart.PROP_SERVICE_REFERENCES );
    
    /**
     * Message destinations complete the group of five properties gated at 12.1.1, counting the EJB
     * reference descriptions above, all taken from IResourceReferencesDescriptorPart.
     */
    @Since( "12.1.1" )
    ListProperty PROP_MESSAGE_DESTINATIONS = new ListProperty( TYPE, IResourceReferencesDescriptorPart.PROP_MESSAGE_DESTINATIONS );
    
    // *** Since WebLogic 12.1.2 ***

    @Type( base = IOsgiFramework.class )
    @Label( standard = "OSGi framework reference" )
    @XmlBinding( path = "osgi-framework-reference" )
    @Since( "12.1.2" )
    @Documentation( content = "Information about the OSGi framework which an application wishes to connect to. Bundles will be loaded into this framework and the bundle that should be used as a local resource are in this stanza. ")

    ElementProperty PROP_OSGI_FRAMEWORK_REFERENCE = new ElementProperty( TYPE, "OsgiFrameworkReference" );

    /**
     * Optional osgi-framework-reference child reached through a handle. It applies only from
     * 12.1.2, so for a lower ServerVersion it falls outside the supported range.
     */
    ElementHandle<IOsgiFramework> getOsgiFrameworkReference();
    
    // *** Since WebLogic 12.2.1 ***

    @Type( base = SharedAppClassLoaderContribution.class )
    @Length( max = 3 )
    @Since( "12.2.1" )
    @XmlListBinding
    (
        path = "class-loading",
        mappings = @Mapping( element = "shareable", type = SharedAppClassLoaderContribution.class )
    )
    @Documentation
    (
        content = "In a multi-tenant environment, all or a subset of application libraries and classes can be loaded once by a shared " +
                "class loader instead of separately in each instance, thus conserving system resources."
    )

    ListProperty PROP_SHARED_CLASS_LOADER_CONTRIBUTIONS = new ListProperty( TYPE, "SharedClassLoaderContributions" );

    ElementList<SharedAppClassLoaderContribution> getSharedClassLoaderContributions();

}

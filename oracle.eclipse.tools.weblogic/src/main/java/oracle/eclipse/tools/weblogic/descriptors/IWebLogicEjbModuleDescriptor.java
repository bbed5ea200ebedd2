/*
 * Describes the weblogic-ejb-jar.xml deployment descriptor as a Sapphire element type. Each
 * property constant is paired with accessor methods of matching name, and its annotations tie it
 * to a spot in the XML. Most properties use plain XmlBinding paths. The bean list, the timer flag
 * and the four warning switches go through custom bindings instead. Many more properties come in
 * through the extended part interfaces, and the document root is handled by the same root
 * controller as the JDBC descriptor.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import oracle.eclipse.tools.weblogic.descriptors.common.internal.WebLogicDescriptorRootElementController;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IEjbJarMessageDestinationPart;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IEjbJarRunAsRoleAssignmentPart;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IEjbJarSecurityRoleAssignmentPart;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IIdempotentMethods;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IRetryMethodsOnRollbackPart;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.ISkipStateReplicationMethods;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.ITransactionIsolationPart;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IWeblogicEnterpriseBean;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal.DisableWarningBinding;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal.EjbsModelElementListController;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal.EjbsPossibleTypesService;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal.TimerImplementationBinding;

import org.eclipse.sapphire.ElementHandle;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementProperty;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Since;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlListBinding;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlRootBinding;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlValueBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

/**
 * Root element reading and writing are delegated to WebLogicDescriptorRootElementController, which
 * IWebLogicJdbcConfig also uses, so changes there affect both descriptor kinds.
 */
@CustomXmlRootBinding( WebLogicDescriptorRootElementController.class )
public interface IWebLogicEjbModuleDescriptor 

    extends 
    
        IWebLogicDescriptor, IEjbJarSecurityRoleAssignmentPart, IEjbJarRunAsRoleAssignmentPart, 
        ISecurityPermissionDescriptorPart, IWorkManagerDefinitionsDescriptorPart, ITransactionIsolationPart,
        IRetryMethodsOnRollbackPart, IIdempotentMethods, ISkipStateReplicationMethods, IEjbJarMessageDestinationPart,
        ISpringSettingsDescriptorPart, IManagedExecutorServicePart, IManagedScheduledExecutorServicePart,
        IManagedThreadFactoryPart, ICdiDescriptorPart, ICoherenceConfiguration
    
{
    
    String DESCRIPTOR_FILE_NAME = "weblogic-ejb-jar.xml";
    /**
     * Built from the constant above at compile time, giving "META-INF/weblogic-ejb-jar.xml";
     * renaming the file name changes both.
     */
    String DESCRIPTOR_PATH = "META-INF/" + DESCRIPTOR_FILE_NAME;
    
    /**
     * Must stay above every property constant, because each property constructor takes TYPE and
     * interface fields initialize in textual order; a property declared earlier would receive
     * null. ServerVersion and Description below are rebinds of the properties inherited from
     * IWebLogicDescriptor, giving them this descriptor's XML paths.
     */
    ElementType TYPE = new ElementType( IWebLogicEjbModuleDescriptor.class );
    
    // *** ServerVersion ***
    
    @XmlBinding( path = "%weblogic-version" )
    ValueProperty PROP_SERVER_VERSION = new ValueProperty( TYPE, IWebLogicDescriptor.PROP_SERVER_VERSION );
    
    // *** Description ***
    
    @XmlBinding( path = "description" )
    ValueProperty PROP_DESCRIPTION = new ValueProperty( TYPE, IWebLogicDescriptor.PROP_DESCRIPTION );

    // *** WeblogicEnterpriseBeans ***
    
    @Type( base = IWeblogicEnterpriseBean.class )
    @Service( impl = EjbsPossibleTypesService.class)
    @CustomXmlListBinding( impl = EjbsModelElementListController.class )
    ListProperty PROP_WEBLOGIC_ENTERPRISE_BEANS = new ListProperty( TYPE, "WeblogicEnterpriseBeans" );
    
    /**
     * The list has no XmlBinding path; EjbsModelElementListController maps its entries to XML and
     * a service class is attached to the property, with IWeblogicEnterpriseBean as the base
     * element type. The returned ElementList is live, so adding or removing entries edits the
     * document.
     */
    ElementList<IWeblogicEnterpriseBean> getWeblogicEnterpriseBeans();
    
    // *** EnableBeanClassRedeploy ***

    @Type( base = Boolean.class )
    @XmlBinding( path = "enable-bean-class-redeploy" )
    @Label( standard = "enable bean class redeploy" )
    @DefaultValue( text = "false" )
    @Documentation( content = "When set to \"true\", the implementation class, along with its super "
            + "classes, gets loaded in a child classloader of the EJB module "
            + "classloader. This allows the EJB implementation class to be redeployed "
            + "without redeploying the entire EJB module." )
    ValueProperty PROP_ENABLE_BEAN_CLASS_REDEPLOY = new ValueProperty( TYPE, "EnableBeanClassRedeploy" );
    
    /**
     * When the element is absent, the typed content falls back to the DefaultValue text "false".
     */
    Value<Boolean> getEnableBeanClassRedeploy();
    /**
     * Takes raw text, which is stored as written and only parsed as a Boolean when read. The
     * Boolean overload below writes the value's text form.
     */
    void setEnableBeanClassRedeploy( String value );
    void setEnableBeanClassRedeploy( Boolean value );
    
    // *** TimerImplementation ***

    @Type( base = Boolean.class )
    @Label( standard = "timers are cluster aware" )
    @DefaultValue( text = "false" )
    @Since( "10.0" )
    @CustomXmlValueBinding( impl = TimerImplementationBinding.class )
    @Documentation( content = "Specifies whether or not the EJB timer service is cluster-aware." )
    ValueProperty PROP_TIMER_IMPLEMENTATION = new ValueProperty( TYPE, "TimerImplementation" );
    
    Value<Boolean> getTimerImplementation();
    void setTimerImplementation( String value );
    void setTimerImplementation( Boolean value );
    
    // *** EntityAlwaysUsesTransaction ***

    @Type( base = Boolean.class )
    @XmlBinding( path = "weblogic-compatibility/entity-always-uses-transaction" )
    @Label( standard = "entity bean always uses transaction" )
    @DefaultValue( text = "false" )
    @Documentation( content = "Specify whether or not an entity bean must always use a transaction." )
    ValueProperty PROP_ENTITY_ALWAYS_USES_TRANSACTION = new ValueProperty( TYPE, "EntityAlwaysUsesTransaction" );
    
    /**
     * The binding path passes through a weblogic-compatibility wrapper element, so this flag sits
     * one level below the root rather than directly under it.
     */
    Value<Boolean> getEntityAlwaysUsesTransaction();
    void setEntityAlwaysUsesTransaction( String value );
    void setEntityAlwaysUsesTransaction( Boolean value );
    
    // *** DisableWarning0 ***

    @Type( base = Boolean.class )
    @Label( standard = "suppress \"EJB class loaded from system classpath during deployment.\"" )
    @DefaultValue( text = "false" )
    @CustomXmlValueBinding( impl = DisableWarningBinding.class, params = "BEA-010001" )
    @Documentation( content = "Suppress warning message BEA-010001: \u201CEJB class loaded from system classpath during deployment.\u201D" )
    ValueProperty PROP_DISABLE_WARNING_0 = new ValueProperty( TYPE, "DisableWarning0" );
    
    /**
     * DisableWarning0 to 3 share DisableWarningBinding and differ only in the message id param: 0
     * is BEA-010001, 1 is BEA-010054, 2 is BEA-010200 and 3 is BEA-010202. The suffix is an index,
     * not part of the id. Like the other booleans these default to false, so an untouched
     * descriptor reads as not suppressing the warning.
     */
    Value<Boolean> getDisableWarning0();
    /**
     * Setting false or true goes through DisableWarningBinding with the BEA-010001 param; the XML
     * this produces is decided there.
     */
    void setDisableWarning0( String value );
    void setDisableWarning0( Boolean value );
    
    // *** DisableWarning1 ***

    @Type( base = Boolean.class )
    @Label( standard = "suppress \"EJB class loaded from system classpath during compilation.\"" )
    @DefaultValue( text = "false" )
    @CustomXmlValueBinding( impl = DisableWarningBinding.class, params = "BEA-010054" )
    @Documentation( content = "Suppress warning message BEA-010054: \u201CEJB class loaded from system classpath during compilation.\u201D" )
    ValueProperty PROP_DISABLE_WARNING_1 = new ValueProperty( TYPE, "DisableWarning1" );
    
    Value<Boolean> getDisableWarning1();
    void setDisableWarning1( String value );
    void setDisableWarning1( Boolean value );
    
    // *** DisableWarning2 ***

    @Type( base = Boolean.class )
    @Label( standard = "suppress \"EJB impl class contains a public static field, method or class.\"" )
    @DefaultValue( text = "false" )
    @CustomXmlValueBinding( impl = DisableWarningBinding.class, params = "BEA-010200" )
    @Documentation( content = "Suppress warning message BEA-010200 \u201CEJB impl class contains a public static field, method or class.\u201D" )
    ValueProperty PROP_DISABLE_WARNING_2 = new ValueProperty( TYPE, "DisableWarning2" );
    
    Value<Boolean> getDisableWarning2();
    void setDisableWarning2( String value );
    void setDisableWarning2( Boolean value );
    
    // *** DisableWarning3 ***

    @Type( base = Boolean.class )
    @Label( standard = "suppress \"Call-by-reference not enabled.\"" )
    @DefaultValue( text = "false" )
    @CustomXmlValueBinding( impl = DisableWarningBinding.class, params = "BEA-010202" )
    @Documentation( content = "Suppress warning message BEA-010202: \u201CCall-by-reference not enabled.\u201D" )
    ValueProperty PROP_DISABLE_WARNING_3 = new ValueProperty( TYPE, "DisableWarning3" );
    
    /**
     * DisableWarning3 is the last in the indexed set; a fifth switch would need a new
     * DisableWarning4 property with its own message id param.
     */
    Value<Boolean> getDisableWarning3();
    void setDisableWarning3( String value );
    void setDisableWarning3( Boolean value );
    
    // *** SecurityPermission ***
    
    @Type( base = ISecurityPermission.class )
    @Label( standard = "security permission" )
    @XmlBinding( path = "security-permission" )
    ElementProperty PROP_SECURITY_PERMISSION = new ElementProperty( TYPE, "SecurityPermission" );
    
    /**
     * SecurityPermission is a plain ElementProperty, not an implied one, so the handle may hold no
     * element until one is created. Callers must allow for empty content, unlike the implied child
     * elements of the JDBC descriptor.
     */
    ElementHandle<ISecurityPermission> getSecurityPermission();

}

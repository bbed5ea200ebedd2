/*
 * Declares the Sapphire model for a WebLogic server's publishing settings: the publish mode,
 * automatic publishing and its interval, whether build errors stop publishing, per-module
 * deployment options and targets, and the publish timeout. Each setting is a static ValueProperty
 * or ListProperty created against TYPE. Its getter and setters carry the same property name, which
 * is how the model ties the accessors to that property. Annotations on each property supply the
 * default text, numeric range, label, enablement rule and the validator service that checks it.
 */
package oracle.eclipse.tools.weblogic.server.properties;

import oracle.eclipse.tools.weblogic.server.properties.internal.AutoPublishSettingValidator;
import oracle.eclipse.tools.weblogic.server.properties.internal.DeploymentOptionsValidator;
import oracle.eclipse.tools.weblogic.server.properties.internal.PublishModeValidator;
import oracle.eclipse.tools.weblogic.server.properties.internal.PublishTargetValidator;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Length;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Enablement;
import org.eclipse.sapphire.modeling.annotations.FixedOrderList;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.NumericRange;
import org.eclipse.sapphire.modeling.annotations.Service;

public interface IPublishingProperties extends Element {

    /**
     * Every property constant below is built from this metadata, and Java initializes interface
     * fields in textual order, so it must stay above them.
     */
    public ElementType TYPE = new ElementType( IPublishingProperties.class );
    
    // *** PublishMode ***

    @Type( base = PublishMode.class )
    @Label( standard = "WebLogic Server publishing mode" )
    @DefaultValue( text = "SPLIT_SOURCE" )
    @Service( impl = PublishModeValidator.class )
    @Documentation( content = "Virtual application mode: selecting this option ensures that " +
            "project artifacts run from the workspace with minimal file copying. " +
            "A standalone web module will be wrapped as part of an auto-generated EAR " +
            "application. " +
            " Exploded archive mode: Project artifacts are copied and deployed " +
            "from a separate staging area." )
    ValueProperty PROP_PUBLISH_MODE = new ValueProperty( TYPE, "PublishMode" );  //$NON-NLS-1$

    /**
     * When nothing is stored, the default text SPLIT_SOURCE stands for the PublishMode constant of
     * that name, and PublishModeValidator reports problems on whatever value is read.
     */
    Value<PublishMode> getPublishMode();
    
    /**
     * Text overload: callers pass a constant's name such as "SPLIT_SOURCE", which is read back as
     * PublishMode through the getter.
     */
    void setPublishMode( String value );
    
    void setPublishMode( PublishMode value );

    // *** AutoPublishSetting ***

    @Type( base = AutoPublishSetting.class )
    @DefaultValue( text = "NEVER" )
    @Service( impl = AutoPublishSettingValidator.class )
    @Documentation( content = "Specify settings for automatic publishing to the server. Note that " +
            "automatic publishing should not typically be used with WebLogic Server." )
    
    ValueProperty PROP_AUTO_PUBLISH_SETTING = new ValueProperty( TYPE, "AutoPublishSetting" );  //$NON-NLS-1$

    /**
     * The default is NEVER, and that default also keeps PublishInterval disabled, because the
     * interval's enablement expression is true only for AUTO_AFTER_RES_CHANGE or AUTO_AFTER_BUILD.
     */
    Value<AutoPublishSetting> getAutoPublishSetting();
    
    /**
     * Passing "AUTO_AFTER_BUILD" here enables PublishInterval, while "NEVER" disables it again.
     */
    void setAutoPublishSetting( String value );
    
    void setAutoPublishSetting( AutoPublishSetting value );

    // *** IgnoreBuildError ***

    @Label( standard = "&ignore project build errors when publishing" )
    @Type( base = Boolean.class )
    @DefaultValue( text = "false" )
    @Documentation( content = "Specify to continue publishing to Weblogic Server even if there are build or validation errors in "
            + "the Java EE project being deployed. For example, some XML validators may require a network connection "
            + "to retrieve external XML schemas, and if the network is down, a validation error may be flagged. "
            + "If this option is checked, this error will not prevent you from deploying and running the application." )
    ValueProperty PROP_IGNORE_BUILD_ERROR = new ValueProperty( TYPE, "IgnoreBuildError" );  //$NON-NLS-1$

    /**
     * The getter uses the is prefix rather than get for the IgnoreBuildError property, and it
     * reads false when unset.
     */
    Value<Boolean> isIgnoreBuildError();
    
    /**
     * Accepts the text forms "true" or "false", read back as Boolean.
     */
    void setIgnoreBuildError( String value );
    
    void setIgnoreBuildError( Boolean value );
    
    // *** PublishInterval ***

    @Type( base = Integer.class )
    @Label( standard = "publishing inter&val (seconds)" )
    @Enablement( expr = "${ AutoPublishSetting == 'AUTO_AFTER_RES_CHANGE' || AutoPublishSetting == 'AUTO_AFTER_BUILD' }" )
    @NumericRange( min = "0", max = "120" )
    @DefaultValue( text = "15" )
    @Documentation( content = "Specify settings for automatic publishing interval." )
    ValueProperty PROP_PUBLISH_INTERVAL = new ValueProperty( TYPE, "PublishInterval" );  //$NON-NLS-1$

    /**
     * Enabled only for the two automatic AutoPublishSetting values, and limited to 0 through 120
     * seconds. The default of 15 passes the range check, and 150 would be flagged.
     */
    Value<Integer> getPublishInterval();
    
    /**
     * Text such as "30" is stored and then checked against the same 0 to 120 range once read as
     * Integer.
     */
    void setPublishInterval( String value );
    
    void setPublishInterval( Integer value );
    
    // *** ModuleDeploymentOptions ***

    @Label( standard = "module publishing options" )
    @Type( base = IModuleDeploymentOptionsModel.class )
    @FixedOrderList
    @Service( impl = DeploymentOptionsValidator.class )
    @Documentation( content = "Specify deployment plan used to deplopy the selected Java EE module. " + 
                              "Cannot be set when modules are deployed as virtual application." )
    ListProperty PROP_MODULE_DEPLOYMENT_OPTIONS = new ListProperty( TYPE, "ModuleDeploymentOptions" );  //$NON-NLS-1$
    
    /**
     * Each entry is an IModuleDeploymentOptionsModel child. FixedOrderList keeps users from
     * reordering entries, and DeploymentOptionsValidator checks the list.
     */
    ElementList<IModuleDeploymentOptionsModel> getModuleDeploymentOptions();
    
    // *** ModulePublishingTargets ***

    @Label( standard = "module publishing targets" )
    @Type( base = IModulePublishingTarget.class )
    @FixedOrderList
    @Length( min = 1 )
    @Service( impl = PublishTargetValidator.class )
    @Documentation( content = "Specify deployment targets. Cannot be set when modules are " + 
                              "deployed as virtual application." )
    ListProperty PROP_MODULE_PUBLISHING_TARGETS = 
        new ListProperty( TYPE, "ModulePublishingTargets" );  //$NON-NLS-1$
    
    /**
     * The minimum length of 1 means an empty list is reported as a validation problem.
     * PublishTargetValidator adds its own checks, and entries cannot be reordered.
     */
    ElementList<IModulePublishingTarget> getModulePublishingTargets();

    // *** PublishTimeout ***

    @Type( base = Integer.class )
    @Label( standard = "publishing &timeout (minutes)" )
    @DefaultValue( text = "5" )
    @NumericRange( min = "1", max = "720" )
    @Documentation( content = "Specify the length of time after which publishing will timeout. " +
            "Set to" +
            "5 minutes by default. Increase this value when deploying large-scale Java EE applications that require lengthy running and processing." )  //$NON-NLS-1$
    ValueProperty PROP_PUBLISH_TIMEOUT = new ValueProperty( TYPE, "PublishTimeout" );  //$NON-NLS-1$

    /**
     * Limited to 1 through 720 minutes, so at most 12 hours, with 5 as the default. Unlike
     * PublishInterval, 0 is out of range here.
     */
    Value<Integer> getPublishTimeout();
    
    void setPublishTimeout( String value );
    
    /**
     * Typed overload; a value such as 800 can be stored but fails the 1 to 720 range check.
     */
    void setPublishTimeout( Integer value );

}

/*
 * Defines a read-only Sapphire element describing a WebLogic runtime: its name, the installed
 * components as IRuntimeComponentModel children, and the WebLogic home path. Every property is
 * marked ReadOnly and only getters are declared, so the element serves for display and offers no
 * way to edit these values.
 */
package oracle.eclipse.tools.weblogic.server.properties;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.ReadOnly;

/**
 * Models Runtime details
 *
 */
public interface IRuntimeProperties extends Element {

    public ElementType TYPE = new ElementType( IRuntimeProperties.class );
    
    /**
     * The ampersand in the label marks the following letter as the keyboard mnemonic, as in the
     * other labels here.
     */
    @Label( standard = "&runtime environment" )
    @ReadOnly
    @Documentation( content = "Displays the current runtime environment" )
    ValueProperty PROP_RUNTIME_NAME = new ValueProperty( TYPE, "RuntimeName" );  //$NON-NLS-1$

    Value<String> getRuntimeName();

    /**
     * Each list entry is an IRuntimeComponentModel, so an entry carries only its own read-only
     * name.
     */
    @Label( standard = "runtime &composition" )
    @Type( base = IRuntimeComponentModel.class )
    @ReadOnly
    @Documentation( content = "Displays the runtime components installed in the currently selected WebLogic Server" )
    ListProperty PROP_RUNTIME_COMPONENTS = new ListProperty( TYPE, "RuntimeComponents" );  //$NON-NLS-1$
    
    ElementList<IRuntimeComponentModel> getRuntimeComponents();


    /**
     * Has no Documentation annotation, unlike the other two properties, so only the label
     * describes it.
     */
    @Label( standard = "&WebLogic home" )
    @ReadOnly
    ValueProperty PROP_WEBLOGIC_HOME = new ValueProperty( TYPE, "WeblogicHome" );  //$NON-NLS-1$

    Value<String> getWeblogicHome();

}

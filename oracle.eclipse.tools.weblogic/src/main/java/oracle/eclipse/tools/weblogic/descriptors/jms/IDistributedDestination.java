/*
 * Describes a weighted distributed destination, which applications reach through one virtual name
 * backed by several member destinations. It adds the global and local JNDI names and the
 * store-and-forward export policy to the properties it inherits. Each value is bound to a child
 * element of the same name, and a pluggable service checks the global JNDI name.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import oracle.eclipse.tools.weblogic.descriptors.jms.internal.JndiNameValidator;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface IDistributedDestination extends ICommonDistributedDestination 
{
	/**
	 * Sapphire type handle that the property constants below are created against.
	 */
	ElementType TYPE = new ElementType( IDistributedDestination.class );

	// *** JndiName ***
	
	@XmlBinding(path="jndi-name")
	@Label(standard="JNDI name")
	@Service( impl = JndiNameValidator.class )
	@Documentation(content="The name used to bind a virtual destination to the JNDI tree. " +
			"Applications can use the JNDI name to look up the virtual destination." +
			"[pbr/]" +
			"If not specified, then the destination is not bound into the JNDI namespace." )
    ValueProperty PROP_JNDI_NAME = new ValueProperty( TYPE, "JndiName" );                //$NON-NLS-1$

	/**
	 * An empty value means the destination is not bound into JNDI. JndiNameValidator is attached
	 * to this property and reports any problems through Sapphire validation.
	 */
	Value<String> getJndiName();
	void setJndiName( String value );
	
	
	// *** Local JNDI Name ***
	
	@XmlBinding(path="local-jndi-name")
	@Label(standard="local JNDI name")
    ValueProperty PROP_LOCAL_JNDI_NAME = new ValueProperty( TYPE, "LocalJndiName" );                //$NON-NLS-1$

    /**
     * This is a separate element from jndi-name and has no validator attached in this interface.
     */
    Value<String> getLocalJndiName();
    void setLocalJndiName( String value );
    
    
    // *** SAF export policy ***
    
    @Type( base = SafExportPolicy.class )
    @XmlBinding( path = "saf-export-policy")
    @Label( standard = "SAF export policy" )
    @DefaultValue( text = "All" )
    @Documentation( content = "The SAF Export Policy controls which " +
    		"applications can send JMS messages to this destination through Store-and-Forward." +
    		"[ul]" +
    		"[li]All: This destination allows everyone to send JMS messages to it through SAF.[/li]" +
    		"[li]None: This destination does not allow anyone to send JMS messages from a remote server to it through SAF.[/li]" +
    		"[/ul]" )
    ValueProperty PROP_SAF_EXPORT_POLICY = new ValueProperty( TYPE, "SafExportPolicy" );
    
    /**
     * When the element is absent, the text default "All" is parsed into the SafExportPolicy enum.
     */
    Value<SafExportPolicy> getSafExportPolicy();
    /**
     * The String overload stores raw text, which may not match any enum constant. Sapphire then
     * reports such text as a malformed value instead of rejecting it here.
     */
    void setSafExportPolicy( String value );
    void setSafExportPolicy( SafExportPolicy value );

}

package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.ITargetable;
import oracle.eclipse.tools.weblogic.descriptors.jms.TargetingPolicy;

import org.eclipse.sapphire.modeling.xml.StandardXmlNamespaceResolver;
import org.eclipse.sapphire.modeling.xml.XmlElement;
import org.eclipse.sapphire.modeling.xml.XmlNode;
import org.eclipse.sapphire.modeling.xml.XmlPath;
import org.eclipse.sapphire.modeling.xml.XmlValueBindingImpl;

/**
 * Maps the targeting policy to and from the default-targeting-enabled element in read/write() method.
 *
 */
public final class TargetingPolicyBinding extends XmlValueBindingImpl
{
    /**
     * Both paths resolve against the namespace of ITargetable.TYPE, so the child elements are
     * found in the same namespace as the element that owns them.
     */
    private static final StandardXmlNamespaceResolver NAMESPACE_RESOLVER =
            new StandardXmlNamespaceResolver( ITargetable.TYPE );
    static final XmlPath PATH_DEFAULT_TARGETING_ENABLED = new XmlPath( "default-targeting-enabled", NAMESPACE_RESOLVER );
    static final XmlPath PATH_SUB_DEPLOYMENT_NAME = new XmlPath( "sub-deployment-name", NAMESPACE_RESOLVER );
    
    public TargetingPolicyBinding()
    {
        super();
    }


    /**
     * Maps the stored text to a policy name: "true" gives DEFAULT_TO_PARENT and "false" gives
     * USE_SUBDEPLOYMENT_TARGETING. The match is case-sensitive, so "TRUE" is returned as written.
     */
    public String read()
    {
        XmlElement el = xml( false );
        if( el != null )
        {
            String val = el.getChildNodeText( PATH_DEFAULT_TARGETING_ENABLED );
            // Empty text is treated like a missing element, and the method returns null.
            if( val.length() > 0 )
            {
                if( val.equals( Boolean.TRUE.toString() ) )
                {
                    // If the defaultTargeting is TRUE in xml, the targeting policy is set to "DefaultToParent"
                    return TargetingPolicy.DEFAULT_TO_PARENT.name();
                }
                else if( val.equals( Boolean.FALSE.toString() ) )
                {
                    // If the default-targeting-enabled is FALSE, the targeting policy is set to "UseSubDeploymentTargeting"
                    return TargetingPolicy.USE_SUBDEPLOYMENT_TARGETING.name();
                }
                else
                {
                    // Other values are passed through unchanged
                    return val;
                }
            }
        }
        
        return null;
    }


    /**
     * Writes the policy back as "true" or "false". Any other value, including null, is passed to
     * setChildNodeText unchanged.
     */
    public void write( final String value )
    {
        final XmlElement el = xml( true );
        String text = value;
        boolean clearSubDeploymentName = false;
        
        if( value != null )
        {
            if( value.equals( TargetingPolicy.DEFAULT_TO_PARENT.name() ) )
            {
                text = Boolean.TRUE.toString();
                // Clear sub-deployment name in xml
                clearSubDeploymentName = true;
            }
            else if( value.equals( TargetingPolicy.USE_SUBDEPLOYMENT_TARGETING.name() ) )
            {
                text = Boolean.FALSE.toString();
            }
        }
        el.setChildNodeText( PATH_DEFAULT_TARGETING_ENABLED, text, true );
        
        // Only DEFAULT_TO_PARENT clears the sub-deployment name. USE_SUBDEPLOYMENT_TARGETING keeps
        // whatever name is already stored.
        if( clearSubDeploymentName )
        {
            // set the sub-deployment name to null to clear the entry in xml.
            el.setChildNodeText( PATH_SUB_DEPLOYMENT_NAME, null, true );
        }
    }


    /**
     * Returns the default-targeting-enabled child, not the owning element. It never creates the
     * child, and returns null when either is missing.
     */
    @Override
    public XmlNode getXmlNode()
    {
        XmlElement el = xml( false );
        
        if( el != null )
        {
            return el.getChildNode( PATH_DEFAULT_TARGETING_ENABLED, false );
        }
        return null;
    }

}

/*
 * Lists the identity and trust keystore combinations a server can use, each with a display label;
 * demo identity pairs only with demo trust, while custom identity pairs with four trust sources.
 */
package oracle.eclipse.tools.weblogic.server.properties;

import org.eclipse.sapphire.modeling.annotations.Label;

@Label( standard = "Keystore Type")
public enum KeystoreType
{
    @Label( standard = "Demo Identity And DemoTrust" )
    DemoIdentityAndDemoTrust,

    @Label( standard = "Custom Identity And Custom Trust" )
    CustomIdentityAndCustomTrust,

    @Label( standard = "Custom Identity And Demo Trust" )
    CustomIdentityAndDemoTrust,

    @Label( standard = "Custom Identity And Java Standard Trust" )
    CustomIdentityAndJavaStandardTrust,

    @Label( standard = "Custom Identity And Command Line Trust" )
    CustomIdentityAndCommandLineTrust;
}

/*
 * Models an EJB's IIOP security settings as five SecurityParam values. Each is bound to a fixed
 * XML path and defaults to supported when its element is absent. Integrity, confidentiality and
 * client-certificate authentication sit in the transport-requirements group, while client
 * authentication and identity assertion are direct children of iiop-security-descriptor. Every
 * path starts with iiop-security-descriptor, so the element this type is attached to is the parent
 * of that wrapper, not the wrapper itself.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface IIiopSecurityDescriptor extends Element
{
	/**
	 * Element type for the five properties below. It is initialized first because each property
	 * constructor takes it.
	 */
	ElementType TYPE = new ElementType( IIiopSecurityDescriptor.class );

	// *** transport-requirements ***

	// *** Integrity ***

	@Type( base = SecurityParam.class )
	@XmlBinding( path = "iiop-security-descriptor/transport-requirements/integrity" )
	@Label( standard = "integrity" )
	@DefaultValue( text = "supported" )

	@Documentation
	(
		content =

			"Specifies the transport integrity requirements for the EJB bean."
	)

	ValueProperty PROP_INTEGRITY = new ValueProperty( TYPE, "Integrity" );

	// *** Confidentiality ***

	@Type( base = SecurityParam.class )
	@XmlBinding( path = "iiop-security-descriptor/transport-requirements/confidentiality" )
	@Label( standard = "confidentiality" )
	@DefaultValue( text = "supported" )

	@Documentation
	(
		content =

			"Specifies the transport confidentiality requirements for the EJB bean."
	)

	ValueProperty PROP_CONFIDENTIALITY = new ValueProperty( TYPE, "Confidentiality" );

	// *** ClientCertAuthentication ***

	@Type( base = SecurityParam.class )
	@XmlBinding( path = "iiop-security-descriptor/transport-requirements/client-cert-authentication" )
	@Label( standard = "client certificate authentication" )
	@DefaultValue( text = "supported" )

	@Documentation
	(
		content =

			"Specifies whether or not the EJB bean supports or requires client certificate authentication at " +
			"the transport level."
	)

	ValueProperty PROP_CLIENT_CERT_AUTHENTICATION = new ValueProperty( TYPE, "ClientCertAuthentication" );

	// *** ClientAuthentication ***

	@Type( base = SecurityParam.class )
	@XmlBinding( path = "iiop-security-descriptor/client-authentication" )
	@Label( standard = "client authentication" )
	@DefaultValue( text = "supported" )

	@Documentation
	(
		content =

			"Specifies whether or not the EJB bean supports or requires client authentication."
	)

	ValueProperty PROP_CLIENT_AUTHENTICATION = new ValueProperty( TYPE, "ClientAuthentication" );

	// *** IdentityAssertion ***

	@Type( base = SecurityParam.class )
	@XmlBinding( path = "iiop-security-descriptor/identity-assertion" )
	@Label( standard = "identity assertion" )
	@DefaultValue( text = "supported" )

	@Documentation
	(
		content =

			"Specifies whether or not the EJB supports or requires identity assertion."
	)

	ValueProperty PROP_IDENTITY_ASSERTION = new ValueProperty( TYPE, "IdentityAssertion" );

	// *** Getters and Setters ***

	Value<SecurityParam> getIntegrity();
	/**
	 * The String overload stores raw text that is converted to SecurityParam; the typed overload
	 * writes an enumeration value. The same pair exists for every property here.
	 */
	void setIntegrity( String value );
	void setIntegrity( SecurityParam value );
	/**
	 * Shares the transport-requirements parent with integrity, so both end up nested under
	 * iiop-security-descriptor/transport-requirements.
	 */
	Value<SecurityParam> getConfidentiality();
	void setConfidentiality( String value );
	void setConfidentiality( SecurityParam value );
	Value<SecurityParam> getClientCertAuthentication();
	void setClientCertAuthentication( String value );
	void setClientCertAuthentication( SecurityParam value );
	/**
	 * Unlike the three transport settings, this one is read from
	 * iiop-security-descriptor/client-authentication, one level shallower.
	 */
	Value<SecurityParam> getClientAuthentication();
	void setClientAuthentication( String value );
	void setClientAuthentication( SecurityParam value );
	/**
	 * Also a direct child of the wrapper element, defaulting to supported like the rest.
	 */
	Value<SecurityParam> getIdentityAssertion();
	void setIdentityAssertion( String value );
	void setIdentityAssertion( SecurityParam value );
}

/*
 * Models one element whose properties mirror text held in a Resource, caching each property as a
 * lazily built Value wrapper or, for the four reference collections, as a ModelElementList bound
 * to the resource. Each getter fills its cached field on first use with a forced refresh, which
 * the matching refreshProperty branch answers by reading the binding and wrapping the text. String
 * setters normalize input, compare it with the current stored text, write through the binding only
 * when it differs, then refresh so that listeners learn of the change. Typed setters serialize
 * their argument and delegate to the String form. The generic read and write methods pick the
 * accessor by identity after refining the property, and hand any other property to the superclass.
 * Every accessor and refreshProperty synchronizes on root(), so a lookup, fill, write and refresh
 * never interleave with one another on the same tree.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IEjbJarEjbReferenceDescription;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IEjbJarResourceEnvReferenceDescription;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IEjbJarResourceReferenceDescription;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IEjbJarServiceReference;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IWeblogicEnterpriseBean;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.SecurityParam;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ListBindingImpl;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelElementList;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

/**
 * Model element class for weblogic-enterprise-bean.
 * 
 */
public final class WeblogicEnterpriseBean
	
	extends ModelElement
	implements IWeblogicEnterpriseBean
	
{
	/**
	 * Cached wrapper, null until the getter or a forced refresh builds it. Afterwards only
	 * refreshProperty replaces it, and only when the reread text differs, because an equal reread
	 * keeps the same instance.
	 */
	private Value<Boolean> clientsOnSameServer;

	// client-authentication (SecurityParam)

	private Value<SecurityParam> clientAuthentication;

	/**
	 * Same caching rule as the other Value fields. It is settable from text or from a
	 * SecurityParam that is serialized to text first.
	 */
	private Value<SecurityParam> clientCertAuthentication;

	// confidentiality (SecurityParam)

	private Value<SecurityParam> confidentiality;

	/**
	 * Text-only property: it has just a String setter, so write() casts whatever it receives to
	 * String before calling it.
	 */
	private Value<String> createAsPrincipalName;

	/**
	 * Text-only cached wrapper. It is filled by getDispatchPolicy and replaced by its
	 * refreshProperty branch.
	 */
	private Value<String> dispatchPolicy;

	/**
	 * Value property ejb-name.
	 */
	private Value<String> ejbName;

	/**
	 * List property ejb-reference-description.
	 */
	private ModelElementList<IEjbJarEjbReferenceDescription> ejbReferenceDescriptions;

	/**
	 * Boolean-typed wrapper. It has a String setter and a Boolean setter, and write() chooses
	 * between them by the runtime type of the value.
	 */
	private Value<Boolean> enableCallByReference;

	// identity-assertion (SecurityParam)

	private Value<SecurityParam> identityAssertion;

	// integrity (SecurityParam)

	private Value<SecurityParam> integrity;

	/**
	 * Text-only cached wrapper with the same lazy fill as its siblings.
	 */
	private Value<String> jndiName;

	/**
	 * Text-only cached wrapper, independent of jndiName. Neither field is read or written by the
	 * other's accessors.
	 */
	private Value<String> localJndiName;

	/**
	 * Text-only cached wrapper, filled lazily on first get or forced refresh.
	 */
	private Value<String> networkAccessPoint;

	/**
	 * Text-only cached wrapper, filled lazily on first get or forced refresh.
	 */
	private Value<String> passivateAsPrincipalName;

	// remote-client-timeout (Integer)

	private Value<Integer> remoteClientTimeout;

	/**
	 * Text-only cached wrapper, filled lazily on first get or forced refresh.
	 */
	private Value<String> removeAsPrincipalName;

	/**
	 * List property resource-env-reference.
	 */
	private ModelElementList<IEjbJarResourceEnvReferenceDescription> resourceEnvReferences;

	/**
	 * List property resource-reference.
	 */
	private ModelElementList<IEjbJarResourceReferenceDescription> resourceReferences;

	/**
	 * Text-only cached wrapper, filled lazily on first get or forced refresh.
	 */
	private Value<String> runAsPrincipalName;

	/**
	 * List property service-reference.
	 */
	private ModelElementList<IEjbJarServiceReference> serviceReferences;

	/**
	 * Boolean-typed wrapper with String and Boolean setters, handled like clientsOnSameServer.
	 */
	private Value<Boolean> stickToFirstServer;

	// trans-timeout-seconds (Integer)

	private Value<Integer> transTimeoutSeconds;

	/**
	 * Constructor for regular creation.
	 * 
	 * @param parent
	 *            the parent model element
	 * @param parentProperty
	 *            the property of the parent where this model element is
	 *            located
	 */
	public WeblogicEnterpriseBean( final IModelParticle parent,	final ModelProperty parentProperty, final Resource resource	)
	{
		// TYPE names this element's type to the superclass. The resource supplies the bindings
		// that every property reads from and writes to.
		super( TYPE, parent, parentProperty, resource );
	}

	/**
	 * Constructor for root element creation.
	 * 
	 * @param resource
	 *            the underlying DOM resource
	 */
	public WeblogicEnterpriseBean( final Resource resource )
	{
		// Null parent and parent property create a top-level element with no owning property.
		super( TYPE, null, null, resource );
	}

	/**
	 * Lazy getter. The forced refresh reaches this property's refreshProperty branch, which builds
	 * a Value whenever force is true, so the field is non-null on return. Later calls return the
	 * cached wrapper without touching the resource.
	 */
	public Value<Boolean> getClientsOnSameServer()
	{
		// Locking root() makes the null check and the fill atomic with respect to setters and
		// refreshProperty, which take the same lock. Two threads therefore cannot each build a
		// wrapper.
		synchronized( root() )
		{
			if( this.clientsOnSameServer == null )
			{
				refresh(PROP_CLIENTS_ON_SAME_SERVER, true );
			}
			return this.clientsOnSameServer;
		}
	}

	/**
	 * Text setter: it normalizes the argument, syncs the cache with the resource, and writes only
	 * on a difference. After a write it refreshes again so that refreshProperty sees a changed
	 * value and notifies listeners.
	 */
	public void setClientsOnSameServer(String clientsOnSameServer)
	{
		synchronized( root() )
		{
			// An empty string is treated as absent, so "" becomes null and storing empty text is
			// the same request as clearing the property.
			if( clientsOnSameServer != null && clientsOnSameServer.equals( "" ) )
			{
				clientsOnSameServer = null;
			}
			// The text is converted with decodeKeywords, paired with the encodeKeywords that
			// refreshProperty applies on read, so the comparison below is made against text in
			// stored form.
			clientsOnSameServer = PROP_CLIENTS_ON_SAME_SERVER.decodeKeywords(clientsOnSameServer);
			// Forcing the refresh first guarantees the field is non-null and reflects the resource
			// as it is now. Without it, getText below would fail on a never-read property or
			// compare against stale text.
			this.refresh(PROP_CLIENTS_ON_SAME_SERVER, true );
			// Writing only on a difference leaves the resource untouched and fires no event when
			// nothing changes. Example: stored text "x", caller passes "x", so there is no write
			// and no event.
			if( ! equal( this.clientsOnSameServer.getText(false ), clientsOnSameServer))
			{
				resource().binding(PROP_CLIENTS_ON_SAME_SERVER).write(clientsOnSameServer);
				// This refresh is unforced, which is enough because the wrapper now exists.
				// refreshProperty rereads, finds different text, installs a new instance and
				// notifies.
				this.refresh(PROP_CLIENTS_ON_SAME_SERVER, false);
			}
		}
	}

	@Override
	public void setClientsOnSameServer(Boolean clientsOnSameServer)
	{
		// Null skips the serialization service and clears the property through the String setter.
		// Any other Boolean is encoded by the service registered for this property, so the text
		// format is decided there, not here.
		setClientsOnSameServer( ((clientsOnSameServer != null) ? (service(PROP_CLIENTS_ON_SAME_SERVER, ValueSerializationService.class)).encode(clientsOnSameServer) : null));;
	}

	
	/**
	 * Returns the wrapper over the stored text. The SecurityParam-typed view comes from the Value
	 * itself, not from this class.
	 */
	public Value<SecurityParam> getClientAuthentication()
	{
		synchronized( root() )
		{
			if( this.clientAuthentication == null )
			{
				refresh(PROP_CLIENT_AUTHENTICATION, true );
			}
			return this.clientAuthentication;
		}
	}

	/**
	 * Text form for a SecurityParam property. After normalization the text goes to the binding
	 * without any check here that it names a SecurityParam constant.
	 */
	public void setClientAuthentication(String clientAuthentication)
	{
		synchronized( root() )
		{
			if( clientAuthentication != null && clientAuthentication.equals( "" ) )
			{
				clientAuthentication = null;
			}
			clientAuthentication = PROP_CLIENT_AUTHENTICATION.decodeKeywords(clientAuthentication);
			this.refresh(PROP_CLIENT_AUTHENTICATION, true );
			if( ! equal( this.clientAuthentication.getText(false ), clientAuthentication))
			{
				resource().binding(PROP_CLIENT_AUTHENTICATION).write(clientAuthentication);
				this.refresh(PROP_CLIENT_AUTHENTICATION, false);
			}
		}
	}

	
	/**
	 * Typed entry point, used by write() when the value is not a String. A constant is turned into
	 * text by the property's serialization service, and null clears the property.
	 */
	public void setClientAuthentication(SecurityParam clientAuthentication)
	{
		setClientAuthentication( ((clientAuthentication != null) ? (service(PROP_CLIENT_AUTHENTICATION, ValueSerializationService.class)).encode(clientAuthentication) : null));;
	}

	
	/**
	 * Same lazy fill as getClientAuthentication, keyed on PROP_CLIENT_CERT_AUTHENTICATION.
	 */
	public Value<SecurityParam> getClientCertAuthentication()
	{
		synchronized( root() )
		{
			if( this.clientCertAuthentication == null )
			{
				refresh(PROP_CLIENT_CERT_AUTHENTICATION, true );
			}
			return this.clientCertAuthentication;
		}
	}

	/**
	 * The empty-to-null, decode, compare and write sequence, applied to
	 * PROP_CLIENT_CERT_AUTHENTICATION.
	 */
	public void setClientCertAuthentication(String clientCertAuthentication)
	{
		synchronized( root() )
		{
			if( clientCertAuthentication != null && clientCertAuthentication.equals( "" ) )
			{
				clientCertAuthentication = null;
			}
			clientCertAuthentication = PROP_CLIENT_CERT_AUTHENTICATION.decodeKeywords(clientCertAuthentication);
			this.refresh(PROP_CLIENT_CERT_AUTHENTICATION, true );
			if( ! equal( this.clientCertAuthentication.getText(false ), clientCertAuthentication))
			{
				resource().binding(PROP_CLIENT_CERT_AUTHENTICATION).write(clientCertAuthentication);
				this.refresh(PROP_CLIENT_CERT_AUTHENTICATION, false);
			}
		}
	}

	
	public void setClientCertAuthentication(SecurityParam clientCertAuthentication)
	{
		// A null SecurityParam clears the property. Otherwise the encoded text follows the same
		// path as a String caller.
		setClientCertAuthentication( ((clientCertAuthentication != null) ? (service(PROP_CLIENT_CERT_AUTHENTICATION, ValueSerializationService.class)).encode(clientCertAuthentication) : null));;
	}

	
	/**
	 * Lazy getter for a SecurityParam property, filled by a forced refresh on first use.
	 */
	public Value<SecurityParam> getConfidentiality()
	{
		synchronized( root() )
		{
			if( this.confidentiality == null )
			{
				refresh(PROP_CONFIDENTIALITY, true );
			}
			return this.confidentiality;
		}
	}

	/**
	 * Text setter: an empty string clears, and identical text causes no write and no event.
	 */
	public void setConfidentiality(String confidentiality)
	{
		synchronized( root() )
		{
			if( confidentiality != null && confidentiality.equals( "" ) )
			{
				confidentiality = null;
			}
			confidentiality = PROP_CONFIDENTIALITY.decodeKeywords(confidentiality);
			this.refresh(PROP_CONFIDENTIALITY, true );
			if( ! equal( this.confidentiality.getText(false ), confidentiality))
			{
				resource().binding(PROP_CONFIDENTIALITY).write(confidentiality);
				this.refresh(PROP_CONFIDENTIALITY, false);
			}
		}
	}

	
	public void setConfidentiality(SecurityParam confidentiality)
	{
		// Serialize-then-delegate. The work and the locking both happen in the String overload.
		setConfidentiality( ((confidentiality != null) ? (service(PROP_CONFIDENTIALITY, ValueSerializationService.class)).encode(confidentiality) : null));;
	}

	
	/**
	 * Text-only property. Lazy fill on first call, cached instance returned afterwards.
	 */
	public Value<String> getCreateAsPrincipalName()
	{
		synchronized( root() )
		{
			if( this.createAsPrincipalName == null )
			{
				refresh(PROP_CREATE_AS_PRINCIPAL_NAME, true );
			}
			return this.createAsPrincipalName;
		}
	}

	/**
	 * Example: stored "p1", call with "p2"; the texts differ, so "p2" is written and the unforced
	 * refresh publishes a new wrapper and an event.
	 */
	public void setCreateAsPrincipalName(String createAsPrincipalName)
	{
		synchronized( root() )
		{
			if( createAsPrincipalName != null && createAsPrincipalName.equals( "" ) )
			{
				createAsPrincipalName = null;
			}
			createAsPrincipalName = PROP_CREATE_AS_PRINCIPAL_NAME.decodeKeywords(createAsPrincipalName);
			this.refresh(PROP_CREATE_AS_PRINCIPAL_NAME, true );
			if( ! equal( this.createAsPrincipalName.getText(false ), createAsPrincipalName))
			{
				resource().binding(PROP_CREATE_AS_PRINCIPAL_NAME).write(createAsPrincipalName);
				this.refresh(PROP_CREATE_AS_PRINCIPAL_NAME, false);
			}
		}
	}

	
	
	/**
	 * Lazy getter. The first call may read the resource, later calls do not.
	 */
	public Value<String> getDispatchPolicy()
	{
		synchronized( root() )
		{
			if( this.dispatchPolicy == null )
			{
				refresh(PROP_DISPATCH_POLICY, true );
			}
			return this.dispatchPolicy;
		}
	}

	/**
	 * Passing null or "" clears the stored text, and does so only if some text is currently
	 * stored.
	 */
	public void setDispatchPolicy(String dispatchPolicy)
	{
		synchronized( root() )
		{
			if( dispatchPolicy != null && dispatchPolicy.equals( "" ) )
			{
				dispatchPolicy = null;
			}
			dispatchPolicy = PROP_DISPATCH_POLICY.decodeKeywords(dispatchPolicy);
			this.refresh(PROP_DISPATCH_POLICY, true );
			if( ! equal( this.dispatchPolicy.getText(false ), dispatchPolicy))
			{
				resource().binding(PROP_DISPATCH_POLICY).write(dispatchPolicy);
				this.refresh(PROP_DISPATCH_POLICY, false);
			}
		}
	}

	
	
	/**
	 * Lazy getter for the name property, built from the binding on first use.
	 */
	public Value<String> getEjbName()
	{
		synchronized( root() )
		{
			if( this.ejbName == null )
			{
				refresh(PROP_EJB_NAME, true );
			}
			return this.ejbName;
		}
	}

	/**
	 * Example: setEjbName("") while the resource holds "A". The argument becomes null, which
	 * differs from "A", so null is written and listeners are notified.
	 */
	public void setEjbName(String ejbName)
	{
		synchronized( root() )
		{
			if( ejbName != null && ejbName.equals( "" ) )
			{
				ejbName = null;
			}
			ejbName = PROP_EJB_NAME.decodeKeywords(ejbName);
			this.refresh(PROP_EJB_NAME, true );
			if( ! equal( this.ejbName.getText(false ), ejbName))
			{
				resource().binding(PROP_EJB_NAME).write(ejbName);
				this.refresh(PROP_EJB_NAME, false);
			}
		}
	}

	
	
	/**
	 * List getter. The forced refresh creates and binds the list once, and later refreshes update
	 * that same object in place instead of replacing it.
	 */
	public ModelElementList<IEjbJarEjbReferenceDescription> getEjbReferenceDescriptions()
	{
		synchronized( this.root() )
		{
			if( this.ejbReferenceDescriptions == null )
			{
				this.refresh( PROP_EJB_REFERENCE_DESCRIPTIONS, true );
			}
			
			return this.ejbReferenceDescriptions;
		}
	}

	
	/**
	 * Boolean-typed lazy getter. The cached wrapper holds the stored text, and its typed view
	 * comes from the Value.
	 */
	public Value<Boolean> getEnableCallByReference()
	{
		synchronized( root() )
		{
			if( this.enableCallByReference == null )
			{
				refresh(PROP_ENABLE_CALL_BY_REFERENCE, true );
			}
			return this.enableCallByReference;
		}
	}

	/**
	 * Text form. Whatever non-empty text is passed is written as given after keyword decoding; no
	 * Boolean check happens here.
	 */
	public void setEnableCallByReference(String enableCallByReference)
	{
		synchronized( root() )
		{
			if( enableCallByReference != null && enableCallByReference.equals( "" ) )
			{
				enableCallByReference = null;
			}
			enableCallByReference = PROP_ENABLE_CALL_BY_REFERENCE.decodeKeywords(enableCallByReference);
			this.refresh(PROP_ENABLE_CALL_BY_REFERENCE, true );
			if( ! equal( this.enableCallByReference.getText(false ), enableCallByReference))
			{
				resource().binding(PROP_ENABLE_CALL_BY_REFERENCE).write(enableCallByReference);
				this.refresh(PROP_ENABLE_CALL_BY_REFERENCE, false);
			}
		}
	}

	@Override
	public void setEnableCallByReference(Boolean enableCallByReference)
	{
		// Null clears the property. A Boolean is encoded by the property's serialization service
		// and then compared as text.
		setEnableCallByReference( ((enableCallByReference != null) ? (service(PROP_ENABLE_CALL_BY_REFERENCE, ValueSerializationService.class)).encode(enableCallByReference) : null));;
	}

	
	/**
	 * SecurityParam-typed lazy getter with the same caching as its siblings.
	 */
	public Value<SecurityParam> getIdentityAssertion()
	{
		synchronized( root() )
		{
			if( this.identityAssertion == null )
			{
				refresh(PROP_IDENTITY_ASSERTION, true );
			}
			return this.identityAssertion;
		}
	}

	/**
	 * Text setter for a SecurityParam property; the write and event happen only on changed text.
	 */
	public void setIdentityAssertion(String identityAssertion)
	{
		synchronized( root() )
		{
			if( identityAssertion != null && identityAssertion.equals( "" ) )
			{
				identityAssertion = null;
			}
			identityAssertion = PROP_IDENTITY_ASSERTION.decodeKeywords(identityAssertion);
			this.refresh(PROP_IDENTITY_ASSERTION, true );
			if( ! equal( this.identityAssertion.getText(false ), identityAssertion))
			{
				resource().binding(PROP_IDENTITY_ASSERTION).write(identityAssertion);
				this.refresh(PROP_IDENTITY_ASSERTION, false);
			}
		}
	}

	
	public void setIdentityAssertion(SecurityParam identityAssertion)
	{
		// Typed overload: null clears, otherwise the value is encoded and passed to the String
		// overload.
		setIdentityAssertion( ((identityAssertion != null) ? (service(PROP_IDENTITY_ASSERTION, ValueSerializationService.class)).encode(identityAssertion) : null));;
	}

	
	/**
	 * SecurityParam-typed lazy getter for PROP_INTEGRITY.
	 */
	public Value<SecurityParam> getIntegrity()
	{
		synchronized( root() )
		{
			if( this.integrity == null )
			{
				refresh(PROP_INTEGRITY, true );
			}
			return this.integrity;
		}
	}

	/**
	 * Runs entirely under the root() lock, so no refresh of this property can slip between the
	 * comparison and the write.
	 */
	public void setIntegrity(String integrity)
	{
		synchronized( root() )
		{
			if( integrity != null && integrity.equals( "" ) )
			{
				integrity = null;
			}
			integrity = PROP_INTEGRITY.decodeKeywords(integrity);
			this.refresh(PROP_INTEGRITY, true );
			if( ! equal( this.integrity.getText(false ), integrity))
			{
				resource().binding(PROP_INTEGRITY).write(integrity);
				this.refresh(PROP_INTEGRITY, false);
			}
		}
	}

	
	
	public void setIntegrity(SecurityParam integrity)
	{
		// Serializes the constant, or passes null to clear, then delegates to the String overload.
		setIntegrity( ((integrity != null) ? (service(PROP_INTEGRITY, ValueSerializationService.class)).encode(integrity) : null));;
	}

	
	/**
	 * Text-only lazy getter.
	 */
	public Value<String> getJndiName()
	{
		synchronized( root() )
		{
			if( this.jndiName == null )
			{
				refresh(PROP_JNDI_NAME, true );
			}
			return this.jndiName;
		}
	}

	/**
	 * An empty string becomes null before the comparison, so it clears any stored text.
	 */
	public void setJndiName(String jndiName)
	{
		synchronized( root() )
		{
			if( jndiName != null && jndiName.equals( "" ) )
			{
				jndiName = null;
			}
			jndiName = PROP_JNDI_NAME.decodeKeywords(jndiName);
			this.refresh(PROP_JNDI_NAME, true );
			if( ! equal( this.jndiName.getText(false ), jndiName))
			{
				resource().binding(PROP_JNDI_NAME).write(jndiName);
				this.refresh(PROP_JNDI_NAME, false);
			}
		}
	}

	
	/**
	 * Text-only lazy getter for the local name.
	 */
	public Value<String> getLocalJndiName()
	{
		synchronized( root() )
		{
			if( this.localJndiName == null )
			{
				refresh(PROP_LOCAL_JNDI_NAME, true );
			}
			return this.localJndiName;
		}
	}

	/**
	 * Normalize, compare, write and refresh, in that order, under the root() lock.
	 */
	public void setLocalJndiName(String localJndiName)
	{
		synchronized( root() )
		{
			if( localJndiName != null && localJndiName.equals( "" ) )
			{
				localJndiName = null;
			}
			localJndiName = PROP_LOCAL_JNDI_NAME.decodeKeywords(localJndiName);
			this.refresh(PROP_LOCAL_JNDI_NAME, true );
			if( ! equal( this.localJndiName.getText(false ), localJndiName))
			{
				resource().binding(PROP_LOCAL_JNDI_NAME).write(localJndiName);
				this.refresh(PROP_LOCAL_JNDI_NAME, false);
			}
		}
	}

	
	
	/**
	 * Text-only lazy getter.
	 */
	public Value<String> getNetworkAccessPoint()
	{
		synchronized( root() )
		{
			if( this.networkAccessPoint == null )
			{
				refresh(PROP_NETWORK_ACCESS_POINT, true );
			}
			return this.networkAccessPoint;
		}
	}

	/**
	 * A write and an event happen only if the decoded text differs from the stored text.
	 */
	public void setNetworkAccessPoint(String networkAccessPoint)
	{
		synchronized( root() )
		{
			if( networkAccessPoint != null && networkAccessPoint.equals( "" ) )
			{
				networkAccessPoint = null;
			}
			networkAccessPoint = PROP_NETWORK_ACCESS_POINT.decodeKeywords(networkAccessPoint);
			this.refresh(PROP_NETWORK_ACCESS_POINT, true );
			if( ! equal( this.networkAccessPoint.getText(false ), networkAccessPoint))
			{
				resource().binding(PROP_NETWORK_ACCESS_POINT).write(networkAccessPoint);
				this.refresh(PROP_NETWORK_ACCESS_POINT, false);
			}
		}
	}

	
	
	/**
	 * Text-only lazy getter.
	 */
	public Value<String> getPassivateAsPrincipalName()
	{
		synchronized( root() )
		{
			if( this.passivateAsPrincipalName == null )
			{
				refresh(PROP_PASSIVATE_AS_PRINCIPAL_NAME, true );
			}
			return this.passivateAsPrincipalName;
		}
	}

	/**
	 * Null and "" both clear the stored text.
	 */
	public void setPassivateAsPrincipalName(String passivateAsPrincipalName)
	{
		synchronized( root() )
		{
			if( passivateAsPrincipalName != null && passivateAsPrincipalName.equals( "" ) )
			{
				passivateAsPrincipalName = null;
			}
			passivateAsPrincipalName = PROP_PASSIVATE_AS_PRINCIPAL_NAME.decodeKeywords(passivateAsPrincipalName);
			this.refresh(PROP_PASSIVATE_AS_PRINCIPAL_NAME, true );
			if( ! equal( this.passivateAsPrincipalName.getText(false ), passivateAsPrincipalName))
			{
				resource().binding(PROP_PASSIVATE_AS_PRINCIPAL_NAME).write(passivateAsPrincipalName);
				this.refresh(PROP_PASSIVATE_AS_PRINCIPAL_NAME, false);
			}
		}
	}

	
	
	/**
	 * Integer-typed lazy getter. The wrapper keeps the stored text, and integer conversion belongs
	 * to the Value.
	 */
	public Value<Integer> getRemoteClientTimeout()
	{
		synchronized( root() )
		{
			if( this.remoteClientTimeout == null )
			{
				refresh(PROP_REMOTE_CLIENT_TIMEOUT, true );
			}
			return this.remoteClientTimeout;
		}
	}

	/**
	 * Text form. Non-numeric text is not rejected here and is written as given.
	 */
	public void setRemoteClientTimeout(String remoteClientTimeout)
	{
		synchronized( root() )
		{
			if( remoteClientTimeout != null && remoteClientTimeout.equals( "" ) )
			{
				remoteClientTimeout = null;
			}
			remoteClientTimeout = PROP_REMOTE_CLIENT_TIMEOUT.decodeKeywords(remoteClientTimeout);
			this.refresh(PROP_REMOTE_CLIENT_TIMEOUT, true );
			if( ! equal( this.remoteClientTimeout.getText(false ), remoteClientTimeout))
			{
				resource().binding(PROP_REMOTE_CLIENT_TIMEOUT).write(remoteClientTimeout);
				this.refresh(PROP_REMOTE_CLIENT_TIMEOUT, false);
			}
		}
	}

	@Override
	public void setRemoteClientTimeout(Integer remoteClientTimeout)
	{
		// Example: setRemoteClientTimeout(null) passes null to the String overload, which clears
		// the property if any text is stored. A number is encoded by the property's serialization
		// service first.
		setRemoteClientTimeout( ((remoteClientTimeout != null) ? (service(PROP_REMOTE_CLIENT_TIMEOUT, ValueSerializationService.class)).encode(remoteClientTimeout) : null));;
	}

	
	
	/**
	 * Text-only lazy getter.
	 */
	public Value<String> getRemoveAsPrincipalName()
	{
		synchronized( root() )
		{
			if( this.removeAsPrincipalName == null )
			{
				refresh(PROP_REMOVE_AS_PRINCIPAL_NAME, true );
			}
			return this.removeAsPrincipalName;
		}
	}

	/**
	 * Same guarded write as the other text setters, on PROP_REMOVE_AS_PRINCIPAL_NAME.
	 */
	public void setRemoveAsPrincipalName(String removeAsPrincipalName)
	{
		synchronized( root() )
		{
			if( removeAsPrincipalName != null && removeAsPrincipalName.equals( "" ) )
			{
				removeAsPrincipalName = null;
			}
			removeAsPrincipalName = PROP_REMOVE_AS_PRINCIPAL_NAME.decodeKeywords(removeAsPrincipalName);
			this.refresh(PROP_REMOVE_AS_PRINCIPAL_NAME, true );
			if( ! equal( this.removeAsPrincipalName.getText(false ), removeAsPrincipalName))
			{
				resource().binding(PROP_REMOVE_AS_PRINCIPAL_NAME).write(removeAsPrincipalName);
				this.refresh(PROP_REMOVE_AS_PRINCIPAL_NAME, false);
			}
		}
	}

	
	
	
	
	/**
	 * List getter: the first forced refresh creates and binds the list, and this method returns
	 * that same list afterwards.
	 */
	public ModelElementList<IEjbJarResourceEnvReferenceDescription> getResourceEnvReferences()
	{
		synchronized( this.root() )
		{
			if( this.resourceEnvReferences == null )
			{
				this.refresh( PROP_RESOURCE_ENV_REFERENCES, true );
			}
			
			return this.resourceEnvReferences;
		}
	}

	
	
	
	
	/**
	 * List getter with the same create-once, refresh-in-place lifetime as
	 * getResourceEnvReferences.
	 */
	public ModelElementList<IEjbJarResourceReferenceDescription> getResourceReferences()
	{
		synchronized( this.root() )
		{
			if( this.resourceReferences == null )
			{
				this.refresh( PROP_RESOURCE_REFERENCES, true );
			}
			
			return this.resourceReferences;
		}
	}

	
	/**
	 * Text-only lazy getter.
	 */
	public Value<String> getRunAsPrincipalName()
	{
		synchronized( root() )
		{
			if( this.runAsPrincipalName == null )
			{
				refresh(PROP_RUN_AS_PRINCIPAL_NAME, true );
			}
			return this.runAsPrincipalName;
		}
	}

	/**
	 * Clears on null or "", writes only on changed text, and refreshes after writing so that
	 * listeners are told.
	 */
	public void setRunAsPrincipalName(String runAsPrincipalName)
	{
		synchronized( root() )
		{
			if( runAsPrincipalName != null && runAsPrincipalName.equals( "" ) )
			{
				runAsPrincipalName = null;
			}
			runAsPrincipalName = PROP_RUN_AS_PRINCIPAL_NAME.decodeKeywords(runAsPrincipalName);
			this.refresh(PROP_RUN_AS_PRINCIPAL_NAME, true );
			if( ! equal( this.runAsPrincipalName.getText(false ), runAsPrincipalName))
			{
				resource().binding(PROP_RUN_AS_PRINCIPAL_NAME).write(runAsPrincipalName);
				this.refresh(PROP_RUN_AS_PRINCIPAL_NAME, false);
			}
		}
	}

	
	
	
	
	
	/**
	 * List getter. The first forced refresh binds the list to PROP_SERVICE_REFERENCES.
	 */
	public ModelElementList<IEjbJarServiceReference> getServiceReferences()
	{
		synchronized( this.root() )
		{
			if( this.serviceReferences == null )
			{
				this.refresh( PROP_SERVICE_REFERENCES, true );
			}
			
			return this.serviceReferences;
		}
	}

	
	/**
	 * Boolean-typed lazy getter.
	 */
	public Value<Boolean> getStickToFirstServer()
	{
		synchronized( root() )
		{
			if( this.stickToFirstServer == null )
			{
				refresh(PROP_STICK_TO_FIRST_SERVER, true );
			}
			return this.stickToFirstServer;
		}
	}

	/**
	 * Text form of the Boolean property. The text is normalized and decoded, then written only if
	 * it differs from what is stored.
	 */
	public void setStickToFirstServer(String stickToFirstServer)
	{
		synchronized( root() )
		{
			if( stickToFirstServer != null && stickToFirstServer.equals( "" ) )
			{
				stickToFirstServer = null;
			}
			stickToFirstServer = PROP_STICK_TO_FIRST_SERVER.decodeKeywords(stickToFirstServer);
			this.refresh(PROP_STICK_TO_FIRST_SERVER, true );
			if( ! equal( this.stickToFirstServer.getText(false ), stickToFirstServer))
			{
				resource().binding(PROP_STICK_TO_FIRST_SERVER).write(stickToFirstServer);
				this.refresh(PROP_STICK_TO_FIRST_SERVER, false);
			}
		}
	}

	public void setStickToFirstServer(Boolean stickToFirstServer)
	{
		// Null clears the property. A Boolean is encoded and handled by the String overload.
		setStickToFirstServer( ((stickToFirstServer != null) ? (service(PROP_STICK_TO_FIRST_SERVER, ValueSerializationService.class)).encode(stickToFirstServer) : null));;
	}

	
	/**
	 * Integer-typed lazy getter.
	 */
	public Value<Integer> getTransTimeoutSeconds()
	{
		synchronized( root() )
		{
			if( this.transTimeoutSeconds == null )
			{
				refresh(PROP_TRANS_TIMEOUT_SECONDS, true );
			}
			return this.transTimeoutSeconds;
		}
	}

	/**
	 * Example: stored "30", call with "30", so no write and no event; call with "" while "30" is
	 * stored, so null is written and the property is cleared.
	 */
	public void setTransTimeoutSeconds(String transTimeoutSeconds)
	{
		synchronized( root() )
		{
			if( transTimeoutSeconds != null && transTimeoutSeconds.equals( "" ) )
			{
				transTimeoutSeconds = null;
			}
			transTimeoutSeconds = PROP_TRANS_TIMEOUT_SECONDS.decodeKeywords(transTimeoutSeconds);
			this.refresh(PROP_TRANS_TIMEOUT_SECONDS, true );
			if( ! equal( this.transTimeoutSeconds.getText(false ), transTimeoutSeconds))
			{
				resource().binding(PROP_TRANS_TIMEOUT_SECONDS).write(transTimeoutSeconds);
				this.refresh(PROP_TRANS_TIMEOUT_SECONDS, false);
			}
		}
	}

	@Override
	public void setTransTimeoutSeconds( Integer transTimeoutSeconds)
	{
		// Null clears the property. An Integer is encoded by the property's serialization service,
		// then compared as text.
		setTransTimeoutSeconds( ((transTimeoutSeconds != null) ? (service(PROP_TRANS_TIMEOUT_SECONDS, ValueSerializationService.class)).encode(transTimeoutSeconds) : null));
	}
	
	/**
	 * Rebuilds the cache for one property from the resource. force=true always builds a value
	 * wrapper or creates a missing list, while force=false touches only what is already cached.
	 * Listeners are told only when an existing cached value changed or its enablement flipped.
	 */
	@Override
	protected void refreshProperty( ModelProperty property, final boolean force )
	{
		synchronized( root() )
		{
			// The branches below compare with ==, so the property is refined against this element
			// first. A property that matches no constant after refinement falls through every
			// branch and nothing happens.
			property = property.refine( this );
			
			if( property == PROP_CLIENTS_ON_SAME_SERVER )
			{
				// Unforced refreshes skip properties never read, so a change in the resource does
				// not create a wrapper no one asked for.
				if( this.clientsOnSameServer != null || force )
				{
					final Value<Boolean> oldValue = this.clientsOnSameServer;
					// The text read from the binding is passed through encodeKeywords before
					// wrapping, and init() runs on the new wrapper before anything compares or
					// returns it.
					final String val = resource().binding( PROP_CLIENTS_ON_SAME_SERVER ).read();
					this.clientsOnSameServer = new Value<Boolean>( this, PROP_CLIENTS_ON_SAME_SERVER, PROP_CLIENTS_ON_SAME_SERVER.encodeKeywords( val ) );
					this.clientsOnSameServer.init();
					
					// Enablement is re-evaluated on every rebuild, and a change in it alone is
					// enough to trigger notification below.
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_CLIENTS_ON_SAME_SERVER );
					
					// On the first build oldValue is null, so nothing is compared and no listener
					// is told: filling the cache does not count as a change.
					if( oldValue != null )
					{
						// An equal rebuilt value is dropped in favor of the old instance, so an
						// unchanged reread leaves the field identical.
						if( this.clientsOnSameServer.equals( oldValue ) )
						{
							this.clientsOnSameServer = oldValue;
						}
						
						// Because equal values keep the old instance, the identity test means the
						// content changed. Example: old "a" with the resource still "a" gives no
						// event unless enablement flipped; the resource now "b" gives a new
						// instance and an event.
						if( this.clientsOnSameServer != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_CLIENTS_ON_SAME_SERVER );
						}
					}
				}
			}
			else if( property == PROP_CLIENT_AUTHENTICATION )
			{
				// Same build, compare and notify sequence as the previous branch, for a
				// SecurityParam wrapper.
				if( this.clientAuthentication != null || force )
				{
					final Value<SecurityParam> oldValue = this.clientAuthentication;
					final String val = resource().binding( PROP_CLIENT_AUTHENTICATION ).read();
					this.clientAuthentication = new Value<SecurityParam>( this, PROP_CLIENT_AUTHENTICATION, PROP_CLIENT_AUTHENTICATION.encodeKeywords( val ) );
					this.clientAuthentication.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_CLIENT_AUTHENTICATION );
					
					if( oldValue != null )
					{
						if( this.clientAuthentication.equals( oldValue ) )
						{
							this.clientAuthentication = oldValue;
						}
						
						if( this.clientAuthentication != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_CLIENT_AUTHENTICATION );
						}
					}
				}
			}
			else if( property == PROP_CLIENT_CERT_AUTHENTICATION )
			{
				// Unforced refreshes leave a never-read property uncached.
				if( this.clientCertAuthentication != null || force )
				{
					final Value<SecurityParam> oldValue = this.clientCertAuthentication;
					final String val = resource().binding( PROP_CLIENT_CERT_AUTHENTICATION ).read();
					this.clientCertAuthentication = new Value<SecurityParam>( this, PROP_CLIENT_CERT_AUTHENTICATION, PROP_CLIENT_CERT_AUTHENTICATION.encodeKeywords( val ) );
					this.clientCertAuthentication.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_CLIENT_CERT_AUTHENTICATION );
					
					if( oldValue != null )
					{
						if( this.clientCertAuthentication.equals( oldValue ) )
						{
							this.clientCertAuthentication = oldValue;
						}
						
						if( this.clientCertAuthentication != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_CLIENT_CERT_AUTHENTICATION );
						}
					}
				}
			}
			else if( property == PROP_CONFIDENTIALITY )
			{
				// An equal reread restores the previous instance, so no event fires unless
				// enablement changed.
				if( this.confidentiality != null || force )
				{
					final Value<SecurityParam> oldValue = this.confidentiality;
					final String val = resource().binding( PROP_CONFIDENTIALITY ).read();
					this.confidentiality = new Value<SecurityParam>( this, PROP_CONFIDENTIALITY, PROP_CONFIDENTIALITY.encodeKeywords( val ) );
					this.confidentiality.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_CONFIDENTIALITY );
					
					if( oldValue != null )
					{
						if( this.confidentiality.equals( oldValue ) )
						{
							this.confidentiality = oldValue;
						}
						
						if( this.confidentiality != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_CONFIDENTIALITY );
						}
					}
				}
			}
			else if( property == PROP_CREATE_AS_PRINCIPAL_NAME )
			{
				// Text property branch. The first build never notifies, and later builds notify on
				// changed text or enablement.
				if( this.createAsPrincipalName != null || force )
				{
					final Value<String> oldValue = this.createAsPrincipalName;
					final String val = resource().binding( PROP_CREATE_AS_PRINCIPAL_NAME ).read();
					this.createAsPrincipalName = new Value<String>( this, PROP_CREATE_AS_PRINCIPAL_NAME, PROP_CREATE_AS_PRINCIPAL_NAME.encodeKeywords( val ) );
					this.createAsPrincipalName.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_CREATE_AS_PRINCIPAL_NAME );
					
					if( oldValue != null )
					{
						if( this.createAsPrincipalName.equals( oldValue ) )
						{
							this.createAsPrincipalName = oldValue;
						}
						
						if( this.createAsPrincipalName != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_CREATE_AS_PRINCIPAL_NAME );
						}
					}
				}
			}
			else if( property == PROP_DISPATCH_POLICY )
			{
				// Same sequence: read the binding, wrap, init, check enablement, then reuse the
				// old instance if equal and notify otherwise.
				if( this.dispatchPolicy != null || force )
				{
					final Value<String> oldValue = this.dispatchPolicy;
					final String val = resource().binding( PROP_DISPATCH_POLICY ).read();
					this.dispatchPolicy = new Value<String>( this, PROP_DISPATCH_POLICY, PROP_DISPATCH_POLICY.encodeKeywords( val ) );
					this.dispatchPolicy.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_DISPATCH_POLICY );
					
					if( oldValue != null )
					{
						if( this.dispatchPolicy.equals( oldValue ) )
						{
							this.dispatchPolicy = oldValue;
						}
						
						if( this.dispatchPolicy != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_DISPATCH_POLICY );
						}
					}
				}
			}
			else if( property == PROP_EJB_NAME )
			{
				// Text property branch. This is the refresh a setEjbName write triggers, with
				// force false.
				if( this.ejbName != null || force )
				{
					final Value<String> oldValue = this.ejbName;
					final String val = resource().binding( PROP_EJB_NAME ).read();
					this.ejbName = new Value<String>( this, PROP_EJB_NAME, PROP_EJB_NAME.encodeKeywords( val ) );
					this.ejbName.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_EJB_NAME );
					
					if( oldValue != null )
					{
						if( this.ejbName.equals( oldValue ) )
						{
							this.ejbName = oldValue;
						}
						
						if( this.ejbName != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_EJB_NAME );
						}
					}
				}
			}
			else if( property == PROP_EJB_REFERENCE_DESCRIPTIONS )
			{
				// List branch: a missing list is created only on a forced refresh, and an unforced
				// refresh of a never-read list does nothing.
				if( this.ejbReferenceDescriptions == null )
				{
					if( force )
					{
						// The list is created, bound to the resource's list binding and
						// initialized. The enablement result is ignored because no listener is
						// told on a first build.
						this.ejbReferenceDescriptions = new ModelElementList<IEjbJarEjbReferenceDescription>( this, PROP_EJB_REFERENCE_DESCRIPTIONS );
						ListBindingImpl binding = resource().binding( PROP_EJB_REFERENCE_DESCRIPTIONS );
						this.ejbReferenceDescriptions.init( binding );
						refreshPropertyEnabledStatus( PROP_EJB_REFERENCE_DESCRIPTIONS );
					}
				}
				else
				{
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_EJB_REFERENCE_DESCRIPTIONS );
					// The existing list updates itself in place, and the boolean it returns is
					// treated as meaning listeners were already told.
					boolean notified = this.ejbReferenceDescriptions.refresh();
					
					// This branch notifies only for an enablement change that the list refresh did
					// not already report, so this method sends at most one event per refresh.
					if( ! notified && propertyEnabledStatusChanged )
					{
						notifyPropertyChangeListeners( PROP_EJB_REFERENCE_DESCRIPTIONS );
					}
				}
			}
			else if( property == PROP_ENABLE_CALL_BY_REFERENCE )
			{
				// Boolean property branch; same caching and notification rules as the value
				// branches above.
				if( this.enableCallByReference != null || force )
				{
					final Value<Boolean> oldValue = this.enableCallByReference;
					final String val = resource().binding( PROP_ENABLE_CALL_BY_REFERENCE ).read();
					this.enableCallByReference = new Value<Boolean>( this, PROP_ENABLE_CALL_BY_REFERENCE, PROP_ENABLE_CALL_BY_REFERENCE.encodeKeywords( val ) );
					this.enableCallByReference.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_ENABLE_CALL_BY_REFERENCE );
					
					if( oldValue != null )
					{
						if( this.enableCallByReference.equals( oldValue ) )
						{
							this.enableCallByReference = oldValue;
						}
						
						if( this.enableCallByReference != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_ENABLE_CALL_BY_REFERENCE );
						}
					}
				}
			}
			else if( property == PROP_IDENTITY_ASSERTION )
			{
				// SecurityParam property branch; the equal-keeps-old rule preserves wrapper
				// identity.
				if( this.identityAssertion != null || force )
				{
					final Value<SecurityParam> oldValue = this.identityAssertion;
					final String val = resource().binding( PROP_IDENTITY_ASSERTION ).read();
					this.identityAssertion = new Value<SecurityParam>( this, PROP_IDENTITY_ASSERTION, PROP_IDENTITY_ASSERTION.encodeKeywords( val ) );
					this.identityAssertion.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_IDENTITY_ASSERTION );
					
					if( oldValue != null )
					{
						if( this.identityAssertion.equals( oldValue ) )
						{
							this.identityAssertion = oldValue;
						}
						
						if( this.identityAssertion != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_IDENTITY_ASSERTION );
						}
					}
				}
			}
			else if( property == PROP_INTEGRITY )
			{
				// SecurityParam property branch; an unforced refresh is a no-op until the property
				// has been read.
				if( this.integrity != null || force )
				{
					final Value<SecurityParam> oldValue = this.integrity;
					final String val = resource().binding( PROP_INTEGRITY ).read();
					this.integrity = new Value<SecurityParam>( this, PROP_INTEGRITY, PROP_INTEGRITY.encodeKeywords( val ) );
					this.integrity.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_INTEGRITY );
					
					if( oldValue != null )
					{
						if( this.integrity.equals( oldValue ) )
						{
							this.integrity = oldValue;
						}
						
						if( this.integrity != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_INTEGRITY );
						}
					}
				}
			}
			else if( property == PROP_JNDI_NAME )
			{
				// Text property branch; the first build is silent and later changes notify.
				if( this.jndiName != null || force )
				{
					final Value<String> oldValue = this.jndiName;
					final String val = resource().binding( PROP_JNDI_NAME ).read();
					this.jndiName = new Value<String>( this, PROP_JNDI_NAME, PROP_JNDI_NAME.encodeKeywords( val ) );
					this.jndiName.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_JNDI_NAME );
					
					if( oldValue != null )
					{
						if( this.jndiName.equals( oldValue ) )
						{
							this.jndiName = oldValue;
						}
						
						if( this.jndiName != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_JNDI_NAME );
						}
					}
				}
			}
			else if( property == PROP_LOCAL_JNDI_NAME )
			{
				// Text property branch, separate from the jndiName branch above.
				if( this.localJndiName != null || force )
				{
					final Value<String> oldValue = this.localJndiName;
					final String val = resource().binding( PROP_LOCAL_JNDI_NAME ).read();
					this.localJndiName = new Value<String>( this, PROP_LOCAL_JNDI_NAME, PROP_LOCAL_JNDI_NAME.encodeKeywords( val ) );
					this.localJndiName.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_LOCAL_JNDI_NAME );
					
					if( oldValue != null )
					{
						if( this.localJndiName.equals( oldValue ) )
						{
							this.localJndiName = oldValue;
						}
						
						if( this.localJndiName != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_LOCAL_JNDI_NAME );
						}
					}
				}
			}
			else if( property == PROP_NETWORK_ACCESS_POINT )
			{
				// Text property branch; same read, wrap, init and compare steps.
				if( this.networkAccessPoint != null || force )
				{
					final Value<String> oldValue = this.networkAccessPoint;
					final String val = resource().binding( PROP_NETWORK_ACCESS_POINT ).read();
					this.networkAccessPoint = new Value<String>( this, PROP_NETWORK_ACCESS_POINT, PROP_NETWORK_ACCESS_POINT.encodeKeywords( val ) );
					this.networkAccessPoint.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_NETWORK_ACCESS_POINT );
					
					if( oldValue != null )
					{
						if( this.networkAccessPoint.equals( oldValue ) )
						{
							this.networkAccessPoint = oldValue;
						}
						
						if( this.networkAccessPoint != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_NETWORK_ACCESS_POINT );
						}
					}
				}
			}
			else if( property == PROP_PASSIVATE_AS_PRINCIPAL_NAME )
			{
				// Text property branch; the enablement check runs on every rebuild.
				if( this.passivateAsPrincipalName != null || force )
				{
					final Value<String> oldValue = this.passivateAsPrincipalName;
					final String val = resource().binding( PROP_PASSIVATE_AS_PRINCIPAL_NAME ).read();
					this.passivateAsPrincipalName = new Value<String>( this, PROP_PASSIVATE_AS_PRINCIPAL_NAME, PROP_PASSIVATE_AS_PRINCIPAL_NAME.encodeKeywords( val ) );
					this.passivateAsPrincipalName.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_PASSIVATE_AS_PRINCIPAL_NAME );
					
					if( oldValue != null )
					{
						if( this.passivateAsPrincipalName.equals( oldValue ) )
						{
							this.passivateAsPrincipalName = oldValue;
						}
						
						if( this.passivateAsPrincipalName != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_PASSIVATE_AS_PRINCIPAL_NAME );
						}
					}
				}
			}
			else if( property == PROP_REMOTE_CLIENT_TIMEOUT )
			{
				// Integer property branch. The wrapper is built from text, so typed parsing stays
				// inside Value.
				if( this.remoteClientTimeout != null || force )
				{
					final Value<Integer> oldValue = this.remoteClientTimeout;
					final String val = resource().binding( PROP_REMOTE_CLIENT_TIMEOUT ).read();
					this.remoteClientTimeout = new Value<Integer>( this, PROP_REMOTE_CLIENT_TIMEOUT, PROP_REMOTE_CLIENT_TIMEOUT.encodeKeywords( val ) );
					this.remoteClientTimeout.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_REMOTE_CLIENT_TIMEOUT );
					
					if( oldValue != null )
					{
						if( this.remoteClientTimeout.equals( oldValue ) )
						{
							this.remoteClientTimeout = oldValue;
						}
						
						if( this.remoteClientTimeout != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_REMOTE_CLIENT_TIMEOUT );
						}
					}
				}
			}
			else if( property == PROP_REMOVE_AS_PRINCIPAL_NAME )
			{
				// Text property branch; an equal reread keeps the cached instance.
				if( this.removeAsPrincipalName != null || force )
				{
					final Value<String> oldValue = this.removeAsPrincipalName;
					final String val = resource().binding( PROP_REMOVE_AS_PRINCIPAL_NAME ).read();
					this.removeAsPrincipalName = new Value<String>( this, PROP_REMOVE_AS_PRINCIPAL_NAME, PROP_REMOVE_AS_PRINCIPAL_NAME.encodeKeywords( val ) );
					this.removeAsPrincipalName.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_REMOVE_AS_PRINCIPAL_NAME );
					
					if( oldValue != null )
					{
						if( this.removeAsPrincipalName.equals( oldValue ) )
						{
							this.removeAsPrincipalName = oldValue;
						}
						
						if( this.removeAsPrincipalName != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_REMOVE_AS_PRINCIPAL_NAME );
						}
					}
				}
			}
			else if( property == PROP_RESOURCE_ENV_REFERENCES )
			{
				// List branch with the same create-on-force and refresh-in-place rules as the
				// first list branch.
				if( this.resourceEnvReferences == null )
				{
					if( force )
					{
						this.resourceEnvReferences = new ModelElementList<IEjbJarResourceEnvReferenceDescription>( this, PROP_RESOURCE_ENV_REFERENCES );
						ListBindingImpl binding = resource().binding( PROP_RESOURCE_ENV_REFERENCES );
						this.resourceEnvReferences.init( binding );
						refreshPropertyEnabledStatus( PROP_RESOURCE_ENV_REFERENCES );
					}
				}
				else
				{
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_RESOURCE_ENV_REFERENCES );
					boolean notified = this.resourceEnvReferences.refresh();
					
					if( ! notified && propertyEnabledStatusChanged )
					{
						// Notifies only when enablement changed and the list's own refresh did not
						// already notify.
						notifyPropertyChangeListeners( PROP_RESOURCE_ENV_REFERENCES );
					}
				}
			}
			else if( property == PROP_RESOURCE_REFERENCES )
			{
				// List branch: a missing list is created and bound only when force is set.
				if( this.resourceReferences == null )
				{
					if( force )
					{
						this.resourceReferences = new ModelElementList<IEjbJarResourceReferenceDescription>( this, PROP_RESOURCE_REFERENCES );
						ListBindingImpl binding = resource().binding( PROP_RESOURCE_REFERENCES );
						this.resourceReferences.init( binding );
						refreshPropertyEnabledStatus( PROP_RESOURCE_REFERENCES );
					}
				}
				else
				{
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_RESOURCE_REFERENCES );
					// The existing list refreshes in place; its return value decides whether an
					// extra notification is needed.
					boolean notified = this.resourceReferences.refresh();
					
					if( ! notified && propertyEnabledStatusChanged )
					{
						notifyPropertyChangeListeners( PROP_RESOURCE_REFERENCES );
					}
				}
			}
			else if( property == PROP_RUN_AS_PRINCIPAL_NAME )
			{
				// Text property branch; same sequence as the other value properties.
				if( this.runAsPrincipalName != null || force )
				{
					final Value<String> oldValue = this.runAsPrincipalName;
					final String val = resource().binding( PROP_RUN_AS_PRINCIPAL_NAME ).read();
					this.runAsPrincipalName = new Value<String>( this, PROP_RUN_AS_PRINCIPAL_NAME, PROP_RUN_AS_PRINCIPAL_NAME.encodeKeywords( val ) );
					this.runAsPrincipalName.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_RUN_AS_PRINCIPAL_NAME );
					
					if( oldValue != null )
					{
						if( this.runAsPrincipalName.equals( oldValue ) )
						{
							this.runAsPrincipalName = oldValue;
						}
						
						if( this.runAsPrincipalName != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_RUN_AS_PRINCIPAL_NAME );
						}
					}
				}
			}
			else if( property == PROP_SERVICE_REFERENCES )
			{
				// List branch. The first forced refresh binds the service reference list, and
				// later refreshes update it.
				if( this.serviceReferences == null )
				{
					if( force )
					{
						this.serviceReferences = new ModelElementList<IEjbJarServiceReference>( this, PROP_SERVICE_REFERENCES );
						ListBindingImpl binding = resource().binding( PROP_SERVICE_REFERENCES );
						this.serviceReferences.init( binding );
						refreshPropertyEnabledStatus( PROP_SERVICE_REFERENCES );
					}
				}
				else
				{
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SERVICE_REFERENCES );
					boolean notified = this.serviceReferences.refresh();
					
					if( ! notified && propertyEnabledStatusChanged )
					{
						notifyPropertyChangeListeners( PROP_SERVICE_REFERENCES );
					}
				}
			}
			else if( property == PROP_STICK_TO_FIRST_SERVER )
			{
				// Boolean property branch; no event on first build.
				if( this.stickToFirstServer != null || force )
				{
					final Value<Boolean> oldValue = this.stickToFirstServer;
					final String val = resource().binding( PROP_STICK_TO_FIRST_SERVER ).read();
					this.stickToFirstServer = new Value<Boolean>( this, PROP_STICK_TO_FIRST_SERVER, PROP_STICK_TO_FIRST_SERVER.encodeKeywords( val ) );
					this.stickToFirstServer.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_STICK_TO_FIRST_SERVER );
					
					if( oldValue != null )
					{
						if( this.stickToFirstServer.equals( oldValue ) )
						{
							this.stickToFirstServer = oldValue;
						}
						
						if( this.stickToFirstServer != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_STICK_TO_FIRST_SERVER );
						}
					}
				}
			}
			else if( property == PROP_TRANS_TIMEOUT_SECONDS )
			{
				// Last branch. A property not matched by any branch, including this one, is
				// ignored by this method.
				if( this.transTimeoutSeconds != null || force )
				{
					final Value<Integer> oldValue = this.transTimeoutSeconds;
					final String val = resource().binding( PROP_TRANS_TIMEOUT_SECONDS ).read();
					this.transTimeoutSeconds = new Value<Integer>( this, PROP_TRANS_TIMEOUT_SECONDS, PROP_TRANS_TIMEOUT_SECONDS.encodeKeywords( val ) );
					this.transTimeoutSeconds.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_TRANS_TIMEOUT_SECONDS );
					
					if( oldValue != null )
					{
						if( this.transTimeoutSeconds.equals( oldValue ) )
						{
							this.transTimeoutSeconds = oldValue;
						}
						
						if( this.transTimeoutSeconds != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_TRANS_TIMEOUT_SECONDS );
						}
					}
				}
			}
		}
	}
	
	/**
	 * Generic read by property. It returns the same wrapper or list as the typed getter, so the
	 * lazy fill happens here too, and unknown properties go to the superclass.
	 */
	@Override
	public Object read( ModelProperty property )
	{
		// Refined first so that the identity checks below match the PROP_ constants, just as
		// refreshProperty does.
		property = property.refine( this );
		
		if( property == PROP_CLIENTS_ON_SAME_SERVER )
		{
			return getClientsOnSameServer();
		}
		else if( property == PROP_CLIENT_AUTHENTICATION )
		{
			return getClientAuthentication();
		}
		else if( property == PROP_CLIENT_CERT_AUTHENTICATION )
		{
			return getClientCertAuthentication();
		}
		else if( property == PROP_CONFIDENTIALITY )
		{
			return getConfidentiality();
		}
		else if( property == PROP_CREATE_AS_PRINCIPAL_NAME )
		{
			return getCreateAsPrincipalName();
		}
		else if( property == PROP_DISPATCH_POLICY )
		{
			return getDispatchPolicy();
		}
		else if( property == PROP_EJB_NAME )
		{
			return getEjbName();
		}
		else if( property == PROP_EJB_REFERENCE_DESCRIPTIONS )
		{
			return getEjbReferenceDescriptions();
		}
		else if( property == PROP_ENABLE_CALL_BY_REFERENCE )
		{
			return getEnableCallByReference();
		}
		else if( property == PROP_IDENTITY_ASSERTION )
		{
			return getIdentityAssertion();
		}
		else if( property == PROP_INTEGRITY )
		{
			return getIntegrity();
		}
		else if( property == PROP_JNDI_NAME )
		{
			return getJndiName();
		}
		else if( property == PROP_LOCAL_JNDI_NAME )
		{
			return getLocalJndiName();
		}
		else if( property == PROP_NETWORK_ACCESS_POINT )
		{
			return getNetworkAccessPoint();
		}
		else if( property == PROP_PASSIVATE_AS_PRINCIPAL_NAME )
		{
			return getPassivateAsPrincipalName();
		}
		else if( property == PROP_REMOTE_CLIENT_TIMEOUT )
		{
			return getRemoteClientTimeout();
		}
		else if( property == PROP_REMOVE_AS_PRINCIPAL_NAME )
		{
			return getRemoveAsPrincipalName();
		}
		else if( property == PROP_RESOURCE_ENV_REFERENCES )
		{
			return getResourceEnvReferences();
		}
		else if( property == PROP_RESOURCE_REFERENCES )
		{
			return getResourceReferences();
		}
		else if( property == PROP_RUN_AS_PRINCIPAL_NAME )
		{
			return getRunAsPrincipalName();
		}
		else if( property == PROP_SERVICE_REFERENCES )
		{
			return getServiceReferences();
		}
		else if( property == PROP_STICK_TO_FIRST_SERVER )
		{
			return getStickToFirstServer();
		}
		else if( property == PROP_TRANS_TIMEOUT_SECONDS )
		{
			return getTransTimeoutSeconds();
		}
		
		// Reached only for properties this class does not declare.
		return super.read( property );
	}
	
	/**
	 * Generic write for value properties. No branch exists for the four list properties, so they
	 * fall through to super.write.
	 */
	@Override
	public void write( ValueProperty property, final Object value )
	{
		property = (ValueProperty) property.refine( this );
		
		if( property == PROP_CLIENTS_ON_SAME_SERVER )
		{
			// A non-String value is cast to the typed form, so null reaches the typed setter and
			// clears the property. Any other non-String type throws ClassCastException at the
			// cast.
			if( ! ( value instanceof String ) )
			{
				setClientsOnSameServer( (Boolean) value );
			}
			else
			{
				setClientsOnSameServer( (String) value );
			}
			
			return;
		}
		else if( property == PROP_CLIENT_AUTHENTICATION )
		{
			// A String goes to the text overload, and anything else is cast to SecurityParam and
			// encoded.
			if( ! ( value instanceof String ) )
			{
				setClientAuthentication( (SecurityParam) value );
			}
			else
			{
				setClientAuthentication( (String) value );
			}
			
			return;
		}
		else if( property == PROP_CLIENT_CERT_AUTHENTICATION )
		{
			if( ! ( value instanceof String ) )
			{
				setClientCertAuthentication( (SecurityParam) value );
			}
			else
			{
				setClientCertAuthentication( (String) value );
			}
			
			return;
		}
		else if( property == PROP_CONFIDENTIALITY )
		{
			if( ! ( value instanceof String ) )
			{
				setConfidentiality( (SecurityParam) value );
			}
			else
			{
				setConfidentiality( (String) value );
			}
			
			return;
		}
		else if( property == PROP_CREATE_AS_PRINCIPAL_NAME )
		{
			// Text-only property: the value is cast to String, so null clears it and any other
			// non-String type throws ClassCastException.
			setCreateAsPrincipalName( (String) value );
			
			return;
		}
		else if( property == PROP_DISPATCH_POLICY )
		{
			setDispatchPolicy( (String) value );
			
			return;
		}
		else if( property == PROP_EJB_NAME )
		{
			setEjbName( (String) value );
			
			return;
		}
		else if( property == PROP_ENABLE_CALL_BY_REFERENCE )
		{
			if( ! ( value instanceof String ) )
			{
				setEnableCallByReference( (Boolean) value );
			}
			else
			{
				setEnableCallByReference( (String) value );
			}
			
			return;
		}
		else if( property == PROP_IDENTITY_ASSERTION )
		{
			if( ! ( value instanceof String ) )
			{
				setIdentityAssertion( (SecurityParam) value );
			}
			else
			{
				setIdentityAssertion( (String) value );
			}
			
			return;
		}
		else if( property == PROP_INTEGRITY )
		{
			if( ! ( value instanceof String ) )
			{
				setIntegrity( (SecurityParam) value );
			}
			else
			{
				setIntegrity( (String) value );
			}
			
			return;
		}
		else if( property == PROP_JNDI_NAME )
		{
			setJndiName( (String) value);
			
			return;
		}
		else if( property == PROP_LOCAL_JNDI_NAME )
		{
			setLocalJndiName( (String) value );
			
			return;
		}
		else if( property == PROP_NETWORK_ACCESS_POINT )
		{
			setNetworkAccessPoint( (String) value );
			
			return;
		}
		else if( property == PROP_PASSIVATE_AS_PRINCIPAL_NAME )
		{
			setPassivateAsPrincipalName( (String) value );
			
			return;
		}
		else if( property == PROP_REMOTE_CLIENT_TIMEOUT )
		{
			// Same split as the Boolean and SecurityParam properties: a String is used as text,
			// and anything else is cast to Integer.
			if( ! ( value instanceof String ) )
			{
				setRemoteClientTimeout( (Integer) value );
			}
			else
			{
				setRemoteClientTimeout( (String) value );
			}
			
			return;
		}
		else if( property == PROP_REMOVE_AS_PRINCIPAL_NAME )
		{
			setRemoveAsPrincipalName( (String) value );
			
			return;
		}
		else if( property == PROP_RUN_AS_PRINCIPAL_NAME )
		{
			setRunAsPrincipalName( (String) value );
			
			return;
		}
		else if( property == PROP_STICK_TO_FIRST_SERVER )
		{
			if( ! ( value instanceof String ) )
			{
				setStickToFirstServer( (Boolean) value );
			}
			else
			{
				setStickToFirstServer( (String) value );
			}
			
			return;
		}
		else if( property == PROP_TRANS_TIMEOUT_SECONDS )
		{
			if( ! ( value instanceof String ) )
			{
				setTransTimeoutSeconds( (Integer) value );
			}
			else
			{
				setTransTimeoutSeconds( (String) value );
			}
			
			return;
		}		
		
		// Properties not listed above, including the list properties, are handed to the superclass
		// unchanged.
		super.write( property, value );
	}
}

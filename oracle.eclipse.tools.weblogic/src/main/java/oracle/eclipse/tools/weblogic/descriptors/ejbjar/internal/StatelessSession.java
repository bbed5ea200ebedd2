/*
 * Backs one stateless-session element of the ejb-jar descriptor model with cached property objects
 * that mirror text held in a Resource binding. Each getter builds its field on first use by
 * calling refresh with force set, and refreshProperty below is the only shown code that assigns
 * those fields, building each from resource().binding(...). Text setters normalize the text,
 * compare it with the cached Value, write through the binding only when it differs, then refresh
 * again so the cache and listeners follow. The read and write overrides dispatch a refined
 * property to these typed accessors. All cache work is serialized by locking on root().
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IBusinessInterfaceJndiNameMap;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IEjbJarEjbReferenceDescription;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IEjbJarResourceEnvReferenceDescription;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IEjbJarResourceReferenceDescription;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IEjbJarServiceReference;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IStatelessClustering;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IStatelessSession;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.SecurityParam;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ListBindingImpl;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelElementHandle;
import org.eclipse.sapphire.modeling.ModelElementList;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

/**
 * The TYPE and PROP_ constants compared throughout are not declared in this class but inherited.
 * Identity comparison against them is how every dispatching method here picks a branch.
 */
public final class StatelessSession extends ModelElement implements IStatelessSession
{
	/**
	 * Each Value field stays null until its property is first read or written. Null means the
	 * binding has not been consulted yet, and refreshProperty then ignores refreshes that are not
	 * forced. Once set, a field is replaced only by a newer Value built from the binding, never
	 * reset to null by this class.
	 */
	private Value<Boolean> clientsOnSameServer;
	private Value<SecurityParam> clientAuthentication;
	private Value<SecurityParam> clientCertAuthentication;
	private Value<SecurityParam> confidentiality;
	private Value<String> createAsPrincipalName;
	private Value<String> dispatchPolicy;
	private Value<String> ejbName;
	/**
	 * The four list fields are created once, on the first forced refresh. After that they are
	 * refreshed in place and never reassigned, so a list returned by its getter stays the live
	 * object for this element.
	 */
	private ModelElementList<IEjbJarEjbReferenceDescription> ejbReferenceDescriptions;
	private Value<Boolean> enableCallByReference;
	private Value<SecurityParam> identityAssertion;
	private Value<Integer> idleTimeoutSeconds;
	private Value<Integer> initialBeansInFreePool;
	private Value<SecurityParam> integrity;
	private Value<String> jndiName;
	private Value<String> localJndiName;
	private Value<Integer> maxBeansInFreePool;
	private Value<String> networkAccessPoint;
	private Value<String> passivateAsPrincipalName;
	private Value<String> persistentStoreLogicalName;
	private Value<Integer> remoteClientTimeout;
	private Value<String> removeAsPrincipalName;
	private ModelElementList<IEjbJarResourceEnvReferenceDescription> resourceEnvReferences;
	private ModelElementList<IEjbJarResourceReferenceDescription> resourceReferences;
	private Value<String> runAsPrincipalName;
	private ModelElementList<IEjbJarServiceReference> serviceReferences;
	private Value<Boolean> stickToFirstServer;
	private Value<Integer> transTimeoutSeconds;
	/**
	 * Like the lists, these two handles are created once on a forced refresh and afterwards only
	 * refreshed. Their getters hand out the wrapped element rather than the handle.
	 */
	private ModelElementHandle<IBusinessInterfaceJndiNameMap> businessInterfaceJndiNameMap;
	private ModelElementHandle<IStatelessClustering> statelessClustering;

	/**
	 * Constructor for an element nested under a parent particle through parentProperty. The TYPE
	 * passed to super is the inherited constant that the PROP_ comparisons belong to.
	 */
	public StatelessSession(
		final IModelParticle parent, final ModelProperty parentProperty, final Resource resource )
	{
		super( TYPE, parent, parentProperty, resource );
	}

	/**
	 * Constructor for an element at the top of a model, with no parent particle and no parent
	 * property, reading and writing through the given resource.
	 */
	public StatelessSession( final Resource resource )
	{
		super( TYPE, null, null, resource );
	}

	/**
	 * Returns the element held by the handle, not the ModelElementHandle itself. isPropertyEnabled
	 * uses the same handle to answer the enabled question for this property.
	 */
	public IBusinessInterfaceJndiNameMap getBusinessInterfaceJndiNameMap()
	{
		// All getters, setters and refreshProperty lock on the same root() object. This keeps the
		// null check, the lazy creation and the dereference below atomic with respect to a
		// concurrent refresh that may swap the cached field.
		synchronized( root() )
		{
			if( this.businessInterfaceJndiNameMap == null )
			{
				// A forced refresh makes refreshProperty create the handle and call init. Without
				// it the dereference on the next line would throw NullPointerException on first
				// access.
				refresh( PROP_BUSINESS_INTERFACE_JNDI_NAME_MAP, true );
			}

			return this.businessInterfaceJndiNameMap.element();
		}
	}

	/**
	 * Lazily builds and returns the Value for clients-on-same-server. Repeated calls return the
	 * same object until a refresh finds different text in the binding or a changed enabled status.
	 */
	public Value<Boolean> getClientsOnSameServer()
	{
		synchronized( root() )
		{
			if( this.clientsOnSameServer == null )
			{
				// Force is required here because refreshProperty skips any Value field that is
				// still null when force is false.
				refresh( PROP_CLIENTS_ON_SAME_SERVER, true );
			}

			return this.clientsOnSameServer;
		}
	}

	/**
	 * Text entry point for clients-on-same-server, also reached from the Boolean overload and from
	 * write. It writes the resource only when the normalized text differs from what the cached
	 * Value reports.
	 */
	public void setClientsOnSameServer( String text )
	{
		synchronized( root() )
		{
			// An empty string is treated exactly like null, so set("") and set(null) take the same
			// path and hand null to the binding if the current text is not already null.
			if( text != null && text.equals( "" ) )
			{
				text = null;
			}

			// Reverses the encodeKeywords step that refreshProperty applies to text read from the
			// binding, so the comparison below and the write use the binding's own form of the
			// text.
			text = PROP_CLIENTS_ON_SAME_SERVER.decodeKeywords( text );

			// Ensures the field exists before it is dereferenced on the next line. On a first call
			// with no prior read, the field is still null and this forced refresh creates it.
			refresh( PROP_CLIENTS_ON_SAME_SERVER, true );

			// Skips the write when nothing would change. If the Value reports "true" with
			// getText(false) and the decoded text is "true", the binding is not touched and no
			// listener fires.
			if( ! equal( this.clientsOnSameServer.getText( false ), text ) )
			{
				resource().binding( PROP_CLIENTS_ON_SAME_SERVER ).write( text );
				// Force is false because the field is known to exist now. This rebuilds the Value
				// from the freshly written binding and lets refreshProperty decide whether to
				// notify listeners.
				refresh( PROP_CLIENTS_ON_SAME_SERVER, false );
			}
		}
	}

	/**
	 * Typed overload: a null Boolean becomes null text, which reaches the text setter the same way
	 * an empty string does. Encoding happens outside the lock, and the text setter then takes the
	 * lock itself.
	 */
	public void setClientsOnSameServer( final Boolean value )
	{
		String text = null;

		if( value != null )
		{
			// Serialization is delegated to the property's ValueSerializationService, so the text
			// written matches whatever format that service produces for Boolean values of this
			// property.
			text = service( PROP_CLIENTS_ON_SAME_SERVER, ValueSerializationService.class ).encode( value );
		}

		setClientsOnSameServer( text );
	}

	/**
	 * Lazily builds and returns the client-authentication Value, typed as SecurityParam.
	 * refreshProperty keeps the same object across refreshes that find equal content.
	 */
	public Value<SecurityParam> getClientAuthentication()
	{
		synchronized( root() )
		{
			if( this.clientAuthentication == null )
			{
				refresh( PROP_CLIENT_AUTHENTICATION, true );
			}

			return this.clientAuthentication;
		}
	}

	/**
	 * Same normalize, decode, compare and write sequence as the other text setters, applied to
	 * client-authentication. A second call with text equal to the current Value performs no write
	 * and no notification.
	 */
	public void setClientAuthentication( String text )
	{
		synchronized( root() )
		{
			if( text != null && text.equals( "" ) )
			{
				text = null;
			}

			text = PROP_CLIENT_AUTHENTICATION.decodeKeywords( text );

			refresh( PROP_CLIENT_AUTHENTICATION, true );

			if( ! equal( this.clientAuthentication.getText( false ), text ) )
			{
				resource().binding( PROP_CLIENT_AUTHENTICATION ).write( text );
				refresh( PROP_CLIENT_AUTHENTICATION, false );
			}
		}
	}

	/**
	 * Typed overload for client-authentication. A null SecurityParam clears the property by
	 * passing null text to the text setter.
	 */
	public void setClientAuthentication( final SecurityParam value )
	{
		String text = null;

		if( value != null )
		{
			text = service( PROP_CLIENT_AUTHENTICATION, ValueSerializationService.class ).encode( value );
		}

		setClientAuthentication( text );
	}

	/**
	 * Lazily builds and returns the client-cert-authentication Value, creating it through a forced
	 * refresh on first access.
	 */
	public Value<SecurityParam> getClientCertAuthentication()
	{
		synchronized( root() )
		{
			if( this.clientCertAuthentication == null )
			{
				refresh( PROP_CLIENT_CERT_AUTHENTICATION, true );
			}

			return this.clientCertAuthentication;
		}
	}

	/**
	 * Text setter for client-cert-authentication. Both "" and null end up as null, and the binding
	 * is written only when that differs from the current text.
	 */
	public void setClientCertAuthentication( String text )
	{
		synchronized( root() )
		{
			if( text != null && text.equals( "" ) )
			{
				text = null;
			}

			text = PROP_CLIENT_CERT_AUTHENTICATION.decodeKeywords( text );

			refresh( PROP_CLIENT_CERT_AUTHENTICATION, true );

			if( ! equal( this.clientCertAuthentication.getText( false ), text ) )
			{
				resource().binding( PROP_CLIENT_CERT_AUTHENTICATION ).write( text );
				refresh( PROP_CLIENT_CERT_AUTHENTICATION, false );
			}
		}
	}

	/**
	 * Encodes a SecurityParam through the property's serialization service before delegating. This
	 * means write(), which passes non-String values here, and a direct call produce identical
	 * text.
	 */
	public void setClientCertAuthentication( final SecurityParam value )
	{
		String text = null;

		if( value != null )
		{
			text = service( PROP_CLIENT_CERT_AUTHENTICATION, ValueSerializationService.class ).encode( value );
		}

		setClientCertAuthentication( text );
	}

	/**
	 * Lazily builds and returns the confidentiality Value. Its SecurityParam content is derived
	 * from the binding text through the same encodeKeywords step as the other values.
	 */
	public Value<SecurityParam> getConfidentiality()
	{
		synchronized( root() )
		{
			if( this.confidentiality == null )
			{
				refresh( PROP_CONFIDENTIALITY, true );
			}

			return this.confidentiality;
		}
	}

	/**
	 * Text setter for confidentiality. The forced refresh before the comparison matters when this
	 * is the first access, because the cached Value would otherwise still be null.
	 */
	public void setConfidentiality( String text )
	{
		synchronized( root() )
		{
			if( text != null && text.equals( "" ) )
			{
				text = null;
			}

			text = PROP_CONFIDENTIALITY.decodeKeywords( text );

			refresh( PROP_CONFIDENTIALITY, true );

			if( ! equal( this.confidentiality.getText( false ), text ) )
			{
				resource().binding( PROP_CONFIDENTIALITY ).write( text );
				refresh( PROP_CONFIDENTIALITY, false );
			}
		}
	}

	/**
	 * Typed overload for confidentiality. Null maps to null text; any other value is encoded
	 * first, outside the root() lock.
	 */
	public void setConfidentiality( final SecurityParam value )
	{
		String text = null;

		if( value != null )
		{
			text = service( PROP_CONFIDENTIALITY, ValueSerializationService.class ).encode( value );
		}

		setConfidentiality( text );
	}

	/**
	 * Lazily builds and returns the create-as-principal-name Value. This string property has only
	 * a text setter, so write() casts its value straight to String.
	 */
	public Value<String> getCreateAsPrincipalName()
	{
		synchronized( root() )
		{
			if( this.createAsPrincipalName == null )
			{
				refresh( PROP_CREATE_AS_PRINCIPAL_NAME, true );
			}

			return this.createAsPrincipalName;
		}
	}

	/**
	 * Text setter for create-as-principal-name. After a real change, the second refresh with force
	 * false rebuilds the Value and fires the property change.
	 */
	public void setCreateAsPrincipalName( String text )
	{
		synchronized( root() )
		{
			if( text != null && text.equals( "" ) )
			{
				text = null;
			}

			text = PROP_CREATE_AS_PRINCIPAL_NAME.decodeKeywords( text );

			refresh( PROP_CREATE_AS_PRINCIPAL_NAME, true );

			if( ! equal( this.createAsPrincipalName.getText( false ), text ) )
			{
				resource().binding( PROP_CREATE_AS_PRINCIPAL_NAME ).write( text );
				refresh( PROP_CREATE_AS_PRINCIPAL_NAME, false );
			}
		}
	}

	/**
	 * Lazily builds and returns the dispatch-policy Value, a plain string property without a typed
	 * setter.
	 */
	public Value<String> getDispatchPolicy()
	{
		synchronized( root() )
		{
			if( this.dispatchPolicy == null )
			{
				refresh( PROP_DISPATCH_POLICY, true );
			}

			return this.dispatchPolicy;
		}
	}

	/**
	 * Text setter for dispatch-policy. Setting the same text twice writes the binding at most
	 * once, because the second call finds equal text.
	 */
	public void setDispatchPolicy( String text )
	{
		synchronized( root() )
		{
			if( text != null && text.equals( "" ) )
			{
				text = null;
			}

			text = PROP_DISPATCH_POLICY.decodeKeywords( text );

			refresh( PROP_DISPATCH_POLICY, true );

			if( ! equal( this.dispatchPolicy.getText( false ), text ) )
			{
				resource().binding( PROP_DISPATCH_POLICY ).write( text );
				refresh( PROP_DISPATCH_POLICY, false );
			}
		}
	}

	/**
	 * Lazily builds and returns the ejb-name Value. It is cached across refreshes that read
	 * identical text from the binding.
	 */
	public Value<String> getEjbName()
	{
		synchronized( root() )
		{
			if( this.ejbName == null )
			{
				refresh( PROP_EJB_NAME, true );
			}

			return this.ejbName;
		}
	}

	/**
	 * Text setter for ejb-name. Passing "" removes the value in the same way as passing null,
	 * since both are written as null.
	 */
	public void setEjbName( String text )
	{
		synchronized( root() )
		{
			if( text != null && text.equals( "" ) )
			{
				text = null;
			}

			text = PROP_EJB_NAME.decodeKeywords( text );

			refresh( PROP_EJB_NAME, true );

			if( ! equal( this.ejbName.getText( false ), text ) )
			{
				resource().binding( PROP_EJB_NAME ).write( text );
				refresh( PROP_EJB_NAME, false );
			}
		}
	}

	/**
	 * Returns the live ejb-reference list, creating and initializing it against its list binding
	 * on first call. Later refreshes update this same list object in place.
	 */
	public ModelElementList<IEjbJarEjbReferenceDescription> getEjbReferenceDescriptions()
	{
		synchronized( root() )
		{
			if( this.ejbReferenceDescriptions == null )
			{
				refresh( PROP_EJB_REFERENCE_DESCRIPTIONS, true );
			}

			return this.ejbReferenceDescriptions;
		}
	}

	/**
	 * Lazily builds and returns the enable-call-by-reference Boolean Value.
	 */
	public Value<Boolean> getEnableCallByReference()
	{
		synchronized( root() )
		{
			if( this.enableCallByReference == null )
			{
				refresh( PROP_ENABLE_CALL_BY_REFERENCE, true );
			}

			return this.enableCallByReference;
		}
	}

	/**
	 * Text setter for enable-call-by-reference. Text is decoded with decodeKeywords before
	 * comparison, so the comparison uses the same form that the binding stores.
	 */
	public void setEnableCallByReference( String text )
	{
		synchronized( root() )
		{
			if( text != null && text.equals( "" ) )
			{
				text = null;
			}

			text = PROP_ENABLE_CALL_BY_REFERENCE.decodeKeywords( text );

			refresh( PROP_ENABLE_CALL_BY_REFERENCE, true );

			if( ! equal( this.enableCallByReference.getText( false ), text ) )
			{
				resource().binding( PROP_ENABLE_CALL_BY_REFERENCE ).write( text );
				refresh( PROP_ENABLE_CALL_BY_REFERENCE, false );
			}
		}
	}

	/**
	 * Typed overload for enable-call-by-reference. A non-null Boolean is turned into text by the
	 * property's ValueSerializationService; null clears the property.
	 */
	public void setEnableCallByReference( final Boolean value )
	{
		String text = null;

		if( value != null )
		{
			text = service( PROP_ENABLE_CALL_BY_REFERENCE, ValueSerializationService.class ).encode( value );
		}

		setEnableCallByReference( text );
	}

	/**
	 * Lazily builds and returns the identity-assertion Value, typed as SecurityParam.
	 */
	public Value<SecurityParam> getIdentityAssertion()
	{
		synchronized( root() )
		{
			if( this.identityAssertion == null )
			{
				refresh( PROP_IDENTITY_ASSERTION, true );
			}

			return this.identityAssertion;
		}
	}

	/**
	 * Text setter for identity-assertion, following the shared sequence: empty to null, decode,
	 * force-create, compare, write, then an unforced refresh.
	 */
	public void setIdentityAssertion( String text )
	{
		synchronized( root() )
		{
			if( text != null && text.equals( "" ) )
			{
				text = null;
			}

			text = PROP_IDENTITY_ASSERTION.decodeKeywords( text );

			refresh( PROP_IDENTITY_ASSERTION, true );

			if( ! equal( this.identityAssertion.getText( false ), text ) )
			{
				resource().binding( PROP_IDENTITY_ASSERTION ).write( text );
				refresh( PROP_IDENTITY_ASSERTION, false );
			}
		}
	}

	/**
	 * Typed overload for identity-assertion, delegating encoded text, or null, to the text setter.
	 */
	public void setIdentityAssertion( final SecurityParam value )
	{
		String text = null;

		if( value != null )
		{
			text = service( PROP_IDENTITY_ASSERTION, ValueSerializationService.class ).encode( value );
		}

		setIdentityAssertion( text );
	}

	/**
	 * Lazily builds and returns the idle-timeout-seconds Integer Value. The text in the binding is
	 * only parsed into an Integer by the Value itself; this class stores the text.
	 */
	public Value<Integer> getIdleTimeoutSeconds()
	{
		synchronized( root() )
		{
			if( this.idleTimeoutSeconds == null )
			{
				refresh( PROP_IDLE_TIMEOUT_SECONDS, true );
			}

			return this.idleTimeoutSeconds;
		}
	}

	/**
	 * Text setter for idle-timeout-seconds. Text is compared as text, so "60" and "060" count as
	 * different values here and both would be written.
	 */
	public void setIdleTimeoutSeconds( String text )
	{
		synchronized( root() )
		{
			if( text != null && text.equals( "" ) )
			{
				text = null;
			}

			text = PROP_IDLE_TIMEOUT_SECONDS.decodeKeywords( text );

			refresh( PROP_IDLE_TIMEOUT_SECONDS, true );

			if( ! equal( this.idleTimeoutSeconds.getText( false ), text ) )
			{
				resource().binding( PROP_IDLE_TIMEOUT_SECONDS ).write( text );
				refresh( PROP_IDLE_TIMEOUT_SECONDS, false );
			}
		}
	}

	/**
	 * Typed overload for idle-timeout-seconds. An Integer such as 60 is encoded by the
	 * serialization service, so the text stored is whatever form that service produces.
	 */
	public void setIdleTimeoutSeconds( final Integer value )
	{
		String text = null;

		if( value != null )
		{
			text = service( PROP_IDLE_TIMEOUT_SECONDS, ValueSerializationService.class ).encode( value );
		}

		setIdleTimeoutSeconds( text );
	}

	/**
	 * Lazily builds and returns the initial-beans-in-free-pool Integer Value.
	 */
	public Value<Integer> getInitialBeansInFreePool()
	{
		synchronized( root() )
		{
			if( this.initialBeansInFreePool == null )
			{
				refresh( PROP_INITIAL_BEANS_IN_FREE_POOL, true );
			}

			return this.initialBeansInFreePool;
		}
	}

	/**
	 * Text setter for initial-beans-in-free-pool. Nothing here checks it against
	 * max-beans-in-free-pool or any range; the text is written as given once decoded.
	 */
	public void setInitialBeansInFreePool( String text )
	{
		synchronized( root() )
		{
			if( text != null && text.equals( "" ) )
			{
				text = null;
			}

			text = PROP_INITIAL_BEANS_IN_FREE_POOL.decodeKeywords( text );

			refresh( PROP_INITIAL_BEANS_IN_FREE_POOL, true );

			if( ! equal( this.initialBeansInFreePool.getText( false ), text ) )
			{
				resource().binding( PROP_INITIAL_BEANS_IN_FREE_POOL ).write( text );
				refresh( PROP_INITIAL_BEANS_IN_FREE_POOL, false );
			}
		}
	}

	/**
	 * Typed overload for initial-beans-in-free-pool. A null Integer clears the stored text.
	 */
	public void setInitialBeansInFreePool( final Integer value )
	{
		String text = null;

		if( value != null )
		{
			text = service( PROP_INITIAL_BEANS_IN_FREE_POOL, ValueSerializationService.class ).encode( value );
		}

		setInitialBeansInFreePool( text );
	}

	/**
	 * Lazily builds and returns the integrity Value, typed as SecurityParam.
	 */
	public Value<SecurityParam> getIntegrity()
	{
		synchronized( root() )
		{
			if( this.integrity == null )
			{
				refresh( PROP_INTEGRITY, true );
			}

			return this.integrity;
		}
	}

	/**
	 * Text setter for integrity. The binding write and the follow-up refresh both happen inside
	 * the root() lock, so no refresh from another thread can run between them.
	 */
	public void setIntegrity( String text )
	{
		synchronized( root() )
		{
			if( text != null && text.equals( "" ) )
			{
				text = null;
			}

			text = PROP_INTEGRITY.decodeKeywords( text );

			refresh( PROP_INTEGRITY, true );

			if( ! equal( this.integrity.getText( false ), text ) )
			{
				resource().binding( PROP_INTEGRITY ).write( text );
				refresh( PROP_INTEGRITY, false );
			}
		}
	}

	/**
	 * Typed overload for integrity, encoding the SecurityParam through the property's
	 * serialization service.
	 */
	public void setIntegrity( final SecurityParam value )
	{
		String text = null;

		if( value != null )
		{
			text = service( PROP_INTEGRITY, ValueSerializationService.class ).encode( value );
		}

		setIntegrity( text );
	}

	/**
	 * Lazily builds and returns the jndi-name Value, a plain string property.
	 */
	public Value<String> getJndiName()
	{
		synchronized( root() )
		{
			if( this.jndiName == null )
			{
				refresh( PROP_JNDI_NAME, true );
			}

			return this.jndiName;
		}
	}

	/**
	 * Text setter for jndi-name. Only a change against the cached Value's text leads to a binding
	 * write.
	 */
	public void setJndiName( String text )
	{
		synchronized( root() )
		{
			if( text != null && text.equals( "" ) )
			{
				text = null;
			}

			text = PROP_JNDI_NAME.decodeKeywords( text );

			refresh( PROP_JNDI_NAME, true );

			if( ! equal( this.jndiName.getText( false ), text ) )
			{
				resource().binding( PROP_JNDI_NAME ).write( text );
				refresh( PROP_JNDI_NAME, false );
			}
		}
	}

	/**
	 * Lazily builds and returns the local-jndi-name Value. It is handled independently of
	 * jndi-name; neither setter reads the other.
	 */
	public Value<String> getLocalJndiName()
	{
		synchronized( root() )
		{
			if( this.localJndiName == null )
			{
				refresh( PROP_LOCAL_JNDI_NAME, true );
			}

			return this.localJndiName;
		}
	}

	/**
	 * Text setter for local-jndi-name, following the shared normalize, compare and write sequence.
	 */
	public void setLocalJndiName( String text )
	{
		synchronized( root() )
		{
			if( text != null && text.equals( "" ) )
			{
				text = null;
			}

			text = PROP_LOCAL_JNDI_NAME.decodeKeywords( text );

			refresh( PROP_LOCAL_JNDI_NAME, true );

			if( ! equal( this.localJndiName.getText( false ), text ) )
			{
				resource().binding( PROP_LOCAL_JNDI_NAME ).write( text );
				refresh( PROP_LOCAL_JNDI_NAME, false );
			}
		}
	}

	/**
	 * Lazily builds and returns the max-beans-in-free-pool Integer Value.
	 */
	public Value<Integer> getMaxBeansInFreePool()
	{
		synchronized( root() )
		{
			if( this.maxBeansInFreePool == null )
			{
				refresh( PROP_MAX_BEANS_IN_FREE_POOL, true );
			}

			return this.maxBeansInFreePool;
		}
	}

	/**
	 * Text setter for max-beans-in-free-pool. The text is stored as given after decoding; it is
	 * not parsed here.
	 */
	public void setMaxBeansInFreePool( String text )
	{
		synchronized( root() )
		{
			if( text != null && text.equals( "" ) )
			{
				text = null;
			}

			text = PROP_MAX_BEANS_IN_FREE_POOL.decodeKeywords( text );

			refresh( PROP_MAX_BEANS_IN_FREE_POOL, true );

			if( ! equal( this.maxBeansInFreePool.getText( false ), text ) )
			{
				resource().binding( PROP_MAX_BEANS_IN_FREE_POOL ).write( text );
				refresh( PROP_MAX_BEANS_IN_FREE_POOL, false );
			}
		}
	}

	/**
	 * Typed overload for max-beans-in-free-pool. A null value clears the stored text.
	 */
	public void setMaxBeansInFreePool( final Integer value )
	{
		String text = null;

		if( value != null )
		{
			text = service( PROP_MAX_BEANS_IN_FREE_POOL, ValueSerializationService.class ).encode( value );
		}

		setMaxBeansInFreePool( text );
	}

	/**
	 * Lazily builds and returns the network-access-point Value, a plain string property.
	 */
	public Value<String> getNetworkAccessPoint()
	{
		synchronized( root() )
		{
			if( this.networkAccessPoint == null )
			{
				refresh( PROP_NETWORK_ACCESS_POINT, true );
			}

			return this.networkAccessPoint;
		}
	}

	/**
	 * Text setter for network-access-point. Empty input clears the value rather than storing an
	 * empty string.
	 */
	public void setNetworkAccessPoint( String text )
	{
		synchronized( root() )
		{
			if( text != null && text.equals( "" ) )
			{
				text = null;
			}

			text = PROP_NETWORK_ACCESS_POINT.decodeKeywords( text );

			refresh( PROP_NETWORK_ACCESS_POINT, true );

			if( ! equal( this.networkAccessPoint.getText( false ), text ) )
			{
				resource().binding( PROP_NETWORK_ACCESS_POINT ).write( text );
				refresh( PROP_NETWORK_ACCESS_POINT, false );
			}
		}
	}

	/**
	 * Lazily builds and returns the passivate-as-principal-name Value.
	 */
	public Value<String> getPassivateAsPrincipalName()
	{
		synchronized( root() )
		{
			if( this.passivateAsPrincipalName == null )
			{
				refresh( PROP_PASSIVATE_AS_PRINCIPAL_NAME, true );
			}

			return this.passivateAsPrincipalName;
		}
	}

	/**
	 * Text setter for passivate-as-principal-name. If the current text is already null, calling
	 * with null or "" finds equal text and writes nothing.
	 */
	public void setPassivateAsPrincipalName( String text )
	{
		synchronized( root() )
		{
			if( text != null && text.equals( "" ) )
			{
				text = null;
			}

			text = PROP_PASSIVATE_AS_PRINCIPAL_NAME.decodeKeywords( text );

			refresh( PROP_PASSIVATE_AS_PRINCIPAL_NAME, true );

			if( ! equal( this.passivateAsPrincipalName.getText( false ), text ) )
			{
				resource().binding( PROP_PASSIVATE_AS_PRINCIPAL_NAME ).write( text );
				refresh( PROP_PASSIVATE_AS_PRINCIPAL_NAME, false );
			}
		}
	}

	/**
	 * Lazily builds and returns the persistent-store-logical-name Value.
	 */
	public Value<String> getPersistentStoreLogicalName()
	{
		synchronized( root() )
		{
			if( this.persistentStoreLogicalName == null )
			{
				refresh( PROP_PERSISTENT_STORE_LOGICAL_NAME, true );
			}

			return this.persistentStoreLogicalName;
		}
	}

	/**
	 * Text setter for persistent-store-logical-name, writing through the property's own binding
	 * only on change.
	 */
	public void setPersistentStoreLogicalName( String text )
	{
		synchronized( root() )
		{
			if( text != null && text.equals( "" ) )
			{
				text = null;
			}

			text = PROP_PERSISTENT_STORE_LOGICAL_NAME.decodeKeywords( text );

			refresh( PROP_PERSISTENT_STORE_LOGICAL_NAME, true );

			if( ! equal( this.persistentStoreLogicalName.getText( false ), text ) )
			{
				resource().binding( PROP_PERSISTENT_STORE_LOGICAL_NAME ).write( text );
				refresh( PROP_PERSISTENT_STORE_LOGICAL_NAME, false );
			}
		}
	}

	/**
	 * Lazily builds and returns the remote-client-timeout Integer Value.
	 */
	public Value<Integer> getRemoteClientTimeout()
	{
		synchronized( root() )
		{
			if( this.remoteClientTimeout == null )
			{
				refresh( PROP_REMOTE_CLIENT_TIMEOUT, true );
			}

			return this.remoteClientTimeout;
		}
	}

	/**
	 * Text setter for remote-client-timeout. It is reached from write() whenever the incoming
	 * value is a String.
	 */
	public void setRemoteClientTimeout( String text )
	{
		synchronized( root() )
		{
			if( text != null && text.equals( "" ) )
			{
				text = null;
			}

			text = PROP_REMOTE_CLIENT_TIMEOUT.decodeKeywords( text );

			refresh( PROP_REMOTE_CLIENT_TIMEOUT, true );

			if( ! equal( this.remoteClientTimeout.getText( false ), text ) )
			{
				resource().binding( PROP_REMOTE_CLIENT_TIMEOUT ).write( text );
				refresh( PROP_REMOTE_CLIENT_TIMEOUT, false );
			}
		}
	}

	/**
	 * Typed overload for remote-client-timeout. It is reached from write() for any non-String
	 * value, including null.
	 */
	public void setRemoteClientTimeout( final Integer value )
	{
		String text = null;

		if( value != null )
		{
			text = service( PROP_REMOTE_CLIENT_TIMEOUT, ValueSerializationService.class ).encode( value );
		}

		setRemoteClientTimeout( text );
	}

	/**
	 * Lazily builds and returns the remove-as-principal-name Value.
	 */
	public Value<String> getRemoveAsPrincipalName()
	{
		synchronized( root() )
		{
			if( this.removeAsPrincipalName == null )
			{
				refresh( PROP_REMOVE_AS_PRINCIPAL_NAME, true );
			}

			return this.removeAsPrincipalName;
		}
	}

	/**
	 * Text setter for remove-as-principal-name, following the shared normalize, compare and write
	 * sequence.
	 */
	public void setRemoveAsPrincipalName( String text )
	{
		synchronized( root() )
		{
			if( text != null && text.equals( "" ) )
			{
				text = null;
			}

			text = PROP_REMOVE_AS_PRINCIPAL_NAME.decodeKeywords( text );

			refresh( PROP_REMOVE_AS_PRINCIPAL_NAME, true );

			if( ! equal( this.removeAsPrincipalName.getText( false ), text ) )
			{
				resource().binding( PROP_REMOVE_AS_PRINCIPAL_NAME ).write( text );
				refresh( PROP_REMOVE_AS_PRINCIPAL_NAME, false );
			}
		}
	}

	/**
	 * Returns the live resource-env reference list, creating it through a forced refresh the first
	 * time it is asked for.
	 */
	public ModelElementList<IEjbJarResourceEnvReferenceDescription> getResourceEnvReferences()
	{
		synchronized( root() )
		{
			if( this.resourceEnvReferences == null )
			{
				refresh( PROP_RESOURCE_ENV_REFERENCES, true );
			}

			return this.resourceEnvReferences;
		}
	}

	/**
	 * Returns the live resource reference list. There is no setter; its contents change through
	 * the list object itself.
	 */
	public ModelElementList<IEjbJarResourceReferenceDescription> getResourceReferences()
	{
		synchronized( root() )
		{
			if( this.resourceReferences == null )
			{
				refresh( PROP_RESOURCE_REFERENCES, true );
			}

			return this.resourceReferences;
		}
	}

	/**
	 * Lazily builds and returns the run-as-principal-name Value.
	 */
	public Value<String> getRunAsPrincipalName()
	{
		synchronized( root() )
		{
			if( this.runAsPrincipalName == null )
			{
				refresh( PROP_RUN_AS_PRINCIPAL_NAME, true );
			}

			return this.runAsPrincipalName;
		}
	}

	/**
	 * Text setter for run-as-principal-name, writing and refreshing only when the decoded text
	 * differs.
	 */
	public void setRunAsPrincipalName( String text )
	{
		synchronized( root() )
		{
			if( text != null && text.equals( "" ) )
			{
				text = null;
			}

			text = PROP_RUN_AS_PRINCIPAL_NAME.decodeKeywords( text );

			refresh( PROP_RUN_AS_PRINCIPAL_NAME, true );

			if( ! equal( this.runAsPrincipalName.getText( false ), text ) )
			{
				resource().binding( PROP_RUN_AS_PRINCIPAL_NAME ).write( text );
				refresh( PROP_RUN_AS_PRINCIPAL_NAME, false );
			}
		}
	}

	/**
	 * Returns the live service reference list, created and bound on first access.
	 */
	public ModelElementList<IEjbJarServiceReference> getServiceReferences()
	{
		synchronized( root() )
		{
			if( this.serviceReferences == null )
			{
				refresh( PROP_SERVICE_REFERENCES, true );
			}

			return this.serviceReferences;
		}
	}

	/**
	 * Returns the stateless-clustering element held by the handle, creating the handle on first
	 * access. isPropertyEnabled uses the same handle for its enabled check.
	 */
	public IStatelessClustering getStatelessClustering()
	{
		synchronized( root() )
		{
			if( this.statelessClustering == null )
			{
				refresh( PROP_STATELESS_CLUSTERING, true );
			}

			return this.statelessClustering.element();
		}
	}

	/**
	 * Lazily builds and returns the stick-to-first-server Boolean Value.
	 */
	public Value<Boolean> getStickToFirstServer()
	{
		synchronized( root() )
		{
			if( this.stickToFirstServer == null )
			{
				refresh( PROP_STICK_TO_FIRST_SERVER, true );
			}

			return this.stickToFirstServer;
		}
	}

	/**
	 * Text setter for stick-to-first-server. After a change, the unforced refresh rebuilds the
	 * Value and decides whether to notify.
	 */
	public void setStickToFirstServer( String text )
	{
		synchronized( root() )
		{
			if( text != null && text.equals( "" ) )
			{
				text = null;
			}

			text = PROP_STICK_TO_FIRST_SERVER.decodeKeywords( text );

			refresh( PROP_STICK_TO_FIRST_SERVER, true );

			if( ! equal( this.stickToFirstServer.getText( false ), text ) )
			{
				resource().binding( PROP_STICK_TO_FIRST_SERVER ).write( text );
				refresh( PROP_STICK_TO_FIRST_SERVER, false );
			}
		}
	}

	/**
	 * Typed overload for stick-to-first-server, encoding a Boolean or passing null to clear.
	 */
	public void setStickToFirstServer( final Boolean value )
	{
		String text = null;

		if( value != null )
		{
			text = service( PROP_STICK_TO_FIRST_SERVER, ValueSerializationService.class ).encode( value );
		}

		setStickToFirstServer( text );
	}

	/**
	 * Lazily builds and returns the trans-timeout-seconds Integer Value.
	 */
	public Value<Integer> getTransTimeoutSeconds()
	{
		synchronized( root() )
		{
			if( this.transTimeoutSeconds == null )
			{
				refresh( PROP_TRANS_TIMEOUT_SECONDS, true );
			}

			return this.transTimeoutSeconds;
		}
	}

	/**
	 * Text setter for trans-timeout-seconds, following the shared normalize, compare and write
	 * sequence.
	 */
	public void setTransTimeoutSeconds( String text )
	{
		synchronized( root() )
		{
			if( text != null && text.equals( "" ) )
			{
				text = null;
			}

			text = PROP_TRANS_TIMEOUT_SECONDS.decodeKeywords( text );

			refresh( PROP_TRANS_TIMEOUT_SECONDS, true );

			if( ! equal( this.transTimeoutSeconds.getText( false ), text ) )
			{
				resource().binding( PROP_TRANS_TIMEOUT_SECONDS ).write( text );
				refresh( PROP_TRANS_TIMEOUT_SECONDS, false );
			}
		}
	}

	/**
	 * Typed overload for trans-timeout-seconds. A null value clears the stored text.
	 */
	public void setTransTimeoutSeconds( final Integer value )
	{
		String text = null;

		if( value != null )
		{
			text = service( PROP_TRANS_TIMEOUT_SECONDS, ValueSerializationService.class ).encode( value );
		}

		setTransTimeoutSeconds( text );
	}

	/**
	 * Answers the enabled state only for the two element-handle properties, by asking the handle
	 * and creating it first if needed. Every other property, including all values and lists, is
	 * answered by the superclass after the lock is released.
	 */
	@Override
	public boolean isPropertyEnabled( final ModelProperty property )
	{
		synchronized( root() )
		{
			// Compared without refine, unlike refreshProperty, read and write. Only the exact
			// constant reaches this branch.
			if( property == PROP_BUSINESS_INTERFACE_JNDI_NAME_MAP )
			{
				if( this.businessInterfaceJndiNameMap == null )
				{
					// Creates the handle on demand, so asking whether the property is enabled also
					// initializes it as a side effect.
					refresh( PROP_BUSINESS_INTERFACE_JNDI_NAME_MAP, true );
				}

				return this.businessInterfaceJndiNameMap.enabled();
			}
			else if( property == PROP_STATELESS_CLUSTERING )
			{
				if( this.statelessClustering == null )
				{
					refresh( PROP_STATELESS_CLUSTERING, true );
				}

				return this.statelessClustering.enabled();
			}
		}

		// This call sits outside the synchronized block, so for all other properties this override
		// adds no locking of its own.
		return super.isPropertyEnabled( property );
	}

	/**
	 * Rebuilds the cached object for one property from the resource binding and decides whether
	 * listeners hear about it. Force decides whether a field that does not exist yet is created;
	 * with force false, a null field is left alone.
	 */
	@Override
	protected void refreshProperty( ModelProperty property, final boolean force )
	{
		synchronized( root() )
		{
			// The identity tests below compare against the PROP_ constants, so it is the refined
			// form returned here that must match. A property matching none of them falls through
			// with no effect.
			property = property.refine( this );

			if( property == PROP_BUSINESS_INTERFACE_JNDI_NAME_MAP )
			{
				// With the handle absent and force false, nothing happens. The handle is created
				// only for a caller that needs it.
				if( this.businessInterfaceJndiNameMap == null )
				{
					if( force )
					{
						this.businessInterfaceJndiNameMap =
							new ModelElementHandle<IBusinessInterfaceJndiNameMap>( this, PROP_BUSINESS_INTERFACE_JNDI_NAME_MAP );
						// init is called right after construction, before the handle is published
						// to readers under the same lock.
						this.businessInterfaceJndiNameMap.init();
					}
				}
				else
				{
					// An existing handle refreshes itself. This branch does no enabled-status
					// check and sends no notification of its own, unlike the value branches.
					this.businessInterfaceJndiNameMap.refresh();
				}
			}
			else if( property == PROP_CLIENTS_ON_SAME_SERVER )
			{
				// A never-read value is built only when forced. Unforced refreshes of properties
				// nobody has looked at therefore never touch the binding.
				if( this.clientsOnSameServer != null || force )
				{
					// The previous Value is kept so that unchanged content can restore the old
					// object and suppress a needless event.
					final Value<Boolean> orig = this.clientsOnSameServer;
					// Raw text comes from the binding and passes through encodeKeywords, the
					// inverse of the decodeKeywords step in the setters, before it becomes the
					// Value's text.
					final String val = resource().binding( PROP_CLIENTS_ON_SAME_SERVER ).read();
					this.clientsOnSameServer =
						new Value<Boolean>( this, PROP_CLIENTS_ON_SAME_SERVER, PROP_CLIENTS_ON_SAME_SERVER.encodeKeywords( val ) );
					this.clientsOnSameServer.init();

					// Enabled status is recomputed on every rebuild, including the very first. Its
					// change counts as a reason to notify even when the text did not change.
					final boolean enabledStatusChanged = refreshPropertyEnabledStatus( PROP_CLIENTS_ON_SAME_SERVER );

					// When orig is null this is the first creation, triggered by a getter or
					// setter. No listener is notified in that case.
					if( orig != null )
					{
						// Equal content puts the old object back, so holders of the earlier Value
						// keep an identical reference. For example, if the binding reads "true"
						// both before and after, orig is restored and a notification goes out only
						// if the enabled status changed.
						if( this.clientsOnSameServer.equals( orig ) )
						{
							this.clientsOnSameServer = orig;
						}

						// A new object survives only when its content differs. Either that or an
						// enabled-status change fires exactly one property change event.
						if( this.clientsOnSameServer != orig || enabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_CLIENTS_ON_SAME_SERVER );
						}
					}
				}
			}
			else if( property == PROP_CLIENT_AUTHENTICATION )
			{
				// Client-authentication gets the same rebuild sequence. A binding change from one
				// SecurityParam text to another leaves the new Value in place and notifies once.
				if( this.clientAuthentication != null || force )
				{
					final Value<SecurityParam> orig = this.clientAuthentication;
					final String val = resource().binding( PROP_CLIENT_AUTHENTICATION ).read();
					this.clientAuthentication =
						new Value<SecurityParam>( this, PROP_CLIENT_AUTHENTICATION, PROP_CLIENT_AUTHENTICATION.encodeKeywords( val ) );
					this.clientAuthentication.init();

					final boolean enabledStatusChanged = refreshPropertyEnabledStatus( PROP_CLIENT_AUTHENTICATION );

					if( orig != null )
					{
						if( this.clientAuthentication.equals( orig ) )
						{
							this.clientAuthentication = orig;
						}

						if( this.clientAuthentication != orig || enabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_CLIENT_AUTHENTICATION );
						}
					}
				}
			}
			else if( property == PROP_CLIENT_CERT_AUTHENTICATION )
			{
				// Client-cert-authentication follows the same sequence. An unforced refresh before
				// the first get does nothing here.
				if( this.clientCertAuthentication != null || force )
				{
					final Value<SecurityParam> orig = this.clientCertAuthentication;
					final String val = resource().binding( PROP_CLIENT_CERT_AUTHENTICATION ).read();
					this.clientCertAuthentication =
						new Value<SecurityParam>( this,
							PROP_CLIENT_CERT_AUTHENTICATION, PROP_CLIENT_CERT_AUTHENTICATION.encodeKeywords( val ) );
					this.clientCertAuthentication.init();

					final boolean enabledStatusChanged = refreshPropertyEnabledStatus( PROP_CLIENT_CERT_AUTHENTICATION );

					if( orig != null )
					{
						if( this.clientCertAuthentication.equals( orig ) )
						{
							this.clientCertAuthentication = orig;
						}

						if( this.clientCertAuthentication != orig || enabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_CLIENT_CERT_AUTHENTICATION );
						}
					}
				}
			}
			else if( property == PROP_CONFIDENTIALITY )
			{
				// Confidentiality follows the same sequence. The setter's unforced refresh after a
				// write lands here with orig non-null, which is how a write reaches listeners.
				if( this.confidentiality != null || force )
				{
					final Value<SecurityParam> orig = this.confidentiality;
					final String val = resource().binding( PROP_CONFIDENTIALITY ).read();
					this.confidentiality =
						new Value<SecurityParam>( this, PROP_CONFIDENTIALITY, PROP_CONFIDENTIALITY.encodeKeywords( val ) );
					this.confidentiality.init();

					final boolean enabledStatusChanged = refreshPropertyEnabledStatus( PROP_CONFIDENTIALITY );

					if( orig != null )
					{
						if( this.confidentiality.equals( orig ) )
						{
							this.confidentiality = orig;
						}

						if( this.confidentiality != orig || enabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_CONFIDENTIALITY );
						}
					}
				}
			}
			else if( property == PROP_CREATE_AS_PRINCIPAL_NAME )
			{
				// Create-as-principal-name follows the same rebuild, as a String Value with no
				// typed conversion beyond encodeKeywords.
				if( this.createAsPrincipalName != null || force )
				{
					final Value<String> orig = this.createAsPrincipalName;
					final String val = resource().binding( PROP_CREATE_AS_PRINCIPAL_NAME ).read();
					this.createAsPrincipalName =
						new Value<String>( this, PROP_CREATE_AS_PRINCIPAL_NAME, PROP_CREATE_AS_PRINCIPAL_NAME.encodeKeywords( val ) );
					this.createAsPrincipalName.init();

					final boolean enabledStatusChanged = refreshPropertyEnabledStatus( PROP_CREATE_AS_PRINCIPAL_NAME );

					if( orig != null )
					{
						if( this.createAsPrincipalName.equals( orig ) )
						{
							this.createAsPrincipalName = orig;
						}

						if( this.createAsPrincipalName != orig || enabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_CREATE_AS_PRINCIPAL_NAME );
						}
					}
				}
			}
			else if( property == PROP_DISPATCH_POLICY )
			{
				// Dispatch-policy follows the same rebuild. If the binding still holds the same
				// text, listeners are not told.
				if( this.dispatchPolicy != null || force )
				{
					final Value<String> orig = this.dispatchPolicy;
					final String val = resource().binding( PROP_DISPATCH_POLICY ).read();
					this.dispatchPolicy =
						new Value<String>( this, PROP_DISPATCH_POLICY, PROP_DISPATCH_POLICY.encodeKeywords( val ) );
					this.dispatchPolicy.init();

					final boolean enabledStatusChanged = refreshPropertyEnabledStatus( PROP_DISPATCH_POLICY );

					if( orig != null )
					{
						if( this.dispatchPolicy.equals( orig ) )
						{
							this.dispatchPolicy = orig;
						}

						if( this.dispatchPolicy != orig || enabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_DISPATCH_POLICY );
						}
					}
				}
			}
			else if( property == PROP_EJB_NAME )
			{
				// Ejb-name follows the same rebuild. A first forced call only creates the Value
				// and stays silent.
				if( this.ejbName != null || force )
				{
					final Value<String> orig = this.ejbName;
					final String val = resource().binding( PROP_EJB_NAME ).read();
					this.ejbName =
						new Value<String>( this, PROP_EJB_NAME, PROP_EJB_NAME.encodeKeywords( val ) );
					this.ejbName.init();

					final boolean enabledStatusChanged = refreshPropertyEnabledStatus( PROP_EJB_NAME );

					if( orig != null )
					{
						if( this.ejbName.equals( orig ) )
						{
							this.ejbName = orig;
						}

						if( this.ejbName != orig || enabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_EJB_NAME );
						}
					}
				}
			}
			else if( property == PROP_EJB_REFERENCE_DESCRIPTIONS )
			{
				// For lists, creation and refresh are separate paths: a missing list is created
				// only when forced, and an existing one is refreshed in place, never replaced.
				if( this.ejbReferenceDescriptions == null )
				{
					if( force )
					{
						this.ejbReferenceDescriptions = new ModelElementList<IEjbJarEjbReferenceDescription>( this, PROP_EJB_REFERENCE_DESCRIPTIONS );
						// The binding for this property must be a ListBindingImpl, or this cast
						// throws ClassCastException before the list is initialized.
						ListBindingImpl binding = (ListBindingImpl) resource().binding( PROP_EJB_REFERENCE_DESCRIPTIONS );
						this.ejbReferenceDescriptions.init( binding );
						// Enabled status is computed at creation, but its result is ignored, so
						// creating the list never notifies listeners.
						refreshPropertyEnabledStatus( PROP_EJB_REFERENCE_DESCRIPTIONS );
					}
				}
				else
				{
					// Enabled status is checked before the list refresh, so both outcomes are
					// known before deciding on an extra event.
					final boolean enabledStatusChanged = refreshPropertyEnabledStatus( PROP_EJB_REFERENCE_DESCRIPTIONS );
					final boolean notified = this.ejbReferenceDescriptions.refresh();

					// The list's refresh reports whether it already notified. An extra event is
					// sent only when it did not and the enabled status changed, so listeners never
					// receive two events for one refresh.
					if( ! notified && enabledStatusChanged )
					{
						notifyPropertyChangeListeners( PROP_EJB_REFERENCE_DESCRIPTIONS );
					}
				}
			}
			else if( property == PROP_ENABLE_CALL_BY_REFERENCE )
			{
				// Enable-call-by-reference follows the same rebuild sequence as the other Boolean
				// values.
				if( this.enableCallByReference != null || force )
				{
					final Value<Boolean> orig = this.enableCallByReference;
					final String val = resource().binding( PROP_ENABLE_CALL_BY_REFERENCE ).read();
					this.enableCallByReference =
						new Value<Boolean>( this, PROP_ENABLE_CALL_BY_REFERENCE, PROP_ENABLE_CALL_BY_REFERENCE.encodeKeywords( val ) );
					this.enableCallByReference.init();

					final boolean enabledStatusChanged = refreshPropertyEnabledStatus( PROP_ENABLE_CALL_BY_REFERENCE );

					if( orig != null )
					{
						if( this.enableCallByReference.equals( orig ) )
						{
							this.enableCallByReference = orig;
						}

						if( this.enableCallByReference != orig || enabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_ENABLE_CALL_BY_REFERENCE );
						}
					}
				}
			}
			else if( property == PROP_IDENTITY_ASSERTION )
			{
				// Identity-assertion follows the same rebuild. Equal content keeps the earlier
				// SecurityParam Value object.
				if( this.identityAssertion != null || force )
				{
					final Value<SecurityParam> orig = this.identityAssertion;
					final String val = resource().binding( PROP_IDENTITY_ASSERTION ).read();
					this.identityAssertion =
						new Value<SecurityParam>( this, PROP_IDENTITY_ASSERTION, PROP_IDENTITY_ASSERTION.encodeKeywords( val ) );
					this.identityAssertion.init();

					final boolean enabledStatusChanged = refreshPropertyEnabledStatus( PROP_IDENTITY_ASSERTION );

					if( orig != null )
					{
						if( this.identityAssertion.equals( orig ) )
						{
							this.identityAssertion = orig;
						}

						if( this.identityAssertion != orig || enabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_IDENTITY_ASSERTION );
						}
					}
				}
			}
			else if( property == PROP_IDLE_TIMEOUT_SECONDS )
			{
				// Idle-timeout-seconds follows the same rebuild. Equality is decided by
				// Value.equals, not by comparing parsed Integers here.
				if( this.idleTimeoutSeconds != null || force )
				{
					final Value<Integer> orig = this.idleTimeoutSeconds;
					final String val = resource().binding( PROP_IDLE_TIMEOUT_SECONDS ).read();
					this.idleTimeoutSeconds =
						new Value<Integer>( this, PROP_IDLE_TIMEOUT_SECONDS, PROP_IDLE_TIMEOUT_SECONDS.encodeKeywords( val ) );
					this.idleTimeoutSeconds.init();

					final boolean enabledStatusChanged = refreshPropertyEnabledStatus( PROP_IDLE_TIMEOUT_SECONDS );

					if( orig != null )
					{
						if( this.idleTimeoutSeconds.equals( orig ) )
						{
							this.idleTimeoutSeconds = orig;
						}

						if( this.idleTimeoutSeconds != orig || enabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_IDLE_TIMEOUT_SECONDS );
						}
					}
				}
			}
			else if( property == PROP_INITIAL_BEANS_IN_FREE_POOL )
			{
				// Initial-beans-in-free-pool follows the same rebuild sequence.
				if( this.initialBeansInFreePool != null || force )
				{
					final Value<Integer> orig = this.initialBeansInFreePool;
					final String val = resource().binding( PROP_INITIAL_BEANS_IN_FREE_POOL ).read();
					this.initialBeansInFreePool =
						new Value<Integer>(
							this, PROP_INITIAL_BEANS_IN_FREE_POOL, PROP_INITIAL_BEANS_IN_FREE_POOL.encodeKeywords( val ) );
					this.initialBeansInFreePool.init();

					final boolean enabledStatusChanged = refreshPropertyEnabledStatus( PROP_INITIAL_BEANS_IN_FREE_POOL );

					if( orig != null )
					{
						if( this.initialBeansInFreePool.equals( orig ) )
						{
							this.initialBeansInFreePool = orig;
						}

						if( this.initialBeansInFreePool != orig || enabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_INITIAL_BEANS_IN_FREE_POOL );
						}
					}
				}
			}
			else if( property == PROP_INTEGRITY )
			{
				// Integrity follows the same rebuild sequence.
				if( this.integrity != null || force )
				{
					final Value<SecurityParam> orig = this.integrity;
					final String val = resource().binding( PROP_INTEGRITY ).read();
					this.integrity =
						new Value<SecurityParam>( this, PROP_INTEGRITY, PROP_INTEGRITY.encodeKeywords( val ) );
					this.integrity.init();

					final boolean enabledStatusChanged = refreshPropertyEnabledStatus( PROP_INTEGRITY );

					if( orig != null )
					{
						if( this.integrity.equals( orig ) )
						{
							this.integrity = orig;
						}

						if( this.integrity != orig || enabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_INTEGRITY );
						}
					}
				}
			}
			else if( property == PROP_JNDI_NAME )
			{
				// Jndi-name follows the same rebuild. Changing local-jndi-name does not pass
				// through this branch.
				if( this.jndiName != null || force )
				{
					final Value<String> orig = this.jndiName;
					final String val = resource().binding( PROP_JNDI_NAME ).read();
					this.jndiName =
						new Value<String>( this, PROP_JNDI_NAME, PROP_JNDI_NAME.encodeKeywords( val ) );
					this.jndiName.init();

					final boolean enabledStatusChanged = refreshPropertyEnabledStatus( PROP_JNDI_NAME );

					if( orig != null )
					{
						if( this.jndiName.equals( orig ) )
						{
							this.jndiName = orig;
						}

						if( this.jndiName != orig || enabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_JNDI_NAME );
						}
					}
				}
			}
			else if( property == PROP_LOCAL_JNDI_NAME )
			{
				// Local-jndi-name follows the same rebuild sequence.
				if( this.localJndiName != null || force )
				{
					final Value<String> orig = this.localJndiName;
					final String val = resource().binding( PROP_LOCAL_JNDI_NAME ).read();
					this.localJndiName =
						new Value<String>( this, PROP_LOCAL_JNDI_NAME, PROP_LOCAL_JNDI_NAME.encodeKeywords( val ) );
					this.localJndiName.init();

					final boolean enabledStatusChanged = refreshPropertyEnabledStatus( PROP_LOCAL_JNDI_NAME );

					if( orig != null )
					{
						if( this.localJndiName.equals( orig ) )
						{
							this.localJndiName = orig;
						}

						if( this.localJndiName != orig || enabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_LOCAL_JNDI_NAME );
						}
					}
				}
			}
			else if( property == PROP_MAX_BEANS_IN_FREE_POOL )
			{
				// Max-beans-in-free-pool follows the same rebuild sequence.
				if( this.maxBeansInFreePool != null || force )
				{
					final Value<Integer> orig = this.maxBeansInFreePool;
					final String val = resource().binding( PROP_MAX_BEANS_IN_FREE_POOL ).read();
					this.maxBeansInFreePool =
						new Value<Integer>( this, PROP_MAX_BEANS_IN_FREE_POOL, PROP_MAX_BEANS_IN_FREE_POOL.encodeKeywords( val ) );
					this.maxBeansInFreePool.init();

					final boolean enabledStatusChanged = refreshPropertyEnabledStatus( PROP_MAX_BEANS_IN_FREE_POOL );

					if( orig != null )
					{
						if( this.maxBeansInFreePool.equals( orig ) )
						{
							this.maxBeansInFreePool = orig;
						}

						if( this.maxBeansInFreePool != orig || enabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_MAX_BEANS_IN_FREE_POOL );
						}
					}
				}
			}
			else if( property == PROP_NETWORK_ACCESS_POINT )
			{
				// Network-access-point follows the same rebuild sequence.
				if( this.networkAccessPoint != null || force )
				{
					final Value<String> orig = this.networkAccessPoint;
					final String val = resource().binding( PROP_NETWORK_ACCESS_POINT ).read();
					this.networkAccessPoint =
						new Value<String>( this, PROP_NETWORK_ACCESS_POINT, PROP_NETWORK_ACCESS_POINT.encodeKeywords( val ) );
					this.networkAccessPoint.init();

					final boolean enabledStatusChanged = refreshPropertyEnabledStatus( PROP_NETWORK_ACCESS_POINT );

					if( orig != null )
					{
						if( this.networkAccessPoint.equals( orig ) )
						{
							this.networkAccessPoint = orig;
						}

						if( this.networkAccessPoint != orig || enabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_NETWORK_ACCESS_POINT );
						}
					}
				}
			}
			else if( property == PROP_PASSIVATE_AS_PRINCIPAL_NAME )
			{
				// Passivate-as-principal-name follows the same rebuild sequence.
				if( this.passivateAsPrincipalName != null || force )
				{
					final Value<String> orig = this.passivateAsPrincipalName;
					final String val = resource().binding( PROP_PASSIVATE_AS_PRINCIPAL_NAME ).read();
					this.passivateAsPrincipalName =
						new Value<String>( this, PROP_PASSIVATE_AS_PRINCIPAL_NAME, PROP_PASSIVATE_AS_PRINCIPAL_NAME.encodeKeywords( val ) );
					this.passivateAsPrincipalName.init();

					final boolean enabledStatusChanged = refreshPropertyEnabledStatus( PROP_PASSIVATE_AS_PRINCIPAL_NAME );

					if( orig != null )
					{
						if( this.passivateAsPrincipalName.equals( orig ) )
						{
							this.passivateAsPrincipalName = orig;
						}

						if( this.passivateAsPrincipalName != orig || enabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_PASSIVATE_AS_PRINCIPAL_NAME );
						}
					}
				}
			}
			else if( property == PROP_PERSISTENT_STORE_LOGICAL_NAME )
			{
				// Persistent-store-logical-name follows the same rebuild sequence.
				if( this.persistentStoreLogicalName != null || force )
				{
					final Value<String> orig = this.persistentStoreLogicalName;
					final String val = resource().binding( PROP_PERSISTENT_STORE_LOGICAL_NAME ).read();
					this.persistentStoreLogicalName =
						new Value<String>( this,
							PROP_PERSISTENT_STORE_LOGICAL_NAME, PROP_PERSISTENT_STORE_LOGICAL_NAME.encodeKeywords( val ) );
					this.persistentStoreLogicalName.init();

					final boolean enabledStatusChanged = refreshPropertyEnabledStatus( PROP_PERSISTENT_STORE_LOGICAL_NAME );

					if( orig != null )
					{
						if( this.persistentStoreLogicalName.equals( orig ) )
						{
							this.persistentStoreLogicalName = orig;
						}

						if( this.persistentStoreLogicalName != orig || enabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_PERSISTENT_STORE_LOGICAL_NAME );
						}
					}
				}
			}
			else if( property == PROP_REMOTE_CLIENT_TIMEOUT )
			{
				// Remote-client-timeout follows the same rebuild sequence.
				if( this.remoteClientTimeout != null || force )
				{
					final Value<Integer> orig = this.remoteClientTimeout;
					final String val = resource().binding( PROP_REMOTE_CLIENT_TIMEOUT ).read();
					this.remoteClientTimeout =
						new Value<Integer>( this, PROP_REMOTE_CLIENT_TIMEOUT, PROP_REMOTE_CLIENT_TIMEOUT.encodeKeywords( val ) );
					this.remoteClientTimeout.init();

					final boolean enabledStatusChanged = refreshPropertyEnabledStatus( PROP_REMOTE_CLIENT_TIMEOUT );

					if( orig != null )
					{
						if( this.remoteClientTimeout.equals( orig ) )
						{
							this.remoteClientTimeout = orig;
						}

						if( this.remoteClientTimeout != orig || enabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_REMOTE_CLIENT_TIMEOUT );
						}
					}
				}
			}
			else if( property == PROP_REMOVE_AS_PRINCIPAL_NAME )
			{
				// Remove-as-principal-name follows the same rebuild sequence.
				if( this.removeAsPrincipalName != null || force )
				{
					final Value<String> orig = this.removeAsPrincipalName;
					final String val = resource().binding( PROP_REMOVE_AS_PRINCIPAL_NAME ).read();
					this.removeAsPrincipalName =
						new Value<String>( this, PROP_REMOVE_AS_PRINCIPAL_NAME, PROP_REMOVE_AS_PRINCIPAL_NAME.encodeKeywords( val ) );
					this.removeAsPrincipalName.init();

					final boolean enabledStatusChanged = refreshPropertyEnabledStatus( PROP_REMOVE_AS_PRINCIPAL_NAME );

					if( orig != null )
					{
						if( this.removeAsPrincipalName.equals( orig ) )
						{
							this.removeAsPrincipalName = orig;
						}

						if( this.removeAsPrincipalName != orig || enabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_REMOVE_AS_PRINCIPAL_NAME );
						}
					}
				}
			}
			else if( property == PROP_RESOURCE_ENV_REFERENCES )
			{
				// Resource-env references use the list path: created on force, later refreshed in
				// place with at most one notification.
				if( this.resourceEnvReferences == null )
				{
					if( force )
					{
						this.resourceEnvReferences = new ModelElementList<IEjbJarResourceEnvReferenceDescription>( this, PROP_RESOURCE_ENV_REFERENCES );
						// As with the other lists, a binding that is not a ListBindingImpl makes
						// this cast throw ClassCastException.
						ListBindingImpl binding = (ListBindingImpl) resource().binding( PROP_RESOURCE_ENV_REFERENCES );
						this.resourceEnvReferences.init( binding );
						refreshPropertyEnabledStatus( PROP_RESOURCE_ENV_REFERENCES );
					}
				}
				else
				{
					// Enabled status first, then list refresh, then one extra event only if the
					// list stayed silent and the status changed.
					final boolean enabledStatusChanged = refreshPropertyEnabledStatus( PROP_RESOURCE_ENV_REFERENCES );
					final boolean notified = this.resourceEnvReferences.refresh();

					if( ! notified && enabledStatusChanged )
					{
						notifyPropertyChangeListeners( PROP_RESOURCE_ENV_REFERENCES );
					}
				}
			}
			else if( property == PROP_RESOURCE_REFERENCES )
			{
				// Resource references use the same list path as the other lists.
				if( this.resourceReferences == null )
				{
					if( force )
					{
						this.resourceReferences = new ModelElementList<IEjbJarResourceReferenceDescription>( this, PROP_RESOURCE_REFERENCES );
						ListBindingImpl binding = (ListBindingImpl) resource().binding( PROP_RESOURCE_REFERENCES );
						this.resourceReferences.init( binding );
						refreshPropertyEnabledStatus( PROP_RESOURCE_REFERENCES );
					}
				}
				else
				{
					final boolean enabledStatusChanged = refreshPropertyEnabledStatus( PROP_RESOURCE_REFERENCES );
					// The boolean returned by refresh here is what prevents a duplicate event when
					// the list already notified.
					final boolean notified = this.resourceReferences.refresh();

					if( ! notified && enabledStatusChanged )
					{
						notifyPropertyChangeListeners( PROP_RESOURCE_REFERENCES );
					}
				}
			}
			else if( property == PROP_RUN_AS_PRINCIPAL_NAME )
			{
				// Run-as-principal-name follows the same rebuild sequence.
				if( this.runAsPrincipalName != null || force )
				{
					final Value<String> orig = this.runAsPrincipalName;
					final String val = resource().binding( PROP_RUN_AS_PRINCIPAL_NAME ).read();
					this.runAsPrincipalName =
						new Value<String>( this, PROP_RUN_AS_PRINCIPAL_NAME, PROP_RUN_AS_PRINCIPAL_NAME.encodeKeywords( val ) );
					this.runAsPrincipalName.init();

					final boolean enabledStatusChanged = refreshPropertyEnabledStatus( PROP_RUN_AS_PRINCIPAL_NAME );

					if( orig != null )
					{
						if( this.runAsPrincipalName.equals( orig ) )
						{
							this.runAsPrincipalName = orig;
						}

						if( this.runAsPrincipalName != orig || enabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_RUN_AS_PRINCIPAL_NAME );
						}
					}
				}
			}
			else if( property == PROP_SERVICE_REFERENCES )
			{
				// Service references use the same list path, created only when forced.
				if( this.serviceReferences == null )
				{
					if( force )
					{
						this.serviceReferences = new ModelElementList<IEjbJarServiceReference>( this, PROP_SERVICE_REFERENCES );
						ListBindingImpl binding = (ListBindingImpl) resource().binding( PROP_SERVICE_REFERENCES );
						this.serviceReferences.init( binding );
						refreshPropertyEnabledStatus( PROP_SERVICE_REFERENCES );
					}
				}
				else
				{
					final boolean enabledStatusChanged = refreshPropertyEnabledStatus( PROP_SERVICE_REFERENCES );
					final boolean notified = this.serviceReferences.refresh();

					if( ! notified && enabledStatusChanged )
					{
						notifyPropertyChangeListeners( PROP_SERVICE_REFERENCES );
					}
				}
			}
			else if( property == PROP_STATELESS_CLUSTERING )
			{
				// Stateless-clustering uses the handle path, with the same create-on-force and
				// refresh-otherwise rule as the business-interface map.
				if( this.statelessClustering == null )
				{
					if( force )
					{
						this.statelessClustering =
								new ModelElementHandle<IStatelessClustering>( this, PROP_STATELESS_CLUSTERING );
						this.statelessClustering.init();
					}
				}
				else
				{
					this.statelessClustering.refresh();
				}
			}
			else if( property == PROP_STICK_TO_FIRST_SERVER )
			{
				// Stick-to-first-server follows the same rebuild sequence.
				if( this.stickToFirstServer != null || force )
				{
					final Value<Boolean> orig = this.stickToFirstServer;
					final String val = resource().binding( PROP_STICK_TO_FIRST_SERVER ).read();
					this.stickToFirstServer =
						new Value<Boolean>( this, PROP_STICK_TO_FIRST_SERVER, PROP_STICK_TO_FIRST_SERVER.encodeKeywords( val ) );
					this.stickToFirstServer.init();

					final boolean enabledStatusChanged = refreshPropertyEnabledStatus( PROP_STICK_TO_FIRST_SERVER );

					if( orig != null )
					{
						if( this.stickToFirstServer.equals( orig ) )
						{
							this.stickToFirstServer = orig;
						}

						if( this.stickToFirstServer != orig || enabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_STICK_TO_FIRST_SERVER );
						}
					}
				}
			}
			else if( property == PROP_TRANS_TIMEOUT_SECONDS )
			{
				// Trans-timeout-seconds follows the same rebuild sequence. It is the last property
				// this override recognizes; anything else falls through unchanged.
				if( this.transTimeoutSeconds != null || force )
				{
					final Value<Integer> orig = this.transTimeoutSeconds;
					final String val = resource().binding( PROP_TRANS_TIMEOUT_SECONDS ).read();
					this.transTimeoutSeconds =
						new Value<Integer>( this, PROP_TRANS_TIMEOUT_SECONDS, PROP_TRANS_TIMEOUT_SECONDS.encodeKeywords( val ) );
					this.transTimeoutSeconds.init();

					final boolean enabledStatusChanged = refreshPropertyEnabledStatus( PROP_TRANS_TIMEOUT_SECONDS );

					if( orig != null )
					{
						if( this.transTimeoutSeconds.equals( orig ) )
						{
							this.transTimeoutSeconds = orig;
						}

						if( this.transTimeoutSeconds != orig || enabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_TRANS_TIMEOUT_SECONDS );
						}
					}
				}
			}
		}
	}

	/**
	 * Generic read by property: the refined property is matched against each known constant and
	 * answered by the matching getter. That getter both creates the cached object and takes the
	 * lock, since this method does not lock itself.
	 */
	@Override
	public Object read( ModelProperty property )
	{
		property = property.refine( this );

		if( property == PROP_BUSINESS_INTERFACE_JNDI_NAME_MAP )
		{
			// For handle properties, the element is returned rather than the handle, matching what
			// the typed getter gives callers.
			return getBusinessInterfaceJndiNameMap();
		}
		else if( property == PROP_CLIENTS_ON_SAME_SERVER )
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
		else if( property == PROP_IDLE_TIMEOUT_SECONDS )
		{
			return getIdleTimeoutSeconds();
		}
		else if( property == PROP_INITIAL_BEANS_IN_FREE_POOL )
		{
			return getInitialBeansInFreePool();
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
		else if( property == PROP_MAX_BEANS_IN_FREE_POOL )
		{
			return getMaxBeansInFreePool();
		}
		else if( property == PROP_NETWORK_ACCESS_POINT )
		{
			return getNetworkAccessPoint();
		}
		else if( property == PROP_PASSIVATE_AS_PRINCIPAL_NAME )
		{
			return getPassivateAsPrincipalName();
		}
		else if( property == PROP_PERSISTENT_STORE_LOGICAL_NAME )
		{
			return getPersistentStoreLogicalName();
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
		else if( property == PROP_STATELESS_CLUSTERING )
		{
			return getStatelessClustering();
		}
		else if( property == PROP_STICK_TO_FIRST_SERVER )
		{
			return getStickToFirstServer();
		}
		else if( property == PROP_TRANS_TIMEOUT_SECONDS )
		{
			return getTransTimeoutSeconds();
		}

		// Properties not matched above are read by the superclass.
		return super.read( property );
	}

	/**
	 * Generic write for value properties only. Lists and handles have no branch and go to the
	 * superclass, and each matched branch returns at once after delegating to a setter.
	 */
	@Override
	public void write( ValueProperty property, final Object value )
	{
		// The refined property is cast back to ValueProperty so the identity tests below match the
		// value constants.
		property = (ValueProperty) property.refine( this );

		if( property == PROP_CLIENTS_ON_SAME_SERVER )
		{
			// Anything that is not a String, including null, goes to the typed overload. For
			// example, write(PROP, null) calls setClientsOnSameServer((Boolean) null), which
			// becomes null text and clears the property.
			if( ! ( value instanceof String ) )
			{
				setClientsOnSameServer( (Boolean) value );
			}
			else
			{
				// A String goes through the text path, so "" clears the value and other text is
				// decoded before comparison.
				setClientsOnSameServer( (String) value );
			}

			return;
		}
		else if( property == PROP_CLIENT_AUTHENTICATION )
		{
			if( ! ( value instanceof String ) )
			{
				// A non-String value that is not a SecurityParam makes this cast throw
				// ClassCastException before anything is written.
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
			// String-only properties are cast directly. A non-null value of another type throws
			// ClassCastException, while null reaches the text setter and clears the property.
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
		else if( property == PROP_IDLE_TIMEOUT_SECONDS )
		{
			if( ! ( value instanceof String ) )
			{
				// Integer-typed properties accept either an Integer or its text. An Integer is
				// encoded by the serialization service before the usual comparison.
				setIdleTimeoutSeconds( (Integer) value );
			}
			else
			{
				setIdleTimeoutSeconds( (String) value );
			}

			return;
		}
		else if( property == PROP_INITIAL_BEANS_IN_FREE_POOL )
		{
			if( ! ( value instanceof String ) )
			{
				setInitialBeansInFreePool( (Integer) value );
			}
			else
			{
				setInitialBeansInFreePool( (String) value );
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
			// Jndi-name is a string-only property: the same direct cast, where null clears it.
			setJndiName( (String) value );
			return;
		}
		else if( property == PROP_LOCAL_JNDI_NAME )
		{
			setLocalJndiName( (String) value );
			return;
		}
		else if( property == PROP_MAX_BEANS_IN_FREE_POOL )
		{
			if( ! ( value instanceof String ) )
			{
				setMaxBeansInFreePool( (Integer) value );
			}
			else
			{
				setMaxBeansInFreePool( (String) value );
			}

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
		else if( property == PROP_PERSISTENT_STORE_LOGICAL_NAME )
		{
			setPersistentStoreLogicalName( (String) value );
			return;
		}
		else if( property == PROP_REMOTE_CLIENT_TIMEOUT )
		{
			if( ! ( value instanceof String ) )
			{
				// Remote-client-timeout takes the typed Integer path for non-String values, the
				// same way as the other Integer properties.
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
				// Boolean-typed properties accept either a Boolean or its text; null takes the
				// typed branch and clears.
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

		// Any value property not matched above, and any property this class does not override, is
		// written by the superclass.
		super.write( property, value );
	}
}

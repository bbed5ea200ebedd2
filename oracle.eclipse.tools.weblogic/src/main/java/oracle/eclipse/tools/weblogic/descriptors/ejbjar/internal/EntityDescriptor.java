/*
 * Keeps a model element's many settings in step with its backing resource. Each setting is exposed
 * as a lazily built Value, list or element handle and cached in a field. Getters lock on root()
 * and, when their field is null, call refresh(property, true); refreshProperty holds the branch
 * that reads the resource binding and assigns that field. String setters normalize their input,
 * refresh, compare, write to the binding only on a real difference, then refresh again so
 * listeners hear of it. Typed setters encode their argument and delegate to the string setters.
 * read and write route generic properties to these accessors, and unknown properties go to
 * ModelElement.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import oracle.eclipse.tools.weblogic.descriptors.ejbjar.ConcurrencyStrategyParam;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.EntityCachePolicy;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IEjbJarEjbReferenceDescription;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IEjbJarResourceEnvReferenceDescription;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IEjbJarResourceReferenceDescription;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IEjbJarServiceReference;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IEntityClustering;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IEntityDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IPersistence;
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

public final class EntityDescriptor extends ModelElement
        implements IEntityDescriptor
{
    /**
     * Value caches start null and are first assigned by refreshProperty when a forced refresh
     * reaches their branch. After that, each refresh builds a new Value but restores the old
     * instance when the two are equal, so this reference changes only on a real change.
     */
    private Value<Boolean>  cacheBetweenTransactions;
    private Value<Boolean>  clientsOnSameServer;
    private Value<SecurityParam>  clientAuthentication;
    private Value<SecurityParam>  clientCertAuthentication;
    private Value<ConcurrencyStrategyParam>  concurrencyStrategy;
    /**
     * A property of its own, separate from concurrencyStrategy. It has its own PROP constant,
     * refresh branch, getter and setters, and shares only the value type.
     */
    private Value<ConcurrencyStrategyParam>  concurrencyStrategy2;
    private Value<SecurityParam>  confidentiality;
    private Value<String>  createAsPrincipalName;
    private Value<Boolean>  disableReadyInstances;
    private Value<String>  dispatchPolicy;
    private Value<String>  ejbName;
    /**
     * List caches are built once on a forced refresh and bound to a ListBindingImpl from the
     * resource. From then on they are refreshed in place instead of replaced.
     */
    private ModelElementList<IEjbJarEjbReferenceDescription>  ejbReferenceDescriptions;
    private Value<Boolean>  enableCallByReference;
    private Value<Boolean>  enableDynamicQueries;
    private Value<EntityCachePolicy>  entityCache;
    private Value<String>  entityCacheName;
    /**
     * Element handles are created on a forced refresh. The getter returns the handle's element,
     * and isPropertyEnabled asks the handle for its enabled state rather than ModelElement.
     */
    private ModelElementHandle<IEntityClustering>  entityClustering;
    private Value<Integer>  estimatedBeanSize;
    private Value<SecurityParam>  identityAssertion;
    private Value<Integer>  idleTimeoutSeconds;
    /**
     * Independent of idleTimeoutSeconds; each has its own PROP constant and is never rebuilt by
     * the other's branch.
     */
    private Value<Integer>  idleTimeoutSeconds2;
    private Value<Integer>  initialBeansInFreePool;
    private Value<SecurityParam>  integrity;
    private Value<String>  invalidationTargetEjbName;
    private Value<String>  jndiName;
    private Value<String>  localJndiName;
    private Value<Integer>  maxBeansInCache;
    private Value<Integer>  maxBeansInFreePool;
    private Value<Integer>  maxQueriesInCache;
    private Value<String>  networkAccessPoint;
    private Value<String>  passivateAsPrincipalName;
    /**
     * Second element handle, managed like entityClustering in refreshProperty, read and
     * isPropertyEnabled.
     */
    private ModelElementHandle<IPersistence> persistence;
    private Value<String> persistentStoreLogicalName;
    private Value<Integer>  readTimeoutSeconds;
    private Value<Integer> remoteClientTimeout;
    private Value<String> removeAsPrincipalName;
    /**
     * ejbReferenceDescriptions, resourceEnvReferences, resourceReferences and serviceReferences
     * are the four list-valued properties. They have getters but no setters here, and write has no
     * branch for them.
     */
    private ModelElementList<IEjbJarResourceEnvReferenceDescription> resourceEnvReferences;
    private ModelElementList<IEjbJarResourceReferenceDescription>  resourceReferences;
    private Value<String>  runAsPrincipalName;
    private ModelElementList<IEjbJarServiceReference>  serviceReferences;
    private Value<Boolean>  stickToFirstServer;
    private Value<Integer>  transTimeoutSeconds;

    /**
     * Nested form: passes the parent particle and the property under which this element sits to
     * ModelElement, along with TYPE. No field is read from resource until that property is first
     * accessed.
     */
    public EntityDescriptor( final IModelParticle parent, final ModelProperty parentProperty, final Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }

    /**
     * Top-level form with no parent or parent property. Otherwise it behaves the same, since every
     * property is still read lazily from resource.
     */
    public EntityDescriptor( final Resource resource )
    {
        super( TYPE, null, null, resource );
    }

    /**
     * Returns the cached Boolean Value, building it on first use. With the field null, refresh
     * with force true is relied on to assign it; the matching branch of refreshProperty is what
     * reads the binding and assigns the field when forced.
     */
    @Override
    public Value<Boolean> getCacheBetweenTransactions()
    {
        // The null check and the build run under the same lock on root() that the setters and
        // refreshProperty take, so a concurrent setter cannot swap the field between the check and
        // the return.
        synchronized( root() )
        {
            if( this.cacheBetweenTransactions == null )
            {
                // Force must be true here, because refreshProperty's branch skips a property whose
                // field is null unless forced. With false, the field would stay null and this
                // getter would return null.
                refresh( PROP_CACHE_BETWEEN_TRANSACTIONS, true );
            }

            return this.cacheBetweenTransactions;
        }
    }

    /**
     * Writes text for this flag through the resource binding, but only when it differs from what
     * is stored, then re-reads so the cache and listeners catch up. Example: if the stored text
     * already equals the decoded input, the method refreshes, compares equal and returns with no
     * write and no event from the write step.
     */
    @Override
    public void setCacheBetweenTransactions( String value )
    {
        synchronized( root() )
        {
            // Only the exact empty string is mapped to null. A string of spaces is not equal to ""
            // and is passed on unchanged.
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            // Decoding happens before the comparison, so the text compared and the text written
            // are the same string, and equal inputs never cause a write.
            value = PROP_CACHE_BETWEEN_TRANSACTIONS.decodeKeywords( value );

            // This forced refresh makes sure the field exists and matches the resource before
            // comparing. Without it the field could be null on first use, and getText would throw
            // NullPointerException.
            this.refresh( PROP_CACHE_BETWEEN_TRANSACTIONS, true );

            // The write happens only when equal reports that the cached text and the decoded input
            // differ; otherwise the binding is left untouched.
            if( !equal( this.cacheBetweenTransactions.getText( false ), value ) )
            {
                // The change goes to the binding, not to the cached Value, which is rebuilt from
                // the binding right after.
                this.resource().binding( PROP_CACHE_BETWEEN_TRANSACTIONS ).write( value );
                // Force false suffices because the forced refresh above already built the field.
                // refreshProperty re-reads the binding and notifies listeners if the re-read Value
                // differs from the old one.
                this.refresh( PROP_CACHE_BETWEEN_TRANSACTIONS, false );
            }
        }
    }

    /**
     * Encodes a Boolean to text with the property's ValueSerializationService and passes it to the
     * string overload, which does the locking, comparison and write. A null argument skips the
     * service lookup and encoding and arrives there as null.
     */
    @Override
    public void setCacheBetweenTransactions( final Boolean value )
    {
        this.setCacheBetweenTransactions
        (
        	value != null
        		? ( (ValueSerializationService) service( PROP_CACHE_BETWEEN_TRANSACTIONS, ValueSerializationService.class ) ).encode( value )
        		: null
        );
    }

    /**
     * refreshProperty restores the old Value whenever the re-read one is equal. So two results of
     * this getter are the same object unless a refresh in between found a different value.
     */
    @Override
    public Value<Boolean> getClientsOnSameServer()
    {
        synchronized( root() )
        {
            if( this.clientsOnSameServer == null )
            {
                refresh( PROP_CLIENTS_ON_SAME_SERVER, true );
            }

            return this.clientsOnSameServer;
        }
    }
    
    /**
     * Example trace: the stored text differs from the decoded input, so the binding is written.
     * refresh with force false then re-reads it, builds an unequal Value and notifies listeners of
     * PROP_CLIENTS_ON_SAME_SERVER.
     */
    @Override
    public void setClientsOnSameServer( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_CLIENTS_ON_SAME_SERVER.decodeKeywords( value );

            // The lock taken above is held across both refresh calls. refreshProperty synchronizes
            // on root() as well, which works because Java monitors are reentrant for the same
            // thread.
            this.refresh( PROP_CLIENTS_ON_SAME_SERVER, true );

            if( !equal( this.clientsOnSameServer.getText( false ), value ) )
            {
                this.resource().binding( PROP_CLIENTS_ON_SAME_SERVER ).write( value );
                this.refresh( PROP_CLIENTS_ON_SAME_SERVER, false );
            }
        }
    }

    /**
     * The cast narrows what service returns so encode can be called. The encoded text then goes
     * through the same comparison as any caller-supplied string.
     */
    @Override
    public void setClientsOnSameServer
    ( 
    	final Boolean value 
    )
    {
        this.setClientsOnSameServer
        (
        	value != null
        		? ( (ValueSerializationService) service( PROP_CLIENTS_ON_SAME_SERVER, ValueSerializationService.class ) ).encode( value )
        		: null
        );
    }
    
    /**
     * The Value is built from keyword-encoded binding text. This class hands the Value only that
     * text, never a SecurityParam object.
     */
    @Override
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
     * Both setter overloads for this property end here. Every change to client authentication,
     * typed or textual, goes through this one comparison and write.
     */
    @Override
    public void setClientAuthentication( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_CLIENT_AUTHENTICATION.decodeKeywords( value );

            this.refresh( PROP_CLIENT_AUTHENTICATION, true );

            // For client authentication the decision compares text only; the SecurityParam form is
            // never compared directly.
            if( !equal( this.clientAuthentication.getText( false ), value ) )
            {
                this.resource().binding( PROP_CLIENT_AUTHENTICATION ).write( value );
                this.refresh( PROP_CLIENT_AUTHENTICATION, false );
            }
        }
    }

    /**
     * A SecurityParam is turned into text by the serialization service for
     * PROP_CLIENT_AUTHENTICATION. A null argument takes the null path without any service lookup.
     */
    @Override
    public void setClientAuthentication( final SecurityParam value )
    {
        this.setClientAuthentication
        (
        	value != null
        		? ( (ValueSerializationService) service( PROP_CLIENT_AUTHENTICATION, ValueSerializationService.class ) ).encode( value )
        		: null
        );
    }

    /**
     * Has its own field and refresh branch. A refresh of client authentication never rebuilds this
     * one, since refreshProperty handles a single property per call.
     */
    @Override
    public Value<SecurityParam>  getClientCertAuthentication()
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
     * Setting the same text twice writes once: the second call's forced refresh and comparison
     * find the text equal and skip the write.
     */
    @Override
    public void setClientCertAuthentication( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_CLIENT_CERT_AUTHENTICATION.decodeKeywords( value );

            this.refresh( PROP_CLIENT_CERT_AUTHENTICATION, true );

            if( !equal( this.clientCertAuthentication.getText( false ), value ) )
            {
                this.resource().binding( PROP_CLIENT_CERT_AUTHENTICATION ).write( value );
                // The refresh after the write covers only this property, and the certificate
                // setting's enabled status is re-evaluated as part of it.
                this.refresh( PROP_CLIENT_CERT_AUTHENTICATION, false );
            }
        }
    }

    /**
     * Delegates to the string overload, which also covers the empty-string case for text callers.
     * This overload itself only needs to handle null.
     */
    @Override
    public void setClientCertAuthentication( final SecurityParam value )
    {
        this.setClientCertAuthentication
        (
        	value != null
        		? ( (ValueSerializationService) service( PROP_CLIENT_CERT_AUTHENTICATION, ValueSerializationService.class ) ).encode( value )
        		: null
        );
    }
    
    /**
     * After the first build this returns the cached Value without reading the resource. Only a
     * refresh or one of the setters replaces it.
     */
    @Override
    public Value<ConcurrencyStrategyParam> getConcurrencyStrategy()
    {
        synchronized( root() )
        {
            if( this.concurrencyStrategy == null )
            {
                refresh( PROP_CONCURRENCY_STRATEGY, true );
            }

            return this.concurrencyStrategy;
        }
    }

    /**
     * The forced refresh re-reads the binding, so a change made to the resource by other code is
     * picked up before the comparison. The decision to write is therefore made against stored
     * text, not an older cache.
     */
    @Override
    public void setConcurrencyStrategy( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_CONCURRENCY_STRATEGY.decodeKeywords( value );

            // This forced refresh also builds the field when the setter runs before any getter
            // has.
            this.refresh( PROP_CONCURRENCY_STRATEGY, true );

            if( !equal( this.concurrencyStrategy.getText( false ), value ) )
            {
                this.resource().binding( PROP_CONCURRENCY_STRATEGY ).write( value );
                this.refresh( PROP_CONCURRENCY_STRATEGY, false );
            }
        }
    }

    /**
     * The mapping from ConcurrencyStrategyParam to text belongs to the serialization service. This
     * method only chooses between encoding and passing null.
     */
    @Override
    public void setConcurrencyStrategy( final ConcurrencyStrategyParam value )
    {
        this.setConcurrencyStrategy
        (
        	value != null
        		? ( (ValueSerializationService) service( PROP_CONCURRENCY_STRATEGY, ValueSerializationService.class ) ).encode( value )
        		: null
        );
    }

    /**
     * read dispatches here only for PROP_CONCURRENCY_STRATEGY2, and the two strategy getters never
     * share a cached Value.
     */
    @Override
    public Value<ConcurrencyStrategyParam> getConcurrencyStrategy2()
    {
        synchronized( root() )
        {
            if( this.concurrencyStrategy2 == null )
            {
                refresh( PROP_CONCURRENCY_STRATEGY2, true );
            }

            return this.concurrencyStrategy2;
        }
    }

    /**
     * Writes and refreshes only PROP_CONCURRENCY_STRATEGY2, so listeners of the other strategy
     * property are not notified by this call.
     */
    @Override
    public void setConcurrencyStrategy2( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_CONCURRENCY_STRATEGY2.decodeKeywords( value );

            this.refresh( PROP_CONCURRENCY_STRATEGY2, true );

            if( !equal( this.concurrencyStrategy2.getText( false ), value ) )
            {
                this.resource().binding( PROP_CONCURRENCY_STRATEGY2 ).write( value );
                this.refresh( PROP_CONCURRENCY_STRATEGY2, false );
            }
        }
    }

    /**
     * A non-null argument whose encoded text matches the stored text leads to no write, because
     * the string overload compares before writing.
     */
    @Override
    public void setConcurrencyStrategy2( final ConcurrencyStrategyParam value )
    {
        this.setConcurrencyStrategy2
        (
        	value != null
        		? ( (ValueSerializationService) service( PROP_CONCURRENCY_STRATEGY2, ValueSerializationService.class ) ).encode( value )
        		: null
        );
    }

    /**
     * Callers may compare results by identity: the same instance comes back until some refresh
     * finds an unequal Value for PROP_CONFIDENTIALITY.
     */
    @Override
    public Value<SecurityParam>  getConfidentiality()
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
     * The order is normalize, decode, refresh, compare, write, refresh. Moving the write ahead of
     * the first refresh would compare against a field that may be null or out of date.
     */
    @Override
    public void setConfidentiality( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_CONFIDENTIALITY.decodeKeywords( value );

            this.refresh( PROP_CONFIDENTIALITY, true );

            if( !equal( this.confidentiality.getText( false ), value ) )
            {
                this.resource().binding( PROP_CONFIDENTIALITY ).write( value );
                // This refresh is the step that notifies listeners of a confidentiality change
                // made here.
                this.refresh( PROP_CONFIDENTIALITY, false );
            }
        }
    }

    /**
     * write reaches this overload, after casting to SecurityParam, for any non-String object given
     * for PROP_CONFIDENTIALITY.
     */
    @Override
    public void setConfidentiality( final SecurityParam value )
    {
        this.setConfidentiality
        (
        	value != null
        		? ( (ValueSerializationService) service( PROP_CONFIDENTIALITY, ValueSerializationService.class ) ).encode( value )
        		: null
        );
    }

    /**
     * Text-only property: there is no typed setter, and the returned Value carries the
     * keyword-encoded binding text as a String.
     */
    @Override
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
     * write casts every value for this property straight to String, so this is the only setter it
     * has. A non-String value fails that cast before getting here.
     */
    @Override
    public void setCreateAsPrincipalName( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_CREATE_AS_PRINCIPAL_NAME.decodeKeywords( value );

            this.refresh( PROP_CREATE_AS_PRINCIPAL_NAME, true );

            // Example: a stored name equal to the decoded input skips the write, while any
            // difference writes the new text.
            if( !equal( this.createAsPrincipalName.getText( false ), value ) )
            {
                this.resource().binding( PROP_CREATE_AS_PRINCIPAL_NAME ).write( value );
                this.refresh( PROP_CREATE_AS_PRINCIPAL_NAME, false );
            }
        }
    }

    /**
     * The field can be built by this getter, by either setter, or by a forced refresh, and
     * whichever runs first does the resource read.
     */
    @Override
    public Value<Boolean> getDisableReadyInstances()
    {
        synchronized( root() )
        {
            if( this.disableReadyInstances == null )
            {
                refresh( PROP_DISABLE_READY_INSTANCES, true );
            }

            return this.disableReadyInstances;
        }
    }
    
    /**
     * Example: setDisableReadyInstances("") maps to null, is decoded, and reaches the binding only
     * if equal reports a difference from the cached text.
     */
    @Override
    public void setDisableReadyInstances
    ( 
    	String value 
    )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_DISABLE_READY_INSTANCES.decodeKeywords( value );

            this.refresh( PROP_DISABLE_READY_INSTANCES, true );

            if( !equal( this.disableReadyInstances.getText( false ), value ) )
            {
                this.resource().binding( PROP_DISABLE_READY_INSTANCES ).write( value );
                // Re-reading after the write makes the cached flag match what the binding now
                // returns rather than what was passed in.
                this.refresh( PROP_DISABLE_READY_INSTANCES, false );
            }
        }
    }

    /**
     * Boolean.FALSE is encoded like TRUE and written as text; only a null argument takes the null
     * path.
     */
    @Override
    public void setDisableReadyInstances( final Boolean value )
    {
        this.setDisableReadyInstances
        (
        	value != null
        		? ( (ValueSerializationService) service( PROP_DISABLE_READY_INSTANCES, ValueSerializationService.class ) ).encode( value )
        		: null
        );
    }

    /**
     * Once built, this getter never reads the resource itself; a null field is its only trigger
     * for a forced build.
     */
    @Override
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
     * The first refresh also re-evaluates enabled status. It may notify listeners about a change
     * found in the resource before this setter's own write.
     */
    @Override
    public void setDispatchPolicy
    ( 
    	String value 
    )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_DISPATCH_POLICY.decodeKeywords( value );

            // Example: on the first call for this property the field is null, so this forced
            // refresh builds it and, with no old Value to compare, notifies nobody.
            this.refresh( PROP_DISPATCH_POLICY, true );

            if( !equal( this.dispatchPolicy.getText( false ), value ) )
            {
                this.resource().binding( PROP_DISPATCH_POLICY ).write( value );
                this.refresh( PROP_DISPATCH_POLICY, false );
            }
        }
    }
    
    /**
     * The field is replaced on an unequal refresh. A caller holding an earlier result keeps the
     * earlier object, while a fresh call returns the new one.
     */
    @Override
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
     * The write-and-refresh step adds at most one notification for PROP_EJB_NAME per call, and
     * none when no write happens.
     */
    @Override
    public void setEjbName
    ( 
    	String value 
    )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_EJB_NAME.decodeKeywords( value );

            this.refresh( PROP_EJB_NAME, true );

            // The comparison is against the cached Value's text, which the forced refresh just
            // rebuilt from the binding.
            if( !equal( this.ejbName.getText( false ), value ) )
            {
                this.resource().binding( PROP_EJB_NAME ).write( value );
                this.refresh( PROP_EJB_NAME, false );
            }
        }
    }

    /**
     * Returns the live list. The first call creates it and binds it to the resource's
     * ListBindingImpl; later calls return that same list object, which refreshProperty refreshes
     * in place.
     */
    @Override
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
     * Between refreshes the cached Boolean Value is returned as is, without consulting the
     * binding.
     */
    @Override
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
     * Inputs that decode to the same text count as equal here, since both the comparison and the
     * write use the decoded form.
     */
    @Override
    public void setEnableCallByReference
    ( 
    	String value 
    )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_ENABLE_CALL_BY_REFERENCE.decodeKeywords( value );

            this.refresh( PROP_ENABLE_CALL_BY_REFERENCE, true );

            if( !equal( this.enableCallByReference.getText( false ), value ) )
            {
                this.resource().binding( PROP_ENABLE_CALL_BY_REFERENCE ).write( value );
                this.refresh( PROP_ENABLE_CALL_BY_REFERENCE, false );
            }
        }
    }

    /**
     * Each non-null call looks up the serialization service for PROP_ENABLE_CALL_BY_REFERENCE
     * before encoding; nothing is cached between calls.
     */
    @Override
    public void setEnableCallByReference
    ( 
    	final Boolean value 
    )
    {
        this.setEnableCallByReference
        (
        	value != null
        		? ( (ValueSerializationService) service( PROP_ENABLE_CALL_BY_REFERENCE, ValueSerializationService.class ) ).encode( value )
        		: null
        );
    }

    /**
     * Reflects whatever refreshProperty last stored. A change made to the resource elsewhere shows
     * up only after some refresh of PROP_ENABLE_DYNAMIC_QUERIES runs.
     */
    @Override
    public Value<Boolean> getEnableDynamicQueries()
    {
        synchronized( root() )
        {
            if( this.enableDynamicQueries == null )
            {
                refresh( PROP_ENABLE_DYNAMIC_QUERIES, true );
            }

            return this.enableDynamicQueries;
        }
    }

    /**
     * A null argument follows the same path as an empty string: it is decoded, compared, and
     * written only if it differs from the current text.
     */
    @Override
    public void setEnableDynamicQueries
    ( 
    	String value 
    )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_ENABLE_DYNAMIC_QUERIES.decodeKeywords( value );

            this.refresh( PROP_ENABLE_DYNAMIC_QUERIES, true );

            if( !equal( this.enableDynamicQueries.getText( false ), value ) )
            {
                this.resource().binding( PROP_ENABLE_DYNAMIC_QUERIES ).write( value );
                this.refresh( PROP_ENABLE_DYNAMIC_QUERIES, false );
            }
        }
    }

    /**
     * Funnels into the string overload, so locking happens there. This method holds no lock while
     * it looks up and calls the service.
     */
    @Override
    public void setEnableDynamicQueries( final Boolean value )
    {
        this.setEnableDynamicQueries
        (
        	value != null
        		? ( (ValueSerializationService) service( PROP_ENABLE_DYNAMIC_QUERIES, ValueSerializationService.class ) ).encode( value )
        		: null
        );
    }

    /**
     * The Value is typed EntityCachePolicy but built from text; refreshProperty never hands it a
     * policy object.
     */
    @Override
    public Value<EntityCachePolicy> getEntityCache()
    {
        synchronized( root() )
        {
            if( this.entityCache == null )
            {
                refresh( PROP_ENTITY_CACHE, true );
            }

            return this.entityCache;
        }
    }

    /**
     * Example: setEntityCache(" ") keeps the single space, since only the exact empty string
     * becomes null. The space is then decoded and written if it differs from the stored text.
     */
    @Override
    public void setEntityCache
    ( 
    	String value 
    )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_ENTITY_CACHE.decodeKeywords( value );

            this.refresh( PROP_ENTITY_CACHE, true );

            // Example: cached text equal to the decoded input leaves the policy unwritten and
            // unannounced from this step.
            if( !equal( this.entityCache.getText( false ), value ) )
            {
                this.resource().binding( PROP_ENTITY_CACHE ).write( value );
                this.refresh( PROP_ENTITY_CACHE, false );
            }
        }
    }

    /**
     * write uses this overload for any non-String object given for PROP_ENTITY_CACHE. An object
     * that is not an EntityCachePolicy fails the cast in write first.
     */
    @Override
    public void setEntityCache
    ( 
    	final EntityCachePolicy value 
    )
    {
        this.setEntityCache
        (
        	value != null
        		? ( (ValueSerializationService) service( PROP_ENTITY_CACHE, ValueSerializationService.class ) ).encode( value )
        		: null
        );
    }

    /**
     * A separate property from the entity cache policy, with its own field, refresh branch and
     * listeners.
     */
    @Override
    public Value<String> getEntityCacheName()
    {
        synchronized( root() )
        {
            if( this.entityCacheName == null )
            {
                refresh( PROP_ENTITY_CACHE_NAME, true );
            }

            return this.entityCacheName;
        }
    }

    /**
     * Empty input becomes null before decoding, so "" and null lead to the same comparison and, if
     * different from the stored text, the same write.
     */
    @Override
    public void setEntityCacheName
    ( 
    	String value 
    )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_ENTITY_CACHE_NAME.decodeKeywords( value );

            this.refresh( PROP_ENTITY_CACHE_NAME, true );

            if( !equal( this.entityCacheName.getText( false ), value ) )
            {
                this.resource().binding( PROP_ENTITY_CACHE_NAME ).write( value );
                // The follow-up refresh is what publishes the new name; without it the cache would
                // keep the pre-write Value until another refresh.
                this.refresh( PROP_ENTITY_CACHE_NAME, false );
            }
        }
    }

    /**
     * Returns handle.element(), not the handle. The handle itself stays cached and is refreshed in
     * place by refreshProperty, so repeated calls reuse it.
     */
    @Override
    public IEntityClustering getEntityClustering()
    {
        synchronized( root() )
        {
            if( this.entityClustering == null )
            {
                refresh( PROP_ENTITY_CLUSTERING, true );
            }

            return this.entityClustering.element();
        }
    }

    /**
     * Integer-typed Value built from binding text; no parsing happens in this class.
     */
    @Override
    public Value<Integer> getEstimatedBeanSize()
    {
        synchronized( root() )
        {
            if( this.estimatedBeanSize == null )
            {
                refresh( PROP_ESTIMATED_BEAN_SIZE, true );
            }

            return this.estimatedBeanSize;
        }
    }

    /**
     * No range check happens here: any text, such as a negative number, is decoded, compared and
     * written as given.
     */
    @Override
    public void setEstimatedBeanSize
    ( 
    	String value 
    )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_ESTIMATED_BEAN_SIZE.decodeKeywords( value );

            this.refresh( PROP_ESTIMATED_BEAN_SIZE, true );

            if( !equal( this.estimatedBeanSize.getText( false ), value ) )
            {
                // The binding receives the decoded text as a String, never an Integer.
                this.resource().binding( PROP_ESTIMATED_BEAN_SIZE ).write( value );
                this.refresh( PROP_ESTIMATED_BEAN_SIZE, false );
            }
        }
    }

    /**
     * Example: setEstimatedBeanSize(Integer.valueOf(0)) encodes zero and writes it if the stored
     * text differs. Zero is a value like any other; only null takes the null path.
     */
    @Override
    public void setEstimatedBeanSize( final Integer value )
    {
        this.setEstimatedBeanSize
        (
        	value != null
        		? ( (ValueSerializationService) service( PROP_ESTIMATED_BEAN_SIZE, ValueSerializationService.class ) ).encode( value )
        		: null
        );
    }

    /**
     * Built lazily like the other SecurityParam settings, but with its own cache and refresh
     * branch; refreshing client authentication does not affect it.
     */
    @Override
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
     * Both refresh calls name PROP_IDENTITY_ASSERTION, so only this property's enabled status and
     * listeners are touched.
     */
    @Override
    public void setIdentityAssertion
    ( 
    	String value 
    )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_IDENTITY_ASSERTION.decodeKeywords( value );

            this.refresh( PROP_IDENTITY_ASSERTION, true );

            if( !equal( this.identityAssertion.getText( false ), value ) )
            {
                this.resource().binding( PROP_IDENTITY_ASSERTION ).write( value );
                this.refresh( PROP_IDENTITY_ASSERTION, false );
            }
        }
    }

    /**
     * write sends every non-String object for this property here after a SecurityParam cast; null
     * arrives as a null SecurityParam.
     */
    @Override
    public void setIdentityAssertion
    ( 
    	final SecurityParam value 
    )
    {
        this.setIdentityAssertion
        (
        	value != null
        		? ( (ValueSerializationService) service( PROP_IDENTITY_ASSERTION, ValueSerializationService.class ) ).encode( value )
        		: null
        );
    }
    
    /**
     * Returns the cached Integer Value. The first build notifies nobody, since there is no old
     * Value to compare against.
     */
    @Override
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
     * A value already equal to the stored one causes no write. The forced refresh still runs and
     * can notify if enabled status changed.
     */
    @Override
    public void setIdleTimeoutSeconds
    ( 
    	String value 
    )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_IDLE_TIMEOUT_SECONDS.decodeKeywords( value );

            this.refresh( PROP_IDLE_TIMEOUT_SECONDS, true );

            if( !equal( this.idleTimeoutSeconds.getText( false ), value ) )
            {
                // Writing null here hands null to the binding; what the resource does with it is
                // up to the binding.
                this.resource().binding( PROP_IDLE_TIMEOUT_SECONDS ).write( value );
                this.refresh( PROP_IDLE_TIMEOUT_SECONDS, false );
            }
        }
    }

    /**
     * Integer.valueOf(-1) is encoded and written like any other number; there is no bounds check
     * between this overload and the binding.
     */
    @Override
    public void setIdleTimeoutSeconds
    ( 
    	final Integer value 
    )
    {
        this.setIdleTimeoutSeconds
        (
        	value != null
        		? ( (ValueSerializationService) service( PROP_IDLE_TIMEOUT_SECONDS, ValueSerializationService.class ) ).encode( value )
        		: null
        );
    }

    /**
     * Read through PROP_IDLE_TIMEOUT_SECONDS2. Its cache is separate from idleTimeoutSeconds, so
     * one can be built while the other is still null.
     */
    @Override
    public Value<Integer> getIdleTimeoutSeconds2()
    {
        synchronized( root() )
        {
            if( this.idleTimeoutSeconds2 == null )
            {
                refresh( PROP_IDLE_TIMEOUT_SECONDS2, true );
            }

            return this.idleTimeoutSeconds2;
        }
    }

    /**
     * Same guarded write as the other setters, applied to PROP_IDLE_TIMEOUT_SECONDS2 only.
     */
    @Override
    public void setIdleTimeoutSeconds2
    ( 
    	String value 
    )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_IDLE_TIMEOUT_SECONDS2.decodeKeywords( value );

            this.refresh( PROP_IDLE_TIMEOUT_SECONDS2, true );

            if( !equal( this.idleTimeoutSeconds2.getText( false ), value ) )
            {
                this.resource().binding( PROP_IDLE_TIMEOUT_SECONDS2 ).write( value );
                // Only PROP_IDLE_TIMEOUT_SECONDS2 is re-read here; the other idle timeout keeps
                // its cached Value.
                this.refresh( PROP_IDLE_TIMEOUT_SECONDS2, false );
            }
        }
    }

    /**
     * Null reaches the string overload without encoding; a non-null Integer is encoded by the
     * service for PROP_IDLE_TIMEOUT_SECONDS2.
     */
    @Override
    public void setIdleTimeoutSeconds2
    ( 
    	final Integer value 
    )
    {
        this.setIdleTimeoutSeconds2
        (
        	value != null
        		? ( (ValueSerializationService) service( PROP_IDLE_TIMEOUT_SECONDS2, ValueSerializationService.class ) ).encode( value )
        		: null
        );
    }

    /**
     * Forced build on first use under the root lock. Once built, the field is never set back to
     * null by this class.
     */
    @Override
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
     * The cached field is non-null after the first forced refresh. That is what lets the later
     * refresh with force false re-read instead of skipping.
     */
    @Override
    public void setInitialBeansInFreePool
    ( 
    	String value 
    )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_INITIAL_BEANS_IN_FREE_POOL.decodeKeywords( value );

            this.refresh( PROP_INITIAL_BEANS_IN_FREE_POOL, true );

            if( !equal( this.initialBeansInFreePool.getText( false ), value ) )
            {
                // Until the refresh that follows, the field still holds the pre-write Value.
                this.resource().binding( PROP_INITIAL_BEANS_IN_FREE_POOL ).write( value );
                this.refresh( PROP_INITIAL_BEANS_IN_FREE_POOL, false );
            }
        }
    }

    /**
     * Encoded through the serialization service; the Integer is not range-checked or compared with
     * maxBeansInFreePool here.
     */
    @Override
    public void setInitialBeansInFreePool
    ( 
    	final Integer value 
    )
    {
        this.setInitialBeansInFreePool
        (
        	value != null
        		? ( (ValueSerializationService) service( PROP_INITIAL_BEANS_IN_FREE_POOL, ValueSerializationService.class ) ).encode( value )
        		: null
        );
    }

    /**
     * SecurityParam-typed Value built lazily from binding text under the root lock.
     */
    @Override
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
     * If the forced refresh itself finds a changed stored value, listeners may hear of it before
     * the comparison. The write step then adds an event only if a write happens.
     */
    @Override
    public void setIntegrity( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_INTEGRITY.decodeKeywords( value );

            this.refresh( PROP_INTEGRITY, true );

            if( !equal( this.integrity.getText( false ), value ) )
            {
                this.resource().binding( PROP_INTEGRITY ).write( value );
                this.refresh( PROP_INTEGRITY, false );
            }
        }
    }

    /**
     * Null passes straight through; a SecurityParam is encoded by the service looked up for
     * PROP_INTEGRITY.
     */
    @Override
    public void setIntegrity( final SecurityParam value )
    {
        this.setIntegrity
        (
        	value != null
        		? ( (ValueSerializationService) service( PROP_INTEGRITY, ValueSerializationService.class ) ).encode( value )
        		: null
        );
    }
    
    /**
     * Text Value; no validation of its content happens in this class.
     */
    @Override
    public Value<String> getInvalidationTargetEjbName()
    {
        synchronized( root() )
        {
            if( this.invalidationTargetEjbName == null )
            {
                refresh( PROP_INVALIDATION_TARGET_EJB_NAME, true );
            }

            return this.invalidationTargetEjbName;
        }
    }

    /**
     * String-only setter; write casts values for this property to String and calls it directly.
     */
    @Override
    public void setInvalidationTargetEjbName
    ( 
    	String value 
    )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_INVALIDATION_TARGET_EJB_NAME.decodeKeywords( value );

            this.refresh( PROP_INVALIDATION_TARGET_EJB_NAME, true );

            if( !equal( this.invalidationTargetEjbName.getText( false ), value ) )
            {
                this.resource().binding( PROP_INVALIDATION_TARGET_EJB_NAME ).write( value );
                this.refresh( PROP_INVALIDATION_TARGET_EJB_NAME, false );
            }
        }
    }

    /**
     * Lazily built text Value that shares no cache with localJndiName.
     */
    @Override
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
     * Example: calling with the current stored text performs the forced refresh, sees equal text
     * and returns without writing.
     */
    @Override
    public void setJndiName
    ( 
    	String value 
    )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_JNDI_NAME.decodeKeywords( value );

            this.refresh( PROP_JNDI_NAME, true );

            if( !equal( this.jndiName.getText( false ), value ) )
            {
                this.resource().binding( PROP_JNDI_NAME ).write( value );
                // The new JNDI name becomes visible through getJndiName only after this refresh
                // rebuilds the field.
                this.refresh( PROP_JNDI_NAME, false );
            }
        }
    }

    /**
     * Separate text property from jndiName, with its own refresh branch and listeners.
     */
    @Override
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
     * The empty-string check runs before decoding, so decodeKeywords never sees "" from this
     * setter.
     */
    @Override
    public void setLocalJndiName
    ( 
    	String value 
    )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_LOCAL_JNDI_NAME.decodeKeywords( value );

            this.refresh( PROP_LOCAL_JNDI_NAME, true );

            if( !equal( this.localJndiName.getText( false ), value ) )
            {
                this.resource().binding( PROP_LOCAL_JNDI_NAME ).write( value );
                this.refresh( PROP_LOCAL_JNDI_NAME, false );
            }
        }
    }

    /**
     * Cached Integer Value whose identity is preserved across refreshes that re-read an equal
     * value.
     */
    @Override
    public Value<Integer> getMaxBeansInCache()
    {
        synchronized( root() )
        {
            if( this.maxBeansInCache == null )
            {
                refresh( PROP_MAX_BEANS_IN_CACHE, true );
            }

            return this.maxBeansInCache;
        }
    }

    /**
     * Only text differing from the cached text reaches the binding, so repeated saves of the same
     * number cause no resource writes.
     */
    @Override
    public void setMaxBeansInCache
    ( 
    	String value 
    )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_MAX_BEANS_IN_CACHE.decodeKeywords( value );

            this.refresh( PROP_MAX_BEANS_IN_CACHE, true );

            if( !equal( this.maxBeansInCache.getText( false ), value ) )
            {
                // An unchanged cache size never reaches the binding's write.
                this.resource().binding( PROP_MAX_BEANS_IN_CACHE ).write( value );
                this.refresh( PROP_MAX_BEANS_IN_CACHE, false );
            }
        }
    }

    /**
     * Example: setMaxBeansInCache(Integer.valueOf(100)) encodes the number, and the string
     * overload writes it only if the stored text differs.
     */
    @Override
    public void setMaxBeansInCache
    ( 
    	final Integer value 
    )
    {
        this.setMaxBeansInCache
        (
        	value != null
        		? ( (ValueSerializationService) service( PROP_MAX_BEANS_IN_CACHE, ValueSerializationService.class ) ).encode( value )
        		: null
        );
    }

    /**
     * Built on first access. Once built, each refresh of this property rebuilds it from the
     * binding.
     */
    @Override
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
     * Holding the root lock across refresh, compare and write keeps another thread's setter from
     * writing between the comparison and this write.
     */
    @Override
    public void setMaxBeansInFreePool
    ( 
    	String value 
    )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_MAX_BEANS_IN_FREE_POOL.decodeKeywords( value );

            this.refresh( PROP_MAX_BEANS_IN_FREE_POOL, true );

            if( !equal( this.maxBeansInFreePool.getText( false ), value ) )
            {
                this.resource().binding( PROP_MAX_BEANS_IN_FREE_POOL ).write( value );
                this.refresh( PROP_MAX_BEANS_IN_FREE_POOL, false );
            }
        }
    }

    /**
     * No relation to initialBeansInFreePool is checked here; each Integer is encoded and stored on
     * its own.
     */
    @Override
    public void setMaxBeansInFreePool
    ( 
    	final Integer value 
    )
    {
        this.setMaxBeansInFreePool
        (
        	value != null
        		? ( (ValueSerializationService) service( PROP_MAX_BEANS_IN_FREE_POOL, ValueSerializationService.class ) ).encode( value )
        		: null
        );
    }

    /**
     * Lazily built Integer Value, returned as cached until a refresh replaces it.
     */
    @Override
    public Value<Integer> getMaxQueriesInCache()
    {
        synchronized( root() )
        {
            if( this.maxQueriesInCache == null )
            {
                refresh( PROP_MAX_QUERIES_IN_CACHE, true );
            }

            return this.maxQueriesInCache;
        }
    }

    /**
     * Every successful write is followed by a refresh of this property only; no other property is
     * refreshed as a side effect here.
     */
    @Override
    public void setMaxQueriesInCache
    ( 
    	String value 
    )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_MAX_QUERIES_IN_CACHE.decodeKeywords( value );

            this.refresh( PROP_MAX_QUERIES_IN_CACHE, true );

            if( !equal( this.maxQueriesInCache.getText( false ), value ) )
            {
                // Example: when the cached text and the decoded input are the same number string,
                // nothing is written.
                this.resource().binding( PROP_MAX_QUERIES_IN_CACHE ).write( value );
                this.refresh( PROP_MAX_QUERIES_IN_CACHE, false );
            }
        }
    }

    /**
     * Typed overload used by write for non-String objects; anything other than an Integer fails
     * the cast in write.
     */
    @Override
    public void setMaxQueriesInCache
    ( 
   		final Integer value 
    )
    {
        this.setMaxQueriesInCache
        (
        	value != null
        		? ( (ValueSerializationService) service( PROP_MAX_QUERIES_IN_CACHE, ValueSerializationService.class ) ).encode( value )
        		: null
        );
    }

    /**
     * Text Value read lazily from the binding; no typed overload exists.
     */
    @Override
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
     * Null and "" lead to the same null-path comparison. Non-empty text is decoded and written if
     * it differs.
     */
    @Override
    public void setNetworkAccessPoint
    ( 
    	String value 
    )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_NETWORK_ACCESS_POINT.decodeKeywords( value );

            this.refresh( PROP_NETWORK_ACCESS_POINT, true );

            if( !equal( this.networkAccessPoint.getText( false ), value ) )
            {
                this.resource().binding( PROP_NETWORK_ACCESS_POINT ).write( value );
                this.refresh( PROP_NETWORK_ACCESS_POINT, false );
            }
        }
    }

    /**
     * Text Value, one of four principal-name settings, each with its own field and refresh branch.
     */
    @Override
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
     * Uses the same guarded write; changing it does not refresh the other principal-name
     * properties.
     */
    @Override
    public void setPassivateAsPrincipalName
    ( 
    	String value 
    )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_PASSIVATE_AS_PRINCIPAL_NAME.decodeKeywords( value );

            this.refresh( PROP_PASSIVATE_AS_PRINCIPAL_NAME, true );

            if( !equal( this.passivateAsPrincipalName.getText( false ), value ) )
            {
                this.resource().binding( PROP_PASSIVATE_AS_PRINCIPAL_NAME ).write( value );
                this.refresh( PROP_PASSIVATE_AS_PRINCIPAL_NAME, false );
            }
        }
    }

    /**
     * Returns the element held by the persistence handle. The handle is built on the first call,
     * then reused and refreshed in place by refreshProperty.
     */
    @Override
    public IPersistence getPersistence()
    {
        synchronized( root() )
        {
            if( this.persistence == null )
            {
                refresh( PROP_PERSISTENCE, true );
            }

            return this.persistence.element();
        }
    }

    /**
     * Text Value built lazily from this property's binding.
     */
    @Override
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
     * Example: passing the stored text again is a no-op after the forced refresh, while passing
     * new text writes once and refreshes once.
     */
    @Override
    public void setPersistentStoreLogicalName
    ( 
    	String value 
    )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_PERSISTENT_STORE_LOGICAL_NAME.decodeKeywords( value );

            this.refresh( PROP_PERSISTENT_STORE_LOGICAL_NAME, true );

            if( !equal( this.persistentStoreLogicalName.getText( false ), value ) )
            {
                this.resource().binding( PROP_PERSISTENT_STORE_LOGICAL_NAME ).write( value );
                this.refresh( PROP_PERSISTENT_STORE_LOGICAL_NAME, false );
            }
        }
    }

    /**
     * Integer Value cached after first access. It stays the same instance until a refresh finds an
     * unequal value.
     */
    @Override
    public Value<Integer> getReadTimeoutSeconds()
    {
        synchronized( root() )
        {
            if( this.readTimeoutSeconds == null )
            {
                refresh( PROP_READ_TIMEOUT_SECONDS, true );
            }

            return this.readTimeoutSeconds;
        }
    }

    /**
     * Text such as "abc" is not rejected here; nothing in this setter checks that the text is
     * numeric.
     */
    @Override
    public void setReadTimeoutSeconds
    ( 
    	String value 
    )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_READ_TIMEOUT_SECONDS.decodeKeywords( value );

            this.refresh( PROP_READ_TIMEOUT_SECONDS, true );

            if( !equal( this.readTimeoutSeconds.getText( false ), value ) )
            {
                this.resource().binding( PROP_READ_TIMEOUT_SECONDS ).write( value );
                this.refresh( PROP_READ_TIMEOUT_SECONDS, false );
            }
        }
    }

    /**
     * Encodes the Integer through the service for PROP_READ_TIMEOUT_SECONDS; null skips encoding.
     */
    @Override
    public void setReadTimeoutSeconds
    ( 
    	final Integer value 
    )
    {
        this.setReadTimeoutSeconds
        (
        	value != null
        		? ( (ValueSerializationService) service( PROP_READ_TIMEOUT_SECONDS, ValueSerializationService.class ) ).encode( value )
        		: null
        );
    }

    /**
     * Cached Integer Value for this timeout, built on first use under the root lock.
     */
    @Override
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
     * After the write, refresh with force false re-reads this property only and notifies its
     * listeners when the Value changed.
     */
    @Override
    public void setRemoteClientTimeout
    ( 
    	String value 
    )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_REMOTE_CLIENT_TIMEOUT.decodeKeywords( value );

            this.refresh( PROP_REMOTE_CLIENT_TIMEOUT, true );

            if( !equal( this.remoteClientTimeout.getText( false ), value ) )
            {
                this.resource().binding( PROP_REMOTE_CLIENT_TIMEOUT ).write( value );
                this.refresh( PROP_REMOTE_CLIENT_TIMEOUT, false );
            }
        }
    }

    /**
     * Integer.valueOf(0) is encoded and stored, not treated as absent; only null takes the path
     * that sends null to the string overload.
     */
    @Override
    public void setRemoteClientTimeout
    ( 
    	final Integer value 
    )
    {
        this.setRemoteClientTimeout
        (
        	value != null
        		? ( (ValueSerializationService) service( PROP_REMOTE_CLIENT_TIMEOUT, ValueSerializationService.class ) ).encode( value )
        		: null
        );
    }

    /**
     * Text Value for a principal-name setting, built on first access.
     */
    @Override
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
     * The lock is root(), not this element, so any code synchronizing on the same root object is
     * excluded while this setter runs.
     */
    @Override
    public void setRemoveAsPrincipalName
    ( 
    	String value 
    )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_REMOVE_AS_PRINCIPAL_NAME.decodeKeywords( value );

            this.refresh( PROP_REMOVE_AS_PRINCIPAL_NAME, true );

            if( !equal( this.removeAsPrincipalName.getText( false ), value ) )
            {
                this.resource().binding( PROP_REMOVE_AS_PRINCIPAL_NAME ).write( value );
                this.refresh( PROP_REMOVE_AS_PRINCIPAL_NAME, false );
            }
        }
    }

    /**
     * The list is built on the first call and bound to the resource. Callers receive the same list
     * object afterwards and see its contents refreshed in place.
     */
    @Override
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
     * Same lifecycle as the other list getters. The list is never replaced once created, so a
     * caller may keep the reference.
     */
    @Override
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
     * Lazily built text Value; read returns it for PROP_RUN_AS_PRINCIPAL_NAME.
     */
    @Override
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
     * Guarded write for the run-as name. Only the exact empty string is normalized; other
     * whitespace is kept.
     */
    @Override
    public void setRunAsPrincipalName
    ( 
    	String value 
    )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_RUN_AS_PRINCIPAL_NAME.decodeKeywords( value );

            this.refresh( PROP_RUN_AS_PRINCIPAL_NAME, true );

            if( !equal( this.runAsPrincipalName.getText( false ), value ) )
            {
                this.resource().binding( PROP_RUN_AS_PRINCIPAL_NAME ).write( value );
                this.refresh( PROP_RUN_AS_PRINCIPAL_NAME, false );
            }
        }
    }

    /**
     * Returns the live service-reference list. With the field null, the forced refresh is relied
     * on to create and bind it before it is returned.
     */
    @Override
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
     * Boolean Value cached after the first forced build.
     */
    @Override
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
     * Both overloads end here, so the lock, comparison and write apply equally to Boolean and text
     * callers.
     */
    @Override
    public void setStickToFirstServer
    ( 
    	String value 
    )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_STICK_TO_FIRST_SERVER.decodeKeywords( value );

            this.refresh( PROP_STICK_TO_FIRST_SERVER, true );

            if( !equal( this.stickToFirstServer.getText( false ), value ) )
            {
                this.resource().binding( PROP_STICK_TO_FIRST_SERVER ).write( value );
                this.refresh( PROP_STICK_TO_FIRST_SERVER, false );
            }
        }
    }

    /**
     * Boolean.FALSE is a real value and is encoded; passing null is the way to send null to the
     * string overload.
     */
    @Override
    public void setStickToFirstServer
    ( 
    	final Boolean value 
    )
    {
        this.setStickToFirstServer
        (
        	value != null
        		? ( (ValueSerializationService) service( PROP_STICK_TO_FIRST_SERVER, ValueSerializationService.class ) ).encode( value )
        		: null
        );
    }

    /**
     * Integer Value built lazily under the root lock and cached until refreshProperty replaces it.
     */
    @Override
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
     * Example: the stored text differs from the decoded input, so the binding is written. The
     * follow-up refresh notifies listeners of PROP_TRANS_TIMEOUT_SECONDS if the re-read Value
     * changed.
     */
    @Override
    public void setTransTimeoutSeconds
    ( 
    	String value 
    )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_TRANS_TIMEOUT_SECONDS.decodeKeywords( value );

            this.refresh( PROP_TRANS_TIMEOUT_SECONDS, true );

            if( !equal( this.transTimeoutSeconds.getText( false ), value ) )
            {
                // The binding receives the decoded text, and the refresh after it applies
                // encodeKeywords again when rebuilding the Value.
                this.resource().binding( PROP_TRANS_TIMEOUT_SECONDS ).write( value );
                this.refresh( PROP_TRANS_TIMEOUT_SECONDS, false );
            }
        }
    }

    /**
     * Negative or zero Integers are encoded and written without checks; null sends null onward.
     */
    @Override
    public void setTransTimeoutSeconds
    ( 
    	final Integer value 
    )
    {
        this.setTransTimeoutSeconds
        (
        	value != null
        		? ( (ValueSerializationService) service( PROP_TRANS_TIMEOUT_SECONDS, ValueSerializationService.class ) ).encode( value )
        		: null
        );
    }

    /**
     * Answers enabled status for the two element-handle properties from the handle itself,
     * building the handle on demand. Every other property is deferred to ModelElement.
     */
    @Override
    public boolean isPropertyEnabled( final ModelProperty property )
    {
        if( property == PROP_ENTITY_CLUSTERING )
        {
            if( this.entityClustering == null )
            {
                // The forced refresh builds the handle so enabled() can be asked even if
                // getEntityClustering was never called.
                this.refresh( PROP_ENTITY_CLUSTERING, true );
            }

            // The handle's own enabled state is used; refreshPropertyEnabledStatus is not
            // consulted for this property.
            return this.entityClustering.enabled();
        }
        else if( property == PROP_PERSISTENCE )
        {
            if( this.persistence == null )
            {
                // Same on-demand build for the persistence handle.
                this.refresh( PROP_PERSISTENCE, true );
            }

            return this.persistence.enabled();
        }
        else
        {        	
            // Value and list properties, and any other property, take this path.
            return super.isPropertyEnabled( property );
        }
    }

    /**
     * Rebuilds one property's cached field from the resource and tells listeners when what they
     * see has changed. With force false, a property whose field is still null is skipped entirely,
     * so nothing is read or announced for a property nobody has accessed. Value properties get a
     * new Value each time, list properties are refreshed in place, and element handles refresh
     * themselves. A property matching no branch is left alone.
     */
    protected void refreshProperty(ModelProperty property, final boolean force) 
    {
        // Locks the same object as the getters and setters, which already hold this lock when they
        // call refresh; reentrancy lets that nesting proceed.
        synchronized (root()) 
        {
            // Refinement lets the == tests below match this element's PROP constants.
            property = property.refine(this);

            if (property == PROP_CACHE_BETWEEN_TRANSACTIONS) 
            {
                // Runs when the field was already built or the caller forced it. With neither, the
                // property stays unbuilt and silent.
                if (this.cacheBetweenTransactions != null || force) 
                {
                    // Kept both to detect a change and to be restored if the new Value turns out
                    // equal.
                    final Value<Boolean> oldValue = this.cacheBetweenTransactions;
                    // Raw text comes straight from the resource binding on every rebuild; no
                    // earlier text is reused.
                    final String val = resource().binding(PROP_CACHE_BETWEEN_TRANSACTIONS).read();
                    // Setters apply decodeKeywords before writing; this read applies
                    // encodeKeywords before wrapping the text in a Value.
                    this.cacheBetweenTransactions = new Value<Boolean>(this, PROP_CACHE_BETWEEN_TRANSACTIONS, PROP_CACHE_BETWEEN_TRANSACTIONS.encodeKeywords(val));
                    // init runs before the new Value is compared with the old one or seen by
                    // listeners.
                    this.cacheBetweenTransactions.init();

                    // Enabled status is re-evaluated on every rebuild, even when the text is
                    // unchanged, and a change in it can trigger a notification by itself.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_CACHE_BETWEEN_TRANSACTIONS);

                    // On the first build oldValue is null, so no listener is notified; only later
                    // rebuilds can fire events.
                    if (oldValue != null) {
                        // An equal new Value is dropped in favor of the old instance. Getters keep
                        // returning the same object, and the identity test below sees no change.
                        if (this.cacheBetweenTransactions.equals(oldValue)) {
                            this.cacheBetweenTransactions = oldValue;
                        }

                        // Worked cases: equal text with enabled status flipped restores the old
                        // instance but still notifies once. Changed text with status unchanged
                        // notifies because the instances differ. Equal text with status unchanged
                        // notifies nobody.
                        if (this.cacheBetweenTransactions != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_CACHE_BETWEEN_TRANSACTIONS);
                        }
                    }
                }
            }  
            else if (property == PROP_CLIENTS_ON_SAME_SERVER) 
            {
                // A setter's second refresh passes force false and still rebuilds here, because
                // its first, forced refresh left clientsOnSameServer non-null.
                if (this.clientsOnSameServer != null || force) 
                {
                    final Value<Boolean> oldValue = this.clientsOnSameServer;
                    final String val = resource().binding(PROP_CLIENTS_ON_SAME_SERVER).read();
                    this.clientsOnSameServer = new Value<Boolean>(this, PROP_CLIENTS_ON_SAME_SERVER, PROP_CLIENTS_ON_SAME_SERVER.encodeKeywords(val));
                    this.clientsOnSameServer.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_CLIENTS_ON_SAME_SERVER);

                    if (oldValue != null) {
                        if (this.clientsOnSameServer.equals(oldValue)) {
                            this.clientsOnSameServer = oldValue;
                        }

                        if (this.clientsOnSameServer != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_CLIENTS_ON_SAME_SERVER);
                        }
                    }
                }
            }  
            else if (property == PROP_CLIENT_AUTHENTICATION) 
            {
                // The encoded text is wrapped in a Value<SecurityParam>; this branch itself never
                // creates a SecurityParam object.
                if (this.clientAuthentication != null || force) 
                {
                    final Value<SecurityParam> oldValue = this.clientAuthentication;
                    final String val = resource().binding(PROP_CLIENT_AUTHENTICATION).read();
                    this.clientAuthentication = new Value<SecurityParam>(this, PROP_CLIENT_AUTHENTICATION, PROP_CLIENT_AUTHENTICATION.encodeKeywords(val));
                    this.clientAuthentication.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_CLIENT_AUTHENTICATION);

                    if (oldValue != null) {
                        if (this.clientAuthentication.equals(oldValue)) {
                            this.clientAuthentication = oldValue;
                        }

                        if (this.clientAuthentication != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_CLIENT_AUTHENTICATION);
                        }
                    }
                }
            }  
            else if (property == PROP_CLIENT_CERT_AUTHENTICATION) 
            {
                // Example: if certificate authentication was never read and force is false, this
                // branch is skipped, leaving the field null until a getter forces it.
                if (this.clientCertAuthentication != null || force) 
                {
                    final Value<SecurityParam> oldValue = this.clientCertAuthentication;
                    final String val = resource().binding(PROP_CLIENT_CERT_AUTHENTICATION).read();
                    this.clientCertAuthentication = new Value<SecurityParam>(this, PROP_CLIENT_CERT_AUTHENTICATION, PROP_CLIENT_CERT_AUTHENTICATION.encodeKeywords(val));
                    this.clientCertAuthentication.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_CLIENT_CERT_AUTHENTICATION);

                    if (oldValue != null) {
                        if (this.clientCertAuthentication.equals(oldValue)) {
                            this.clientCertAuthentication = oldValue;
                        }

                        if (this.clientCertAuthentication != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_CLIENT_CERT_AUTHENTICATION);
                        }
                    }
                }
            }  
            else if (property == PROP_CONCURRENCY_STRATEGY) 
            {
                // Rebuild for the first concurrency strategy. The second has its own branch below
                // and is not touched by this one.
                if (this.concurrencyStrategy != null || force) 
                {
                    final Value<ConcurrencyStrategyParam> oldValue = this.concurrencyStrategy;
                    final String val = resource().binding(PROP_CONCURRENCY_STRATEGY).read();
                    this.concurrencyStrategy = new Value<ConcurrencyStrategyParam>(this, PROP_CONCURRENCY_STRATEGY, PROP_CONCURRENCY_STRATEGY.encodeKeywords(val));
                    this.concurrencyStrategy.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_CONCURRENCY_STRATEGY);

                    if (oldValue != null) {
                        if (this.concurrencyStrategy.equals(oldValue)) {
                            this.concurrencyStrategy = oldValue;
                        }

                        if (this.concurrencyStrategy != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_CONCURRENCY_STRATEGY);
                        }
                    }
                }
            }  
            else if (property == PROP_CONCURRENCY_STRATEGY2) 
            {
                // Rebuild for PROP_CONCURRENCY_STRATEGY2 alone; only its listeners can be notified
                // from here.
                if (this.concurrencyStrategy2 != null || force) 
                {
                    final Value<ConcurrencyStrategyParam> oldValue = this.concurrencyStrategy2;
                    final String val = resource().binding(PROP_CONCURRENCY_STRATEGY2).read();
                    this.concurrencyStrategy2 = new Value<ConcurrencyStrategyParam>(this, PROP_CONCURRENCY_STRATEGY2, PROP_CONCURRENCY_STRATEGY2.encodeKeywords(val));
                    this.concurrencyStrategy2.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_CONCURRENCY_STRATEGY2);

                    if (oldValue != null) {
                        if (this.concurrencyStrategy2.equals(oldValue)) {
                            this.concurrencyStrategy2 = oldValue;
                        }

                        if (this.concurrencyStrategy2 != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_CONCURRENCY_STRATEGY2);
                        }
                    }
                }
            }  
            else if (property == PROP_CONFIDENTIALITY) 
            {
                // If confidentiality is re-read with equal text, the old Value survives and
                // listeners hear nothing unless enabled status changed.
                if (this.confidentiality != null || force) 
                {
                    final Value<SecurityParam> oldValue = this.confidentiality;
                    final String val = resource().binding(PROP_CONFIDENTIALITY).read();
                    this.confidentiality = new Value<SecurityParam>(this, PROP_CONFIDENTIALITY, PROP_CONFIDENTIALITY.encodeKeywords(val));
                    this.confidentiality.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_CONFIDENTIALITY);

                    if (oldValue != null) {
                        if (this.confidentiality.equals(oldValue)) {
                            this.confidentiality = oldValue;
                        }

                        if (this.confidentiality != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_CONFIDENTIALITY);
                        }
                    }
                }
            }  
            else if (property == PROP_CREATE_AS_PRINCIPAL_NAME) 
            {
                // Text-only property, yet rebuilt the same way as the typed ones: read, encode
                // keywords, wrap, init, compare.
                if (this.createAsPrincipalName != null || force) 
                {
                    final Value<String> oldValue = this.createAsPrincipalName;
                    final String val = resource().binding(PROP_CREATE_AS_PRINCIPAL_NAME).read();
                    this.createAsPrincipalName = new Value<String>(this, PROP_CREATE_AS_PRINCIPAL_NAME, PROP_CREATE_AS_PRINCIPAL_NAME.encodeKeywords(val));
                    this.createAsPrincipalName.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_CREATE_AS_PRINCIPAL_NAME);

                    if (oldValue != null) {
                        if (this.createAsPrincipalName.equals(oldValue)) {
                            this.createAsPrincipalName = oldValue;
                        }

                        if (this.createAsPrincipalName != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_CREATE_AS_PRINCIPAL_NAME);
                        }
                    }
                }
            }
            else if (property == PROP_DISABLE_READY_INSTANCES) 
            {
                // Boolean flag rebuilt from text; an unchanged flag keeps its existing Value
                // instance.
                if (this.disableReadyInstances != null || force) 
                {
                    final Value<Boolean> oldValue = this.disableReadyInstances;
                    final String val = resource().binding(PROP_DISABLE_READY_INSTANCES).read();
                    this.disableReadyInstances = new Value<Boolean>(this, PROP_DISABLE_READY_INSTANCES, PROP_DISABLE_READY_INSTANCES.encodeKeywords(val));
                    this.disableReadyInstances.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_DISABLE_READY_INSTANCES);

                    if (oldValue != null) {
                        if (this.disableReadyInstances.equals(oldValue)) {
                            this.disableReadyInstances = oldValue;
                        }

                        if (this.disableReadyInstances != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_DISABLE_READY_INSTANCES);
                        }
                    }
                }
            }  
            else if (property == PROP_DISPATCH_POLICY) 
            {
                // Each rebuild reads the binding even if nothing changed, so every refresh of a
                // built property costs one resource read.
                if (this.dispatchPolicy != null || force) 
                {
                    final Value<String> oldValue = this.dispatchPolicy;
                    final String val = resource().binding(PROP_DISPATCH_POLICY).read();
                    this.dispatchPolicy = new Value<String>(this, PROP_DISPATCH_POLICY, PROP_DISPATCH_POLICY.encodeKeywords(val));
                    this.dispatchPolicy.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_DISPATCH_POLICY);

                    if (oldValue != null) {
                        if (this.dispatchPolicy.equals(oldValue)) {
                            this.dispatchPolicy = oldValue;
                        }

                        if (this.dispatchPolicy != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_DISPATCH_POLICY);
                        }
                    }
                }
            }  
            else if (property == PROP_EJB_NAME) 
            {
                // A changed EJB name produces a new Value instance, which is what makes later
                // getEjbName calls return a different object.
                if (this.ejbName != null || force) 
                {
                    final Value<String> oldValue = this.ejbName;
                    final String val = resource().binding(PROP_EJB_NAME).read();
                    this.ejbName = new Value<String>(this, PROP_EJB_NAME, PROP_EJB_NAME.encodeKeywords(val));
                    this.ejbName.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_EJB_NAME);

                    if (oldValue != null) {
                        if (this.ejbName.equals(oldValue)) {
                            this.ejbName = oldValue;
                        }

                        if (this.ejbName != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_EJB_NAME);
                        }
                    }
                }
            }  
            else if (property == PROP_EJB_REFERENCE_DESCRIPTIONS) 
            {
                // List properties are created once. With no list and force set, a ModelElementList
                // is made and initialized with this property's ListBindingImpl; with no list and
                // force false, nothing happens.
                if (this.ejbReferenceDescriptions == null) 
                {
                    if (force) {
                        this.ejbReferenceDescriptions = new ModelElementList<IEjbJarEjbReferenceDescription>(this, PROP_EJB_REFERENCE_DESCRIPTIONS);
                        final ListBindingImpl binding = resource().binding(PROP_EJB_REFERENCE_DESCRIPTIONS);
                        this.ejbReferenceDescriptions.init(binding);

                        // The enabled-status result is ignored on creation, matching the Value
                        // branches, which also stay silent on first build.
                        refreshPropertyEnabledStatus(PROP_EJB_REFERENCE_DESCRIPTIONS);
                    }
                } 
                else 
                {
                    // Enabled status is refreshed before the list, so its change flag is ready
                    // whether or not the list reports a change.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_EJB_REFERENCE_DESCRIPTIONS);
                    // The list refreshes its own contents and reports whether it already notified
                    // listeners.
                    final boolean notified = this.ejbReferenceDescriptions.refresh();

                    // Notify only when the list stayed silent but enabled status changed. Example:
                    // contents changed and status flipped yields one event, from the list;
                    // contents equal and status flipped yields one event, from here.
                    if (!notified && propertyEnabledStatusChanged) {
                        notifyPropertyChangeListeners(PROP_EJB_REFERENCE_DESCRIPTIONS);
                    }
                }
            }  
            else if (property == PROP_ENABLE_CALL_BY_REFERENCE) 
            {
                // The order read, wrap, refresh status, compare is the same in every Value branch,
                // so the status flag and the identity test both feed the single notify decision.
                if (this.enableCallByReference != null || force) 
                {
                    final Value<Boolean> oldValue = this.enableCallByReference;
                    final String val = resource().binding(PROP_ENABLE_CALL_BY_REFERENCE).read();
                    this.enableCallByReference = new Value<Boolean>(this, PROP_ENABLE_CALL_BY_REFERENCE, PROP_ENABLE_CALL_BY_REFERENCE.encodeKeywords(val));
                    this.enableCallByReference.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_ENABLE_CALL_BY_REFERENCE);

                    if (oldValue != null) {
                        if (this.enableCallByReference.equals(oldValue)) {
                            this.enableCallByReference = oldValue;
                        }

                        if (this.enableCallByReference != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_ENABLE_CALL_BY_REFERENCE);
                        }
                    }
                }
            }  
            else if (property == PROP_ENABLE_DYNAMIC_QUERIES) 
            {
                // A notification fires at most once per rebuild, even when both the value and the
                // enabled status changed.
                if (this.enableDynamicQueries != null || force) 
                {
                    final Value<Boolean> oldValue = this.enableDynamicQueries;
                    final String val = resource().binding(PROP_ENABLE_DYNAMIC_QUERIES).read();
                    this.enableDynamicQueries = new Value<Boolean>(this, PROP_ENABLE_DYNAMIC_QUERIES, PROP_ENABLE_DYNAMIC_QUERIES.encodeKeywords(val));
                    this.enableDynamicQueries.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_ENABLE_DYNAMIC_QUERIES);

                    if (oldValue != null) {
                        if (this.enableDynamicQueries.equals(oldValue)) {
                            this.enableDynamicQueries = oldValue;
                        }

                        if (this.enableDynamicQueries != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_ENABLE_DYNAMIC_QUERIES);
                        }
                    }
                }
            }
            else if (property == PROP_ENTITY_CACHE) 
            {
                // The Value is typed EntityCachePolicy, but what is read and compared starts as
                // binding text.
                if (this.entityCache != null || force) 
                {
                    final Value<EntityCachePolicy> oldValue = this.entityCache;
                    final String val = resource().binding(PROP_ENTITY_CACHE).read();
                    this.entityCache = new Value<EntityCachePolicy>(this, PROP_ENTITY_CACHE, PROP_ENTITY_CACHE.encodeKeywords(val));
                    this.entityCache.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_ENTITY_CACHE);

                    if (oldValue != null) {
                        if (this.entityCache.equals(oldValue)) {
                            this.entityCache = oldValue;
                        }

                        if (this.entityCache != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_ENTITY_CACHE);
                        }
                    }
                }
            }  
            else if (property == PROP_ENTITY_CACHE_NAME) 
            {
                // Entity cache name rebuild, separate from the cache policy branch above; a change
                // to one never triggers the other's listeners from here.
                if (this.entityCacheName != null || force) 
                {
                    final Value<String> oldValue = this.entityCacheName;
                    final String val = resource().binding(PROP_ENTITY_CACHE_NAME).read();
                    this.entityCacheName = new Value<String>(this, PROP_ENTITY_CACHE_NAME, PROP_ENTITY_CACHE_NAME.encodeKeywords(val));
                    this.entityCacheName.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_ENTITY_CACHE_NAME);

                    if (oldValue != null) {
                        if (this.entityCacheName.equals(oldValue)) {
                            this.entityCacheName = oldValue;
                        }

                        if (this.entityCacheName != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_ENTITY_CACHE_NAME);
                        }
                    }
                }
            } 
            else if (property == PROP_ENTITY_CLUSTERING) 
            {
                // Element handle: created and initialized on a forced first refresh, otherwise
                // refreshed by the handle itself. This branch calls neither
                // refreshPropertyEnabledStatus nor notifyPropertyChangeListeners.
                if (this.entityClustering == null) 
                {
                    if (force) {
                        this.entityClustering = new ModelElementHandle<IEntityClustering>(this, PROP_ENTITY_CLUSTERING);
                        this.entityClustering.init();
                    }
                } else {
                    this.entityClustering.refresh();
                }
            }  
            else if (property == PROP_ESTIMATED_BEAN_SIZE) 
            {
                // No numeric parsing happens in this branch, only keyword encoding of the read
                // text.
                if (this.estimatedBeanSize != null || force) 
                {
                    final Value<Integer> oldValue = this.estimatedBeanSize;
                    final String val = resource().binding(PROP_ESTIMATED_BEAN_SIZE).read();
                    this.estimatedBeanSize = new Value<Integer>(this, PROP_ESTIMATED_BEAN_SIZE, PROP_ESTIMATED_BEAN_SIZE.encodeKeywords(val));
                    this.estimatedBeanSize.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_ESTIMATED_BEAN_SIZE);

                    if (oldValue != null) {
                        if (this.estimatedBeanSize.equals(oldValue)) {
                            this.estimatedBeanSize = oldValue;
                        }

                        if (this.estimatedBeanSize != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_ESTIMATED_BEAN_SIZE);
                        }
                    }
                }
            }  
            else if (property == PROP_IDENTITY_ASSERTION) 
            {
                // Identity-assertion rebuild, independent of the other SecurityParam settings.
                if (this.identityAssertion != null || force) 
                {
                    final Value<SecurityParam> oldValue = this.identityAssertion;
                    final String val = resource().binding(PROP_IDENTITY_ASSERTION).read();
                    this.identityAssertion = new Value<SecurityParam>(this, PROP_IDENTITY_ASSERTION, PROP_IDENTITY_ASSERTION.encodeKeywords(val));
                    this.identityAssertion.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_IDENTITY_ASSERTION);

                    if (oldValue != null) {
                        if (this.identityAssertion.equals(oldValue)) {
                            this.identityAssertion = oldValue;
                        }

                        if (this.identityAssertion != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_IDENTITY_ASSERTION);
                        }
                    }
                }
            }  
            else if (property == PROP_IDLE_TIMEOUT_SECONDS) 
            {
                // Rebuild for PROP_IDLE_TIMEOUT_SECONDS only; PROP_IDLE_TIMEOUT_SECONDS2 is
                // handled by the next branch.
                if (this.idleTimeoutSeconds != null || force) 
                {
                    final Value<Integer> oldValue = this.idleTimeoutSeconds;
                    final String val = resource().binding(PROP_IDLE_TIMEOUT_SECONDS).read();
                    this.idleTimeoutSeconds = new Value<Integer>(this, PROP_IDLE_TIMEOUT_SECONDS, PROP_IDLE_TIMEOUT_SECONDS.encodeKeywords(val));
                    this.idleTimeoutSeconds.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_IDLE_TIMEOUT_SECONDS);

                    if (oldValue != null) {
                        if (this.idleTimeoutSeconds.equals(oldValue)) {
                            this.idleTimeoutSeconds = oldValue;
                        }

                        if (this.idleTimeoutSeconds != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_IDLE_TIMEOUT_SECONDS);
                        }
                    }
                }
            }  
            else if (property == PROP_IDLE_TIMEOUT_SECONDS2) 
            {
                // Rebuild for PROP_IDLE_TIMEOUT_SECONDS2. With force false it runs only once that
                // property's getter or setter has built the field.
                if (this.idleTimeoutSeconds2 != null || force) 
                {
                    final Value<Integer> oldValue = this.idleTimeoutSeconds2;
                    final String val = resource().binding(PROP_IDLE_TIMEOUT_SECONDS2).read();
                    this.idleTimeoutSeconds2 = new Value<Integer>(this, PROP_IDLE_TIMEOUT_SECONDS2, PROP_IDLE_TIMEOUT_SECONDS2.encodeKeywords(val));
                    this.idleTimeoutSeconds2.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_IDLE_TIMEOUT_SECONDS2);

                    if (oldValue != null) {
                        if (this.idleTimeoutSeconds2.equals(oldValue)) {
                            this.idleTimeoutSeconds2 = oldValue;
                        }

                        if (this.idleTimeoutSeconds2 != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_IDLE_TIMEOUT_SECONDS2);
                        }
                    }
                }
            }
            else if (property == PROP_INITIAL_BEANS_IN_FREE_POOL) 
            {
                // An unchanged initial free-pool size produces no event unless enabled status
                // flipped.
                if (this.initialBeansInFreePool != null || force) 
                {
                    final Value<Integer> oldValue = this.initialBeansInFreePool;
                    final String val = resource().binding(PROP_INITIAL_BEANS_IN_FREE_POOL).read();
                    this.initialBeansInFreePool = new Value<Integer>(this, PROP_INITIAL_BEANS_IN_FREE_POOL, PROP_INITIAL_BEANS_IN_FREE_POOL.encodeKeywords(val));
                    this.initialBeansInFreePool.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_INITIAL_BEANS_IN_FREE_POOL);

                    if (oldValue != null) {
                        if (this.initialBeansInFreePool.equals(oldValue)) {
                            this.initialBeansInFreePool = oldValue;
                        }

                        if (this.initialBeansInFreePool != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_INITIAL_BEANS_IN_FREE_POOL);
                        }
                    }
                }
            }  
            else if (property == PROP_INTEGRITY) 
            {
                // Listeners of PROP_INTEGRITY are notified at most once here.
                if (this.integrity != null || force) 
                {
                    final Value<SecurityParam> oldValue = this.integrity;
                    final String val = resource().binding(PROP_INTEGRITY).read();
                    this.integrity = new Value<SecurityParam>(this, PROP_INTEGRITY, PROP_INTEGRITY.encodeKeywords(val));
                    this.integrity.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_INTEGRITY);

                    if (oldValue != null) {
                        if (this.integrity.equals(oldValue)) {
                            this.integrity = oldValue;
                        }

                        if (this.integrity != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_INTEGRITY);
                        }
                    }
                }
            }  
            else if (property == PROP_INVALIDATION_TARGET_EJB_NAME) 
            {
                // Rebuild of the invalidation target name from binding text.
                if (this.invalidationTargetEjbName != null || force) 
                {
                    final Value<String> oldValue = this.invalidationTargetEjbName;
                    final String val = resource().binding(PROP_INVALIDATION_TARGET_EJB_NAME).read();
                    this.invalidationTargetEjbName = new Value<String>(this, PROP_INVALIDATION_TARGET_EJB_NAME, PROP_INVALIDATION_TARGET_EJB_NAME.encodeKeywords(val));
                    this.invalidationTargetEjbName.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_INVALIDATION_TARGET_EJB_NAME);

                    if (oldValue != null) {
                        if (this.invalidationTargetEjbName.equals(oldValue)) {
                            this.invalidationTargetEjbName = oldValue;
                        }

                        if (this.invalidationTargetEjbName != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_INVALIDATION_TARGET_EJB_NAME);
                        }
                    }
                }
            }  
            else if (property == PROP_JNDI_NAME) 
            {
                // The oldValue null test keeps the very first load of the JNDI name from
                // announcing a change.
                if (this.jndiName != null || force) 
                {
                    final Value<String> oldValue = this.jndiName;
                    final String val = resource().binding(PROP_JNDI_NAME).read();
                    this.jndiName = new Value<String>(this, PROP_JNDI_NAME, PROP_JNDI_NAME.encodeKeywords(val));
                    this.jndiName.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_JNDI_NAME);

                    if (oldValue != null) {
                        if (this.jndiName.equals(oldValue)) {
                            this.jndiName = oldValue;
                        }

                        if (this.jndiName != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_JNDI_NAME);
                        }
                    }
                }
            }  
            else if (property == PROP_LOCAL_JNDI_NAME) 
            {
                // Local JNDI name rebuild, separate from the JNDI name branch.
                if (this.localJndiName != null || force) 
                {
                    final Value<String> oldValue = this.localJndiName;
                    final String val = resource().binding(PROP_LOCAL_JNDI_NAME).read();
                    this.localJndiName = new Value<String>(this, PROP_LOCAL_JNDI_NAME, PROP_LOCAL_JNDI_NAME.encodeKeywords(val));
                    this.localJndiName.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_LOCAL_JNDI_NAME);

                    if (oldValue != null) {
                        if (this.localJndiName.equals(oldValue)) {
                            this.localJndiName = oldValue;
                        }

                        if (this.localJndiName != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_LOCAL_JNDI_NAME);
                        }
                    }
                }
            }  
            else if (property == PROP_MAX_BEANS_IN_CACHE) 
            {
                // Example: the stored cache size changes from one number to another, so the new
                // Value is unequal and replaces the field, and listeners of
                // PROP_MAX_BEANS_IN_CACHE are notified.
                if (this.maxBeansInCache != null || force) 
                {
                    final Value<Integer> oldValue = this.maxBeansInCache;
                    final String val = resource().binding(PROP_MAX_BEANS_IN_CACHE).read();
                    this.maxBeansInCache = new Value<Integer>(this, PROP_MAX_BEANS_IN_CACHE, PROP_MAX_BEANS_IN_CACHE.encodeKeywords(val));
                    this.maxBeansInCache.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_MAX_BEANS_IN_CACHE);

                    if (oldValue != null) {
                        if (this.maxBeansInCache.equals(oldValue)) {
                            this.maxBeansInCache = oldValue;
                        }

                        if (this.maxBeansInCache != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_MAX_BEANS_IN_CACHE);
                        }
                    }
                }
            }  
            else if (property == PROP_MAX_BEANS_IN_FREE_POOL) 
            {
                // The identity test decides notification, so an equal re-read of the free-pool
                // maximum is silent.
                if (this.maxBeansInFreePool != null || force) 
                {
                    final Value<Integer> oldValue = this.maxBeansInFreePool;
                    final String val = resource().binding(PROP_MAX_BEANS_IN_FREE_POOL).read();
                    this.maxBeansInFreePool = new Value<Integer>(this, PROP_MAX_BEANS_IN_FREE_POOL, PROP_MAX_BEANS_IN_FREE_POOL.encodeKeywords(val));
                    this.maxBeansInFreePool.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_MAX_BEANS_IN_FREE_POOL);

                    if (oldValue != null) {
                        if (this.maxBeansInFreePool.equals(oldValue)) {
                            this.maxBeansInFreePool = oldValue;
                        }

                        if (this.maxBeansInFreePool != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_MAX_BEANS_IN_FREE_POOL);
                        }
                    }
                }
            }  
            else if (property == PROP_MAX_QUERIES_IN_CACHE) 
            {
                // Query cache maximum rebuild following the shared Value steps.
                if (this.maxQueriesInCache != null || force) 
                {
                    final Value<Integer> oldValue = this.maxQueriesInCache;
                    final String val = resource().binding(PROP_MAX_QUERIES_IN_CACHE).read();
                    this.maxQueriesInCache = new Value<Integer>(this, PROP_MAX_QUERIES_IN_CACHE, PROP_MAX_QUERIES_IN_CACHE.encodeKeywords(val));
                    this.maxQueriesInCache.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_MAX_QUERIES_IN_CACHE);

                    if (oldValue != null) {
                        if (this.maxQueriesInCache.equals(oldValue)) {
                            this.maxQueriesInCache = oldValue;
                        }

                        if (this.maxQueriesInCache != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_MAX_QUERIES_IN_CACHE);
                        }
                    }
                }
            }  
            else if (property == PROP_NETWORK_ACCESS_POINT) 
            {
                // Network access point rebuild from binding text.
                if (this.networkAccessPoint != null || force) 
                {
                    final Value<String> oldValue = this.networkAccessPoint;
                    final String val = resource().binding(PROP_NETWORK_ACCESS_POINT).read();
                    this.networkAccessPoint = new Value<String>(this, PROP_NETWORK_ACCESS_POINT, PROP_NETWORK_ACCESS_POINT.encodeKeywords(val));
                    this.networkAccessPoint.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_NETWORK_ACCESS_POINT);

                    if (oldValue != null) {
                        if (this.networkAccessPoint.equals(oldValue)) {
                            this.networkAccessPoint = oldValue;
                        }

                        if (this.networkAccessPoint != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_NETWORK_ACCESS_POINT);
                        }
                    }
                }
            }  
            else if (property == PROP_PASSIVATE_AS_PRINCIPAL_NAME) 
            {
                // Rebuild for the passivate-as principal name.
                if (this.passivateAsPrincipalName != null || force) 
                {
                    final Value<String> oldValue = this.passivateAsPrincipalName;
                    final String val = resource().binding(PROP_PASSIVATE_AS_PRINCIPAL_NAME).read();
                    this.passivateAsPrincipalName = new Value<String>(this, PROP_PASSIVATE_AS_PRINCIPAL_NAME, PROP_PASSIVATE_AS_PRINCIPAL_NAME.encodeKeywords(val));
                    this.passivateAsPrincipalName.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_PASSIVATE_AS_PRINCIPAL_NAME);

                    if (oldValue != null) {
                        if (this.passivateAsPrincipalName.equals(oldValue)) {
                            this.passivateAsPrincipalName = oldValue;
                        }

                        if (this.passivateAsPrincipalName != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_PASSIVATE_AS_PRINCIPAL_NAME);
                        }
                    }
                }
            }  
            else if (property == PROP_PERSISTENCE) 
            {
                // Second element handle, treated like entity clustering: built only when forced,
                // otherwise refreshed by the handle.
                if (this.persistence == null) {
                    if (force) {
                        this.persistence = new ModelElementHandle<IPersistence>(this, PROP_PERSISTENCE);
                        this.persistence.init();
                    }
                } else {
                    this.persistence.refresh();
                }
            } 
            else if (property == PROP_PERSISTENT_STORE_LOGICAL_NAME) 
            {
                // Persistent store logical name rebuild.
                if (this.persistentStoreLogicalName != null || force) 
                {
                    final Value<String> oldValue = this.persistentStoreLogicalName;
                    final String val = resource().binding(PROP_PERSISTENT_STORE_LOGICAL_NAME).read();
                    this.persistentStoreLogicalName = new Value<String>(this, PROP_PERSISTENT_STORE_LOGICAL_NAME, PROP_PERSISTENT_STORE_LOGICAL_NAME.encodeKeywords(val));
                    this.persistentStoreLogicalName.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_PERSISTENT_STORE_LOGICAL_NAME);

                    if (oldValue != null) {
                        if (this.persistentStoreLogicalName.equals(oldValue)) {
                            this.persistentStoreLogicalName = oldValue;
                        }

                        if (this.persistentStoreLogicalName != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_PERSISTENT_STORE_LOGICAL_NAME);
                        }
                    }
                }
            }  
            else if (property == PROP_READ_TIMEOUT_SECONDS) 
            {
                // Once the field is built, this runs on every refresh of the property regardless
                // of force.
                if (this.readTimeoutSeconds != null || force) 
                {
                    final Value<Integer> oldValue = this.readTimeoutSeconds;
                    final String val = resource().binding(PROP_READ_TIMEOUT_SECONDS).read();
                    this.readTimeoutSeconds = new Value<Integer>(this, PROP_READ_TIMEOUT_SECONDS, PROP_READ_TIMEOUT_SECONDS.encodeKeywords(val));
                    this.readTimeoutSeconds.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_READ_TIMEOUT_SECONDS);

                    if (oldValue != null) {
                        if (this.readTimeoutSeconds.equals(oldValue)) {
                            this.readTimeoutSeconds = oldValue;
                        }

                        if (this.readTimeoutSeconds != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_READ_TIMEOUT_SECONDS);
                        }
                    }
                }
            }  
            else if (property == PROP_REMOTE_CLIENT_TIMEOUT) 
            {
                // Remote client timeout rebuild.
                if (this.remoteClientTimeout != null || force) 
                {
                    final Value<Integer> oldValue = this.remoteClientTimeout;
                    final String val = resource().binding(PROP_REMOTE_CLIENT_TIMEOUT).read();
                    this.remoteClientTimeout = new Value<Integer>(this, PROP_REMOTE_CLIENT_TIMEOUT, PROP_REMOTE_CLIENT_TIMEOUT.encodeKeywords(val));
                    this.remoteClientTimeout.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_REMOTE_CLIENT_TIMEOUT);

                    if (oldValue != null) {
                        if (this.remoteClientTimeout.equals(oldValue)) {
                            this.remoteClientTimeout = oldValue;
                        }

                        if (this.remoteClientTimeout != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_REMOTE_CLIENT_TIMEOUT);
                        }
                    }
                }
            }  
            else if (property == PROP_REMOVE_AS_PRINCIPAL_NAME) 
            {
                // Remove-as principal name rebuild.
                if (this.removeAsPrincipalName != null || force) 
                {
                    final Value<String> oldValue = this.removeAsPrincipalName;
                    final String val = resource().binding(PROP_REMOVE_AS_PRINCIPAL_NAME).read();
                    this.removeAsPrincipalName = new Value<String>(this, PROP_REMOVE_AS_PRINCIPAL_NAME, PROP_REMOVE_AS_PRINCIPAL_NAME.encodeKeywords(val));
                    this.removeAsPrincipalName.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_REMOVE_AS_PRINCIPAL_NAME);

                    if (oldValue != null) {
                        if (this.removeAsPrincipalName.equals(oldValue)) {
                            this.removeAsPrincipalName = oldValue;
                        }

                        if (this.removeAsPrincipalName != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_REMOVE_AS_PRINCIPAL_NAME);
                        }
                    }
                }
            }  
            else if (property == PROP_RESOURCE_ENV_REFERENCES) 
            {
                // Resource environment reference list: created and bound on a forced first
                // refresh, otherwise refreshed in place with the same single-notification rule as
                // the other lists.
                if (this.resourceEnvReferences == null) 
                {
                    if (force) {
                        this.resourceEnvReferences = new ModelElementList<IEjbJarResourceEnvReferenceDescription>(this, PROP_RESOURCE_ENV_REFERENCES);
                        final ListBindingImpl binding = resource().binding(PROP_RESOURCE_ENV_REFERENCES);
                        this.resourceEnvReferences.init(binding);

                        refreshPropertyEnabledStatus(PROP_RESOURCE_ENV_REFERENCES);
                    }
                } else {
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_RESOURCE_ENV_REFERENCES);
                    final boolean notified = this.resourceEnvReferences.refresh();

                    if (!notified && propertyEnabledStatusChanged) {
                        notifyPropertyChangeListeners(PROP_RESOURCE_ENV_REFERENCES);
                    }
                }
            } 
            else if (property == PROP_RESOURCE_REFERENCES) 
            {
                // Resource reference list, with the same create-once and refresh-in-place
                // handling.
                if (this.resourceReferences == null) {
                    if (force) {
                        this.resourceReferences = new ModelElementList<IEjbJarResourceReferenceDescription>(this, PROP_RESOURCE_REFERENCES);
                        final ListBindingImpl binding = resource().binding(PROP_RESOURCE_REFERENCES);
                        this.resourceReferences.init(binding);

                        refreshPropertyEnabledStatus(PROP_RESOURCE_REFERENCES);
                    }
                } else {
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_RESOURCE_REFERENCES);
                    final boolean notified = this.resourceReferences.refresh();

                    if (!notified && propertyEnabledStatusChanged) {
                        notifyPropertyChangeListeners(PROP_RESOURCE_REFERENCES);
                    }
                }
            }  
            else if (property == PROP_RUN_AS_PRINCIPAL_NAME) 
            {
                // Run-as principal name rebuild.
                if (this.runAsPrincipalName != null || force) 
                {
                    final Value<String> oldValue = this.runAsPrincipalName;
                    final String val = resource().binding(PROP_RUN_AS_PRINCIPAL_NAME).read();
                    this.runAsPrincipalName = new Value<String>(this, PROP_RUN_AS_PRINCIPAL_NAME, PROP_RUN_AS_PRINCIPAL_NAME.encodeKeywords(val));
                    this.runAsPrincipalName.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_RUN_AS_PRINCIPAL_NAME);

                    if (oldValue != null) {
                        if (this.runAsPrincipalName.equals(oldValue)) {
                            this.runAsPrincipalName = oldValue;
                        }

                        if (this.runAsPrincipalName != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_RUN_AS_PRINCIPAL_NAME);
                        }
                    }
                }
            }  
            else if (property == PROP_SERVICE_REFERENCES) 
            {
                // Service reference list; the list's refresh result suppresses a duplicate event
                // when the list already notified.
                if (this.serviceReferences == null) {
                    if (force) {
                        this.serviceReferences = new ModelElementList<IEjbJarServiceReference>(this, PROP_SERVICE_REFERENCES);
                        final ListBindingImpl binding = resource().binding(PROP_SERVICE_REFERENCES);
                        this.serviceReferences.init(binding);

                        refreshPropertyEnabledStatus(PROP_SERVICE_REFERENCES);
                    }
                } else {
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_SERVICE_REFERENCES);
                    final boolean notified = this.serviceReferences.refresh();

                    if (!notified && propertyEnabledStatusChanged) {
                        notifyPropertyChangeListeners(PROP_SERVICE_REFERENCES);
                    }
                }
            }  
            else if (property == PROP_STICK_TO_FIRST_SERVER) 
            {
                // Stick-to-first-server flag rebuild.
                if (this.stickToFirstServer != null || force) 
                {
                    final Value<Boolean> oldValue = this.stickToFirstServer;
                    final String val = resource().binding(PROP_STICK_TO_FIRST_SERVER).read();
                    this.stickToFirstServer = new Value<Boolean>(this, PROP_STICK_TO_FIRST_SERVER, PROP_STICK_TO_FIRST_SERVER.encodeKeywords(val));
                    this.stickToFirstServer.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_STICK_TO_FIRST_SERVER);

                    if (oldValue != null) {
                        if (this.stickToFirstServer.equals(oldValue)) {
                            this.stickToFirstServer = oldValue;
                        }

                        if (this.stickToFirstServer != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_STICK_TO_FIRST_SERVER);
                        }
                    }
                }
            }  
            else if (property == PROP_TRANS_TIMEOUT_SECONDS) 
            {
                // Transaction timeout rebuild. No branch exists after this, so a property matching
                // none of the tests is left untouched.
                if (this.transTimeoutSeconds != null || force) 
                {
                    final Value<Integer> oldValue = this.transTimeoutSeconds;
                    final String val = resource().binding(PROP_TRANS_TIMEOUT_SECONDS).read();
                    this.transTimeoutSeconds = new Value<Integer>(this, PROP_TRANS_TIMEOUT_SECONDS, PROP_TRANS_TIMEOUT_SECONDS.encodeKeywords(val));
                    this.transTimeoutSeconds.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_TRANS_TIMEOUT_SECONDS);

                    if (oldValue != null) {
                        if (this.transTimeoutSeconds.equals(oldValue)) {
                            this.transTimeoutSeconds = oldValue;
                        }

                        if (this.transTimeoutSeconds != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_TRANS_TIMEOUT_SECONDS);
                        }
                    }
                }
            } 
        }
    }

    /**
     * Maps a generic property to its typed getter, so reading through here triggers the same lazy
     * build. Value properties yield the Value, list properties the live list, and the two element
     * properties the element from the handle rather than the handle.
     */
    @Override
    public Object read
    ( 
    	ModelProperty property 
    )
    {
        property = property.refine( this );

        // Each test returns immediately, so at most one getter runs per call.
        if( property == PROP_CACHE_BETWEEN_TRANSACTIONS )
        {
            return this.getCacheBetweenTransactions();
        }
        if( property == PROP_CLIENTS_ON_SAME_SERVER )
        {
            return this.getClientsOnSameServer();
        }
        if( property == PROP_CLIENT_AUTHENTICATION )
        {
            return this.getClientAuthentication();
        }
        if( property == PROP_CLIENT_CERT_AUTHENTICATION )
        {
            return this.getClientCertAuthentication();
        }
        if( property == PROP_CONCURRENCY_STRATEGY )
        {
            return this.getConcurrencyStrategy();
        }
        if( property == PROP_CONCURRENCY_STRATEGY2 )
        {
            return this.getConcurrencyStrategy2();
        }
        if( property == PROP_CONFIDENTIALITY )
        {
            return this.getConfidentiality();
        }
        if( property == PROP_CREATE_AS_PRINCIPAL_NAME )
        {
            return this.getCreateAsPrincipalName();
        }
        if( property == PROP_DISABLE_READY_INSTANCES )
        {
            return this.getDisableReadyInstances();
        }
        if( property == PROP_DISPATCH_POLICY )
        {
            return this.getDispatchPolicy();
        }
        if( property == PROP_EJB_NAME )
        {
            return this.getEjbName();
        }
        if( property == PROP_EJB_REFERENCE_DESCRIPTIONS )
        {
            return this.getEjbReferenceDescriptions();
        }
        if( property == PROP_ENABLE_CALL_BY_REFERENCE )
        {
            return this.getEnableCallByReference();
        }
        if( property == PROP_ENABLE_DYNAMIC_QUERIES )
        {
            return this.getEnableDynamicQueries();
        }
        if( property == PROP_ENTITY_CACHE )
        {
            return this.getEntityCache();
        }
        if( property == PROP_ENTITY_CACHE_NAME )
        {
            return this.getEntityCacheName();
        }
        // Returns the element, not the handle; getEntityClustering builds the handle first if
        // needed.
        if( property == PROP_ENTITY_CLUSTERING )
        {
            return this.getEntityClustering();
        }
        if( property == PROP_ESTIMATED_BEAN_SIZE )
        {
            return this.getEstimatedBeanSize();
        }
        if( property == PROP_IDENTITY_ASSERTION )
        {
            return this.getIdentityAssertion();
        }
        if( property == PROP_IDLE_TIMEOUT_SECONDS )
        {
            return this.getIdleTimeoutSeconds();
        }
        if( property == PROP_IDLE_TIMEOUT_SECONDS2 )
        {
            return this.getIdleTimeoutSeconds2();
        }
        if( property == PROP_INITIAL_BEANS_IN_FREE_POOL )
        {
            return this.getInitialBeansInFreePool();
        }
        if( property == PROP_INTEGRITY )
        {
            return this.getIntegrity();
        }
        if( property == PROP_INVALIDATION_TARGET_EJB_NAME )
        {
            return this.getInvalidationTargetEjbName();
        }
        if( property == PROP_JNDI_NAME )
        {
            return this.getJndiName();
        }
        if( property == PROP_LOCAL_JNDI_NAME )
        {
            return this.getLocalJndiName();
        }
        if( property == PROP_MAX_BEANS_IN_CACHE )
        {
            return this.getMaxBeansInCache();
        }
        if( property == PROP_MAX_BEANS_IN_FREE_POOL )
        {
            return this.getMaxBeansInFreePool();
        }
        if( property == PROP_MAX_QUERIES_IN_CACHE )
        {
            return this.getMaxQueriesInCache();
        }
        if( property == PROP_NETWORK_ACCESS_POINT )
        {
            return this.getNetworkAccessPoint();
        }
        if( property == PROP_PASSIVATE_AS_PRINCIPAL_NAME )
        {
            return this.getPassivateAsPrincipalName();
        }
        if( property == PROP_PERSISTENCE )
        {
            return this.getPersistence();
        }
        if( property == PROP_PERSISTENT_STORE_LOGICAL_NAME )
        {
            return this.getPersistentStoreLogicalName();
        }
        if( property == PROP_READ_TIMEOUT_SECONDS )
        {
            return this.getReadTimeoutSeconds();
        }
        if( property == PROP_REMOTE_CLIENT_TIMEOUT )
        {
            return this.getRemoteClientTimeout();
        }
        if( property == PROP_REMOVE_AS_PRINCIPAL_NAME )
        {
            return this.getRemoveAsPrincipalName();
        }
        if( property == PROP_RESOURCE_ENV_REFERENCES )
        {
            return this.getResourceEnvReferences();
        }
        if( property == PROP_RESOURCE_REFERENCES )
        {
            return this.getResourceReferences();
        }
        if( property == PROP_RUN_AS_PRINCIPAL_NAME )
        {
            return this.getRunAsPrincipalName();
        }
        if( property == PROP_SERVICE_REFERENCES )
        {
            return this.getServiceReferences();
        }
        if( property == PROP_STICK_TO_FIRST_SERVER )
        {
            return this.getStickToFirstServer();
        }
        if( property == PROP_TRANS_TIMEOUT_SECONDS )
        {
            return this.getTransTimeoutSeconds();
        }

        // Any property without a branch above is read by ModelElement.
        return super.read( property );
    }

    /**
     * Routes a value-property write to its setter. For typed properties a String goes to the
     * string overload, and anything else is cast to the typed form. null is not an instance of
     * String, so it reaches the typed setter, which passes null down. Text-only properties are
     * cast straight to String, and an object of the wrong type throws ClassCastException at the
     * cast.
     */
    @Override
    public void write
    ( 
    	final ValueProperty property, final Object value 
    )
    {
        // The refined property is cast back to ValueProperty and used both for the tests and for
        // the superclass fallback.
        final ValueProperty refined = (ValueProperty) property.refine( this );

        if( refined == PROP_CACHE_BETWEEN_TRANSACTIONS )
        {
            if( !( value instanceof String ) )
            {
                // Example: write(PROP_CACHE_BETWEEN_TRANSACTIONS, Boolean.TRUE) lands here and is
                // encoded, while a String value takes the branch below and skips encoding.
                this.setCacheBetweenTransactions( (Boolean) value );
            }
            else
            {
                this.setCacheBetweenTransactions( (String) value );
            }
        }
        else if( refined == PROP_CLIENTS_ON_SAME_SERVER )
        {
            if( !( value instanceof String ) )
            {
                this.setClientsOnSameServer( (Boolean) value );
            }
            else
            {
                this.setClientsOnSameServer( (String) value );
            }
        }
        else if( refined == PROP_CLIENT_AUTHENTICATION )
        {
            if( !( value instanceof String ) )
            {
                // A non-String object must be a SecurityParam or the cast throws
                // ClassCastException.
                this.setClientAuthentication( (SecurityParam) value );
            }
            else
            {
                this.setClientAuthentication( (String) value );
            }
        }
        else if( refined == PROP_CLIENT_CERT_AUTHENTICATION )
        {
            if( !( value instanceof String ) )
            {
                this.setClientCertAuthentication( (SecurityParam) value );
            }
            else
            {
                this.setClientCertAuthentication( (String) value );
            }
        }
        else if( refined == PROP_CONCURRENCY_STRATEGY )
        {
            if( !( value instanceof String ) )
            {
                // Non-String objects for the first concurrency strategy must be
                // ConcurrencyStrategyParam instances.
                this.setConcurrencyStrategy( (ConcurrencyStrategyParam) value );
            }
            else
            {
                this.setConcurrencyStrategy( (String) value );
            }
        }
        else if( refined == PROP_CONCURRENCY_STRATEGY2 )
        {
            if( !( value instanceof String ) )
            {
                this.setConcurrencyStrategy2( (ConcurrencyStrategyParam) value );
            }
            else
            {
                this.setConcurrencyStrategy2( (String) value );
            }
        }
        else if( refined == PROP_CONFIDENTIALITY )
        {
            if( !( value instanceof String ) )
            {
                this.setConfidentiality( (SecurityParam) value );
            }
            else
            {
                this.setConfidentiality( (String) value );
            }
        }
        else if( refined == PROP_CREATE_AS_PRINCIPAL_NAME )
        {
            // Text-only property with no instanceof test: null passes as a null String, and a
            // non-String throws at the cast.
            this.setCreateAsPrincipalName( (String) value );
        }
        else if( refined == PROP_DISABLE_READY_INSTANCES )
        {
            if( !( value instanceof String ) )
            {
                this.setDisableReadyInstances( (Boolean) value );
            }
            else
            {
                this.setDisableReadyInstances( (String) value );
            }
        }
        else if( refined == PROP_DISPATCH_POLICY )
        {
            this.setDispatchPolicy( (String) value );
        }
        else if( refined == PROP_EJB_NAME )
        {
            this.setEjbName( (String) value );
        }
        else if( refined == PROP_ENABLE_CALL_BY_REFERENCE )
        {
            if( !( value instanceof String ) )
            {
                this.setEnableCallByReference( (Boolean) value );
            }
            else
            {
                this.setEnableCallByReference( (String) value );
            }
        }
        else if( refined == PROP_ENABLE_DYNAMIC_QUERIES )
        {
            if( !( value instanceof String ) )
            {
                this.setEnableDynamicQueries( (Boolean) value );
            }
            else
            {
                this.setEnableDynamicQueries( (String) value );
            }
        }
        else if( refined == PROP_ENTITY_CACHE )
        {
            if( !( value instanceof String ) )
            {
                // Non-String objects for the cache policy must be EntityCachePolicy instances.
                this.setEntityCache( (EntityCachePolicy) value );
            }
            else
            {
                this.setEntityCache( (String) value );
            }
        }
        else if( refined == PROP_ENTITY_CACHE_NAME )
        {
            this.setEntityCacheName( (String) value );
        }
        else if( refined == PROP_ESTIMATED_BEAN_SIZE )
        {
            if( !( value instanceof String ) )
            {
                // Example: an Integer of 5 lands here, while a Long of 5 fails the Integer cast.
                this.setEstimatedBeanSize( (Integer) value );
            }
            else
            {
                this.setEstimatedBeanSize( (String) value );
            }
        }
        else if( refined == PROP_IDENTITY_ASSERTION )
        {
            if( !( value instanceof String ) )
            {
                this.setIdentityAssertion( (SecurityParam) value );
            }
            else
            {
                this.setIdentityAssertion( (String) value );
            }
        }
        else if( refined == PROP_IDLE_TIMEOUT_SECONDS )
        {
            if( !( value instanceof String ) )
            {
                // Integer only. A String such as "30" takes the other branch and is not converted
                // to Integer here.
                this.setIdleTimeoutSeconds( (Integer) value );
            }
            else
            {
                this.setIdleTimeoutSeconds( (String) value );
            }
        }
        else if( refined == PROP_IDLE_TIMEOUT_SECONDS2 )
        {
            if( !( value instanceof String ) )
            {
                this.setIdleTimeoutSeconds2( (Integer) value );
            }
            else
            {
                this.setIdleTimeoutSeconds2( (String) value );
            }
        }
        else if( refined == PROP_INITIAL_BEANS_IN_FREE_POOL )
        {
            if( !( value instanceof String ) )
            {
                this.setInitialBeansInFreePool( (Integer) value );
            }
            else
            {
                this.setInitialBeansInFreePool( (String) value );
            }
        }
        else if( refined == PROP_INTEGRITY )
        {
            if( !( value instanceof String ) )
            {
                this.setIntegrity( (SecurityParam) value );
            }
            else
            {
                this.setIntegrity( (String) value );
            }
        }
        else if( refined == PROP_INVALIDATION_TARGET_EJB_NAME )
        {
            this.setInvalidationTargetEjbName( (String) value );
        }
        else if( refined == PROP_JNDI_NAME )
        {
            this.setJndiName( (String) value );
        }
        else if( refined == PROP_LOCAL_JNDI_NAME )
        {
            this.setLocalJndiName( (String) value );
        }
        else if( refined == PROP_MAX_BEANS_IN_CACHE )
        {
            if( !( value instanceof String ) )
            {
                this.setMaxBeansInCache( (Integer) value );
            }
            else
            {
                this.setMaxBeansInCache( (String) value );
            }
        }
        else if( refined == PROP_MAX_BEANS_IN_FREE_POOL )
        {
            if( !( value instanceof String ) )
            {
                // A Short or Long fails this cast; only Integer objects reach the typed setter.
                this.setMaxBeansInFreePool( (Integer) value );
            }
            else
            {
                this.setMaxBeansInFreePool( (String) value );
            }
        }
        else if( refined == PROP_MAX_QUERIES_IN_CACHE )
        {
            if( !( value instanceof String ) )
            {
                this.setMaxQueriesInCache( (Integer) value );
            }
            else
            {
                this.setMaxQueriesInCache( (String) value );
            }
        }
        else if( refined == PROP_NETWORK_ACCESS_POINT )
        {
            this.setNetworkAccessPoint( (String) value );
        }
        else if( refined == PROP_PASSIVATE_AS_PRINCIPAL_NAME )
        {
            this.setPassivateAsPrincipalName( (String) value );
        }
        else if( refined == PROP_PERSISTENT_STORE_LOGICAL_NAME )
        {
            this.setPersistentStoreLogicalName( (String) value );
        }
        else if( refined == PROP_READ_TIMEOUT_SECONDS )
        {
            if( !( value instanceof String ) )
            {
                this.setReadTimeoutSeconds( (Integer) value );
            }
            else
            {
                this.setReadTimeoutSeconds( (String) value );
            }
        }
        else if( refined == PROP_REMOTE_CLIENT_TIMEOUT )
        {
            if( !( value instanceof String ) )
            {
                this.setRemoteClientTimeout( (Integer) value );
            }
            else
            {
                this.setRemoteClientTimeout( (String) value );
            }
        }
        else if( refined == PROP_REMOVE_AS_PRINCIPAL_NAME )
        {
            this.setRemoveAsPrincipalName( (String) value );
        }
        else if( refined == PROP_RUN_AS_PRINCIPAL_NAME )
        {
            this.setRunAsPrincipalName( (String) value );
        }
        else if( refined == PROP_STICK_TO_FIRST_SERVER )
        {
            if( !( value instanceof String ) )
            {
                // Null lands here too, as a null Boolean, and ends up sent to the string overload
                // as null.
                this.setStickToFirstServer( (Boolean) value );
            }
            else
            {
                this.setStickToFirstServer( (String) value );
            }
        }
        else if( refined == PROP_TRANS_TIMEOUT_SECONDS )
        {
            if( !( value instanceof String ) )
            {
                // Null reaches here as a null Integer, and the typed setter then sends null to the
                // string overload.
                this.setTransTimeoutSeconds( (Integer) value );
            }
            else
            {
                this.setTransTimeoutSeconds( (String) value );
            }
        }
        else
        {
            // Any property without a branch above goes, in its refined form, to
            // ModelElement.write.
            super.write( refined, value );
        }
    }

}

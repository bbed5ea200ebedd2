/*
 * Backs one message-driven bean entry of a descriptor model with a Resource. Each property lives
 * in a field that starts null, is filled from the resource binding on first access, and is rebuilt
 * whenever refreshProperty runs for it. Getters force that first load. String setters normalise
 * the text, compare it with the cached text, write through the binding only when it differs, then
 * refresh so listeners hear of the change. Typed setters encode through the property's
 * ValueSerializationService and hand off to the string setter. read and write route generic
 * property access onto these accessors, and getters, string setters and refreshProperty all lock
 * the model root.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import oracle.eclipse.tools.weblogic.descriptors.ejbjar.DistributedDestinationConnection;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IEjbJarEjbReferenceDescription;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IEjbJarResourceEnvReferenceDescription;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IEjbJarResourceReferenceDescription;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IEjbJarServiceReference;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IMessageDriven;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.ISecurityPlugin;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.MessageDrivenOptions;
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
import org.eclipse.sapphire.modeling.java.JavaTypeName;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

/**
 * Implements IMessageDriven on top of ModelElement. The PROP_ constants are reached unqualified
 * through the supertypes and compared by identity after refine(this), so each method's chain of
 * branches depends on refine returning one of those exact objects.
 */
public final class MessageDriven extends ModelElement implements IMessageDriven {
   /**
    * Each field caches the model wrapper for one property and stays null until a getter,
    * isPropertyEnabled or a forced refresh creates it. refreshProperty ignores unforced refreshes
    * of a null field, so a property that has never been read costs no resource read.
    */
   private Value<SecurityParam> clientAuthentication;
   private Value<SecurityParam> clientCertAuthentication;
   /**
    * Boolean-valued properties like this one have a Boolean setter as well as the text setter. The
    * wrapper keeps the stored text, which setters read back through getText(false) for their
    * change check.
    */
   private Value<Boolean> clientsOnSameServer;
   /**
    * One of five SecurityParam properties. Each is stored, compared and written as text, and is
    * converted to or from SecurityParam only by the serialization service on the typed setter
    * path.
    */
   private Value<SecurityParam> confidentiality;
   /**
    * String properties have no typed setter, so write() casts whatever value it receives for them
    * straight to String.
    */
   private Value<String> connectionFactoryJndiName;
   private Value<String> connectionFactoryResourceLink;
   private Value<String> createAsPrincipalName;
   private Value<String> destinationJndiName;
   private Value<String> destinationResourceLink;
   private Value<String> dispatchPolicy;
   /**
    * Typed as DistributedDestinationConnection; a typed value reaches the resource only after the
    * property's serialization service encodes it to text.
    */
   private Value<DistributedDestinationConnection> distributedDestinationConnection;
   private Value<Boolean> durableSubscriptionDeletion;
   private Value<String> ejbName;
   /**
    * List-valued properties hold a ModelElementList that is created once, bound to the resource,
    * and afterwards refreshed in place. The Value fields are different: a re-read whose Value does
    * not equal the old one replaces them with a new wrapper.
    */
   private ModelElementList<IEjbJarEjbReferenceDescription> ejbReferenceDescriptions;
   private Value<Boolean> enableCallByReference;
   private Value<Boolean> generateUniqueJmsClientId;
   private Value<SecurityParam> identityAssertion;
   /**
    * Integer-valued, like the other seconds, pool-size and count fields. Their typed setters
    * accept an Integer or null, and null turns into a null text write.
    */
   private Value<Integer> idleTimeoutSeconds;
   private Value<Integer> initSuspendSeconds;
   private Value<Integer> initialBeansInFreePool;
   /**
    * Holds a Java type name rather than plain text. Its typed setter takes a JavaTypeName and
    * encodes it through the serialization service before the usual text path.
    */
   private Value<JavaTypeName> initialContextFactory;
   private Value<SecurityParam> integrity;
   private Value<String> jmsClientId;
   private Value<Integer> jmsPollingIntervalSeconds;
   private Value<String> jndiName;
   private Value<String> localJndiName;
   private Value<Integer> maxBeansInFreePool;
   private Value<Integer> maxMessagesInTransaction;
   private Value<Integer> maxSuspendSeconds;
   /**
    * MessageDrivenOptions-typed; write() sends a non-String value through the typed setter, and a
    * String goes through the text setter.
    */
   private Value<MessageDrivenOptions> messageDrivenOptions;
   private Value<String> networkAccessPoint;
   private Value<String> passivateAsPrincipalName;
   private Value<String> persistentStoreLogicalName;
   private Value<String> providerUrl;
   private Value<Integer> remoteClientTimeout;
   private Value<String> removeAsPrincipalName;
   private Value<String> resourceAdapterJndiName;
   /**
    * Second of the four list-valued properties. Like the others it has a getter but no setter in
    * this class, and it is refreshed in place by its list object.
    */
   private ModelElementList<IEjbJarResourceEnvReferenceDescription> resourceEnvReferences;
   private ModelElementList<IEjbJarResourceReferenceDescription> resourceReferences;
   private Value<String> runAsPrincipalName;
   /**
    * The only handle-typed property. refreshProperty creates it without passing a binding, and
    * isPropertyEnabled asks it directly for its enabled state instead of deferring to the base
    * class.
    */
   private ModelElementHandle<ISecurityPlugin> securityPlugin;
   private ModelElementList<IEjbJarServiceReference> serviceReferences;
   private Value<Boolean> stickToFirstServer;
   private Value<Integer> transTimeoutSeconds;
   private Value<Boolean> use81StylePolling;

   /**
    * Creates a child element under parent at parentProperty, typed by IMessageDriven.TYPE. No
    * property is read here, because every field starts null and loads lazily on first access.
    */
   public MessageDriven(final IModelParticle parent, final ModelProperty parentProperty, final Resource resource) {
      super(IMessageDriven.TYPE, parent, parentProperty, resource);
   }

   /**
    * Creates a top-level element with no parent and no parent property. The casts only fix the
    * static types of the two nulls passed to the superclass constructor.
    */
   public MessageDriven(final Resource resource) {
      super(IMessageDriven.TYPE, (IModelParticle)null, (ModelProperty)null, resource);
   }

   /**
    * Returns the cached Boolean wrapper, loading it first if needed. While the field is null it
    * calls refresh with force true, which the forced branch of refreshProperty uses to read the
    * binding and build the Value. Later calls return that same instance until a re-read produces a
    * Value that does not equal it. Holding the root lock across the check and the load keeps two
    * threads from both seeing null and each building a wrapper.
    */
   public Value<Boolean> getClientsOnSameServer() {
      synchronized(this.root()) {
         if (this.clientsOnSameServer == null) {
            // Force is needed here because the unforced path in refreshProperty does nothing while
            // the field is null.
            this.refresh(PROP_CLIENTS_ON_SAME_SERVER, true);
         }

         return this.clientsOnSameServer;
      }
   }

   /**
    * Writes new text for the property. An empty string is treated like null, so
    * setClientsOnSameServer("") and setClientsOnSameServer((String) null) both send null toward
    * the binding. Keyword decoding runs before the comparison with the cached text.
    */
   public void setClientsOnSameServer(String text) {
      synchronized(this.root()) {
         // Folding "" into null means an empty entry and an explicit null reach decodeKeywords,
         // the comparison and the binding as the same value.
         if (text != null && text.equals("")) {
            text = null;
         }

         // The text is decoded before it is compared, so the value compared and the value written
         // are the same decoded form. On the way back in, refreshProperty applies encodeKeywords
         // to what the binding returns.
         text = PROP_CLIENTS_ON_SAME_SERVER.decodeKeywords(text);
         // A forced refresh first makes sure the field exists and matches the resource. Without it
         // the comparison below could meet a null field or stale text.
         this.refresh(PROP_CLIENTS_ON_SAME_SERVER, true);
         // When the cached text and the new text compare equal, nothing is written and the refresh
         // below is skipped. Example: cached "true", call with "true" leaves the binding
         // untouched.
         if (!equal(this.clientsOnSameServer.getText(false), text)) {
            Resource resource = this.resource();
            // The write goes straight to the resource binding. The cached field is not changed
            // here; only the refresh that follows replaces it.
            resource.binding(PROP_CLIENTS_ON_SAME_SERVER).write(text);
            // An unforced refresh re-reads the binding now that the field exists, installs a new
            // Value if it differs from the old one, and notifies listeners. Without it
            // getClientsOnSameServer would keep returning the old wrapper.
            this.refresh(PROP_CLIENTS_ON_SAME_SERVER, false);
         }

      }
   }

   /**
    * Typed entry point. A non-null Boolean is turned into text by the ValueSerializationService
    * looked up for this property and passed to the string setter; null passes through as null
    * text. The encoding runs before any lock is taken, because only the string setter
    * synchronizes.
    */
   public void setClientsOnSameServer(Boolean value) {
      this.setClientsOnSameServer(value != null ? ((ValueSerializationService)this.service(PROP_CLIENTS_ON_SAME_SERVER, ValueSerializationService.class)).encode(value) : null);
   }

   /**
    * Follows the same lazy contract as the other getters: the root lock covers both the null check
    * and the forced load. The SecurityParam wrapper returned is the one refreshProperty last kept.
    */
   public Value<SecurityParam> getClientAuthentication() {
      synchronized(this.root()) {
         if (this.clientAuthentication == null) {
            this.refresh(PROP_CLIENT_AUTHENTICATION, true);
         }

         return this.clientAuthentication;
      }
   }

   /**
    * Text setter for a SecurityParam property. A text that, after decoding, equals the cached
    * getText(false) is dropped without touching the resource.
    */
   public void setClientAuthentication(String text) {
      synchronized(this.root()) {
         if (text != null && text.equals("")) {
            text = null;
         }

         text = PROP_CLIENT_AUTHENTICATION.decodeKeywords(text);
         this.refresh(PROP_CLIENT_AUTHENTICATION, true);
         // Example: cached text "X", call with "X" → equal → the method returns with the binding
         // unchanged. A call with "Y" would write "Y" and then refresh.
         if (!equal(this.clientAuthentication.getText(false), text)) {
            Resource resource = this.resource();
            resource.binding(PROP_CLIENT_AUTHENTICATION).write(text);
            this.refresh(PROP_CLIENT_AUTHENTICATION, false);
         }

      }
   }

   /**
    * Encodes a SecurityParam through this property's own ValueSerializationService. Passing null
    * sends null text to the string setter and so a null write to the binding, not an encoded
    * default.
    */
   public void setClientAuthentication(SecurityParam value) {
      this.setClientAuthentication(value != null ? ((ValueSerializationService)this.service(PROP_CLIENT_AUTHENTICATION, ValueSerializationService.class)).encode(value) : null);
   }

   /**
    * Returns the clientCertAuthentication wrapper, creating it under the root lock on the first
    * call. The getter itself never writes to the resource.
    */
   public Value<SecurityParam> getClientCertAuthentication() {
      synchronized(this.root()) {
         if (this.clientCertAuthentication == null) {
            this.refresh(PROP_CLIENT_CERT_AUTHENTICATION, true);
         }

         return this.clientCertAuthentication;
      }
   }

   /**
    * Same order as the other text setters: normalise, decode, forced refresh, compare, write,
    * unforced refresh. The final refresh is what notifies listeners, because the binding write
    * alone leaves the field unchanged.
    */
   public void setClientCertAuthentication(String text) {
      synchronized(this.root()) {
         if (text != null && text.equals("")) {
            text = null;
         }

         text = PROP_CLIENT_CERT_AUTHENTICATION.decodeKeywords(text);
         this.refresh(PROP_CLIENT_CERT_AUTHENTICATION, true);
         if (!equal(this.clientCertAuthentication.getText(false), text)) {
            Resource resource = this.resource();
            resource.binding(PROP_CLIENT_CERT_AUTHENTICATION).write(text);
            this.refresh(PROP_CLIENT_CERT_AUTHENTICATION, false);
         }

      }
   }

   /**
    * Accepts null. The serialization service is looked up on every call rather than kept in a
    * field.
    */
   public void setClientCertAuthentication(SecurityParam value) {
      this.setClientCertAuthentication(value != null ? ((ValueSerializationService)this.service(PROP_CLIENT_CERT_AUTHENTICATION, ValueSerializationService.class)).encode(value) : null);
   }

   /**
    * Lazily loaded SecurityParam wrapper. read(PROP_CONFIDENTIALITY) lands here too, so generic
    * reads also trigger the first load.
    */
   public Value<SecurityParam> getConfidentiality() {
      synchronized(this.root()) {
         if (this.confidentiality == null) {
            this.refresh(PROP_CONFIDENTIALITY, true);
         }

         return this.confidentiality;
      }
   }

   /**
    * The forced refresh before the comparison also picks up any change made directly in the
    * resource. That refresh may itself notify listeners even if the later comparison decides not
    * to write.
    */
   public void setConfidentiality(String text) {
      synchronized(this.root()) {
         if (text != null && text.equals("")) {
            text = null;
         }

         text = PROP_CONFIDENTIALITY.decodeKeywords(text);
         this.refresh(PROP_CONFIDENTIALITY, true);
         if (!equal(this.confidentiality.getText(false), text)) {
            Resource resource = this.resource();
            resource.binding(PROP_CONFIDENTIALITY).write(text);
            this.refresh(PROP_CONFIDENTIALITY, false);
         }

      }
   }

   /**
    * Typed counterpart that funnels into the text setter, so equality skipping and notification
    * behave exactly as for text input.
    */
   public void setConfidentiality(SecurityParam value) {
      this.setConfidentiality(value != null ? ((ValueSerializationService)this.service(PROP_CONFIDENTIALITY, ValueSerializationService.class)).encode(value) : null);
   }

   /**
    * Returns the connectionFactoryJndiName wrapper. As a String property its only setter is the
    * text one below, so every change passes through decodeKeywords.
    */
   public Value<String> getConnectionFactoryJndiName() {
      synchronized(this.root()) {
         if (this.connectionFactoryJndiName == null) {
            this.refresh(PROP_CONNECTION_FACTORY_JNDI_NAME, true);
         }

         return this.connectionFactoryJndiName;
      }
   }

   /**
    * Example: cached "jms/CF", call with "jms/CF" → no write. A call with "jms/CF2" writes the
    * text, and the unforced refresh then replaces the wrapper and notifies listeners.
    */
   public void setConnectionFactoryJndiName(String text) {
      synchronized(this.root()) {
         if (text != null && text.equals("")) {
            text = null;
         }

         text = PROP_CONNECTION_FACTORY_JNDI_NAME.decodeKeywords(text);
         this.refresh(PROP_CONNECTION_FACTORY_JNDI_NAME, true);
         if (!equal(this.connectionFactoryJndiName.getText(false), text)) {
            Resource resource = this.resource();
            resource.binding(PROP_CONNECTION_FACTORY_JNDI_NAME).write(text);
            this.refresh(PROP_CONNECTION_FACTORY_JNDI_NAME, false);
         }

      }
   }

   /**
    * String-valued getter. The first call pays for one binding read; later calls only take the
    * lock and return the field.
    */
   public Value<String> getConnectionFactoryResourceLink() {
      synchronized(this.root()) {
         if (this.connectionFactoryResourceLink == null) {
            this.refresh(PROP_CONNECTION_FACTORY_RESOURCE_LINK, true);
         }

         return this.connectionFactoryResourceLink;
      }
   }

   /**
    * Only a text setter exists here. A null argument skips the empty-string check and goes
    * straight to decodeKeywords, then through the same comparison.
    */
   public void setConnectionFactoryResourceLink(String text) {
      synchronized(this.root()) {
         if (text != null && text.equals("")) {
            text = null;
         }

         text = PROP_CONNECTION_FACTORY_RESOURCE_LINK.decodeKeywords(text);
         this.refresh(PROP_CONNECTION_FACTORY_RESOURCE_LINK, true);
         if (!equal(this.connectionFactoryResourceLink.getText(false), text)) {
            Resource resource = this.resource();
            resource.binding(PROP_CONNECTION_FACTORY_RESOURCE_LINK).write(text);
            this.refresh(PROP_CONNECTION_FACTORY_RESOURCE_LINK, false);
         }

      }
   }

   /**
    * Returns the createAsPrincipalName wrapper. It is replaced only when a refresh finds a Value
    * that does not equal the old one, so callers may compare instances to detect change.
    */
   public Value<String> getCreateAsPrincipalName() {
      synchronized(this.root()) {
         if (this.createAsPrincipalName == null) {
            this.refresh(PROP_CREATE_AS_PRINCIPAL_NAME, true);
         }

         return this.createAsPrincipalName;
      }
   }

   /**
    * Example: stored text "admin", call with "" → text becomes null → differs from "admin" →
    * binding.write(null), then refresh.
    */
   public void setCreateAsPrincipalName(String text) {
      synchronized(this.root()) {
         if (text != null && text.equals("")) {
            text = null;
         }

         text = PROP_CREATE_AS_PRINCIPAL_NAME.decodeKeywords(text);
         this.refresh(PROP_CREATE_AS_PRINCIPAL_NAME, true);
         if (!equal(this.createAsPrincipalName.getText(false), text)) {
            Resource resource = this.resource();
            resource.binding(PROP_CREATE_AS_PRINCIPAL_NAME).write(text);
            this.refresh(PROP_CREATE_AS_PRINCIPAL_NAME, false);
         }

      }
   }

   /**
    * Lazily creates and returns the destinationJndiName wrapper under the model-root lock.
    */
   public Value<String> getDestinationJndiName() {
      synchronized(this.root()) {
         if (this.destinationJndiName == null) {
            this.refresh(PROP_DESTINATION_JNDI_NAME, true);
         }

         return this.destinationJndiName;
      }
   }

   /**
    * Both the comparison and the write happen inside the same root lock, so no other setter on
    * this model can slip a write between the check and the write.
    */
   public void setDestinationJndiName(String text) {
      synchronized(this.root()) {
         if (text != null && text.equals("")) {
            text = null;
         }

         text = PROP_DESTINATION_JNDI_NAME.decodeKeywords(text);
         this.refresh(PROP_DESTINATION_JNDI_NAME, true);
         if (!equal(this.destinationJndiName.getText(false), text)) {
            Resource resource = this.resource();
            resource.binding(PROP_DESTINATION_JNDI_NAME).write(text);
            this.refresh(PROP_DESTINATION_JNDI_NAME, false);
         }

      }
   }

   /**
    * Getter for destinationResourceLink. It shares the pattern of every Value getter: check for
    * null, force a refresh, return the field.
    */
   public Value<String> getDestinationResourceLink() {
      synchronized(this.root()) {
         if (this.destinationResourceLink == null) {
            this.refresh(PROP_DESTINATION_RESOURCE_LINK, true);
         }

         return this.destinationResourceLink;
      }
   }

   /**
    * If the resource already holds the requested text, for instance after an external edit, the
    * forced refresh loads it and the comparison then suppresses a redundant write.
    */
   public void setDestinationResourceLink(String text) {
      synchronized(this.root()) {
         if (text != null && text.equals("")) {
            text = null;
         }

         text = PROP_DESTINATION_RESOURCE_LINK.decodeKeywords(text);
         this.refresh(PROP_DESTINATION_RESOURCE_LINK, true);
         if (!equal(this.destinationResourceLink.getText(false), text)) {
            Resource resource = this.resource();
            resource.binding(PROP_DESTINATION_RESOURCE_LINK).write(text);
            this.refresh(PROP_DESTINATION_RESOURCE_LINK, false);
         }

      }
   }

   /**
    * Returns the dispatchPolicy wrapper. read() dispatches PROP_DISPATCH_POLICY to this method.
    */
   public Value<String> getDispatchPolicy() {
      synchronized(this.root()) {
         if (this.dispatchPolicy == null) {
            this.refresh(PROP_DISPATCH_POLICY, true);
         }

         return this.dispatchPolicy;
      }
   }

   /**
    * Text-only setter. write(PROP_DISPATCH_POLICY, value) casts value to String before calling it.
    */
   public void setDispatchPolicy(String text) {
      synchronized(this.root()) {
         if (text != null && text.equals("")) {
            text = null;
         }

         text = PROP_DISPATCH_POLICY.decodeKeywords(text);
         this.refresh(PROP_DISPATCH_POLICY, true);
         if (!equal(this.dispatchPolicy.getText(false), text)) {
            Resource resource = this.resource();
            resource.binding(PROP_DISPATCH_POLICY).write(text);
            this.refresh(PROP_DISPATCH_POLICY, false);
         }

      }
   }

   /**
    * Returns the wrapper for the DistributedDestinationConnection-typed property, loading it under
    * the root lock on first use.
    */
   public Value<DistributedDestinationConnection> getDistributedDestinationConnection() {
      synchronized(this.root()) {
         if (this.distributedDestinationConnection == null) {
            this.refresh(PROP_DISTRIBUTED_DESTINATION_CONNECTION, true);
         }

         return this.distributedDestinationConnection;
      }
   }

   /**
    * Text path for a typed property. Text given here is not checked against the type; it is
    * decoded, compared and written as is.
    */
   public void setDistributedDestinationConnection(String text) {
      synchronized(this.root()) {
         if (text != null && text.equals("")) {
            text = null;
         }

         text = PROP_DISTRIBUTED_DESTINATION_CONNECTION.decodeKeywords(text);
         this.refresh(PROP_DISTRIBUTED_DESTINATION_CONNECTION, true);
         if (!equal(this.distributedDestinationConnection.getText(false), text)) {
            Resource resource = this.resource();
            resource.binding(PROP_DISTRIBUTED_DESTINATION_CONNECTION).write(text);
            this.refresh(PROP_DISTRIBUTED_DESTINATION_CONNECTION, false);
         }

      }
   }

   /**
    * A non-null DistributedDestinationConnection is encoded by the service registered for
    * PROP_DISTRIBUTED_DESTINATION_CONNECTION, and null becomes null text.
    */
   public void setDistributedDestinationConnection(DistributedDestinationConnection value) {
      this.setDistributedDestinationConnection(value != null ? ((ValueSerializationService)this.service(PROP_DISTRIBUTED_DESTINATION_CONNECTION, ValueSerializationService.class)).encode(value) : null);
   }

   /**
    * Boolean wrapper for durableSubscriptionDeletion, created by the forced refresh when first
    * requested.
    */
   public Value<Boolean> getDurableSubscriptionDeletion() {
      synchronized(this.root()) {
         if (this.durableSubscriptionDeletion == null) {
            this.refresh(PROP_DURABLE_SUBSCRIPTION_DELETION, true);
         }

         return this.durableSubscriptionDeletion;
      }
   }

   /**
    * Example: the Boolean setter encodes a value to some text T. If the cache already shows T,
    * this method returns without a write, so repeated toggling to the same value costs one
    * comparison.
    */
   public void setDurableSubscriptionDeletion(String text) {
      synchronized(this.root()) {
         if (text != null && text.equals("")) {
            text = null;
         }

         text = PROP_DURABLE_SUBSCRIPTION_DELETION.decodeKeywords(text);
         this.refresh(PROP_DURABLE_SUBSCRIPTION_DELETION, true);
         if (!equal(this.durableSubscriptionDeletion.getText(false), text)) {
            Resource resource = this.resource();
            resource.binding(PROP_DURABLE_SUBSCRIPTION_DELETION).write(text);
            this.refresh(PROP_DURABLE_SUBSCRIPTION_DELETION, false);
         }

      }
   }

   /**
    * Typed Boolean setter. It runs outside the root lock until it calls the text setter.
    */
   public void setDurableSubscriptionDeletion(Boolean value) {
      this.setDurableSubscriptionDeletion(value != null ? ((ValueSerializationService)this.service(PROP_DURABLE_SUBSCRIPTION_DELETION, ValueSerializationService.class)).encode(value) : null);
   }

   /**
    * Returns the ejbName wrapper. The field is reused across calls as long as refreshes find a
    * Value equal to it.
    */
   public Value<String> getEjbName() {
      synchronized(this.root()) {
         if (this.ejbName == null) {
            this.refresh(PROP_EJB_NAME, true);
         }

         return this.ejbName;
      }
   }

   /**
    * Same change-only write as the other text setters, applied to ejbName; an empty name is
    * written as null.
    */
   public void setEjbName(String text) {
      synchronized(this.root()) {
         if (text != null && text.equals("")) {
            text = null;
         }

         text = PROP_EJB_NAME.decodeKeywords(text);
         this.refresh(PROP_EJB_NAME, true);
         if (!equal(this.ejbName.getText(false), text)) {
            Resource resource = this.resource();
            resource.binding(PROP_EJB_NAME).write(text);
            this.refresh(PROP_EJB_NAME, false);
         }

      }
   }

   /**
    * Returns the live list of EJB reference descriptions, created on first call together with the
    * binding for this property. There is no setter here, and read() returns this same list object.
    */
   public ModelElementList<IEjbJarEjbReferenceDescription> getEjbReferenceDescriptions() {
      synchronized(this.root()) {
         if (this.ejbReferenceDescriptions == null) {
            this.refresh(PROP_EJB_REFERENCE_DESCRIPTIONS, true);
         }

         return this.ejbReferenceDescriptions;
      }
   }

   /**
    * Boolean getter for enableCallByReference, using the lazy root-locked load.
    */
   public Value<Boolean> getEnableCallByReference() {
      synchronized(this.root()) {
         if (this.enableCallByReference == null) {
            this.refresh(PROP_ENABLE_CALL_BY_REFERENCE, true);
         }

         return this.enableCallByReference;
      }
   }

   /**
    * The unforced refresh at the end reuses the old wrapper if the re-read Value equals it. A
    * write that the binding stores differently could therefore still produce a notification.
    */
   public void setEnableCallByReference(String text) {
      synchronized(this.root()) {
         if (text != null && text.equals("")) {
            text = null;
         }

         text = PROP_ENABLE_CALL_BY_REFERENCE.decodeKeywords(text);
         this.refresh(PROP_ENABLE_CALL_BY_REFERENCE, true);
         if (!equal(this.enableCallByReference.getText(false), text)) {
            Resource resource = this.resource();
            resource.binding(PROP_ENABLE_CALL_BY_REFERENCE).write(text);
            this.refresh(PROP_ENABLE_CALL_BY_REFERENCE, false);
         }

      }
   }

   /**
    * Converts the Boolean via the property's serialization service, or passes null through, before
    * delegating.
    */
   public void setEnableCallByReference(Boolean value) {
      this.setEnableCallByReference(value != null ? ((ValueSerializationService)this.service(PROP_ENABLE_CALL_BY_REFERENCE, ValueSerializationService.class)).encode(value) : null);
   }

   /**
    * Returns the generateUniqueJmsClientId Boolean wrapper, building it on first request.
    */
   public Value<Boolean> getGenerateUniqueJmsClientId() {
      synchronized(this.root()) {
         if (this.generateUniqueJmsClientId == null) {
            this.refresh(PROP_GENERATE_UNIQUE_JMS_CLIENT_ID, true);
         }

         return this.generateUniqueJmsClientId;
      }
   }

   /**
    * Normalises, decodes and writes only on difference. Example: cached null text and a call with
    * "" → null equals null → no write.
    */
   public void setGenerateUniqueJmsClientId(String text) {
      synchronized(this.root()) {
         if (text != null && text.equals("")) {
            text = null;
         }

         text = PROP_GENERATE_UNIQUE_JMS_CLIENT_ID.decodeKeywords(text);
         this.refresh(PROP_GENERATE_UNIQUE_JMS_CLIENT_ID, true);
         if (!equal(this.generateUniqueJmsClientId.getText(false), text)) {
            Resource resource = this.resource();
            resource.binding(PROP_GENERATE_UNIQUE_JMS_CLIENT_ID).write(text);
            this.refresh(PROP_GENERATE_UNIQUE_JMS_CLIENT_ID, false);
         }

      }
   }

   /**
    * Typed Boolean setter for generateUniqueJmsClientId. It delegates after encoding.
    */
   public void setGenerateUniqueJmsClientId(Boolean value) {
      this.setGenerateUniqueJmsClientId(value != null ? ((ValueSerializationService)this.service(PROP_GENERATE_UNIQUE_JMS_CLIENT_ID, ValueSerializationService.class)).encode(value) : null);
   }

   /**
    * Lazily loaded wrapper for identityAssertion, one of the SecurityParam properties.
    */
   public Value<SecurityParam> getIdentityAssertion() {
      synchronized(this.root()) {
         if (this.identityAssertion == null) {
            this.refresh(PROP_IDENTITY_ASSERTION, true);
         }

         return this.identityAssertion;
      }
   }

   /**
    * Text setter for identityAssertion. Writing and notifying are separate steps: the binding
    * write, then the unforced refresh that compares and notifies.
    */
   public void setIdentityAssertion(String text) {
      synchronized(this.root()) {
         if (text != null && text.equals("")) {
            text = null;
         }

         text = PROP_IDENTITY_ASSERTION.decodeKeywords(text);
         this.refresh(PROP_IDENTITY_ASSERTION, true);
         if (!equal(this.identityAssertion.getText(false), text)) {
            Resource resource = this.resource();
            resource.binding(PROP_IDENTITY_ASSERTION).write(text);
            this.refresh(PROP_IDENTITY_ASSERTION, false);
         }

      }
   }

   /**
    * The SecurityParam value is encoded to text by the service before delegating; null skips the
    * service entirely.
    */
   public void setIdentityAssertion(SecurityParam value) {
      this.setIdentityAssertion(value != null ? ((ValueSerializationService)this.service(PROP_IDENTITY_ASSERTION, ValueSerializationService.class)).encode(value) : null);
   }

   /**
    * Integer wrapper for idleTimeoutSeconds. The Value keeps the encoded text read from the
    * binding.
    */
   public Value<Integer> getIdleTimeoutSeconds() {
      synchronized(this.root()) {
         if (this.idleTimeoutSeconds == null) {
            this.refresh(PROP_IDLE_TIMEOUT_SECONDS, true);
         }

         return this.idleTimeoutSeconds;
      }
   }

   /**
    * Text path for an Integer property. Text given here is not parsed; it is decoded, compared and
    * written as is.
    */
   public void setIdleTimeoutSeconds(String text) {
      synchronized(this.root()) {
         if (text != null && text.equals("")) {
            text = null;
         }

         text = PROP_IDLE_TIMEOUT_SECONDS.decodeKeywords(text);
         this.refresh(PROP_IDLE_TIMEOUT_SECONDS, true);
         if (!equal(this.idleTimeoutSeconds.getText(false), text)) {
            Resource resource = this.resource();
            resource.binding(PROP_IDLE_TIMEOUT_SECONDS).write(text);
            this.refresh(PROP_IDLE_TIMEOUT_SECONDS, false);
         }

      }
   }

   /**
    * Example: setIdleTimeoutSeconds(null) → null text → setIdleTimeoutSeconds((String) null) → if
    * the cache holds text, null is written and listeners are notified.
    */
   public void setIdleTimeoutSeconds(Integer value) {
      this.setIdleTimeoutSeconds(value != null ? ((ValueSerializationService)this.service(PROP_IDLE_TIMEOUT_SECONDS, ValueSerializationService.class)).encode(value) : null);
   }

   /**
    * Returns the initialBeansInFreePool Integer wrapper, created by the first forced refresh.
    */
   public Value<Integer> getInitialBeansInFreePool() {
      synchronized(this.root()) {
         if (this.initialBeansInFreePool == null) {
            this.refresh(PROP_INITIAL_BEANS_IN_FREE_POOL, true);
         }

         return this.initialBeansInFreePool;
      }
   }

   /**
    * Same five-step text setter. Its comparison uses getText(false), the stored text, not the
    * parsed Integer.
    */
   public void setInitialBeansInFreePool(String text) {
      synchronized(this.root()) {
         if (text != null && text.equals("")) {
            text = null;
         }

         text = PROP_INITIAL_BEANS_IN_FREE_POOL.decodeKeywords(text);
         this.refresh(PROP_INITIAL_BEANS_IN_FREE_POOL, true);
         if (!equal(this.initialBeansInFreePool.getText(false), text)) {
            Resource resource = this.resource();
            resource.binding(PROP_INITIAL_BEANS_IN_FREE_POOL).write(text);
            this.refresh(PROP_INITIAL_BEANS_IN_FREE_POOL, false);
         }

      }
   }

   /**
    * Encodes the Integer with the property's ValueSerializationService, so the text form is
    * whatever that service produces.
    */
   public void setInitialBeansInFreePool(Integer value) {
      this.setInitialBeansInFreePool(value != null ? ((ValueSerializationService)this.service(PROP_INITIAL_BEANS_IN_FREE_POOL, ValueSerializationService.class)).encode(value) : null);
   }

   /**
    * Returns the JavaTypeName wrapper for initialContextFactory, loading it under the root lock.
    */
   public Value<JavaTypeName> getInitialContextFactory() {
      synchronized(this.root()) {
         if (this.initialContextFactory == null) {
            this.refresh(PROP_INITIAL_CONTEXT_FACTORY, true);
         }

         return this.initialContextFactory;
      }
   }

   /**
    * Text path for a type-name property. The given text is decoded and written without being
    * resolved to a type here.
    */
   public void setInitialContextFactory(String text) {
      synchronized(this.root()) {
         if (text != null && text.equals("")) {
            text = null;
         }

         text = PROP_INITIAL_CONTEXT_FACTORY.decodeKeywords(text);
         this.refresh(PROP_INITIAL_CONTEXT_FACTORY, true);
         if (!equal(this.initialContextFactory.getText(false), text)) {
            Resource resource = this.resource();
            resource.binding(PROP_INITIAL_CONTEXT_FACTORY).write(text);
            this.refresh(PROP_INITIAL_CONTEXT_FACTORY, false);
         }

      }
   }

   /**
    * Takes a JavaTypeName, encodes it through the serialization service and reuses the text
    * setter. null is forwarded as null text.
    */
   public void setInitialContextFactory(JavaTypeName value) {
      this.setInitialContextFactory(value != null ? ((ValueSerializationService)this.service(PROP_INITIAL_CONTEXT_FACTORY, ValueSerializationService.class)).encode(value) : null);
   }

   /**
    * Integer wrapper for initSuspendSeconds. read() reaches it through PROP_INIT_SUSPEND_SECONDS.
    */
   public Value<Integer> getInitSuspendSeconds() {
      synchronized(this.root()) {
         if (this.initSuspendSeconds == null) {
            this.refresh(PROP_INIT_SUSPEND_SECONDS, true);
         }

         return this.initSuspendSeconds;
      }
   }

   /**
    * The forced refresh before the comparison guarantees the field is non-null, which the getText
    * call on the next line depends on.
    */
   public void setInitSuspendSeconds(String text) {
      synchronized(this.root()) {
         if (text != null && text.equals("")) {
            text = null;
         }

         text = PROP_INIT_SUSPEND_SECONDS.decodeKeywords(text);
         this.refresh(PROP_INIT_SUSPEND_SECONDS, true);
         if (!equal(this.initSuspendSeconds.getText(false), text)) {
            Resource resource = this.resource();
            resource.binding(PROP_INIT_SUSPEND_SECONDS).write(text);
            this.refresh(PROP_INIT_SUSPEND_SECONDS, false);
         }

      }
   }

   /**
    * Typed setter for initSuspendSeconds; it accepts an Integer or null.
    */
   public void setInitSuspendSeconds(Integer value) {
      this.setInitSuspendSeconds(value != null ? ((ValueSerializationService)this.service(PROP_INIT_SUSPEND_SECONDS, ValueSerializationService.class)).encode(value) : null);
   }

   /**
    * Returns the integrity SecurityParam wrapper, creating it on first call.
    */
   public Value<SecurityParam> getIntegrity() {
      synchronized(this.root()) {
         if (this.integrity == null) {
            this.refresh(PROP_INTEGRITY, true);
         }

         return this.integrity;
      }
   }

   /**
    * Example: cached text null, call with "X" → "X" differs → binding write → refresh builds a
    * Value from the re-read text and notifies.
    */
   public void setIntegrity(String text) {
      synchronized(this.root()) {
         if (text != null && text.equals("")) {
            text = null;
         }

         text = PROP_INTEGRITY.decodeKeywords(text);
         this.refresh(PROP_INTEGRITY, true);
         if (!equal(this.integrity.getText(false), text)) {
            Resource resource = this.resource();
            resource.binding(PROP_INTEGRITY).write(text);
            this.refresh(PROP_INTEGRITY, false);
         }

      }
   }

   /**
    * Encodes a SecurityParam for integrity via the property's service before delegating to the
    * text setter.
    */
   public void setIntegrity(SecurityParam value) {
      this.setIntegrity(value != null ? ((ValueSerializationService)this.service(PROP_INTEGRITY, ValueSerializationService.class)).encode(value) : null);
   }

   /**
    * String wrapper for jmsClientId, loaded on demand.
    */
   public Value<String> getJmsClientId() {
      synchronized(this.root()) {
         if (this.jmsClientId == null) {
            this.refresh(PROP_JMS_CLIENT_ID, true);
         }

         return this.jmsClientId;
      }
   }

   /**
    * Text-only setter for jmsClientId; write() calls it with a String cast.
    */
   public void setJmsClientId(String text) {
      synchronized(this.root()) {
         if (text != null && text.equals("")) {
            text = null;
         }

         text = PROP_JMS_CLIENT_ID.decodeKeywords(text);
         this.refresh(PROP_JMS_CLIENT_ID, true);
         if (!equal(this.jmsClientId.getText(false), text)) {
            Resource resource = this.resource();
            resource.binding(PROP_JMS_CLIENT_ID).write(text);
            this.refresh(PROP_JMS_CLIENT_ID, false);
         }

      }
   }

   /**
    * Integer wrapper for jmsPollingIntervalSeconds, lazily created.
    */
   public Value<Integer> getJmsPollingIntervalSeconds() {
      synchronized(this.root()) {
         if (this.jmsPollingIntervalSeconds == null) {
            this.refresh(PROP_JMS_POLLING_INTERVAL_SECONDS, true);
         }

         return this.jmsPollingIntervalSeconds;
      }
   }

   /**
    * Text setter. The root lock is held from the empty check to the final refresh, so the cached
    * value is consistent for the whole method.
    */
   public void setJmsPollingIntervalSeconds(String text) {
      synchronized(this.root()) {
         if (text != null && text.equals("")) {
            text = null;
         }

         text = PROP_JMS_POLLING_INTERVAL_SECONDS.decodeKeywords(text);
         this.refresh(PROP_JMS_POLLING_INTERVAL_SECONDS, true);
         if (!equal(this.jmsPollingIntervalSeconds.getText(false), text)) {
            Resource resource = this.resource();
            resource.binding(PROP_JMS_POLLING_INTERVAL_SECONDS).write(text);
            this.refresh(PROP_JMS_POLLING_INTERVAL_SECONDS, false);
         }

      }
   }

   /**
    * Typed Integer setter for jmsPollingIntervalSeconds; null clears through the text setter.
    */
   public void setJmsPollingIntervalSeconds(Integer value) {
      this.setJmsPollingIntervalSeconds(value != null ? ((ValueSerializationService)this.service(PROP_JMS_POLLING_INTERVAL_SECONDS, ValueSerializationService.class)).encode(value) : null);
   }

   /**
    * Returns the jndiName wrapper, reading the binding only on first use.
    */
   public Value<String> getJndiName() {
      synchronized(this.root()) {
         if (this.jndiName == null) {
            this.refresh(PROP_JNDI_NAME, true);
         }

         return this.jndiName;
      }
   }

   /**
    * Writes jndiName only when the decoded text differs from the cached text.
    */
   public void setJndiName(String text) {
      synchronized(this.root()) {
         if (text != null && text.equals("")) {
            text = null;
         }

         text = PROP_JNDI_NAME.decodeKeywords(text);
         this.refresh(PROP_JNDI_NAME, true);
         if (!equal(this.jndiName.getText(false), text)) {
            Resource resource = this.resource();
            resource.binding(PROP_JNDI_NAME).write(text);
            this.refresh(PROP_JNDI_NAME, false);
         }

      }
   }

   /**
    * String wrapper for localJndiName, created on first call.
    */
   public Value<String> getLocalJndiName() {
      synchronized(this.root()) {
         if (this.localJndiName == null) {
            this.refresh(PROP_LOCAL_JNDI_NAME, true);
         }

         return this.localJndiName;
      }
   }

   /**
    * Example: cached "local/X", call with "local/Y" → differs → write "local/Y" → unforced refresh
    * replaces the field and fires PROP_LOCAL_JNDI_NAME listeners.
    */
   public void setLocalJndiName(String text) {
      synchronized(this.root()) {
         if (text != null && text.equals("")) {
            text = null;
         }

         text = PROP_LOCAL_JNDI_NAME.decodeKeywords(text);
         this.refresh(PROP_LOCAL_JNDI_NAME, true);
         if (!equal(this.localJndiName.getText(false), text)) {
            Resource resource = this.resource();
            resource.binding(PROP_LOCAL_JNDI_NAME).write(text);
            this.refresh(PROP_LOCAL_JNDI_NAME, false);
         }

      }
   }

   /**
    * Integer wrapper for maxBeansInFreePool, built lazily.
    */
   public Value<Integer> getMaxBeansInFreePool() {
      synchronized(this.root()) {
         if (this.maxBeansInFreePool == null) {
            this.refresh(PROP_MAX_BEANS_IN_FREE_POOL, true);
         }

         return this.maxBeansInFreePool;
      }
   }

   /**
    * Text setter for maxBeansInFreePool. No range check happens here, so any text can be written.
    */
   public void setMaxBeansInFreePool(String text) {
      synchronized(this.root()) {
         if (text != null && text.equals("")) {
            text = null;
         }

         text = PROP_MAX_BEANS_IN_FREE_POOL.decodeKeywords(text);
         this.refresh(PROP_MAX_BEANS_IN_FREE_POOL, true);
         if (!equal(this.maxBeansInFreePool.getText(false), text)) {
            Resource resource = this.resource();
            resource.binding(PROP_MAX_BEANS_IN_FREE_POOL).write(text);
            this.refresh(PROP_MAX_BEANS_IN_FREE_POOL, false);
         }

      }
   }

   /**
    * Converts an Integer via the serialization service; null delegates as null text.
    */
   public void setMaxBeansInFreePool(Integer value) {
      this.setMaxBeansInFreePool(value != null ? ((ValueSerializationService)this.service(PROP_MAX_BEANS_IN_FREE_POOL, ValueSerializationService.class)).encode(value) : null);
   }

   /**
    * Returns the maxMessagesInTransaction Integer wrapper, loaded under the root lock.
    */
   public Value<Integer> getMaxMessagesInTransaction() {
      synchronized(this.root()) {
         if (this.maxMessagesInTransaction == null) {
            this.refresh(PROP_MAX_MESSAGES_IN_TRANSACTION, true);
         }

         return this.maxMessagesInTransaction;
      }
   }

   /**
    * Shares the change-only write and post-write refresh used by every text setter in this class.
    */
   public void setMaxMessagesInTransaction(String text) {
      synchronized(this.root()) {
         if (text != null && text.equals("")) {
            text = null;
         }

         text = PROP_MAX_MESSAGES_IN_TRANSACTION.decodeKeywords(text);
         this.refresh(PROP_MAX_MESSAGES_IN_TRANSACTION, true);
         if (!equal(this.maxMessagesInTransaction.getText(false), text)) {
            Resource resource = this.resource();
            resource.binding(PROP_MAX_MESSAGES_IN_TRANSACTION).write(text);
            this.refresh(PROP_MAX_MESSAGES_IN_TRANSACTION, false);
         }

      }
   }

   /**
    * Typed Integer path for maxMessagesInTransaction.
    */
   public void setMaxMessagesInTransaction(Integer value) {
      this.setMaxMessagesInTransaction(value != null ? ((ValueSerializationService)this.service(PROP_MAX_MESSAGES_IN_TRANSACTION, ValueSerializationService.class)).encode(value) : null);
   }

   /**
    * Integer wrapper for maxSuspendSeconds; the first call triggers a forced binding read.
    */
   public Value<Integer> getMaxSuspendSeconds() {
      synchronized(this.root()) {
         if (this.maxSuspendSeconds == null) {
            this.refresh(PROP_MAX_SUSPEND_SECONDS, true);
         }

         return this.maxSuspendSeconds;
      }
   }

   /**
    * Text setter; the empty string and null both end up as null.
    */
   public void setMaxSuspendSeconds(String text) {
      synchronized(this.root()) {
         if (text != null && text.equals("")) {
            text = null;
         }

         text = PROP_MAX_SUSPEND_SECONDS.decodeKeywords(text);
         this.refresh(PROP_MAX_SUSPEND_SECONDS, true);
         if (!equal(this.maxSuspendSeconds.getText(false), text)) {
            Resource resource = this.resource();
            resource.binding(PROP_MAX_SUSPEND_SECONDS).write(text);
            this.refresh(PROP_MAX_SUSPEND_SECONDS, false);
         }

      }
   }

   /**
    * Typed setter; encodes or forwards null to the text setter.
    */
   public void setMaxSuspendSeconds(Integer value) {
      this.setMaxSuspendSeconds(value != null ? ((ValueSerializationService)this.service(PROP_MAX_SUSPEND_SECONDS, ValueSerializationService.class)).encode(value) : null);
   }

   /**
    * Returns the MessageDrivenOptions wrapper, lazily created.
    */
   public Value<MessageDrivenOptions> getMessageDrivenOptions() {
      synchronized(this.root()) {
         if (this.messageDrivenOptions == null) {
            this.refresh(PROP_MESSAGE_DRIVEN_OPTIONS, true);
         }

         return this.messageDrivenOptions;
      }
   }

   /**
    * Text path for the MessageDrivenOptions property; the text is compared and written without
    * conversion.
    */
   public void setMessageDrivenOptions(String text) {
      synchronized(this.root()) {
         if (text != null && text.equals("")) {
            text = null;
         }

         text = PROP_MESSAGE_DRIVEN_OPTIONS.decodeKeywords(text);
         this.refresh(PROP_MESSAGE_DRIVEN_OPTIONS, true);
         if (!equal(this.messageDrivenOptions.getText(false), text)) {
            Resource resource = this.resource();
            resource.binding(PROP_MESSAGE_DRIVEN_OPTIONS).write(text);
            this.refresh(PROP_MESSAGE_DRIVEN_OPTIONS, false);
         }

      }
   }

   /**
    * Encodes a MessageDrivenOptions value through the service registered for
    * PROP_MESSAGE_DRIVEN_OPTIONS.
    */
   public void setMessageDrivenOptions(MessageDrivenOptions value) {
      this.setMessageDrivenOptions(value != null ? ((ValueSerializationService)this.service(PROP_MESSAGE_DRIVEN_OPTIONS, ValueSerializationService.class)).encode(value) : null);
   }

   /**
    * String wrapper for networkAccessPoint, created on first access.
    */
   public Value<String> getNetworkAccessPoint() {
      synchronized(this.root()) {
         if (this.networkAccessPoint == null) {
            this.refresh(PROP_NETWORK_ACCESS_POINT, true);
         }

         return this.networkAccessPoint;
      }
   }

   /**
    * Text-only setter; writes only on change and then refreshes to notify.
    */
   public void setNetworkAccessPoint(String text) {
      synchronized(this.root()) {
         if (text != null && text.equals("")) {
            text = null;
         }

         text = PROP_NETWORK_ACCESS_POINT.decodeKeywords(text);
         this.refresh(PROP_NETWORK_ACCESS_POINT, true);
         if (!equal(this.networkAccessPoint.getText(false), text)) {
            Resource resource = this.resource();
            resource.binding(PROP_NETWORK_ACCESS_POINT).write(text);
            this.refresh(PROP_NETWORK_ACCESS_POINT, false);
         }

      }
   }

   /**
    * Returns the passivateAsPrincipalName wrapper under the root lock.
    */
   public Value<String> getPassivateAsPrincipalName() {
      synchronized(this.root()) {
         if (this.passivateAsPrincipalName == null) {
            this.refresh(PROP_PASSIVATE_AS_PRINCIPAL_NAME, true);
         }

         return this.passivateAsPrincipalName;
      }
   }

   /**
    * Same normalise-decode-compare-write sequence for passivateAsPrincipalName.
    */
   public void setPassivateAsPrincipalName(String text) {
      synchronized(this.root()) {
         if (text != null && text.equals("")) {
            text = null;
         }

         text = PROP_PASSIVATE_AS_PRINCIPAL_NAME.decodeKeywords(text);
         this.refresh(PROP_PASSIVATE_AS_PRINCIPAL_NAME, true);
         if (!equal(this.passivateAsPrincipalName.getText(false), text)) {
            Resource resource = this.resource();
            resource.binding(PROP_PASSIVATE_AS_PRINCIPAL_NAME).write(text);
            this.refresh(PROP_PASSIVATE_AS_PRINCIPAL_NAME, false);
         }

      }
   }

   /**
    * String wrapper for persistentStoreLogicalName, built by the first forced refresh.
    */
   public Value<String> getPersistentStoreLogicalName() {
      synchronized(this.root()) {
         if (this.persistentStoreLogicalName == null) {
            this.refresh(PROP_PERSISTENT_STORE_LOGICAL_NAME, true);
         }

         return this.persistentStoreLogicalName;
      }
   }

   /**
    * Writes persistentStoreLogicalName through its binding only when the text changed.
    */
   public void setPersistentStoreLogicalName(String text) {
      synchronized(this.root()) {
         if (text != null && text.equals("")) {
            text = null;
         }

         text = PROP_PERSISTENT_STORE_LOGICAL_NAME.decodeKeywords(text);
         this.refresh(PROP_PERSISTENT_STORE_LOGICAL_NAME, true);
         if (!equal(this.persistentStoreLogicalName.getText(false), text)) {
            Resource resource = this.resource();
            resource.binding(PROP_PERSISTENT_STORE_LOGICAL_NAME).write(text);
            this.refresh(PROP_PERSISTENT_STORE_LOGICAL_NAME, false);
         }

      }
   }

   /**
    * Returns the providerUrl wrapper, loading it once.
    */
   public Value<String> getProviderUrl() {
      synchronized(this.root()) {
         if (this.providerUrl == null) {
            this.refresh(PROP_PROVIDER_URL, true);
         }

         return this.providerUrl;
      }
   }

   /**
    * Text setter for providerUrl. The text is not checked as a URL here; it is decoded and written
    * as is.
    */
   public void setProviderUrl(String text) {
      synchronized(this.root()) {
         if (text != null && text.equals("")) {
            text = null;
         }

         text = PROP_PROVIDER_URL.decodeKeywords(text);
         this.refresh(PROP_PROVIDER_URL, true);
         if (!equal(this.providerUrl.getText(false), text)) {
            Resource resource = this.resource();
            resource.binding(PROP_PROVIDER_URL).write(text);
            this.refresh(PROP_PROVIDER_URL, false);
         }

      }
   }

   /**
    * Integer wrapper for remoteClientTimeout, lazily created.
    */
   public Value<Integer> getRemoteClientTimeout() {
      synchronized(this.root()) {
         if (this.remoteClientTimeout == null) {
            this.refresh(PROP_REMOTE_CLIENT_TIMEOUT, true);
         }

         return this.remoteClientTimeout;
      }
   }

   /**
    * Example: cached "30", call with "30" → equal → no write; the forced refresh before it still
    * re-reads the binding once.
    */
   public void setRemoteClientTimeout(String text) {
      synchronized(this.root()) {
         if (text != null && text.equals("")) {
            text = null;
         }

         text = PROP_REMOTE_CLIENT_TIMEOUT.decodeKeywords(text);
         this.refresh(PROP_REMOTE_CLIENT_TIMEOUT, true);
         if (!equal(this.remoteClientTimeout.getText(false), text)) {
            Resource resource = this.resource();
            resource.binding(PROP_REMOTE_CLIENT_TIMEOUT).write(text);
            this.refresh(PROP_REMOTE_CLIENT_TIMEOUT, false);
         }

      }
   }

   /**
    * Typed Integer setter for remoteClientTimeout; it encodes before taking the lock in the text
    * setter.
    */
   public void setRemoteClientTimeout(Integer value) {
      this.setRemoteClientTimeout(value != null ? ((ValueSerializationService)this.service(PROP_REMOTE_CLIENT_TIMEOUT, ValueSerializationService.class)).encode(value) : null);
   }

   /**
    * Returns the removeAsPrincipalName wrapper, loaded on first use.
    */
   public Value<String> getRemoveAsPrincipalName() {
      synchronized(this.root()) {
         if (this.removeAsPrincipalName == null) {
            this.refresh(PROP_REMOVE_AS_PRINCIPAL_NAME, true);
         }

         return this.removeAsPrincipalName;
      }
   }

   /**
    * Text-only setter for removeAsPrincipalName, with change-only writing.
    */
   public void setRemoveAsPrincipalName(String text) {
      synchronized(this.root()) {
         if (text != null && text.equals("")) {
            text = null;
         }

         text = PROP_REMOVE_AS_PRINCIPAL_NAME.decodeKeywords(text);
         this.refresh(PROP_REMOVE_AS_PRINCIPAL_NAME, true);
         if (!equal(this.removeAsPrincipalName.getText(false), text)) {
            Resource resource = this.resource();
            resource.binding(PROP_REMOVE_AS_PRINCIPAL_NAME).write(text);
            this.refresh(PROP_REMOVE_AS_PRINCIPAL_NAME, false);
         }

      }
   }

   /**
    * String wrapper for resourceAdapterJndiName, created lazily.
    */
   public Value<String> getResourceAdapterJndiName() {
      synchronized(this.root()) {
         if (this.resourceAdapterJndiName == null) {
            this.refresh(PROP_RESOURCE_ADAPTER_JNDI_NAME, true);
         }

         return this.resourceAdapterJndiName;
      }
   }

   /**
    * Writes resourceAdapterJndiName only when it differs from the cached text, then refreshes.
    */
   public void setResourceAdapterJndiName(String text) {
      synchronized(this.root()) {
         if (text != null && text.equals("")) {
            text = null;
         }

         text = PROP_RESOURCE_ADAPTER_JNDI_NAME.decodeKeywords(text);
         this.refresh(PROP_RESOURCE_ADAPTER_JNDI_NAME, true);
         if (!equal(this.resourceAdapterJndiName.getText(false), text)) {
            Resource resource = this.resource();
            resource.binding(PROP_RESOURCE_ADAPTER_JNDI_NAME).write(text);
            this.refresh(PROP_RESOURCE_ADAPTER_JNDI_NAME, false);
         }

      }
   }

   /**
    * Returns the resource environment reference list. It is created once with its binding and
    * later refreshed in place rather than replaced.
    */
   public ModelElementList<IEjbJarResourceEnvReferenceDescription> getResourceEnvReferences() {
      synchronized(this.root()) {
         if (this.resourceEnvReferences == null) {
            this.refresh(PROP_RESOURCE_ENV_REFERENCES, true);
         }

         return this.resourceEnvReferences;
      }
   }

   /**
    * Returns the resource reference list, built under the root lock on first request. Later calls
    * return the same list instance.
    */
   public ModelElementList<IEjbJarResourceReferenceDescription> getResourceReferences() {
      synchronized(this.root()) {
         if (this.resourceReferences == null) {
            this.refresh(PROP_RESOURCE_REFERENCES, true);
         }

         return this.resourceReferences;
      }
   }

   /**
    * String wrapper for runAsPrincipalName, loaded on demand.
    */
   public Value<String> getRunAsPrincipalName() {
      synchronized(this.root()) {
         if (this.runAsPrincipalName == null) {
            this.refresh(PROP_RUN_AS_PRINCIPAL_NAME, true);
         }

         return this.runAsPrincipalName;
      }
   }

   /**
    * Text setter for runAsPrincipalName; an empty argument becomes a null write if the cache holds
    * text.
    */
   public void setRunAsPrincipalName(String text) {
      synchronized(this.root()) {
         if (text != null && text.equals("")) {
            text = null;
         }

         text = PROP_RUN_AS_PRINCIPAL_NAME.decodeKeywords(text);
         this.refresh(PROP_RUN_AS_PRINCIPAL_NAME, true);
         if (!equal(this.runAsPrincipalName.getText(false), text)) {
            Resource resource = this.resource();
            resource.binding(PROP_RUN_AS_PRINCIPAL_NAME).write(text);
            this.refresh(PROP_RUN_AS_PRINCIPAL_NAME, false);
         }

      }
   }

   /**
    * Returns the securityPlugin handle. It is created by the forced refresh and afterwards only
    * refreshed, so the same handle object is returned for the element's lifetime.
    */
   public ModelElementHandle<ISecurityPlugin> getSecurityPlugin() {
      synchronized(this.root()) {
         if (this.securityPlugin == null) {
            this.refresh(PROP_SECURITY_PLUGIN, true);
         }

         return this.securityPlugin;
      }
   }

   /**
    * Returns the service reference list, the last of the four list properties, created once and
    * refreshed in place.
    */
   public ModelElementList<IEjbJarServiceReference> getServiceReferences() {
      synchronized(this.root()) {
         if (this.serviceReferences == null) {
            this.refresh(PROP_SERVICE_REFERENCES, true);
         }

         return this.serviceReferences;
      }
   }

   /**
    * Boolean wrapper for stickToFirstServer, created on first call.
    */
   public Value<Boolean> getStickToFirstServer() {
      synchronized(this.root()) {
         if (this.stickToFirstServer == null) {
            this.refresh(PROP_STICK_TO_FIRST_SERVER, true);
         }

         return this.stickToFirstServer;
      }
   }

   /**
    * Text setter for stickToFirstServer with the usual change check and post-write refresh.
    */
   public void setStickToFirstServer(String text) {
      synchronized(this.root()) {
         if (text != null && text.equals("")) {
            text = null;
         }

         text = PROP_STICK_TO_FIRST_SERVER.decodeKeywords(text);
         this.refresh(PROP_STICK_TO_FIRST_SERVER, true);
         if (!equal(this.stickToFirstServer.getText(false), text)) {
            Resource resource = this.resource();
            resource.binding(PROP_STICK_TO_FIRST_SERVER).write(text);
            this.refresh(PROP_STICK_TO_FIRST_SERVER, false);
         }

      }
   }

   /**
    * Encodes a Boolean for stickToFirstServer, or forwards null.
    */
   public void setStickToFirstServer(Boolean value) {
      this.setStickToFirstServer(value != null ? ((ValueSerializationService)this.service(PROP_STICK_TO_FIRST_SERVER, ValueSerializationService.class)).encode(value) : null);
   }

   /**
    * Integer wrapper for transTimeoutSeconds, lazily loaded.
    */
   public Value<Integer> getTransTimeoutSeconds() {
      synchronized(this.root()) {
         if (this.transTimeoutSeconds == null) {
            this.refresh(PROP_TRANS_TIMEOUT_SECONDS, true);
         }

         return this.transTimeoutSeconds;
      }
   }

   /**
    * Text setter for transTimeoutSeconds. The lock, the comparison and the write follow the same
    * order as the other setters.
    */
   public void setTransTimeoutSeconds(String text) {
      synchronized(this.root()) {
         if (text != null && text.equals("")) {
            text = null;
         }

         text = PROP_TRANS_TIMEOUT_SECONDS.decodeKeywords(text);
         this.refresh(PROP_TRANS_TIMEOUT_SECONDS, true);
         if (!equal(this.transTimeoutSeconds.getText(false), text)) {
            Resource resource = this.resource();
            resource.binding(PROP_TRANS_TIMEOUT_SECONDS).write(text);
            this.refresh(PROP_TRANS_TIMEOUT_SECONDS, false);
         }

      }
   }

   /**
    * Typed Integer setter for transTimeoutSeconds.
    */
   public void setTransTimeoutSeconds(Integer value) {
      this.setTransTimeoutSeconds(value != null ? ((ValueSerializationService)this.service(PROP_TRANS_TIMEOUT_SECONDS, ValueSerializationService.class)).encode(value) : null);
   }

   /**
    * Boolean wrapper for use81StylePolling, created on first access.
    */
   public Value<Boolean> getUse81StylePolling() {
      synchronized(this.root()) {
         if (this.use81StylePolling == null) {
            this.refresh(PROP_USE81_STYLE_POLLING, true);
         }

         return this.use81StylePolling;
      }
   }

   /**
    * Text setter for use81StylePolling, writing only on change.
    */
   public void setUse81StylePolling(String text) {
      synchronized(this.root()) {
         if (text != null && text.equals("")) {
            text = null;
         }

         text = PROP_USE81_STYLE_POLLING.decodeKeywords(text);
         this.refresh(PROP_USE81_STYLE_POLLING, true);
         if (!equal(this.use81StylePolling.getText(false), text)) {
            Resource resource = this.resource();
            resource.binding(PROP_USE81_STYLE_POLLING).write(text);
            this.refresh(PROP_USE81_STYLE_POLLING, false);
         }

      }
   }

   /**
    * Typed Boolean setter for use81StylePolling; it encodes through the property's service.
    */
   public void setUse81StylePolling(Boolean value) {
      this.setUse81StylePolling(value != null ? ((ValueSerializationService)this.service(PROP_USE81_STYLE_POLLING, ValueSerializationService.class)).encode(value) : null);
   }

   /**
    * Only the security plugin property answers its own enabled state; every other property uses
    * the base rule. Unlike the getters, this method does not take the root lock before creating
    * the handle.
    */
   public boolean isPropertyEnabled(ModelProperty property) {
      if (property == PROP_SECURITY_PLUGIN) {
         // The handle is created first if needed, because enabled() is asked of the handle object
         // itself.
         if (this.securityPlugin == null) {
            this.refresh(PROP_SECURITY_PLUGIN, true);
         }

         return this.securityPlugin.enabled();
      } else {
         return super.isPropertyEnabled(property);
      }
   }

   /**
    * Rebuilds the cached wrapper for one property from the resource. Value properties are re-read
    * only when already loaded or when force is set; lists and the handle are created on a forced
    * call and refreshed in place otherwise. Listeners hear of a change only when an existing
    * wrapper is replaced or the enabled status moved, so a first load never notifies.
    */
   protected void refreshProperty(ModelProperty property, boolean force) {
      synchronized(this.root()) {
         // refine may return a more specific property for this element. The branches compare by
         // identity, so the refined object is what must match a PROP_ constant.
         property = property.refine(this);
         // Shared by the branches: val holds the raw text read from a binding, and
         // propertyEnabledStatusChanged holds the result of refreshPropertyEnabledStatus.
         boolean propertyEnabledStatusChanged;
         String val;
         if (property == PROP_CLIENTS_ON_SAME_SERVER) {
            // Unforced refreshes of a property that has never been read are skipped, so a change
            // in the resource alone does not load it.
            if (this.clientsOnSameServer != null || force) {
               // The previous wrapper is kept so the new one can be compared with it and possibly
               // replaced by it.
               Value<Boolean> oldValue = this.clientsOnSameServer;
               Resource resource = this.resource();
               // The binding read returns the stored text, or whatever the binding yields when
               // nothing is stored; that result goes through encodeKeywords unchanged in meaning.
               val = resource.binding(PROP_CLIENTS_ON_SAME_SERVER).read();
               // encodeKeywords is the read-side counterpart of the setter's decodeKeywords, so
               // the Value holds the encoded form of the bound text.
               this.clientsOnSameServer = new Value(this, PROP_CLIENTS_ON_SAME_SERVER, PROP_CLIENTS_ON_SAME_SERVER.encodeKeywords(val));
               // init runs before the Value is compared or published through the field.
               this.clientsOnSameServer.init();
               // Enabled status is refreshed on every re-read. Its change flag, together with the
               // content check, decides whether to notify.
               propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_CLIENTS_ON_SAME_SERVER);
               if (oldValue != null) {
                  // If the new Value equals the old one, the fresh wrapper is dropped and the old
                  // instance restored, so holders of the previous Value see no change. Example:
                  // binding still reads "false" → equals holds → field reverts to oldValue →
                  // notify only if enabled status flipped.
                  if (this.clientsOnSameServer.equals(oldValue)) {
                     this.clientsOnSameServer = (Value)oldValue;
                  }

                  // Notifies when the instance changed or the enabled flag moved. With oldValue
                  // null this whole block is skipped, so a first load is silent.
                  if (this.clientsOnSameServer != oldValue || propertyEnabledStatusChanged) {
                     this.notifyPropertyChangeListeners(PROP_CLIENTS_ON_SAME_SERVER);
                  }
               }
            }
         } else if (property == PROP_CLIENT_AUTHENTICATION) {
            // Same pattern for clientAuthentication. A getter's forced call with the field null
            // builds the first Value without notifying, because oldValue is null.
            if (this.clientAuthentication != null || force) {
               Value<SecurityParam> oldValue = this.clientAuthentication;
               Resource resource = this.resource();
               val = resource.binding(PROP_CLIENT_AUTHENTICATION).read();
               this.clientAuthentication = new Value(this, PROP_CLIENT_AUTHENTICATION, PROP_CLIENT_AUTHENTICATION.encodeKeywords(val));
               this.clientAuthentication.init();
               propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_CLIENT_AUTHENTICATION);
               if (oldValue != null) {
                  // If an external edit makes the re-read Value differ, equals fails, the new
                  // Value stays in the field and PROP_CLIENT_AUTHENTICATION listeners are
                  // notified.
                  if (this.clientAuthentication.equals(oldValue)) {
                     this.clientAuthentication = (Value)oldValue;
                  }

                  if (this.clientAuthentication != oldValue || propertyEnabledStatusChanged) {
                     this.notifyPropertyChangeListeners(PROP_CLIENT_AUTHENTICATION);
                  }
               }
            }
         } else if (property == PROP_CLIENT_CERT_AUTHENTICATION) {
            // clientCertAuthentication follows the identical re-read, compare and notify steps.
            if (this.clientCertAuthentication != null || force) {
               Value<SecurityParam> oldValue = this.clientCertAuthentication;
               Resource resource = this.resource();
               val = resource.binding(PROP_CLIENT_CERT_AUTHENTICATION).read();
               this.clientCertAuthentication = new Value(this, PROP_CLIENT_CERT_AUTHENTICATION, PROP_CLIENT_CERT_AUTHENTICATION.encodeKeywords(val));
               this.clientCertAuthentication.init();
               propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_CLIENT_CERT_AUTHENTICATION);
               if (oldValue != null) {
                  if (this.clientCertAuthentication.equals(oldValue)) {
                     this.clientCertAuthentication = (Value)oldValue;
                  }

                  if (this.clientCertAuthentication != oldValue || propertyEnabledStatusChanged) {
                     this.notifyPropertyChangeListeners(PROP_CLIENT_CERT_AUTHENTICATION);
                  }
               }
            }
         } else if (property == PROP_CONFIDENTIALITY) {
            // confidentiality is re-read only if it was loaded before or the call is forced.
            if (this.confidentiality != null || force) {
               Value<SecurityParam> oldValue = this.confidentiality;
               Resource resource = this.resource();
               val = resource.binding(PROP_CONFIDENTIALITY).read();
               this.confidentiality = new Value(this, PROP_CONFIDENTIALITY, PROP_CONFIDENTIALITY.encodeKeywords(val));
               this.confidentiality.init();
               propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_CONFIDENTIALITY);
               if (oldValue != null) {
                  if (this.confidentiality.equals(oldValue)) {
                     this.confidentiality = (Value)oldValue;
                  }

                  if (this.confidentiality != oldValue || propertyEnabledStatusChanged) {
                     this.notifyPropertyChangeListeners(PROP_CONFIDENTIALITY);
                  }
               }
            }
         } else {
            // The remaining checks sit inside this else block. The nesting does not change
            // behaviour: each property still has exactly one branch.
            if (property == PROP_CONNECTION_FACTORY_JNDI_NAME) {
               // connectionFactoryJndiName: an unforced refresh after a setter's write lands here
               // with the field non-null, so the binding is re-read and compared.
               if (this.connectionFactoryJndiName != null || force) {
                  Value<String> oldValue = this.connectionFactoryJndiName;
                  Resource resource = this.resource();
                  val = resource.binding(PROP_CONNECTION_FACTORY_JNDI_NAME).read();
                  this.connectionFactoryJndiName = new Value(this, PROP_CONNECTION_FACTORY_JNDI_NAME, PROP_CONNECTION_FACTORY_JNDI_NAME.encodeKeywords(val));
                  this.connectionFactoryJndiName.init();
                  propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_CONNECTION_FACTORY_JNDI_NAME);
                  if (oldValue != null) {
                     if (this.connectionFactoryJndiName.equals(oldValue)) {
                        this.connectionFactoryJndiName = (Value)oldValue;
                     }

                     if (this.connectionFactoryJndiName != oldValue || propertyEnabledStatusChanged) {
                        this.notifyPropertyChangeListeners(PROP_CONNECTION_FACTORY_JNDI_NAME);
                     }
                  }
               }
            } else if (property == PROP_CONNECTION_FACTORY_RESOURCE_LINK) {
               // connectionFactoryResourceLink uses the same silent first load and change-driven
               // notification.
               if (this.connectionFactoryResourceLink != null || force) {
                  Value<String> oldValue = this.connectionFactoryResourceLink;
                  Resource resource = this.resource();
                  val = resource.binding(PROP_CONNECTION_FACTORY_RESOURCE_LINK).read();
                  this.connectionFactoryResourceLink = new Value(this, PROP_CONNECTION_FACTORY_RESOURCE_LINK, PROP_CONNECTION_FACTORY_RESOURCE_LINK.encodeKeywords(val));
                  this.connectionFactoryResourceLink.init();
                  propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_CONNECTION_FACTORY_RESOURCE_LINK);
                  if (oldValue != null) {
                     if (this.connectionFactoryResourceLink.equals(oldValue)) {
                        this.connectionFactoryResourceLink = (Value)oldValue;
                     }

                     if (this.connectionFactoryResourceLink != oldValue || propertyEnabledStatusChanged) {
                        this.notifyPropertyChangeListeners(PROP_CONNECTION_FACTORY_RESOURCE_LINK);
                     }
                  }
               }
            } else if (property == PROP_CREATE_AS_PRINCIPAL_NAME) {
               // For createAsPrincipalName, example: old text "a", re-read "a" → old wrapper kept
               // → no event unless the enabled flag changed.
               if (this.createAsPrincipalName != null || force) {
                  Value<String> oldValue = this.createAsPrincipalName;
                  Resource resource = this.resource();
                  val = resource.binding(PROP_CREATE_AS_PRINCIPAL_NAME).read();
                  this.createAsPrincipalName = new Value(this, PROP_CREATE_AS_PRINCIPAL_NAME, PROP_CREATE_AS_PRINCIPAL_NAME.encodeKeywords(val));
                  this.createAsPrincipalName.init();
                  propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_CREATE_AS_PRINCIPAL_NAME);
                  if (oldValue != null) {
                     if (this.createAsPrincipalName.equals(oldValue)) {
                        this.createAsPrincipalName = (Value)oldValue;
                     }

                     if (this.createAsPrincipalName != oldValue || propertyEnabledStatusChanged) {
                        this.notifyPropertyChangeListeners(PROP_CREATE_AS_PRINCIPAL_NAME);
                     }
                  }
               }
            } else if (property == PROP_DESTINATION_JNDI_NAME) {
               // destinationJndiName branch; the re-read text is encoded before the new Value is
               // built.
               if (this.destinationJndiName != null || force) {
                  Value<String> oldValue = this.destinationJndiName;
                  Resource resource = this.resource();
                  val = resource.binding(PROP_DESTINATION_JNDI_NAME).read();
                  this.destinationJndiName = new Value(this, PROP_DESTINATION_JNDI_NAME, PROP_DESTINATION_JNDI_NAME.encodeKeywords(val));
                  this.destinationJndiName.init();
                  propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_DESTINATION_JNDI_NAME);
                  if (oldValue != null) {
                     if (this.destinationJndiName.equals(oldValue)) {
                        this.destinationJndiName = (Value)oldValue;
                     }

                     if (this.destinationJndiName != oldValue || propertyEnabledStatusChanged) {
                        this.notifyPropertyChangeListeners(PROP_DESTINATION_JNDI_NAME);
                     }
                  }
               }
            } else if (property == PROP_DESTINATION_RESOURCE_LINK) {
               // destinationResourceLink branch. The enabled status is refreshed even when the
               // content is unchanged.
               if (this.destinationResourceLink != null || force) {
                  Value<String> oldValue = this.destinationResourceLink;
                  Resource resource = this.resource();
                  val = resource.binding(PROP_DESTINATION_RESOURCE_LINK).read();
                  this.destinationResourceLink = new Value(this, PROP_DESTINATION_RESOURCE_LINK, PROP_DESTINATION_RESOURCE_LINK.encodeKeywords(val));
                  this.destinationResourceLink.init();
                  propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_DESTINATION_RESOURCE_LINK);
                  if (oldValue != null) {
                     if (this.destinationResourceLink.equals(oldValue)) {
                        this.destinationResourceLink = (Value)oldValue;
                     }

                     if (this.destinationResourceLink != oldValue || propertyEnabledStatusChanged) {
                        this.notifyPropertyChangeListeners(PROP_DESTINATION_RESOURCE_LINK);
                     }
                  }
               }
            } else if (property == PROP_DISPATCH_POLICY) {
               // dispatchPolicy branch, gated by an existing field or force.
               if (this.dispatchPolicy != null || force) {
                  Value<String> oldValue = this.dispatchPolicy;
                  Resource resource = this.resource();
                  val = resource.binding(PROP_DISPATCH_POLICY).read();
                  this.dispatchPolicy = new Value(this, PROP_DISPATCH_POLICY, PROP_DISPATCH_POLICY.encodeKeywords(val));
                  this.dispatchPolicy.init();
                  propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_DISPATCH_POLICY);
                  if (oldValue != null) {
                     if (this.dispatchPolicy.equals(oldValue)) {
                        this.dispatchPolicy = (Value)oldValue;
                     }

                     if (this.dispatchPolicy != oldValue || propertyEnabledStatusChanged) {
                        this.notifyPropertyChangeListeners(PROP_DISPATCH_POLICY);
                     }
                  }
               }
            } else if (property == PROP_DISTRIBUTED_DESTINATION_CONNECTION) {
               // The DistributedDestinationConnection property is stored and compared as a Value;
               // typing applies only when the Value is read.
               if (this.distributedDestinationConnection != null || force) {
                  Value<DistributedDestinationConnection> oldValue = this.distributedDestinationConnection;
                  Resource resource = this.resource();
                  val = resource.binding(PROP_DISTRIBUTED_DESTINATION_CONNECTION).read();
                  this.distributedDestinationConnection = new Value(this, PROP_DISTRIBUTED_DESTINATION_CONNECTION, PROP_DISTRIBUTED_DESTINATION_CONNECTION.encodeKeywords(val));
                  this.distributedDestinationConnection.init();
                  propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_DISTRIBUTED_DESTINATION_CONNECTION);
                  if (oldValue != null) {
                     if (this.distributedDestinationConnection.equals(oldValue)) {
                        this.distributedDestinationConnection = (Value)oldValue;
                     }

                     if (this.distributedDestinationConnection != oldValue || propertyEnabledStatusChanged) {
                        this.notifyPropertyChangeListeners(PROP_DISTRIBUTED_DESTINATION_CONNECTION);
                     }
                  }
               }
            } else if (property == PROP_DURABLE_SUBSCRIPTION_DELETION) {
               // durableSubscriptionDeletion branch, re-reading the Boolean property's text.
               if (this.durableSubscriptionDeletion != null || force) {
                  Value<Boolean> oldValue = this.durableSubscriptionDeletion;
                  Resource resource = this.resource();
                  val = resource.binding(PROP_DURABLE_SUBSCRIPTION_DELETION).read();
                  this.durableSubscriptionDeletion = new Value(this, PROP_DURABLE_SUBSCRIPTION_DELETION, PROP_DURABLE_SUBSCRIPTION_DELETION.encodeKeywords(val));
                  this.durableSubscriptionDeletion.init();
                  propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_DURABLE_SUBSCRIPTION_DELETION);
                  if (oldValue != null) {
                     if (this.durableSubscriptionDeletion.equals(oldValue)) {
                        this.durableSubscriptionDeletion = (Value)oldValue;
                     }

                     if (this.durableSubscriptionDeletion != oldValue || propertyEnabledStatusChanged) {
                        this.notifyPropertyChangeListeners(PROP_DURABLE_SUBSCRIPTION_DELETION);
                     }
                  }
               }
            } else if (property == PROP_EJB_NAME) {
               // ejbName branch. A setter's write followed by this refresh is what replaces the
               // ejbName wrapper.
               if (this.ejbName != null || force) {
                  Value<String> oldValue = this.ejbName;
                  Resource resource = this.resource();
                  val = resource.binding(PROP_EJB_NAME).read();
                  this.ejbName = new Value(this, PROP_EJB_NAME, PROP_EJB_NAME.encodeKeywords(val));
                  this.ejbName.init();
                  propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_EJB_NAME);
                  if (oldValue != null) {
                     if (this.ejbName.equals(oldValue)) {
                        this.ejbName = (Value)oldValue;
                     }

                     if (this.ejbName != oldValue || propertyEnabledStatusChanged) {
                        this.notifyPropertyChangeListeners(PROP_EJB_NAME);
                     }
                  }
               }
            } else if (property == PROP_EJB_REFERENCE_DESCRIPTIONS) {
               // A list is created only on a forced call. Creating it does not notify, and its
               // enabled status is refreshed with the result ignored.
               if (this.ejbReferenceDescriptions == null) {
                  if (force) {
                     this.ejbReferenceDescriptions = new ModelElementList(this, PROP_EJB_REFERENCE_DESCRIPTIONS);
                     ListBindingImpl binding = this.resource().binding(PROP_EJB_REFERENCE_DESCRIPTIONS);
                     this.ejbReferenceDescriptions.init(binding);
                     this.refreshPropertyEnabledStatus(PROP_EJB_REFERENCE_DESCRIPTIONS);
                  }
               } else {
                  // Enabled status is refreshed before the list refreshes itself, so both outcomes
                  // are known before deciding on notification.
                  propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_EJB_REFERENCE_DESCRIPTIONS);
                  // The list refreshes its own content and reports whether it already notified
                  // listeners.
                  boolean notified = this.ejbReferenceDescriptions.refresh();
                  // The element adds a notification only when the list did not send one and the
                  // enabled status changed. Example: notified false, status changed true → one
                  // event; notified true → none from here, so no double event.
                  if (!notified && propertyEnabledStatusChanged) {
                     this.notifyPropertyChangeListeners(PROP_EJB_REFERENCE_DESCRIPTIONS);
                  }
               }
            } else if (property == PROP_ENABLE_CALL_BY_REFERENCE) {
               // enableCallByReference branch, same as the other Value properties.
               if (this.enableCallByReference != null || force) {
                  Value<Boolean> oldValue = this.enableCallByReference;
                  Resource resource = this.resource();
                  val = resource.binding(PROP_ENABLE_CALL_BY_REFERENCE).read();
                  this.enableCallByReference = new Value(this, PROP_ENABLE_CALL_BY_REFERENCE, PROP_ENABLE_CALL_BY_REFERENCE.encodeKeywords(val));
                  this.enableCallByReference.init();
                  propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_ENABLE_CALL_BY_REFERENCE);
                  if (oldValue != null) {
                     if (this.enableCallByReference.equals(oldValue)) {
                        this.enableCallByReference = (Value)oldValue;
                     }

                     if (this.enableCallByReference != oldValue || propertyEnabledStatusChanged) {
                        this.notifyPropertyChangeListeners(PROP_ENABLE_CALL_BY_REFERENCE);
                     }
                  }
               }
            } else if (property == PROP_GENERATE_UNIQUE_JMS_CLIENT_ID) {
               // generateUniqueJmsClientId branch; re-read only when cached or forced.
               if (this.generateUniqueJmsClientId != null || force) {
                  Value<Boolean> oldValue = this.generateUniqueJmsClientId;
                  Resource resource = this.resource();
                  val = resource.binding(PROP_GENERATE_UNIQUE_JMS_CLIENT_ID).read();
                  this.generateUniqueJmsClientId = new Value(this, PROP_GENERATE_UNIQUE_JMS_CLIENT_ID, PROP_GENERATE_UNIQUE_JMS_CLIENT_ID.encodeKeywords(val));
                  this.generateUniqueJmsClientId.init();
                  propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_GENERATE_UNIQUE_JMS_CLIENT_ID);
                  if (oldValue != null) {
                     if (this.generateUniqueJmsClientId.equals(oldValue)) {
                        this.generateUniqueJmsClientId = (Value)oldValue;
                     }

                     if (this.generateUniqueJmsClientId != oldValue || propertyEnabledStatusChanged) {
                        this.notifyPropertyChangeListeners(PROP_GENERATE_UNIQUE_JMS_CLIENT_ID);
                     }
                  }
               }
            } else if (property == PROP_IDENTITY_ASSERTION) {
               // identityAssertion branch. Listeners fire for a changed Value or a changed enabled
               // status, never for the first load.
               if (this.identityAssertion != null || force) {
                  Value<SecurityParam> oldValue = this.identityAssertion;
                  Resource resource = this.resource();
                  val = resource.binding(PROP_IDENTITY_ASSERTION).read();
                  this.identityAssertion = new Value(this, PROP_IDENTITY_ASSERTION, PROP_IDENTITY_ASSERTION.encodeKeywords(val));
                  this.identityAssertion.init();
                  propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_IDENTITY_ASSERTION);
                  if (oldValue != null) {
                     if (this.identityAssertion.equals(oldValue)) {
                        this.identityAssertion = (Value)oldValue;
                     }

                     if (this.identityAssertion != oldValue || propertyEnabledStatusChanged) {
                        this.notifyPropertyChangeListeners(PROP_IDENTITY_ASSERTION);
                     }
                  }
               }
            } else if (property == PROP_IDLE_TIMEOUT_SECONDS) {
               // idleTimeoutSeconds branch. The text is wrapped as read; no parsing happens at
               // this point.
               if (this.idleTimeoutSeconds != null || force) {
                  Value<Integer> oldValue = this.idleTimeoutSeconds;
                  Resource resource = this.resource();
                  val = resource.binding(PROP_IDLE_TIMEOUT_SECONDS).read();
                  this.idleTimeoutSeconds = new Value(this, PROP_IDLE_TIMEOUT_SECONDS, PROP_IDLE_TIMEOUT_SECONDS.encodeKeywords(val));
                  this.idleTimeoutSeconds.init();
                  propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_IDLE_TIMEOUT_SECONDS);
                  if (oldValue != null) {
                     if (this.idleTimeoutSeconds.equals(oldValue)) {
                        this.idleTimeoutSeconds = (Value)oldValue;
                     }

                     if (this.idleTimeoutSeconds != oldValue || propertyEnabledStatusChanged) {
                        this.notifyPropertyChangeListeners(PROP_IDLE_TIMEOUT_SECONDS);
                     }
                  }
               }
            } else if (property == PROP_INITIAL_BEANS_IN_FREE_POOL) {
               // initialBeansInFreePool branch, re-reading the Integer property's text.
               if (this.initialBeansInFreePool != null || force) {
                  Value<Integer> oldValue = this.initialBeansInFreePool;
                  Resource resource = this.resource();
                  val = resource.binding(PROP_INITIAL_BEANS_IN_FREE_POOL).read();
                  this.initialBeansInFreePool = new Value(this, PROP_INITIAL_BEANS_IN_FREE_POOL, PROP_INITIAL_BEANS_IN_FREE_POOL.encodeKeywords(val));
                  this.initialBeansInFreePool.init();
                  propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_INITIAL_BEANS_IN_FREE_POOL);
                  if (oldValue != null) {
                     if (this.initialBeansInFreePool.equals(oldValue)) {
                        this.initialBeansInFreePool = (Value)oldValue;
                     }

                     if (this.initialBeansInFreePool != oldValue || propertyEnabledStatusChanged) {
                        this.notifyPropertyChangeListeners(PROP_INITIAL_BEANS_IN_FREE_POOL);
                     }
                  }
               }
            } else if (property == PROP_INITIAL_CONTEXT_FACTORY) {
               // initialContextFactory branch. The JavaTypeName Value is built from the encoded
               // text.
               if (this.initialContextFactory != null || force) {
                  Value<JavaTypeName> oldValue = this.initialContextFactory;
                  Resource resource = this.resource();
                  val = resource.binding(PROP_INITIAL_CONTEXT_FACTORY).read();
                  this.initialContextFactory = new Value(this, PROP_INITIAL_CONTEXT_FACTORY, PROP_INITIAL_CONTEXT_FACTORY.encodeKeywords(val));
                  this.initialContextFactory.init();
                  propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_INITIAL_CONTEXT_FACTORY);
                  if (oldValue != null) {
                     if (this.initialContextFactory.equals(oldValue)) {
                        this.initialContextFactory = (Value)oldValue;
                     }

                     if (this.initialContextFactory != oldValue || propertyEnabledStatusChanged) {
                        this.notifyPropertyChangeListeners(PROP_INITIAL_CONTEXT_FACTORY);
                     }
                  }
               }
            } else if (property == PROP_INIT_SUSPEND_SECONDS) {
               // initSuspendSeconds branch, gated like the others.
               if (this.initSuspendSeconds != null || force) {
                  Value<Integer> oldValue = this.initSuspendSeconds;
                  Resource resource = this.resource();
                  val = resource.binding(PROP_INIT_SUSPEND_SECONDS).read();
                  this.initSuspendSeconds = new Value(this, PROP_INIT_SUSPEND_SECONDS, PROP_INIT_SUSPEND_SECONDS.encodeKeywords(val));
                  this.initSuspendSeconds.init();
                  propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_INIT_SUSPEND_SECONDS);
                  if (oldValue != null) {
                     if (this.initSuspendSeconds.equals(oldValue)) {
                        this.initSuspendSeconds = (Value)oldValue;
                     }

                     if (this.initSuspendSeconds != oldValue || propertyEnabledStatusChanged) {
                        this.notifyPropertyChangeListeners(PROP_INIT_SUSPEND_SECONDS);
                     }
                  }
               }
            } else if (property == PROP_INTEGRITY) {
               // integrity branch. Keeping the old instance on equality lets callers holding it
               // keep using it.
               if (this.integrity != null || force) {
                  Value<SecurityParam> oldValue = this.integrity;
                  Resource resource = this.resource();
                  val = resource.binding(PROP_INTEGRITY).read();
                  this.integrity = new Value(this, PROP_INTEGRITY, PROP_INTEGRITY.encodeKeywords(val));
                  this.integrity.init();
                  propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_INTEGRITY);
                  if (oldValue != null) {
                     if (this.integrity.equals(oldValue)) {
                        this.integrity = (Value)oldValue;
                     }

                     if (this.integrity != oldValue || propertyEnabledStatusChanged) {
                        this.notifyPropertyChangeListeners(PROP_INTEGRITY);
                     }
                  }
               }
            } else if (property == PROP_JMS_CLIENT_ID) {
               // jmsClientId branch for a plain String property.
               if (this.jmsClientId != null || force) {
                  Value<String> oldValue = this.jmsClientId;
                  Resource resource = this.resource();
                  val = resource.binding(PROP_JMS_CLIENT_ID).read();
                  this.jmsClientId = new Value(this, PROP_JMS_CLIENT_ID, PROP_JMS_CLIENT_ID.encodeKeywords(val));
                  this.jmsClientId.init();
                  propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_JMS_CLIENT_ID);
                  if (oldValue != null) {
                     if (this.jmsClientId.equals(oldValue)) {
                        this.jmsClientId = (Value)oldValue;
                     }

                     if (this.jmsClientId != oldValue || propertyEnabledStatusChanged) {
                        this.notifyPropertyChangeListeners(PROP_JMS_CLIENT_ID);
                     }
                  }
               }
            } else if (property == PROP_JMS_POLLING_INTERVAL_SECONDS) {
               // jmsPollingIntervalSeconds branch; example: re-read text changes from "5" to "10"
               // → Values differ → new wrapper stays → listeners notified.
               if (this.jmsPollingIntervalSeconds != null || force) {
                  Value<Integer> oldValue = this.jmsPollingIntervalSeconds;
                  Resource resource = this.resource();
                  val = resource.binding(PROP_JMS_POLLING_INTERVAL_SECONDS).read();
                  this.jmsPollingIntervalSeconds = new Value(this, PROP_JMS_POLLING_INTERVAL_SECONDS, PROP_JMS_POLLING_INTERVAL_SECONDS.encodeKeywords(val));
                  this.jmsPollingIntervalSeconds.init();
                  propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_JMS_POLLING_INTERVAL_SECONDS);
                  if (oldValue != null) {
                     if (this.jmsPollingIntervalSeconds.equals(oldValue)) {
                        this.jmsPollingIntervalSeconds = (Value)oldValue;
                     }

                     if (this.jmsPollingIntervalSeconds != oldValue || propertyEnabledStatusChanged) {
                        this.notifyPropertyChangeListeners(PROP_JMS_POLLING_INTERVAL_SECONDS);
                     }
                  }
               }
            } else if (property == PROP_JNDI_NAME) {
               // jndiName branch, re-read when loaded or forced.
               if (this.jndiName != null || force) {
                  Value<String> oldValue = this.jndiName;
                  Resource resource = this.resource();
                  val = resource.binding(PROP_JNDI_NAME).read();
                  this.jndiName = new Value(this, PROP_JNDI_NAME, PROP_JNDI_NAME.encodeKeywords(val));
                  this.jndiName.init();
                  propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_JNDI_NAME);
                  if (oldValue != null) {
                     if (this.jndiName.equals(oldValue)) {
                        this.jndiName = (Value)oldValue;
                     }

                     if (this.jndiName != oldValue || propertyEnabledStatusChanged) {
                        this.notifyPropertyChangeListeners(PROP_JNDI_NAME);
                     }
                  }
               }
            } else if (property == PROP_LOCAL_JNDI_NAME) {
               // localJndiName branch with the same compare-and-notify steps.
               if (this.localJndiName != null || force) {
                  Value<String> oldValue = this.localJndiName;
                  Resource resource = this.resource();
                  val = resource.binding(PROP_LOCAL_JNDI_NAME).read();
                  this.localJndiName = new Value(this, PROP_LOCAL_JNDI_NAME, PROP_LOCAL_JNDI_NAME.encodeKeywords(val));
                  this.localJndiName.init();
                  propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_LOCAL_JNDI_NAME);
                  if (oldValue != null) {
                     if (this.localJndiName.equals(oldValue)) {
                        this.localJndiName = (Value)oldValue;
                     }

                     if (this.localJndiName != oldValue || propertyEnabledStatusChanged) {
                        this.notifyPropertyChangeListeners(PROP_LOCAL_JNDI_NAME);
                     }
                  }
               }
            } else if (property == PROP_MAX_BEANS_IN_FREE_POOL) {
               // maxBeansInFreePool branch for an Integer property.
               if (this.maxBeansInFreePool != null || force) {
                  Value<Integer> oldValue = this.maxBeansInFreePool;
                  Resource resource = this.resource();
                  val = resource.binding(PROP_MAX_BEANS_IN_FREE_POOL).read();
                  this.maxBeansInFreePool = new Value(this, PROP_MAX_BEANS_IN_FREE_POOL, PROP_MAX_BEANS_IN_FREE_POOL.encodeKeywords(val));
                  this.maxBeansInFreePool.init();
                  propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_MAX_BEANS_IN_FREE_POOL);
                  if (oldValue != null) {
                     if (this.maxBeansInFreePool.equals(oldValue)) {
                        this.maxBeansInFreePool = (Value)oldValue;
                     }

                     if (this.maxBeansInFreePool != oldValue || propertyEnabledStatusChanged) {
                        this.notifyPropertyChangeListeners(PROP_MAX_BEANS_IN_FREE_POOL);
                     }
                  }
               }
            } else if (property == PROP_MAX_MESSAGES_IN_TRANSACTION) {
               // maxMessagesInTransaction branch, the same pattern.
               if (this.maxMessagesInTransaction != null || force) {
                  Value<Integer> oldValue = this.maxMessagesInTransaction;
                  Resource resource = this.resource();
                  val = resource.binding(PROP_MAX_MESSAGES_IN_TRANSACTION).read();
                  this.maxMessagesInTransaction = new Value(this, PROP_MAX_MESSAGES_IN_TRANSACTION, PROP_MAX_MESSAGES_IN_TRANSACTION.encodeKeywords(val));
                  this.maxMessagesInTransaction.init();
                  propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_MAX_MESSAGES_IN_TRANSACTION);
                  if (oldValue != null) {
                     if (this.maxMessagesInTransaction.equals(oldValue)) {
                        this.maxMessagesInTransaction = (Value)oldValue;
                     }

                     if (this.maxMessagesInTransaction != oldValue || propertyEnabledStatusChanged) {
                        this.notifyPropertyChangeListeners(PROP_MAX_MESSAGES_IN_TRANSACTION);
                     }
                  }
               }
            } else if (property == PROP_MAX_SUSPEND_SECONDS) {
               // maxSuspendSeconds branch; when the field is null and force is false, nothing is
               // read.
               if (this.maxSuspendSeconds != null || force) {
                  Value<Integer> oldValue = this.maxSuspendSeconds;
                  Resource resource = this.resource();
                  val = resource.binding(PROP_MAX_SUSPEND_SECONDS).read();
                  this.maxSuspendSeconds = new Value(this, PROP_MAX_SUSPEND_SECONDS, PROP_MAX_SUSPEND_SECONDS.encodeKeywords(val));
                  this.maxSuspendSeconds.init();
                  propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_MAX_SUSPEND_SECONDS);
                  if (oldValue != null) {
                     if (this.maxSuspendSeconds.equals(oldValue)) {
                        this.maxSuspendSeconds = (Value)oldValue;
                     }

                     if (this.maxSuspendSeconds != oldValue || propertyEnabledStatusChanged) {
                        this.notifyPropertyChangeListeners(PROP_MAX_SUSPEND_SECONDS);
                     }
                  }
               }
            } else if (property == PROP_MESSAGE_DRIVEN_OPTIONS) {
               // messageDrivenOptions branch, building a MessageDrivenOptions-typed Value from the
               // encoded text.
               if (this.messageDrivenOptions != null || force) {
                  Value<MessageDrivenOptions> oldValue = this.messageDrivenOptions;
                  Resource resource = this.resource();
                  val = resource.binding(PROP_MESSAGE_DRIVEN_OPTIONS).read();
                  this.messageDrivenOptions = new Value(this, PROP_MESSAGE_DRIVEN_OPTIONS, PROP_MESSAGE_DRIVEN_OPTIONS.encodeKeywords(val));
                  this.messageDrivenOptions.init();
                  propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_MESSAGE_DRIVEN_OPTIONS);
                  if (oldValue != null) {
                     if (this.messageDrivenOptions.equals(oldValue)) {
                        this.messageDrivenOptions = (Value)oldValue;
                     }

                     if (this.messageDrivenOptions != oldValue || propertyEnabledStatusChanged) {
                        this.notifyPropertyChangeListeners(PROP_MESSAGE_DRIVEN_OPTIONS);
                     }
                  }
               }
            } else if (property == PROP_NETWORK_ACCESS_POINT) {
               // networkAccessPoint branch for a String property.
               if (this.networkAccessPoint != null || force) {
                  Value<String> oldValue = this.networkAccessPoint;
                  Resource resource = this.resource();
                  val = resource.binding(PROP_NETWORK_ACCESS_POINT).read();
                  this.networkAccessPoint = new Value(this, PROP_NETWORK_ACCESS_POINT, PROP_NETWORK_ACCESS_POINT.encodeKeywords(val));
                  this.networkAccessPoint.init();
                  propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_NETWORK_ACCESS_POINT);
                  if (oldValue != null) {
                     if (this.networkAccessPoint.equals(oldValue)) {
                        this.networkAccessPoint = (Value)oldValue;
                     }

                     if (this.networkAccessPoint != oldValue || propertyEnabledStatusChanged) {
                        this.notifyPropertyChangeListeners(PROP_NETWORK_ACCESS_POINT);
                     }
                  }
               }
            } else if (property == PROP_PASSIVATE_AS_PRINCIPAL_NAME) {
               // passivateAsPrincipalName branch, re-read on demand.
               if (this.passivateAsPrincipalName != null || force) {
                  Value<String> oldValue = this.passivateAsPrincipalName;
                  Resource resource = this.resource();
                  val = resource.binding(PROP_PASSIVATE_AS_PRINCIPAL_NAME).read();
                  this.passivateAsPrincipalName = new Value(this, PROP_PASSIVATE_AS_PRINCIPAL_NAME, PROP_PASSIVATE_AS_PRINCIPAL_NAME.encodeKeywords(val));
                  this.passivateAsPrincipalName.init();
                  propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_PASSIVATE_AS_PRINCIPAL_NAME);
                  if (oldValue != null) {
                     if (this.passivateAsPrincipalName.equals(oldValue)) {
                        this.passivateAsPrincipalName = (Value)oldValue;
                     }

                     if (this.passivateAsPrincipalName != oldValue || propertyEnabledStatusChanged) {
                        this.notifyPropertyChangeListeners(PROP_PASSIVATE_AS_PRINCIPAL_NAME);
                     }
                  }
               }
            } else if (property == PROP_PERSISTENT_STORE_LOGICAL_NAME) {
               // persistentStoreLogicalName branch with the same change detection.
               if (this.persistentStoreLogicalName != null || force) {
                  Value<String> oldValue = this.persistentStoreLogicalName;
                  Resource resource = this.resource();
                  val = resource.binding(PROP_PERSISTENT_STORE_LOGICAL_NAME).read();
                  this.persistentStoreLogicalName = new Value(this, PROP_PERSISTENT_STORE_LOGICAL_NAME, PROP_PERSISTENT_STORE_LOGICAL_NAME.encodeKeywords(val));
                  this.persistentStoreLogicalName.init();
                  propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_PERSISTENT_STORE_LOGICAL_NAME);
                  if (oldValue != null) {
                     if (this.persistentStoreLogicalName.equals(oldValue)) {
                        this.persistentStoreLogicalName = (Value)oldValue;
                     }

                     if (this.persistentStoreLogicalName != oldValue || propertyEnabledStatusChanged) {
                        this.notifyPropertyChangeListeners(PROP_PERSISTENT_STORE_LOGICAL_NAME);
                     }
                  }
               }
            } else if (property == PROP_PROVIDER_URL) {
               // providerUrl branch, the same as the other String properties.
               if (this.providerUrl != null || force) {
                  Value<String> oldValue = this.providerUrl;
                  Resource resource = this.resource();
                  val = resource.binding(PROP_PROVIDER_URL).read();
                  this.providerUrl = new Value(this, PROP_PROVIDER_URL, PROP_PROVIDER_URL.encodeKeywords(val));
                  this.providerUrl.init();
                  propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_PROVIDER_URL);
                  if (oldValue != null) {
                     if (this.providerUrl.equals(oldValue)) {
                        this.providerUrl = (Value)oldValue;
                     }

                     if (this.providerUrl != oldValue || propertyEnabledStatusChanged) {
                        this.notifyPropertyChangeListeners(PROP_PROVIDER_URL);
                     }
                  }
               }
            } else if (property == PROP_REMOTE_CLIENT_TIMEOUT) {
               // remoteClientTimeout branch for an Integer property.
               if (this.remoteClientTimeout != null || force) {
                  Value<Integer> oldValue = this.remoteClientTimeout;
                  Resource resource = this.resource();
                  val = resource.binding(PROP_REMOTE_CLIENT_TIMEOUT).read();
                  this.remoteClientTimeout = new Value(this, PROP_REMOTE_CLIENT_TIMEOUT, PROP_REMOTE_CLIENT_TIMEOUT.encodeKeywords(val));
                  this.remoteClientTimeout.init();
                  propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_REMOTE_CLIENT_TIMEOUT);
                  if (oldValue != null) {
                     if (this.remoteClientTimeout.equals(oldValue)) {
                        this.remoteClientTimeout = (Value)oldValue;
                     }

                     if (this.remoteClientTimeout != oldValue || propertyEnabledStatusChanged) {
                        this.notifyPropertyChangeListeners(PROP_REMOTE_CLIENT_TIMEOUT);
                     }
                  }
               }
            } else if (property == PROP_REMOVE_AS_PRINCIPAL_NAME) {
               // removeAsPrincipalName branch, re-read when loaded or forced.
               if (this.removeAsPrincipalName != null || force) {
                  Value<String> oldValue = this.removeAsPrincipalName;
                  Resource resource = this.resource();
                  val = resource.binding(PROP_REMOVE_AS_PRINCIPAL_NAME).read();
                  this.removeAsPrincipalName = new Value(this, PROP_REMOVE_AS_PRINCIPAL_NAME, PROP_REMOVE_AS_PRINCIPAL_NAME.encodeKeywords(val));
                  this.removeAsPrincipalName.init();
                  propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_REMOVE_AS_PRINCIPAL_NAME);
                  if (oldValue != null) {
                     if (this.removeAsPrincipalName.equals(oldValue)) {
                        this.removeAsPrincipalName = (Value)oldValue;
                     }

                     if (this.removeAsPrincipalName != oldValue || propertyEnabledStatusChanged) {
                        this.notifyPropertyChangeListeners(PROP_REMOVE_AS_PRINCIPAL_NAME);
                     }
                  }
               }
            } else if (property == PROP_RESOURCE_ADAPTER_JNDI_NAME) {
               // resourceAdapterJndiName branch, the last String Value handled before the list
               // branches.
               if (this.resourceAdapterJndiName != null || force) {
                  Value<String> oldValue = this.resourceAdapterJndiName;
                  Resource resource = this.resource();
                  val = resource.binding(PROP_RESOURCE_ADAPTER_JNDI_NAME).read();
                  this.resourceAdapterJndiName = new Value(this, PROP_RESOURCE_ADAPTER_JNDI_NAME, PROP_RESOURCE_ADAPTER_JNDI_NAME.encodeKeywords(val));
                  this.resourceAdapterJndiName.init();
                  propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_RESOURCE_ADAPTER_JNDI_NAME);
                  if (oldValue != null) {
                     if (this.resourceAdapterJndiName.equals(oldValue)) {
                        this.resourceAdapterJndiName = (Value)oldValue;
                     }

                     if (this.resourceAdapterJndiName != oldValue || propertyEnabledStatusChanged) {
                        this.notifyPropertyChangeListeners(PROP_RESOURCE_ADAPTER_JNDI_NAME);
                     }
                  }
               }
            } else if (property == PROP_RESOURCE_ENV_REFERENCES) {
               // Resource environment references: created with their binding on a forced call,
               // otherwise refreshed with the same notified-or-status rule as the EJB reference
               // list.
               if (this.resourceEnvReferences == null) {
                  if (force) {
                     this.resourceEnvReferences = new ModelElementList(this, PROP_RESOURCE_ENV_REFERENCES);
                     ListBindingImpl binding = this.resource().binding(PROP_RESOURCE_ENV_REFERENCES);
                     this.resourceEnvReferences.init(binding);
                     this.refreshPropertyEnabledStatus(PROP_RESOURCE_ENV_REFERENCES);
                  }
               } else {
                  propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_RESOURCE_ENV_REFERENCES);
                  boolean notified = this.resourceEnvReferences.refresh();
                  if (!notified && propertyEnabledStatusChanged) {
                     this.notifyPropertyChangeListeners(PROP_RESOURCE_ENV_REFERENCES);
                  }
               }
            } else if (property == PROP_RESOURCE_REFERENCES) {
               // Resource references follow the same create-once, refresh-in-place rule; a list
               // that already notified suppresses the element's own event.
               if (this.resourceReferences == null) {
                  if (force) {
                     this.resourceReferences = new ModelElementList(this, PROP_RESOURCE_REFERENCES);
                     ListBindingImpl binding = this.resource().binding(PROP_RESOURCE_REFERENCES);
                     this.resourceReferences.init(binding);
                     this.refreshPropertyEnabledStatus(PROP_RESOURCE_REFERENCES);
                  }
               } else {
                  propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_RESOURCE_REFERENCES);
                  boolean notified = this.resourceReferences.refresh();
                  if (!notified && propertyEnabledStatusChanged) {
                     this.notifyPropertyChangeListeners(PROP_RESOURCE_REFERENCES);
                  }
               }
            } else if (property == PROP_RUN_AS_PRINCIPAL_NAME) {
               // runAsPrincipalName branch for a String property.
               if (this.runAsPrincipalName != null || force) {
                  Value<String> oldValue = this.runAsPrincipalName;
                  Resource resource = this.resource();
                  val = resource.binding(PROP_RUN_AS_PRINCIPAL_NAME).read();
                  this.runAsPrincipalName = new Value(this, PROP_RUN_AS_PRINCIPAL_NAME, PROP_RUN_AS_PRINCIPAL_NAME.encodeKeywords(val));
                  this.runAsPrincipalName.init();
                  propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_RUN_AS_PRINCIPAL_NAME);
                  if (oldValue != null) {
                     if (this.runAsPrincipalName.equals(oldValue)) {
                        this.runAsPrincipalName = (Value)oldValue;
                     }

                     if (this.runAsPrincipalName != oldValue || propertyEnabledStatusChanged) {
                        this.notifyPropertyChangeListeners(PROP_RUN_AS_PRINCIPAL_NAME);
                     }
                  }
               }
            } else if (property == PROP_SECURITY_PLUGIN) {
               // The handle is created and initialised on a forced call, without a binding
               // argument.
               if (this.securityPlugin == null) {
                  if (force) {
                     this.securityPlugin = new ModelElementHandle(this, PROP_SECURITY_PLUGIN);
                     this.securityPlugin.init();
                  }
               } else {
                  // An existing handle refreshes itself. Unlike the other branches, this code
                  // neither refreshes enabled status nor notifies listeners.
                  this.securityPlugin.refresh();
               }
            } else if (property == PROP_SERVICE_REFERENCES) {
               // Service references: list creation on force, otherwise a self-refresh plus an
               // element event only when the enabled status changed without a list event.
               if (this.serviceReferences == null) {
                  if (force) {
                     this.serviceReferences = new ModelElementList(this, PROP_SERVICE_REFERENCES);
                     ListBindingImpl binding = this.resource().binding(PROP_SERVICE_REFERENCES);
                     this.serviceReferences.init(binding);
                     this.refreshPropertyEnabledStatus(PROP_SERVICE_REFERENCES);
                  }
               } else {
                  propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_SERVICE_REFERENCES);
                  boolean notified = this.serviceReferences.refresh();
                  if (!notified && propertyEnabledStatusChanged) {
                     this.notifyPropertyChangeListeners(PROP_SERVICE_REFERENCES);
                  }
               }
            } else if (property == PROP_STICK_TO_FIRST_SERVER) {
               // stickToFirstServer branch for a Boolean property.
               if (this.stickToFirstServer != null || force) {
                  Value<Boolean> oldValue = this.stickToFirstServer;
                  Resource resource = this.resource();
                  val = resource.binding(PROP_STICK_TO_FIRST_SERVER).read();
                  this.stickToFirstServer = new Value(this, PROP_STICK_TO_FIRST_SERVER, PROP_STICK_TO_FIRST_SERVER.encodeKeywords(val));
                  this.stickToFirstServer.init();
                  propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_STICK_TO_FIRST_SERVER);
                  if (oldValue != null) {
                     if (this.stickToFirstServer.equals(oldValue)) {
                        this.stickToFirstServer = (Value)oldValue;
                     }

                     if (this.stickToFirstServer != oldValue || propertyEnabledStatusChanged) {
                        this.notifyPropertyChangeListeners(PROP_STICK_TO_FIRST_SERVER);
                     }
                  }
               }
            } else if (property == PROP_TRANS_TIMEOUT_SECONDS) {
               // transTimeoutSeconds branch for an Integer property.
               if (this.transTimeoutSeconds != null || force) {
                  Value<Integer> oldValue = this.transTimeoutSeconds;
                  Resource resource = this.resource();
                  val = resource.binding(PROP_TRANS_TIMEOUT_SECONDS).read();
                  this.transTimeoutSeconds = new Value(this, PROP_TRANS_TIMEOUT_SECONDS, PROP_TRANS_TIMEOUT_SECONDS.encodeKeywords(val));
                  this.transTimeoutSeconds.init();
                  propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_TRANS_TIMEOUT_SECONDS);
                  if (oldValue != null) {
                     if (this.transTimeoutSeconds.equals(oldValue)) {
                        this.transTimeoutSeconds = (Value)oldValue;
                     }

                     if (this.transTimeoutSeconds != oldValue || propertyEnabledStatusChanged) {
                        this.notifyPropertyChangeListeners(PROP_TRANS_TIMEOUT_SECONDS);
                     }
                  }
               }
            } else if (property == PROP_USE81_STYLE_POLLING && (this.use81StylePolling != null || force)) {
               Value<Boolean> oldValue = this.use81StylePolling;
               Resource resource = this.resource();
               val = resource.binding(PROP_USE81_STYLE_POLLING).read();
               this.use81StylePolling = new Value(this, PROP_USE81_STYLE_POLLING, PROP_USE81_STYLE_POLLING.encodeKeywords(val));
               this.use81StylePolling.init();
               propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_USE81_STYLE_POLLING);
               if (oldValue != null) {
                  if (this.use81StylePolling.equals(oldValue)) {
                     this.use81StylePolling = (Value)oldValue;
                  }

                  if (this.use81StylePolling != oldValue || propertyEnabledStatusChanged) {
                     this.notifyPropertyChangeListeners(PROP_USE81_STYLE_POLLING);
                  }
               }
            }

         }
      }
   }

   /**
    * Generic read: refines the property and returns the same object as the matching getter, so
    * reads through this path also trigger lazy loading. Anything not listed goes to super.read.
    */
   public Object read(ModelProperty property) {
      // Refining first matches what refreshProperty does, so both paths compare against the same
      // PROP_ object.
      property = property.refine(this);
      if (property == PROP_CLIENTS_ON_SAME_SERVER) {
         return this.getClientsOnSameServer();
      } else if (property == PROP_CLIENT_AUTHENTICATION) {
         return this.getClientAuthentication();
      } else if (property == PROP_CLIENT_CERT_AUTHENTICATION) {
         return this.getClientCertAuthentication();
      } else if (property == PROP_CONFIDENTIALITY) {
         return this.getConfidentiality();
      } else if (property == PROP_CONNECTION_FACTORY_JNDI_NAME) {
         return this.getConnectionFactoryJndiName();
      } else if (property == PROP_CONNECTION_FACTORY_RESOURCE_LINK) {
         return this.getConnectionFactoryResourceLink();
      } else if (property == PROP_CREATE_AS_PRINCIPAL_NAME) {
         return this.getCreateAsPrincipalName();
      } else if (property == PROP_DESTINATION_JNDI_NAME) {
         return this.getDestinationJndiName();
      } else if (property == PROP_DESTINATION_RESOURCE_LINK) {
         return this.getDestinationResourceLink();
      } else if (property == PROP_DISPATCH_POLICY) {
         return this.getDispatchPolicy();
      } else if (property == PROP_DISTRIBUTED_DESTINATION_CONNECTION) {
         return this.getDistributedDestinationConnection();
      } else if (property == PROP_DURABLE_SUBSCRIPTION_DELETION) {
         return this.getDurableSubscriptionDeletion();
      } else if (property == PROP_EJB_NAME) {
         return this.getEjbName();
      } else if (property == PROP_EJB_REFERENCE_DESCRIPTIONS) {
         // List properties are returned as their live ModelElementList, not a copy.
         return this.getEjbReferenceDescriptions();
      } else if (property == PROP_ENABLE_CALL_BY_REFERENCE) {
         return this.getEnableCallByReference();
      } else if (property == PROP_GENERATE_UNIQUE_JMS_CLIENT_ID) {
         return this.getGenerateUniqueJmsClientId();
      } else if (property == PROP_IDENTITY_ASSERTION) {
         return this.getIdentityAssertion();
      } else if (property == PROP_IDLE_TIMEOUT_SECONDS) {
         return this.getIdleTimeoutSeconds();
      } else if (property == PROP_INITIAL_BEANS_IN_FREE_POOL) {
         return this.getInitialBeansInFreePool();
      } else if (property == PROP_INITIAL_CONTEXT_FACTORY) {
         return this.getInitialContextFactory();
      } else if (property == PROP_INIT_SUSPEND_SECONDS) {
         return this.getInitSuspendSeconds();
      } else if (property == PROP_INTEGRITY) {
         return this.getIntegrity();
      } else if (property == PROP_JMS_CLIENT_ID) {
         return this.getJmsClientId();
      } else if (property == PROP_JMS_POLLING_INTERVAL_SECONDS) {
         return this.getJmsPollingIntervalSeconds();
      } else if (property == PROP_JNDI_NAME) {
         return this.getJndiName();
      } else if (property == PROP_LOCAL_JNDI_NAME) {
         return this.getLocalJndiName();
      } else if (property == PROP_MAX_BEANS_IN_FREE_POOL) {
         return this.getMaxBeansInFreePool();
      } else if (property == PROP_MAX_MESSAGES_IN_TRANSACTION) {
         return this.getMaxMessagesInTransaction();
      } else if (property == PROP_MAX_SUSPEND_SECONDS) {
         return this.getMaxSuspendSeconds();
      } else if (property == PROP_MESSAGE_DRIVEN_OPTIONS) {
         return this.getMessageDrivenOptions();
      } else if (property == PROP_NETWORK_ACCESS_POINT) {
         return this.getNetworkAccessPoint();
      } else if (property == PROP_PASSIVATE_AS_PRINCIPAL_NAME) {
         return this.getPassivateAsPrincipalName();
      } else if (property == PROP_PERSISTENT_STORE_LOGICAL_NAME) {
         return this.getPersistentStoreLogicalName();
      } else if (property == PROP_PROVIDER_URL) {
         return this.getProviderUrl();
      } else if (property == PROP_REMOTE_CLIENT_TIMEOUT) {
         return this.getRemoteClientTimeout();
      } else if (property == PROP_REMOVE_AS_PRINCIPAL_NAME) {
         return this.getRemoveAsPrincipalName();
      } else if (property == PROP_RESOURCE_ADAPTER_JNDI_NAME) {
         return this.getResourceAdapterJndiName();
      } else if (property == PROP_RESOURCE_ENV_REFERENCES) {
         return this.getResourceEnvReferences();
      } else if (property == PROP_RESOURCE_REFERENCES) {
         return this.getResourceReferences();
      } else if (property == PROP_RUN_AS_PRINCIPAL_NAME) {
         return this.getRunAsPrincipalName();
      } else if (property == PROP_SECURITY_PLUGIN) {
         // The security plugin is returned as its handle object.
         return this.getSecurityPlugin();
      } else if (property == PROP_SERVICE_REFERENCES) {
         return this.getServiceReferences();
      } else if (property == PROP_STICK_TO_FIRST_SERVER) {
         return this.getStickToFirstServer();
      } else if (property == PROP_TRANS_TIMEOUT_SECONDS) {
         return this.getTransTimeoutSeconds();
      } else {
         // The final property check and the fallback to the base class share one expression.
         return property == PROP_USE81_STYLE_POLLING ? this.getUse81StylePolling() : super.read(property);
      }
   }

   /**
    * Generic write for value properties. For properties with a typed setter, a String goes to the
    * text setter and any other value, null included, is cast to the property's type. A null
    * therefore reaches the typed setter, which forwards null text. Text-only properties cast the
    * value to String, so a non-String value throws ClassCastException.
    */
   public void write(ValueProperty property, Object value) {
      // The refined property is cast back to ValueProperty, so refine is expected to keep the
      // property kind.
      property = (ValueProperty)property.refine(this);
      if (property == PROP_CLIENTS_ON_SAME_SERVER) {
         // null is not an instance of String, so it takes the typed branch, and
         // setClientsOnSameServer(Boolean) turns it into a null text write.
         if (!(value instanceof String)) {
            this.setClientsOnSameServer((Boolean)value);
         } else {
            this.setClientsOnSameServer((String)value);
         }

      } else if (property == PROP_CLIENT_AUTHENTICATION) {
         if (!(value instanceof String)) {
            // A value of any other type fails the SecurityParam cast here before any lock is
            // taken.
            this.setClientAuthentication((SecurityParam)value);
         } else {
            this.setClientAuthentication((String)value);
         }

      } else if (property == PROP_CLIENT_CERT_AUTHENTICATION) {
         if (!(value instanceof String)) {
            this.setClientCertAuthentication((SecurityParam)value);
         } else {
            this.setClientCertAuthentication((String)value);
         }

      } else if (property == PROP_CONFIDENTIALITY) {
         if (!(value instanceof String)) {
            this.setConfidentiality((SecurityParam)value);
         } else {
            this.setConfidentiality((String)value);
         }

      } else if (property == PROP_CONNECTION_FACTORY_JNDI_NAME) {
         // String-only properties have no typed branch; a null value is cast to String and passed
         // through unchanged.
         this.setConnectionFactoryJndiName((String)value);
      } else if (property == PROP_CONNECTION_FACTORY_RESOURCE_LINK) {
         this.setConnectionFactoryResourceLink((String)value);
      } else if (property == PROP_CREATE_AS_PRINCIPAL_NAME) {
         this.setCreateAsPrincipalName((String)value);
      } else if (property == PROP_DESTINATION_JNDI_NAME) {
         this.setDestinationJndiName((String)value);
      } else if (property == PROP_DESTINATION_RESOURCE_LINK) {
         this.setDestinationResourceLink((String)value);
      } else if (property == PROP_DISPATCH_POLICY) {
         this.setDispatchPolicy((String)value);
      } else if (property == PROP_DISTRIBUTED_DESTINATION_CONNECTION) {
         if (!(value instanceof String)) {
            // A DistributedDestinationConnection value is encoded by the typed setter; a String
            // skips encoding.
            this.setDistributedDestinationConnection((DistributedDestinationConnection)value);
         } else {
            this.setDistributedDestinationConnection((String)value);
         }

      } else if (property == PROP_DURABLE_SUBSCRIPTION_DELETION) {
         if (!(value instanceof String)) {
            this.setDurableSubscriptionDeletion((Boolean)value);
         } else {
            this.setDurableSubscriptionDeletion((String)value);
         }

      } else if (property == PROP_EJB_NAME) {
         // ejbName accepts only text, so any non-String value fails the cast.
         this.setEjbName((String)value);
      } else if (property == PROP_ENABLE_CALL_BY_REFERENCE) {
         if (!(value instanceof String)) {
            this.setEnableCallByReference((Boolean)value);
         } else {
            this.setEnableCallByReference((String)value);
         }

      } else if (property == PROP_GENERATE_UNIQUE_JMS_CLIENT_ID) {
         if (!(value instanceof String)) {
            this.setGenerateUniqueJmsClientId((Boolean)value);
         } else {
            this.setGenerateUniqueJmsClientId((String)value);
         }

      } else if (property == PROP_IDENTITY_ASSERTION) {
         if (!(value instanceof String)) {
            this.setIdentityAssertion((SecurityParam)value);
         } else {
            this.setIdentityAssertion((String)value);
         }

      } else if (property == PROP_IDLE_TIMEOUT_SECONDS) {
         if (!(value instanceof String)) {
            // An Integer is encoded by the typed setter. A String such as "60" is written as text
            // without parsing.
            this.setIdleTimeoutSeconds((Integer)value);
         } else {
            this.setIdleTimeoutSeconds((String)value);
         }

      } else if (property == PROP_INITIAL_BEANS_IN_FREE_POOL) {
         if (!(value instanceof String)) {
            this.setInitialBeansInFreePool((Integer)value);
         } else {
            this.setInitialBeansInFreePool((String)value);
         }

      } else if (property == PROP_INITIAL_CONTEXT_FACTORY) {
         if (!(value instanceof String)) {
            // A JavaTypeName takes the typed route; a class name given as a String is written as
            // text.
            this.setInitialContextFactory((JavaTypeName)value);
         } else {
            this.setInitialContextFactory((String)value);
         }

      } else if (property == PROP_INIT_SUSPEND_SECONDS) {
         if (!(value instanceof String)) {
            this.setInitSuspendSeconds((Integer)value);
         } else {
            this.setInitSuspendSeconds((String)value);
         }

      } else if (property == PROP_INTEGRITY) {
         if (!(value instanceof String)) {
            this.setIntegrity((SecurityParam)value);
         } else {
            this.setIntegrity((String)value);
         }

      } else if (property == PROP_JMS_CLIENT_ID) {
         // jmsClientId is text-only, like the other String properties in this chain.
         this.setJmsClientId((String)value);
      } else if (property == PROP_JMS_POLLING_INTERVAL_SECONDS) {
         if (!(value instanceof String)) {
            this.setJmsPollingIntervalSeconds((Integer)value);
         } else {
            this.setJmsPollingIntervalSeconds((String)value);
         }

      } else if (property == PROP_JNDI_NAME) {
         this.setJndiName((String)value);
      } else if (property == PROP_LOCAL_JNDI_NAME) {
         this.setLocalJndiName((String)value);
      } else if (property == PROP_MAX_BEANS_IN_FREE_POOL) {
         if (!(value instanceof String)) {
            this.setMaxBeansInFreePool((Integer)value);
         } else {
            this.setMaxBeansInFreePool((String)value);
         }

      } else if (property == PROP_MAX_MESSAGES_IN_TRANSACTION) {
         if (!(value instanceof String)) {
            this.setMaxMessagesInTransaction((Integer)value);
         } else {
            this.setMaxMessagesInTransaction((String)value);
         }

      } else if (property == PROP_MAX_SUSPEND_SECONDS) {
         if (!(value instanceof String)) {
            this.setMaxSuspendSeconds((Integer)value);
         } else {
            this.setMaxSuspendSeconds((String)value);
         }

      } else if (property == PROP_MESSAGE_DRIVEN_OPTIONS) {
         if (!(value instanceof String)) {
            // A MessageDrivenOptions value or null goes through the typed setter, and a String
            // through the text setter.
            this.setMessageDrivenOptions((MessageDrivenOptions)value);
         } else {
            this.setMessageDrivenOptions((String)value);
         }

      } else if (property == PROP_NETWORK_ACCESS_POINT) {
         this.setNetworkAccessPoint((String)value);
      } else if (property == PROP_PASSIVATE_AS_PRINCIPAL_NAME) {
         this.setPassivateAsPrincipalName((String)value);
      } else if (property == PROP_PERSISTENT_STORE_LOGICAL_NAME) {
         this.setPersistentStoreLogicalName((String)value);
      } else if (property == PROP_PROVIDER_URL) {
         this.setProviderUrl((String)value);
      } else if (property == PROP_REMOTE_CLIENT_TIMEOUT) {
         if (!(value instanceof String)) {
            this.setRemoteClientTimeout((Integer)value);
         } else {
            this.setRemoteClientTimeout((String)value);
         }

      } else if (property == PROP_REMOVE_AS_PRINCIPAL_NAME) {
         this.setRemoveAsPrincipalName((String)value);
      } else if (property == PROP_RESOURCE_ADAPTER_JNDI_NAME) {
         this.setResourceAdapterJndiName((String)value);
      } else if (property == PROP_RUN_AS_PRINCIPAL_NAME) {
         // runAsPrincipalName is the last text-only property handled before the remaining Boolean
         // and Integer properties.
         this.setRunAsPrincipalName((String)value);
      } else if (property == PROP_STICK_TO_FIRST_SERVER) {
         if (!(value instanceof String)) {
            this.setStickToFirstServer((Boolean)value);
         } else {
            this.setStickToFirstServer((String)value);
         }

      } else if (property == PROP_TRANS_TIMEOUT_SECONDS) {
         if (!(value instanceof String)) {
            this.setTransTimeoutSeconds((Integer)value);
         } else {
            this.setTransTimeoutSeconds((String)value);
         }

      } else if (property == PROP_USE81_STYLE_POLLING) {
         // The last typed property before the fallback. The same String-or-typed split applies.
         if (!(value instanceof String)) {
            this.setUse81StylePolling((Boolean)value);
         } else {
            this.setUse81StylePolling((String)value);
         }

      } else {
         // Any value property not listed here, including ones from supertypes, is left to the base
         // class's write.
         super.write(property, value);
      }
   }
}

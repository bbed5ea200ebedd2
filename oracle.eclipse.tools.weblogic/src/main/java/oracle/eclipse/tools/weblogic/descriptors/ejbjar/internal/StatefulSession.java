/*
 * Exposes a stateful session bean's settings as typed model properties, and each one is read from
 * and written to a Resource through that property's binding. A getter builds its Value, list or
 * element handle on first use by calling refresh with force set, which ends in refreshProperty;
 * later refreshes rebuild only what already exists and tell listeners when content or enabled
 * state changes. A text setter normalises and keyword-decodes its input and compares it with the
 * stored text. It writes to the binding only when they differ, then refreshes so the change
 * reaches listeners; the typed setters serialise their value and delegate to the text setters. The
 * generic read and write methods refine a property, send it to the matching getter or setter, and
 * hand anything unmatched to the superclass.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IBusinessInterfaceJndiNameMap;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IEjbJarEjbReferenceDescription;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IEjbJarResourceEnvReferenceDescription;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IEjbJarResourceReferenceDescription;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IEjbJarServiceReference;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IStatefulClustering;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IStatefulSession;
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
 * Stateful EJB Model Element
 */
public final class StatefulSession extends ModelElement implements IStatefulSession {

	/**
	 * Each field stays null until its first read or forced refresh. Null means "not built yet",
	 * not "absent from the resource". The getters, the text setters and refreshProperty touch
	 * these fields only while holding the root() monitor.
	 */
	private Value<Boolean> allowConcurrentCalls;
	/**
	 * Boolean-typed, like allowConcurrentCalls, clientsOnSameServer, enableCallByReference and
	 * stickToFirstServer. Each of these has both a text setter and a Boolean setter, and write()
	 * chooses between them by the runtime type of the value it gets.
	 */
	private Value<Boolean> allowRemoveDuringTransaction;
	/**
	 * Holds a handle rather than a Value. The getter returns the handle's element, and
	 * isPropertyEnabled reads the handle's enabled flag. Once created, the handle is never
	 * replaced: refreshProperty only creates it while this field is null.
	 */
	private ModelElementHandle<IBusinessInterfaceJndiNameMap> businessInterfaceJndiNameMap;
	private Value<Boolean> clientsOnSameServer;
	/**
	 * SecurityParam-typed, like clientCertAuthentication, confidentiality, identityAssertion and
	 * integrity. All five have a text setter and a SecurityParam setter, and write() casts any
	 * non-String value to SecurityParam for them.
	 */
	private Value<SecurityParam> clientAuthentication;
	private Value<SecurityParam> clientCertAuthentication;
	private Value<SecurityParam> confidentiality;
	/**
	 * Plain String property with only a text setter. The same holds for every Value<String> field
	 * in this class, which is why write() casts its argument straight to String for these
	 * properties.
	 */
	private Value<String> createAsPrincipalName;
	private Value<String> dispatchPolicy;
	private Value<String> ejbName;
	/**
	 * List properties, here and in resourceEnvReferences, resourceReferences and
	 * serviceReferences, have getters but no setters. Each list instance is created once, bound to
	 * the resource, and refreshed in place from then on.
	 */
	private ModelElementList<IEjbJarEjbReferenceDescription> ejbReferenceDescriptions;
	private Value<Boolean> enableCallByReference;
	private Value<SecurityParam> identityAssertion;
	private Value<SecurityParam> integrity;
	private Value<String> jndiName;
	private Value<String> localJndiName;
	private Value<String> networkAccessPoint;
	private Value<String> passivateAsPrincipalName;
	private Value<String> persistentStoreDir;
	/**
	 * Integer-typed, like transTimeoutSeconds. Both accept either an Integer or a String through
	 * write().
	 */
	private Value<Integer> remoteClientTimeout;
	private Value<String> removeAsPrincipalName;
	private ModelElementList<IEjbJarResourceEnvReferenceDescription> resourceEnvReferences;
	private ModelElementList<IEjbJarResourceReferenceDescription> resourceReferences;
	private Value<String> runAsPrincipalName;
	private ModelElementList<IEjbJarServiceReference> serviceReferences;
	/**
	 * Second element handle. It follows the same creation and refresh rules as
	 * businessInterfaceJndiNameMap.
	 */
	private ModelElementHandle<IStatefulClustering> statefulClustering;
	private Value<Boolean> stickToFirstServer;
	private Value<Integer> transTimeoutSeconds;

	/**
	 * Constructor for a child element, attached to parent under parentProperty and backed by
	 * resource.
	 */
	public StatefulSession(IModelParticle parent, ModelProperty parentProperty, Resource resource) {
		// Nothing in this class is built during construction. Every property field starts null and
		// is filled on its first getter call or forced refresh.
		super(TYPE, parent, parentProperty, resource);
	}

	/**
	 * Constructor for a root element: it has no parent and no parent property, only the backing
	 * resource.
	 */
	public StatefulSession(Resource resource) {
		super(TYPE, null, null, resource);
	}

	/**
	 * The Value is built lazily under the root lock on first call. Later calls return the cached
	 * instance, which refreshProperty replaces only when its content or enabled state changes.
	 */
	@Override
	public Value<Boolean> getAllowConcurrentCalls() {
		synchronized (root()) {
			if (this.allowConcurrentCalls == null) {
				// Force must be true here. An unforced refresh leaves a null field untouched, and
				// this getter would then return null.
				refresh(PROP_ALLOW_CONCURRENT_CALLS, true);
			}
			return this.allowConcurrentCalls;
		}
	}

	/**
	 * This text form is the single write path for the property: editors, write() and the Boolean
	 * overload all end up here.
	 */
	@Override
	public void setAllowConcurrentCalls(String value) {
		synchronized (root()) {
			// An empty string is treated as null, so clearing a field in an editor and passing
			// null both end in writing null. Example: setEjbName("") when no name is stored writes
			// nothing.
			if (value != null && value.equals("")) {
				value = null;
			}

			// decodeKeywords runs on the already-normalised value, so a null stays null here and
			// the empty-string rule above still applies.
			value = PROP_ALLOW_CONCURRENT_CALLS.decodeKeywords(value);
			
			// A forced refresh makes sure the field is non-null before getText below, even if the
			// property was never read.
			refresh(PROP_ALLOW_CONCURRENT_CALLS, true);

			// The resource is written only when the text differs. Setting the current value again
			// touches nothing and fires no event.
			if (!equal(this.allowConcurrentCalls.getText(false), value)) {
				// The resource is written first, while the field still holds the old Value. The
				// refresh below then builds a new Value from the stored text and compares it with
				// that old one, and this comparison is what lets refreshProperty detect the change
				// and notify.
				resource().binding(PROP_ALLOW_CONCURRENT_CALLS).write(value);
				// An unforced refresh rebuilds the Value from what was just written and notifies
				// listeners through refreshProperty.
				refresh(PROP_ALLOW_CONCURRENT_CALLS, false);
			}
		}
	}

	/**
	 * Converts the typed value to text with the property's ValueSerializationService and reuses
	 * the text setter. The lock is taken there, so this overload does not lock on its own.
	 */
	@Override
	public void setAllowConcurrentCalls(Boolean value) {
		String textValue;

		// Null skips the serialization service and clears the property through the text setter.
		if (value != null) {
			ValueSerializationService valueSerializationService
					= service(PROP_ALLOW_CONCURRENT_CALLS, ValueSerializationService.class);
			// encode is only reached with a non-null value, so the service never receives null
			// from this method.
			textValue = valueSerializationService.encode(value);
		}
		else {
			textValue = null;
		}

		// Delegating means typed values get the same empty-string rule, keyword decoding,
		// no-change test and single notification as text input.
		setAllowConcurrentCalls(textValue);
	}

	/**
	 * Each Value getter repeats the pattern of getAllowConcurrentCalls with its own field and
	 * PROP_ constant. The two must match, because refreshProperty picks which field to fill by the
	 * constant alone.
	 */
	@Override
	public Value<Boolean> getAllowRemoveDuringTransaction() {
		synchronized (root()) {
			if (this.allowRemoveDuringTransaction == null) {
				refresh(PROP_ALLOW_REMOVE_DURING_TRANSACTION, true);
			}
			return this.allowRemoveDuringTransaction;
		}
	}

	/**
	 * Each text setter repeats the sequence of setAllowConcurrentCalls: empty to null,
	 * decodeKeywords, forced refresh, compare, write, unforced refresh. Comparing before the
	 * forced refresh would dereference a null field for a property nobody has read yet.
	 */
	@Override
	public void setAllowRemoveDuringTransaction(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) {
				value = null;
			}

			value = PROP_ALLOW_REMOVE_DURING_TRANSACTION.decodeKeywords(value);
			
			refresh(PROP_ALLOW_REMOVE_DURING_TRANSACTION, true);

			if (!equal(this.allowRemoveDuringTransaction.getText(false), value)) {
				resource().binding(PROP_ALLOW_REMOVE_DURING_TRANSACTION).write(value);
				refresh(PROP_ALLOW_REMOVE_DURING_TRANSACTION, false);
			}
		}
	}

	/**
	 * Same encode-then-delegate shape as setAllowConcurrentCalls(Boolean). A null argument reaches
	 * the text setter as null.
	 */
	@Override
	public void setAllowRemoveDuringTransaction(Boolean value) {
		String textValue;

		if (value != null) {
			ValueSerializationService valueSerializationService
					= service(PROP_ALLOW_REMOVE_DURING_TRANSACTION, ValueSerializationService.class);
			textValue = valueSerializationService.encode(value);
		}
		else {
			textValue = null;
		}

		setAllowRemoveDuringTransaction(textValue);
	}

	/**
	 * On first use the handle is built with a forced refresh. The caller gets the handle's current
	 * element, cast to the interface, not the handle itself.
	 */
	@Override
	public IBusinessInterfaceJndiNameMap getBusinessInterfaceJndiNameMap() {
		synchronized (root()) {
			if (businessInterfaceJndiNameMap == null) {
				// Forced, because refreshProperty creates the handle only when force is set.
				// Without it, the dereference below would fail on first use.
				refresh(PROP_BUSINESS_INTERFACE_JNDI_NAME_MAP, true);
			}
			// If element() returns null, the cast lets it through and the caller gets null rather
			// than an exception.
			return (IBusinessInterfaceJndiNameMap) businessInterfaceJndiNameMap.element();
		}
	}

	@Override
	public Value<Boolean> getClientsOnSameServer() {
		synchronized (root()) {
			if (this.clientsOnSameServer == null) {
				refresh(PROP_CLIENTS_ON_SAME_SERVER, true);
			}
			return this.clientsOnSameServer;
		}
	}

	@Override
	public void setClientsOnSameServer(String value) {
		// The whole compare-and-write runs under the root lock. Two threads setting this property
		// therefore cannot both pass the equality test against the same old text and both write.
		synchronized (root()) {
			if (value != null && value.equals("")) {
				value = null;
			}

			value = PROP_CLIENTS_ON_SAME_SERVER.decodeKeywords(value);
			
			refresh(PROP_CLIENTS_ON_SAME_SERVER, true);

			if (!equal(this.clientsOnSameServer.getText(false), value)) {
				resource().binding(PROP_CLIENTS_ON_SAME_SERVER).write(value);
				refresh(PROP_CLIENTS_ON_SAME_SERVER, false);
			}
		}
	}

	@Override
	public void setClientsOnSameServer(Boolean value) {
		String textValue;

		if (value != null) {
			ValueSerializationService valueSerializationService
					= service(PROP_CLIENTS_ON_SAME_SERVER, ValueSerializationService.class);
			textValue = valueSerializationService.encode(value);
		}
		else {
			textValue = null;
		}

		setClientsOnSameServer(textValue);
	}

	/**
	 * The Value is typed as SecurityParam, but refreshProperty builds it from the keyword-encoded
	 * text read from the binding, just as for the String properties.
	 */
	@Override
	public Value<SecurityParam> getClientAuthentication() {
		synchronized (root()) {
			if (this.clientAuthentication == null) {
				refresh(PROP_CLIENT_AUTHENTICATION, true);
			}
			return this.clientAuthentication;
		}
	}

	@Override
	public void setClientAuthentication(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) {
				value = null;
			}

			// Keyword rules belong to the property constant, so each setter must decode with its
			// own PROP_ constant, not a neighbour's.
			value = PROP_CLIENT_AUTHENTICATION.decodeKeywords(value);
			
			refresh(PROP_CLIENT_AUTHENTICATION, true);

			if (!equal(this.clientAuthentication.getText(false), value)) {
				resource().binding(PROP_CLIENT_AUTHENTICATION).write(value);
				refresh(PROP_CLIENT_AUTHENTICATION, false);
			}
		}
	}

	@Override
	public void setClientAuthentication(SecurityParam value) {
		String textValue;

		if (value != null) {
			ValueSerializationService valueSerializationService
					= service(PROP_CLIENT_AUTHENTICATION, ValueSerializationService.class);
			// Example: setClientAuthentication((SecurityParam) null) skips the service and passes
			// null on. That ends as a null write if text was stored, or as no write at all if the
			// stored text was already null.
			textValue = valueSerializationService.encode(value);
		}
		else {
			textValue = null;
		}

		setClientAuthentication(textValue);
	}

	@Override
	public Value<SecurityParam> getClientCertAuthentication() {
		synchronized (root()) {
			if (this.clientCertAuthentication == null) {
				refresh(PROP_CLIENT_CERT_AUTHENTICATION, true);
			}
			return this.clientCertAuthentication;
		}
	}

	@Override
	public void setClientCertAuthentication(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) {
				value = null;
			}

			value = PROP_CLIENT_CERT_AUTHENTICATION.decodeKeywords(value);
			
			refresh(PROP_CLIENT_CERT_AUTHENTICATION, true);

			if (!equal(this.clientCertAuthentication.getText(false), value)) {
				resource().binding(PROP_CLIENT_CERT_AUTHENTICATION).write(value);
				refresh(PROP_CLIENT_CERT_AUTHENTICATION, false);
			}
		}
	}

	@Override
	public void setClientCertAuthentication(SecurityParam value) {
		String textValue;

		if (value != null) {
			ValueSerializationService valueSerializationService
					= service(PROP_CLIENT_CERT_AUTHENTICATION, ValueSerializationService.class);
			textValue = valueSerializationService.encode(value);
		}
		else {
			textValue = null;
		}

		setClientCertAuthentication(textValue);
	}

	@Override
	public Value<SecurityParam> getConfidentiality() {
		synchronized (root()) {
			if (this.confidentiality == null) {
				refresh(PROP_CONFIDENTIALITY, true);
			}
			return this.confidentiality;
		}
	}

	@Override
	public void setConfidentiality(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) {
				value = null;
			}

			value = PROP_CONFIDENTIALITY.decodeKeywords(value);
			
			refresh(PROP_CONFIDENTIALITY, true);

			if (!equal(this.confidentiality.getText(false), value)) {
				resource().binding(PROP_CONFIDENTIALITY).write(value);
				refresh(PROP_CONFIDENTIALITY, false);
			}
		}
	}

	@Override
	public void setConfidentiality(SecurityParam value) {
		String textValue;

		if (value != null) {
			ValueSerializationService valueSerializationService
					= service(PROP_CONFIDENTIALITY, ValueSerializationService.class);
			textValue = valueSerializationService.encode(value);
		}
		else {
			textValue = null;
		}

		setConfidentiality(textValue);
	}

	@Override
	public Value<String> getCreateAsPrincipalName() {
		synchronized (root()) {
			if (this.createAsPrincipalName == null) {
				refresh(PROP_CREATE_AS_PRINCIPAL_NAME, true);
			}
			return this.createAsPrincipalName;
		}
	}

	/**
	 * String properties have no typed overload. write() reaches this method directly through a
	 * cast, so a null given to write() arrives here unchanged and goes through the empty-string
	 * rule and comparison like any other input.
	 */
	@Override
	public void setCreateAsPrincipalName(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) {
				value = null;
			}

			value = PROP_CREATE_AS_PRINCIPAL_NAME.decodeKeywords(value);
			
			refresh(PROP_CREATE_AS_PRINCIPAL_NAME, true);

			if (!equal(this.createAsPrincipalName.getText(false), value)) {
				resource().binding(PROP_CREATE_AS_PRINCIPAL_NAME).write(value);
				refresh(PROP_CREATE_AS_PRINCIPAL_NAME, false);
			}
		}
	}

	@Override
	public Value<String> getDispatchPolicy() {
		synchronized (root()) {
			if (this.dispatchPolicy == null) {
				refresh(PROP_DISPATCH_POLICY, true);
			}
			return this.dispatchPolicy;
		}
	}

	/**
	 * Calling this twice with the same text writes at most once. The second call finds the text
	 * already stored, so it neither touches the resource nor fires an event.
	 */
	@Override
	public void setDispatchPolicy(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) {
				value = null;
			}

			value = PROP_DISPATCH_POLICY.decodeKeywords(value);
			
			refresh(PROP_DISPATCH_POLICY, true);

			if (!equal(this.dispatchPolicy.getText(false), value)) {
				resource().binding(PROP_DISPATCH_POLICY).write(value);
				refresh(PROP_DISPATCH_POLICY, false);
			}
		}
	}

	@Override
	public Value<String> getEjbName() {
		synchronized (root()) {
			if (this.ejbName == null) {
				refresh(PROP_EJB_NAME, true);
			}
			return this.ejbName;
		}
	}

	@Override
	public void setEjbName(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) {
				value = null;
			}

			value = PROP_EJB_NAME.decodeKeywords(value);
			
			refresh(PROP_EJB_NAME, true);

			// Example: stored text "A" and input "B" differ, so "B" is written. The unforced
			// refresh then builds a new Value, finds it unequal to the old one, keeps it and fires
			// one event for PROP_EJB_NAME.
			if (!equal(this.ejbName.getText(false), value)) {
				resource().binding(PROP_EJB_NAME).write(value);
				refresh(PROP_EJB_NAME, false);
			}
		}
	}

	/**
	 * The list is built and bound on first call; after that the same list instance is returned and
	 * refreshed in place.
	 */
	@Override
	public ModelElementList<IEjbJarEjbReferenceDescription> getEjbReferenceDescriptions() {
		// A forced refresh here creates the list and binds it to the resource's ListBindingImpl
		// for this property. After that, the field is never null again.
		synchronized (root()) {
			if (this.ejbReferenceDescriptions == null) {
				refresh(PROP_EJB_REFERENCE_DESCRIPTIONS, true);
			}
			// Every caller receives the same instance, so a list obtained once keeps reflecting
			// later in-place refreshes without calling the getter again.
			return this.ejbReferenceDescriptions;
		}
	}
	
	@Override
	public Value<Boolean> getEnableCallByReference() {
		synchronized (root()) {
			if (this.enableCallByReference == null) {
				refresh(PROP_ENABLE_CALL_BY_REFERENCE, true);
			}
			return this.enableCallByReference;
		}
	}

	/**
	 * The lock is the object returned by root(). Elements that return the same root share it, so
	 * their setters and refreshes also run one at a time against this one.
	 */
	@Override
	public void setEnableCallByReference(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) {
				value = null;
			}

			value = PROP_ENABLE_CALL_BY_REFERENCE.decodeKeywords(value);
			
			refresh(PROP_ENABLE_CALL_BY_REFERENCE, true);

			if (!equal(this.enableCallByReference.getText(false), value)) {
				resource().binding(PROP_ENABLE_CALL_BY_REFERENCE).write(value);
				refresh(PROP_ENABLE_CALL_BY_REFERENCE, false);
			}
		}
	}

	@Override
	public void setEnableCallByReference(Boolean value) {
		String textValue;

		if (value != null) {
			ValueSerializationService valueSerializationService
					= service(PROP_ENABLE_CALL_BY_REFERENCE, ValueSerializationService.class);
			textValue = valueSerializationService.encode(value);
		}
		else {
			textValue = null;
		}

		setEnableCallByReference(textValue);
	}

	@Override
	public Value<SecurityParam> getIdentityAssertion() {
		synchronized (root()) {
			if (this.identityAssertion == null) {
				refresh(PROP_IDENTITY_ASSERTION, true);
			}
			return this.identityAssertion;
		}
	}

	@Override
	public void setIdentityAssertion(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) {
				value = null;
			}

			value = PROP_IDENTITY_ASSERTION.decodeKeywords(value);
			
			refresh(PROP_IDENTITY_ASSERTION, true);

			// A SecurityParam set through its typed overload arrives here already as text, so the
			// comparison is always string against string.
			if (!equal(this.identityAssertion.getText(false), value)) {
				resource().binding(PROP_IDENTITY_ASSERTION).write(value);
				refresh(PROP_IDENTITY_ASSERTION, false);
			}
		}
	}

	@Override
	public void setIdentityAssertion(SecurityParam value) {
		String textValue;

		if (value != null) {
			ValueSerializationService valueSerializationService
					= service(PROP_IDENTITY_ASSERTION, ValueSerializationService.class);
			textValue = valueSerializationService.encode(value);
		}
		else {
			textValue = null;
		}

		setIdentityAssertion(textValue);
	}

	@Override
	public Value<SecurityParam> getIntegrity() {
		synchronized (root()) {
			if (this.integrity == null) {
				refresh(PROP_INTEGRITY, true);
			}
			return this.integrity;
		}
	}

	@Override
	public void setIntegrity(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) {
				value = null;
			}

			value = PROP_INTEGRITY.decodeKeywords(value);
			
			refresh(PROP_INTEGRITY, true);

			if (!equal(this.integrity.getText(false), value)) {
				resource().binding(PROP_INTEGRITY).write(value);
				refresh(PROP_INTEGRITY, false);
			}
		}
	}

	@Override
	public void setIntegrity(SecurityParam value) {
		String textValue;

		if (value != null) {
			ValueSerializationService valueSerializationService
					= service(PROP_INTEGRITY, ValueSerializationService.class);
			textValue = valueSerializationService.encode(value);
		}
		else {
			textValue = null;
		}

		setIntegrity(textValue);
	}

	@Override
	public Value<String> getJndiName() {
		synchronized (root()) {
			if (this.jndiName == null) {
				refresh(PROP_JNDI_NAME, true);
			}
			return this.jndiName;
		}
	}

	/**
	 * jndiName and localJndiName are separate properties with separate bindings. Setting one never
	 * refreshes or compares the other.
	 */
	@Override
	public void setJndiName(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) {
				value = null;
			}

			value = PROP_JNDI_NAME.decodeKeywords(value);
			
			refresh(PROP_JNDI_NAME, true);

			if (!equal(this.jndiName.getText(false), value)) {
				resource().binding(PROP_JNDI_NAME).write(value);
				refresh(PROP_JNDI_NAME, false);
			}
		}
	}

	@Override
	public Value<String> getLocalJndiName() {
		synchronized (root()) {
			if (this.localJndiName == null) {
				refresh(PROP_LOCAL_JNDI_NAME, true);
			}
			return this.localJndiName;
		}
	}

	@Override
	public void setLocalJndiName(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) {
				value = null;
			}

			value = PROP_LOCAL_JNDI_NAME.decodeKeywords(value);
			
			refresh(PROP_LOCAL_JNDI_NAME, true);

			if (!equal(this.localJndiName.getText(false), value)) {
				resource().binding(PROP_LOCAL_JNDI_NAME).write(value);
				refresh(PROP_LOCAL_JNDI_NAME, false);
			}
		}
	}

	@Override
	public Value<String> getNetworkAccessPoint() {
		synchronized (root()) {
			if (this.networkAccessPoint == null) {
				refresh(PROP_NETWORK_ACCESS_POINT, true);
			}
			return this.networkAccessPoint;
		}
	}

	@Override
	public void setNetworkAccessPoint(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) {
				value = null;
			}

			value = PROP_NETWORK_ACCESS_POINT.decodeKeywords(value);
			
			refresh(PROP_NETWORK_ACCESS_POINT, true);

			if (!equal(this.networkAccessPoint.getText(false), value)) {
				resource().binding(PROP_NETWORK_ACCESS_POINT).write(value);
				refresh(PROP_NETWORK_ACCESS_POINT, false);
			}
		}
	}

	@Override
	public Value<String> getPassivateAsPrincipalName() {
		synchronized (root()) {
			if (this.passivateAsPrincipalName == null) {
				refresh(PROP_PASSIVATE_AS_PRINCIPAL_NAME, true);
			}
			return this.passivateAsPrincipalName;
		}
	}

	@Override
	public void setPassivateAsPrincipalName(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) {
				value = null;
			}

			value = PROP_PASSIVATE_AS_PRINCIPAL_NAME.decodeKeywords(value);
			
			refresh(PROP_PASSIVATE_AS_PRINCIPAL_NAME, true);

			if (!equal(this.passivateAsPrincipalName.getText(false), value)) {
				resource().binding(PROP_PASSIVATE_AS_PRINCIPAL_NAME).write(value);
				refresh(PROP_PASSIVATE_AS_PRINCIPAL_NAME, false);
			}
		}
	}

	@Override
	public Value<String> getPersistentStoreDir() {
		synchronized (root()) {
			if (this.persistentStoreDir == null) {
				refresh(PROP_PERSISTENT_STORE_DIR, true);
			}
			return this.persistentStoreDir;
		}
	}

	@Override
	public void setPersistentStoreDir(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) {
				value = null;
			}

			value = PROP_PERSISTENT_STORE_DIR.decodeKeywords(value);
			
			refresh(PROP_PERSISTENT_STORE_DIR, true);

			if (!equal(this.persistentStoreDir.getText(false), value)) {
				resource().binding(PROP_PERSISTENT_STORE_DIR).write(value);
				refresh(PROP_PERSISTENT_STORE_DIR, false);
			}
		}
	}

	@Override
	public Value<Integer> getRemoteClientTimeout() {
		synchronized (root()) {
			if (this.remoteClientTimeout == null) {
				refresh(PROP_REMOTE_CLIENT_TIMEOUT, true);
			}
			return this.remoteClientTimeout;
		}
	}

	@Override
	public void setRemoteClientTimeout(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) {
				value = null;
			}

			value = PROP_REMOTE_CLIENT_TIMEOUT.decodeKeywords(value);
			
			refresh(PROP_REMOTE_CLIENT_TIMEOUT, true);

			// The test compares strings, not numbers. For example, input "030" against stored "30"
			// counts as a change and is written.
			if (!equal(this.remoteClientTimeout.getText(false), value)) {
				resource().binding(PROP_REMOTE_CLIENT_TIMEOUT).write(value);
				refresh(PROP_REMOTE_CLIENT_TIMEOUT, false);
			}
		}
	}

	@Override
	public void setRemoteClientTimeout(Integer value) {
		String textValue;

		if (value != null) {
			ValueSerializationService valueSerializationService
					= service(PROP_REMOTE_CLIENT_TIMEOUT, ValueSerializationService.class);
			textValue = valueSerializationService.encode(value);
		}
		else {
			textValue = null;
		}

		// Example: setRemoteClientTimeout((Integer) null) and setRemoteClientTimeout("") both
		// reach the text setter's comparison as null. Both therefore leave the resource alone when
		// nothing is stored.
		setRemoteClientTimeout(textValue);
	}

	@Override
	public Value<String> getRemoveAsPrincipalName() {
		synchronized (root()) {
			if (this.removeAsPrincipalName == null) {
				refresh(PROP_REMOVE_AS_PRINCIPAL_NAME, true);
			}
			return this.removeAsPrincipalName;
		}
	}

	@Override
	public void setRemoveAsPrincipalName(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) {
				value = null;
			}

			value = PROP_REMOVE_AS_PRINCIPAL_NAME.decodeKeywords(value);
			
			refresh(PROP_REMOVE_AS_PRINCIPAL_NAME, true);

			if (!equal(this.removeAsPrincipalName.getText(false), value)) {
				resource().binding(PROP_REMOVE_AS_PRINCIPAL_NAME).write(value);
				refresh(PROP_REMOVE_AS_PRINCIPAL_NAME, false);
			}
		}
	}

	/**
	 * The list is built and bound on first call, then returned and refreshed in place.
	 */
	@Override
	public ModelElementList<IEjbJarResourceEnvReferenceDescription> getResourceEnvReferences() {
		synchronized (root()) {
			if (this.resourceEnvReferences == null) {
				// Forcing is what creates the list. A getter running while the field is null must
				// force, or it would return null.
				refresh(PROP_RESOURCE_ENV_REFERENCES, true);
			}
			return this.resourceEnvReferences;
		}
	}

	/**
	 * The list is built and bound on first call, then returned and refreshed in place.
	 */
	@Override
	public ModelElementList<IEjbJarResourceReferenceDescription> getResourceReferences() {
		synchronized (root()) {
			if (this.resourceReferences == null) {
				refresh(PROP_RESOURCE_REFERENCES, true);
			}
			return this.resourceReferences;
		}
	}

	@Override
	public Value<String> getRunAsPrincipalName() {
		synchronized (root()) {
			if (this.runAsPrincipalName == null) {
				refresh(PROP_RUN_AS_PRINCIPAL_NAME, true);
			}
			return this.runAsPrincipalName;
		}
	}

	@Override
	public void setRunAsPrincipalName(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) {
				value = null;
			}

			value = PROP_RUN_AS_PRINCIPAL_NAME.decodeKeywords(value);
			
			refresh(PROP_RUN_AS_PRINCIPAL_NAME, true);

			if (!equal(this.runAsPrincipalName.getText(false), value)) {
				resource().binding(PROP_RUN_AS_PRINCIPAL_NAME).write(value);
				refresh(PROP_RUN_AS_PRINCIPAL_NAME, false);
			}
		}
	}

	/**
	 * The list is built and bound on first call, then returned and refreshed in place.
	 */
	@Override
	public ModelElementList<IEjbJarServiceReference> getServiceReferences() {
		synchronized (root()) {
			if (this.serviceReferences == null) {
				refresh(PROP_SERVICE_REFERENCES, true);
			}
			return this.serviceReferences;
		}
	}

	/**
	 * Same handle rules as getBusinessInterfaceJndiNameMap: built on first use, and the caller
	 * gets its current element.
	 */
	@Override
	public IStatefulClustering getStatefulClustering() {
		synchronized (root()) {
			if (statefulClustering == null) {
				refresh(PROP_STATEFUL_CLUSTERING, true);
			}
			// As with the other handle getter, a null element is passed through to the caller.
			return (IStatefulClustering) statefulClustering.element();
		}
	}

	@Override
	public Value<Boolean> getStickToFirstServer() {
		synchronized (root()) {
			if (this.stickToFirstServer == null) {
				refresh(PROP_STICK_TO_FIRST_SERVER, true);
			}
			return this.stickToFirstServer;
		}
	}

	@Override
	public void setStickToFirstServer(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) {
				value = null;
			}

			value = PROP_STICK_TO_FIRST_SERVER.decodeKeywords(value);
			
			refresh(PROP_STICK_TO_FIRST_SERVER, true);

			// Only the changed-text path writes and refreshes, so an unchanged value leaves both
			// the resource and the cached Value instance as they were.
			if (!equal(this.stickToFirstServer.getText(false), value)) {
				resource().binding(PROP_STICK_TO_FIRST_SERVER).write(value);
				refresh(PROP_STICK_TO_FIRST_SERVER, false);
			}
		}
	}

	@Override
	public void setStickToFirstServer(Boolean value) {
		String textValue;

		if (value != null) {
			ValueSerializationService valueSerializationService
					= service(PROP_STICK_TO_FIRST_SERVER, ValueSerializationService.class);
			textValue = valueSerializationService.encode(value);
		}
		else {
			textValue = null;
		}

		setStickToFirstServer(textValue);
	}

	@Override
	public Value<Integer> getTransTimeoutSeconds() {
		synchronized (root()) {
			if (this.transTimeoutSeconds == null) {
				refresh(PROP_TRANS_TIMEOUT_SECONDS, true);
			}
			return this.transTimeoutSeconds;
		}
	}

	@Override
	public void setTransTimeoutSeconds(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) {
				value = null;
			}

			// Numeric text is decoded for keywords like any other string. This class parses no
			// numbers; the text is stored as given after normalisation.
			value = PROP_TRANS_TIMEOUT_SECONDS.decodeKeywords(value);
			
			refresh(PROP_TRANS_TIMEOUT_SECONDS, true);

			if (!equal(this.transTimeoutSeconds.getText(false), value)) {
				resource().binding(PROP_TRANS_TIMEOUT_SECONDS).write(value);
				refresh(PROP_TRANS_TIMEOUT_SECONDS, false);
			}
		}
	}

	@Override
	public void setTransTimeoutSeconds(Integer value) {
		String textValue;

		if (value != null) {
			ValueSerializationService valueSerializationService
					= service(PROP_TRANS_TIMEOUT_SECONDS, ValueSerializationService.class);
			textValue = valueSerializationService.encode(value);
		}
		else {
			textValue = null;
		}

		// Example: setTransTimeoutSeconds((Integer) null) takes the else branch above and reaches
		// the text setter as null, the same as passing an empty string.
		setTransTimeoutSeconds(textValue);
	}

	/**
	 * For the two element properties, the enabled state comes from their handles, and a handle is
	 * created here if it does not exist yet. Every other property defers to the superclass.
	 */
	@Override
	public boolean isPropertyEnabled(final ModelProperty property) {
		if (property == PROP_BUSINESS_INTERFACE_JNDI_NAME_MAP) {
			synchronized (root()) {
				if (businessInterfaceJndiNameMap == null) {
					refresh(PROP_BUSINESS_INTERFACE_JNDI_NAME_MAP, true);
				}
				// Asking whether the property is enabled can therefore create the handle, through
				// a forced refresh under the root lock, as a side effect.
				return businessInterfaceJndiNameMap.enabled();
			}
		}
		
		if (property == PROP_STATEFUL_CLUSTERING) {
			synchronized (root()) {
				if (statefulClustering == null) {
					refresh(PROP_STATEFUL_CLUSTERING, true);
				}
				return statefulClustering.enabled();
			}
		}
		// Value and list properties are not intercepted here. refreshProperty tracks their enabled
		// state through refreshPropertyEnabledStatus when they are rebuilt.
		return super.isPropertyEnabled(property);
	}

	/**
	 * Reached through refresh(property, force) from the getters, the setters and
	 * isPropertyEnabled. Force decides whether a property that was never built gets built; for a
	 * property that already exists, an unforced call rebuilds it too.
	 */
	@Override
	protected void refreshProperty(ModelProperty property, final boolean force) {
		// This takes the same root() monitor as the getters and setters, so a refresh cannot
		// interleave with a setter's compare-and-write.
		synchronized (root()) {
			// Every branch compares by identity with the PROP_ constants, so the property must be
			// refined first. An unrefined property would match no branch and be ignored.
			property = property.refine(this);

			if (property == PROP_ALLOW_CONCURRENT_CALLS) {
				// A Value nobody has read yet stays unbuilt unless forced. An unforced refresh of
				// an untouched property does nothing and sends no event.
				if (this.allowConcurrentCalls != null || force) {
					final Value<Boolean> oldValue = this.allowConcurrentCalls;
					// The text is read straight from the resource on every rebuild, so a change
					// made to the resource by any other route is picked up here as well.
					final String val = resource().binding(PROP_ALLOW_CONCURRENT_CALLS).read();

					// The stored text passes through encodeKeywords here; the setters apply
					// decodeKeywords before writing, the reverse direction.
					this.allowConcurrentCalls = new Value<Boolean>(this,
							PROP_ALLOW_CONCURRENT_CALLS, PROP_ALLOW_CONCURRENT_CALLS.encodeKeywords(val));

					// init runs on every new Value before it is compared with the old one or
					// handed out by a getter.
					this.allowConcurrentCalls.init();
					// The enabled status is recomputed on every rebuild, including the first. Its
					// result only matters when an old Value existed.
					final boolean propertyEnabledStatusChanged
							= refreshPropertyEnabledStatus(PROP_ALLOW_CONCURRENT_CALLS);

					// A first build, where oldValue is null, never notifies. Listeners only hear
					// about a property whose Value had already been built.
					if (oldValue != null) {
						// If the re-read Value equals the old one, the old instance is put back.
						// Holders of the earlier Value stay current, and the identity test below
						// sees no change.
						if (this.allowConcurrentCalls.equals(oldValue)) {
							this.allowConcurrentCalls = oldValue;
						}
						// Either a content change (the new instance was kept) or an enabled-state
						// change alone is enough to send one event.
						if (this.allowConcurrentCalls != oldValue
								|| propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_ALLOW_CONCURRENT_CALLS);
						}
					}
				}
			}
			else if (property == PROP_ALLOW_REMOVE_DURING_TRANSACTION) {
				// This and the other Value branches below follow the allowConcurrentCalls branch
				// step for step. They differ only in field, type parameter and constant.
				if (this.allowRemoveDuringTransaction != null || force) {
					final Value<Boolean> oldValue = this.allowRemoveDuringTransaction;
					final String val = resource().binding(PROP_ALLOW_REMOVE_DURING_TRANSACTION).read();

					this.allowRemoveDuringTransaction = new Value<Boolean>(this,
							PROP_ALLOW_REMOVE_DURING_TRANSACTION,
							PROP_ALLOW_REMOVE_DURING_TRANSACTION.encodeKeywords(val));

					this.allowRemoveDuringTransaction.init();
					final boolean propertyEnabledStatusChanged
							= refreshPropertyEnabledStatus(PROP_ALLOW_REMOVE_DURING_TRANSACTION);

					if (oldValue != null) {
						if (this.allowRemoveDuringTransaction.equals(oldValue)) {
							this.allowRemoveDuringTransaction = oldValue;
						}
						if (this.allowRemoveDuringTransaction != oldValue
								|| propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_ALLOW_REMOVE_DURING_TRANSACTION);
						}
					}
				}
			}
			else if (property == PROP_BUSINESS_INTERFACE_JNDI_NAME_MAP) {
				// The handle is created and initialised only when forced; once it exists,
				// refreshing is left to the handle. This branch sends no event itself.
				if (businessInterfaceJndiNameMap == null) {
					if (force) {
						businessInterfaceJndiNameMap
								= new ModelElementHandle<IBusinessInterfaceJndiNameMap>(this,
										PROP_BUSINESS_INTERFACE_JNDI_NAME_MAP);
						businessInterfaceJndiNameMap.init();
					}
				}
				else {
					// Once the handle exists, force has no effect here: forced and unforced calls
					// both just call the handle's own refresh.
					businessInterfaceJndiNameMap.refresh();
				}
			}
			else if (property == PROP_CLIENTS_ON_SAME_SERVER) {
				if (this.clientsOnSameServer != null || force) {
					final Value<Boolean> oldValue = this.clientsOnSameServer;
					final String val = resource().binding(PROP_CLIENTS_ON_SAME_SERVER).read();

					this.clientsOnSameServer = new Value<Boolean>(this,
							PROP_CLIENTS_ON_SAME_SERVER, PROP_CLIENTS_ON_SAME_SERVER.encodeKeywords(val));

					this.clientsOnSameServer.init();
					final boolean propertyEnabledStatusChanged
							= refreshPropertyEnabledStatus(PROP_CLIENTS_ON_SAME_SERVER);

					if (oldValue != null) {
						if (this.clientsOnSameServer.equals(oldValue)) {
							this.clientsOnSameServer = oldValue;
						}
						if (this.clientsOnSameServer != oldValue
								|| propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_CLIENTS_ON_SAME_SERVER);
						}
					}
				}
			}
			else if (property == PROP_CLIENT_AUTHENTICATION) {
				if (this.clientAuthentication != null || force) {
					final Value<SecurityParam> oldValue = this.clientAuthentication;
					final String val = resource().binding(PROP_CLIENT_AUTHENTICATION).read();

					// The type parameter only sets the Value's static type. The text it is built
					// from is the same kind of keyword-encoded string as for Boolean and String
					// properties.
					this.clientAuthentication = new Value<SecurityParam>(this,
							PROP_CLIENT_AUTHENTICATION, PROP_CLIENT_AUTHENTICATION.encodeKeywords(val));

					this.clientAuthentication.init();
					final boolean propertyEnabledStatusChanged
							= refreshPropertyEnabledStatus(PROP_CLIENT_AUTHENTICATION);

					if (oldValue != null) {
						if (this.clientAuthentication.equals(oldValue)) {
							this.clientAuthentication = oldValue;
						}
						if (this.clientAuthentication != oldValue
								|| propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_CLIENT_AUTHENTICATION);
						}
					}
				}
			}
			else if (property == PROP_CLIENT_CERT_AUTHENTICATION) {
				if (this.clientCertAuthentication != null || force) {
					final Value<SecurityParam> oldValue = this.clientCertAuthentication;
					final String val = resource().binding(PROP_CLIENT_CERT_AUTHENTICATION).read();

					this.clientCertAuthentication = new Value<SecurityParam>(this,
							PROP_CLIENT_CERT_AUTHENTICATION,
							PROP_CLIENT_CERT_AUTHENTICATION.encodeKeywords(val));

					this.clientCertAuthentication.init();
					final boolean propertyEnabledStatusChanged
							= refreshPropertyEnabledStatus(PROP_CLIENT_CERT_AUTHENTICATION);

					if (oldValue != null) {
						if (this.clientCertAuthentication.equals(oldValue)) {
							this.clientCertAuthentication = oldValue;
						}
						if (this.clientCertAuthentication != oldValue
								|| propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_CLIENT_CERT_AUTHENTICATION);
						}
					}
				}
			}
			else if (property == PROP_CONFIDENTIALITY) {
				if (this.confidentiality != null || force) {
					final Value<SecurityParam> oldValue = this.confidentiality;
					final String val = resource().binding(PROP_CONFIDENTIALITY).read();

					this.confidentiality = new Value<SecurityParam>(this,
							PROP_CONFIDENTIALITY, PROP_CONFIDENTIALITY.encodeKeywords(val));

					this.confidentiality.init();
					final boolean propertyEnabledStatusChanged
							= refreshPropertyEnabledStatus(PROP_CONFIDENTIALITY);

					if (oldValue != null) {
						if (this.confidentiality.equals(oldValue)) {
							this.confidentiality = oldValue;
						}
						if (this.confidentiality != oldValue
								|| propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_CONFIDENTIALITY);
						}
					}
				}
			}
			else if (property == PROP_CREATE_AS_PRINCIPAL_NAME) {
				if (this.createAsPrincipalName != null || force) {
					final Value<String> oldValue = this.createAsPrincipalName;
					final String val = resource().binding(PROP_CREATE_AS_PRINCIPAL_NAME).read();

					this.createAsPrincipalName = new Value<String>(this,
							PROP_CREATE_AS_PRINCIPAL_NAME, PROP_CREATE_AS_PRINCIPAL_NAME.encodeKeywords(val));

					this.createAsPrincipalName.init();
					final boolean propertyEnabledStatusChanged
							= refreshPropertyEnabledStatus(PROP_CREATE_AS_PRINCIPAL_NAME);

					if (oldValue != null) {
						if (this.createAsPrincipalName.equals(oldValue)) {
							this.createAsPrincipalName = oldValue;
						}
						if (this.createAsPrincipalName != oldValue
								|| propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_CREATE_AS_PRINCIPAL_NAME);
						}
					}
				}
			}
			else if (property == PROP_DISPATCH_POLICY) {
				if (this.dispatchPolicy != null || force) {
					final Value<String> oldValue = this.dispatchPolicy;
					final String val = resource().binding(PROP_DISPATCH_POLICY).read();

					this.dispatchPolicy = new Value<String>(this,
							PROP_DISPATCH_POLICY, PROP_DISPATCH_POLICY.encodeKeywords(val));

					this.dispatchPolicy.init();
					final boolean propertyEnabledStatusChanged
							= refreshPropertyEnabledStatus(PROP_DISPATCH_POLICY);

					if (oldValue != null) {
						if (this.dispatchPolicy.equals(oldValue)) {
							this.dispatchPolicy = oldValue;
						}
						if (this.dispatchPolicy != oldValue
								|| propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_DISPATCH_POLICY);
						}
					}
				}
			}
			else if (property == PROP_EJB_NAME) {
				if (this.ejbName != null || force) {
					final Value<String> oldValue = this.ejbName;
					final String val = resource().binding(PROP_EJB_NAME).read();

					this.ejbName = new Value<String>(this,
							PROP_EJB_NAME, PROP_EJB_NAME.encodeKeywords(val));

					this.ejbName.init();
					final boolean propertyEnabledStatusChanged
							= refreshPropertyEnabledStatus(PROP_EJB_NAME);

					if (oldValue != null) {
						if (this.ejbName.equals(oldValue)) {
							this.ejbName = oldValue;
						}
						if (this.ejbName != oldValue
								|| propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_EJB_NAME);
						}
					}
				}
			}
			else if (property == PROP_EJB_REFERENCE_DESCRIPTIONS) {
				// On creation the list is bound once to the resource's list binding, and its
				// enabled status is cached without sending an event. Later calls go to the else
				// branch and only refresh.
				if (this.ejbReferenceDescriptions == null) {
					if (force) {
						this.ejbReferenceDescriptions = new ModelElementList<IEjbJarEjbReferenceDescription>(
								this, PROP_EJB_REFERENCE_DESCRIPTIONS);

						// The resource must supply a ListBindingImpl for this property; the list
						// reads and writes its items through it.
						final ListBindingImpl binding = resource().binding(PROP_EJB_REFERENCE_DESCRIPTIONS);
						this.ejbReferenceDescriptions.init(binding);

						// Its result is ignored on creation, since the field was null until now
						// and no caller can hold this list yet.
						refreshPropertyEnabledStatus(PROP_EJB_REFERENCE_DESCRIPTIONS);
					}
				}
				else {
					final boolean propertyEnabledStatusChanged
							= refreshPropertyEnabledStatus(PROP_EJB_REFERENCE_DESCRIPTIONS);
					// The enabled status is refreshed before the list refresh. The list reports
					// whether it already sent an event, and a separate event goes out only for an
					// enabled-state change it did not cover, so listeners get one event, not two.
					final boolean notified = this.ejbReferenceDescriptions.refresh();

					// Example: the list contents are unchanged, so notified is false, but the
					// property became disabled, so changed is true; one event is sent here. If the
					// contents changed and notified is true, no extra event is sent.
					if (!notified && propertyEnabledStatusChanged) {
						notifyPropertyChangeListeners(PROP_EJB_REFERENCE_DESCRIPTIONS);
					}
				}
			}
			else if (property == PROP_ENABLE_CALL_BY_REFERENCE) {
				if (this.enableCallByReference != null || force) {
					final Value<Boolean> oldValue = this.enableCallByReference;
					final String val = resource().binding(PROP_ENABLE_CALL_BY_REFERENCE).read();

					this.enableCallByReference = new Value<Boolean>(this,
							PROP_ENABLE_CALL_BY_REFERENCE,
							PROP_ENABLE_CALL_BY_REFERENCE.encodeKeywords(val));

					this.enableCallByReference.init();
					final boolean propertyEnabledStatusChanged
							= refreshPropertyEnabledStatus(PROP_ENABLE_CALL_BY_REFERENCE);

					if (oldValue != null) {
						if (this.enableCallByReference.equals(oldValue)) {
							this.enableCallByReference = oldValue;
						}
						if (this.enableCallByReference != oldValue
								|| propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_ENABLE_CALL_BY_REFERENCE);
						}
					}
				}
			}
			else if (property == PROP_IDENTITY_ASSERTION) {
				if (this.identityAssertion != null || force) {
					final Value<SecurityParam> oldValue = this.identityAssertion;
					final String val = resource().binding(PROP_IDENTITY_ASSERTION).read();

					this.identityAssertion = new Value<SecurityParam>(this,
							PROP_IDENTITY_ASSERTION, PROP_IDENTITY_ASSERTION.encodeKeywords(val));

					this.identityAssertion.init();
					final boolean propertyEnabledStatusChanged
							= refreshPropertyEnabledStatus(PROP_IDENTITY_ASSERTION);

					if (oldValue != null) {
						if (this.identityAssertion.equals(oldValue)) {
							this.identityAssertion = oldValue;
						}
						if (this.identityAssertion != oldValue
								|| propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_IDENTITY_ASSERTION);
						}
					}
				}
			}
			else if (property == PROP_INTEGRITY) {
				if (this.integrity != null || force) {
					final Value<SecurityParam> oldValue = this.integrity;
					final String val = resource().binding(PROP_INTEGRITY).read();

					this.integrity = new Value<SecurityParam>(this,
							PROP_INTEGRITY, PROP_INTEGRITY.encodeKeywords(val));

					this.integrity.init();
					final boolean propertyEnabledStatusChanged
							= refreshPropertyEnabledStatus(PROP_INTEGRITY);

					if (oldValue != null) {
						if (this.integrity.equals(oldValue)) {
							this.integrity = oldValue;
						}
						if (this.integrity != oldValue
								|| propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_INTEGRITY);
						}
					}
				}
			}
			else if (property == PROP_JNDI_NAME) {
				// Like every Value branch, an unforced refresh of a property that was never read
				// returns without reading the binding.
				if (this.jndiName != null || force) {
					final Value<String> oldValue = this.jndiName;
					final String val = resource().binding(PROP_JNDI_NAME).read();

					this.jndiName = new Value<String>(this,
							PROP_JNDI_NAME, PROP_JNDI_NAME.encodeKeywords(val));

					this.jndiName.init();
					final boolean propertyEnabledStatusChanged
							= refreshPropertyEnabledStatus(PROP_JNDI_NAME);

					if (oldValue != null) {
						if (this.jndiName.equals(oldValue)) {
							this.jndiName = oldValue;
						}
						if (this.jndiName != oldValue
								|| propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_JNDI_NAME);
						}
					}
				}
			}
			else if (property == PROP_LOCAL_JNDI_NAME) {
				if (this.localJndiName != null || force) {
					final Value<String> oldValue = this.localJndiName;
					final String val = resource().binding(PROP_LOCAL_JNDI_NAME).read();

					this.localJndiName = new Value<String>(this,
							PROP_LOCAL_JNDI_NAME, PROP_LOCAL_JNDI_NAME.encodeKeywords(val));

					this.localJndiName.init();
					final boolean propertyEnabledStatusChanged
							= refreshPropertyEnabledStatus(PROP_LOCAL_JNDI_NAME);

					if (oldValue != null) {
						if (this.localJndiName.equals(oldValue)) {
							this.localJndiName = oldValue;
						}
						if (this.localJndiName != oldValue
								|| propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_LOCAL_JNDI_NAME);
						}
					}
				}
			}
			else if (property == PROP_NETWORK_ACCESS_POINT) {
				if (this.networkAccessPoint != null || force) {
					final Value<String> oldValue = this.networkAccessPoint;
					final String val = resource().binding(PROP_NETWORK_ACCESS_POINT).read();

					this.networkAccessPoint = new Value<String>(this,
							PROP_NETWORK_ACCESS_POINT, PROP_NETWORK_ACCESS_POINT.encodeKeywords(val));

					this.networkAccessPoint.init();
					final boolean propertyEnabledStatusChanged
							= refreshPropertyEnabledStatus(PROP_NETWORK_ACCESS_POINT);

					if (oldValue != null) {
						if (this.networkAccessPoint.equals(oldValue)) {
							this.networkAccessPoint = oldValue;
						}
						if (this.networkAccessPoint != oldValue
								|| propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_NETWORK_ACCESS_POINT);
						}
					}
				}
			}
			else if (property == PROP_PASSIVATE_AS_PRINCIPAL_NAME) {
				if (this.passivateAsPrincipalName != null || force) {
					final Value<String> oldValue = this.passivateAsPrincipalName;
					final String val = resource().binding(PROP_PASSIVATE_AS_PRINCIPAL_NAME).read();

					this.passivateAsPrincipalName = new Value<String>(this,
							PROP_PASSIVATE_AS_PRINCIPAL_NAME,
							PROP_PASSIVATE_AS_PRINCIPAL_NAME.encodeKeywords(val));

					this.passivateAsPrincipalName.init();
					final boolean propertyEnabledStatusChanged
							= refreshPropertyEnabledStatus(PROP_PASSIVATE_AS_PRINCIPAL_NAME);

					if (oldValue != null) {
						if (this.passivateAsPrincipalName.equals(oldValue)) {
							this.passivateAsPrincipalName = oldValue;
						}
						if (this.passivateAsPrincipalName != oldValue
								|| propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_PASSIVATE_AS_PRINCIPAL_NAME);
						}
					}
				}
			}
			else if (property == PROP_PERSISTENT_STORE_DIR) {
				if (this.persistentStoreDir != null || force) {
					final Value<String> oldValue = this.persistentStoreDir;
					final String val = resource().binding(PROP_PERSISTENT_STORE_DIR).read();

					this.persistentStoreDir = new Value<String>(this,
							PROP_PERSISTENT_STORE_DIR, PROP_PERSISTENT_STORE_DIR.encodeKeywords(val));

					this.persistentStoreDir.init();
					final boolean propertyEnabledStatusChanged
							= refreshPropertyEnabledStatus(PROP_PERSISTENT_STORE_DIR);

					if (oldValue != null) {
						if (this.persistentStoreDir.equals(oldValue)) {
							this.persistentStoreDir = oldValue;
						}
						if (this.persistentStoreDir != oldValue
								|| propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_PERSISTENT_STORE_DIR);
						}
					}
				}
			}
			else if (property == PROP_REMOTE_CLIENT_TIMEOUT) {
				// Integer values are rebuilt from text the same way as the others. No number
				// parsing happens in this class.
				if (this.remoteClientTimeout != null || force) {
					final Value<Integer> oldValue = this.remoteClientTimeout;
					final String val = resource().binding(PROP_REMOTE_CLIENT_TIMEOUT).read();

					this.remoteClientTimeout = new Value<Integer>(this,
							PROP_REMOTE_CLIENT_TIMEOUT, PROP_REMOTE_CLIENT_TIMEOUT.encodeKeywords(val));

					this.remoteClientTimeout.init();
					final boolean propertyEnabledStatusChanged
							= refreshPropertyEnabledStatus(PROP_REMOTE_CLIENT_TIMEOUT);

					if (oldValue != null) {
						if (this.remoteClientTimeout.equals(oldValue)) {
							this.remoteClientTimeout = oldValue;
						}
						if (this.remoteClientTimeout != oldValue
								|| propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_REMOTE_CLIENT_TIMEOUT);
						}
					}
				}
			}
			else if (property == PROP_REMOVE_AS_PRINCIPAL_NAME) {
				if (this.removeAsPrincipalName != null || force) {
					final Value<String> oldValue = this.removeAsPrincipalName;
					final String val = resource().binding(PROP_REMOVE_AS_PRINCIPAL_NAME).read();

					this.removeAsPrincipalName = new Value<String>(this,
							PROP_REMOVE_AS_PRINCIPAL_NAME, PROP_REMOVE_AS_PRINCIPAL_NAME.encodeKeywords(val));

					this.removeAsPrincipalName.init();
					final boolean propertyEnabledStatusChanged
							= refreshPropertyEnabledStatus(PROP_REMOVE_AS_PRINCIPAL_NAME);

					if (oldValue != null) {
						if (this.removeAsPrincipalName.equals(oldValue)) {
							this.removeAsPrincipalName = oldValue;
						}
						if (this.removeAsPrincipalName != oldValue
								|| propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_REMOVE_AS_PRINCIPAL_NAME);
						}
					}
				}
			}
			else if (property == PROP_RESOURCE_ENV_REFERENCES) {
				// Same list rules as the EJB reference descriptions: bind once when forced, then
				// refresh and notify only for an enabled-state change the list did not report.
				if (this.resourceEnvReferences == null) {
					if (force) {
						this.resourceEnvReferences = new ModelElementList<IEjbJarResourceEnvReferenceDescription>(
								this, PROP_RESOURCE_ENV_REFERENCES);

						final ListBindingImpl binding = resource().binding(PROP_RESOURCE_ENV_REFERENCES);
						this.resourceEnvReferences.init(binding);

						refreshPropertyEnabledStatus(PROP_RESOURCE_ENV_REFERENCES);
					}
				}
				else {
					// A forced call on a list that already exists behaves like an unforced one;
					// force only matters while the field is null.
					final boolean propertyEnabledStatusChanged
							= refreshPropertyEnabledStatus(PROP_RESOURCE_ENV_REFERENCES);
					final boolean notified = this.resourceEnvReferences.refresh();

					if (!notified && propertyEnabledStatusChanged) {
						notifyPropertyChangeListeners(PROP_RESOURCE_ENV_REFERENCES);
					}
				}
			}
			else if (property == PROP_RESOURCE_REFERENCES) {
				// Same list rules as the EJB reference descriptions.
				if (this.resourceReferences == null) {
					if (force) {
						this.resourceReferences = new ModelElementList<IEjbJarResourceReferenceDescription>(
								this, PROP_RESOURCE_REFERENCES);

						final ListBindingImpl binding = resource().binding(PROP_RESOURCE_REFERENCES);
						this.resourceReferences.init(binding);

						refreshPropertyEnabledStatus(PROP_RESOURCE_REFERENCES);
					}
				}
				else {
					final boolean propertyEnabledStatusChanged
							= refreshPropertyEnabledStatus(PROP_RESOURCE_REFERENCES);
					final boolean notified = this.resourceReferences.refresh();

					if (!notified && propertyEnabledStatusChanged) {
						notifyPropertyChangeListeners(PROP_RESOURCE_REFERENCES);
					}
				}
			}
			else if (property == PROP_RUN_AS_PRINCIPAL_NAME) {
				if (this.runAsPrincipalName != null || force) {
					final Value<String> oldValue = this.runAsPrincipalName;
					final String val = resource().binding(PROP_RUN_AS_PRINCIPAL_NAME).read();

					this.runAsPrincipalName = new Value<String>(this,
							PROP_RUN_AS_PRINCIPAL_NAME, PROP_RUN_AS_PRINCIPAL_NAME.encodeKeywords(val));

					this.runAsPrincipalName.init();
					final boolean propertyEnabledStatusChanged
							= refreshPropertyEnabledStatus(PROP_RUN_AS_PRINCIPAL_NAME);

					if (oldValue != null) {
						if (this.runAsPrincipalName.equals(oldValue)) {
							this.runAsPrincipalName = oldValue;
						}
						if (this.runAsPrincipalName != oldValue
								|| propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_RUN_AS_PRINCIPAL_NAME);
						}
					}
				}
			}
			else if (property == PROP_SERVICE_REFERENCES) {
				// Same list rules as the EJB reference descriptions.
				if (this.serviceReferences == null) {
					if (force) {
						this.serviceReferences = new ModelElementList<IEjbJarServiceReference>(
								this, PROP_SERVICE_REFERENCES);

						final ListBindingImpl binding = resource().binding(PROP_SERVICE_REFERENCES);
						this.serviceReferences.init(binding);

						refreshPropertyEnabledStatus(PROP_SERVICE_REFERENCES);
					}
				}
				else {
					final boolean propertyEnabledStatusChanged
							= refreshPropertyEnabledStatus(PROP_SERVICE_REFERENCES);
					final boolean notified = this.serviceReferences.refresh();

					if (!notified && propertyEnabledStatusChanged) {
						notifyPropertyChangeListeners(PROP_SERVICE_REFERENCES);
					}
				}
			}
			else if (property == PROP_STATEFUL_CLUSTERING) {
				// Same handle rules as the business interface JNDI name map: create only when
				// forced, otherwise delegate the refresh.
				if (statefulClustering == null) {
					if (force) {
						statefulClustering = new ModelElementHandle<IStatefulClustering>(this,
								PROP_STATEFUL_CLUSTERING);
						statefulClustering.init();
					}
				}
				else {
					// As for the other handle, force is ignored once the handle exists.
					statefulClustering.refresh();
				}
			}
			else if (property == PROP_STICK_TO_FIRST_SERVER) {
				if (this.stickToFirstServer != null || force) {
					final Value<Boolean> oldValue = this.stickToFirstServer;
					final String val = resource().binding(PROP_STICK_TO_FIRST_SERVER).read();

					this.stickToFirstServer = new Value<Boolean>(this,
							PROP_STICK_TO_FIRST_SERVER, PROP_STICK_TO_FIRST_SERVER.encodeKeywords(val));

					this.stickToFirstServer.init();
					final boolean propertyEnabledStatusChanged
							= refreshPropertyEnabledStatus(PROP_STICK_TO_FIRST_SERVER);

					if (oldValue != null) {
						if (this.stickToFirstServer.equals(oldValue)) {
							this.stickToFirstServer = oldValue;
						}
						if (this.stickToFirstServer != oldValue
								|| propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_STICK_TO_FIRST_SERVER);
						}
					}
				}
			}
			else if (property == PROP_TRANS_TIMEOUT_SECONDS) {
				// The last branch. A refined property that matches no constant falls out of the
				// if-chain and is silently ignored.
				if (this.transTimeoutSeconds != null || force) {
					final Value<Integer> oldValue = this.transTimeoutSeconds;
					final String val = resource().binding(PROP_TRANS_TIMEOUT_SECONDS).read();

					this.transTimeoutSeconds = new Value<Integer>(this,
							PROP_TRANS_TIMEOUT_SECONDS, PROP_TRANS_TIMEOUT_SECONDS.encodeKeywords(val));

					this.transTimeoutSeconds.init();
					final boolean propertyEnabledStatusChanged
							= refreshPropertyEnabledStatus(PROP_TRANS_TIMEOUT_SECONDS);

					if (oldValue != null) {
						if (this.transTimeoutSeconds.equals(oldValue)) {
							this.transTimeoutSeconds = oldValue;
						}
						if (this.transTimeoutSeconds != oldValue
								|| propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_TRANS_TIMEOUT_SECONDS);
						}
					}
				}
			}

		}
	}

	/**
	 * Generic read access goes through the getters, so reading a property this way also builds and
	 * caches it on first use.
	 */
	@Override
	public Object read(final ModelProperty property) {
		// Refining happens before the identity checks, so a property that refines to one of these
		// PROP_ constants is still matched.
		ModelProperty theProperty = property.refine(this);

		if (theProperty == PROP_ALLOW_CONCURRENT_CALLS) {
			return getAllowConcurrentCalls();
		}
		if (theProperty == PROP_ALLOW_REMOVE_DURING_TRANSACTION) {
			return getAllowRemoveDuringTransaction();
		}
		// For the two element properties, the result is the handle's element, as the getter
		// returns it, not the handle itself.
		if (theProperty == PROP_BUSINESS_INTERFACE_JNDI_NAME_MAP) {
			return getBusinessInterfaceJndiNameMap();
		}
		if (theProperty == PROP_CLIENTS_ON_SAME_SERVER) {
			return getClientsOnSameServer();
		}
		if (theProperty == PROP_CLIENT_AUTHENTICATION) {
			return getClientAuthentication();
		}
		if (theProperty == PROP_CLIENT_CERT_AUTHENTICATION) {
			return getClientCertAuthentication();
		}
		if (theProperty == PROP_CONFIDENTIALITY) {
			return getConfidentiality();
		}
		if (theProperty == PROP_CREATE_AS_PRINCIPAL_NAME) {
			return getCreateAsPrincipalName();
		}
		if (theProperty == PROP_DISPATCH_POLICY) {
			return getDispatchPolicy();
		}
		if (theProperty == PROP_EJB_NAME) {
			return getEjbName();
		}
		// List properties return the live list instance, which keeps reflecting later refreshes
		// after it has been returned.
		if (theProperty == PROP_EJB_REFERENCE_DESCRIPTIONS) {
			return getEjbReferenceDescriptions();
		}
		if (theProperty == PROP_ENABLE_CALL_BY_REFERENCE) {
			return getEnableCallByReference();
		}
		if (theProperty == PROP_IDENTITY_ASSERTION) {
			return getIdentityAssertion();
		}
		if (theProperty == PROP_INTEGRITY) {
			return getIntegrity();
		}
		if (theProperty == PROP_JNDI_NAME) {
			return getJndiName();
		}
		if (theProperty == PROP_LOCAL_JNDI_NAME) {
			return getLocalJndiName();
		}
		if (theProperty == PROP_NETWORK_ACCESS_POINT) {
			return getNetworkAccessPoint();
		}
		if (theProperty == PROP_PASSIVATE_AS_PRINCIPAL_NAME) {
			return getPassivateAsPrincipalName();
		}
		if (theProperty == PROP_PERSISTENT_STORE_DIR) {
			return getPersistentStoreDir();
		}
		if (theProperty == PROP_REMOTE_CLIENT_TIMEOUT) {
			return getRemoteClientTimeout();
		}
		if (theProperty == PROP_REMOVE_AS_PRINCIPAL_NAME) {
			return getRemoveAsPrincipalName();
		}
		if (theProperty == PROP_RESOURCE_ENV_REFERENCES) {
			return getResourceEnvReferences();
		}
		if (theProperty == PROP_RESOURCE_REFERENCES) {
			return getResourceReferences();
		}
		if (theProperty == PROP_RUN_AS_PRINCIPAL_NAME) {
			return getRunAsPrincipalName();
		}
		if (theProperty == PROP_SERVICE_REFERENCES) {
			return getServiceReferences();
		}
		if (theProperty == PROP_STATEFUL_CLUSTERING) {
			return getStatefulClustering();
		}
		if (theProperty == PROP_STICK_TO_FIRST_SERVER) {
			return getStickToFirstServer();
		}
		if (theProperty == PROP_TRANS_TIMEOUT_SECONDS) {
			return getTransTimeoutSeconds();
		}

		// A property that none of the branches above matches is resolved by the superclass.
		return super.read(theProperty);
	}

	/**
	 * Only value properties are dispatched here. The list and element properties have no setters
	 * and fall through to super.write.
	 */
	@Override
	public void write(ValueProperty property, Object value) {
		// The property is refined before the identity checks below, the same way refreshProperty
		// does; super.write receives the refined property.
		ValueProperty theProperty = (ValueProperty) property.refine(this);

		if (theProperty == PROP_ALLOW_CONCURRENT_CALLS) {
			// Anything that is not a String, including null, goes to the typed setter, where null
			// clears the property. A value of another type fails the cast with ClassCastException.
			// Strings take the text path and are keyword-decoded.
			if (!(value instanceof String)) {
				setAllowConcurrentCalls((Boolean) value);
			}
			else {
				setAllowConcurrentCalls((String) value);
			}
			// Every matched branch returns, so a property handled here never also reaches
			// super.write.
			return;
		}

		if (theProperty == PROP_ALLOW_REMOVE_DURING_TRANSACTION) {
			if (!(value instanceof String)) {
				setAllowRemoveDuringTransaction((Boolean) value);
			}
			else {
				setAllowRemoveDuringTransaction((String) value);
			}
			return;
		}

		if (theProperty == PROP_CLIENTS_ON_SAME_SERVER) {
			if (!(value instanceof String)) {
				setClientsOnSameServer((Boolean) value);
			}
			else {
				setClientsOnSameServer((String) value);
			}
			return;
		}

		if (theProperty == PROP_CLIENT_AUTHENTICATION) {
			if (!(value instanceof String)) {
				// A non-String value must be a SecurityParam. Any other type throws
				// ClassCastException before anything is written or refreshed.
				setClientAuthentication((SecurityParam) value);
			}
			else {
				setClientAuthentication((String) value);
			}
			return;
		}

		if (theProperty == PROP_CLIENT_CERT_AUTHENTICATION) {
			if (!(value instanceof String)) {
				setClientCertAuthentication((SecurityParam) value);
			}
			else {
				setClientCertAuthentication((String) value);
			}
			return;
		}

		if (theProperty == PROP_CONFIDENTIALITY) {
			if (!(value instanceof String)) {
				setConfidentiality((SecurityParam) value);
			}
			else {
				setConfidentiality((String) value);
			}
			return;
		}

		if (theProperty == PROP_CREATE_AS_PRINCIPAL_NAME) {
			// Plain-text properties are only cast. Null passes through and clears the property; a
			// non-String fails the cast.
			setCreateAsPrincipalName((String) value);
			return;
		}

		if (theProperty == PROP_DISPATCH_POLICY) {
			setDispatchPolicy((String) value);
			return;
		}

		if (theProperty == PROP_EJB_NAME) {
			// The cast happens before the setter runs, so a failing cast leaves the resource and
			// the cached Value untouched.
			setEjbName((String) value);
			return;
		}

		if (theProperty == PROP_ENABLE_CALL_BY_REFERENCE) {
			if (!(value instanceof String)) {
				setEnableCallByReference((Boolean) value);
			}
			else {
				setEnableCallByReference((String) value);
			}
			return;
		}

		if (theProperty == PROP_IDENTITY_ASSERTION) {
			if (!(value instanceof String)) {
				setIdentityAssertion((SecurityParam) value);
			}
			else {
				setIdentityAssertion((String) value);
			}
			return;
		}

		if (theProperty == PROP_INTEGRITY) {
			if (!(value instanceof String)) {
				setIntegrity((SecurityParam) value);
			}
			else {
				setIntegrity((String) value);
			}
			return;
		}

		if (theProperty == PROP_JNDI_NAME) {
			setJndiName((String) value);
			return;
		}

		if (theProperty == PROP_LOCAL_JNDI_NAME) {
			setLocalJndiName((String) value);
			return;
		}

		if (theProperty == PROP_NETWORK_ACCESS_POINT) {
			setNetworkAccessPoint((String) value);
			return;
		}

		if (theProperty == PROP_PASSIVATE_AS_PRINCIPAL_NAME) {
			setPassivateAsPrincipalName((String) value);
			return;
		}

		if (theProperty == PROP_PERSISTENT_STORE_DIR) {
			setPersistentStoreDir((String) value);
			return;
		}

		if (theProperty == PROP_REMOTE_CLIENT_TIMEOUT) {
			if (!(value instanceof String)) {
				// Example: an Integer goes through the property's serialization service to become
				// text, while the String "30" skips encoding and goes straight to the text setter.
				setRemoteClientTimeout((Integer) value);
			}
			else {
				setRemoteClientTimeout((String) value);
			}
			return;
		}

		if (theProperty == PROP_REMOVE_AS_PRINCIPAL_NAME) {
			setRemoveAsPrincipalName((String) value);
			return;
		}

		if (theProperty == PROP_RUN_AS_PRINCIPAL_NAME) {
			setRunAsPrincipalName((String) value);
			return;
		}

		if (theProperty == PROP_STICK_TO_FIRST_SERVER) {
			if (!(value instanceof String)) {
				setStickToFirstServer((Boolean) value);
			}
			else {
				setStickToFirstServer((String) value);
			}
			return;
		}

		if (theProperty == PROP_TRANS_TIMEOUT_SECONDS) {
			if (!(value instanceof String)) {
				// Both branches end in setTransTimeoutSeconds(String), so the no-change test and
				// the single notification apply whichever form the caller passes.
				setTransTimeoutSeconds((Integer) value);
			}
			else {
				setTransTimeoutSeconds((String) value);
			}
			return;
		}

		// Properties not matched above, including any that refining does not map to these
		// constants, are left to the superclass.
		super.write(theProperty, value);
	}

}

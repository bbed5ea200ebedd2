/*
 * Exposes an EJB module descriptor as a model element whose properties are read from and written
 * to a Resource through one binding per property, with one cached wrapper per property held in a
 * field. Getters build that wrapper on first use by calling refresh with force set, and
 * refreshProperty is where each wrapper is rebuilt from its binding, kept as the same instance
 * when unchanged, and reported to change listeners. String setters normalize the input, write
 * through the binding only when the text differs, then refresh again so the cache and listeners
 * catch up; typed setters encode first and delegate. The generic read and write methods route a
 * refined property to these getters and setters, and getters, setters and refreshes lock on
 * root().
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.WebLogicServerVersionEx;
import oracle.eclipse.tools.weblogic.descriptors.ISecurityPermission;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicEjbModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.IWorkManagerDefinition;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IEjbJarMessageDestination;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IEjbJarRunAsRoleAssignment;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IEjbJarSecurityRoleAssignment;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IMethod;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IRetryMethodsOnRollback;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.ITransactionIsolation;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IWeblogicEnterpriseBean;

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

public final class WebLogicEjbModuleDescriptor extends
		ModelElement implements
		IWebLogicEjbModuleDescriptor {

	/**
	 * Each cached wrapper stays null until the first getter, setter or forced refresh for its
	 * property; refreshProperty only rebuilds a field that is already set unless force is true, so
	 * a property nobody has touched costs no binding read.
	 */
	private Value<String> coherenceClusterRef;	
	private Value<String> description;
	private Value<Boolean> disableWarning0;
	private Value<Boolean> disableWarning1;
	private Value<Boolean> disableWarning2;
	private Value<Boolean> disableWarning3;
	private Value<Boolean> enableBeanClassRedeploy;
	private Value<Boolean> entityAlwaysUsesTransaction;
	/**
	 * Once built, each list field keeps the same ModelElementList instance; later refreshes update
	 * that list in place instead of replacing the field.
	 */
	private ModelElementList<IEjbJarMessageDestination> messageDestinations;
	private ModelElementList<IMethod> methods;
	private ModelElementList<IRetryMethodsOnRollback> retryMethodsOnRollback;
	private ModelElementList<IEjbJarRunAsRoleAssignment> runAsRoleAssignments;
	/**
	 * Held as a ModelElementHandle rather than a list, so its refresh branch and its enabled check
	 * in isPropertyEnabled follow a different path from the list properties.
	 */
	private ModelElementHandle<ISecurityPermission> securityPermission;
	private ModelElementList<ISecurityPermission> securityPermissions;
	private ModelElementList<IEjbJarSecurityRoleAssignment> securityRoleAssignments;
	/**
	 * Typed as WebLogicServerVersionEx, but the Value is still built from the text the binding
	 * returns, like the other value fields.
	 */
	private Value<WebLogicServerVersionEx> serverVersion;
	private Value<Boolean> springExtensionEnabled;
	private Value<Boolean> timerImplementation;
	private ModelElementList<ITransactionIsolation> transactionIsolations;
	private ModelElementList<IWeblogicEnterpriseBean> weblogicEnterpriseBeans;
	private ModelElementList<IWorkManagerDefinition> workManagerDefinitions;

	/**
	 * Used when the descriptor sits under a parent element and property; TYPE is not declared in
	 * this class, so it comes from a supertype.
	 */
	public WebLogicEjbModuleDescriptor( final IModelParticle parent, final ModelProperty parentProperty, final Resource resource ) {
		super( TYPE, parent, parentProperty, resource );
	}

	/**
	 * Builds a top-level element with no parent and no parent property, directly over the given
	 * resource.
	 */
	public WebLogicEjbModuleDescriptor(Resource resource) {
		super(TYPE, null, null, resource);
	}
	
	/**
	 * Builds the cached Value on first call and returns the same object until refreshProperty
	 * replaces it; holding root() keeps the null check and the build together against other
	 * threads locking the same root.
	 */
	@Override
	public Value<String> getCoherenceClusterRef() {
		synchronized( root() )
		{
			if( this.coherenceClusterRef == null) {
				refresh( PROP_COHERENCE_CLUSTER_REF, true );
			}
			return this.coherenceClusterRef;
		}
	}
	
	/**
	 * Normalizes the text, makes sure the cache exists, and writes only when the stored text
	 * differs, so repeating a call with the same text does not touch the resource or notify
	 * listeners.
	 */
	@Override
	public void setCoherenceClusterRef( final String value )
	{
		synchronized( root() )
		{
			String newValue = value;
			
			// An empty string is turned into null, so passing "" and passing null both ask to
			// clear the property in the same way.
			if( newValue != null && newValue.equals( "" ) )
			{
				newValue = null;
			}
			
			// Turns keyword text back into its plain form before it is compared and written;
			// refreshProperty applies encodeKeywords in the opposite direction when it reads the
			// binding.
			newValue = PROP_COHERENCE_CLUSTER_REF.decodeKeywords( newValue );	

			// Forced so the field is non-null before getText is called on it, even when no getter
			// has run yet; it also re-reads the binding, so the comparison uses what is stored now
			// rather than an older cache.
			this.refresh( PROP_COHERENCE_CLUSTER_REF, true );
			
			// getText(false) is the text of the freshly read Value. Example: stored "clusterA" and
			// a call with "clusterA" writes nothing; a call with "clusterB" writes and then
			// refreshes.
			if( ! equal( this.coherenceClusterRef.getText( false ), newValue ) )
			{
				this.resource().binding( PROP_COHERENCE_CLUSTER_REF ).write( newValue );
				// Not forced, because the field already exists; this rebuilds the Value from what
				// the binding now holds and notifies listeners when the rebuilt Value no longer
				// equals the old one.
				this.refresh( PROP_COHERENCE_CLUSTER_REF, false );
			}
		}
	}

	/**
	 * Same lazy build as the other value getters: the first call reads the binding, and later
	 * calls return the cached Value.
	 */
	@Override
	public Value<String> getDescription() {
		synchronized( root() )
		{
			if( this.description == null ) {
				refresh( PROP_DESCRIPTION, true );
			}
			return this.description;
		}
	}
	
	/**
	 * Example: with a stored description of "abc", setDescription("") turns the input into null,
	 * refreshes, finds "abc" differs from null, writes null through the binding, and refreshes
	 * again so listeners learn of the change.
	 */
	@Override
	public void setDescription( final String value )
	{
		synchronized( root() )
		{
			String newValue = value;
			
			if( newValue != null && newValue.equals( "" ) )
			{
				newValue = null;
			}
			
			newValue = PROP_DESCRIPTION.decodeKeywords( newValue );	

			this.refresh( PROP_DESCRIPTION, true );
			
			if( ! equal( this.description.getText( false ), newValue ) )
			{
				this.resource().binding( PROP_DESCRIPTION ).write( newValue );
				this.refresh( PROP_DESCRIPTION, false );
			}
		}
	}

	@Override
	public Value<Boolean> getDisableWarning0() {
		synchronized( root() )
		{
			if( this.disableWarning0 == null ) {
				refresh( PROP_DISABLE_WARNING_0, true );
			}
			return this.disableWarning0;
		}
	}
	
	/**
	 * String overload, also reached from the Boolean overload below after encoding; the text goes
	 * to the binding as given, with no conversion to Boolean in this method.
	 */
	@Override
	public void setDisableWarning0( final String value )
	{
		synchronized( root() )
		{
			String newValue = value;
			
			if( newValue != null && newValue.equals( "" ) )
			{
				newValue = null;
			}
			
			newValue = PROP_DISABLE_WARNING_0.decodeKeywords( newValue );	

			this.refresh( PROP_DISABLE_WARNING_0, true );
			
			if( ! equal( this.disableWarning0.getText( false ), newValue ) )
			{
				this.resource().binding( PROP_DISABLE_WARNING_0 ).write( newValue );
				this.refresh( PROP_DISABLE_WARNING_0, false );
			}
		}
	}

	/**
	 * Encodes the Boolean through this property's ValueSerializationService and reuses the string
	 * path, so both overloads share the empty-to-null, compare and write steps; a null Boolean is
	 * passed on as null, which asks to clear the property.
	 */
	@Override
	public void setDisableWarning0( final Boolean value )
	{
		setDisableWarning0( value != null ? service( PROP_DISABLE_WARNING_0, ValueSerializationService.class ).encode( value ) : null ); 	
	}

	/**
	 * Lazy getter for the second warning flag, built in the same way as getDisableWarning0 but
	 * with its own field and binding.
	 */
	@Override
	public Value<Boolean> getDisableWarning1() {
		synchronized( root() )
		{
			if( this.disableWarning1 == null ) {
				refresh( PROP_DISABLE_WARNING_1, true );
			}
			return this.disableWarning1;
		}
	}
	
	@Override
	public void setDisableWarning1( final String value )
	{
		synchronized( root() )
		{
			String newValue = value;
			
			if( newValue != null && newValue.equals( "" ) )
			{
				newValue = null;
			}
			
			newValue = PROP_DISABLE_WARNING_1.decodeKeywords( newValue );	

			this.refresh( PROP_DISABLE_WARNING_1, true );
			
			if( ! equal( this.disableWarning1.getText( false ), newValue ) )
			{
				this.resource().binding( PROP_DISABLE_WARNING_1 ).write( newValue );
				this.refresh( PROP_DISABLE_WARNING_1, false );
			}
		}
	}

	@Override
	public void setDisableWarning1( final Boolean value )
	{
		setDisableWarning1( value != null ? service( PROP_DISABLE_WARNING_1, ValueSerializationService.class ).encode( value ) : null ); 	
	}

	@Override
	public Value<Boolean> getDisableWarning2() {
		synchronized( root() )
		{
			if( this.disableWarning2 == null ) {
				refresh( PROP_DISABLE_WARNING_2, true );
			}
			return this.disableWarning2;
		}
	}
	
	@Override
	public void setDisableWarning2( final String value )
	{
		synchronized( root() )
		{
			String newValue = value;
			
			if( newValue != null && newValue.equals( "" ) )
			{
				newValue = null;
			}
			
			newValue = PROP_DISABLE_WARNING_2.decodeKeywords( newValue );	

			this.refresh( PROP_DISABLE_WARNING_2, true );
			
			if( ! equal( this.disableWarning2.getText( false ), newValue ) )
			{
				this.resource().binding( PROP_DISABLE_WARNING_2 ).write( newValue );
				this.refresh( PROP_DISABLE_WARNING_2, false );
			}
		}
	}

	@Override
	public void setDisableWarning2( final Boolean value )
	{
		setDisableWarning2( value != null ? service( PROP_DISABLE_WARNING_2, ValueSerializationService.class ).encode( value ) : null ); 	
	}

	/**
	 * Each warning flag has its own field and binding; the refresh branches below touch only their
	 * own field, so refreshing one flag never rebuilds another.
	 */
	@Override
	public Value<Boolean> getDisableWarning3() {
		synchronized( root() )
		{
			if( this.disableWarning3 == null ) {
				refresh( PROP_DISABLE_WARNING_3, true );
			}
			return this.disableWarning3;
		}
	}
	
	@Override
	public void setDisableWarning3( final String value )
	{
		synchronized( root() )
		{
			String newValue = value;
			
			if( newValue != null && newValue.equals( "" ) )
			{
				newValue = null;
			}
			
			newValue = PROP_DISABLE_WARNING_3.decodeKeywords( newValue );	

			this.refresh( PROP_DISABLE_WARNING_3, true );
			
			if( ! equal( this.disableWarning3.getText( false ), newValue ) )
			{
				this.resource().binding( PROP_DISABLE_WARNING_3 ).write( newValue );
				this.refresh( PROP_DISABLE_WARNING_3, false );
			}
		}
	}

	@Override
	public void setDisableWarning3( final Boolean value )
	{
		// The Boolean overloads take no lock themselves; the lock on root() is taken inside the
		// string overload they call.
		setDisableWarning3( value != null ? service( PROP_DISABLE_WARNING_3, ValueSerializationService.class ).encode( value ) : null ); 	
	}
	
	/**
	 * Boolean-typed getter whose Value is built from the binding's raw text; this class does no
	 * conversion to Boolean itself.
	 */
	@Override	
	public Value<Boolean> getEnableBeanClassRedeploy() {
		synchronized( root() )
		{
			if( this.enableBeanClassRedeploy == null ) {
				refresh( PROP_ENABLE_BEAN_CLASS_REDEPLOY, true );
			}
			return this.enableBeanClassRedeploy;
		}
	}
	
	@Override
	public void setEnableBeanClassRedeploy( final String value )
	{
		synchronized( root() )
		{
			String newValue = value;
			
			if( newValue != null && newValue.equals( "" ) ) {
				newValue = null;
			}
			
			newValue = PROP_ENABLE_BEAN_CLASS_REDEPLOY.decodeKeywords( newValue );	

			this.refresh( PROP_ENABLE_BEAN_CLASS_REDEPLOY, true );
			
			if( ! equal( this.enableBeanClassRedeploy.getText( false ), newValue ) )
			{
				this.resource().binding( PROP_ENABLE_BEAN_CLASS_REDEPLOY ).write( newValue );
				this.refresh( PROP_ENABLE_BEAN_CLASS_REDEPLOY, false );
			}
		}
	}
	
	/**
	 * Typed entry point that write() uses when it is given a non-String value for this property.
	 */
	@Override
	public void setEnableBeanClassRedeploy( final Boolean value ) {
		setEnableBeanClassRedeploy( value != null ? service( PROP_ENABLE_BEAN_CLASS_REDEPLOY, ValueSerializationService.class ).encode( value ) : null ); 	
	}
	
	@Override
	public Value<Boolean> getEntityAlwaysUsesTransaction() {
		synchronized( root() )
		{
			if( this.entityAlwaysUsesTransaction == null ) {
				refresh( PROP_ENTITY_ALWAYS_USES_TRANSACTION, true );
			}
			return this.entityAlwaysUsesTransaction;
		}
	}
	
	@Override
	public void setEntityAlwaysUsesTransaction( final String value )
	{
		synchronized( root() )
		{
			String newValue = value;
			
			if( newValue != null && newValue.equals( "" ) ) {
				newValue = null;
			}
			
			newValue = PROP_ENTITY_ALWAYS_USES_TRANSACTION.decodeKeywords( newValue );	

			this.refresh( PROP_ENTITY_ALWAYS_USES_TRANSACTION, true );
			
			if( ! equal( this.entityAlwaysUsesTransaction.getText( false ), newValue ) )
			{
				this.resource().binding( PROP_ENTITY_ALWAYS_USES_TRANSACTION ).write( newValue );
				this.refresh( PROP_ENTITY_ALWAYS_USES_TRANSACTION, false );
			}
		}
	}
	
	/**
	 * Same pairing as the other Boolean setters: encode with the serialization service, then hand
	 * the text to the string overload above.
	 */
	@Override
	public void setEntityAlwaysUsesTransaction( final Boolean value ) {
		setEntityAlwaysUsesTransaction( value != null ? service( PROP_ENTITY_ALWAYS_USES_TRANSACTION, ValueSerializationService.class ).encode( value ) : null ); 	
	}

	/**
	 * Returns the list bound to the resource; after the first call it is the same instance every
	 * time, and later refreshes change its contents rather than replacing it.
	 */
	@Override
	public ModelElementList<IEjbJarMessageDestination> getMessageDestinations() {
		synchronized( root() )
		{
			if( this.messageDestinations == null ) {
				refresh( PROP_MESSAGE_DESTINATIONS, true );
			}
			return this.messageDestinations;
		}
	}
	
	/**
	 * This class has no setters for list properties, and write() below handles value properties
	 * only, so lists are changed through the returned list object.
	 */
	@Override
	public ModelElementList<IMethod> getMethods() {
		synchronized( root() )
		{
			if( this.methods == null ) {
				refresh( PROP_METHODS, true );
			}
			return this.methods;
		}
	}
	
	@Override
	public ModelElementList<IRetryMethodsOnRollback> getRetryMethodsOnRollback() {
		synchronized( root() )
		{
			if( this.retryMethodsOnRollback == null ) {
				refresh( PROP_RETRY_METHODS_ON_ROLLBACK, true );
			}
			return this.retryMethodsOnRollback;
		}
	}
	
	@Override
	public ModelElementList<IEjbJarRunAsRoleAssignment> getRunAsRoleAssignments() {
		synchronized( root() )
		{
			if( this.runAsRoleAssignments == null ) {
				refresh( PROP_RUN_AS_ROLE_ASSIGNMENTS, true );
			}
			return this.runAsRoleAssignments;
		}
	}
	
	/**
	 * Returns the handle for the single security permission element; created on the first forced
	 * refresh, then refreshed in place by refreshProperty.
	 */
	@Override
	public ModelElementHandle<ISecurityPermission> getSecurityPermission() {
		synchronized( root() )
		{
			if( this.securityPermission == null ) {
				refresh( PROP_SECURITY_PERMISSION, true );
			}
			return this.securityPermission;
		}
	}
	
	/**
	 * Separate from getSecurityPermission: a list of the same element type, under its own property
	 * and its own binding.
	 */
	@Override
	public ModelElementList<ISecurityPermission> getSecurityPermissions() {
		synchronized( root() )
		{
			if( this.securityPermissions == null ) {
				refresh( PROP_SECURITY_PERMISSIONS, true );
			}
			return this.securityPermissions;
		}
	}
	
	@Override
	public ModelElementList<IEjbJarSecurityRoleAssignment> getSecurityRoleAssignments() {
		synchronized( root() )
		{
			if( this.securityRoleAssignments == null ) {
				refresh( PROP_SECURITY_ROLE_ASSIGNMENTS, true );
			}
			return this.securityRoleAssignments;
		}
	}
	
	/**
	 * Lazy getter for the version property; the cached Value carries the WebLogicServerVersionEx
	 * type but is built from the stored text.
	 */
	@Override
	public Value<WebLogicServerVersionEx> getServerVersion() {
		synchronized( root() )
		{
			if( this.serverVersion == null ) {
				refresh( PROP_SERVER_VERSION, true );
			}
			return this.serverVersion;
		}
	}
	
	@Override
	public void setServerVersion( final String value )
	{
		synchronized( root() )
		{
			String newValue = value;
			
			if( newValue != null && newValue.equals( "" ) )
			{
				newValue = null;
			}
			
			newValue = PROP_SERVER_VERSION.decodeKeywords( newValue );	

			this.refresh( PROP_SERVER_VERSION, true );
			
			if( ! equal( this.serverVersion.getText( false ), newValue ) )
			{
				this.resource().binding( PROP_SERVER_VERSION ).write( newValue );
				this.refresh( PROP_SERVER_VERSION, false );
			}
		}
	}
	
	/**
	 * Converts the typed version to text through the serialization service so the string setter
	 * can compare and write it; null is passed on as a request to clear.
	 */
	@Override
	public void setServerVersion( final WebLogicServerVersionEx value ) {
		setServerVersion( value != null ? service( PROP_SERVER_VERSION, ValueSerializationService.class ).encode( value ) : null ); 	
	}
	
	/**
	 * Named with is rather than get; read() below refers to this exact method for the property, so
	 * the two must stay in step.
	 */
	@Override
	public Value<Boolean> isSpringExtensionEnabled() {
		synchronized( root() )
		{
			if( this.springExtensionEnabled == null ) {
				refresh( PROP_SPRING_EXTENSION_ENABLED, true );
			}
			return this.springExtensionEnabled;
		}
	}
	
	@Override
	public void setSpringExtensionEnabled( final String value )
	{
		synchronized( root() )
		{
			String newValue = value;
			
			if( newValue != null && newValue.equals( "" ) ) {
				newValue = null;
			}
			
			newValue = PROP_SPRING_EXTENSION_ENABLED.decodeKeywords( newValue );	

			this.refresh( PROP_SPRING_EXTENSION_ENABLED, true );
			
			if( ! equal( this.springExtensionEnabled.getText( false ), newValue ) )
			{
				this.resource().binding( PROP_SPRING_EXTENSION_ENABLED ).write( newValue );
				this.refresh( PROP_SPRING_EXTENSION_ENABLED, false );
			}
		}
	}
	
	@Override
	public void setSpringExtensionEnabled( final Boolean value ) {
		setSpringExtensionEnabled( value != null ? service( PROP_SPRING_EXTENSION_ENABLED, ValueSerializationService.class ).encode( value ) : null ); 	
	}
	
	/**
	 * Same lazy build as the other Boolean-typed properties, with its own field and binding.
	 */
	@Override
	public Value<Boolean> getTimerImplementation() {
		synchronized( root() )
		{
			if( this.timerImplementation == null ) {
				refresh( PROP_TIMER_IMPLEMENTATION, true );
			}
			return this.timerImplementation;
		}
	}
	
	@Override
	public void setTimerImplementation( final String value )
	{
		synchronized( root() )
		{
			String newValue = value;
			
			if( newValue != null && newValue.equals( "" ) ) {
				newValue = null;
			}
			
			newValue = PROP_TIMER_IMPLEMENTATION.decodeKeywords( newValue );	

			this.refresh( PROP_TIMER_IMPLEMENTATION, true );
			
			if( ! equal( this.timerImplementation.getText( false ), newValue ) )
			{
				this.resource().binding( PROP_TIMER_IMPLEMENTATION ).write( newValue );
				this.refresh( PROP_TIMER_IMPLEMENTATION, false );
			}
		}
	}
	
	@Override
	public void setTimerImplementation( final Boolean value ) {
		setTimerImplementation( value != null ? service( PROP_TIMER_IMPLEMENTATION, ValueSerializationService.class ).encode( value ) : null ); 	
	}
	
	@Override
	public ModelElementList<ITransactionIsolation> getTransactionIsolations() {
		synchronized( root() )
		{
			if( this.transactionIsolations == null ) {
				refresh( PROP_TRANSACTION_ISOLATIONS, true );
			}
			return this.transactionIsolations;
		}
	}
	
	@Override
	public ModelElementList<IWeblogicEnterpriseBean> getWeblogicEnterpriseBeans() {
		synchronized( root() )
		{
			if( this.weblogicEnterpriseBeans == null ) {
				refresh( PROP_WEBLOGIC_ENTERPRISE_BEANS, true );
			}
			return this.weblogicEnterpriseBeans;
		}
	}
	
	/**
	 * Like the other list getters, this relies on the force branch in refreshProperty to create
	 * and bind the list on first use.
	 */
	@Override
	public ModelElementList<IWorkManagerDefinition> getWorkManagerDefinitions() {
		synchronized( root() )
		{
			if( this.workManagerDefinitions == null ) {
				refresh( PROP_WORK_MANAGER_DEFINITIONS, true );
			}
			return this.workManagerDefinitions;
		}
	}
	
	/**
	 * Overrides the enabled check only for the handle property: the handle is built if needed and
	 * its own enabled() answer is returned, while every other property falls through to the
	 * superclass.
	 */
	@Override
	public boolean isPropertyEnabled(ModelProperty property) {
		if( property == PROP_SECURITY_PERMISSION )
		{
			if( this.securityPermission == null ) {
				refresh( PROP_SECURITY_PERMISSION, true );
			}
			return this.securityPermission.enabled();
		}
		
		return super.isPropertyEnabled( property );
	}
		
	/**
	 * Rebuilds one cached property from the resource. force decides what happens to a field that
	 * is still null: with force the wrapper is created, without it nothing is read, so a
	 * non-forced refresh of an unused property does nothing. A property that matches no branch is
	 * ignored.
	 */
	protected void refreshProperty( ModelProperty property, boolean force ) {
		synchronized( root() )
		{
			// The branches below compare properties by identity (==), so they test the refined
			// property rather than the argument as passed.
			property = property.refine( this );
			
			if( property == PROP_COHERENCE_CLUSTER_REF )
			{
				// Skips the binding read for a value nobody has asked for yet, unless the caller
				// forces it.
				if( this.coherenceClusterRef != null || force )
				{
					Value<String> oldValue = this.coherenceClusterRef;
					// The binding's read result is cast to String; value properties here are built
					// from text.
					String val = (String) this.resource().binding( PROP_COHERENCE_CLUSTER_REF ).read();
					// encodeKeywords is applied on the way in, matching decodeKeywords in the
					// setter on the way out.
					this.coherenceClusterRef = new Value<String>( this, PROP_COHERENCE_CLUSTER_REF, PROP_COHERENCE_CLUSTER_REF.encodeKeywords( val ) );
					this.coherenceClusterRef.init();
					
					// Recomputed on every rebuild; its result is combined with the value
					// comparison below to decide whether to notify.
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_COHERENCE_CLUSTER_REF );
					
					// oldValue is null only on the first, forced build; no listener is notified
					// then, since there was no earlier value to change from.
					if( oldValue != null )
					{
						// When the re-read Value equals the old one, the old instance is kept, so
						// callers holding the earlier object still hold the current one and the
						// identity test below sees no change.
						if( this.coherenceClusterRef.equals( oldValue ) )
						{
							this.coherenceClusterRef = oldValue;
						}
						
						// Example: a refresh that reads the same text keeps oldValue and notifies
						// only if the enabled status flipped; a refresh that reads different text
						// keeps the new instance and always notifies.
						if( this.coherenceClusterRef != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_COHERENCE_CLUSTER_REF );
						}
					}
				}
			}
			else if( property == PROP_DESCRIPTION )
			{
				if( this.description != null || force )
				{
					Value<String> oldValue = this.description;
					String val = (String) this.resource().binding( PROP_DESCRIPTION ).read();
					this.description = new Value<String>( this, PROP_DESCRIPTION, PROP_DESCRIPTION.encodeKeywords( val ) );
					this.description.init();
					
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_DESCRIPTION );
					
					if( oldValue != null )
					{
						if( this.description.equals( oldValue ) )
						{
							this.description = oldValue;
						}
						
						if( this.description != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_DESCRIPTION );
						}
					}
				}
			}
			else if( property == PROP_DISABLE_WARNING_0 )
			{
				// The four warning-flag branches repeat the value pattern above with their own
				// fields; a change to that pattern has to be made in each value branch separately.
				if( this.disableWarning0 != null || force )
				{
					Value<Boolean> oldValue = this.disableWarning0;
					String val = (String) this.resource().binding( PROP_DISABLE_WARNING_0 ).read();
					this.disableWarning0 = new Value<Boolean>( this, PROP_DISABLE_WARNING_0, PROP_DISABLE_WARNING_0.encodeKeywords( val ) );
					this.disableWarning0.init();
					
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_DISABLE_WARNING_0 );
					
					if( oldValue != null )
					{
						if( this.disableWarning0.equals( oldValue ) )
						{
							this.disableWarning0 = oldValue;
						}
						
						if( this.disableWarning0 != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_DISABLE_WARNING_0 );
						}
					}
				}
			}
			else if( property == PROP_DISABLE_WARNING_1 )
			{
				if( this.disableWarning1 != null || force )
				{
					Value<Boolean> oldValue = this.disableWarning1;
					String val = (String) this.resource().binding( PROP_DISABLE_WARNING_1 ).read();
					this.disableWarning1 = new Value<Boolean>( this, PROP_DISABLE_WARNING_1, PROP_DISABLE_WARNING_1.encodeKeywords( val ) );
					this.disableWarning1.init();
					
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_DISABLE_WARNING_1 );
					
					if( oldValue != null )
					{
						if( this.disableWarning1.equals( oldValue ) )
						{
							this.disableWarning1 = oldValue;
						}
						
						if( this.disableWarning1 != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_DISABLE_WARNING_1 );
						}
					}
				}
			}
			else if( property == PROP_DISABLE_WARNING_2 )
			{
				if( this.disableWarning2 != null || force )
				{
					Value<Boolean> oldValue = this.disableWarning2;
					String val = (String) this.resource().binding( PROP_DISABLE_WARNING_2 ).read();
					this.disableWarning2 = new Value<Boolean>( this, PROP_DISABLE_WARNING_2, PROP_DISABLE_WARNING_2.encodeKeywords( val ) );
					this.disableWarning2.init();
					
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_DISABLE_WARNING_2 );
					
					if( oldValue != null )
					{
						if( this.disableWarning2.equals( oldValue ) )
						{
							this.disableWarning2 = oldValue;
						}
						
						if( this.disableWarning2 != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_DISABLE_WARNING_2 );
						}
					}
				}
			}
			else if( property == PROP_DISABLE_WARNING_3 )
			{
				if( this.disableWarning3 != null || force )
				{
					Value<Boolean> oldValue = this.disableWarning3;
					String val = (String) this.resource().binding( PROP_DISABLE_WARNING_3 ).read();
					this.disableWarning3 = new Value<Boolean>( this, PROP_DISABLE_WARNING_3, PROP_DISABLE_WARNING_3.encodeKeywords( val ) );
					this.disableWarning3.init();
					
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_DISABLE_WARNING_3 );
					
					if( oldValue != null )
					{
						if( this.disableWarning3.equals( oldValue ) )
						{
							this.disableWarning3 = oldValue;
						}
						
						if( this.disableWarning3 != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_DISABLE_WARNING_3 );
						}
					}
				}
			}
			else if( property == PROP_ENABLE_BEAN_CLASS_REDEPLOY )
			{
				if( this.enableBeanClassRedeploy != null || force )
				{
					Value<Boolean> oldValue = this.enableBeanClassRedeploy;
					String val = (String) this.resource().binding( PROP_ENABLE_BEAN_CLASS_REDEPLOY ).read();
					this.enableBeanClassRedeploy = new Value<Boolean>( this, PROP_ENABLE_BEAN_CLASS_REDEPLOY, PROP_ENABLE_BEAN_CLASS_REDEPLOY.encodeKeywords( val ) );
					this.enableBeanClassRedeploy.init();
					
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_ENABLE_BEAN_CLASS_REDEPLOY );
					
					if( oldValue != null )
					{
						if( this.enableBeanClassRedeploy.equals( oldValue ) )
						{
							this.enableBeanClassRedeploy = oldValue;
						}
						
						if( this.enableBeanClassRedeploy != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_ENABLE_BEAN_CLASS_REDEPLOY );
						}
					}
				}
			}
			else if( property == PROP_ENTITY_ALWAYS_USES_TRANSACTION )
			{
				if( this.entityAlwaysUsesTransaction != null || force )
				{
					Value<Boolean> oldValue = this.entityAlwaysUsesTransaction;
					String val = (String) this.resource().binding( PROP_ENTITY_ALWAYS_USES_TRANSACTION ).read();
					this.entityAlwaysUsesTransaction = new Value<Boolean>( this, PROP_ENTITY_ALWAYS_USES_TRANSACTION, PROP_ENTITY_ALWAYS_USES_TRANSACTION.encodeKeywords( val ) );
					this.entityAlwaysUsesTransaction.init();
					
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_ENTITY_ALWAYS_USES_TRANSACTION );
					
					if( oldValue != null )
					{
						if( this.entityAlwaysUsesTransaction.equals( oldValue ) )
						{
							this.entityAlwaysUsesTransaction = oldValue;
						}
						
						if( this.entityAlwaysUsesTransaction != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_ENTITY_ALWAYS_USES_TRANSACTION );
						}
					}
				}
			}
			else if( property == PROP_MESSAGE_DESTINATIONS )
			{
				// The first forced access creates the list, binds it to the resource's list
				// binding and records its enabled status; the status result is discarded and no
				// notification is sent on this first build.
				if( this.messageDestinations == null )
				{
					if( force )
					{
						this.messageDestinations = new ModelElementList<IEjbJarMessageDestination>( this, PROP_MESSAGE_DESTINATIONS );
						ListBindingImpl binding = this.resource().binding( PROP_MESSAGE_DESTINATIONS );
						this.messageDestinations.init( binding );
						refreshPropertyEnabledStatus( PROP_MESSAGE_DESTINATIONS );
					}
				}
				else
				{
					// For an existing list, both the enabled status and the list's own refresh are
					// evaluated before deciding whether this element should notify.
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_MESSAGE_DESTINATIONS );
					boolean notified = this.messageDestinations.refresh();
					
					// The list's refresh reports whether it already notified; this element
					// notifies only when the list did not and the enabled status changed, so one
					// refresh does not send the property change from both places.
					if( ! notified )
					{
						if( propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_MESSAGE_DESTINATIONS );
						}
					}
				}
			}
			else if( property == PROP_METHODS )
			{
				if( this.methods == null )
				{
					if( force )
					{
						this.methods = new ModelElementList<IMethod>( this, PROP_METHODS );
						ListBindingImpl binding = this.resource().binding( PROP_METHODS );
						this.methods.init( binding );
						refreshPropertyEnabledStatus( PROP_METHODS );
					}
				}
				else
				{
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_METHODS );
					boolean notified = this.methods.refresh();
					
					if( ! notified )
					{
						if( propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_METHODS );
						}
					}
				}
			}
			else if( property == PROP_RETRY_METHODS_ON_ROLLBACK )
			{
				if( this.retryMethodsOnRollback == null )
				{
					if( force )
					{
						this.retryMethodsOnRollback = new ModelElementList<IRetryMethodsOnRollback>( this, PROP_RETRY_METHODS_ON_ROLLBACK );
						ListBindingImpl binding = this.resource().binding( PROP_RETRY_METHODS_ON_ROLLBACK );
						this.retryMethodsOnRollback.init( binding );
						refreshPropertyEnabledStatus( PROP_RETRY_METHODS_ON_ROLLBACK );
					}
				}
				else
				{
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_RETRY_METHODS_ON_ROLLBACK );
					boolean notified = this.retryMethodsOnRollback.refresh();
					
					if( ! notified )
					{
						if( propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_RETRY_METHODS_ON_ROLLBACK );
						}
					}
				}
			}
			else if( property == PROP_RUN_AS_ROLE_ASSIGNMENTS )
			{
				if( this.runAsRoleAssignments == null )
				{
					if( force )
					{
						this.runAsRoleAssignments = new ModelElementList<IEjbJarRunAsRoleAssignment>( this, PROP_RUN_AS_ROLE_ASSIGNMENTS );
						ListBindingImpl binding = this.resource().binding( PROP_RUN_AS_ROLE_ASSIGNMENTS );
						this.runAsRoleAssignments.init( binding );
						refreshPropertyEnabledStatus( PROP_RUN_AS_ROLE_ASSIGNMENTS );
					}
				}
				else
				{
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_RUN_AS_ROLE_ASSIGNMENTS );
					boolean notified = this.runAsRoleAssignments.refresh();
					
					if( ! notified )
					{
						if( propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_RUN_AS_ROLE_ASSIGNMENTS );
						}
					}
				}
			}
			else if( property == PROP_SECURITY_PERMISSION )
			{
				// The handle branch creates and initializes the handle without asking resource()
				// for a binding and computes no enabled status here; isPropertyEnabled asks the
				// handle itself instead.
				if( this.securityPermission == null )
				{
					if( force )
					{
						this.securityPermission = new ModelElementHandle<ISecurityPermission>( this, PROP_SECURITY_PERMISSION );
						this.securityPermission.init();
					}
				}
				else
				{
					// An existing handle is refreshed by the handle itself; this branch adds no
					// notification of its own.
					this.securityPermission.refresh();
				}
			}
			else if( property == PROP_SECURITY_PERMISSIONS )
			{
				if( this.securityPermissions == null )
				{
					if( force )
					{
						this.securityPermissions = new ModelElementList<ISecurityPermission>( this, PROP_SECURITY_PERMISSIONS );
						ListBindingImpl binding = this.resource().binding( PROP_SECURITY_PERMISSIONS );
						this.securityPermissions.init( binding );
						refreshPropertyEnabledStatus( PROP_SECURITY_PERMISSIONS );
					}
				}
				else
				{
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SECURITY_PERMISSIONS );
					boolean notified = this.securityPermissions.refresh();
					
					if( ! notified )
					{
						if( propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_SECURITY_PERMISSIONS );
						}
					}
				}
			}
			else if( property == PROP_SECURITY_ROLE_ASSIGNMENTS )
			{
				if( this.securityRoleAssignments == null )
				{
					if( force )
					{
						this.securityRoleAssignments = new ModelElementList<IEjbJarSecurityRoleAssignment>( this, PROP_SECURITY_ROLE_ASSIGNMENTS );
						ListBindingImpl binding = this.resource().binding( PROP_SECURITY_ROLE_ASSIGNMENTS );
						this.securityRoleAssignments.init( binding );
						refreshPropertyEnabledStatus( PROP_SECURITY_ROLE_ASSIGNMENTS );
					}
				}
				else
				{
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SECURITY_ROLE_ASSIGNMENTS );
					boolean notified = this.securityRoleAssignments.refresh();
					
					if( ! notified )
					{
						if( propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_SECURITY_ROLE_ASSIGNMENTS );
						}
					}
				}
			}
			else if( property == PROP_SERVER_VERSION )
			{
				// Same value pattern as the other branches, typed to WebLogicServerVersionEx; the
				// Value is still built from the text read from the binding.
				if( this.serverVersion != null || force )
				{
					Value<WebLogicServerVersionEx> oldValue = this.serverVersion;
					String val = (String) this.resource().binding( PROP_SERVER_VERSION ).read();
					this.serverVersion = new Value<WebLogicServerVersionEx>( this, PROP_SERVER_VERSION, PROP_SERVER_VERSION.encodeKeywords( val ) );
					this.serverVersion.init();
					
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SERVER_VERSION );
					
					if( oldValue != null )
					{
						if( this.serverVersion.equals( oldValue ) )
						{
							this.serverVersion = oldValue;
						}
						
						if( this.serverVersion != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_SERVER_VERSION );
						}
					}
				}
			}
			else if( property == PROP_SPRING_EXTENSION_ENABLED )
			{
				if( this.springExtensionEnabled != null || force )
				{
					Value<Boolean> oldValue = this.springExtensionEnabled;
					String val = (String) this.resource().binding( PROP_SPRING_EXTENSION_ENABLED ).read();
					this.springExtensionEnabled = new Value<Boolean>( this, PROP_SPRING_EXTENSION_ENABLED, PROP_SPRING_EXTENSION_ENABLED.encodeKeywords( val ) );
					this.springExtensionEnabled.init();
					
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SPRING_EXTENSION_ENABLED );
					
					if( oldValue != null )
					{
						if( this.springExtensionEnabled.equals( oldValue ) )
						{
							this.springExtensionEnabled = oldValue;
						}
						
						if( this.springExtensionEnabled != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_SPRING_EXTENSION_ENABLED );
						}
					}
				}
			}
			else if( property == PROP_TIMER_IMPLEMENTATION )
			{
				if( this.timerImplementation != null || force )
				{
					Value<Boolean> oldValue = this.timerImplementation;
					String val = (String) this.resource().binding( PROP_TIMER_IMPLEMENTATION ).read();
					this.timerImplementation = new Value<Boolean>( this, PROP_TIMER_IMPLEMENTATION, PROP_TIMER_IMPLEMENTATION.encodeKeywords( val ) );
					this.timerImplementation.init();
					
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_TIMER_IMPLEMENTATION );
					
					if( oldValue != null )
					{
						if( this.timerImplementation.equals( oldValue ) )
						{
							this.timerImplementation = oldValue;
						}
						
						if( this.timerImplementation != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_TIMER_IMPLEMENTATION );
						}
					}
				}
			}
			else if( property == PROP_TRANSACTION_ISOLATIONS )
			{
				if( this.transactionIsolations == null )
				{
					if( force )
					{
						this.transactionIsolations = new ModelElementList<ITransactionIsolation>( this, PROP_TRANSACTION_ISOLATIONS );
						ListBindingImpl binding = this.resource().binding( PROP_TRANSACTION_ISOLATIONS );
						this.transactionIsolations.init( binding );
						refreshPropertyEnabledStatus( PROP_TRANSACTION_ISOLATIONS );
					}
				}
				else
				{
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_TRANSACTION_ISOLATIONS );
					boolean notified = this.transactionIsolations.refresh();
					
					if( ! notified )
					{
						if( propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_TRANSACTION_ISOLATIONS );
						}
					}
				}
			}
			else if( property == PROP_WEBLOGIC_ENTERPRISE_BEANS )
			{
				if( this.weblogicEnterpriseBeans == null )
				{
					if( force )
					{
						this.weblogicEnterpriseBeans = new ModelElementList<IWeblogicEnterpriseBean>( this, PROP_WEBLOGIC_ENTERPRISE_BEANS );
						ListBindingImpl binding = this.resource().binding( PROP_WEBLOGIC_ENTERPRISE_BEANS );
						this.weblogicEnterpriseBeans.init( binding );
						refreshPropertyEnabledStatus( PROP_WEBLOGIC_ENTERPRISE_BEANS );
					}
				}
				else
				{
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_WEBLOGIC_ENTERPRISE_BEANS );
					boolean notified = this.weblogicEnterpriseBeans.refresh();
					
					if( ! notified )
					{
						if( propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_WEBLOGIC_ENTERPRISE_BEANS );
						}
					}
				}
			}
			else if( property == PROP_WORK_MANAGER_DEFINITIONS )
			{
				// Last list branch; a property that reaches the end of this chain without a match
				// leaves every field unchanged.
				if( this.workManagerDefinitions == null )
				{
					if( force )
					{
						this.workManagerDefinitions = new ModelElementList<IWorkManagerDefinition>( this, PROP_WORK_MANAGER_DEFINITIONS );
						ListBindingImpl binding = this.resource().binding( PROP_WORK_MANAGER_DEFINITIONS );
						this.workManagerDefinitions.init( binding );
						refreshPropertyEnabledStatus( PROP_WORK_MANAGER_DEFINITIONS );
					}
				}
				else
				{
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_WORK_MANAGER_DEFINITIONS );
					boolean notified = this.workManagerDefinitions.refresh();
					
					if( ! notified )
					{
						if( propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_WORK_MANAGER_DEFINITIONS );
						}
					}
				}
			}
		}
	}

	/**
	 * Generic read that routes each known property to its getter, so reading through this method
	 * builds the same lazy cache as calling the getter directly; any other property goes to the
	 * superclass.
	 */
	@Override
	public Object read( ModelProperty property ) {
		// Refined before the identity checks, for the same reason as in refreshProperty.
		property = property.refine( this );

		if( property == PROP_COHERENCE_CLUSTER_REF )
		{
			return getCoherenceClusterRef();
		}
		
		if( property == PROP_DESCRIPTION )
		{
			return getDescription();
		}
		
		if( property == PROP_DISABLE_WARNING_0 )
		{
			return getDisableWarning0();
		}
		
		if( property == PROP_DISABLE_WARNING_1 )
		{
			return getDisableWarning1();
		}
		
		if( property == PROP_DISABLE_WARNING_2 )
		{
			return getDisableWarning2();
		}
		
		if( property == PROP_DISABLE_WARNING_3 )
		{
			return getDisableWarning3();
		}
		
		if( property == PROP_ENABLE_BEAN_CLASS_REDEPLOY )
		{
			return getEnableBeanClassRedeploy();
		}
		
		if( property == PROP_ENTITY_ALWAYS_USES_TRANSACTION )
		{
			return getEntityAlwaysUsesTransaction();
		}

		if( property == PROP_MESSAGE_DESTINATIONS )
		{
			return getMessageDestinations();
		}
		
		if( property == PROP_METHODS )
		{
			return getMethods();
		}
		
		if( property == PROP_RETRY_METHODS_ON_ROLLBACK )
		{
			return getRetryMethodsOnRollback();
		}
		
		if( property == PROP_RUN_AS_ROLE_ASSIGNMENTS )
		{
			return getRunAsRoleAssignments();
		}

		if( property == PROP_SECURITY_PERMISSION )
		{
			return getSecurityPermission();
		}
		
		if( property == PROP_SECURITY_PERMISSIONS )
		{
			return getSecurityPermissions();
		}
		
		if( property == PROP_SECURITY_ROLE_ASSIGNMENTS )
		{
			return getSecurityRoleAssignments();
		}

		if( property == PROP_SERVER_VERSION )
		{
			return getServerVersion();
		}
		
		if( property == PROP_SPRING_EXTENSION_ENABLED )
		{
			// The spring flag is read through isSpringExtensionEnabled, the one getter here not
			// named with get.
			return isSpringExtensionEnabled();
		}

		if( property == PROP_TIMER_IMPLEMENTATION )
		{
			return getTimerImplementation();
		}
		
		if( property == PROP_TRANSACTION_ISOLATIONS )
		{
			return getTransactionIsolations();
		}
		
		if( property == PROP_WEBLOGIC_ENTERPRISE_BEANS )
		{
			return getWeblogicEnterpriseBeans();
		}

		if( property == PROP_WORK_MANAGER_DEFINITIONS )
		{
			return getWorkManagerDefinitions();
		}
		
		// Properties not handled by this class, including any declared by supertypes, are read by
		// the superclass.
		return super.read( property );
	}
	
	/**
	 * Generic write for value properties only; list and handle properties cannot reach it because
	 * it takes a ValueProperty, and any value property not listed falls through to super.write.
	 */
	@Override
	public void write( ValueProperty property, Object value ) {
		property = (ValueProperty) property.refine( this );

		if( property == PROP_COHERENCE_CLUSTER_REF )
		{
			// Only String values fit these two text properties; an object of another type fails
			// the cast with a ClassCastException.
			setCoherenceClusterRef( (String) value );
			return;
		}
		
		if( property == PROP_DESCRIPTION )
		{
			setDescription( (String) value );
			return;
		}
		
		if( property == PROP_DISABLE_WARNING_0 )
		{
			// Dispatches on the runtime type: a String goes to the text overload, and anything
			// else, including null, goes to the typed overload. Example: a null value fails the
			// instanceof test, reaches the Boolean overload, and is passed on as null;
			// Boolean.TRUE is encoded to text first.
			if( ! ( value instanceof String ) )
			{
				setDisableWarning0( (Boolean) value );
			}
			else
			{
				setDisableWarning0( (String) value );
			}
			return;
		}
		
		if( property == PROP_DISABLE_WARNING_1 )
		{
			if( ! ( value instanceof String ) )
			{
				setDisableWarning1( (Boolean) value );
			}
			else
			{
				setDisableWarning1( (String) value );
			}
			return;
		}
		
		if( property == PROP_DISABLE_WARNING_2 )
		{
			if( ! ( value instanceof String ) )
			{
				setDisableWarning2( (Boolean) value );
			}
			else
			{
				setDisableWarning2( (String) value );
			}
			return;
		}
		
		if( property == PROP_DISABLE_WARNING_3 )
		{
			if( ! ( value instanceof String ) )
			{
				setDisableWarning3( (Boolean) value );
			}
			else
			{
				setDisableWarning3( (String) value );
			}
			return;
		}
		
		if( property == PROP_ENABLE_BEAN_CLASS_REDEPLOY )
		{
			if( ! ( value instanceof String ) )
			{
				setEnableBeanClassRedeploy( (Boolean) value );
			}
			else
			{
				setEnableBeanClassRedeploy( (String) value );
			}
			return;
		}
		
		if( property == PROP_ENTITY_ALWAYS_USES_TRANSACTION )
		{
			if( ! ( value instanceof String ) )
			{
				setEntityAlwaysUsesTransaction( (Boolean) value );
			}
			else
			{
				setEntityAlwaysUsesTransaction( (String) value );
			}
			return;
		}
		
		if( property == PROP_SERVER_VERSION )
		{
			if( ! ( value instanceof String ) )
			{
				// A non-String value here must be a WebLogicServerVersionEx or null; any other
				// type fails the cast.
				setServerVersion( (WebLogicServerVersionEx) value );
			}
			else
			{
				setServerVersion( (String) value );
			}
			return;
		}
		
		if( property == PROP_SPRING_EXTENSION_ENABLED )
		{
			if( ! ( value instanceof String ) )
			{
				setSpringExtensionEnabled( (Boolean) value );
			}
			else
			{
				setSpringExtensionEnabled( (String) value );
			}
			return;
		}
		
		if( property == PROP_TIMER_IMPLEMENTATION )
		{
			if( ! ( value instanceof String ) )
			{
				setTimerImplementation( (Boolean) value );
			}
			else
			{
				setTimerImplementation( (String) value );
			}
			return;
		}
		
		// Value properties not handled by this class are written by the superclass.
		super.write( property, value );
	}
}

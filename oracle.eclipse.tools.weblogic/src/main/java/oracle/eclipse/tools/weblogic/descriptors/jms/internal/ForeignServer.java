/*
 * Backs a foreign-server element of a JMS descriptor model with a resource. Each property is read
 * lazily from resource().binding(...) into a cached Value or ModelElementList field, and each
 * string setter writes back through that binding. A getter fills a null field by calling refresh
 * with force set, which reaches refreshProperty, the only method that assigns these fields. A
 * setter normalises its input, forces a refresh so the cached value is current, writes only when
 * the text differs, and refreshes again so listeners hear of the change. The generic read and
 * write methods route a property to its typed getter or setter, and each method that touches the
 * cached fields synchronizes on root(), so one lock covers the whole model tree.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.TargetingPolicy;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ListBindingImpl;
import org.eclipse.sapphire.modeling.ModelElementList;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.java.JavaTypeName;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

/**
 * Holds one cached field per property. Scalar properties are Value objects rebuilt on every
 * refresh. List properties are ModelElementList objects that are created once and afterwards
 * refreshed in place.
 */
public final class ForeignServer extends org.eclipse.sapphire.modeling.ModelElement
    implements oracle.eclipse.tools.weblogic.descriptors.jms.IForeignServer
{
    /**
     * Each field stays null until its getter or a forced refresh first loads it. Only
     * refreshProperty assigns these fields, and always while holding the root() lock.
     */
    private Value<String> connectionUrl;
    /**
     * Once created, a list field is never reassigned by refreshProperty, so every later getter
     * call returns the same instance.
     */
    private ModelElementList<oracle.eclipse.tools.weblogic.descriptors.jms.IForeignConnectionFactory> foreignConnectionFactories;
    private ModelElementList<oracle.eclipse.tools.weblogic.descriptors.jms.IForeignJndiObject> foreignDestinations;
    private Value<JavaTypeName> initialContextFactory;
    private ModelElementList<oracle.eclipse.tools.weblogic.descriptors.jms.IPropertyType> jndiProperties;
    private Value<String> jndiPropertiesCredential;
    private Value<String> jndiPropertiesCredentialEncrypted;
    private Value<String> name;
    private Value<String> notes;
    private Value<String> subDeploymentName;
    private Value<TargetingPolicy> targetingPolicy;
    
    /**
     * Builds a child element that is attached to a parent particle under the given parent
     * property. Nothing is read from the resource until a getter asks for it.
     */
    public ForeignServer( final IModelParticle parent, final ModelProperty parentProperty, final Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }
    
    /**
     * Builds an element with no parent, passing null for both parent and parent property.
     */
    public ForeignServer( final Resource resource )
    {
        super( TYPE, null, null, resource );
    }
    
    /**
     * Returns the cached Value, loading it from the resource on the first call. Later calls return
     * the same object until refreshProperty replaces it.
     */
    public Value<String> getConnectionUrl()
    {
        // Locks on the root rather than on this element, so reads and writes anywhere in the same
        // model tree are serialized against each other.
        synchronized( root() )
        {
            if( this.connectionUrl == null )
            {
                // Force must be true here: refreshProperty does nothing for a null field unless
                // forced, so without it this getter would return null.
                refresh( PROP_CONNECTION_URL, true );
            }
            
            return this.connectionUrl;
        }
    }
    
    /**
     * Writes the connection URL text through the resource binding. A null or empty argument clears
     * the property, and writing the text the property already holds changes nothing and sends no
     * notification.
     */
    public void setConnectionUrl( String value )
    {
        synchronized( root() )
        {
            // Empty text is treated as absent. For example, setConnectionUrl("") and
            // setConnectionUrl(null) both go on with null, so clearing a field in a form removes
            // the value instead of storing an empty string.
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            // The empty check runs first, so decodeKeywords only ever sees null or non-empty text.
            value = PROP_CONNECTION_URL.decodeKeywords( value );
            
            // The forced refresh guarantees that this.connectionUrl is non-null before getText is
            // called on it. It also brings the cached value up to date with the resource, so the
            // comparison below is made against the stored text and not a stale copy.
            refresh( PROP_CONNECTION_URL, true );
            
            // Skipping equal text avoids a redundant resource write and a change event for a
            // no-op.
            if( ! equal( this.connectionUrl.getText( false ), value ) )
            {
                resource().binding( PROP_CONNECTION_URL ).write( value );
                // Force is false because the field is already loaded. refreshProperty re-reads the
                // value just written and notifies listeners, since the new Value no longer equals
                // the old one.
                refresh( PROP_CONNECTION_URL, false );
            }
        }
    }
    
    /**
     * Creates the list on the first call and binds it to the resource's list binding. Later calls
     * return that same list, which refreshProperty keeps current in place.
     */
    public ModelElementList<oracle.eclipse.tools.weblogic.descriptors.jms.IForeignConnectionFactory> getForeignConnectionFactories()
    {
        synchronized( root() )
        {
            if( this.foreignConnectionFactories == null )
            {
                refresh( PROP_FOREIGN_CONNECTION_FACTORIES, true );
            }
            
            return this.foreignConnectionFactories;
        }
    }
    
    /**
     * Same lazy, create-once pattern as the connection factories, for the foreign destination
     * entries.
     */
    public ModelElementList<oracle.eclipse.tools.weblogic.descriptors.jms.IForeignJndiObject> getForeignDestinations()
    {
        synchronized( root() )
        {
            if( this.foreignDestinations == null )
            {
                refresh( PROP_FOREIGN_DESTINATIONS, true );
            }
            
            return this.foreignDestinations;
        }
    }
    
    /**
     * Lazily loads the initial context factory as a Value typed to JavaTypeName. The text comes
     * from the binding, and how it becomes a type name is left to the Value.
     */
    public Value<JavaTypeName> getInitialContextFactory()
    {
        synchronized( root() )
        {
            if( this.initialContextFactory == null )
            {
                refresh( PROP_INITIAL_CONTEXT_FACTORY, true );
            }
            
            return this.initialContextFactory;
        }
    }
    
    /**
     * Same normalise, refresh, compare and write sequence as setConnectionUrl, applied to the
     * initial context factory text.
     */
    public void setInitialContextFactory( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_INITIAL_CONTEXT_FACTORY.decodeKeywords( value );
            
            refresh( PROP_INITIAL_CONTEXT_FACTORY, true );
            
            // The comparison is on text, so two spellings that the serializer would treat as
            // different count as a change.
            if( ! equal( this.initialContextFactory.getText( false ), value ) )
            {
                resource().binding( PROP_INITIAL_CONTEXT_FACTORY ).write( value );
                refresh( PROP_INITIAL_CONTEXT_FACTORY, false );
            }
        }
    }
    
    /**
     * Typed overload: turns the JavaTypeName into text with the property's
     * ValueSerializationService, then goes through the string setter so the empty-to-null rule,
     * the comparison and the notification all apply.
     */
    public void setInitialContextFactory( final JavaTypeName value )
    {
        // Null bypasses the serialization service and is passed straight through as null, which
        // clears the property.
        setInitialContextFactory( value != null ? service( PROP_INITIAL_CONTEXT_FACTORY, ValueSerializationService.class ).encode( value ) : null );
    }
    
    /**
     * Lazily creates and binds the list of JNDI property entries. It is created once and refreshed
     * in place afterwards.
     */
    public ModelElementList<oracle.eclipse.tools.weblogic.descriptors.jms.IPropertyType> getJndiProperties()
    {
        synchronized( root() )
        {
            if( this.jndiProperties == null )
            {
                refresh( PROP_JNDI_PROPERTIES, true );
            }
            
            return this.jndiProperties;
        }
    }
    
    /**
     * Lazily loads the credential text. A later refresh keeps the same Value object when the
     * re-read text is equal.
     */
    public Value<String> getJndiPropertiesCredential()
    {
        synchronized( root() )
        {
            if( this.jndiPropertiesCredential == null )
            {
                refresh( PROP_JNDI_PROPERTIES_CREDENTIAL, true );
            }
            
            return this.jndiPropertiesCredential;
        }
    }
    
    /**
     * Same write sequence as the other string setters. An empty credential is stored as absent
     * rather than as an empty string.
     */
    public void setJndiPropertiesCredential( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_JNDI_PROPERTIES_CREDENTIAL.decodeKeywords( value );
            
            refresh( PROP_JNDI_PROPERTIES_CREDENTIAL, true );
            
            if( ! equal( this.jndiPropertiesCredential.getText( false ), value ) )
            {
                resource().binding( PROP_JNDI_PROPERTIES_CREDENTIAL ).write( value );
                refresh( PROP_JNDI_PROPERTIES_CREDENTIAL, false );
            }
        }
    }
    
    /**
     * Lazily loads the encrypted credential as a separate property with its own binding. Neither
     * getter nor setter here converts between the plain and encrypted forms.
     */
    public Value<String> getJndiPropertiesCredentialEncrypted()
    {
        synchronized( root() )
        {
            if( this.jndiPropertiesCredentialEncrypted == null )
            {
                refresh( PROP_JNDI_PROPERTIES_CREDENTIAL_ENCRYPTED, true );
            }
            
            return this.jndiPropertiesCredentialEncrypted;
        }
    }
    
    /**
     * Writes the encrypted credential text independently of the plain one. Setting one leaves the
     * other property as it is.
     */
    public void setJndiPropertiesCredentialEncrypted( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_JNDI_PROPERTIES_CREDENTIAL_ENCRYPTED.decodeKeywords( value );
            
            refresh( PROP_JNDI_PROPERTIES_CREDENTIAL_ENCRYPTED, true );
            
            if( ! equal( this.jndiPropertiesCredentialEncrypted.getText( false ), value ) )
            {
                resource().binding( PROP_JNDI_PROPERTIES_CREDENTIAL_ENCRYPTED ).write( value );
                refresh( PROP_JNDI_PROPERTIES_CREDENTIAL_ENCRYPTED, false );
            }
        }
    }
    
    /**
     * Lazily loads the name Value from its binding on the first call.
     */
    public Value<String> getName()
    {
        synchronized( root() )
        {
            if( this.name == null )
            {
                refresh( PROP_NAME, true );
            }
            
            return this.name;
        }
    }
    
    /**
     * Same sequence as setConnectionUrl. setName("") clears the name instead of writing an empty
     * string.
     */
    public void setName( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_NAME.decodeKeywords( value );
            
            refresh( PROP_NAME, true );
            
            if( ! equal( this.name.getText( false ), value ) )
            {
                resource().binding( PROP_NAME ).write( value );
                refresh( PROP_NAME, false );
            }
        }
    }
    
    /**
     * Lazily loads the free-text notes Value.
     */
    public Value<String> getNotes()
    {
        synchronized( root() )
        {
            if( this.notes == null )
            {
                refresh( PROP_NOTES, true );
            }
            
            return this.notes;
        }
    }
    
    /**
     * Same normalise, refresh, compare and write sequence, applied to the notes text.
     */
    public void setNotes( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_NOTES.decodeKeywords( value );
            
            refresh( PROP_NOTES, true );
            
            if( ! equal( this.notes.getText( false ), value ) )
            {
                resource().binding( PROP_NOTES ).write( value );
                refresh( PROP_NOTES, false );
            }
        }
    }
    
    /**
     * Lazily loads the sub-deployment name Value.
     */
    public Value<String> getSubDeploymentName()
    {
        synchronized( root() )
        {
            if( this.subDeploymentName == null )
            {
                refresh( PROP_SUB_DEPLOYMENT_NAME, true );
            }
            
            return this.subDeploymentName;
        }
    }
    
    /**
     * Same write sequence, applied to the sub-deployment name.
     */
    public void setSubDeploymentName( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_SUB_DEPLOYMENT_NAME.decodeKeywords( value );
            
            refresh( PROP_SUB_DEPLOYMENT_NAME, true );
            
            if( ! equal( this.subDeploymentName.getText( false ), value ) )
            {
                resource().binding( PROP_SUB_DEPLOYMENT_NAME ).write( value );
                refresh( PROP_SUB_DEPLOYMENT_NAME, false );
            }
        }
    }
    
    /**
     * Lazily loads the targeting policy as a Value typed to the TargetingPolicy enum. The stored
     * form is still the text read from the binding.
     */
    public Value<TargetingPolicy> getTargetingPolicy()
    {
        synchronized( root() )
        {
            if( this.targetingPolicy == null )
            {
                refresh( PROP_TARGETING_POLICY, true );
            }
            
            return this.targetingPolicy;
        }
    }
    
    /**
     * String form of the setter, used both directly and by the typed overload below. The text is
     * compared and written without checking that it names a TargetingPolicy constant.
     */
    public void setTargetingPolicy( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_TARGETING_POLICY.decodeKeywords( value );
            
            refresh( PROP_TARGETING_POLICY, true );
            
            if( ! equal( this.targetingPolicy.getText( false ), value ) )
            {
                resource().binding( PROP_TARGETING_POLICY ).write( value );
                refresh( PROP_TARGETING_POLICY, false );
            }
        }
    }
    
    /**
     * Encodes the enum constant to text with the property's serialization service and delegates to
     * the string setter. A null argument is passed on as null and clears the property.
     */
    public void setTargetingPolicy( final TargetingPolicy value )
    {
        setTargetingPolicy( value != null ? service( PROP_TARGETING_POLICY, ValueSerializationService.class ).encode( value ) : null );
    }
    
    /**
     * Re-reads one property from the resource and updates its cached field. When force is false, a
     * property that has never been loaded is left alone, so refreshing does not load values nobody
     * has asked for. Getters and setters reach this method through refresh.
     */
    protected void refreshProperty( ModelProperty property, final boolean force )
    {
        synchronized( root() )
        {
            // Properties are matched by identity against the PROP_ constants below, so the
            // incoming property is first refined against this element; otherwise no branch would
            // match. A property that matches no branch does nothing.
            property = property.refine( this );
            
            if( property == PROP_CONNECTION_URL )
            {
                // Loads when forced or when already cached. A null field with force false is
                // skipped, and the getter will load it later.
                if( this.connectionUrl != null || force )
                {
                    final Value<String> oldValue = this.connectionUrl;
                    final String val = (String) resource().binding( PROP_CONNECTION_URL ).read();
                    // A fresh Value is built on every refresh, even when the text is unchanged.
                    // The identity check further down decides whether anything actually changed.
                    this.connectionUrl = new Value<String>( this, PROP_CONNECTION_URL, PROP_CONNECTION_URL.encodeKeywords( val ) );
                    this.connectionUrl.init(); 
                    // The enabled status is recomputed on every refresh, because enablement can
                    // change even when the stored text has not.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_CONNECTION_URL );
                    
                    // No notification on the first load: with no previous value there is nothing
                    // for listeners to have seen.
                    if( oldValue != null )
                    {
                        // An equal new Value is discarded in favour of the old instance, so
                        // holders of the old Value keep a current object and the identity test
                        // below reads as "no change".
                        if( this.connectionUrl.equals( oldValue ) )
                        {
                            this.connectionUrl = oldValue;
                        }
                        
                        // Notifies when the value really changed or when only the enabled status
                        // flipped. For example, with the same text and the status newly disabled,
                        // listeners still get one event.
                        if( this.connectionUrl != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_CONNECTION_URL );
                        }
                    }
                }
            }
            else if( property == PROP_FOREIGN_CONNECTION_FACTORIES )
            {
                // List branch: unlike a Value, the list object is created once and never replaced.
                // Without force, a list that was never requested stays uncreated.
                if( this.foreignConnectionFactories == null )
                {
                    if( force )
                    {
                        this.foreignConnectionFactories = new ModelElementList<oracle.eclipse.tools.weblogic.descriptors.jms.IForeignConnectionFactory>( this, PROP_FOREIGN_CONNECTION_FACTORIES );
                        final ListBindingImpl binding = resource().binding( PROP_FOREIGN_CONNECTION_FACTORIES );
                        this.foreignConnectionFactories.init( binding );
                        // The enabled-status result is ignored on creation, matching the
                        // first-load rule for values: no event is sent.
                        refreshPropertyEnabledStatus( PROP_FOREIGN_CONNECTION_FACTORIES );
                    }
                }
                else
                {
                    // The status is computed before the list refresh so that both results are
                    // available to decide on one event.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_FOREIGN_CONNECTION_FACTORIES );
                    // The list refresh reports whether it already notified listeners about changes
                    // to its contents.
                    final boolean notified = this.foreignConnectionFactories.refresh();
                    
                    // Sends an event only when the list stayed silent but the enabled status
                    // changed, so one refresh never fires two events for the same property.
                    if( ! notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_FOREIGN_CONNECTION_FACTORIES );
                    }
                }
            }
            else if( property == PROP_FOREIGN_DESTINATIONS )
            {
                // Same create-once-then-refresh handling as the connection factory list.
                if( this.foreignDestinations == null )
                {
                    if( force )
                    {
                        this.foreignDestinations = new ModelElementList<oracle.eclipse.tools.weblogic.descriptors.jms.IForeignJndiObject>( this, PROP_FOREIGN_DESTINATIONS );
                        final ListBindingImpl binding = resource().binding( PROP_FOREIGN_DESTINATIONS );
                        this.foreignDestinations.init( binding );
                        refreshPropertyEnabledStatus( PROP_FOREIGN_DESTINATIONS );
                    }
                }
                else
                {
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_FOREIGN_DESTINATIONS );
                    final boolean notified = this.foreignDestinations.refresh();
                    
                    if( ! notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_FOREIGN_DESTINATIONS );
                    }
                }
            }
            else if( property == PROP_INITIAL_CONTEXT_FACTORY )
            {
                // Same rebuild, keep-if-equal and notify steps as the connection URL, with the
                // Value typed to JavaTypeName.
                if( this.initialContextFactory != null || force )
                {
                    final Value<JavaTypeName> oldValue = this.initialContextFactory;
                    final String val = (String) resource().binding( PROP_INITIAL_CONTEXT_FACTORY ).read();
                    this.initialContextFactory = new Value<JavaTypeName>( this, PROP_INITIAL_CONTEXT_FACTORY, PROP_INITIAL_CONTEXT_FACTORY.encodeKeywords( val ) );
                    this.initialContextFactory.init(); 
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_INITIAL_CONTEXT_FACTORY );
                    
                    if( oldValue != null )
                    {
                        if( this.initialContextFactory.equals( oldValue ) )
                        {
                            this.initialContextFactory = oldValue;
                        }
                        
                        if( this.initialContextFactory != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_INITIAL_CONTEXT_FACTORY );
                        }
                    }
                }
            }
            else if( property == PROP_JNDI_PROPERTIES )
            {
                // Same create-once-then-refresh handling, for the JNDI property list.
                if( this.jndiProperties == null )
                {
                    if( force )
                    {
                        this.jndiProperties = new ModelElementList<oracle.eclipse.tools.weblogic.descriptors.jms.IPropertyType>( this, PROP_JNDI_PROPERTIES );
                        final ListBindingImpl binding = resource().binding( PROP_JNDI_PROPERTIES );
                        this.jndiProperties.init( binding );
                        refreshPropertyEnabledStatus( PROP_JNDI_PROPERTIES );
                    }
                }
                else
                {
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_JNDI_PROPERTIES );
                    final boolean notified = this.jndiProperties.refresh();
                    
                    if( ! notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_JNDI_PROPERTIES );
                    }
                }
            }
            else if( property == PROP_JNDI_PROPERTIES_CREDENTIAL )
            {
                // Same Value refresh steps, for the plain credential.
                if( this.jndiPropertiesCredential != null || force )
                {
                    final Value<String> oldValue = this.jndiPropertiesCredential;
                    final String val = (String) resource().binding( PROP_JNDI_PROPERTIES_CREDENTIAL ).read();
                    this.jndiPropertiesCredential = new Value<String>( this, PROP_JNDI_PROPERTIES_CREDENTIAL, PROP_JNDI_PROPERTIES_CREDENTIAL.encodeKeywords( val ) );
                    this.jndiPropertiesCredential.init(); 
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_JNDI_PROPERTIES_CREDENTIAL );
                    
                    if( oldValue != null )
                    {
                        if( this.jndiPropertiesCredential.equals( oldValue ) )
                        {
                            this.jndiPropertiesCredential = oldValue;
                        }
                        
                        if( this.jndiPropertiesCredential != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_JNDI_PROPERTIES_CREDENTIAL );
                        }
                    }
                }
            }
            else if( property == PROP_JNDI_PROPERTIES_CREDENTIAL_ENCRYPTED )
            {
                // Same Value refresh steps, for the encrypted credential, which has its own
                // binding and is refreshed separately from the plain credential.
                if( this.jndiPropertiesCredentialEncrypted != null || force )
                {
                    final Value<String> oldValue = this.jndiPropertiesCredentialEncrypted;
                    final String val = (String) resource().binding( PROP_JNDI_PROPERTIES_CREDENTIAL_ENCRYPTED ).read();
                    this.jndiPropertiesCredentialEncrypted = new Value<String>( this, PROP_JNDI_PROPERTIES_CREDENTIAL_ENCRYPTED, PROP_JNDI_PROPERTIES_CREDENTIAL_ENCRYPTED.encodeKeywords( val ) );
                    this.jndiPropertiesCredentialEncrypted.init(); 
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_JNDI_PROPERTIES_CREDENTIAL_ENCRYPTED );
                    
                    if( oldValue != null )
                    {
                        if( this.jndiPropertiesCredentialEncrypted.equals( oldValue ) )
                        {
                            this.jndiPropertiesCredentialEncrypted = oldValue;
                        }
                        
                        if( this.jndiPropertiesCredentialEncrypted != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_JNDI_PROPERTIES_CREDENTIAL_ENCRYPTED );
                        }
                    }
                }
            }
            else if( property == PROP_NAME )
            {
                // Same Value refresh steps, for the name.
                if( this.name != null || force )
                {
                    final Value<String> oldValue = this.name;
                    final String val = (String) resource().binding( PROP_NAME ).read();
                    this.name = new Value<String>( this, PROP_NAME, PROP_NAME.encodeKeywords( val ) );
                    this.name.init(); 
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_NAME );
                    
                    if( oldValue != null )
                    {
                        if( this.name.equals( oldValue ) )
                        {
                            this.name = oldValue;
                        }
                        
                        if( this.name != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_NAME );
                        }
                    }
                }
            }
            else if( property == PROP_NOTES )
            {
                // Same Value refresh steps, for the notes.
                if( this.notes != null || force )
                {
                    final Value<String> oldValue = this.notes;
                    final String val = (String) resource().binding( PROP_NOTES ).read();
                    this.notes = new Value<String>( this, PROP_NOTES, PROP_NOTES.encodeKeywords( val ) );
                    this.notes.init(); 
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_NOTES );
                    
                    if( oldValue != null )
                    {
                        if( this.notes.equals( oldValue ) )
                        {
                            this.notes = oldValue;
                        }
                        
                        if( this.notes != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_NOTES );
                        }
                    }
                }
            }
            else if( property == PROP_SUB_DEPLOYMENT_NAME )
            {
                // Same Value refresh steps, for the sub-deployment name.
                if( this.subDeploymentName != null || force )
                {
                    final Value<String> oldValue = this.subDeploymentName;
                    final String val = (String) resource().binding( PROP_SUB_DEPLOYMENT_NAME ).read();
                    this.subDeploymentName = new Value<String>( this, PROP_SUB_DEPLOYMENT_NAME, PROP_SUB_DEPLOYMENT_NAME.encodeKeywords( val ) );
                    this.subDeploymentName.init(); 
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SUB_DEPLOYMENT_NAME );
                    
                    if( oldValue != null )
                    {
                        if( this.subDeploymentName.equals( oldValue ) )
                        {
                            this.subDeploymentName = oldValue;
                        }
                        
                        if( this.subDeploymentName != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_SUB_DEPLOYMENT_NAME );
                        }
                    }
                }
            }
            else if( property == PROP_TARGETING_POLICY )
            {
                // Same Value refresh steps, for the targeting policy. The text read is wrapped
                // unchanged, and no check is made here that it matches an enum constant.
                if( this.targetingPolicy != null || force )
                {
                    final Value<TargetingPolicy> oldValue = this.targetingPolicy;
                    final String val = (String) resource().binding( PROP_TARGETING_POLICY ).read();
                    this.targetingPolicy = new Value<TargetingPolicy>( this, PROP_TARGETING_POLICY, PROP_TARGETING_POLICY.encodeKeywords( val ) );
                    this.targetingPolicy.init(); 
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_TARGETING_POLICY );
                    
                    if( oldValue != null )
                    {
                        if( this.targetingPolicy.equals( oldValue ) )
                        {
                            this.targetingPolicy = oldValue;
                        }
                        
                        if( this.targetingPolicy != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_TARGETING_POLICY );
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Generic read used by code that only holds a ModelProperty. It returns the same lazily loaded
     * Value or list that the typed getter returns, so both paths share one cache.
     */
    public Object read( ModelProperty property )
    {
        // Refinement must happen before the identity comparisons, for the same reason as in
        // refreshProperty.
        property = property.refine( this );
        
        if( property == PROP_CONNECTION_URL )
        {
            return getConnectionUrl();
        }
        else if( property == PROP_FOREIGN_CONNECTION_FACTORIES )
        {
            return getForeignConnectionFactories();
        }
        else if( property == PROP_FOREIGN_DESTINATIONS )
        {
            return getForeignDestinations();
        }
        else if( property == PROP_INITIAL_CONTEXT_FACTORY )
        {
            return getInitialContextFactory();
        }
        else if( property == PROP_JNDI_PROPERTIES )
        {
            return getJndiProperties();
        }
        else if( property == PROP_JNDI_PROPERTIES_CREDENTIAL )
        {
            return getJndiPropertiesCredential();
        }
        else if( property == PROP_JNDI_PROPERTIES_CREDENTIAL_ENCRYPTED )
        {
            return getJndiPropertiesCredentialEncrypted();
        }
        else if( property == PROP_NAME )
        {
            return getName();
        }
        else if( property == PROP_NOTES )
        {
            return getNotes();
        }
        else if( property == PROP_SUB_DEPLOYMENT_NAME )
        {
            return getSubDeploymentName();
        }
        else if( property == PROP_TARGETING_POLICY )
        {
            return getTargetingPolicy();
        }
        
        // Properties this class does not declare are handed to the base element.
        return super.read( property );
    }
    
    /**
     * Generic write for value properties only. List properties cannot reach it because they are
     * not ValueProperty instances; their contents change through the lists themselves.
     */
    public void write( ValueProperty property, final Object value )
    {
        // The cast after refine assumes that refining a value property yields a value property.
        property = (ValueProperty) property.refine( this );
        
        if( property == PROP_CONNECTION_URL )
        {
            setConnectionUrl( (String) value );
        }
        else if( property == PROP_INITIAL_CONTEXT_FACTORY )
        {
            // Anything that is not a String goes to the typed overload, including null, because
            // null instanceof String is false. write(PROP_INITIAL_CONTEXT_FACTORY, null) therefore
            // calls setInitialContextFactory((JavaTypeName) null), which clears the property.
            if( ! ( value instanceof String ) )
            {
                setInitialContextFactory( (JavaTypeName) value );
            }
            else
            {
                setInitialContextFactory( (String) value );
            }
        }
        else if( property == PROP_JNDI_PROPERTIES_CREDENTIAL )
        {
            // Plain string properties are cast directly. A null value reaches the setter as null
            // and clears the property.
            setJndiPropertiesCredential( (String) value );
        }
        else if( property == PROP_JNDI_PROPERTIES_CREDENTIAL_ENCRYPTED )
        {
            setJndiPropertiesCredentialEncrypted( (String) value );
        }
        else if( property == PROP_NAME )
        {
            setName( (String) value );
        }
        else if( property == PROP_NOTES )
        {
            setNotes( (String) value );
        }
        else if( property == PROP_SUB_DEPLOYMENT_NAME )
        {
            setSubDeploymentName( (String) value );
        }
        else if( property == PROP_TARGETING_POLICY )
        {
            // Same String-versus-typed dispatch as the initial context factory. A TargetingPolicy
            // constant is encoded, a String is used as given, and null clears the property.
            if( ! ( value instanceof String ) )
            {
                setTargetingPolicy( (TargetingPolicy) value );
            }
            else
            {
                setTargetingPolicy( (String) value );
            }
        }
        else
        {
            // Any value property not listed here is left to the base element's write.
            super.write( property, value );
        }
    }
    
}

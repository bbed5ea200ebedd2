/*
 * Builds a model element over a stored WebLogic JMS module descriptor and exposes its thirteen
 * properties, eleven element lists and two text-backed values, each loaded lazily from the
 * resource. Each getter takes the root() lock and, when its field is still null, asks for a forced
 * refresh, which is expected to reach refreshProperty and create the list or Value from the
 * resource binding. The setters normalise and decode the text, compare it with what is stored, and
 * write to the binding only on a difference. They then reread, so the cached Value and the
 * listeners follow the resource. The read and write methods route generic property access to these
 * getters and setters, and the cached fields are touched only while the root() lock is held.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.WebLogicServerVersionEx;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicJmsModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.jms.IConnectionFactory;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDestinationKey;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDestinationTemplate;
import oracle.eclipse.tools.weblogic.descriptors.jms.IForeignServer;
import oracle.eclipse.tools.weblogic.descriptors.jms.IQueueBase;
import oracle.eclipse.tools.weblogic.descriptors.jms.IQuota;
import oracle.eclipse.tools.weblogic.descriptors.jms.ISAFErrorHandling;
import oracle.eclipse.tools.weblogic.descriptors.jms.ISAFImportedDestinations;
import oracle.eclipse.tools.weblogic.descriptors.jms.ISAFRemoteContext;
import oracle.eclipse.tools.weblogic.descriptors.jms.ISystemModuleResource;
import oracle.eclipse.tools.weblogic.descriptors.jms.ITopicBase;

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
 * Raw Value and ModelElementList constructions below rely on these suppressions.
 */
@SuppressWarnings( { "unchecked", "rawtypes", "unused", "unchecked" } )

public final class WebLogicJmsModuleDescriptor extends ModelElement implements IWebLogicJmsModuleDescriptor
{

    // Each of these caches stays null until first requested or forcibly refreshed, so null means
    // not loaded yet, not empty; go through the getters rather than the fields. Once built, a list
    // field is never reassigned in this class: later reloads update the same list in place.
    private ModelElementList<IConnectionFactory> connectionFactories;
    // Unlike the lists, this Value is replaced with a new instance whenever a reload finds
    // different text, so a caller holding an earlier Value keeps the old text.
    private Value<String> description;
    private ModelElementList<IDestinationKey> destinationKeys;
    private ModelElementList<IForeignServer> foreignServers;
    private ModelElementList<IQueueBase> queues;
    private ModelElementList<IQuota> quotas;
    private ModelElementList<ISystemModuleResource> resources;
    private ModelElementList<ISAFErrorHandling> safErrorHandlers;
    private ModelElementList<ISAFImportedDestinations> safImportedDestinations;
    private ModelElementList<ISAFRemoteContext> safRemoteContexts;
    // The typed setter turns a WebLogicServerVersionEx into text with the property's serialization
    // service before that text reaches this Value.
    private Value<WebLogicServerVersionEx> serverVersion;
    private ModelElementList<IDestinationTemplate> templates;
    private ModelElementList<ITopicBase> topics;

    // Constructor for an element nested under a parent particle through the given property;
    // nothing is loaded here, so every property starts unbuilt until its getter or a forced
    // refresh runs.
    public WebLogicJmsModuleDescriptor( IModelParticle parent, ModelProperty parentProperty, Resource resource )
    {
        super( IWebLogicJmsModuleDescriptor.TYPE, parent, parentProperty, resource );
    }

    // Root element of a tree: no parent and no parent property.
    public WebLogicJmsModuleDescriptor( Resource resource )
    {
        super( IWebLogicJmsModuleDescriptor.TYPE, null, null, resource );
    }

    // Returns the cached connection factory list, building it from the resource on the first call.
    // Because later refreshes update this list in place, a caller may keep the returned instance
    // across reloads.
    public ModelElementList<IConnectionFactory> getConnectionFactories()
    {
        ModelElementList<IConnectionFactory> connectionFactories;
        // The field is read inside the lock and the local copy returned after it, so a concurrent
        // refresh cannot hand back a half-built list.
        synchronized( root() )
        {
            if( this.connectionFactories == null )
            {
                // The first call builds the list from the resource; later calls return the cached
                // instance.
                refresh( PROP_CONNECTION_FACTORIES, true );
            }
            connectionFactories = this.connectionFactories;
        }
        return connectionFactories;
    }

    // Returns the description Value, creating it on the first call. A later reload that finds new
    // text replaces the field, so repeated calls can return different instances.
    public Value<String> getDescription()
    {
        Value description;
        synchronized( root() )
        {
            // A forced refresh creates the value on first use; afterwards the cached Value is
            // returned until a refresh replaces it.
            if( this.description == null )
            {
                refresh( PROP_DESCRIPTION, true );
            }
            description = this.description;
        }
        return description;
    }

    // Stores new description text. All steps run under the root() lock, so the comparison, the
    // write and the reread see one consistent state. Example: with stored text "a",
    // setDescription("b") writes "b", and the non-forced refresh replaces the Value and notifies
    // listeners; setDescription("a") writes nothing and notifies no one.
    public void setDescription( String value )
    {
        synchronized( root() )
        {
            // An empty string is treated as clearing the value, the same as null.
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            // Keywords are decoded before comparing, so the comparison and the write both see the
            // decoded form.
            value = PROP_DESCRIPTION.decodeKeywords( value );
            // Forced refresh guarantees this.description is non-null before getText is called on
            // it.
            refresh( PROP_DESCRIPTION, true );
            // Write only when the text differs, so setting the current value touches neither the
            // resource nor the listeners. Example: setDescription("") on a description with no
            // text becomes null, matches, and writes nothing.
            if( !equal( this.description.getText( false ), value ) )
            {
                // The write goes to the resource binding only; this.description still holds the
                // old Value until the refresh below rebuilds it from what the binding now reads.
                resource().binding( PROP_DESCRIPTION ).write( value );
                // Non-forced reread after the write rebuilds the value from the resource and
                // notifies listeners if it changed.
                refresh( PROP_DESCRIPTION, false );
            }
        }
    }

    // Same lazy, lock-then-copy pattern as getConnectionFactories, here for the destination key
    // list.
    public ModelElementList<IDestinationKey> getDestinationKeys()
    {
        ModelElementList<IDestinationKey> destinationKeys;
        synchronized( root() )
        {
            if( this.destinationKeys == null )
            {
                refresh( PROP_DESTINATION_KEYS, true );
            }
            destinationKeys = this.destinationKeys;
        }
        return destinationKeys;
    }

    // Same lazy pattern for the foreign server list; the first call builds it through a forced
    // refresh.
    public ModelElementList<IForeignServer> getForeignServers()
    {
        ModelElementList<IForeignServer> foreignServers;
        synchronized( root() )
        {
            if( this.foreignServers == null )
            {
                refresh( PROP_FOREIGN_SERVERS, true );
            }
            foreignServers = this.foreignServers;
        }
        return foreignServers;
    }

    // Same lazy pattern for the queue list, whose elements are typed as IQueueBase.
    public ModelElementList<IQueueBase> getQueues()
    {
        ModelElementList<IQueueBase> queues;
        synchronized( root() )
        {
            if( this.queues == null )
            {
                refresh( PROP_QUEUES, true );
            }
            queues = this.queues;
        }
        return queues;
    }

    // Same lazy pattern for the quota list.
    public ModelElementList<IQuota> getQuotas()
    {
        ModelElementList<IQuota> quotas;
        synchronized( root() )
        {
            if( this.quotas == null )
            {
                refresh( PROP_QUOTAS, true );
            }
            quotas = this.quotas;
        }
        return quotas;
    }

    // Same lazy pattern for the system module resource list; the field resources is separate from
    // resource(), which returns the backing Resource used for bindings.
    public ModelElementList<ISystemModuleResource> getResources()
    {
        ModelElementList<ISystemModuleResource> resources;
        synchronized( root() )
        {
            if( this.resources == null )
            {
                refresh( PROP_RESOURCES, true );
            }
            resources = this.resources;
        }
        return resources;
    }

    // Same lazy pattern for the SAF error handling list.
    public ModelElementList<ISAFErrorHandling> getSAFErrorHandlers()
    {
        ModelElementList<ISAFErrorHandling> safErrorHandlers;
        synchronized( root() )
        {
            if( this.safErrorHandlers == null )
            {
                refresh( PROP_SAF_ERROR_HANDLERS, true );
            }
            safErrorHandlers = this.safErrorHandlers;
        }
        return safErrorHandlers;
    }

    // Same lazy pattern for the SAF imported destinations list; read() reaches this list through
    // this getter.
    public ModelElementList<ISAFImportedDestinations> getSafImportedDestinations()
    {
        ModelElementList<ISAFImportedDestinations> safImportedDestinations;
        synchronized( root() )
        {
            if( this.safImportedDestinations == null )
            {
                refresh( PROP_SAF_IMPORTED_DESTINATIONS, true );
            }
            safImportedDestinations = this.safImportedDestinations;
        }
        return safImportedDestinations;
    }

    // Same lazy pattern for the SAF remote context list.
    public ModelElementList<ISAFRemoteContext> getSAFRemoteContexts()
    {
        ModelElementList<ISAFRemoteContext> safRemoteContexts;
        synchronized( root() )
        {
            if( this.safRemoteContexts == null )
            {
                refresh( PROP_SAF_REMOTE_CONTEXTS, true );
            }
            safRemoteContexts = this.safRemoteContexts;
        }
        return safRemoteContexts;
    }

    // Returns the server version Value, built on the first call and replaced on reloads that find
    // different text, as with getDescription.
    public Value<WebLogicServerVersionEx> getServerVersion()
    {
        Value serverVersion;
        synchronized( root() )
        {
            if( this.serverVersion == null )
            {
                refresh( PROP_SERVER_VERSION, true );
            }
            serverVersion = this.serverVersion;
        }
        return serverVersion;
    }

    // Stores server version text. An empty string becomes null and keywords are decoded exactly as
    // in setDescription; the binding is then written only when the text differs from what is
    // stored.
    public void setServerVersion( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            value = PROP_SERVER_VERSION.decodeKeywords( value );
            // Forced so this.serverVersion exists before getText is called; the rest follows
            // setDescription.
            refresh( PROP_SERVER_VERSION, true );
            // Compares the current Value's text with the decoded argument, so a repeated set with
            // the same text causes no write and no notification.
            if( !equal( this.serverVersion.getText( false ), value ) )
            {
                resource().binding( PROP_SERVER_VERSION ).write( value );
                // Rereads so this.serverVersion reflects what the binding now holds, and so
                // listeners hear of the change.
                refresh( PROP_SERVER_VERSION, false );
            }
        }
    }

    // Typed overload that funnels into the String setter, so the normalisation, comparison and
    // writing live in one place for both forms.
    public void setServerVersion( WebLogicServerVersionEx value )
    {
        // The typed value is turned into its text form by the property's serialization service;
        // null stays null and clears the value.
        this.setServerVersion( value != null ? this.service( PROP_SERVER_VERSION, ValueSerializationService.class )
            .encode( value ) : null );
    }

    // Same lazy pattern for the destination template list.
    public ModelElementList<IDestinationTemplate> getTemplates()
    {
        ModelElementList<IDestinationTemplate> templates;
        synchronized( root() )
        {
            if( this.templates == null )
            {
                refresh( PROP_TEMPLATES, true );
            }
            templates = this.templates;
        }
        return templates;
    }

    // Same lazy pattern for the topic list, the last property in the dispatch order used by
    // refreshProperty and read.
    public ModelElementList<ITopicBase> getTopics()
    {
        ModelElementList<ITopicBase> topics;
        synchronized( root() )
        {
            if( this.topics == null )
            {
                refresh( PROP_TOPICS, true );
            }
            topics = this.topics;
        }
        return topics;
    }

    // Builds or reloads the cached state for one property. An unbuilt list is created only when
    // forced, and a built one is refreshed in place. For the two values, the text is reread and
    // wrapped in a new Value, and the old instance is kept when the two are equal. A property that
    // matches no branch is ignored, with no call to the base class.
    protected void refreshProperty( ModelProperty property, boolean force )
    {
        synchronized( root() )
        {
            // Refine before the identity checks below; they compare with ==, so an unrefined
            // property would match no branch and the call would silently do nothing.
            property = property.refine( this );
            if( property == PROP_CONNECTION_FACTORIES )
            {
                // A list that was never requested stays unbuilt unless forced; with force false
                // there is nothing to refresh and no listener to tell.
                if( this.connectionFactories == null )
                {
                    if( force )
                    {
                        // Building a list is not a change: the enabled state is set up but no
                        // listener is notified.
                        this.connectionFactories = new ModelElementList( this, PROP_CONNECTION_FACTORIES );
                        ListBindingImpl binding = resource().binding( PROP_CONNECTION_FACTORIES );
                        this.connectionFactories.init( binding );
                        refreshPropertyEnabledStatus( PROP_CONNECTION_FACTORIES );
                    }
                }
                else
                {
                    // The enabled state is recomputed before the list refresh, and its changed
                    // flag is kept so that a flip can still be reported when the contents are
                    // unchanged.
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_CONNECTION_FACTORIES );
                    // Example: contents unchanged but enabled state flipped gives notified false
                    // and changed true, so one notice fires below; when the list refresh itself
                    // reports a change, no extra notice is added.
                    boolean notified = this.connectionFactories.refresh();
                    // The list's own refresh may already have notified; fire here only for an
                    // enabled-state change the list did not report, to avoid a double notice.
                    if( !notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_CONNECTION_FACTORIES );
                    }
                }
            }
            else if( property == PROP_DESCRIPTION )
            {
                // A value never read is left unbuilt unless forced.
                if( this.description != null || force )
                {
                    // Keeping the previous Value lets the reload decide below between reusing it
                    // and announcing a change.
                    Value<String> oldValue = this.description;
                    // The stored text is reread from the resource each time, and keywords are
                    // encoded before it is wrapped in a new Value.
                    String val = resource().binding( PROP_DESCRIPTION ).read();
                    this.description = new Value( this, PROP_DESCRIPTION, PROP_DESCRIPTION.encodeKeywords( val ) );
                    this.description.init();
                    // The enabled state is recomputed on every reload, including the first, but
                    // its result only matters when an older Value exists.
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_DESCRIPTION );
                    // A first load (oldValue null) never notifies listeners; only a reload of an
                    // already built value can.
                    if( oldValue != null )
                    {
                        // Keep the old instance when the reread value is equal, so the identity
                        // test below sees no change and listeners are not told of one.
                        if( this.description.equals( oldValue ) )
                        {
                            this.description = oldValue;
                        }
                        // Notify when the text actually changed or only the enabled state flipped,
                        // but never twice for one refresh.
                        if( this.description != oldValue || propertyEnabledStatusChanged )
                        {
                            // Example: old text "x" reread as "x" with the enabled state unchanged
                            // keeps the old instance and sends no notice; reread as "y", the new
                            // instance stays and exactly one notice is sent.
                            notifyPropertyChangeListeners( PROP_DESCRIPTION );
                        }
                    }
                }
            }
            else if( property == PROP_DESTINATION_KEYS )
            {
                // Same build-or-refresh scheme as the connection factories branch, for destination
                // keys.
                if( this.destinationKeys == null )
                {
                    if( force )
                    {
                        this.destinationKeys = new ModelElementList( this, PROP_DESTINATION_KEYS );
                        ListBindingImpl binding = resource().binding( PROP_DESTINATION_KEYS );
                        this.destinationKeys.init( binding );
                        refreshPropertyEnabledStatus( PROP_DESTINATION_KEYS );
                    }
                }
                else
                {
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_DESTINATION_KEYS );
                    boolean notified = this.destinationKeys.refresh();
                    if( !notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_DESTINATION_KEYS );
                    }
                }
            }
            else if( property == PROP_FOREIGN_SERVERS )
            {
                // Same build-or-refresh scheme for foreign servers.
                if( this.foreignServers == null )
                {
                    if( force )
                    {
                        this.foreignServers = new ModelElementList( this, PROP_FOREIGN_SERVERS );
                        ListBindingImpl binding = resource().binding( PROP_FOREIGN_SERVERS );
                        this.foreignServers.init( binding );
                        refreshPropertyEnabledStatus( PROP_FOREIGN_SERVERS );
                    }
                }
                else
                {
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_FOREIGN_SERVERS );
                    boolean notified = this.foreignServers.refresh();
                    if( !notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_FOREIGN_SERVERS );
                    }
                }
            }
            else if( property == PROP_QUEUES )
            {
                // Same build-or-refresh scheme for queues.
                if( this.queues == null )
                {
                    if( force )
                    {
                        this.queues = new ModelElementList( this, PROP_QUEUES );
                        ListBindingImpl binding = resource().binding( PROP_QUEUES );
                        this.queues.init( binding );
                        refreshPropertyEnabledStatus( PROP_QUEUES );
                    }
                }
                else
                {
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_QUEUES );
                    boolean notified = this.queues.refresh();
                    if( !notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_QUEUES );
                    }
                }
            }
            else if( property == PROP_QUOTAS )
            {
                // Same build-or-refresh scheme for quotas.
                if( this.quotas == null )
                {
                    if( force )
                    {
                        this.quotas = new ModelElementList( this, PROP_QUOTAS );
                        ListBindingImpl binding = resource().binding( PROP_QUOTAS );
                        this.quotas.init( binding );
                        refreshPropertyEnabledStatus( PROP_QUOTAS );
                    }
                }
                else
                {
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_QUOTAS );
                    boolean notified = this.quotas.refresh();
                    if( !notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_QUOTAS );
                    }
                }
            }
            else if( property == PROP_RESOURCES )
            {
                // Same build-or-refresh scheme for system module resources.
                if( this.resources == null )
                {
                    if( force )
                    {
                        this.resources = new ModelElementList( this, PROP_RESOURCES );
                        ListBindingImpl binding = resource().binding( PROP_RESOURCES );
                        this.resources.init( binding );
                        refreshPropertyEnabledStatus( PROP_RESOURCES );
                    }
                }
                else
                {
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_RESOURCES );
                    boolean notified = this.resources.refresh();
                    if( !notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_RESOURCES );
                    }
                }
            }
            else if( property == PROP_SAF_ERROR_HANDLERS )
            {
                // Same build-or-refresh scheme for SAF error handlers.
                if( this.safErrorHandlers == null )
                {
                    if( force )
                    {
                        this.safErrorHandlers = new ModelElementList( this, PROP_SAF_ERROR_HANDLERS );
                        ListBindingImpl binding = resource().binding( PROP_SAF_ERROR_HANDLERS );
                        this.safErrorHandlers.init( binding );
                        refreshPropertyEnabledStatus( PROP_SAF_ERROR_HANDLERS );
                    }
                }
                else
                {
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SAF_ERROR_HANDLERS );
                    boolean notified = this.safErrorHandlers.refresh();
                    if( !notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_SAF_ERROR_HANDLERS );
                    }
                }
            }
            else if( property == PROP_SAF_IMPORTED_DESTINATIONS )
            {
                // Same build-or-refresh scheme for SAF imported destinations.
                if( this.safImportedDestinations == null )
                {
                    if( force )
                    {
                        this.safImportedDestinations = new ModelElementList( this, PROP_SAF_IMPORTED_DESTINATIONS );
                        ListBindingImpl binding = resource().binding( PROP_SAF_IMPORTED_DESTINATIONS );
                        this.safImportedDestinations.init( binding );
                        refreshPropertyEnabledStatus( PROP_SAF_IMPORTED_DESTINATIONS );
                    }
                }
                else
                {
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SAF_IMPORTED_DESTINATIONS );
                    boolean notified = this.safImportedDestinations.refresh();
                    if( !notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_SAF_IMPORTED_DESTINATIONS );
                    }
                }
            }
            else if( property == PROP_SAF_REMOTE_CONTEXTS )
            {
                // Same build-or-refresh scheme for SAF remote contexts.
                if( this.safRemoteContexts == null )
                {
                    if( force )
                    {
                        this.safRemoteContexts = new ModelElementList( this, PROP_SAF_REMOTE_CONTEXTS );
                        ListBindingImpl binding = resource().binding( PROP_SAF_REMOTE_CONTEXTS );
                        this.safRemoteContexts.init( binding );
                        refreshPropertyEnabledStatus( PROP_SAF_REMOTE_CONTEXTS );
                    }
                }
                else
                {
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SAF_REMOTE_CONTEXTS );
                    boolean notified = this.safRemoteContexts.refresh();
                    if( !notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_SAF_REMOTE_CONTEXTS );
                    }
                }
            }
            else if( property == PROP_SERVER_VERSION )
            {
                // Same lazy rule as description: skip unless the value was built before or force
                // is set.
                if( this.serverVersion != null || force )
                {
                    // Mirrors the description branch; only the property constant and the field
                    // differ.
                    Value<WebLogicServerVersionEx> oldValue = this.serverVersion;
                    String val = resource().binding( PROP_SERVER_VERSION ).read();
                    // Only the keyword-encoded text read from the binding is handed to the new
                    // Value here.
                    this.serverVersion = new Value( this, PROP_SERVER_VERSION, PROP_SERVER_VERSION.encodeKeywords( val ) );
                    this.serverVersion.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SERVER_VERSION );
                    // Same rules as description: the first load is silent, and an equal reread
                    // keeps the old instance so no change is reported.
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
            else if( property == PROP_TEMPLATES )
            {
                // Same build-or-refresh scheme for destination templates.
                if( this.templates == null )
                {
                    if( force )
                    {
                        this.templates = new ModelElementList( this, PROP_TEMPLATES );
                        ListBindingImpl binding = resource().binding( PROP_TEMPLATES );
                        this.templates.init( binding );
                        refreshPropertyEnabledStatus( PROP_TEMPLATES );
                    }
                }
                else
                {
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_TEMPLATES );
                    boolean notified = this.templates.refresh();
                    if( !notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_TEMPLATES );
                    }
                }
            }
            else if( property == PROP_TOPICS )
            {
                // Same build-or-refresh scheme for topics, the final branch; an unmatched property
                // falls past it and nothing happens.
                if( this.topics == null )
                {
                    if( force )
                    {
                        this.topics = new ModelElementList( this, PROP_TOPICS );
                        ListBindingImpl binding = resource().binding( PROP_TOPICS );
                        this.topics.init( binding );
                        refreshPropertyEnabledStatus( PROP_TOPICS );
                    }
                }
                else
                {
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_TOPICS );
                    boolean notified = this.topics.refresh();
                    if( !notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_TOPICS );
                    }
                }
            }
        }
    }

    // Generic property read for this element. Refining first is required because each test below
    // is an identity comparison against the declared PROP_ constants. The refine runs outside the
    // lock, and each getter then takes the lock itself.
    public Object read( ModelProperty property )
    {
        property = property.refine( this );
        // Each known property goes through its getter so a read also builds the cached value or
        // list on first use.
        if( property == PROP_CONNECTION_FACTORIES )
        {
            return getConnectionFactories();
        }
        else if( property == PROP_DESCRIPTION )
        {
            return getDescription();
        }
        else if( property == PROP_DESTINATION_KEYS )
        {
            return getDestinationKeys();
        }
        else if( property == PROP_FOREIGN_SERVERS )
        {
            return getForeignServers();
        }
        else if( property == PROP_QUEUES )
        {
            return getQueues();
        }
        else if( property == PROP_QUOTAS )
        {
            return getQuotas();
        }
        else if( property == PROP_RESOURCES )
        {
            return getResources();
        }
        else if( property == PROP_SAF_ERROR_HANDLERS )
        {
            return getSAFErrorHandlers();
        }
        else if( property == PROP_SAF_IMPORTED_DESTINATIONS )
        {
            return getSafImportedDestinations();
        }
        else if( property == PROP_SAF_REMOTE_CONTEXTS )
        {
            return getSAFRemoteContexts();
        }
        else if( property == PROP_SERVER_VERSION )
        {
            return getServerVersion();
        }
        else if( property == PROP_TEMPLATES )
        {
            return getTemplates();
        }
        else if( property == PROP_TOPICS )
        {
            return getTopics();
        }
        // Properties this element does not declare are handled by the base class.
        return super.read( property );
    }

    // Generic write for value properties. Only description and server version are handled here;
    // every other property goes to the base class.
    public void write( ValueProperty property, Object value )
    {
        // The refined property is cast back to ValueProperty so it can be compared with the value
        // constants and passed to the base write.
        property = (ValueProperty) property.refine( this );
        // Only the two value properties are writable here; list properties are not ValueProperty
        // and never reach this method.
        if( property == PROP_DESCRIPTION )
        {
            setDescription( (String) value );
            // Return so the base write is not also applied to a handled property.
            return;
        }
        else if( property == PROP_SERVER_VERSION )
        {
            // Any value that is not a String, null included, goes to the typed overload, which
            // passes null through unchanged.
            if( !( value instanceof String ) )
            {
                // A non-null object that is neither a String nor a WebLogicServerVersionEx fails
                // this cast with a ClassCastException.
                setServerVersion( (WebLogicServerVersionEx) value );
            }
            else
            {
                // A String is taken as raw text and gets the same empty-string and keyword
                // handling as any other text write.
                setServerVersion( (String) value );
            }
            return;
        }
        // Properties other than the two above, including ones this element does not declare, are
        // passed on unchanged.
        super.write( property, value );
    }
}

/*
 * Backs one application descriptor model element with lazily built property objects, all read from
 * and written to the bound Resource: a Value for each simple setting, a ModelElementList for each
 * repeated child and a ModelElementHandle for each single child. A getter builds its object on
 * first use by forcing a refresh, and only refreshProperty assigns these objects; later refreshes
 * rebuild or refresh only objects that already exist, and notify listeners when content or enabled
 * status changes. Setters normalize and decode the text, compare it with the current value, write
 * through the resource binding and refresh again. The generic read and write entry points dispatch
 * to these getters and setters, and most paths lock on root(), so one model tree shares a single
 * monitor.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.WebLogicServerVersionEx;
import oracle.eclipse.tools.weblogic.descriptors.IApplicationAdminModeTrigger;
import oracle.eclipse.tools.weblogic.descriptors.IApplicationLifecycleListenerDefinition;
import oracle.eclipse.tools.weblogic.descriptors.IApplicationParam;
import oracle.eclipse.tools.weblogic.descriptors.IApplicationShutdownListenerDefinition;
import oracle.eclipse.tools.weblogic.descriptors.IApplicationStartupListenerDefinition;
import oracle.eclipse.tools.weblogic.descriptors.IClassLoaderStructure;
import oracle.eclipse.tools.weblogic.descriptors.IDatabaseConnectionPool;
import oracle.eclipse.tools.weblogic.descriptors.IEntityCache;
import oracle.eclipse.tools.weblogic.descriptors.IFastSwapSettings;
import oracle.eclipse.tools.weblogic.descriptors.ILibraryContextRootOverride;
import oracle.eclipse.tools.weblogic.descriptors.ILibraryRef;
import oracle.eclipse.tools.weblogic.descriptors.IModuleDefinition;
import oracle.eclipse.tools.weblogic.descriptors.IPackageReference;
import oracle.eclipse.tools.weblogic.descriptors.ISchedulingGuideline;
import oracle.eclipse.tools.weblogic.descriptors.ISecurityRoleAssignment;
import oracle.eclipse.tools.weblogic.descriptors.ISessionDescriptorSection;
import oracle.eclipse.tools.weblogic.descriptors.ISingletonService;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicAppDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.IWorkManagerDefinition;
import oracle.eclipse.tools.weblogic.descriptors.IXmlProcessingConfiguration;
import oracle.eclipse.tools.weblogic.descriptors.app.IResourcePattern;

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
 * Implementation of {@link IWebLogicAppDescriptor}
 */
@SuppressWarnings("restriction")
public final class WebLogicAppDescriptor extends ModelElement implements IWebLogicAppDescriptor {
	/**
	 * Cached property objects, one per property. Each stays null until its getter,
	 * isPropertyEnabled or a forced refresh creates it, and refreshProperty is the only code that
	 * assigns them, so a null field always means the property has not been loaded yet.
	 */
	private ModelElementHandle<IApplicationAdminModeTrigger> adminModeTrigger;
	private ModelElementList<IPackageReference> applicationPackages;
	private ModelElementList<IApplicationParam> applicationParams;
	private ModelElementList<IResourcePattern> applicationResources;
	private ModelElementHandle<IClassLoaderStructure> classLoaderStructure;
	/**
	 * Value fields are replaced by a new instance on a refresh unless the reread content equals
	 * the old one, so a change of identity in one of these fields marks a change of content.
	 */
	private Value<String> coherenceClusterRef;
	private ModelElementList<ISchedulingGuideline> commonSchedulingGuidelines;
	private ModelElementList<IDatabaseConnectionPool> databaseConnectionPools;
	private Value<String> description;
	private ModelElementList<IEntityCache> entityCaches;
	/**
	 * Handle fields are refreshed in place once created. Only the admin mode trigger and class
	 * loader structure getters hand out the handle itself; the fast swap, session and XML
	 * processing getters return the contained element instead.
	 */
	private ModelElementHandle<IFastSwapSettings> fastSwapSettings;
	private ModelElementList<ILibraryContextRootOverride> libraryContextRootOverrides;
	private ModelElementList<ILibraryRef> libraryRefs;
	private ModelElementList<IApplicationLifecycleListenerDefinition> lifecycleListeners;
	private ModelElementList<IModuleDefinition> modules;
	private Value<String> securityRealmName;
	private ModelElementList<ISecurityRoleAssignment> securityRoleAssignments;
	private Value<WebLogicServerVersionEx> serverVersion;
	private ModelElementHandle<ISessionDescriptorSection> sessionConfiguration;
	private ModelElementList<IApplicationShutdownListenerDefinition> shutdownListeners;
	private ModelElementList<ISingletonService> singletonServices;
	private Value<Boolean> springExtensionEnabled;
	private Value<Boolean> startMdbsWithApplication;
	private ModelElementList<IApplicationStartupListenerDefinition> startupListeners;
	private ModelElementList<IWorkManagerDefinition> workManagerDefinitions;
	private ModelElementHandle<IXmlProcessingConfiguration> xmlProcessingConfiguration;

	/**
	 * Creates an empty {@link IWebLogicAppDescriptor}
	 * @param parent not null
	 * @param parentProperty not null
	 * @param resource not null
	 */
	public WebLogicAppDescriptor(IModelParticle parent, ModelProperty parentProperty, Resource resource) {
		// Passes TYPE with the given parent, parent property and resource to ModelElement. Nothing
		// is read from the resource here, because every property is built lazily on first access.
		super(TYPE, parent, parentProperty, resource);
	}

	/**
	 * Creates an empty {@link IWebLogicAppDescriptor}
	 * @param resource not null
	 */
	public WebLogicAppDescriptor(Resource resource) {
		// Same as the other constructor but with no parent or parent property, for a descriptor
		// that heads its own tree; properties again load lazily.
		super(TYPE, null, null, resource);
	}

	public ModelElementHandle<IApplicationAdminModeTrigger> getAdminModeTrigger() {
		// Locking on root() rather than this makes every element of one tree share a single
		// monitor, so this check-then-load runs under the same monitor as the setters,
		// refreshProperty and the library reference helpers in this class.
		synchronized(root()) {
			// Null means never loaded. The forced refresh is what builds the handle, and the
			// return below relies on it, because only refreshProperty ever assigns this field.
			if (this.adminModeTrigger == null) {
				refresh(PROP_ADMIN_MODE_TRIGGER, true);
			}
			// Returns the handle, not its element, so callers can see the child's presence and
			// enabled state. Later calls return the same cached handle, because refreshProperty
			// refreshes it in place instead of replacing it.
			return this.adminModeTrigger;
		}
	}

	/**
	 * Same lazy pattern as getAdminModeTrigger. The forced refresh creates the list and binds it
	 * to the resource's list binding for this property; after that the same list instance is
	 * returned on every call.
	 */
	public ModelElementList<IPackageReference> getApplicationPackages() {
		synchronized(root()) {
			if (this.applicationPackages == null) {
				refresh(PROP_APPLICATION_PACKAGES, true);
			}
			return this.applicationPackages;
		}
	}

	/**
	 * Same lazy list pattern; the list of parameters is created and bound once, then refreshed in
	 * place.
	 */
	public ModelElementList<IApplicationParam> getApplicationParams() {
		synchronized(root()) {
			if (this.applicationParams == null) {
				refresh(PROP_APPLICATION_PARAMS, true);
			}
			return this.applicationParams;
		}
	}

	/**
	 * Same lazy list pattern, typed by the resource pattern interface from the app subpackage.
	 */
	public ModelElementList<IResourcePattern> getApplicationResources() {
		synchronized(root()) {
			if (this.applicationResources == null) {
				refresh(PROP_APPLICATION_RESOURCES, true);
			}
			return this.applicationResources;
		}
	}

	/**
	 * Returns the handle itself, as getAdminModeTrigger does, rather than the element inside it.
	 */
	public ModelElementHandle<IClassLoaderStructure> getClassLoaderStructure() {
		synchronized(root()) {
			if (this.classLoaderStructure == null) {
				refresh(PROP_CLASS_LOADER_STRUCTURE, true);
			}
			return this.classLoaderStructure;
		}
	}

	/**
	 * Returns the current Value. Unlike a list, this instance may be swapped for a new one by any
	 * refresh that finds different text, so a reference held by a caller can go stale after the
	 * resource changes.
	 */
	public Value<String> getCoherenceClusterRef() {
		synchronized(root()) {
			if (this.coherenceClusterRef == null) {
				refresh(PROP_COHERENCE_CLUSTER_REF, true);
			}
			return this.coherenceClusterRef;
		}
	}

	/**
	 * Writes the new text only if it differs from what the model currently holds. Example:
	 * setCoherenceClusterRef("") first becomes null, so an empty string and an absent value are
	 * handled alike; with stored text "a" and new text "b", "b" is written and the follow-up
	 * refresh swaps in a new Value and notifies listeners.
	 */
	public void setCoherenceClusterRef(final String value) {
		synchronized(root()) {
			String localValue = value;
			if(localValue != null && localValue.equals(""))
				localValue = null;
			// Decoding runs after the empty check, so the text compared and written is the decoded
			// form; refreshProperty applies encodeKeywords to what it reads back, the opposite
			// direction.
			localValue = PROP_COHERENCE_CLUSTER_REF.decodeKeywords(localValue);
			// The forced refresh makes sure the field is non-null before getText is called and
			// that it reflects the resource as it is now, not an older cached Value, so the
			// comparison below is against current content.
			this.refresh(PROP_COHERENCE_CLUSTER_REF, true);
			// When the texts match, nothing is written, no second refresh runs and no listener
			// event is raised.
			if (! equal(this.coherenceClusterRef.getText(false), localValue)) {
				// The write goes through the resource binding for this property; the cached Value
				// is not edited directly.
				this.resource().binding(PROP_COHERENCE_CLUSTER_REF).write( localValue );
				// A non-forced refresh is enough because the field now exists; it rereads the
				// written text, and since the new Value differs from the old one, refreshProperty
				// notifies listeners.
				this.refresh(PROP_COHERENCE_CLUSTER_REF, false);
			}
			return;
		}
	}

	/**
	 * Same lazy list pattern as getApplicationPackages.
	 */
	public ModelElementList<ISchedulingGuideline> getCommonSchedulingGuidelines() {
		synchronized(root()) {
			if (this.commonSchedulingGuidelines == null) {
				refresh(PROP_COMMON_SCHEDULING_GUIDELINES, true);
			}
			return this.commonSchedulingGuidelines;
		}
	}

	/**
	 * Same lazy list pattern as getApplicationPackages.
	 */
	public ModelElementList<IDatabaseConnectionPool> getDatabaseConnectionPools() {
		synchronized(root()) {
			if (this.databaseConnectionPools == null) {
				refresh(PROP_DATABASE_CONNECTION_POOLS, true);
			}
			return this.databaseConnectionPools;
		}
	}

	/**
	 * Same lazy Value pattern as getCoherenceClusterRef; the instance may be replaced by later
	 * refreshes.
	 */
	public Value<String> getDescription() {
		synchronized(root()) {
			if (this.description == null) {
				refresh(PROP_DESCRIPTION, true);
			}
			return this.description;
		}
	}

	/**
	 * Same normalize, decode, compare, write and refresh sequence as setCoherenceClusterRef,
	 * applied to the description text.
	 */
	public void setDescription(final String value) {
		synchronized(root()) {
			String localValue = value;
			if(localValue != null && localValue.equals(""))
				localValue = null;
			localValue = PROP_DESCRIPTION.decodeKeywords(localValue);
			this.refresh(PROP_DESCRIPTION, true);
			if (! equal(this.description.getText(false), localValue)) {
				this.resource().binding(PROP_DESCRIPTION).write( localValue );
				this.refresh(PROP_DESCRIPTION, false);
			}
			return;
		}
	}

	/**
	 * Same lazy list pattern as getApplicationPackages.
	 */
	public ModelElementList<IEntityCache> getEntityCaches() {
		synchronized(root()) {
			if (this.entityCaches == null) {
				refresh(PROP_ENTITY_CACHES, true);
			}
			return this.entityCaches;
		}
	}

	/**
	 * Returns the contained element rather than the handle. The forced refresh guarantees the
	 * handle exists first, so element() is never called on a null field.
	 */
	public IFastSwapSettings getFastSwapSettings() {
		synchronized(root()) {
			if (this.fastSwapSettings == null) {
				refresh(PROP_FAST_SWAP_SETTINGS, true);
			}
			return this.fastSwapSettings.element();
		}
	}

	/**
	 * Same lazy list pattern as getApplicationPackages.
	 */
	public ModelElementList<ILibraryContextRootOverride> getLibraryContextRootOverrides() {
		synchronized(root()) {
			if (this.libraryContextRootOverrides == null) {
				refresh(PROP_LIBRARY_CONTEXT_ROOT_OVERRIDES, true);
			}
			return this.libraryContextRootOverrides;
		}
	}

	/**
	 * The list that getLibraryRef and removeLibraryRef pass to their helper through this
	 * descriptor; it is created and bound like the other lists.
	 */
	public ModelElementList<ILibraryRef> getLibraryRefs() {
		synchronized(root()) {
			if (this.libraryRefs == null) {
				refresh(PROP_LIBRARY_REFS, true);
			}
			return this.libraryRefs;
		}
	}

	/**
	 * Same lazy list pattern as getApplicationPackages.
	 */
	public ModelElementList<IApplicationLifecycleListenerDefinition> getLifecycleListeners() {
		synchronized(root()) {
			if (this.lifecycleListeners == null) {
				refresh(PROP_LIFECYCLE_LISTENERS, true);
			}
			return this.lifecycleListeners;
		}
	}

	/**
	 * Same lazy list pattern as getApplicationPackages.
	 */
	public ModelElementList<IModuleDefinition> getModules() {
		synchronized(root()) {
			if (this.modules == null) {
				refresh(PROP_MODULES, true);
			}
			return this.modules;
		}
	}

	/**
	 * Same lazy Value pattern as getCoherenceClusterRef.
	 */
	public Value<String> getSecurityRealmName() {
		synchronized(root()) {
			if (this.securityRealmName == null) {
				refresh(PROP_SECURITY_REALM_NAME, true);
			}
			return this.securityRealmName;
		}
	}

	/**
	 * Same normalize, decode, compare, write and refresh sequence as setCoherenceClusterRef.
	 */
	public void setSecurityRealmName(final String value) {
		synchronized(root()) {
			String localValue = value;
			if(localValue != null && localValue.equals(""))
				localValue = null;
			localValue = PROP_SECURITY_REALM_NAME.decodeKeywords(localValue);
			this.refresh(PROP_SECURITY_REALM_NAME, true);
			if (! equal(this.securityRealmName.getText(false), localValue)) {
				this.resource().binding(PROP_SECURITY_REALM_NAME).write( localValue );
				this.refresh(PROP_SECURITY_REALM_NAME, false);
			}
			return;
		}
	}

	/**
	 * Same lazy list pattern as getApplicationPackages.
	 */
	public ModelElementList<ISecurityRoleAssignment> getSecurityRoleAssignments() {
		synchronized(root()) {
			if (this.securityRoleAssignments == null) {
				refresh(PROP_SECURITY_ROLE_ASSIGNMENTS, true);
			}
			return this.securityRoleAssignments;
		}
	}

	/**
	 * The Value is typed as WebLogicServerVersionEx, but refreshProperty builds it from the text
	 * that the binding reads.
	 */
	public Value<WebLogicServerVersionEx> getServerVersion() {
		synchronized(root()) {
			if (this.serverVersion == null) {
				refresh(PROP_SERVER_VERSION, true);
			}
			return this.serverVersion;
		}
	}

	/**
	 * Text form of the version setter. The typed overload below turns its argument into text and
	 * calls this one, so this is the single path that compares and writes the version.
	 */
	public void setServerVersion(final String value) {
		synchronized(root()) {
			String localValue = value;
			if(localValue != null && localValue.equals(""))
				localValue = null;
			localValue = PROP_SERVER_VERSION.decodeKeywords(localValue);
			this.refresh(PROP_SERVER_VERSION, true);
			if (! equal(this.serverVersion.getText(false), localValue)) {
				this.resource().binding(PROP_SERVER_VERSION).write( localValue );
				this.refresh(PROP_SERVER_VERSION, false);
			}
			return;
		}
	}

	/**
	 * Encodes a version object to text with the property's ValueSerializationService and delegates
	 * to the String overload. A null skips encoding and is passed on as null, which the String
	 * overload compares and, if different, writes.
	 */
	public void setServerVersion(final WebLogicServerVersionEx value) {
		setServerVersion(value != null ? this.service(PROP_SERVER_VERSION, ValueSerializationService.class).encode(value) : null);
	}

	/**
	 * Like getFastSwapSettings, returns the element inside the handle after forcing the handle
	 * into existence.
	 */
	public ISessionDescriptorSection getSessionConfiguration() {
		synchronized(root()) {
			if (this.sessionConfiguration == null) {
				refresh(PROP_SESSION_CONFIGURATION, true);
			}
			return this.sessionConfiguration.element();
		}
	}

	/**
	 * Same lazy list pattern as getApplicationPackages.
	 */
	public ModelElementList<IApplicationShutdownListenerDefinition> getShutdownListeners() {
		synchronized(root()) {
			if (this.shutdownListeners == null) {
				refresh(PROP_SHUTDOWN_LISTENERS, true);
			}
			return this.shutdownListeners;
		}
	}

	/**
	 * Same lazy list pattern as getApplicationPackages.
	 */
	public ModelElementList<ISingletonService> getSingletonServices() {
		synchronized(root()) {
			if (this.singletonServices == null) {
				refresh(PROP_SINGLETON_SERVICES, true);
			}
			return this.singletonServices;
		}
	}

	/**
	 * Despite the is prefix, this returns the Value wrapper rather than a primitive, so callers
	 * get the wrapper with its text, not a resolved boolean.
	 */
	public Value<Boolean> isSpringExtensionEnabled() {
		synchronized(root()) {
			if (this.springExtensionEnabled == null) {
				refresh(PROP_SPRING_EXTENSION_ENABLED, true);
			}
			return this.springExtensionEnabled;
		}
	}

	/**
	 * Same normalize, decode, compare, write and refresh sequence as setCoherenceClusterRef; the
	 * comparison is on text.
	 */
	public void setSpringExtensionEnabled(final String value) {
		synchronized(root()) {
			String localValue = value;
			if(localValue != null && localValue.equals(""))
				localValue = null;
			localValue = PROP_SPRING_EXTENSION_ENABLED.decodeKeywords(localValue);
			this.refresh(PROP_SPRING_EXTENSION_ENABLED, true);
			if (! equal(this.springExtensionEnabled.getText(false), localValue)) {
				this.resource().binding(PROP_SPRING_EXTENSION_ENABLED).write( localValue );
				this.refresh(PROP_SPRING_EXTENSION_ENABLED, false);
			}
			return;
		}
	}

	/**
	 * Boolean overload: encodes through ValueSerializationService and reuses the String path, so
	 * both overloads share one comparison and one write; null is passed on unencoded.
	 */
	public void setSpringExtensionEnabled(final Boolean value) {
		setSpringExtensionEnabled(value != null ? this.service(PROP_SPRING_EXTENSION_ENABLED, ValueSerializationService.class).encode(value) : null);
	}

	/**
	 * Same lazy list pattern as getApplicationPackages.
	 */
	public ModelElementList<IApplicationStartupListenerDefinition> getStartupListeners() {
		synchronized(root()) {
			if (this.startupListeners == null) {
				refresh(PROP_STARTUP_LISTENERS, true);
			}
			return this.startupListeners;
		}
	}

	/**
	 * Same lazy Value pattern as isSpringExtensionEnabled, also returning the wrapper.
	 */
	public Value<Boolean> getStartMdbsWithApplication() {
		synchronized(root()) {
			if (this.startMdbsWithApplication == null) {
				refresh(PROP_START_MDBS_WITH_APPLICATION, true);
			}
			return this.startMdbsWithApplication;
		}
	}

	/**
	 * Same normalize, decode, compare, write and refresh sequence as setCoherenceClusterRef.
	 */
	public void setStartMdbsWithApplication(final String value) {
		synchronized(root()) {
			String localValue = value;
			if(localValue != null && localValue.equals(""))
				localValue = null;
			localValue = PROP_START_MDBS_WITH_APPLICATION.decodeKeywords(localValue);
			this.refresh(PROP_START_MDBS_WITH_APPLICATION, true);
			if (! equal(this.startMdbsWithApplication.getText(false), localValue)) {
				this.resource().binding(PROP_START_MDBS_WITH_APPLICATION).write( localValue );
				this.refresh(PROP_START_MDBS_WITH_APPLICATION, false);
			}
			return;
		}
	}

	/**
	 * Boolean overload: encodes through ValueSerializationService and reuses the String path; null
	 * is passed on unencoded.
	 */
	public void setStartMdbsWithApplication(final Boolean value) {
		setStartMdbsWithApplication(value != null ? this.service(PROP_START_MDBS_WITH_APPLICATION, ValueSerializationService.class).encode(value) : null);
	}

	/**
	 * Same lazy list pattern as getApplicationPackages.
	 */
	public ModelElementList<IWorkManagerDefinition> getWorkManagerDefinitions() {
		synchronized(root()) {
			if (this.workManagerDefinitions == null) {
				refresh(PROP_WORK_MANAGER_DEFINITIONS, true);
			}
			return this.workManagerDefinitions;
		}
	}

	/**
	 * Like getFastSwapSettings, returns the element inside the handle after forcing the handle
	 * into existence.
	 */
	public IXmlProcessingConfiguration getXmlProcessingConfiguration() {
		synchronized(root()) {
			if (this.xmlProcessingConfiguration == null) {
				refresh(PROP_XML_PROCESSING_CONFIGURATION, true);
			}
			return this.xmlProcessingConfiguration.element();
		}
	}

	/**
	 * Get the {@link ILibraryRef} for a given library name
	 * @param libraryName the library name
	 * @return the {@link ILibraryRef}
	 */
	public ILibraryRef getLibraryRef(final String libraryName) {
		// The lookup by name is done by LibraryRefDescriptorPartMethods with this descriptor as
		// its argument, inside the root() lock so it runs under the same monitor as property
		// loading and refreshes.
		synchronized(root()) {
			return LibraryRefDescriptorPartMethods.getLibraryRef(this, libraryName);
		}
	}


	/**
	 * Delete the {@link ILibraryRef} for a given library name
	 * @param libraryName the library name
	 * @return the result of the removal
	 */
	public boolean removeLibraryRef(final String libraryName) {
		// Removal is delegated the same way, under the same lock; the boolean comes straight from
		// LibraryRefDescriptorPartMethods.removeLibraryRef.
		synchronized(root()) {
			return LibraryRefDescriptorPartMethods.removeLibraryRef(this, libraryName);
		}
	}

	/**
	 * Answers the enabled state itself only for the five single-child properties, whose handles
	 * carry their own enabled flag. Each branch first forces creation of the handle, so enabled()
	 * is never called on a null field; every other property falls through to ModelElement.
	 */
	@Override
	public boolean isPropertyEnabled(ModelProperty property) {
		if (property == PROP_ADMIN_MODE_TRIGGER) {
			if (this.adminModeTrigger == null) {
				this.refresh(PROP_ADMIN_MODE_TRIGGER, true);
			}
			return this.adminModeTrigger.enabled();
		}
		else if (property == PROP_CLASS_LOADER_STRUCTURE) {
			if (this.classLoaderStructure == null) {
				this.refresh(PROP_CLASS_LOADER_STRUCTURE, true);
			}
			return this.classLoaderStructure.enabled();
		}
		else if (property == PROP_FAST_SWAP_SETTINGS) {
			if (this.fastSwapSettings == null) {
				this.refresh(PROP_FAST_SWAP_SETTINGS, true);
			}
			return this.fastSwapSettings.enabled();
		}
		else if (property == PROP_SESSION_CONFIGURATION) {
			if (this.sessionConfiguration == null) {
				this.refresh(PROP_SESSION_CONFIGURATION, true);
			}
			return this.sessionConfiguration.enabled();
		}
		else if (property == PROP_XML_PROCESSING_CONFIGURATION) {
			if (this.xmlProcessingConfiguration == null) {
				this.refresh(PROP_XML_PROCESSING_CONFIGURATION, true);
			}
			return this.xmlProcessingConfiguration.enabled();
		}
		else {
			// List and value properties reach here and are answered by ModelElement.
			return super.isPropertyEnabled(property);
		}
	}

	/**
	 * Creates, rebuilds or refreshes the cached object for one property. With force false a
	 * missing object stays missing, so passive refreshes never load properties nobody has read;
	 * with force true a missing object is built from the resource. Existing objects are refreshed
	 * whatever force says, and a property matching no branch is left alone.
	 */
	protected void refreshProperty(ModelProperty property, boolean force) {
		synchronized(root()) {
			// The branches below match by identity (==), so they test the property as refined
			// against this element, not as it was passed in.
			property = property.refine(this);

			// Handle branch: build and init on a forced first load, otherwise let the existing
			// handle refresh itself. No enabled-status update or listener notification is done at
			// this level for handles.
			if (property == PROP_ADMIN_MODE_TRIGGER) {
				if (this.adminModeTrigger == null) {
					if (force) {
						this.adminModeTrigger = new ModelElementHandle<IApplicationAdminModeTrigger>(this, PROP_ADMIN_MODE_TRIGGER);
						this.adminModeTrigger.init();
					}
				}
				else {
					this.adminModeTrigger.refresh();
				}
			}
			else if (property == PROP_APPLICATION_PACKAGES) {
				// List branch, first load: the list is bound to the resource's ListBindingImpl for
				// this property and its enabled status is recorded, and no listener event is sent
				// for the first load.
				if (this.applicationPackages == null) {
					if (force) {
						this.applicationPackages = new ModelElementList<IPackageReference>(this, PROP_APPLICATION_PACKAGES);
						final ListBindingImpl binding = this.resource().binding(PROP_APPLICATION_PACKAGES);
						this.applicationPackages.init(binding);
						this.refreshPropertyEnabledStatus(PROP_APPLICATION_PACKAGES);
					}
				}
				else {
					// The enabled status is refreshed before the list, so its change flag is known
					// when deciding whether to send an event.
					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_APPLICATION_PACKAGES);
					final boolean notified = this.applicationPackages.refresh();
					// refresh() reports whether the list already notified. A separate event is
					// sent only when it did not but the enabled status changed, so this branch
					// never adds a second event on top of the list's own.
					if ((! notified) && propertyEnabledStatusChanged) {
						this.notifyPropertyChangeListeners(PROP_APPLICATION_PACKAGES);
					}
				}
			}
			else if (property == PROP_APPLICATION_PARAMS) {
				// Same list pattern as the application packages branch.
				if (this.applicationParams == null) {
					if (force) {
						this.applicationParams = new ModelElementList<IApplicationParam>(this, PROP_APPLICATION_PARAMS);
						final ListBindingImpl binding = this.resource().binding(PROP_APPLICATION_PARAMS);
						this.applicationParams.init(binding);
						this.refreshPropertyEnabledStatus(PROP_APPLICATION_PARAMS);
					}
				}
				else {
					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_APPLICATION_PARAMS);
					final boolean notified = this.applicationParams.refresh();
					if ((! notified) && propertyEnabledStatusChanged) {
						this.notifyPropertyChangeListeners(PROP_APPLICATION_PARAMS);
					}
				}
			}
			else if (property == PROP_APPLICATION_RESOURCES) {
				// Same list pattern as the application packages branch.
				if (this.applicationResources == null) {
					if (force) {
						this.applicationResources = new ModelElementList<IResourcePattern>(this, PROP_APPLICATION_RESOURCES);
						final ListBindingImpl binding = this.resource().binding(PROP_APPLICATION_RESOURCES);
						this.applicationResources.init(binding);
						this.refreshPropertyEnabledStatus(PROP_APPLICATION_RESOURCES);
					}
				}
				else {
					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_APPLICATION_RESOURCES);
					final boolean notified = this.applicationResources.refresh();
					if ((! notified) && propertyEnabledStatusChanged) {
						this.notifyPropertyChangeListeners(PROP_APPLICATION_RESOURCES);
					}
				}
			}
			else if (property == PROP_CLASS_LOADER_STRUCTURE) {
				// Handle branch, same as the admin mode trigger.
				if (this.classLoaderStructure == null) {
					if (force) {
						this.classLoaderStructure = new ModelElementHandle<IClassLoaderStructure>(this, PROP_CLASS_LOADER_STRUCTURE);
						this.classLoaderStructure.init();
					}
				}
				else {
					this.classLoaderStructure.refresh();
				}
			}
			else if (property == PROP_COHERENCE_CLUSTER_REF) {
				// Value branch: unlike lists and handles, the Value is rebuilt from a fresh
				// binding read every time it is refreshed, even when it already exists. The read
				// text passes through encodeKeywords before being wrapped.
				if (this.coherenceClusterRef != null || force) {
					final Value<String> oldValue = this.coherenceClusterRef;
					String val = this.resource().binding(PROP_COHERENCE_CLUSTER_REF).read();
					this.coherenceClusterRef = new Value<String>(this, PROP_COHERENCE_CLUSTER_REF, PROP_COHERENCE_CLUSTER_REF.encodeKeywords(val));
					this.coherenceClusterRef.init();
					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_COHERENCE_CLUSTER_REF);
					// Only a reload can notify; the first load, with oldValue null, never does. If
					// the new Value equals the old one, the old instance is kept, so identity then
					// means unchanged: old text "a" reread as "a" keeps the old object and
					// notifies only if the enabled status flipped, while "b" keeps the new object
					// and notifies.
					if(oldValue != null) {
						if(this.coherenceClusterRef.equals(oldValue))
							this.coherenceClusterRef = oldValue;
						if(this.coherenceClusterRef != oldValue || propertyEnabledStatusChanged)
							this.notifyPropertyChangeListeners(PROP_COHERENCE_CLUSTER_REF);
					}
				}
			}
			else if (property == PROP_COMMON_SCHEDULING_GUIDELINES) {
				// Same list pattern as the application packages branch.
				if (this.commonSchedulingGuidelines == null) {
					if (force) {
						this.commonSchedulingGuidelines = new ModelElementList<ISchedulingGuideline>(this, PROP_COMMON_SCHEDULING_GUIDELINES);
						final ListBindingImpl binding = this.resource().binding(PROP_COMMON_SCHEDULING_GUIDELINES);
						this.commonSchedulingGuidelines.init(binding);
						this.refreshPropertyEnabledStatus(PROP_COMMON_SCHEDULING_GUIDELINES);
					}
				}
				else {
					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_COMMON_SCHEDULING_GUIDELINES);
					final boolean notified = this.commonSchedulingGuidelines.refresh();
					if ((! notified) && propertyEnabledStatusChanged) {
						this.notifyPropertyChangeListeners(PROP_COMMON_SCHEDULING_GUIDELINES);
					}
				}
			}
			else if (property == PROP_DATABASE_CONNECTION_POOLS) {
				// Same list pattern as the application packages branch.
				if (this.databaseConnectionPools == null) {
					if (force) {
						this.databaseConnectionPools = new ModelElementList<IDatabaseConnectionPool>(this, PROP_DATABASE_CONNECTION_POOLS);
						final ListBindingImpl binding = this.resource().binding(PROP_DATABASE_CONNECTION_POOLS);
						this.databaseConnectionPools.init(binding);
						this.refreshPropertyEnabledStatus(PROP_DATABASE_CONNECTION_POOLS);
					}
				}
				else {
					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_DATABASE_CONNECTION_POOLS);
					final boolean notified = this.databaseConnectionPools.refresh();
					if ((! notified) && propertyEnabledStatusChanged) {
						this.notifyPropertyChangeListeners(PROP_DATABASE_CONNECTION_POOLS);
					}
				}
			}
			else if (property == PROP_DESCRIPTION) {
				// Same value pattern as the coherence cluster reference: reread, rewrap, keep the
				// old instance when equal, notify on change.
				if (this.description != null || force) {
					final Value<String> oldValue = this.description;
					String val = this.resource().binding(PROP_DESCRIPTION).read();
					this.description = new Value<String>(this, PROP_DESCRIPTION, PROP_DESCRIPTION.encodeKeywords(val));
					this.description.init();
					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_DESCRIPTION);
					if(oldValue != null) {
						if(this.description.equals(oldValue))
							this.description = oldValue;
						if(this.description != oldValue || propertyEnabledStatusChanged)
							this.notifyPropertyChangeListeners(PROP_DESCRIPTION);
					}
				}
			}
			else if (property == PROP_ENTITY_CACHES) {
				// Same list pattern as the application packages branch.
				if (this.entityCaches == null) {
					if (force) {
						this.entityCaches = new ModelElementList<IEntityCache>(this, PROP_ENTITY_CACHES);
						final ListBindingImpl binding = this.resource().binding(PROP_ENTITY_CACHES);
						this.entityCaches.init(binding);
						this.refreshPropertyEnabledStatus(PROP_ENTITY_CACHES);
					}
				}
				else {
					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_ENTITY_CACHES);
					final boolean notified = this.entityCaches.refresh();
					if ((! notified) && propertyEnabledStatusChanged) {
						this.notifyPropertyChangeListeners(PROP_ENTITY_CACHES);
					}
				}
			}
			else if (property == PROP_FAST_SWAP_SETTINGS) {
				// Handle branch, same as the admin mode trigger.
				if (this.fastSwapSettings == null) {
					if (force) {
						this.fastSwapSettings = new ModelElementHandle<IFastSwapSettings>(this, PROP_FAST_SWAP_SETTINGS);
						this.fastSwapSettings.init();
					}
				}
				else {
					this.fastSwapSettings.refresh();
				}
			}
			else if (property == PROP_LIBRARY_CONTEXT_ROOT_OVERRIDES) {
				// Same list pattern as the application packages branch.
				if (this.libraryContextRootOverrides == null) {
					if (force) {
						this.libraryContextRootOverrides = new ModelElementList<ILibraryContextRootOverride>(this, PROP_LIBRARY_CONTEXT_ROOT_OVERRIDES);
						final ListBindingImpl binding = this.resource().binding(PROP_LIBRARY_CONTEXT_ROOT_OVERRIDES);
						this.libraryContextRootOverrides.init(binding);
						this.refreshPropertyEnabledStatus(PROP_LIBRARY_CONTEXT_ROOT_OVERRIDES);
					}
				}
				else {
					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_LIBRARY_CONTEXT_ROOT_OVERRIDES);
					final boolean notified = this.libraryContextRootOverrides.refresh();
					if ((! notified) && propertyEnabledStatusChanged) {
						this.notifyPropertyChangeListeners(PROP_LIBRARY_CONTEXT_ROOT_OVERRIDES);
					}
				}
			}
			else if (property == PROP_LIBRARY_REFS) {
				// Same list pattern as the application packages branch.
				if (this.libraryRefs == null) {
					if (force) {
						this.libraryRefs = new ModelElementList<ILibraryRef>(this, PROP_LIBRARY_REFS);
						final ListBindingImpl binding = this.resource().binding(PROP_LIBRARY_REFS);
						this.libraryRefs.init(binding);
						this.refreshPropertyEnabledStatus(PROP_LIBRARY_REFS);
					}
				}
				else {
					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_LIBRARY_REFS);
					final boolean notified = this.libraryRefs.refresh();
					if ((! notified) && propertyEnabledStatusChanged) {
						this.notifyPropertyChangeListeners(PROP_LIBRARY_REFS);
					}
				}
			}
			else if (property == PROP_LIFECYCLE_LISTENERS) {
				// Same list pattern as the application packages branch.
				if (this.lifecycleListeners == null) {
					if (force) {
						this.lifecycleListeners = new ModelElementList<IApplicationLifecycleListenerDefinition>(this, PROP_LIFECYCLE_LISTENERS);
						final ListBindingImpl binding = this.resource().binding(PROP_LIFECYCLE_LISTENERS);
						this.lifecycleListeners.init(binding);
						this.refreshPropertyEnabledStatus(PROP_LIFECYCLE_LISTENERS);
					}
				}
				else {
					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_LIFECYCLE_LISTENERS);
					final boolean notified = this.lifecycleListeners.refresh();
					if ((! notified) && propertyEnabledStatusChanged) {
						this.notifyPropertyChangeListeners(PROP_LIFECYCLE_LISTENERS);
					}
				}
			}
			else if (property == PROP_MODULES) {
				// Same list pattern as the application packages branch.
				if (this.modules == null) {
					if (force) {
						this.modules = new ModelElementList<IModuleDefinition>(this, PROP_MODULES);
						final ListBindingImpl binding = this.resource().binding(PROP_MODULES);
						this.modules.init(binding);
						this.refreshPropertyEnabledStatus(PROP_MODULES);
					}
				}
				else {
					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_MODULES);
					final boolean notified = this.modules.refresh();
					if ((! notified) && propertyEnabledStatusChanged) {
						this.notifyPropertyChangeListeners(PROP_MODULES);
					}
				}
			}
			else if (property == PROP_SECURITY_REALM_NAME) {
				// Same value pattern as the coherence cluster reference.
				if (this.securityRealmName != null || force) {
					final Value<String> oldValue = this.securityRealmName;
					String val = this.resource().binding(PROP_SECURITY_REALM_NAME).read();
					this.securityRealmName = new Value<String>(this, PROP_SECURITY_REALM_NAME, PROP_SECURITY_REALM_NAME.encodeKeywords(val));
					this.securityRealmName.init();
					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_SECURITY_REALM_NAME);
					if(oldValue != null) {
						if(this.securityRealmName.equals(oldValue))
							this.securityRealmName = oldValue;
						if(this.securityRealmName != oldValue || propertyEnabledStatusChanged)
							this.notifyPropertyChangeListeners(PROP_SECURITY_REALM_NAME);
					}
				}
			}
			else if (property == PROP_SECURITY_ROLE_ASSIGNMENTS) {
				// Same list pattern as the application packages branch.
				if (this.securityRoleAssignments == null) {
					if (force) {
						this.securityRoleAssignments = new ModelElementList<ISecurityRoleAssignment>(this, PROP_SECURITY_ROLE_ASSIGNMENTS);
						final ListBindingImpl binding = this.resource().binding(PROP_SECURITY_ROLE_ASSIGNMENTS);
						this.securityRoleAssignments.init(binding);
						this.refreshPropertyEnabledStatus(PROP_SECURITY_ROLE_ASSIGNMENTS);
					}
				}
				else {
					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_SECURITY_ROLE_ASSIGNMENTS);
					final boolean notified = this.securityRoleAssignments.refresh();
					if ((! notified) && propertyEnabledStatusChanged) {
						this.notifyPropertyChangeListeners(PROP_SECURITY_ROLE_ASSIGNMENTS);
					}
				}
			}
			else if (property == PROP_SERVER_VERSION) {
				// Version value: built from the text read through the binding; equality and
				// notification follow the same rules as the string values.
				if (this.serverVersion != null || force) {
					final Value<WebLogicServerVersionEx> oldValue = this.serverVersion;
					String val = this.resource().binding(PROP_SERVER_VERSION).read();
					this.serverVersion = new Value<WebLogicServerVersionEx>(this, PROP_SERVER_VERSION, PROP_SERVER_VERSION.encodeKeywords(val));
					this.serverVersion.init();
					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_SERVER_VERSION);
					if(oldValue != null) {
						if(this.serverVersion.equals(oldValue))
							this.serverVersion = oldValue;
						if(this.serverVersion != oldValue || propertyEnabledStatusChanged)
							this.notifyPropertyChangeListeners(PROP_SERVER_VERSION);
					}
				}
			}
			else if (property == PROP_SESSION_CONFIGURATION) {
				// Handle branch, same as the admin mode trigger.
				if (this.sessionConfiguration == null) {
					if (force) {
						this.sessionConfiguration = new ModelElementHandle<ISessionDescriptorSection>(this, PROP_SESSION_CONFIGURATION);
						this.sessionConfiguration.init();
					}
				}
				else {
					this.sessionConfiguration.refresh();
				}
			}
			else if (property == PROP_SHUTDOWN_LISTENERS) {
				// Same list pattern as the application packages branch.
				if (this.shutdownListeners == null) {
					if (force) {
						this.shutdownListeners = new ModelElementList<IApplicationShutdownListenerDefinition>(this, PROP_SHUTDOWN_LISTENERS);
						final ListBindingImpl binding = this.resource().binding(PROP_SHUTDOWN_LISTENERS);
						this.shutdownListeners.init(binding);
						this.refreshPropertyEnabledStatus(PROP_SHUTDOWN_LISTENERS);
					}
				}
				else {
					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_SHUTDOWN_LISTENERS);
					final boolean notified = this.shutdownListeners.refresh();
					if ((! notified) && propertyEnabledStatusChanged) {
						this.notifyPropertyChangeListeners(PROP_SHUTDOWN_LISTENERS);
					}
				}
			}
			else if (property == PROP_SINGLETON_SERVICES) {
				// Same list pattern as the application packages branch.
				if (this.singletonServices == null) {
					if (force) {
						this.singletonServices = new ModelElementList<ISingletonService>(this, PROP_SINGLETON_SERVICES);
						final ListBindingImpl binding = this.resource().binding(PROP_SINGLETON_SERVICES);
						this.singletonServices.init(binding);
						this.refreshPropertyEnabledStatus(PROP_SINGLETON_SERVICES);
					}
				}
				else {
					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_SINGLETON_SERVICES);
					final boolean notified = this.singletonServices.refresh();
					if ((! notified) && propertyEnabledStatusChanged) {
						this.notifyPropertyChangeListeners(PROP_SINGLETON_SERVICES);
					}
				}
			}
			else if (property == PROP_SPRING_EXTENSION_ENABLED) {
				// Boolean value built from the read text, with the same keep-if-equal and notify
				// rules as the string values.
				if (this.springExtensionEnabled != null || force) {
					final Value<Boolean> oldValue = this.springExtensionEnabled;
					String val = this.resource().binding(PROP_SPRING_EXTENSION_ENABLED).read();
					this.springExtensionEnabled = new Value<Boolean>(this, PROP_SPRING_EXTENSION_ENABLED, PROP_SPRING_EXTENSION_ENABLED.encodeKeywords(val));
					this.springExtensionEnabled.init();
					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_SPRING_EXTENSION_ENABLED);
					if(oldValue != null) {
						if(this.springExtensionEnabled.equals(oldValue))
							this.springExtensionEnabled = oldValue;
						if(this.springExtensionEnabled != oldValue || propertyEnabledStatusChanged)
							this.notifyPropertyChangeListeners(PROP_SPRING_EXTENSION_ENABLED);
					}
				}
			}
			else if (property == PROP_STARTUP_LISTENERS) {
				// Same list pattern as the application packages branch.
				if (this.startupListeners == null) {
					if (force) {
						this.startupListeners = new ModelElementList<IApplicationStartupListenerDefinition>(this, PROP_STARTUP_LISTENERS);
						final ListBindingImpl binding = this.resource().binding(PROP_STARTUP_LISTENERS);
						this.startupListeners.init(binding);
						this.refreshPropertyEnabledStatus(PROP_STARTUP_LISTENERS);
					}
				}
				else {
					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_STARTUP_LISTENERS);
					final boolean notified = this.startupListeners.refresh();
					if ((! notified) && propertyEnabledStatusChanged) {
						this.notifyPropertyChangeListeners(PROP_STARTUP_LISTENERS);
					}
				}
			}
			else if (property == PROP_START_MDBS_WITH_APPLICATION) {
				// Boolean value built from the read text, with the same keep-if-equal and notify
				// rules as the string values.
				if (this.startMdbsWithApplication != null || force) {
					final Value<Boolean> oldValue = this.startMdbsWithApplication;
					String val = this.resource().binding(PROP_START_MDBS_WITH_APPLICATION).read();
					this.startMdbsWithApplication = new Value<Boolean>(this, PROP_START_MDBS_WITH_APPLICATION, PROP_START_MDBS_WITH_APPLICATION.encodeKeywords(val));
					this.startMdbsWithApplication.init();
					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_START_MDBS_WITH_APPLICATION);
					if(oldValue != null) {
						if(this.startMdbsWithApplication.equals(oldValue))
							this.startMdbsWithApplication = oldValue;
						if(this.startMdbsWithApplication != oldValue || propertyEnabledStatusChanged)
							this.notifyPropertyChangeListeners(PROP_START_MDBS_WITH_APPLICATION);
					}
				}
			}
			else if (property == PROP_WORK_MANAGER_DEFINITIONS) {
				// Same list pattern as the application packages branch.
				if (this.workManagerDefinitions == null) {
					if (force) {
						this.workManagerDefinitions = new ModelElementList<IWorkManagerDefinition>(this, PROP_WORK_MANAGER_DEFINITIONS);
						final ListBindingImpl binding = this.resource().binding(PROP_WORK_MANAGER_DEFINITIONS);
						this.workManagerDefinitions.init(binding);
						this.refreshPropertyEnabledStatus(PROP_WORK_MANAGER_DEFINITIONS);
					}
				}
				else {
					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_WORK_MANAGER_DEFINITIONS);
					final boolean notified = this.workManagerDefinitions.refresh();
					if ((! notified) && propertyEnabledStatusChanged) {
						this.notifyPropertyChangeListeners(PROP_WORK_MANAGER_DEFINITIONS);
					}
				}
			}
			else if (property == PROP_XML_PROCESSING_CONFIGURATION) {
				// Handle branch, same as the admin mode trigger.
				if (this.xmlProcessingConfiguration == null) {
					if (force) {
						this.xmlProcessingConfiguration = new ModelElementHandle<IXmlProcessingConfiguration>(this, PROP_XML_PROCESSING_CONFIGURATION);
						this.xmlProcessingConfiguration.init();
					}
				}
				else {
					this.xmlProcessingConfiguration.refresh();
				}
			}
		}
	}

	/**
	 * Generic read entry: refines the property, then maps each constant to its typed getter, so
	 * the same lazy loading and root() locking apply. The kind of object returned follows the
	 * getter: a Value for simple settings, a list for repeated ones, the handle for admin mode
	 * trigger and class loader structure, but the bare element for fast swap, session and XML
	 * processing settings.
	 */
	@Override
	public Object read(ModelProperty property) {
		property = property.refine(this);

		if (property == PROP_ADMIN_MODE_TRIGGER) {
			return getAdminModeTrigger();
		}
		else if (property == PROP_APPLICATION_PACKAGES) {
			return getApplicationPackages();
		}
		else if (property == PROP_APPLICATION_PARAMS) {
			return getApplicationParams();
		}
		else if (property == PROP_APPLICATION_RESOURCES) {
			return getApplicationResources();
		}
		else if (property == PROP_CLASS_LOADER_STRUCTURE) {
			return getClassLoaderStructure();
		}
		else if (property == PROP_COHERENCE_CLUSTER_REF) {
			return getCoherenceClusterRef();
		}
		else if (property == PROP_COMMON_SCHEDULING_GUIDELINES) {
			return getCommonSchedulingGuidelines();
		}
		else if (property == PROP_DATABASE_CONNECTION_POOLS) {
			return getDatabaseConnectionPools();
		}
		else if (property == PROP_DESCRIPTION) {
			return getDescription();
		}
		else if (property == PROP_ENTITY_CACHES) {
			return getEntityCaches();
		}
		else if (property == PROP_FAST_SWAP_SETTINGS) {
			return getFastSwapSettings();
		}
		else if (property == PROP_LIBRARY_CONTEXT_ROOT_OVERRIDES) {
			return getLibraryContextRootOverrides();
		}
		else if (property == PROP_LIBRARY_REFS) {
			return getLibraryRefs();
		}
		else if (property == PROP_LIFECYCLE_LISTENERS) {
			return getLifecycleListeners();
		}
		else if (property == PROP_MODULES) {
			return getModules();
		}
		else if (property == PROP_SECURITY_REALM_NAME) {
			return getSecurityRealmName();
		}
		else if (property == PROP_SECURITY_ROLE_ASSIGNMENTS) {
			return getSecurityRoleAssignments();
		}
		else if (property == PROP_SERVER_VERSION) {
			return getServerVersion();
		}
		else if (property == PROP_SESSION_CONFIGURATION) {
			return getSessionConfiguration();
		}
		else if (property == PROP_SHUTDOWN_LISTENERS) {
			return getShutdownListeners();
		}
		else if (property == PROP_SINGLETON_SERVICES) {
			return getSingletonServices();
		}
		else if (property == PROP_SPRING_EXTENSION_ENABLED) {
			return isSpringExtensionEnabled();
		}
		else if (property == PROP_STARTUP_LISTENERS) {
			return getStartupListeners();
		}
		else if (property == PROP_START_MDBS_WITH_APPLICATION) {
			return getStartMdbsWithApplication();
		}
		else if (property == PROP_WORK_MANAGER_DEFINITIONS) {
			return getWorkManagerDefinitions();
		}
		else if (property == PROP_XML_PROCESSING_CONFIGURATION) {
			return getXmlProcessingConfiguration();
		}
		else {
			// Properties not declared here are read by ModelElement.
			return super.read(property);
		}
	}

	/**
	 * Generic write for value properties only: refines the property, then routes to the matching
	 * setter. The string-only properties cast directly, so a value that is not a String raises
	 * ClassCastException there.
	 */
	@Override
	public void write(ValueProperty property, Object value) {
		property = (ValueProperty )property.refine(this);

		if (property == PROP_COHERENCE_CLUSTER_REF) {
			setCoherenceClusterRef( (String) value );
		}
		else if (property == PROP_DESCRIPTION) {
			setDescription( (String) value );
		}
		else if (property == PROP_SECURITY_REALM_NAME) {
			setSecurityRealmName( (String) value );
		}
		else if (property == PROP_SERVER_VERSION) {
			// Typed properties accept either text or the typed object. Null is not an instance of
			// String, so a null takes the typed overload, which skips encoding and passes null on
			// to the String setter and its compare-and-write path.
			if(! (value instanceof String)) {
				setServerVersion((WebLogicServerVersionEx)value);
			} else {
				setServerVersion( (String) value );
			}
		}
		else if (property == PROP_SPRING_EXTENSION_ENABLED) {
			// Same text-or-typed dispatch as the server version, with Boolean as the typed form.
			if(! (value instanceof String)) {
				setSpringExtensionEnabled((Boolean)value);
			} else {
				setSpringExtensionEnabled( (String) value );
			}
		}
		else if (property == PROP_START_MDBS_WITH_APPLICATION) {
			// Same text-or-typed dispatch as the server version, with Boolean as the typed form.
			if(! (value instanceof String)) {
				setStartMdbsWithApplication((Boolean)value);
			} else {
				setStartMdbsWithApplication( (String) value );
			}
		}
		else {
			// Value properties not handled here fall back to ModelElement.write.
			super.write(property, value);
		}
	}

}

/*
 * Implements a Sapphire model element for a WebLogic web module descriptor with thirty properties:
 * sixteen element lists, five single child-element handles and nine text-backed values. Each
 * getter builds its field lazily by calling refresh with force set, and refreshProperty is the
 * only code here that assigns these fields. Every setter follows the same order: normalize the
 * text, force-load the current value, compare, write through the resource binding only on a
 * change, then refresh without force so listeners hear of it. The generic read and write methods
 * route a property object to these same getters and setters. Almost all of this work locks on
 * root(), so one model tree shares a single monitor.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.WebLogicServerVersionEx;
import oracle.eclipse.tools.weblogic.descriptors.ICharacterSetMapping;
import oracle.eclipse.tools.weblogic.descriptors.IContainerDescriptorSection;
import oracle.eclipse.tools.weblogic.descriptors.IEjbReferenceDescription;
import oracle.eclipse.tools.weblogic.descriptors.IFastSwapSettings;
import oracle.eclipse.tools.weblogic.descriptors.IInputCharacterSetSpecification;
import oracle.eclipse.tools.weblogic.descriptors.IJspDescriptorSection;
import oracle.eclipse.tools.weblogic.descriptors.ILibraryRef;
import oracle.eclipse.tools.weblogic.descriptors.IMessageDestination;
import oracle.eclipse.tools.weblogic.descriptors.IPackageReference;
import oracle.eclipse.tools.weblogic.descriptors.IResourceEnvReferenceDescription;
import oracle.eclipse.tools.weblogic.descriptors.IResourceReferenceDescription;
import oracle.eclipse.tools.weblogic.descriptors.IRunAsRoleAssignment;
import oracle.eclipse.tools.weblogic.descriptors.ISecurityPermission;
import oracle.eclipse.tools.weblogic.descriptors.ISecurityRoleAssignment;
import oracle.eclipse.tools.weblogic.descriptors.IServletConfiguration;
import oracle.eclipse.tools.weblogic.descriptors.ISessionDescriptorSection;
import oracle.eclipse.tools.weblogic.descriptors.IVirtualDirectoryMapping;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicWebModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.IWorkManagerDefinition;
import oracle.eclipse.tools.weblogic.descriptors.app.IResourcePattern;
import oracle.eclipse.tools.weblogic.descriptors.common.ILoggingConfiguration;
import oracle.eclipse.tools.weblogic.descriptors.common.IWebServiceReference;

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
 * Final model element whose state is a cache over the resource's bindings: a null field means "not
 * yet loaded", and refreshProperty keeps a loaded field in step with the binding and notifies
 * listeners when it changes.
 */
public final class WebLogicWebModuleDescriptor

    extends ModelElement
    implements IWebLogicWebModuleDescriptor
    
{

    /**
     * List-typed properties; each stays null until first requested and is then created once and
     * refreshed in place, never replaced.
     */
    private ModelElementList<IPackageReference> applicationPackages;
    private ModelElementList<IResourcePattern> applicationResources;
    /**
     * Value-typed properties are immutable snapshots; refreshProperty swaps in a new Value when
     * the bound text changes and keeps the old instance when it does not.
     */
    private Value<JavaTypeName> authFilter;
    private ModelElementList<ICharacterSetMapping> characterSetMappings;
    private Value<String> coherenceClusterRef;
    /**
     * Handle-typed properties wrap an optional child element; the handle itself is created once,
     * and getters return handle.element() rather than the handle.
     */
    private ModelElementHandle<IContainerDescriptorSection> containerDescriptorSection;
    private Value<String> contextRoot;
    private Value<String> description;
    private Value<String> dispatchPolicy;
    private ModelElementList<IEjbReferenceDescription> ejbReferenceDescriptions;
    private ModelElementHandle<IFastSwapSettings> fastSwapSettings;
    private ModelElementList<IInputCharacterSetSpecification> inputCharacterSetSpecifications;
    private ModelElementHandle<IJspDescriptorSection> jspDescriptorSection;
    private ModelElementList<ILibraryRef> libraryRefs;
    private ModelElementHandle<ILoggingConfiguration> loggingConfiguration;
    private ModelElementList<IMessageDestination> messageDestinations;
    /**
     * Boolean values still travel as text through the binding, which is why both a String and a
     * Boolean setter exist for this property.
     */
    private Value<Boolean> preferWebInfClasses;
    private ModelElementList<IResourceEnvReferenceDescription> resourceEnvReferences;
    private ModelElementList<IResourceReferenceDescription> resourceReferences;
    private ModelElementList<IRunAsRoleAssignment> runAsRoleAssignments;
    private ModelElementList<ISecurityPermission> securityPermissions;
    private ModelElementList<ISecurityRoleAssignment> securityRoleAssignments;
    /**
     * Server version uses the same text round trip, with the typed setter encoding a
     * WebLogicServerVersionEx through the property's serialization service.
     */
    private Value<WebLogicServerVersionEx> serverVersion;
    private ModelElementList<IWebServiceReference> serviceReferences;
    private ModelElementList<IServletConfiguration> servletConfigurations;
    private ModelElementHandle<ISessionDescriptorSection> sessionConfiguration;
    private Value<Boolean> springExtensionEnabled;
    private Value<JavaTypeName> urlMappingClass;
    private ModelElementList<IVirtualDirectoryMapping> virtualDirectoryMappings;
    private ModelElementList<IWorkManagerDefinition> workManagerDefinitions;

    /**
     * Used when this descriptor is nested under another model particle; parent and property tell
     * the base class where the element sits in the tree.
     */
    public WebLogicWebModuleDescriptor( final IModelParticle parent,
                                        final ModelProperty property,
                                        final Resource resource )
    {
        super( TYPE, parent, property, resource );
    }

    /**
     * Root constructor: with no parent or property the element is the top of its own tree, so
     * root() resolves to this element and it becomes the lock for every synchronized block below.
     */
    public WebLogicWebModuleDescriptor( final Resource resource )
    {
        super( TYPE, null, null, resource );
    }

    /**
     * Lazy list getter; on first call refresh forces creation in refreshProperty, and later calls
     * return the same list object, so callers may hold onto it across edits.
     */
    public ModelElementList<IPackageReference> getApplicationPackages()
    {
        synchronized( root() )
        {
            if( this.applicationPackages == null )
            {
                // force is true so the null branch in refreshProperty builds the list; with force
                // false nothing would be created and this getter would return null.
                refresh( PROP_APPLICATION_PACKAGES, true );
            }
            
            return this.applicationPackages;
        }
    }

    /**
     * Same lazy pattern for the application resource patterns list; the field is set only by
     * refreshProperty, never here.
     */
    public ModelElementList<IResourcePattern> getApplicationResources()
    {
        synchronized( root() )
        {
            if( this.applicationResources == null )
            {
                refresh( PROP_APPLICATION_RESOURCES, true );
            }
            
            return this.applicationResources;
        }
    }

    /**
     * Returns the current auth-filter snapshot; a caller holding an old Value keeps seeing the old
     * text after a change, so re-read after setting.
     */
    public Value<JavaTypeName> getAuthFilter()
    {
        synchronized( root() )
        {
            if( this.authFilter == null )
            {
                refresh( PROP_AUTH_FILTER, true );
            }
            
            return this.authFilter;
        }
    }

    /**
     * Text setter that all write paths for this property end in, including the JavaTypeName
     * overload and write(); the whole sequence runs under the root lock so no other thread can
     * refresh between compare and write.
     */
    public void setAuthFilter( String value )
    {
        synchronized( root() )
        {
            // Empty text is treated as "unset": "" becomes null, so clearing a field in an editor
            // removes the value rather than storing an empty string.
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            // Converts keyword text back to stored form before comparison; refreshProperty applies
            // the inverse encodeKeywords when reading, so both sides of the compare use the stored
            // form.
            value = PROP_AUTH_FILTER.decodeKeywords( value );
            
            // Forces the current snapshot to exist; without it this.authFilter could still be null
            // on the first call and the getText call below would throw.
            refresh( PROP_AUTH_FILTER, true );
            
            // Writes only on a real change; for example setting a stored filter class name to the
            // same name again skips the write and fires no event.
            if( ! equal( this.authFilter.getText( false ), value ) )
            {
                // The binding is the source of truth: the new text goes to the resource, not into
                // the field.
                resource().binding( PROP_AUTH_FILTER ).write( value );
                
                // Non-forced refresh re-reads the binding; since the field is now loaded,
                // refreshProperty builds a new Value, finds it differs from the old one and
                // notifies listeners.
                refresh( PROP_AUTH_FILTER, false );
            }
        }
    }

    /**
     * Typed overload: null maps straight to null, which the text setter then stores as unset; any
     * other name is encoded to text by the property's ValueSerializationService.
     */
    public void setAuthFilter( final JavaTypeName value )
    {
        // Delegating here, outside any lock, is fine because the text setter takes the root lock
        // itself.
        setAuthFilter
        (
            value == null ? null 
                : service( PROP_AUTH_FILTER, ValueSerializationService.class ).encode( value )
        );
    }

    /**
     * Character set mappings list, loaded on first access like the other lists.
     */
    public ModelElementList<ICharacterSetMapping> getCharacterSetMappings()
    {
        synchronized( root() )
        {
            if( this.characterSetMappings == null )
            {
                refresh( PROP_CHARACTER_SET_MAPPINGS, true );
            }
            
            return this.characterSetMappings;
        }
    }

    /**
     * Coherence cluster reference snapshot; plain String value, so there is no typed setter
     * overload.
     */
    public Value<String> getCoherenceClusterRef()
    {
        synchronized( root() )
        {
            if( this.coherenceClusterRef == null )
            {
                refresh( PROP_COHERENCE_CLUSTER_REF, true );
            }
            
            return this.coherenceClusterRef;
        }
    }

    /**
     * Same normalize, force-load, compare, write, refresh order as the auth-filter setter; passing
     * "" or null both end as a null write when a value was stored.
     */
    public void setCoherenceClusterRef( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_COHERENCE_CLUSTER_REF.decodeKeywords( value );
            
            // Must precede the comparison so this.coherenceClusterRef is non-null on the first
            // call.
            refresh( PROP_COHERENCE_CLUSTER_REF, true );
            
            if( ! equal( this.coherenceClusterRef.getText( false ), value ) )
            {
                resource().binding( PROP_COHERENCE_CLUSTER_REF ).write( value );
                
                refresh( PROP_COHERENCE_CLUSTER_REF, false );
            }
        }
    }

    /**
     * Returns the child element, not the handle; the handle is created on first call and reused,
     * while element() reflects what the handle currently holds.
     */
    public IContainerDescriptorSection getContainerDescriptorSection()
    {
        synchronized( root() )
        {
            if( this.containerDescriptorSection == null )
            {
                refresh( PROP_CONTAINER_DESCRIPTOR_SECTION, true );
            }
            
            // The handle is guaranteed non-null here because the forced refresh above creates it
            // in refreshProperty.
            return this.containerDescriptorSection.element();
        }
    }

    /**
     * Context root snapshot, loaded lazily like the other values.
     */
    public Value<String> getContextRoot()
    {
        synchronized( root() )
        {
            if( this.contextRoot == null )
            {
                refresh( PROP_CONTEXT_ROOT, true );
            }
            
            return this.contextRoot;
        }
    }

    /**
     * Worked case: stored "/app", setContextRoot("/shop") writes "/shop", then the non-forced
     * refresh sees "/app" differ from "/shop" and notifies; a second setContextRoot("/shop") stops
     * at the comparison.
     */
    public void setContextRoot( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_CONTEXT_ROOT.decodeKeywords( value );
            
            refresh( PROP_CONTEXT_ROOT, true );
            
            // Compares against getText(false) of the freshly loaded snapshot, the same call every
            // setter here uses.
            if( ! equal( this.contextRoot.getText( false ), value ) )
            {
                resource().binding( PROP_CONTEXT_ROOT ).write( value );
                
                refresh( PROP_CONTEXT_ROOT, false );
            }
        }
    }

    /**
     * Description snapshot; a String value with no typed overload.
     */
    public Value<String> getDescription()
    {
        synchronized( root() )
        {
            if( this.description == null )
            {
                refresh( PROP_DESCRIPTION, true );
            }
            
            return this.description;
        }
    }

    /**
     * Description setter; an empty description is stored as unset rather than as empty text.
     */
    public void setDescription( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_DESCRIPTION.decodeKeywords( value );
            
            refresh( PROP_DESCRIPTION, true );
            
            if( ! equal( this.description.getText( false ), value ) )
            {
                resource().binding( PROP_DESCRIPTION ).write( value );
                
                refresh( PROP_DESCRIPTION, false );
            }
        }
    }

    /**
     * Dispatch policy snapshot, loaded on first request.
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
     * Dispatch policy setter; only a differing text reaches the binding and triggers listener
     * notification.
     */
    public void setDispatchPolicy( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_DISPATCH_POLICY.decodeKeywords( value );
            
            refresh( PROP_DISPATCH_POLICY, true );
            
            if( ! equal( this.dispatchPolicy.getText( false ), value ) )
            {
                resource().binding( PROP_DISPATCH_POLICY ).write( value );
                
                refresh( PROP_DISPATCH_POLICY, false );
            }
        }
    }

    /**
     * EJB reference descriptions list; the same list instance is returned on every call once
     * created.
     */
    public ModelElementList<IEjbReferenceDescription> getEjbReferenceDescriptions()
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
     * Fast-swap settings child element through its lazily created handle.
     */
    public IFastSwapSettings getFastSwapSettings()
    {
        synchronized( root() )
        {
            if( this.fastSwapSettings == null )
            {
                refresh( PROP_FAST_SWAP_SETTINGS, true );
            }
            
            return this.fastSwapSettings.element();
        }
    }

    /**
     * Input character set specifications list, created on first access.
     */
    public ModelElementList<IInputCharacterSetSpecification> getInputCharacterSetSpecifications()
    {
        synchronized( root() )
        {
            if( this.inputCharacterSetSpecifications == null )
            {
                refresh( PROP_INPUT_CHARACTER_SET_SPECIFICATIONS, true );
            }
            
            return this.inputCharacterSetSpecifications;
        }
    }

    /**
     * JSP descriptor section child element; the handle is built once and refreshed in place
     * afterward.
     */
    public IJspDescriptorSection getJspDescriptorSection()
    {
        synchronized( root() )
        {
            if( this.jspDescriptorSection == null )
            {
                refresh( PROP_JSP_DESCRIPTOR_SECTION, true );
            }
            
            return this.jspDescriptorSection.element();
        }
    }

    /**
     * Library reference list; getLibraryRef and removeLibraryRef below work against the list this
     * getter exposes.
     */
    public ModelElementList<ILibraryRef> getLibraryRefs()
    {
        synchronized( root() )
        {
            if( this.libraryRefs == null )
            {
                refresh( PROP_LIBRARY_REFS, true );
            }
            
            return this.libraryRefs;
        }
    }

    /**
     * Logging configuration child element via its handle.
     */
    public ILoggingConfiguration getLoggingConfiguration()
    {
        synchronized( root() )
        {
            if( this.loggingConfiguration == null )
            {
                refresh( PROP_LOGGING_CONFIGURATION, true );
            }
            
            return this.loggingConfiguration.element();
        }
    }

    /**
     * Message destinations list, created on first access.
     */
    public ModelElementList<IMessageDestination> getMessageDestinations()
    {
        synchronized( root() )
        {
            if( this.messageDestinations == null )
            {
                refresh( PROP_MESSAGE_DESTINATIONS, true );
            }
            
            return this.messageDestinations;
        }
    }

    /**
     * Uses the "is" prefix for a Boolean value property but still returns a Value wrapper, not a
     * primitive.
     */
    public Value<Boolean> isPreferWebInfClasses()
    {
        synchronized( root() )
        {
            if( this.preferWebInfClasses == null )
            {
                refresh( PROP_PREFER_WEB_INF_CLASSES, true );
            }
            
            return this.preferWebInfClasses;
        }
    }

    /**
     * Text form of the Boolean setter, reached from write() when the value is a String and from
     * the Boolean overload after encoding.
     */
    public void setPreferWebInfClasses( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_PREFER_WEB_INF_CLASSES.decodeKeywords( value );
            
            refresh( PROP_PREFER_WEB_INF_CLASSES, true );
            
            if( ! equal( this.preferWebInfClasses.getText( false ), value ) )
            {
                resource().binding( PROP_PREFER_WEB_INF_CLASSES ).write( value );
                
                refresh( PROP_PREFER_WEB_INF_CLASSES, false );
            }
        }
    }

    /**
     * Boolean overload: null clears the property; TRUE or FALSE is encoded by the serialization
     * service and then compared as text.
     */
    public void setPreferWebInfClasses( final Boolean value )
    {
        setPreferWebInfClasses
        (
            value == null ? null 
                : service( PROP_PREFER_WEB_INF_CLASSES, ValueSerializationService.class ).encode( value )
        );
    }

    /**
     * Resource environment references list, created on first access.
     */
    public ModelElementList<IResourceEnvReferenceDescription> getResourceEnvReferences()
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
     * Resource references list, created on first access.
     */
    public ModelElementList<IResourceReferenceDescription> getResourceReferences()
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
     * Run-as role assignments list.
     */
    public ModelElementList<IRunAsRoleAssignment> getRunAsRoleAssignments()
    {
        synchronized( root() )
        {
            if( this.runAsRoleAssignments == null )
            {
                refresh( PROP_RUN_AS_ROLE_ASSIGNMENTS, true );
            }
            
            return this.runAsRoleAssignments;
        }
    }

    /**
     * Security permissions list.
     */
    public ModelElementList<ISecurityPermission> getSecurityPermissions()
    {
        synchronized( root() )
        {
            if( this.securityPermissions == null )
            {
                refresh( PROP_SECURITY_PERMISSIONS, true );
            }
            
            return this.securityPermissions;
        }
    }

    /**
     * Security role assignments list.
     */
    public ModelElementList<ISecurityRoleAssignment> getSecurityRoleAssignments()
    {
        synchronized( root() )
        {
            if( this.securityRoleAssignments == null )
            {
                refresh( PROP_SECURITY_ROLE_ASSIGNMENTS, true );
            }
            
            return this.securityRoleAssignments;
        }
    }

    /**
     * Server version snapshot, typed as WebLogicServerVersionEx but stored as text in the binding.
     */
    public Value<WebLogicServerVersionEx> getServerVersion()
    {
        synchronized( root() )
        {
            if( this.serverVersion == null )
            {
                refresh( PROP_SERVER_VERSION, true );
            }
            
            return this.serverVersion;
        }
    }

    /**
     * Text setter for the server version; the typed overload and write() both end here.
     */
    public void setServerVersion( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_SERVER_VERSION.decodeKeywords( value );
            
            refresh( PROP_SERVER_VERSION, true );
            
            if( ! equal( this.serverVersion.getText( false ), value ) )
            {
                resource().binding( PROP_SERVER_VERSION ).write( value );
                
                refresh( PROP_SERVER_VERSION, false );
            }
        }
    }

    /**
     * Typed overload for the server version; a null version becomes a null write, clearing the
     * stored text.
     */
    public void setServerVersion( final WebLogicServerVersionEx value )
    {
        setServerVersion
        (
            value == null ? null 
                : service( PROP_SERVER_VERSION, ValueSerializationService.class ).encode( value )
        );
    }

    /**
     * Web service references list.
     */
    public ModelElementList<IWebServiceReference> getServiceReferences()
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
     * Servlet configurations list.
     */
    public ModelElementList<IServletConfiguration> getServletConfigurations()
    {
        synchronized( root() )
        {
            if( this.servletConfigurations == null )
            {
                refresh( PROP_SERVLET_CONFIGURATIONS, true );
            }
            
            return this.servletConfigurations;
        }
    }

    /**
     * Session configuration child element through its handle.
     */
    public ISessionDescriptorSection getSessionConfiguration()
    {
        synchronized( root() )
        {
            if( this.sessionConfiguration == null )
            {
                refresh( PROP_SESSION_CONFIGURATION, true );
            }
            
            return this.sessionConfiguration.element();
        }
    }

    /**
     * Spring extension flag snapshot, a Boolean value exposed through the "is" getter.
     */
    public Value<Boolean> isSpringExtensionEnabled()
    {
        synchronized( root() )
        {
            if( this.springExtensionEnabled == null )
            {
                refresh( PROP_SPRING_EXTENSION_ENABLED, true );
            }
            
            return this.springExtensionEnabled;
        }
    }

    /**
     * Text setter for the Spring extension flag; "" is treated as unset before comparison.
     */
    public void setSpringExtensionEnabled( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_SPRING_EXTENSION_ENABLED.decodeKeywords( value );
            
            refresh( PROP_SPRING_EXTENSION_ENABLED, true );
            
            if( ! equal( this.springExtensionEnabled.getText( false ), value ) )
            {
                resource().binding( PROP_SPRING_EXTENSION_ENABLED ).write( value );
                
                refresh( PROP_SPRING_EXTENSION_ENABLED, false );
            }
        }
    }

    /**
     * Boolean overload for the Spring flag, encoding through the serialization service when
     * non-null.
     */
    public void setSpringExtensionEnabled( final Boolean value )
    {
        setSpringExtensionEnabled
        (
            value == null ? null 
                : service( PROP_SPRING_EXTENSION_ENABLED, ValueSerializationService.class ).encode( value )
        );
    }

    /**
     * URL mapping class snapshot, typed as JavaTypeName.
     */
    public Value<JavaTypeName> getUrlMappingClass()
    {
        synchronized( root() )
        {
            if( this.urlMappingClass == null )
            {
                refresh( PROP_URL_MAPPING_CLASS, true );
            }
            
            return this.urlMappingClass;
        }
    }

    /**
     * Text setter for the URL mapping class; same write-only-on-change order as the others.
     */
    public void setUrlMappingClass( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_URL_MAPPING_CLASS.decodeKeywords( value );
            
            refresh( PROP_URL_MAPPING_CLASS, true );
            
            if( ! equal( this.urlMappingClass.getText( false ), value ) )
            {
                resource().binding( PROP_URL_MAPPING_CLASS ).write( value );
                
                refresh( PROP_URL_MAPPING_CLASS, false );
            }
        }
    }

    /**
     * JavaTypeName overload; null clears, otherwise the name is encoded to text first.
     */
    public void setUrlMappingClass( final JavaTypeName value )
    {
        setUrlMappingClass
        (
            value == null ? null 
                : service( PROP_URL_MAPPING_CLASS, ValueSerializationService.class ).encode( value )
        );
    }

    /**
     * Virtual directory mappings list.
     */
    public ModelElementList<IVirtualDirectoryMapping> getVirtualDirectoryMappings()
    {
        synchronized( root() )
        {
            if( this.virtualDirectoryMappings == null )
            {
                refresh( PROP_VIRTUAL_DIRECTORY_MAPPINGS, true );
            }
            
            return this.virtualDirectoryMappings;
        }
    }

    /**
     * Work manager definitions list.
     */
    public ModelElementList<IWorkManagerDefinition> getWorkManagerDefinitions()
    {
        synchronized( root() )
        {
            if( this.workManagerDefinitions == null )
            {
                refresh( PROP_WORK_MANAGER_DEFINITIONS, true );
            }
            
            return this.workManagerDefinitions;
        }
    }

    /**
     * Finds a library reference by name through LibraryRefDescriptorPartMethods, passing this
     * element; the root lock keeps the library list from being refreshed while the lookup runs.
     */
    public ILibraryRef getLibraryRef( final String libraryName )
    {
        synchronized( root() )
        {
            // The helper receives this descriptor and the name; its result is returned unchanged.
            return LibraryRefDescriptorPartMethods.getLibraryRef( this, libraryName );
        }
    }

    /**
     * Removal by library name, delegated to the same helper under the root lock; returns whatever
     * boolean the helper reports.
     */
    public boolean removeLibraryRef( final String libraryName )
    {
        synchronized( root() )
        {
            // Holding the root lock here also serializes the removal with any setter or refresh on
            // the same tree.
            return LibraryRefDescriptorPartMethods.removeLibraryRef( this, libraryName );
        }
    }

    /**
     * Enabled state for the five handle properties comes from the handle itself, since
     * refreshProperty never calls refreshPropertyEnabledStatus for them; every list and value
     * property falls through to the base class.
     */
    @Override
    public boolean isPropertyEnabled( final ModelProperty property )
    {
        // Compared by identity against the constant, with no refine step first, unlike read, write
        // and refreshProperty.
        if( property == PROP_CONTAINER_DESCRIPTOR_SECTION )
        {
            // Creates the handle on demand so enabled() can be asked even if the section has never
            // been read.
            if( this.containerDescriptorSection == null )
            {
                refresh( PROP_CONTAINER_DESCRIPTOR_SECTION, true );
            }
            
            // The handle's own enabled() result is returned as is.
            return this.containerDescriptorSection.enabled();
        }
        else if( property == PROP_FAST_SWAP_SETTINGS )
        {
            if( this.fastSwapSettings == null )
            {
                refresh( PROP_FAST_SWAP_SETTINGS, true );
            }
            
            return this.fastSwapSettings.enabled();
        }
        else if( property == PROP_JSP_DESCRIPTOR_SECTION )
        {
            if( this.jspDescriptorSection == null )
            {
                refresh( PROP_JSP_DESCRIPTOR_SECTION, true );
            }
            
            return this.jspDescriptorSection.enabled();
        }
        else if( property == PROP_LOGGING_CONFIGURATION )
        {
            if( this.loggingConfiguration == null )
            {
                refresh( PROP_LOGGING_CONFIGURATION, true );
            }
            
            return this.loggingConfiguration.enabled();
        }
        else if( property == PROP_SESSION_CONFIGURATION )
        {
            if( this.sessionConfiguration == null )
            {
                refresh( PROP_SESSION_CONFIGURATION, true );
            }
            
            return this.sessionConfiguration.enabled();
        }
        
        // Any property not handled above, including all lists and values, gets the base class
        // answer.
        return super.isPropertyEnabled( property );
    }

    /**
     * Central sync point between the fields and the resource bindings. force decides whether an
     * unloaded property gets created; without force, an unloaded property is left alone, so
     * nothing is built or notified for a property no caller has asked for.
     */
    @Override
    protected void refreshProperty( ModelProperty property,
                                    final boolean force )
    {
        // Re-entrant: getters and setters already hold this monitor when they call refresh, and
        // Java lets the same thread take it again.
        synchronized( root() )
        {
            // Narrows the property for this element before the identity comparisons below, so each
            // branch matches against the refined object; the parameter is reassigned for that
            // reason and is therefore not final.
            property = property.refine( this );
            
            // List branch pattern: create on a forced first load, otherwise refresh the existing
            // list and its enabled status.
            if( property == PROP_APPLICATION_PACKAGES )
            {
                if( this.applicationPackages == null )
                {
                    // Unforced refresh of a never-loaded list does nothing; nobody holds the list,
                    // so there is no one to notify.
                    if( force )
                    {
                        // The list is bound to this element and property, then initialized from
                        // the resource's list binding.
                        this.applicationPackages = new ModelElementList<IPackageReference>( this, PROP_APPLICATION_PACKAGES );
                        final ListBindingImpl binding = resource().binding( PROP_APPLICATION_PACKAGES );
                        // init must run after the field is assigned so later refreshes find the
                        // same list instance.
                        this.applicationPackages.init( binding );
                        // Records the initial enabled status; its changed result is ignored
                        // because the first load never notifies.
                        refreshPropertyEnabledStatus( PROP_APPLICATION_PACKAGES );
                    }
                }
                else
                {
                    // Enabled status is refreshed before the list contents so that a change can be
                    // reported even when the contents are unchanged.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_APPLICATION_PACKAGES );
                    // The list's refresh reports whether it already notified listeners about a
                    // content change.
                    final boolean notified = this.applicationPackages.refresh();
                    
                    // Avoids a duplicate event: notify here only when the enabled status changed
                    // and the list itself stayed silent.
                    if( ! notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_APPLICATION_PACKAGES );
                    }
                }
            }
            else if( property == PROP_APPLICATION_RESOURCES )
            {
                if( this.applicationResources == null )
                {
                    if( force )
                    {
                        this.applicationResources = new ModelElementList<IResourcePattern>( this, PROP_APPLICATION_RESOURCES );
                        final ListBindingImpl binding = resource().binding( PROP_APPLICATION_RESOURCES );
                        this.applicationResources.init( binding );
                        refreshPropertyEnabledStatus( PROP_APPLICATION_RESOURCES );
                    }
                }
                else
                {
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_APPLICATION_RESOURCES );
                    final boolean notified = this.applicationResources.refresh();
                    
                    if( ! notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_APPLICATION_RESOURCES );
                    }
                }
            }
            else if( property == PROP_AUTH_FILTER )
            {
                // Value branch: runs if the value is loaded or a load is forced; an unforced
                // refresh of a never-loaded value is skipped.
                if( this.authFilter != null || force )
                {
                    // Keeps the previous snapshot to decide between reuse and notification.
                    final Value<JavaTypeName> oldValue = this.authFilter;
                    // Reads raw stored text straight from the binding.
                    final String val = resource().binding( PROP_AUTH_FILTER ).read();
                    // encodeKeywords turns stored text into the display form before wrapping; the
                    // setters apply decodeKeywords on the way back.
                    this.authFilter = new Value<JavaTypeName>( this, PROP_AUTH_FILTER, PROP_AUTH_FILTER.encodeKeywords( val ) );
                    this.authFilter.init();
                    // Refreshed after the new Value exists, so the enabled check sees the current
                    // state.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_AUTH_FILTER );
                    
                    // First load (oldValue null) only stores the snapshot and never notifies.
                    if( oldValue != null )
                    {
                        // Equal content restores the old instance, so callers comparing snapshots
                        // by identity see no change.
                        if( this.authFilter.equals( oldValue ) )
                        {
                            // Discards the freshly built Value in favor of the existing one.
                            this.authFilter = oldValue;
                        }
                        
                        // Notifies when the snapshot really changed or when only the enabled
                        // status flipped; for example an unchanged text with a newly disabled
                        // property still fires one event.
                        if( this.authFilter != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_AUTH_FILTER );
                        }
                    }
                }
            }
            else if( property == PROP_CHARACTER_SET_MAPPINGS )
            {
                // Character set mappings follow the list pattern above.
                if( this.characterSetMappings == null )
                {
                    if( force )
                    {
                        this.characterSetMappings = new ModelElementList<ICharacterSetMapping>( this, PROP_CHARACTER_SET_MAPPINGS );
                        final ListBindingImpl binding = resource().binding( PROP_CHARACTER_SET_MAPPINGS );
                        this.characterSetMappings.init( binding );
                        refreshPropertyEnabledStatus( PROP_CHARACTER_SET_MAPPINGS );
                    }
                }
                else
                {
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_CHARACTER_SET_MAPPINGS );
                    final boolean notified = this.characterSetMappings.refresh();
                    
                    if( ! notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_CHARACTER_SET_MAPPINGS );
                    }
                }
            }
            else if( property == PROP_COHERENCE_CLUSTER_REF )
            {
                // Coherence cluster reference follows the value pattern: reload, reuse the old
                // instance when equal, notify on change.
                if( this.coherenceClusterRef != null || force )
                {
                    final Value<String> oldValue = this.coherenceClusterRef;
                    final String val = resource().binding( PROP_COHERENCE_CLUSTER_REF ).read();
                    this.coherenceClusterRef = new Value<String>( this, PROP_COHERENCE_CLUSTER_REF, PROP_COHERENCE_CLUSTER_REF.encodeKeywords( val ) );
                    this.coherenceClusterRef.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_COHERENCE_CLUSTER_REF );
                    
                    if( oldValue != null )
                    {
                        if( this.coherenceClusterRef.equals( oldValue ) )
                        {
                            this.coherenceClusterRef = oldValue;
                        }
                        
                        if( this.coherenceClusterRef != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_COHERENCE_CLUSTER_REF );
                        }
                    }
                }
            }
            else if( property == PROP_CONTAINER_DESCRIPTOR_SECTION )
            {
                // Handle branch: creates the handle on a forced first load and otherwise lets the
                // handle refresh itself, including its own listener handling.
                if( this.containerDescriptorSection == null )
                {
                    if( force )
                    {
                        // Handle is created once and kept for the element's lifetime; only its
                        // contents change.
                        this.containerDescriptorSection = new ModelElementHandle<IContainerDescriptorSection>( this, PROP_CONTAINER_DESCRIPTOR_SECTION );
                        this.containerDescriptorSection.init();
                    }
                }
                else
                {
                    // No enabled-status refresh or notification here; those are left to the
                    // handle's refresh.
                    this.containerDescriptorSection.refresh();
                }
            }
            else if( property == PROP_CONTEXT_ROOT )
            {
                // Context root value refresh; notifies only when the text or enabled status
                // changed.
                if( this.contextRoot != null || force )
                {
                    final Value<String> oldValue = this.contextRoot;
                    final String val = resource().binding( PROP_CONTEXT_ROOT ).read();
                    this.contextRoot = new Value<String>( this, PROP_CONTEXT_ROOT, PROP_CONTEXT_ROOT.encodeKeywords( val ) );
                    this.contextRoot.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_CONTEXT_ROOT );
                    
                    if( oldValue != null )
                    {
                        if( this.contextRoot.equals( oldValue ) )
                        {
                            this.contextRoot = oldValue;
                        }
                        
                        if( this.contextRoot != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_CONTEXT_ROOT );
                        }
                    }
                }
            }
            else if( property == PROP_DESCRIPTION )
            {
                // Description value refresh with instance reuse on equal content.
                if( this.description != null || force )
                {
                    final Value<String> oldValue = this.description;
                    final String val = resource().binding( PROP_DESCRIPTION ).read();
                    this.description = new Value<String>( this, PROP_DESCRIPTION, PROP_DESCRIPTION.encodeKeywords( val ) );
                    this.description.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_DESCRIPTION );
                    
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
            else if( property == PROP_DISPATCH_POLICY )
            {
                // Dispatch policy value refresh, same reuse-or-notify rules.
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
            else if( property == PROP_EJB_REFERENCE_DESCRIPTIONS )
            {
                // EJB reference descriptions list branch, same create-or-refresh rules.
                if( this.ejbReferenceDescriptions == null )
                {
                    if( force )
                    {
                        this.ejbReferenceDescriptions = new ModelElementList<IEjbReferenceDescription>( this, PROP_EJB_REFERENCE_DESCRIPTIONS );
                        final ListBindingImpl binding = resource().binding( PROP_EJB_REFERENCE_DESCRIPTIONS );
                        this.ejbReferenceDescriptions.init( binding );
                        refreshPropertyEnabledStatus( PROP_EJB_REFERENCE_DESCRIPTIONS );
                    }
                }
                else
                {
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_EJB_REFERENCE_DESCRIPTIONS );
                    final boolean notified = this.ejbReferenceDescriptions.refresh();
                    
                    if( ! notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_EJB_REFERENCE_DESCRIPTIONS );
                    }
                }
            }
            else if( property == PROP_FAST_SWAP_SETTINGS )
            {
                // Fast-swap settings handle branch.
                if( this.fastSwapSettings == null )
                {
                    if( force )
                    {
                        this.fastSwapSettings = new ModelElementHandle<IFastSwapSettings>( this, PROP_FAST_SWAP_SETTINGS );
                        this.fastSwapSettings.init();
                    }
                }
                else
                {
                    this.fastSwapSettings.refresh();
                }
            }
            else if( property == PROP_INPUT_CHARACTER_SET_SPECIFICATIONS )
            {
                // Input character set specifications list branch.
                if( this.inputCharacterSetSpecifications == null )
                {
                    if( force )
                    {
                        this.inputCharacterSetSpecifications = new ModelElementList<IInputCharacterSetSpecification>( this, PROP_INPUT_CHARACTER_SET_SPECIFICATIONS );
                        final ListBindingImpl binding = resource().binding( PROP_INPUT_CHARACTER_SET_SPECIFICATIONS );
                        this.inputCharacterSetSpecifications.init( binding );
                        refreshPropertyEnabledStatus( PROP_INPUT_CHARACTER_SET_SPECIFICATIONS );
                    }
                }
                else
                {
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_INPUT_CHARACTER_SET_SPECIFICATIONS );
                    final boolean notified = this.inputCharacterSetSpecifications.refresh();
                    
                    if( ! notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_INPUT_CHARACTER_SET_SPECIFICATIONS );
                    }
                }
            }
            else if( property == PROP_JSP_DESCRIPTOR_SECTION )
            {
                // JSP descriptor section handle branch.
                if( this.jspDescriptorSection == null )
                {
                    if( force )
                    {
                        this.jspDescriptorSection = new ModelElementHandle<IJspDescriptorSection>( this, PROP_JSP_DESCRIPTOR_SECTION );
                        this.jspDescriptorSection.init();
                    }
                }
                else
                {
                    this.jspDescriptorSection.refresh();
                }
            }
            else if( property == PROP_LIBRARY_REFS )
            {
                // Library references list branch; the library lookup helpers see the list this
                // branch maintains.
                if( this.libraryRefs == null )
                {
                    if( force )
                    {
                        this.libraryRefs = new ModelElementList<ILibraryRef>( this, PROP_LIBRARY_REFS );
                        final ListBindingImpl binding = resource().binding( PROP_LIBRARY_REFS );
                        this.libraryRefs.init( binding );
                        refreshPropertyEnabledStatus( PROP_LIBRARY_REFS );
                    }
                }
                else
                {
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_LIBRARY_REFS );
                    final boolean notified = this.libraryRefs.refresh();
                    
                    if( ! notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_LIBRARY_REFS );
                    }
                }
            }
            else if( property == PROP_LOGGING_CONFIGURATION )
            {
                // Logging configuration handle branch.
                if( this.loggingConfiguration == null )
                {
                    if( force )
                    {
                        this.loggingConfiguration = new ModelElementHandle<ILoggingConfiguration>( this, PROP_LOGGING_CONFIGURATION );
                        this.loggingConfiguration.init();
                    }
                }
                else
                {
                    this.loggingConfiguration.refresh();
                }
            }
            else if( property == PROP_MESSAGE_DESTINATIONS )
            {
                // Message destinations list branch.
                if( this.messageDestinations == null )
                {
                    if( force )
                    {
                        this.messageDestinations = new ModelElementList<IMessageDestination>( this, PROP_MESSAGE_DESTINATIONS );
                        final ListBindingImpl binding = resource().binding( PROP_MESSAGE_DESTINATIONS );
                        this.messageDestinations.init( binding );
                        refreshPropertyEnabledStatus( PROP_MESSAGE_DESTINATIONS );
                    }
                }
                else
                {
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_MESSAGE_DESTINATIONS );
                    final boolean notified = this.messageDestinations.refresh();
                    
                    if( ! notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_MESSAGE_DESTINATIONS );
                    }
                }
            }
            else if( property == PROP_PREFER_WEB_INF_CLASSES )
            {
                // Prefer-WEB-INF-classes value branch; the Boolean is built from text, so equality
                // is judged on the rebuilt Value.
                if( this.preferWebInfClasses != null || force )
                {
                    final Value<Boolean> oldValue = this.preferWebInfClasses;
                    final String val = resource().binding( PROP_PREFER_WEB_INF_CLASSES ).read();
                    this.preferWebInfClasses = new Value<Boolean>( this, PROP_PREFER_WEB_INF_CLASSES, PROP_PREFER_WEB_INF_CLASSES.encodeKeywords( val ) );
                    this.preferWebInfClasses.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_PREFER_WEB_INF_CLASSES );
                    
                    if( oldValue != null )
                    {
                        if( this.preferWebInfClasses.equals( oldValue ) )
                        {
                            this.preferWebInfClasses = oldValue;
                        }
                        
                        if( this.preferWebInfClasses != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_PREFER_WEB_INF_CLASSES );
                        }
                    }
                }
            }
            else if( property == PROP_RESOURCE_ENV_REFERENCES )
            {
                // Resource environment references list branch.
                if( this.resourceEnvReferences == null )
                {
                    if( force )
                    {
                        this.resourceEnvReferences = new ModelElementList<IResourceEnvReferenceDescription>( this, PROP_RESOURCE_ENV_REFERENCES );
                        final ListBindingImpl binding = resource().binding( PROP_RESOURCE_ENV_REFERENCES );
                        this.resourceEnvReferences.init( binding );
                        refreshPropertyEnabledStatus( PROP_RESOURCE_ENV_REFERENCES );
                    }
                }
                else
                {
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_RESOURCE_ENV_REFERENCES );
                    final boolean notified = this.resourceEnvReferences.refresh();
                    
                    if( ! notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_RESOURCE_ENV_REFERENCES );
                    }
                }
            }
            else if( property == PROP_RESOURCE_REFERENCES )
            {
                // Resource references list branch.
                if( this.resourceReferences == null )
                {
                    if( force )
                    {
                        this.resourceReferences = new ModelElementList<IResourceReferenceDescription>( this, PROP_RESOURCE_REFERENCES );
                        final ListBindingImpl binding = resource().binding( PROP_RESOURCE_REFERENCES );
                        this.resourceReferences.init( binding );
                        refreshPropertyEnabledStatus( PROP_RESOURCE_REFERENCES );
                    }
                }
                else
                {
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_RESOURCE_REFERENCES );
                    final boolean notified = this.resourceReferences.refresh();
                    
                    if( ! notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_RESOURCE_REFERENCES );
                    }
                }
            }
            else if( property == PROP_RUN_AS_ROLE_ASSIGNMENTS )
            {
                // Run-as role assignments list branch.
                if( this.runAsRoleAssignments == null )
                {
                    if( force )
                    {
                        this.runAsRoleAssignments = new ModelElementList<IRunAsRoleAssignment>( this, PROP_RUN_AS_ROLE_ASSIGNMENTS );
                        final ListBindingImpl binding = resource().binding( PROP_RUN_AS_ROLE_ASSIGNMENTS );
                        this.runAsRoleAssignments.init( binding );
                        refreshPropertyEnabledStatus( PROP_RUN_AS_ROLE_ASSIGNMENTS );
                    }
                }
                else
                {
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_RUN_AS_ROLE_ASSIGNMENTS );
                    final boolean notified = this.runAsRoleAssignments.refresh();
                    
                    if( ! notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_RUN_AS_ROLE_ASSIGNMENTS );
                    }
                }
            }
            else if( property == PROP_SECURITY_PERMISSIONS )
            {
                // Security permissions list branch.
                if( this.securityPermissions == null )
                {
                    if( force )
                    {
                        this.securityPermissions = new ModelElementList<ISecurityPermission>( this, PROP_SECURITY_PERMISSIONS );
                        final ListBindingImpl binding = resource().binding( PROP_SECURITY_PERMISSIONS );
                        this.securityPermissions.init( binding );
                        refreshPropertyEnabledStatus( PROP_SECURITY_PERMISSIONS );
                    }
                }
                else
                {
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SECURITY_PERMISSIONS );
                    final boolean notified = this.securityPermissions.refresh();
                    
                    if( ! notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_SECURITY_PERMISSIONS );
                    }
                }
            }
            else if( property == PROP_SECURITY_ROLE_ASSIGNMENTS )
            {
                // Security role assignments list branch.
                if( this.securityRoleAssignments == null )
                {
                    if( force )
                    {
                        this.securityRoleAssignments = new ModelElementList<ISecurityRoleAssignment>( this, PROP_SECURITY_ROLE_ASSIGNMENTS );
                        final ListBindingImpl binding = resource().binding( PROP_SECURITY_ROLE_ASSIGNMENTS );
                        this.securityRoleAssignments.init( binding );
                        refreshPropertyEnabledStatus( PROP_SECURITY_ROLE_ASSIGNMENTS );
                    }
                }
                else
                {
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SECURITY_ROLE_ASSIGNMENTS );
                    final boolean notified = this.securityRoleAssignments.refresh();
                    
                    if( ! notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_SECURITY_ROLE_ASSIGNMENTS );
                    }
                }
            }
            else if( property == PROP_SERVER_VERSION )
            {
                // Server version value branch, wrapping the read text as a WebLogicServerVersionEx
                // value.
                if( this.serverVersion != null || force )
                {
                    final Value<WebLogicServerVersionEx> oldValue = this.serverVersion;
                    final String val = resource().binding( PROP_SERVER_VERSION ).read();
                    this.serverVersion = new Value<WebLogicServerVersionEx>( this, PROP_SERVER_VERSION, PROP_SERVER_VERSION.encodeKeywords( val ) );
                    this.serverVersion.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SERVER_VERSION );
                    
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
            else if( property == PROP_SERVICE_REFERENCES )
            {
                // Web service references list branch.
                if( this.serviceReferences == null )
                {
                    if( force )
                    {
                        this.serviceReferences = new ModelElementList<IWebServiceReference>( this, PROP_SERVICE_REFERENCES );
                        final ListBindingImpl binding = resource().binding( PROP_SERVICE_REFERENCES );
                        this.serviceReferences.init( binding );
                        refreshPropertyEnabledStatus( PROP_SERVICE_REFERENCES );
                    }
                }
                else
                {
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SERVICE_REFERENCES );
                    final boolean notified = this.serviceReferences.refresh();
                    
                    if( ! notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_SERVICE_REFERENCES );
                    }
                }
            }
            else if( property == PROP_SERVLET_CONFIGURATIONS )
            {
                // Servlet configurations list branch.
                if( this.servletConfigurations == null )
                {
                    if( force )
                    {
                        this.servletConfigurations = new ModelElementList<IServletConfiguration>( this, PROP_SERVLET_CONFIGURATIONS );
                        final ListBindingImpl binding = resource().binding( PROP_SERVLET_CONFIGURATIONS );
                        this.servletConfigurations.init( binding );
                        refreshPropertyEnabledStatus( PROP_SERVLET_CONFIGURATIONS );
                    }
                }
                else
                {
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SERVLET_CONFIGURATIONS );
                    final boolean notified = this.servletConfigurations.refresh();
                    
                    if( ! notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_SERVLET_CONFIGURATIONS );
                    }
                }
            }
            else if( property == PROP_SESSION_CONFIGURATION )
            {
                // Session configuration handle branch.
                if( this.sessionConfiguration == null )
                {
                    if( force )
                    {
                        this.sessionConfiguration = new ModelElementHandle<ISessionDescriptorSection>( this, PROP_SESSION_CONFIGURATION );
                        this.sessionConfiguration.init();
                    }
                }
                else
                {
                    this.sessionConfiguration.refresh();
                }
            }
            else if( property == PROP_SPRING_EXTENSION_ENABLED )
            {
                // Spring extension flag value branch.
                if( this.springExtensionEnabled != null || force )
                {
                    final Value<Boolean> oldValue = this.springExtensionEnabled;
                    final String val = resource().binding( PROP_SPRING_EXTENSION_ENABLED ).read();
                    this.springExtensionEnabled = new Value<Boolean>( this, PROP_SPRING_EXTENSION_ENABLED, PROP_SPRING_EXTENSION_ENABLED.encodeKeywords( val ) );
                    this.springExtensionEnabled.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SPRING_EXTENSION_ENABLED );
                    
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
            else if( property == PROP_URL_MAPPING_CLASS )
            {
                // URL mapping class value branch.
                if( this.urlMappingClass != null || force )
                {
                    final Value<JavaTypeName> oldValue = this.urlMappingClass;
                    final String val = resource().binding( PROP_URL_MAPPING_CLASS ).read();
                    this.urlMappingClass = new Value<JavaTypeName>( this, PROP_URL_MAPPING_CLASS, PROP_URL_MAPPING_CLASS.encodeKeywords( val ) );
                    this.urlMappingClass.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_URL_MAPPING_CLASS );
                    
                    if( oldValue != null )
                    {
                        if( this.urlMappingClass.equals( oldValue ) )
                        {
                            this.urlMappingClass = oldValue;
                        }
                        
                        if( this.urlMappingClass != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_URL_MAPPING_CLASS );
                        }
                    }
                }
            }
            else if( property == PROP_VIRTUAL_DIRECTORY_MAPPINGS )
            {
                // Virtual directory mappings list branch.
                if( this.virtualDirectoryMappings == null )
                {
                    if( force )
                    {
                        this.virtualDirectoryMappings = new ModelElementList<IVirtualDirectoryMapping>( this, PROP_VIRTUAL_DIRECTORY_MAPPINGS );
                        final ListBindingImpl binding = resource().binding( PROP_VIRTUAL_DIRECTORY_MAPPINGS );
                        this.virtualDirectoryMappings.init( binding );
                        refreshPropertyEnabledStatus( PROP_VIRTUAL_DIRECTORY_MAPPINGS );
                    }
                }
                else
                {
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_VIRTUAL_DIRECTORY_MAPPINGS );
                    final boolean notified = this.virtualDirectoryMappings.refresh();
                    
                    if( ! notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_VIRTUAL_DIRECTORY_MAPPINGS );
                    }
                }
            }
            else if( property == PROP_WORK_MANAGER_DEFINITIONS )
            {
                // Work manager definitions list branch; any property matching none of the branches
                // is left untouched.
                if( this.workManagerDefinitions == null )
                {
                    if( force )
                    {
                        this.workManagerDefinitions = new ModelElementList<IWorkManagerDefinition>( this, PROP_WORK_MANAGER_DEFINITIONS );
                        final ListBindingImpl binding = resource().binding( PROP_WORK_MANAGER_DEFINITIONS );
                        this.workManagerDefinitions.init( binding );
                        refreshPropertyEnabledStatus( PROP_WORK_MANAGER_DEFINITIONS );
                    }
                }
                else
                {
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_WORK_MANAGER_DEFINITIONS );
                    final boolean notified = this.workManagerDefinitions.refresh();
                    
                    if( ! notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_WORK_MANAGER_DEFINITIONS );
                    }
                }
            }
        }
    }

    /**
     * Generic property read that dispatches to the typed getters, so lazy loading and locking
     * happen exactly as with a direct call; handle properties yield the child element, lists the
     * list and values the Value snapshot.
     */
    public Object read( ModelProperty property )
    {
        // Refined before the identity checks so a property matches the constant used in the
        // getters; this method itself takes no lock, only the getters do.
        property = property.refine( this );
        
        // Branch order has no effect, since each constant matches only itself.
        if( property == PROP_APPLICATION_PACKAGES )
        {
            return getApplicationPackages();
        }
        else if( property == PROP_APPLICATION_RESOURCES )
        {
            return getApplicationResources();
        }
        else if( property == PROP_AUTH_FILTER )
        {
            return getAuthFilter();
        }
        else if( property == PROP_CHARACTER_SET_MAPPINGS )
        {
            return getCharacterSetMappings();
        }
        else if( property == PROP_COHERENCE_CLUSTER_REF )
        {
            return getCoherenceClusterRef();
        }
        else if( property == PROP_CONTAINER_DESCRIPTOR_SECTION )
        {
            // Returns the element held by the handle, not the handle.
            return getContainerDescriptorSection();
        }
        else if( property == PROP_CONTEXT_ROOT )
        {
            return getContextRoot();
        }
        else if( property == PROP_DESCRIPTION )
        {
            return getDescription();
        }
        else if( property == PROP_DISPATCH_POLICY )
        {
            return getDispatchPolicy();
        }
        else if( property == PROP_EJB_REFERENCE_DESCRIPTIONS )
        {
            return getEjbReferenceDescriptions();
        }
        else if( property == PROP_FAST_SWAP_SETTINGS )
        {
            return getFastSwapSettings();
        }
        else if( property == PROP_INPUT_CHARACTER_SET_SPECIFICATIONS )
        {
            return getInputCharacterSetSpecifications();
        }
        else if( property == PROP_JSP_DESCRIPTOR_SECTION )
        {
            return getJspDescriptorSection();
        }
        else if( property == PROP_LIBRARY_REFS )
        {
            return getLibraryRefs();
        }
        else if( property == PROP_LOGGING_CONFIGURATION )
        {
            return getLoggingConfiguration();
        }
        else if( property == PROP_MESSAGE_DESTINATIONS )
        {
            return getMessageDestinations();
        }
        else if( property == PROP_PREFER_WEB_INF_CLASSES )
        {
            // Boolean properties still return the Value wrapper from the "is" getter.
            return isPreferWebInfClasses();
        }
        else if( property == PROP_RESOURCE_ENV_REFERENCES )
        {
            return getResourceEnvReferences();
        }
        else if( property == PROP_RESOURCE_REFERENCES )
        {
            return getResourceReferences();
        }
        else if( property == PROP_RUN_AS_ROLE_ASSIGNMENTS )
        {
            return getRunAsRoleAssignments();
        }
        else if( property == PROP_SECURITY_PERMISSIONS )
        {
            return getSecurityPermissions();
        }
        else if( property == PROP_SECURITY_ROLE_ASSIGNMENTS )
        {
            return getSecurityRoleAssignments();
        }
        else if( property == PROP_SERVER_VERSION )
        {
            return getServerVersion();
        }
        else if( property == PROP_SERVICE_REFERENCES )
        {
            return getServiceReferences();
        }
        else if( property == PROP_SERVLET_CONFIGURATIONS )
        {
            return getServletConfigurations();
        }
        else if( property == PROP_SESSION_CONFIGURATION )
        {
            return getSessionConfiguration();
        }
        else if( property == PROP_SPRING_EXTENSION_ENABLED )
        {
            return isSpringExtensionEnabled();
        }
        else if( property == PROP_URL_MAPPING_CLASS )
        {
            return getUrlMappingClass();
        }
        else if( property == PROP_VIRTUAL_DIRECTORY_MAPPINGS )
        {
            return getVirtualDirectoryMappings();
        }
        else if( property == PROP_WORK_MANAGER_DEFINITIONS )
        {
            return getWorkManagerDefinitions();
        }
        else
        {
            // Properties this class does not declare are passed to the base class read.
            return super.read( property );
        }
    }

    /**
     * Generic value write that routes to the setters; only value properties appear here, since
     * lists and handles are changed through their own objects.
     */
    public void write( ValueProperty property,
                       final Object value )
    {
        // The cast keeps the refined property typed as ValueProperty for the base class fallback.
        property = (ValueProperty) property.refine( this );
        
        // Typed properties accept either text or the typed object.
        if( property == PROP_AUTH_FILTER )
        {
            // Anything that is not a String, null included, takes the typed overload; null then
            // becomes a null text write that clears the property.
            if( ! ( value instanceof String ) )
            {
                setAuthFilter( (JavaTypeName) value );
            }
            else
            {
                setAuthFilter( (String) value );
            }
        }
        else if( property == PROP_COHERENCE_CLUSTER_REF )
        {
            // String-only property: the value is cast directly, so a non-String object throws
            // ClassCastException, while null passes and clears the property.
            setCoherenceClusterRef( (String) value );
        }
        else if( property == PROP_CONTEXT_ROOT )
        {
            setContextRoot( (String) value );
        }
        else if( property == PROP_DESCRIPTION )
        {
            setDescription( (String) value );
        }
        else if( property == PROP_DISPATCH_POLICY )
        {
            setDispatchPolicy( (String) value );
        }
        else if( property == PROP_PREFER_WEB_INF_CLASSES )
        {
            // Example: write(PROP_PREFER_WEB_INF_CLASSES, Boolean.TRUE) encodes through the
            // serialization service, while the String form skips encoding and goes straight to the
            // text setter.
            if( ! ( value instanceof String ) )
            {
                setPreferWebInfClasses( (Boolean) value );
            }
            else
            {
                setPreferWebInfClasses( (String) value );
            }
        }
        else if( property == PROP_SERVER_VERSION )
        {
            // Accepts a WebLogicServerVersionEx object or its text form; null takes the typed path
            // and clears.
            if( ! ( value instanceof String ) )
            {
                setServerVersion( (WebLogicServerVersionEx) value );
            }
            else
            {
                setServerVersion( (String) value );
            }
        }
        else if( property == PROP_SPRING_EXTENSION_ENABLED )
        {
            // Same text-or-Boolean split for the Spring extension flag.
            if( ! ( value instanceof String ) )
            {
                setSpringExtensionEnabled( (Boolean) value );
            }
            else
            {
                setSpringExtensionEnabled( (String) value );
            }
        }
        else if( property == PROP_URL_MAPPING_CLASS )
        {
            // Same text-or-JavaTypeName split for the URL mapping class.
            if( ! ( value instanceof String ) )
            {
                setUrlMappingClass( (JavaTypeName) value );
            }
            else
            {
                setUrlMappingClass( (String) value );
            }
        }
        else
        {
            // Value properties this class does not handle, which include none of its own nine, go
            // to the base class write.
            super.write( property, value );
        }
    }

}

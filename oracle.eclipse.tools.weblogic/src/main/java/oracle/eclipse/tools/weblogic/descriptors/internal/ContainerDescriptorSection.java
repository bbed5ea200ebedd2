/*
 * Exposes the properties of a container descriptor section as typed Value objects, each read from
 * and written to its own binding on the backing Resource. Each property has a cached Value field
 * that stays null until a getter first asks for it, which triggers a forced refresh.
 * refreshProperty rebuilds a field by reading the raw text from resource().binding(prop).read(),
 * applying encodeKeywords and wrapping the result in a new Value. Writes flow from a typed setter,
 * if the property has one, to the string setter, which normalises the text, compares it with the
 * cached text and only then writes through the binding and reloads. The generic read and write
 * methods map a ModelProperty to the matching getter or setter. The getters, the string setters
 * and refreshProperty all run inside blocks synchronized on root(), so they never interleave on
 * the cached fields.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.IContainerDescriptorSection;
import oracle.eclipse.tools.weblogic.descriptors.IndexDirectorySortOrder;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

/**
 * Only refreshProperty ever assigns the Value fields. A getter keeps returning the same instance
 * until a reload finds content that does not compare equal to it. TYPE and the PROP_ constants
 * identify the model type and properties that every method here dispatches on.
 */
public final class ContainerDescriptorSection extends ModelElement implements IContainerDescriptorSection {
    
    /**
     * Null means the property has not been loaded yet, not that it has no value. Once loaded, a
     * field is never null again, because refreshProperty builds a Value even when the stored text
     * is null. The same rule holds for every field below.
     */
    private Value<Boolean> accessLoggingDisabled;
    private Value<Boolean> allowAllRoles;
    private Value<Boolean> checkAuthOnForward;
    private Value<Boolean> clientCertProxyEnabled;
    /**
     * One of four text-typed properties, with redirectContent, redirectContentType and tempDir.
     * None of the four has a typed setter, so write() casts their values straight to String.
     */
    private Value<String> defaultMimeType;
    private Value<Boolean> disableImplicitServletMappings;
    private Value<Boolean> filterDispatchedRequestsEnabled;
    private Value<Boolean> indexDirectoryEnabled;
    /**
     * The only enum-typed property; its typed setter and write() take IndexDirectorySortOrder
     * constants, which the serialization service turns into text before storage.
     */
    private Value<IndexDirectorySortOrder> indexDirectorySortBy;
    /**
     * The only Long property; write() casts non-String values for it to Long, so an Integer passed
     * in would fail that cast.
     */
    private Value<Long> minimumNativeFileSize;
    private Value<Boolean> nativeIoEnabled;
    private Value<Boolean> optimisticSerialization;
    private Value<String> redirectContent;
    private Value<String> redirectContentType;
    private Value<Boolean> redirectWithAbsoluteUrl;
    private Value<Boolean> reloginEnabled;
    private Value<Boolean> requireAdminTraffic;
    /**
     * Integer-typed, like servletReloadCheckSecs and singleThreadedServletPoolSize; write() casts
     * non-String values for these three to Integer.
     */
    private Value<Integer> resourceReloadCheckSecs;
    private Value<Boolean> retainOriginalUrl;
    private Value<Boolean> saveSessionsEnabled;
    private Value<Integer> servletReloadCheckSecs;
    private Value<Boolean> sessionMonitoringEnabled;
    private Value<Boolean> showArchivedRealPathEnabled;
    private Value<Integer> singleThreadedServletPoolSize;
    private Value<String> tempDir;

    /**
     * Creates a section nested under a parent element through parentProperty, with its values
     * stored in the given resource; every cached field starts out null.
     */
    public ContainerDescriptorSection( final IModelParticle parent, final ModelProperty parentProperty, final Resource resource ) 
    {
        // TYPE ties this instance to the model type whose PROP_ constants every dispatch below
        // compares against.
        super( TYPE, parent, parentProperty, resource );
    }

    /**
     * Creates a section with no parent and no parent property over the given resource; the lazy
     * loading and locking work the same as for a nested section.
     */
    public ContainerDescriptorSection( final Resource resource ) 
    {
        super( TYPE, null, null, resource );
    }

    /**
     * Returns the cached Value for the access-logging flag and loads it on first use. Later calls
     * return the same instance until refreshProperty replaces it with one whose content differs.
     */
    @Override
    public Value<Boolean> isAccessLoggingDisabled() 
    {
        // Taking the root() lock before the null test means two threads cannot both see null and
        // load the field twice; the second one finds it already set.
        synchronized( root() )
        {
        // A refresh with force true is required here, because refreshProperty skips a field that
        // is still null unless it is forced.
        if( this.accessLoggingDisabled == null )
        {
            refresh( PROP_ACCESS_LOGGING_DISABLED, true );
        }
        
        return this.accessLoggingDisabled;
        }
    }

    /**
     * Stores new text for the access-logging flag. The resource is written only when the
     * normalised text differs from what is cached, so setting the same value twice writes once.
     */
    @Override    
    public void setAccessLoggingDisabled( String value )
    {
        synchronized( root() )
        {
        // An empty string is treated as no value, so setting "" and setting null follow exactly
        // the same path from here on.
        if( value != null && value.equals( "" ) )
        {
            value = null;
        }
        
        // Keyword decoding is applied to the caller's text before both the comparison and the
        // write. refreshProperty applies encodeKeywords in the other direction when it reads the
        // text back.
        value = PROP_ACCESS_LOGGING_DISABLED.decodeKeywords( value );
        
        // Ensure eager pre-load.
        this.refresh( PROP_ACCESS_LOGGING_DISABLED, true );
        
        // The forced pre-load above guarantees that this field is non-null here. For example, if
        // getText(false) returns "true" and value is "true", equal() reports a match, so nothing
        // is written and no listener is notified.
        if( ! equal( this.accessLoggingDisabled.getText( false ), value ) )
        {
            // The write goes through the binding registered for this one property. A null value is
            // handed to the binding as it is.
            this.resource().binding( PROP_ACCESS_LOGGING_DISABLED ).write( value );
            // This reload keeps the cache in step with what the binding now holds. Force false is
            // enough because the field was loaded above. refreshProperty then notifies listeners
            // if the new Value differs from the old one.
            this.refresh( PROP_ACCESS_LOGGING_DISABLED, false );
        }
        }
    }

    /**
     * The typed entry point turns the Boolean into text with this property's
     * ValueSerializationService. It then passes the text through the string setter, so both
     * overloads share one normalisation, comparison and write path.
     */
    @Override
    public void setAccessLoggingDisabled( final Boolean value )
    {
        // A null Boolean never reaches the serialization service; it arrives at the string setter
        // as null. The service is looked up again on every call.
        this.setAccessLoggingDisabled( value == null ? null : this.service( PROP_ACCESS_LOGGING_DISABLED, ValueSerializationService.class ).encode( value ) );
    }

    /**
     * Returns the allow-all-roles flag, loading it on first use. A caller may hold on to the
     * returned Value, and it stays current until refreshProperty detects a content change.
     */
    @Override
    public Value<Boolean> isAllowAllRoles() 
    {
        synchronized( root() )
        {
        // A newly constructed element has every field null, so the first call to any getter is the
        // one that reads from the resource.
        if( this.allowAllRoles == null )
        {
            refresh( PROP_ALLOW_ALL_ROLES, true );
        }
        
        return this.allowAllRoles;
        }
    }

    /**
     * String setter for the allow-all-roles flag. If the text is unchanged after the empty-to-null
     * and keyword steps, the binding is not written, no reload runs and no listener hears
     * anything.
     */
    @Override    
    public void setAllowAllRoles( String value )
    {
        synchronized( root() )
        {
        if( value != null && value.equals( "" ) )
        {
            value = null;
        }
        
        value = PROP_ALLOW_ALL_ROLES.decodeKeywords( value );
        
        // Ensure eager pre-load.
        this.refresh( PROP_ALLOW_ALL_ROLES, true );
        
        // A match here skips both the write and the reload, so the cached Value instance survives
        // untouched.
        if( ! equal( this.allowAllRoles.getText( false ), value ) )
        {
            this.resource().binding( PROP_ALLOW_ALL_ROLES ).write( value );
            this.refresh( PROP_ALLOW_ALL_ROLES, false );
        }
        }
    }

    /**
     * Boolean overload; it encodes the value with the serialization service registered for
     * PROP_ALLOW_ALL_ROLES, then defers to the string setter.
     */
    @Override
    public void setAllowAllRoles( final Boolean value )
    {
        this.setAllowAllRoles( value == null ? null : this.service( PROP_ALLOW_ALL_ROLES, ValueSerializationService.class ).encode( value ) );
    }

    /**
     * Returns the check-auth-on-forward flag, loading it lazily under the shared root() lock like
     * every getter in this class.
     */
    @Override
    public Value<Boolean> isCheckAuthOnForward() 
    {
        synchronized( root() )
        {
        if( this.checkAuthOnForward == null )
        {
            refresh( PROP_CHECK_AUTH_ON_FORWARD, true );
        }
        
        return this.checkAuthOnForward;
        }
    }

    /**
     * The lock on root() is held across the pre-load, the comparison, the write and the reload. No
     * other caller locking the same root() can change this property between the comparison and the
     * write.
     */
    @Override    
    public void setCheckAuthOnForward( String value )
    {
        synchronized( root() )
        {
        if( value != null && value.equals( "" ) )
        {
            value = null;
        }
        
        value = PROP_CHECK_AUTH_ON_FORWARD.decodeKeywords( value );
        
        // Ensure eager pre-load.
        this.refresh( PROP_CHECK_AUTH_ON_FORWARD, true );
        
        if( ! equal( this.checkAuthOnForward.getText( false ), value ) )
        {
            // The write happens only in the changed branch, and the reload right after it stops
            // the cache from keeping the old text.
            this.resource().binding( PROP_CHECK_AUTH_ON_FORWARD ).write( value );
            this.refresh( PROP_CHECK_AUTH_ON_FORWARD, false );
        }
        }
    }

    /**
     * Boolean overload for check-auth-on-forward; the text it produces goes through the same
     * comparison as text passed in directly.
     */
    @Override
    public void setCheckAuthOnForward( final Boolean value )
    {
        this.setCheckAuthOnForward( value == null ? null : this.service( PROP_CHECK_AUTH_ON_FORWARD, ValueSerializationService.class ).encode( value ) );
    }

    /**
     * Returns the client-cert-proxy flag. After a setter reloads it, this getter returns whichever
     * instance refreshProperty kept: the old one if the two compared equal, otherwise the new one.
     */
    @Override
    public Value<Boolean> isClientCertProxyEnabled() 
    {
        synchronized( root() )
        {
        if( this.clientCertProxyEnabled == null )
        {
            refresh( PROP_CLIENT_CERT_PROXY_ENABLED, true );
        }
        
        return this.clientCertProxyEnabled;
        }
    }

    /**
     * The text is stored without being parsed as a Boolean. Only the empty-to-null and
     * keyword-decoding steps change it before the comparison.
     */
    @Override    
    public void setClientCertProxyEnabled( String value )
    {
        synchronized( root() )
        {
        if( value != null && value.equals( "" ) )
        {
            value = null;
        }
        
        value = PROP_CLIENT_CERT_PROXY_ENABLED.decodeKeywords( value );
        
        // Ensure eager pre-load.
        this.refresh( PROP_CLIENT_CERT_PROXY_ENABLED, true );
        
        if( ! equal( this.clientCertProxyEnabled.getText( false ), value ) )
        {
            this.resource().binding( PROP_CLIENT_CERT_PROXY_ENABLED ).write( value );
            this.refresh( PROP_CLIENT_CERT_PROXY_ENABLED, false );
        }
        }
    }

    /**
     * Boolean overload for the client-cert-proxy flag; null and non-null values both end in the
     * string setter.
     */
    @Override
    public void setClientCertProxyEnabled( final Boolean value )
    {
        this.setClientCertProxyEnabled( value == null ? null : this.service( PROP_CLIENT_CERT_PROXY_ENABLED, ValueSerializationService.class ).encode( value ) );
    }

    /**
     * Text-typed getter for the default MIME type. The Value holds a String, and the only
     * conversion applied at load is keyword encoding.
     */
    @Override
    public Value<String> getDefaultMimeType() 
    {
        synchronized( root() )
        {
        if( this.defaultMimeType == null )
        {
            refresh( PROP_DEFAULT_MIME_TYPE, true );
        }
        
        return this.defaultMimeType;
        }
    }

    /**
     * This is the only setter for the property. write() casts to String to reach it. For example,
     * "" arrives as null and is decoded. It is written as null only if equal() finds it different
     * from the cached text.
     */
    @Override    
    public void setDefaultMimeType( String value )
    {
        synchronized( root() )
        {
        if( value != null && value.equals( "" ) )
        {
            value = null;
        }
        
        value = PROP_DEFAULT_MIME_TYPE.decodeKeywords( value );
        
        // Ensure eager pre-load.
        this.refresh( PROP_DEFAULT_MIME_TYPE, true );
        
        if( ! equal( this.defaultMimeType.getText( false ), value ) )
        {
            this.resource().binding( PROP_DEFAULT_MIME_TYPE ).write( value );
            this.refresh( PROP_DEFAULT_MIME_TYPE, false );
        }
        }
    }

    /**
     * Returns the disable-implicit-servlet-mappings flag and loads it under the root() lock the
     * first time it is asked for.
     */
    @Override
    public Value<Boolean> isDisableImplicitServletMappings() 
    {
        synchronized( root() )
        {
        if( this.disableImplicitServletMappings == null )
        {
            refresh( PROP_DISABLE_IMPLICIT_SERVLET_MAPPINGS, true );
        }
        
        return this.disableImplicitServletMappings;
        }
    }

    /**
     * Because the pre-load is forced, even the first set on a fresh element reads the current text
     * before deciding whether to write.
     */
    @Override    
    public void setDisableImplicitServletMappings( String value )
    {
        synchronized( root() )
        {
        if( value != null && value.equals( "" ) )
        {
            value = null;
        }
        
        value = PROP_DISABLE_IMPLICIT_SERVLET_MAPPINGS.decodeKeywords( value );
        
        // Ensure eager pre-load.
        this.refresh( PROP_DISABLE_IMPLICIT_SERVLET_MAPPINGS, true );
        
        if( ! equal( this.disableImplicitServletMappings.getText( false ), value ) )
        {
            this.resource().binding( PROP_DISABLE_IMPLICIT_SERVLET_MAPPINGS ).write( value );
            this.refresh( PROP_DISABLE_IMPLICIT_SERVLET_MAPPINGS, false );
        }
        }
    }

    /**
     * Boolean overload for disabling implicit servlet mappings; it serialises the value and
     * delegates to the string setter.
     */
    @Override
    public void setDisableImplicitServletMappings( final Boolean value )
    {
        this.setDisableImplicitServletMappings( value == null ? null : this.service( PROP_DISABLE_IMPLICIT_SERVLET_MAPPINGS, ValueSerializationService.class ).encode( value ) );
    }

    /**
     * Returns the filter-dispatched-requests flag, loading it lazily.
     */
    @Override
    public Value<Boolean> isFilterDispatchedRequestsEnabled() 
    {
        synchronized( root() )
        {
        if( this.filterDispatchedRequestsEnabled == null )
        {
            refresh( PROP_FILTER_DISPATCHED_REQUESTS_ENABLED, true );
        }
        
        return this.filterDispatchedRequestsEnabled;
        }
    }

    /**
     * Example: with cached text "false", a call with "false" does nothing, while a call with ""
     * becomes null and is written if equal() reports it differs from "false".
     */
    @Override    
    public void setFilterDispatchedRequestsEnabled( String value )
    {
        synchronized( root() )
        {
        if( value != null && value.equals( "" ) )
        {
            value = null;
        }
        
        value = PROP_FILTER_DISPATCHED_REQUESTS_ENABLED.decodeKeywords( value );
        
        // Ensure eager pre-load.
        this.refresh( PROP_FILTER_DISPATCHED_REQUESTS_ENABLED, true );
        
        if( ! equal( this.filterDispatchedRequestsEnabled.getText( false ), value ) )
        {
            this.resource().binding( PROP_FILTER_DISPATCHED_REQUESTS_ENABLED ).write( value );
            this.refresh( PROP_FILTER_DISPATCHED_REQUESTS_ENABLED, false );
        }
        }
    }

    /**
     * Boolean overload for the filter-dispatched-requests flag.
     */
    @Override
    public void setFilterDispatchedRequestsEnabled( final Boolean value )
    {
        this.setFilterDispatchedRequestsEnabled( value == null ? null : this.service( PROP_FILTER_DISPATCHED_REQUESTS_ENABLED, ValueSerializationService.class ).encode( value ) );
    }

    /**
     * Returns the index-directory flag; the same Value instance comes back on each call until a
     * reload finds different content.
     */
    @Override
    public Value<Boolean> isIndexDirectoryEnabled() 
    {
        synchronized( root() )
        {
        if( this.indexDirectoryEnabled == null )
        {
            refresh( PROP_INDEX_DIRECTORY_ENABLED, true );
        }
        
        return this.indexDirectoryEnabled;
        }
    }

    /**
     * String setter for the index-directory flag; it compares the decoded text with the cached
     * text before any write.
     */
    @Override    
    public void setIndexDirectoryEnabled( String value )
    {
        synchronized( root() )
        {
        if( value != null && value.equals( "" ) )
        {
            value = null;
        }
        
        value = PROP_INDEX_DIRECTORY_ENABLED.decodeKeywords( value );
        
        // Ensure eager pre-load.
        this.refresh( PROP_INDEX_DIRECTORY_ENABLED, true );
        
        if( ! equal( this.indexDirectoryEnabled.getText( false ), value ) )
        {
            this.resource().binding( PROP_INDEX_DIRECTORY_ENABLED ).write( value );
            this.refresh( PROP_INDEX_DIRECTORY_ENABLED, false );
        }
        }
    }

    /**
     * Boolean overload for the index-directory flag; a null argument is sent on as null text.
     */
    @Override
    public void setIndexDirectoryEnabled( final Boolean value )
    {
        this.setIndexDirectoryEnabled( value == null ? null : this.service( PROP_INDEX_DIRECTORY_ENABLED, ValueSerializationService.class ).encode( value ) );
    }

    /**
     * Returns a Value typed by the IndexDirectorySortOrder enum. What is stored and compared
     * underneath is still the text read from the binding.
     */
    @Override
    public Value<IndexDirectorySortOrder> getIndexDirectorySortBy() 
    {
        synchronized( root() )
        {
        if( this.indexDirectorySortBy == null )
        {
            refresh( PROP_INDEX_DIRECTORY_SORT_BY, true );
        }
        
        return this.indexDirectorySortBy;
        }
    }

    /**
     * Accepts the text form of a sort order. Decoding happens before the comparison, so the
     * decoded text is what is compared and written.
     */
    @Override    
    public void setIndexDirectorySortBy( String value )
    {
        synchronized( root() )
        {
        if( value != null && value.equals( "" ) )
        {
            value = null;
        }
        
        value = PROP_INDEX_DIRECTORY_SORT_BY.decodeKeywords( value );
        
        // Ensure eager pre-load.
        this.refresh( PROP_INDEX_DIRECTORY_SORT_BY, true );
        
        if( ! equal( this.indexDirectorySortBy.getText( false ), value ) )
        {
            this.resource().binding( PROP_INDEX_DIRECTORY_SORT_BY ).write( value );
            this.refresh( PROP_INDEX_DIRECTORY_SORT_BY, false );
        }
        }
    }

    /**
     * Enum overload: the serialization service turns the constant into text, and the shared string
     * path then compares and writes it. A null constant is sent on as null text.
     */
    @Override
    public void setIndexDirectorySortBy( final IndexDirectorySortOrder value )
    {
        this.setIndexDirectorySortBy( value == null ? null : this.service( PROP_INDEX_DIRECTORY_SORT_BY, ValueSerializationService.class ).encode( value ) );
    }

    /**
     * Returns the minimum native file size as a Value<Long>. This class keeps only the text-backed
     * Value and does no numeric conversion itself.
     */
    @Override
    public Value<Long> getMinimumNativeFileSize() 
    {
        synchronized( root() )
        {
        if( this.minimumNativeFileSize == null )
        {
            refresh( PROP_MINIMUM_NATIVE_FILE_SIZE, true );
        }
        
        return this.minimumNativeFileSize;
        }
    }

    /**
     * Example: with cached text "4096", setting "4096" writes nothing, while setting "8192" writes
     * that text and reloads, and listeners hear of the change.
     */
    @Override    
    public void setMinimumNativeFileSize( String value )
    {
        synchronized( root() )
        {
        if( value != null && value.equals( "" ) )
        {
            value = null;
        }
        
        value = PROP_MINIMUM_NATIVE_FILE_SIZE.decodeKeywords( value );
        
        // Ensure eager pre-load.
        this.refresh( PROP_MINIMUM_NATIVE_FILE_SIZE, true );
        
        if( ! equal( this.minimumNativeFileSize.getText( false ), value ) )
        {
            this.resource().binding( PROP_MINIMUM_NATIVE_FILE_SIZE ).write( value );
            this.refresh( PROP_MINIMUM_NATIVE_FILE_SIZE, false );
        }
        }
    }

    /**
     * Long overload; a null Long becomes null text rather than a serialised number.
     */
    @Override
    public void setMinimumNativeFileSize( final Long value )
    {
        this.setMinimumNativeFileSize( value == null ? null : this.service( PROP_MINIMUM_NATIVE_FILE_SIZE, ValueSerializationService.class ).encode( value ) );
    }

    /**
     * Returns the native-IO flag, loading it on demand.
     */
    @Override
    public Value<Boolean> isNativeIoEnabled() 
    {
        synchronized( root() )
        {
        if( this.nativeIoEnabled == null )
        {
            refresh( PROP_NATIVE_IO_ENABLED, true );
        }
        
        return this.nativeIoEnabled;
        }
    }

    /**
     * String setter for the native-IO flag; it writes only when the decoded text differs from the
     * cached text.
     */
    @Override    
    public void setNativeIoEnabled( String value )
    {
        synchronized( root() )
        {
        if( value != null && value.equals( "" ) )
        {
            value = null;
        }
        
        value = PROP_NATIVE_IO_ENABLED.decodeKeywords( value );
        
        // Ensure eager pre-load.
        this.refresh( PROP_NATIVE_IO_ENABLED, true );
        
        if( ! equal( this.nativeIoEnabled.getText( false ), value ) )
        {
            this.resource().binding( PROP_NATIVE_IO_ENABLED ).write( value );
            this.refresh( PROP_NATIVE_IO_ENABLED, false );
        }
        }
    }

    /**
     * Boolean overload for the native-IO flag.
     */
    @Override
    public void setNativeIoEnabled( final Boolean value )
    {
        this.setNativeIoEnabled( value == null ? null : this.service( PROP_NATIVE_IO_ENABLED, ValueSerializationService.class ).encode( value ) );
    }

    /**
     * Returns the optimistic-serialization flag, loading it lazily under root().
     */
    @Override
    public Value<Boolean> isOptimisticSerialization() 
    {
        synchronized( root() )
        {
        if( this.optimisticSerialization == null )
        {
            refresh( PROP_OPTIMISTIC_SERIALIZATION, true );
        }
        
        return this.optimisticSerialization;
        }
    }

    /**
     * String setter for the optimistic-serialization flag. Passing "" or null sends null through
     * the same compare-and-write path.
     */
    @Override    
    public void setOptimisticSerialization( String value )
    {
        synchronized( root() )
        {
        if( value != null && value.equals( "" ) )
        {
            value = null;
        }
        
        value = PROP_OPTIMISTIC_SERIALIZATION.decodeKeywords( value );
        
        // Ensure eager pre-load.
        this.refresh( PROP_OPTIMISTIC_SERIALIZATION, true );
        
        if( ! equal( this.optimisticSerialization.getText( false ), value ) )
        {
            this.resource().binding( PROP_OPTIMISTIC_SERIALIZATION ).write( value );
            this.refresh( PROP_OPTIMISTIC_SERIALIZATION, false );
        }
        }
    }

    /**
     * Boolean overload for the optimistic-serialization flag.
     */
    @Override
    public void setOptimisticSerialization( final Boolean value )
    {
        this.setOptimisticSerialization( value == null ? null : this.service( PROP_OPTIMISTIC_SERIALIZATION, ValueSerializationService.class ).encode( value ) );
    }

    /**
     * Returns the redirect content as a text Value, loaded on first use.
     */
    @Override
    public Value<String> getRedirectContent() 
    {
        synchronized( root() )
        {
        if( this.redirectContent == null )
        {
            refresh( PROP_REDIRECT_CONTENT, true );
        }
        
        return this.redirectContent;
        }
    }

    /**
     * The only setter for redirect content, because the property is plain text. write() casts its
     * value to String before calling it.
     */
    @Override    
    public void setRedirectContent( String value )
    {
        synchronized( root() )
        {
        if( value != null && value.equals( "" ) )
        {
            value = null;
        }
        
        value = PROP_REDIRECT_CONTENT.decodeKeywords( value );
        
        // Ensure eager pre-load.
        this.refresh( PROP_REDIRECT_CONTENT, true );
        
        if( ! equal( this.redirectContent.getText( false ), value ) )
        {
            this.resource().binding( PROP_REDIRECT_CONTENT ).write( value );
            this.refresh( PROP_REDIRECT_CONTENT, false );
        }
        }
    }

    /**
     * Returns the redirect content type as a text Value, loaded on first use.
     */
    @Override
    public Value<String> getRedirectContentType() 
    {
        synchronized( root() )
        {
        if( this.redirectContentType == null )
        {
            refresh( PROP_REDIRECT_CONTENT_TYPE, true );
        }
        
        return this.redirectContentType;
        }
    }

    /**
     * The only setter for the redirect content type; it follows the same normalise, compare, write
     * and reload order as the typed properties.
     */
    @Override    
    public void setRedirectContentType( String value )
    {
        synchronized( root() )
        {
        if( value != null && value.equals( "" ) )
        {
            value = null;
        }
        
        value = PROP_REDIRECT_CONTENT_TYPE.decodeKeywords( value );
        
        // Ensure eager pre-load.
        this.refresh( PROP_REDIRECT_CONTENT_TYPE, true );
        
        if( ! equal( this.redirectContentType.getText( false ), value ) )
        {
            this.resource().binding( PROP_REDIRECT_CONTENT_TYPE ).write( value );
            this.refresh( PROP_REDIRECT_CONTENT_TYPE, false );
        }
        }
    }

    /**
     * Returns the redirect-with-absolute-URL flag, loading it lazily.
     */
    @Override
    public Value<Boolean> isRedirectWithAbsoluteUrl() 
    {
        synchronized( root() )
        {
        if( this.redirectWithAbsoluteUrl == null )
        {
            refresh( PROP_REDIRECT_WITH_ABSOLUTE_URL, true );
        }
        
        return this.redirectWithAbsoluteUrl;
        }
    }

    /**
     * String setter for the absolute-URL redirect flag.
     */
    @Override    
    public void setRedirectWithAbsoluteUrl( String value )
    {
        synchronized( root() )
        {
        if( value != null && value.equals( "" ) )
        {
            value = null;
        }
        
        value = PROP_REDIRECT_WITH_ABSOLUTE_URL.decodeKeywords( value );
        
        // Ensure eager pre-load.
        this.refresh( PROP_REDIRECT_WITH_ABSOLUTE_URL, true );
        
        if( ! equal( this.redirectWithAbsoluteUrl.getText( false ), value ) )
        {
            this.resource().binding( PROP_REDIRECT_WITH_ABSOLUTE_URL ).write( value );
            this.refresh( PROP_REDIRECT_WITH_ABSOLUTE_URL, false );
        }
        }
    }

    /**
     * Boolean overload for the absolute-URL redirect flag.
     */
    @Override
    public void setRedirectWithAbsoluteUrl( final Boolean value )
    {
        this.setRedirectWithAbsoluteUrl( value == null ? null : this.service( PROP_REDIRECT_WITH_ABSOLUTE_URL, ValueSerializationService.class ).encode( value ) );
    }

    /**
     * Returns the relogin flag, loading it on first request.
     */
    @Override
    public Value<Boolean> isReloginEnabled() 
    {
        synchronized( root() )
        {
        if( this.reloginEnabled == null )
        {
            refresh( PROP_RELOGIN_ENABLED, true );
        }
        
        return this.reloginEnabled;
        }
    }

    /**
     * String setter for the relogin flag; when the text is unchanged, listeners are not notified.
     */
    @Override    
    public void setReloginEnabled( String value )
    {
        synchronized( root() )
        {
        if( value != null && value.equals( "" ) )
        {
            value = null;
        }
        
        value = PROP_RELOGIN_ENABLED.decodeKeywords( value );
        
        // Ensure eager pre-load.
        this.refresh( PROP_RELOGIN_ENABLED, true );
        
        if( ! equal( this.reloginEnabled.getText( false ), value ) )
        {
            this.resource().binding( PROP_RELOGIN_ENABLED ).write( value );
            this.refresh( PROP_RELOGIN_ENABLED, false );
        }
        }
    }

    /**
     * Boolean overload for the relogin flag.
     */
    @Override
    public void setReloginEnabled( final Boolean value )
    {
        this.setReloginEnabled( value == null ? null : this.service( PROP_RELOGIN_ENABLED, ValueSerializationService.class ).encode( value ) );
    }

    /**
     * Returns the require-admin-traffic flag, loading it lazily.
     */
    @Override
    public Value<Boolean> isRequireAdminTraffic() 
    {
        synchronized( root() )
        {
        if( this.requireAdminTraffic == null )
        {
            refresh( PROP_REQUIRE_ADMIN_TRAFFIC, true );
        }
        
        return this.requireAdminTraffic;
        }
    }

    /**
     * String setter for the require-admin-traffic flag.
     */
    @Override    
    public void setRequireAdminTraffic( String value )
    {
        synchronized( root() )
        {
        if( value != null && value.equals( "" ) )
        {
            value = null;
        }
        
        value = PROP_REQUIRE_ADMIN_TRAFFIC.decodeKeywords( value );
        
        // Ensure eager pre-load.
        this.refresh( PROP_REQUIRE_ADMIN_TRAFFIC, true );
        
        if( ! equal( this.requireAdminTraffic.getText( false ), value ) )
        {
            this.resource().binding( PROP_REQUIRE_ADMIN_TRAFFIC ).write( value );
            this.refresh( PROP_REQUIRE_ADMIN_TRAFFIC, false );
        }
        }
    }

    /**
     * Boolean overload for the require-admin-traffic flag.
     */
    @Override
    public void setRequireAdminTraffic( final Boolean value )
    {
        this.setRequireAdminTraffic( value == null ? null : this.service( PROP_REQUIRE_ADMIN_TRAFFIC, ValueSerializationService.class ).encode( value ) );
    }

    /**
     * Returns the resource reload check interval as a Value<Integer>, backed by the stored text.
     */
    @Override
    public Value<Integer> getResourceReloadCheckSecs() 
    {
        synchronized( root() )
        {
        if( this.resourceReloadCheckSecs == null )
        {
            refresh( PROP_RESOURCE_RELOAD_CHECK_SECS, true );
        }
        
        return this.resourceReloadCheckSecs;
        }
    }

    /**
     * Example: with cached text "1", setting "1" is a no-op. Setting "0" writes "0" and reloads.
     * Setting "" writes null if equal() reports it differs from "1".
     */
    @Override    
    public void setResourceReloadCheckSecs( String value )
    {
        synchronized( root() )
        {
        if( value != null && value.equals( "" ) )
        {
            value = null;
        }
        
        value = PROP_RESOURCE_RELOAD_CHECK_SECS.decodeKeywords( value );
        
        // Ensure eager pre-load.
        this.refresh( PROP_RESOURCE_RELOAD_CHECK_SECS, true );
        
        if( ! equal( this.resourceReloadCheckSecs.getText( false ), value ) )
        {
            this.resource().binding( PROP_RESOURCE_RELOAD_CHECK_SECS ).write( value );
            this.refresh( PROP_RESOURCE_RELOAD_CHECK_SECS, false );
        }
        }
    }

    /**
     * Integer overload; the serialization service renders the number as text, which then takes the
     * string path.
     */
    @Override
    public void setResourceReloadCheckSecs( final Integer value )
    {
        this.setResourceReloadCheckSecs( value == null ? null : this.service( PROP_RESOURCE_RELOAD_CHECK_SECS, ValueSerializationService.class ).encode( value ) );
    }

    /**
     * Returns the retain-original-URL flag, loading it lazily.
     */
    @Override
    public Value<Boolean> isRetainOriginalUrl() 
    {
        synchronized( root() )
        {
        if( this.retainOriginalUrl == null )
        {
            refresh( PROP_RETAIN_ORIGINAL_URL, true );
        }
        
        return this.retainOriginalUrl;
        }
    }

    /**
     * String setter for the retain-original-URL flag.
     */
    @Override    
    public void setRetainOriginalUrl( String value )
    {
        synchronized( root() )
        {
        if( value != null && value.equals( "" ) )
        {
            value = null;
        }
        
        value = PROP_RETAIN_ORIGINAL_URL.decodeKeywords( value );
        
        // Ensure eager pre-load.
        this.refresh( PROP_RETAIN_ORIGINAL_URL, true );
        
        if( ! equal( this.retainOriginalUrl.getText( false ), value ) )
        {
            this.resource().binding( PROP_RETAIN_ORIGINAL_URL ).write( value );
            this.refresh( PROP_RETAIN_ORIGINAL_URL, false );
        }
        }
    }

    /**
     * Boolean overload for the retain-original-URL flag.
     */
    @Override
    public void setRetainOriginalUrl( final Boolean value )
    {
        this.setRetainOriginalUrl( value == null ? null : this.service( PROP_RETAIN_ORIGINAL_URL, ValueSerializationService.class ).encode( value ) );
    }

    /**
     * Returns the save-sessions flag, loading it on first use.
     */
    @Override
    public Value<Boolean> isSaveSessionsEnabled() 
    {
        synchronized( root() )
        {
        if( this.saveSessionsEnabled == null )
        {
            refresh( PROP_SAVE_SESSIONS_ENABLED, true );
        }
        
        return this.saveSessionsEnabled;
        }
    }

    /**
     * String setter for the save-sessions flag.
     */
    @Override    
    public void setSaveSessionsEnabled( String value )
    {
        synchronized( root() )
        {
        if( value != null && value.equals( "" ) )
        {
            value = null;
        }
        
        value = PROP_SAVE_SESSIONS_ENABLED.decodeKeywords( value );
        
        // Ensure eager pre-load.
        this.refresh( PROP_SAVE_SESSIONS_ENABLED, true );
        
        if( ! equal( this.saveSessionsEnabled.getText( false ), value ) )
        {
            this.resource().binding( PROP_SAVE_SESSIONS_ENABLED ).write( value );
            this.refresh( PROP_SAVE_SESSIONS_ENABLED, false );
        }
        }
    }

    /**
     * Boolean overload for the save-sessions flag.
     */
    @Override
    public void setSaveSessionsEnabled( final Boolean value )
    {
        this.setSaveSessionsEnabled( value == null ? null : this.service( PROP_SAVE_SESSIONS_ENABLED, ValueSerializationService.class ).encode( value ) );
    }

    /**
     * Returns the servlet reload check interval as a Value<Integer>.
     */
    @Override
    public Value<Integer> getServletReloadCheckSecs() 
    {
        synchronized( root() )
        {
        if( this.servletReloadCheckSecs == null )
        {
            refresh( PROP_SERVLET_RELOAD_CHECK_SECS, true );
        }
        
        return this.servletReloadCheckSecs;
        }
    }

    /**
     * String setter for the servlet reload interval; the text is not parsed as a number here.
     */
    @Override    
    public void setServletReloadCheckSecs( String value )
    {
        synchronized( root() )
        {
        if( value != null && value.equals( "" ) )
        {
            value = null;
        }
        
        value = PROP_SERVLET_RELOAD_CHECK_SECS.decodeKeywords( value );
        
        // Ensure eager pre-load.
        this.refresh( PROP_SERVLET_RELOAD_CHECK_SECS, true );
        
        if( ! equal( this.servletReloadCheckSecs.getText( false ), value ) )
        {
            this.resource().binding( PROP_SERVLET_RELOAD_CHECK_SECS ).write( value );
            this.refresh( PROP_SERVLET_RELOAD_CHECK_SECS, false );
        }
        }
    }

    /**
     * Integer overload for the servlet reload interval; null goes on as null text.
     */
    @Override
    public void setServletReloadCheckSecs( final Integer value )
    {
        this.setServletReloadCheckSecs( value == null ? null : this.service( PROP_SERVLET_RELOAD_CHECK_SECS, ValueSerializationService.class ).encode( value ) );
    }

    /**
     * Returns the session-monitoring flag, loading it lazily.
     */
    @Override
    public Value<Boolean> isSessionMonitoringEnabled() 
    {
        synchronized( root() )
        {
        if( this.sessionMonitoringEnabled == null )
        {
            refresh( PROP_SESSION_MONITORING_ENABLED, true );
        }
        
        return this.sessionMonitoringEnabled;
        }
    }

    /**
     * String setter for the session-monitoring flag.
     */
    @Override    
    public void setSessionMonitoringEnabled( String value )
    {
        synchronized( root() )
        {
        if( value != null && value.equals( "" ) )
        {
            value = null;
        }
        
        value = PROP_SESSION_MONITORING_ENABLED.decodeKeywords( value );
        
        // Ensure eager pre-load.
        this.refresh( PROP_SESSION_MONITORING_ENABLED, true );
        
        if( ! equal( this.sessionMonitoringEnabled.getText( false ), value ) )
        {
            this.resource().binding( PROP_SESSION_MONITORING_ENABLED ).write( value );
            this.refresh( PROP_SESSION_MONITORING_ENABLED, false );
        }
        }
    }

    /**
     * Boolean overload for the session-monitoring flag.
     */
    @Override
    public void setSessionMonitoringEnabled( final Boolean value )
    {
        this.setSessionMonitoringEnabled( value == null ? null : this.service( PROP_SESSION_MONITORING_ENABLED, ValueSerializationService.class ).encode( value ) );
    }

    /**
     * Returns the show-archived-real-path flag, loading it on demand.
     */
    @Override
    public Value<Boolean> isShowArchivedRealPathEnabled() 
    {
        synchronized( root() )
        {
        if( this.showArchivedRealPathEnabled == null )
        {
            refresh( PROP_SHOW_ARCHIVED_REAL_PATH_ENABLED, true );
        }
        
        return this.showArchivedRealPathEnabled;
        }
    }

    /**
     * String setter for the show-archived-real-path flag.
     */
    @Override    
    public void setShowArchivedRealPathEnabled( String value )
    {
        synchronized( root() )
        {
        if( value != null && value.equals( "" ) )
        {
            value = null;
        }
        
        value = PROP_SHOW_ARCHIVED_REAL_PATH_ENABLED.decodeKeywords( value );
        
        // Ensure eager pre-load.
        this.refresh( PROP_SHOW_ARCHIVED_REAL_PATH_ENABLED, true );
        
        if( ! equal( this.showArchivedRealPathEnabled.getText( false ), value ) )
        {
            this.resource().binding( PROP_SHOW_ARCHIVED_REAL_PATH_ENABLED ).write( value );
            this.refresh( PROP_SHOW_ARCHIVED_REAL_PATH_ENABLED, false );
        }
        }
    }

    /**
     * Boolean overload for the show-archived-real-path flag.
     */
    @Override
    public void setShowArchivedRealPathEnabled( final Boolean value )
    {
        this.setShowArchivedRealPathEnabled( value == null ? null : this.service( PROP_SHOW_ARCHIVED_REAL_PATH_ENABLED, ValueSerializationService.class ).encode( value ) );
    }

    /**
     * Returns the single-threaded servlet pool size as a Value<Integer>.
     */
    @Override
    public Value<Integer> getSingleThreadedServletPoolSize() 
    {
        synchronized( root() )
        {
        if( this.singleThreadedServletPoolSize == null )
        {
            refresh( PROP_SINGLE_THREADED_SERVLET_POOL_SIZE, true );
        }
        
        return this.singleThreadedServletPoolSize;
        }
    }

    /**
     * String setter for the pool size. Non-numeric text is stored as given, since only
     * normalisation and decoding are applied.
     */
    @Override    
    public void setSingleThreadedServletPoolSize( String value )
    {
        synchronized( root() )
        {
        if( value != null && value.equals( "" ) )
        {
            value = null;
        }
        
        value = PROP_SINGLE_THREADED_SERVLET_POOL_SIZE.decodeKeywords( value );
        
        // Ensure eager pre-load.
        this.refresh( PROP_SINGLE_THREADED_SERVLET_POOL_SIZE, true );
        
        if( ! equal( this.singleThreadedServletPoolSize.getText( false ), value ) )
        {
            this.resource().binding( PROP_SINGLE_THREADED_SERVLET_POOL_SIZE ).write( value );
            this.refresh( PROP_SINGLE_THREADED_SERVLET_POOL_SIZE, false );
        }
        }
    }

    /**
     * Integer overload for the pool size; it encodes the number and delegates to the string
     * setter.
     */
    @Override
    public void setSingleThreadedServletPoolSize( final Integer value )
    {
        this.setSingleThreadedServletPoolSize( value == null ? null : this.service( PROP_SINGLE_THREADED_SERVLET_POOL_SIZE, ValueSerializationService.class ).encode( value ) );
    }

    /**
     * Returns the temporary directory as a text Value, loaded on first use.
     */
    @Override
    public Value<String> getTempDir() 
    {
        synchronized( root() )
        {
        if( this.tempDir == null )
        {
            refresh( PROP_TEMP_DIR, true );
        }
        
        return this.tempDir;
        }
    }

    /**
     * The only setter for the temporary directory. Like the other text properties, it has no typed
     * overload.
     */
    @Override    
    public void setTempDir( String value )
    {
        synchronized( root() )
        {
        if( value != null && value.equals( "" ) )
        {
            value = null;
        }
        
        value = PROP_TEMP_DIR.decodeKeywords( value );
        
        // Ensure eager pre-load.
        this.refresh( PROP_TEMP_DIR, true );
        
        if( ! equal( this.tempDir.getText( false ), value ) )
        {
            this.resource().binding( PROP_TEMP_DIR ).write( value );
            this.refresh( PROP_TEMP_DIR, false );
        }
        }
    }

    /**
     * Rebuilds the cached Value of one property from the resource and notifies listeners when it
     * changed. With force false, a property whose field is still null is skipped, so only values
     * that have already been read get reloaded. With force true, the field is loaded either way.
     * The first load of a field never notifies, because there is no earlier Value to compare with.
     */
    protected void refreshProperty( ModelProperty property, final boolean force )
    {
        // This uses the same root() lock as the getters and setters, which call refresh from
        // inside their own synchronized blocks. Java monitors are reentrant, so that nesting does
        // not block the thread.
        synchronized( root() )
        {
            // The checks below compare the refined property by identity. A property that matches
            // no branch falls through, and nothing is reloaded.
            property = property.refine( this );
            
            // Each branch runs the same steps on its own field. It saves the old Value, reads
            // fresh text, wraps and initialises a new Value and refreshes the enabled status. It
            // then decides whether to keep the old instance and whether to notify.
            if( property == PROP_ACCESS_LOGGING_DISABLED )
            {
                // An unforced refresh leaves a never-read property alone, so it loads nothing that
                // no getter has asked for yet.
                if( this.accessLoggingDisabled != null || force )
                {
                    // The old Value is kept so the new one can be compared with it and, if they
                    // are equal, put back in its place.
                    final Value<Boolean> oldValue = this.accessLoggingDisabled;
                    // This is the raw text stored in the resource for this property. A Value
                    // object is built around it even when it is null, so a loaded field never goes
                    // back to null.
                    final String val = resource().binding( PROP_ACCESS_LOGGING_DISABLED ).read();
                    // encodeKeywords is applied to the stored text before wrapping it; the setters
                    // apply decodeKeywords in the other direction.
                    this.accessLoggingDisabled = new Value<Boolean>( this, PROP_ACCESS_LOGGING_DISABLED, PROP_ACCESS_LOGGING_DISABLED.encodeKeywords( val ) );
                    // The new Value is initialised before it is compared with the old one or
                    // returned by any getter.
                    this.accessLoggingDisabled.init();
                    
                    // This runs on every reload, whether or not the text changed. Its boolean
                    // result counts as a change on its own in the notify test below.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_ACCESS_LOGGING_DISABLED );
                    
                    // No old Value means this was the first load, which stays silent.
                    if( oldValue != null )
                    {
                        // If the fresh Value equals the old one, the old instance goes back in
                        // place. Callers holding it keep a current reference, and the identity
                        // test below sees no change.
                        if( this.accessLoggingDisabled.equals( oldValue ) )
                        {
                            this.accessLoggingDisabled = oldValue;
                        }
                        
                        // Listeners are notified for a content change or an enabled-status change.
                        // For example, if a reload produces a Value equal to the old one, the old
                        // object stays and nothing fires unless the status changed. If the Values
                        // differ, the new object stays and listeners are told.
                        if( this.accessLoggingDisabled != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_ACCESS_LOGGING_DISABLED );
                        }
                    }
                }
            }
            else if( property == PROP_ALLOW_ALL_ROLES )
            {
                // The allow-all-roles branch rebuilds a Value<Boolean> with the same save, read,
                // wrap, compare and notify steps.
                if( this.allowAllRoles != null || force )
                {
                    final Value<Boolean> oldValue = this.allowAllRoles;
                    final String val = resource().binding( PROP_ALLOW_ALL_ROLES ).read();
                    this.allowAllRoles = new Value<Boolean>( this, PROP_ALLOW_ALL_ROLES, PROP_ALLOW_ALL_ROLES.encodeKeywords( val ) );
                    this.allowAllRoles.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_ALLOW_ALL_ROLES );
                    
                    if( oldValue != null )
                    {
                        if( this.allowAllRoles.equals( oldValue ) )
                        {
                            this.allowAllRoles = oldValue;
                        }
                        
                        if( this.allowAllRoles != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_ALLOW_ALL_ROLES );
                        }
                    }
                }
            }
            else if( property == PROP_CHECK_AUTH_ON_FORWARD )
            {
                // The check-auth-on-forward branch follows the same steps for its Boolean field.
                if( this.checkAuthOnForward != null || force )
                {
                    final Value<Boolean> oldValue = this.checkAuthOnForward;
                    final String val = resource().binding( PROP_CHECK_AUTH_ON_FORWARD ).read();
                    this.checkAuthOnForward = new Value<Boolean>( this, PROP_CHECK_AUTH_ON_FORWARD, PROP_CHECK_AUTH_ON_FORWARD.encodeKeywords( val ) );
                    this.checkAuthOnForward.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_CHECK_AUTH_ON_FORWARD );
                    
                    if( oldValue != null )
                    {
                        if( this.checkAuthOnForward.equals( oldValue ) )
                        {
                            this.checkAuthOnForward = oldValue;
                        }
                        
                        if( this.checkAuthOnForward != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_CHECK_AUTH_ON_FORWARD );
                        }
                    }
                }
            }
            else if( property == PROP_CLIENT_CERT_PROXY_ENABLED )
            {
                // The client-cert-proxy branch follows the same steps for its Boolean field.
                if( this.clientCertProxyEnabled != null || force )
                {
                    final Value<Boolean> oldValue = this.clientCertProxyEnabled;
                    final String val = resource().binding( PROP_CLIENT_CERT_PROXY_ENABLED ).read();
                    this.clientCertProxyEnabled = new Value<Boolean>( this, PROP_CLIENT_CERT_PROXY_ENABLED, PROP_CLIENT_CERT_PROXY_ENABLED.encodeKeywords( val ) );
                    this.clientCertProxyEnabled.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_CLIENT_CERT_PROXY_ENABLED );
                    
                    if( oldValue != null )
                    {
                        if( this.clientCertProxyEnabled.equals( oldValue ) )
                        {
                            this.clientCertProxyEnabled = oldValue;
                        }
                        
                        if( this.clientCertProxyEnabled != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_CLIENT_CERT_PROXY_ENABLED );
                        }
                    }
                }
            }
            else if( property == PROP_DEFAULT_MIME_TYPE )
            {
                // The default MIME type branch builds a Value<String>. The stored text is wrapped
                // after keyword encoding, with no other conversion.
                if( this.defaultMimeType != null || force )
                {
                    final Value<String> oldValue = this.defaultMimeType;
                    final String val = resource().binding( PROP_DEFAULT_MIME_TYPE ).read();
                    this.defaultMimeType = new Value<String>( this, PROP_DEFAULT_MIME_TYPE, PROP_DEFAULT_MIME_TYPE.encodeKeywords( val ) );
                    this.defaultMimeType.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_DEFAULT_MIME_TYPE );
                    
                    if( oldValue != null )
                    {
                        if( this.defaultMimeType.equals( oldValue ) )
                        {
                            this.defaultMimeType = oldValue;
                        }
                        
                        if( this.defaultMimeType != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_DEFAULT_MIME_TYPE );
                        }
                    }
                }
            }
            else if( property == PROP_DISABLE_IMPLICIT_SERVLET_MAPPINGS )
            {
                // The disable-implicit-servlet-mappings branch follows the same steps for its
                // Boolean field.
                if( this.disableImplicitServletMappings != null || force )
                {
                    final Value<Boolean> oldValue = this.disableImplicitServletMappings;
                    final String val = resource().binding( PROP_DISABLE_IMPLICIT_SERVLET_MAPPINGS ).read();
                    this.disableImplicitServletMappings = new Value<Boolean>( this, PROP_DISABLE_IMPLICIT_SERVLET_MAPPINGS, PROP_DISABLE_IMPLICIT_SERVLET_MAPPINGS.encodeKeywords( val ) );
                    this.disableImplicitServletMappings.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_DISABLE_IMPLICIT_SERVLET_MAPPINGS );
                    
                    if( oldValue != null )
                    {
                        if( this.disableImplicitServletMappings.equals( oldValue ) )
                        {
                            this.disableImplicitServletMappings = oldValue;
                        }
                        
                        if( this.disableImplicitServletMappings != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_DISABLE_IMPLICIT_SERVLET_MAPPINGS );
                        }
                    }
                }
            }
            else if( property == PROP_FILTER_DISPATCHED_REQUESTS_ENABLED )
            {
                // The filter-dispatched-requests branch follows the same steps for its Boolean
                // field.
                if( this.filterDispatchedRequestsEnabled != null || force )
                {
                    final Value<Boolean> oldValue = this.filterDispatchedRequestsEnabled;
                    final String val = resource().binding( PROP_FILTER_DISPATCHED_REQUESTS_ENABLED ).read();
                    this.filterDispatchedRequestsEnabled = new Value<Boolean>( this, PROP_FILTER_DISPATCHED_REQUESTS_ENABLED, PROP_FILTER_DISPATCHED_REQUESTS_ENABLED.encodeKeywords( val ) );
                    this.filterDispatchedRequestsEnabled.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_FILTER_DISPATCHED_REQUESTS_ENABLED );
                    
                    if( oldValue != null )
                    {
                        if( this.filterDispatchedRequestsEnabled.equals( oldValue ) )
                        {
                            this.filterDispatchedRequestsEnabled = oldValue;
                        }
                        
                        if( this.filterDispatchedRequestsEnabled != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_FILTER_DISPATCHED_REQUESTS_ENABLED );
                        }
                    }
                }
            }
            else if( property == PROP_INDEX_DIRECTORY_ENABLED )
            {
                // The index-directory-enabled branch follows the same steps for its Boolean field.
                if( this.indexDirectoryEnabled != null || force )
                {
                    final Value<Boolean> oldValue = this.indexDirectoryEnabled;
                    final String val = resource().binding( PROP_INDEX_DIRECTORY_ENABLED ).read();
                    this.indexDirectoryEnabled = new Value<Boolean>( this, PROP_INDEX_DIRECTORY_ENABLED, PROP_INDEX_DIRECTORY_ENABLED.encodeKeywords( val ) );
                    this.indexDirectoryEnabled.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_INDEX_DIRECTORY_ENABLED );
                    
                    if( oldValue != null )
                    {
                        if( this.indexDirectoryEnabled.equals( oldValue ) )
                        {
                            this.indexDirectoryEnabled = oldValue;
                        }
                        
                        if( this.indexDirectoryEnabled != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_INDEX_DIRECTORY_ENABLED );
                        }
                    }
                }
            }
            else if( property == PROP_INDEX_DIRECTORY_SORT_BY )
            {
                // The sort-order branch builds a Value<IndexDirectorySortOrder> from the stored
                // text.
                if( this.indexDirectorySortBy != null || force )
                {
                    final Value<IndexDirectorySortOrder> oldValue = this.indexDirectorySortBy;
                    final String val = resource().binding( PROP_INDEX_DIRECTORY_SORT_BY ).read();
                    this.indexDirectorySortBy = new Value<IndexDirectorySortOrder>( this, PROP_INDEX_DIRECTORY_SORT_BY, PROP_INDEX_DIRECTORY_SORT_BY.encodeKeywords( val ) );
                    this.indexDirectorySortBy.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_INDEX_DIRECTORY_SORT_BY );
                    
                    if( oldValue != null )
                    {
                        if( this.indexDirectorySortBy.equals( oldValue ) )
                        {
                            this.indexDirectorySortBy = oldValue;
                        }
                        
                        if( this.indexDirectorySortBy != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_INDEX_DIRECTORY_SORT_BY );
                        }
                    }
                }
            }
            else if( property == PROP_MINIMUM_NATIVE_FILE_SIZE )
            {
                // The minimum-native-file-size branch builds a Value<Long> from the stored text.
                if( this.minimumNativeFileSize != null || force )
                {
                    final Value<Long> oldValue = this.minimumNativeFileSize;
                    final String val = resource().binding( PROP_MINIMUM_NATIVE_FILE_SIZE ).read();
                    this.minimumNativeFileSize = new Value<Long>( this, PROP_MINIMUM_NATIVE_FILE_SIZE, PROP_MINIMUM_NATIVE_FILE_SIZE.encodeKeywords( val ) );
                    this.minimumNativeFileSize.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_MINIMUM_NATIVE_FILE_SIZE );
                    
                    if( oldValue != null )
                    {
                        if( this.minimumNativeFileSize.equals( oldValue ) )
                        {
                            this.minimumNativeFileSize = oldValue;
                        }
                        
                        if( this.minimumNativeFileSize != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_MINIMUM_NATIVE_FILE_SIZE );
                        }
                    }
                }
            }
            else if( property == PROP_NATIVE_IO_ENABLED )
            {
                // The native-IO branch follows the same steps for its Boolean field.
                if( this.nativeIoEnabled != null || force )
                {
                    final Value<Boolean> oldValue = this.nativeIoEnabled;
                    final String val = resource().binding( PROP_NATIVE_IO_ENABLED ).read();
                    this.nativeIoEnabled = new Value<Boolean>( this, PROP_NATIVE_IO_ENABLED, PROP_NATIVE_IO_ENABLED.encodeKeywords( val ) );
                    this.nativeIoEnabled.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_NATIVE_IO_ENABLED );
                    
                    if( oldValue != null )
                    {
                        if( this.nativeIoEnabled.equals( oldValue ) )
                        {
                            this.nativeIoEnabled = oldValue;
                        }
                        
                        if( this.nativeIoEnabled != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_NATIVE_IO_ENABLED );
                        }
                    }
                }
            }
            else if( property == PROP_OPTIMISTIC_SERIALIZATION )
            {
                // The optimistic-serialization branch follows the same steps for its Boolean
                // field.
                if( this.optimisticSerialization != null || force )
                {
                    final Value<Boolean> oldValue = this.optimisticSerialization;
                    final String val = resource().binding( PROP_OPTIMISTIC_SERIALIZATION ).read();
                    this.optimisticSerialization = new Value<Boolean>( this, PROP_OPTIMISTIC_SERIALIZATION, PROP_OPTIMISTIC_SERIALIZATION.encodeKeywords( val ) );
                    this.optimisticSerialization.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_OPTIMISTIC_SERIALIZATION );
                    
                    if( oldValue != null )
                    {
                        if( this.optimisticSerialization.equals( oldValue ) )
                        {
                            this.optimisticSerialization = oldValue;
                        }
                        
                        if( this.optimisticSerialization != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_OPTIMISTIC_SERIALIZATION );
                        }
                    }
                }
            }
            else if( property == PROP_REDIRECT_CONTENT )
            {
                // The redirect-content branch builds a Value<String>.
                if( this.redirectContent != null || force )
                {
                    final Value<String> oldValue = this.redirectContent;
                    final String val = resource().binding( PROP_REDIRECT_CONTENT ).read();
                    this.redirectContent = new Value<String>( this, PROP_REDIRECT_CONTENT, PROP_REDIRECT_CONTENT.encodeKeywords( val ) );
                    this.redirectContent.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_REDIRECT_CONTENT );
                    
                    if( oldValue != null )
                    {
                        if( this.redirectContent.equals( oldValue ) )
                        {
                            this.redirectContent = oldValue;
                        }
                        
                        if( this.redirectContent != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_REDIRECT_CONTENT );
                        }
                    }
                }
            }
            else if( property == PROP_REDIRECT_CONTENT_TYPE )
            {
                // The redirect-content-type branch builds a Value<String>.
                if( this.redirectContentType != null || force )
                {
                    final Value<String> oldValue = this.redirectContentType;
                    final String val = resource().binding( PROP_REDIRECT_CONTENT_TYPE ).read();
                    this.redirectContentType = new Value<String>( this, PROP_REDIRECT_CONTENT_TYPE, PROP_REDIRECT_CONTENT_TYPE.encodeKeywords( val ) );
                    this.redirectContentType.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_REDIRECT_CONTENT_TYPE );
                    
                    if( oldValue != null )
                    {
                        if( this.redirectContentType.equals( oldValue ) )
                        {
                            this.redirectContentType = oldValue;
                        }
                        
                        if( this.redirectContentType != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_REDIRECT_CONTENT_TYPE );
                        }
                    }
                }
            }
            else if( property == PROP_REDIRECT_WITH_ABSOLUTE_URL )
            {
                // The absolute-URL redirect branch follows the same steps for its Boolean field.
                if( this.redirectWithAbsoluteUrl != null || force )
                {
                    final Value<Boolean> oldValue = this.redirectWithAbsoluteUrl;
                    final String val = resource().binding( PROP_REDIRECT_WITH_ABSOLUTE_URL ).read();
                    this.redirectWithAbsoluteUrl = new Value<Boolean>( this, PROP_REDIRECT_WITH_ABSOLUTE_URL, PROP_REDIRECT_WITH_ABSOLUTE_URL.encodeKeywords( val ) );
                    this.redirectWithAbsoluteUrl.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_REDIRECT_WITH_ABSOLUTE_URL );
                    
                    if( oldValue != null )
                    {
                        if( this.redirectWithAbsoluteUrl.equals( oldValue ) )
                        {
                            this.redirectWithAbsoluteUrl = oldValue;
                        }
                        
                        if( this.redirectWithAbsoluteUrl != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_REDIRECT_WITH_ABSOLUTE_URL );
                        }
                    }
                }
            }
            else if( property == PROP_RELOGIN_ENABLED )
            {
                // The relogin branch follows the same steps for its Boolean field.
                if( this.reloginEnabled != null || force )
                {
                    final Value<Boolean> oldValue = this.reloginEnabled;
                    final String val = resource().binding( PROP_RELOGIN_ENABLED ).read();
                    this.reloginEnabled = new Value<Boolean>( this, PROP_RELOGIN_ENABLED, PROP_RELOGIN_ENABLED.encodeKeywords( val ) );
                    this.reloginEnabled.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_RELOGIN_ENABLED );
                    
                    if( oldValue != null )
                    {
                        if( this.reloginEnabled.equals( oldValue ) )
                        {
                            this.reloginEnabled = oldValue;
                        }
                        
                        if( this.reloginEnabled != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_RELOGIN_ENABLED );
                        }
                    }
                }
            }
            else if( property == PROP_REQUIRE_ADMIN_TRAFFIC )
            {
                // The require-admin-traffic branch follows the same steps for its Boolean field.
                if( this.requireAdminTraffic != null || force )
                {
                    final Value<Boolean> oldValue = this.requireAdminTraffic;
                    final String val = resource().binding( PROP_REQUIRE_ADMIN_TRAFFIC ).read();
                    this.requireAdminTraffic = new Value<Boolean>( this, PROP_REQUIRE_ADMIN_TRAFFIC, PROP_REQUIRE_ADMIN_TRAFFIC.encodeKeywords( val ) );
                    this.requireAdminTraffic.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_REQUIRE_ADMIN_TRAFFIC );
                    
                    if( oldValue != null )
                    {
                        if( this.requireAdminTraffic.equals( oldValue ) )
                        {
                            this.requireAdminTraffic = oldValue;
                        }
                        
                        if( this.requireAdminTraffic != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_REQUIRE_ADMIN_TRAFFIC );
                        }
                    }
                }
            }
            else if( property == PROP_RESOURCE_RELOAD_CHECK_SECS )
            {
                // The resource-reload-interval branch builds a Value<Integer> from the stored
                // text.
                if( this.resourceReloadCheckSecs != null || force )
                {
                    final Value<Integer> oldValue = this.resourceReloadCheckSecs;
                    final String val = resource().binding( PROP_RESOURCE_RELOAD_CHECK_SECS ).read();
                    this.resourceReloadCheckSecs = new Value<Integer>( this, PROP_RESOURCE_RELOAD_CHECK_SECS, PROP_RESOURCE_RELOAD_CHECK_SECS.encodeKeywords( val ) );
                    this.resourceReloadCheckSecs.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_RESOURCE_RELOAD_CHECK_SECS );
                    
                    if( oldValue != null )
                    {
                        if( this.resourceReloadCheckSecs.equals( oldValue ) )
                        {
                            this.resourceReloadCheckSecs = oldValue;
                        }
                        
                        if( this.resourceReloadCheckSecs != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_RESOURCE_RELOAD_CHECK_SECS );
                        }
                    }
                }
            }
            else if( property == PROP_RETAIN_ORIGINAL_URL )
            {
                // The retain-original-URL branch follows the same steps for its Boolean field.
                if( this.retainOriginalUrl != null || force )
                {
                    final Value<Boolean> oldValue = this.retainOriginalUrl;
                    final String val = resource().binding( PROP_RETAIN_ORIGINAL_URL ).read();
                    this.retainOriginalUrl = new Value<Boolean>( this, PROP_RETAIN_ORIGINAL_URL, PROP_RETAIN_ORIGINAL_URL.encodeKeywords( val ) );
                    this.retainOriginalUrl.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_RETAIN_ORIGINAL_URL );
                    
                    if( oldValue != null )
                    {
                        if( this.retainOriginalUrl.equals( oldValue ) )
                        {
                            this.retainOriginalUrl = oldValue;
                        }
                        
                        if( this.retainOriginalUrl != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_RETAIN_ORIGINAL_URL );
                        }
                    }
                }
            }
            else if( property == PROP_SAVE_SESSIONS_ENABLED )
            {
                // The save-sessions branch follows the same steps for its Boolean field.
                if( this.saveSessionsEnabled != null || force )
                {
                    final Value<Boolean> oldValue = this.saveSessionsEnabled;
                    final String val = resource().binding( PROP_SAVE_SESSIONS_ENABLED ).read();
                    this.saveSessionsEnabled = new Value<Boolean>( this, PROP_SAVE_SESSIONS_ENABLED, PROP_SAVE_SESSIONS_ENABLED.encodeKeywords( val ) );
                    this.saveSessionsEnabled.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SAVE_SESSIONS_ENABLED );
                    
                    if( oldValue != null )
                    {
                        if( this.saveSessionsEnabled.equals( oldValue ) )
                        {
                            this.saveSessionsEnabled = oldValue;
                        }
                        
                        if( this.saveSessionsEnabled != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_SAVE_SESSIONS_ENABLED );
                        }
                    }
                }
            }
            else if( property == PROP_SERVLET_RELOAD_CHECK_SECS )
            {
                // The servlet-reload-interval branch builds a Value<Integer>.
                if( this.servletReloadCheckSecs != null || force )
                {
                    final Value<Integer> oldValue = this.servletReloadCheckSecs;
                    final String val = resource().binding( PROP_SERVLET_RELOAD_CHECK_SECS ).read();
                    this.servletReloadCheckSecs = new Value<Integer>( this, PROP_SERVLET_RELOAD_CHECK_SECS, PROP_SERVLET_RELOAD_CHECK_SECS.encodeKeywords( val ) );
                    this.servletReloadCheckSecs.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SERVLET_RELOAD_CHECK_SECS );
                    
                    if( oldValue != null )
                    {
                        if( this.servletReloadCheckSecs.equals( oldValue ) )
                        {
                            this.servletReloadCheckSecs = oldValue;
                        }
                        
                        if( this.servletReloadCheckSecs != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_SERVLET_RELOAD_CHECK_SECS );
                        }
                    }
                }
            }
            else if( property == PROP_SESSION_MONITORING_ENABLED )
            {
                // The session-monitoring branch follows the same steps for its Boolean field.
                if( this.sessionMonitoringEnabled != null || force )
                {
                    final Value<Boolean> oldValue = this.sessionMonitoringEnabled;
                    final String val = resource().binding( PROP_SESSION_MONITORING_ENABLED ).read();
                    this.sessionMonitoringEnabled = new Value<Boolean>( this, PROP_SESSION_MONITORING_ENABLED, PROP_SESSION_MONITORING_ENABLED.encodeKeywords( val ) );
                    this.sessionMonitoringEnabled.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SESSION_MONITORING_ENABLED );
                    
                    if( oldValue != null )
                    {
                        if( this.sessionMonitoringEnabled.equals( oldValue ) )
                        {
                            this.sessionMonitoringEnabled = oldValue;
                        }
                        
                        if( this.sessionMonitoringEnabled != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_SESSION_MONITORING_ENABLED );
                        }
                    }
                }
            }
            else if( property == PROP_SHOW_ARCHIVED_REAL_PATH_ENABLED )
            {
                // The show-archived-real-path branch follows the same steps for its Boolean field.
                if( this.showArchivedRealPathEnabled != null || force )
                {
                    final Value<Boolean> oldValue = this.showArchivedRealPathEnabled;
                    final String val = resource().binding( PROP_SHOW_ARCHIVED_REAL_PATH_ENABLED ).read();
                    this.showArchivedRealPathEnabled = new Value<Boolean>( this, PROP_SHOW_ARCHIVED_REAL_PATH_ENABLED, PROP_SHOW_ARCHIVED_REAL_PATH_ENABLED.encodeKeywords( val ) );
                    this.showArchivedRealPathEnabled.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SHOW_ARCHIVED_REAL_PATH_ENABLED );
                    
                    if( oldValue != null )
                    {
                        if( this.showArchivedRealPathEnabled.equals( oldValue ) )
                        {
                            this.showArchivedRealPathEnabled = oldValue;
                        }
                        
                        if( this.showArchivedRealPathEnabled != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_SHOW_ARCHIVED_REAL_PATH_ENABLED );
                        }
                    }
                }
            }
            else if( property == PROP_SINGLE_THREADED_SERVLET_POOL_SIZE )
            {
                // The pool-size branch builds a Value<Integer>.
                if( this.singleThreadedServletPoolSize != null || force )
                {
                    final Value<Integer> oldValue = this.singleThreadedServletPoolSize;
                    final String val = resource().binding( PROP_SINGLE_THREADED_SERVLET_POOL_SIZE ).read();
                    this.singleThreadedServletPoolSize = new Value<Integer>( this, PROP_SINGLE_THREADED_SERVLET_POOL_SIZE, PROP_SINGLE_THREADED_SERVLET_POOL_SIZE.encodeKeywords( val ) );
                    this.singleThreadedServletPoolSize.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SINGLE_THREADED_SERVLET_POOL_SIZE );
                    
                    if( oldValue != null )
                    {
                        if( this.singleThreadedServletPoolSize.equals( oldValue ) )
                        {
                            this.singleThreadedServletPoolSize = oldValue;
                        }
                        
                        if( this.singleThreadedServletPoolSize != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_SINGLE_THREADED_SERVLET_POOL_SIZE );
                        }
                    }
                }
            }
            else if( property == PROP_TEMP_DIR )
            {
                // The temporary-directory branch builds a Value<String>. It is the last property
                // handled, and anything else falls out of the chain without effect.
                if( this.tempDir != null || force )
                {
                    final Value<String> oldValue = this.tempDir;
                    final String val = resource().binding( PROP_TEMP_DIR ).read();
                    this.tempDir = new Value<String>( this, PROP_TEMP_DIR, PROP_TEMP_DIR.encodeKeywords( val ) );
                    this.tempDir.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_TEMP_DIR );
                    
                    if( oldValue != null )
                    {
                        if( this.tempDir.equals( oldValue ) )
                        {
                            this.tempDir = oldValue;
                        }
                        
                        if( this.tempDir != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_TEMP_DIR );
                        }
                    }
                }
            }
            
        }
    }
    
    /**
     * Generic read: maps each property of this section to its getter, so generic callers get the
     * same lazily loaded Value instances as typed callers. Any other property is passed to
     * ModelElement.
     */
    @Override
    public Object read( ModelProperty property )
    {
        // Matching is by identity against the refined property, as in refreshProperty. This method
        // takes no lock itself, and each getter locks root() on its own.
        property = property.refine( this );
        
        if( property == PROP_ACCESS_LOGGING_DISABLED )
        {
            // The getter's Value<Boolean> is returned as an Object, and the getter loads it first
            // if needed.
            return this.isAccessLoggingDisabled();
        }
        else if( property == PROP_ALLOW_ALL_ROLES )
        {
            return this.isAllowAllRoles();
        }
        else if( property == PROP_CHECK_AUTH_ON_FORWARD )
        {
            return this.isCheckAuthOnForward();
        }
        else if( property == PROP_CLIENT_CERT_PROXY_ENABLED )
        {
            return this.isClientCertProxyEnabled();
        }
        else if( property == PROP_DEFAULT_MIME_TYPE )
        {
            // Text properties take the same route; the returned Value simply carries a String.
            return this.getDefaultMimeType();
        }
        else if( property == PROP_DISABLE_IMPLICIT_SERVLET_MAPPINGS )
        {
            return this.isDisableImplicitServletMappings();
        }
        else if( property == PROP_FILTER_DISPATCHED_REQUESTS_ENABLED )
        {
            return this.isFilterDispatchedRequestsEnabled();
        }
        else if( property == PROP_INDEX_DIRECTORY_ENABLED )
        {
            return this.isIndexDirectoryEnabled();
        }
        else if( property == PROP_INDEX_DIRECTORY_SORT_BY )
        {
            // The enum property comes back as a Value<IndexDirectorySortOrder> typed as Object.
            return this.getIndexDirectorySortBy();
        }
        else if( property == PROP_MINIMUM_NATIVE_FILE_SIZE )
        {
            // The Long property is returned through its getter like any other.
            return this.getMinimumNativeFileSize();
        }
        else if( property == PROP_NATIVE_IO_ENABLED )
        {
            return this.isNativeIoEnabled();
        }
        else if( property == PROP_OPTIMISTIC_SERIALIZATION )
        {
            return this.isOptimisticSerialization();
        }
        else if( property == PROP_REDIRECT_CONTENT )
        {
            return this.getRedirectContent();
        }
        else if( property == PROP_REDIRECT_CONTENT_TYPE )
        {
            return this.getRedirectContentType();
        }
        else if( property == PROP_REDIRECT_WITH_ABSOLUTE_URL )
        {
            return this.isRedirectWithAbsoluteUrl();
        }
        else if( property == PROP_RELOGIN_ENABLED )
        {
            return this.isReloginEnabled();
        }
        else if( property == PROP_REQUIRE_ADMIN_TRAFFIC )
        {
            return this.isRequireAdminTraffic();
        }
        else if( property == PROP_RESOURCE_RELOAD_CHECK_SECS )
        {
            return this.getResourceReloadCheckSecs();
        }
        else if( property == PROP_RETAIN_ORIGINAL_URL )
        {
            return this.isRetainOriginalUrl();
        }
        else if( property == PROP_SAVE_SESSIONS_ENABLED )
        {
            return this.isSaveSessionsEnabled();
        }
        else if( property == PROP_SERVLET_RELOAD_CHECK_SECS )
        {
            return this.getServletReloadCheckSecs();
        }
        else if( property == PROP_SESSION_MONITORING_ENABLED )
        {
            return this.isSessionMonitoringEnabled();
        }
        else if( property == PROP_SHOW_ARCHIVED_REAL_PATH_ENABLED )
        {
            return this.isShowArchivedRealPathEnabled();
        }
        else if( property == PROP_SINGLE_THREADED_SERVLET_POOL_SIZE )
        {
            return this.getSingleThreadedServletPoolSize();
        }
        else if( property == PROP_TEMP_DIR )
        {
            return this.getTempDir();
        }
        else
        {
            // Properties that match none of this section's constants after refinement are left to
            // the base class.
            return super.read( property );
        }
    }
    
    /**
     * Generic write: passes a value to the typed or string setter of the matching property, so
     * every write ends in the same normalise, compare, write and reload path.
     */
    @Override
    public void write( ValueProperty property, final Object value )
    {
        // The cast keeps the refined property typed as a ValueProperty; a refined result of any
        // other kind would throw a ClassCastException here.
        property = (ValueProperty) property.refine( this );
        
        if( property == PROP_ACCESS_LOGGING_DISABLED )
        {
            // A String goes to the string setter. Anything else, including null, goes to the typed
            // overload, which turns null into null text. A non-null value of the wrong type fails
            // the Boolean cast with a ClassCastException.
            if( ! ( value instanceof String ) )
            {
                // Example: Boolean.TRUE is serialised by the typed setter and then compared with
                // the cached text, exactly as if its text form had been passed.
                this.setAccessLoggingDisabled( (Boolean) value );
            }
            else
            {
                this.setAccessLoggingDisabled( (String) value );
            }
        }
        else if( property == PROP_ALLOW_ALL_ROLES )
        {
            if( ! ( value instanceof String ) )
            {
                this.setAllowAllRoles( (Boolean) value );
            }
            else
            {
                this.setAllowAllRoles( (String) value );
            }
        }
        else if( property == PROP_CHECK_AUTH_ON_FORWARD )
        {
            if( ! ( value instanceof String ) )
            {
                this.setCheckAuthOnForward( (Boolean) value );
            }
            else
            {
                this.setCheckAuthOnForward( (String) value );
            }
        }
        else if( property == PROP_CLIENT_CERT_PROXY_ENABLED )
        {
            if( ! ( value instanceof String ) )
            {
                this.setClientCertProxyEnabled( (Boolean) value );
            }
            else
            {
                this.setClientCertProxyEnabled( (String) value );
            }
        }
        else if( property == PROP_DEFAULT_MIME_TYPE )
        {
            // This text property has no typed overload, so the value is cast straight to String;
            // null passes the cast.
            this.setDefaultMimeType( (String) value );
        }
        else if( property == PROP_DISABLE_IMPLICIT_SERVLET_MAPPINGS )
        {
            if( ! ( value instanceof String ) )
            {
                this.setDisableImplicitServletMappings( (Boolean) value );
            }
            else
            {
                this.setDisableImplicitServletMappings( (String) value );
            }
        }
        else if( property == PROP_FILTER_DISPATCHED_REQUESTS_ENABLED )
        {
            if( ! ( value instanceof String ) )
            {
                this.setFilterDispatchedRequestsEnabled( (Boolean) value );
            }
            else
            {
                this.setFilterDispatchedRequestsEnabled( (String) value );
            }
        }
        else if( property == PROP_INDEX_DIRECTORY_ENABLED )
        {
            if( ! ( value instanceof String ) )
            {
                this.setIndexDirectoryEnabled( (Boolean) value );
            }
            else
            {
                this.setIndexDirectoryEnabled( (String) value );
            }
        }
        else if( property == PROP_INDEX_DIRECTORY_SORT_BY )
        {
            if( ! ( value instanceof String ) )
            {
                // A non-String value must be an IndexDirectorySortOrder constant, or this cast
                // throws.
                this.setIndexDirectorySortBy( (IndexDirectorySortOrder) value );
            }
            else
            {
                this.setIndexDirectorySortBy( (String) value );
            }
        }
        else if( property == PROP_MINIMUM_NATIVE_FILE_SIZE )
        {
            if( ! ( value instanceof String ) )
            {
                // This must be a Long, not an Integer: an Integer passed here fails the cast even
                // when it holds the same number.
                this.setMinimumNativeFileSize( (Long) value );
            }
            else
            {
                this.setMinimumNativeFileSize( (String) value );
            }
        }
        else if( property == PROP_NATIVE_IO_ENABLED )
        {
            if( ! ( value instanceof String ) )
            {
                this.setNativeIoEnabled( (Boolean) value );
            }
            else
            {
                this.setNativeIoEnabled( (String) value );
            }
        }
        else if( property == PROP_OPTIMISTIC_SERIALIZATION )
        {
            if( ! ( value instanceof String ) )
            {
                this.setOptimisticSerialization( (Boolean) value );
            }
            else
            {
                this.setOptimisticSerialization( (String) value );
            }
        }
        else if( property == PROP_REDIRECT_CONTENT )
        {
            // The redirect content is text-only, so the value is cast to String.
            this.setRedirectContent( (String) value );
        }
        else if( property == PROP_REDIRECT_CONTENT_TYPE )
        {
            // The redirect content type is text-only, so the value is cast to String.
            this.setRedirectContentType( (String) value );
        }
        else if( property == PROP_REDIRECT_WITH_ABSOLUTE_URL )
        {
            if( ! ( value instanceof String ) )
            {
                this.setRedirectWithAbsoluteUrl( (Boolean) value );
            }
            else
            {
                this.setRedirectWithAbsoluteUrl( (String) value );
            }
        }
        else if( property == PROP_RELOGIN_ENABLED )
        {
            if( ! ( value instanceof String ) )
            {
                this.setReloginEnabled( (Boolean) value );
            }
            else
            {
                this.setReloginEnabled( (String) value );
            }
        }
        else if( property == PROP_REQUIRE_ADMIN_TRAFFIC )
        {
            if( ! ( value instanceof String ) )
            {
                this.setRequireAdminTraffic( (Boolean) value );
            }
            else
            {
                this.setRequireAdminTraffic( (String) value );
            }
        }
        else if( property == PROP_RESOURCE_RELOAD_CHECK_SECS )
        {
            if( ! ( value instanceof String ) )
            {
                // This must be an Integer; a Long passed here fails the cast.
                this.setResourceReloadCheckSecs( (Integer) value );
            }
            else
            {
                this.setResourceReloadCheckSecs( (String) value );
            }
        }
        else if( property == PROP_RETAIN_ORIGINAL_URL )
        {
            if( ! ( value instanceof String ) )
            {
                this.setRetainOriginalUrl( (Boolean) value );
            }
            else
            {
                this.setRetainOriginalUrl( (String) value );
            }
        }
        else if( property == PROP_SAVE_SESSIONS_ENABLED )
        {
            if( ! ( value instanceof String ) )
            {
                this.setSaveSessionsEnabled( (Boolean) value );
            }
            else
            {
                this.setSaveSessionsEnabled( (String) value );
            }
        }
        else if( property == PROP_SERVLET_RELOAD_CHECK_SECS )
        {
            if( ! ( value instanceof String ) )
            {
                // The servlet reload interval likewise needs an Integer when it is not given as
                // text.
                this.setServletReloadCheckSecs( (Integer) value );
            }
            else
            {
                this.setServletReloadCheckSecs( (String) value );
            }
        }
        else if( property == PROP_SESSION_MONITORING_ENABLED )
        {
            if( ! ( value instanceof String ) )
            {
                this.setSessionMonitoringEnabled( (Boolean) value );
            }
            else
            {
                this.setSessionMonitoringEnabled( (String) value );
            }
        }
        else if( property == PROP_SHOW_ARCHIVED_REAL_PATH_ENABLED )
        {
            if( ! ( value instanceof String ) )
            {
                this.setShowArchivedRealPathEnabled( (Boolean) value );
            }
            else
            {
                this.setShowArchivedRealPathEnabled( (String) value );
            }
        }
        else if( property == PROP_SINGLE_THREADED_SERVLET_POOL_SIZE )
        {
            if( ! ( value instanceof String ) )
            {
                // The pool size needs an Integer when it is not given as text.
                this.setSingleThreadedServletPoolSize( (Integer) value );
            }
            else
            {
                this.setSingleThreadedServletPoolSize( (String) value );
            }
        }
        else if( property == PROP_TEMP_DIR )
        {
            // The temporary directory, like the other three text properties, accepts its value
            // only as a String.
            this.setTempDir( (String) value );
        }
        else
        {
            // Properties that are not part of this section are handed to the base class unchanged.
            super.write( property, value );
        }
    }

}

/*
 * Model element for a deployment plan. It holds five text-backed values (application name, config
 * root path, description, server version and version), a list of module overrides, and one
 * variable-definition child reached through a handle. Each value follows the same pattern: a Value
 * cached lazily in a field, rebuilt by refreshProperty from the resource binding, and written by a
 * setter that normalizes and compares before writing. Getters, setters and refreshProperty all
 * lock root(). The read and write overrides dispatch generic access onto the typed members, and
 * the typed overloads serialize IPath and server-version objects into text first.
 */
package oracle.eclipse.tools.weblogic.descriptors.deploy.internal;

import oracle.eclipse.tools.weblogic.WebLogicServerVersionEx;
import oracle.eclipse.tools.weblogic.descriptors.deploy.IModuleOverride;
import oracle.eclipse.tools.weblogic.descriptors.deploy.IVariableDefinition;
import oracle.eclipse.tools.weblogic.descriptors.deploy.IWeblogicDeploymentPlan;

import org.eclipse.core.runtime.IPath;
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

public final class WeblogicDeploymentPlan extends ModelElement
    implements IWeblogicDeploymentPlan
{
    /**
     * Value fields like this stay null until first read. After that, refreshProperty replaces them
     * only when the bound text yields a different Value.
     */
    private Value<String> applicationName;
    private Value<IPath> configRoot;
    private Value<String> description;
    /**
     * Module override children, built once on a forced refresh and refreshed in place afterwards.
     */
    private ModelElementList<IModuleOverride> moduleOverride;
    private Value<WebLogicServerVersionEx> serverVersion;
    /**
     * Handle around the variable-definition child. Callers receive the element it holds, not the
     * handle.
     */
    private ModelElementHandle<IVariableDefinition> variableDefinition;
    private Value<String> version;

    /**
     * Nested form: records the owning particle and the property under which this element sits.
     */
    public WeblogicDeploymentPlan( final IModelParticle parent, final ModelProperty parentProperty,
        final Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }

    /**
     * Root form: parent and parent property are null.
     */
    public WeblogicDeploymentPlan( final Resource resource )
    {
        super( TYPE, null, null, resource );
    }

    public Value<String> getApplicationName()
    {
        // Locking root() makes the null check and the lazy creation atomic with respect to setters
        // and refreshes on the same tree.
        synchronized( root() )
        {
            if( this.applicationName == null )
            {
                // A forced refresh is the only way the Value gets built while the field is null.
                refresh( PROP_APPLICATION_NAME, true );
            }

            return this.applicationName;
        }
    }

    public void setApplicationName( String value )
    {
        synchronized( root() )
        {
            // Empty and null input are treated as one case, so both reach the comparison below as
            // null.
            if( value != null && value.equals( "" ) ) value = null;

            // Decoded with the property's keywords before comparing, the counterpart of the
            // encodeKeywords step applied to bound text in refreshProperty.
            value = PROP_APPLICATION_NAME.decodeKeywords( value );

            // The forced refresh guarantees applicationName is non-null and reflects the binding
            // as it is now, even if it was never read before.
            refresh( PROP_APPLICATION_NAME, true );

            // Writing only on a real difference means that re-setting the current text causes
            // neither a binding write nor a change event.
            if( ! equal( this.applicationName.getText( false ), value ) )
            {
                resource().binding( PROP_APPLICATION_NAME ).write( value );
                // An unforced refresh rebuilds the Value from the new text and notifies listeners
                // when the result differs from the cached one.
                refresh( PROP_APPLICATION_NAME, false );
            }
        }
    }

    public Value<IPath> getConfigRoot()
    {
        synchronized( root() )
        {
            if( this.configRoot == null )
            {
                refresh( PROP_CONFIG_ROOT, true );
            }

            return this.configRoot;
        }
    }

    /**
     * Same normalize, compare and write sequence as setApplicationName, applied to the config root
     * text.
     */
    public void setConfigRoot( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) ) value = null;

            value = PROP_CONFIG_ROOT.decodeKeywords( value );

            refresh( PROP_CONFIG_ROOT, true );

            if( ! equal( this.configRoot.getText( false ), value ) )
            {
                resource().binding( PROP_CONFIG_ROOT ).write( value );
                refresh( PROP_CONFIG_ROOT, false );
            }
        }
    }

    public void setConfigRoot( IPath value )
    {
        // The IPath is turned into text by the property's ValueSerializationService and then
        // handled as a string. A null skips serialization and clears the value.
        setConfigRoot( value == null ? null : ( (ValueSerializationService) service( PROP_CONFIG_ROOT,
            ValueSerializationService.class ) ).encode( value ) );
    }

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

    public void setDescription( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) ) value = null;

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
     * Returns the live list instance. Later refreshes update it in place, so callers holding it
     * keep seeing current children.
     */
    public ModelElementList<IModuleOverride> getModuleOverride()
    {
        synchronized( root() )
        {
            if( this.moduleOverride == null )
            {
                refresh( PROP_MODULE_OVERRIDE, true );
            }

            return this.moduleOverride;
        }
    }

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
     * Accepts serialized text directly. The typed overload below produces that text from a
     * WebLogicServerVersionEx.
     */
    public void setServerVersion( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) ) value = null;

            value = PROP_SERVER_VERSION.decodeKeywords( value );

            refresh( PROP_SERVER_VERSION, true );

            if( ! equal( this.serverVersion.getText( false ), value ) )
            {
                resource().binding( PROP_SERVER_VERSION ).write( value );
                refresh( PROP_SERVER_VERSION, false );
            }
        }
    }

    public void setServerVersion( WebLogicServerVersionEx value )
    {
        // A null becomes a null string, which the String overload treats like an empty value.
        setServerVersion( value == null ? null : ( (ValueSerializationService) service( PROP_SERVER_VERSION,
            ValueSerializationService.class ) ).encode( value ) );
    }

    /**
     * A forced refresh creates the handle on the first call. The result is whatever element the
     * handle currently holds.
     */
    public IVariableDefinition getVariableDefinition()
    {
        synchronized( root() )
        {
            if( this.variableDefinition == null )
            {
                refresh( PROP_VARIABLE_DEFINITION, true );
            }

            return this.variableDefinition.element();
        }
    }

    public Value<String> getVersion()
    {
        synchronized( root() )
        {
            if( this.version == null )
            {
                refresh( PROP_VERSION, true );
            }

            return this.version;
        }
    }

    public void setVersion( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) ) value = null;

            value = PROP_VERSION.decodeKeywords( value );

            refresh( PROP_VERSION, true );

            if( ! equal( this.version.getText( false ), value ) )
            {
                resource().binding( PROP_VERSION ).write( value );
                refresh( PROP_VERSION, false );
            }
        }
    }

    /**
     * The variable definition's enabled state is taken from its handle, which is built on demand
     * as in the getter. Every other property uses the base implementation.
     */
    @Override
    public boolean isPropertyEnabled( ModelProperty property )
    {
        if( property == PROP_VARIABLE_DEFINITION )
        {
            if( this.variableDefinition == null )
            {
                refresh( PROP_VARIABLE_DEFINITION, true );
            }

            return this.variableDefinition.enabled();
        }
        else
        {
            return super.isPropertyEnabled( property );
        }
    }

    /**
     * Single rebuild point for all seven properties. The getters and setters use it through their
     * refresh calls: forced to create a missing cache, unforced after a write. The property is
     * refined for this element so the identity checks against the PROP constants match.
     */
    @Override
    protected void refreshProperty( ModelProperty property, boolean force )
    {
        synchronized( root() )
        {
            property = property.refine( this );

            if( property == PROP_APPLICATION_NAME )
            {
                // When the value was never read and the call is not forced, nothing is built, so
                // an untouched property costs no binding read.
                if( this.applicationName != null || force )
                {
                    final Value<String> oldValue = this.applicationName;
                    final String val = resource().binding( PROP_APPLICATION_NAME ).read();
                    this.applicationName = new Value<String>( this, PROP_APPLICATION_NAME,
                        PROP_APPLICATION_NAME.encodeKeywords( val ) );
                    this.applicationName.init();

                    // Enabled status is recomputed each time the value is. A flip in it alone is
                    // enough to notify.
                    final boolean propertyEnabledStatusChanged =
                        refreshPropertyEnabledStatus( PROP_APPLICATION_NAME );

                    // No event on first creation, since there was no earlier value for listeners
                    // to have seen.
                    if( oldValue != null )
                    {
                        if( this.applicationName.equals( oldValue ) )
                        {
                            // Example: if the binding still reads the same text, the new Value
                            // equals the old one and the old instance is put back. The identity
                            // check below then fails unless the enabled status changed.
                            this.applicationName = oldValue;
                        }

                        if( this.applicationName != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_APPLICATION_NAME );
                        }
                    }
                }
            }
            else if( property == PROP_CONFIG_ROOT )
            {
                // Config root, description, server version and version follow the same build,
                // compare and notify steps as the application name above.
                if( this.configRoot != null || force )
                {
                    final Value<IPath> oldValue = this.configRoot;
                    final String val = resource().binding( PROP_CONFIG_ROOT ).read();
                    this.configRoot = new Value<IPath>( this, PROP_CONFIG_ROOT, PROP_CONFIG_ROOT.encodeKeywords( val ) );
                    this.configRoot.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_CONFIG_ROOT );

                    if( oldValue != null )
                    {
                        if( this.configRoot.equals( oldValue ) )
                        {
                            this.configRoot = oldValue;
                        }

                        if( this.configRoot != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_CONFIG_ROOT );
                        }
                    }
                }
            }
            else if( property == PROP_DESCRIPTION )
            {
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
            else if( property == PROP_MODULE_OVERRIDE )
            {
                // Lists differ from values: the list object is created once and never replaced.
                if( this.moduleOverride == null )
                {
                    if( force )
                    {
                        this.moduleOverride = new ModelElementList<IModuleOverride>( this, PROP_MODULE_OVERRIDE );
                        final ListBindingImpl binding = resource().binding( PROP_MODULE_OVERRIDE );
                        this.moduleOverride.init( binding );
                        // Enabled status is computed on creation, but no event is fired, just as
                        // value branches stay silent on first build.
                        refreshPropertyEnabledStatus( PROP_MODULE_OVERRIDE );
                    }
                }
                else
                {
                    final boolean propertyEnabledStatusChanged =
                        refreshPropertyEnabledStatus( PROP_MODULE_OVERRIDE );
                    // The list refresh reports whether it already notified listeners about changed
                    // children.
                    final boolean notified = this.moduleOverride.refresh();

                    // The element adds its own event only when the children were unchanged but the
                    // enabled status flipped, so one change never yields two events.
                    if( ! notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_MODULE_OVERRIDE );
                    }
                }
            }
            else if( property == PROP_SERVER_VERSION )
            {
                if( this.serverVersion != null || force )
                {
                    final Value<WebLogicServerVersionEx> oldValue = this.serverVersion;
                    final String val = resource().binding( PROP_SERVER_VERSION ).read();
                    this.serverVersion = new Value<WebLogicServerVersionEx>( this, PROP_SERVER_VERSION,
                        PROP_SERVER_VERSION.encodeKeywords( val ) );
                    this.serverVersion.init();

                    final boolean propertyEnabledStatusChanged =
                        refreshPropertyEnabledStatus( PROP_SERVER_VERSION );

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
            else if( property == PROP_VARIABLE_DEFINITION )
            {
                // The handle follows the list pattern: it is created and initialized once on
                // force, then refreshed in place. This branch itself checks no enabled status and
                // fires no event.
                if( this.variableDefinition == null )
                {
                    if( force )
                    {
                        this.variableDefinition = new ModelElementHandle<IVariableDefinition>( this, PROP_VARIABLE_DEFINITION );
                        this.variableDefinition.init();
                    }
                }
                else
                {
                    this.variableDefinition.refresh();
                }
            }
            else if( property == PROP_VERSION )
            {
                if( this.version != null || force )
                {
                    final Value<String> oldValue = this.version;
                    final String val = resource().binding( PROP_VERSION ).read();
                    this.version = new Value<String>( this, PROP_VERSION, PROP_VERSION.encodeKeywords( val ) );
                    this.version.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_VERSION );

                    if( oldValue != null )
                    {
                        if( this.version.equals( oldValue ) )
                        {
                            this.version = oldValue;
                        }

                        if( this.version != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_VERSION );
                        }
                    }
                }
            }
        }
    }

    /**
     * Routes a generic read to the typed getters so lazy creation and the root lock apply. Unknown
     * properties go to the base class.
     */
    @Override
    public Object read( ModelProperty property )
    {
        property = property.refine( this );

        if( property == PROP_APPLICATION_NAME )
        {
            return getApplicationName();
        }
        else if( property == PROP_CONFIG_ROOT )
        {
            return getConfigRoot();
        }
        else if( property == PROP_DESCRIPTION )
        {
            return getDescription();
        }
        else if( property == PROP_MODULE_OVERRIDE )
        {
            return getModuleOverride();
        }
        else if( property == PROP_SERVER_VERSION )
        {
            return getServerVersion();
        }
        else if( property == PROP_VARIABLE_DEFINITION )
        {
            // Returns the child element itself rather than its handle.
            return getVariableDefinition();
        }
        else if( property == PROP_VERSION )
        {
            return getVersion();
        }
        else
        {
            return super.read( property );
        }
    }

    /**
     * Generic write for value properties, refined like read before the identity checks.
     */
    @Override
    public void write( ValueProperty property, Object value )
    {
        property = (ValueProperty) property.refine( this );

        if( property == PROP_APPLICATION_NAME )
        {
            // Application name, description and version take the value cast straight to String, so
            // null clears them and any other type fails at the cast.
            setApplicationName( (String) value );
        }
        else if( property == PROP_CONFIG_ROOT )
        {
            // Anything not a String, null included, is treated as an IPath and serialized by the
            // typed overload.
            if( ! ( value instanceof String ) )
            {
                setConfigRoot( (IPath) value );
            }
            else
            {
                setConfigRoot( (String) value );
            }
        }
        else if( property == PROP_DESCRIPTION )
        {
            setDescription( (String) value );
        }
        else if( property == PROP_SERVER_VERSION )
        {
            if( ! ( value instanceof String ) )
            {
                // Same split for server version: non-String input, null included, goes through the
                // WebLogicServerVersionEx overload.
                setServerVersion( (WebLogicServerVersionEx) value );
            }
            else
            {
                setServerVersion( (String) value );
            }
        }
        else if( property == PROP_VERSION )
        {
            setVersion( (String) value );
        }
        else
        {
            // Remaining properties are delegated to the base class.
            super.write( property, value );
        }
    }
}

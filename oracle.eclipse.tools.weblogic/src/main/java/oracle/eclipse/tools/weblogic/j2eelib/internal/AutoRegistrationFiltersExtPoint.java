/*
 * Supplies the auto-registration filters that apply to a given runtime, contributed through the
 * j2eeLibraryAutoRegistrationFilters extension point. Filter definitions are read from the
 * extension registry once, under a class-level lock, and cached as plug-in id, class name and
 * optional enablement expression. Each getFilters call evaluates every definition's expression
 * against the runtime and creates a new filter instance for each enabled one. Definitions without
 * an expression are always enabled.
 */
package oracle.eclipse.tools.weblogic.j2eelib.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.eclipse.tools.util.PluginUtil;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;
import oracle.eclipse.tools.weblogic.j2eelib.IAutoRegistrationFilter;

import org.eclipse.core.expressions.EvaluationContext;
import org.eclipse.core.expressions.EvaluationResult;
import org.eclipse.core.expressions.Expression;
import org.eclipse.core.expressions.ExpressionConverter;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;

public final class AutoRegistrationFiltersExtPoint
{
    public static final String EXTENSION_POINT_ID = "j2eeLibraryAutoRegistrationFilters";
    
    private static final String EL_ENABLEMENT = "enablement";
    private static final String EL_FILTER = "filter";
    private static final String ATTR_CLASS = "class";
    private static final String EXPR_VAR_RUNTIME = "runtime";
    
    /**
     * Null until the first getFilters call; afterwards it holds the cached definitions.
     */
    private static Collection<FilterDef> extensions = null;
    
    public static Collection<IAutoRegistrationFilter> getFilters( final IRuntime runtime )
    {
        // Only the lazy load is inside the lock; the loop below reads the list outside it, and the
        // list is not reassigned after the first load.
        synchronized( AutoRegistrationFiltersExtPoint.class )
        {
            if( extensions == null )
            {
                extensions = readExtensions();
            }
        }
        
        // The runtime is both the default variable and the variable named runtime, so expressions
        // can test it either way; plug-in activation is allowed so that property testers from
        // inactive plug-ins can run.
        final EvaluationContext evalContext = new EvaluationContext( null, runtime );
        evalContext.addVariable( EXPR_VAR_RUNTIME, runtime );
        evalContext.setAllowPluginActivation( true );
        
        final List<IAutoRegistrationFilter> filters = new ArrayList<IAutoRegistrationFilter>();
        
        for( FilterDef def : extensions )
        {
            boolean isEnabled;
            
            if( def.enablementExpression != null )
            {
                isEnabled = false;

                try
                {
                    final EvaluationResult evalResult = def.enablementExpression.evaluate( evalContext );
                    // Only TRUE enables; FALSE and NOT_LOADED disable, as does an evaluation
                    // error, which is logged.
                    isEnabled = ( evalResult == EvaluationResult.TRUE );
                }
                catch( CoreException e )
                {
                    WlsCorePlugin.logException( e );
                }
            }
            else
            {
                isEnabled = true;
            }

            if( isEnabled )
            {
                final IAutoRegistrationFilter filter
                    = (IAutoRegistrationFilter) PluginUtil.instantiate( def.pluginId, def.className, IAutoRegistrationFilter.class );
                
                // A null result from instantiate is left out instead of failing the whole call.
                if( filter != null )
                {
                    filters.add( filter );
                }
            }
        }
        
        return filters;
    }
    
    /**
     * Elements not named filter are ignored. An element without a class attribute, or whose
     * enablement element cannot be converted to an expression, raises InvalidExtensionException
     * and is dropped, so one bad contribution does not stop the others from loading.
     */
    private static Collection<FilterDef> readExtensions()
    {
        final List<FilterDef> extensions = new ArrayList<FilterDef>();
        
        for( IConfigurationElement element : PluginUtil.getTopLevelElements( PluginUtil.findExtensions( "oracle.eclipse.tools.weblogic", EXTENSION_POINT_ID ) ) )
        {
            final String pluginId = element.getContributor().getName();
            
            if( element.getName().equals( EL_FILTER ) )
            {
                try
                {
                    final String className = PluginUtil.findRequiredAttribute( element, ATTR_CLASS );
                    final IConfigurationElement elEnablement = PluginUtil.findOptionalElement( element, EL_ENABLEMENT );
                    Expression expr = null;
                    
                    try
                    {
                        if( elEnablement != null )
                        {
                            expr = ExpressionConverter.getDefault().perform( elEnablement );
                        }
                    }
                    catch( CoreException e )
                    {
                        WlsCorePlugin.logException( e );
                        // Turns a conversion failure into the same outcome as a missing class
                        // attribute: the definition is dropped.
                        throw new PluginUtil.InvalidExtensionException();
                    }
                    
                    extensions.add( new FilterDef( pluginId, className, expr ) );
                }
                catch( PluginUtil.InvalidExtensionException e ) {}
            }
        }
        
        return extensions;
    }
    
    /**
     * Immutable record of one contribution; the class is named only by string and is instantiated
     * only when its filter is enabled.
     */
    private static final class FilterDef
    {
        public final String pluginId;
        public final String className;
        public final Expression enablementExpression;
        
        public FilterDef( final String pluginId,
                          final String className,
                          final Expression enablementExpression )
        {
            this.pluginId = pluginId;
            this.className = className;
            this.enablementExpression = enablementExpression;
        }
    }
}

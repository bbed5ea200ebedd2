/*
 * Describes one migration contributed for a WebLogic runtime version: an ordered list of facet
 * install, uninstall or version-change entries, an optional enablement expression, and the
 * contributing plugin id. The package-private constructor and expression setter are used by
 * FacetMigrationActionExtensionReader in the same package, which fills an instance while parsing
 * an extension element. Later, isEnabledFor decides whether the actions apply to a given project.
 */
package oracle.eclipse.tools.weblogic.migration.internal;

import java.util.ArrayList;
import java.util.List;

import oracle.eclipse.tools.common.util.logging.LoggingService;

import org.eclipse.core.expressions.EvaluationContext;
import org.eclipse.core.expressions.EvaluationResult;
import org.eclipse.core.expressions.Expression;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.IProjectFacet;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;

/**
 * A set of facet actions contributed for a runtime migration, optionally guarded by an enablement expression.
 */
public final class FacetMigrationAction
{
    /**
     * Immutable triple of facet, optional facet version and action type, built by the extension
     * reader for each install, uninstall or version-change child element.
     */
    public static final class ActionType
    {
        private final IProjectFacet facet;
        /**
         * Null when the contributing element gave no version attribute.
         */
        private final IProjectFacetVersion facetVersion;
        private final IFacetedProject.Action.Type actionType;
    
        ActionType( IProjectFacet facet, IProjectFacetVersion facetVersion, IFacetedProject.Action.Type actionType )
        {
            this.facet = facet;
            this.facetVersion = facetVersion;
            this.actionType = actionType;
        }
    
        public IFacetedProject.Action.Type getActionType()
        {
            return this.actionType;
        }
    
        public IProjectFacet getFacet()
        {
            return this.facet;
        }
    
        public IProjectFacetVersion getFacetVersion()
        {
            return this.facetVersion;
        }
    }

    /**
     * Entries keep the order in which the extension reader added them. getFacetActions returns
     * this same list, not a copy.
     */
    private List<ActionType> facetActions = new ArrayList<ActionType>();
    private Expression enablementCondition = null;
    private String pluginId = null;

    private static final String EXPR_VAR_PROJECT_FACETS = "projectFacets";

    FacetMigrationAction()
    {
        // no-op
    }

    /**
     * Returns true when no condition is set. Returns false for a project that is not faceted or
     * when facet lookup or evaluation throws CoreException. Otherwise it returns true only for
     * EvaluationResult.TRUE, so both FALSE and NOT_LOADED disable the action.
     */
    public boolean isEnabledFor( IProject project )
    {
        if( this.enablementCondition == null )
        {
            return true;
        }

        // create an evaluation context for the expression evaluation
        final EvaluationContext evalContext = new EvaluationContext( null, project );
        IFacetedProject facetedProject;

        try
        {
            facetedProject = ProjectFacetsManager.create( project );
            if( facetedProject == null )
            {
                return false;
            }
            evalContext.addVariable( EXPR_VAR_PROJECT_FACETS, facetedProject.getProjectFacets() );
            // Lets the expression framework activate plugins that contribute property testers
            // rather than reporting them as not loaded.
            evalContext.setAllowPluginActivation( true );
            final EvaluationResult result = this.enablementCondition.evaluate( evalContext );

            if( result == EvaluationResult.TRUE )
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch( CoreException e )
        {
            LoggingService.logException( "oracle.eclipse.tools.weblogic", e );
            return false;
        }
    }

    public List<ActionType> getFacetActions()
    {
        return this.facetActions;
    }

    public void addFacetAction( ActionType facetAction )
    {
        this.facetActions.add( facetAction );
    }

    public Expression getEnablementCondition()
    {
        return this.enablementCondition;
    }

    /**
     * Package-private, so only the extension reader in this package sets the condition.
     */
    void setEnablementCondition( Expression enablementCondition )
    {
        this.enablementCondition = enablementCondition;
    }

    public String getPluginId()
    {
        return this.pluginId;
    }

    public void setPluginId( String pluginId )
    {
        this.pluginId = pluginId;
    }
}

/*
 * Reads the runtimeFacetMigration extension point once, at construction, and turns each top-level
 * "migration" element into a FacetMigrationAction stored under the WebLogic version named by its
 * wls-version attribute. Each child element is validated: enablement expressions are converted,
 * and install, uninstall and version-change elements need a defined facet and, if given, a known
 * facet version. Any invalid value logs an error and drops that whole migration element, while the
 * other elements are still read. getActionsFor then maps a runtime to its detected version and
 * keeps only the actions whose enablement holds for the project.
 */
package oracle.eclipse.tools.weblogic.migration.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.eclipse.tools.common.util.logging.LoggingService;
import oracle.eclipse.tools.util.PluginUtil;
import oracle.eclipse.tools.weblogic.WebLogicServerVersion;

import org.eclipse.core.expressions.Expression;
import org.eclipse.core.expressions.ExpressionConverter;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.osgi.util.NLS;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.IProjectFacet;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.server.core.IRuntime;

public final class FacetMigrationActionExtensionReader
{
    /**
     * Looked up under the "oracle.eclipse.tools.weblogic" plugin namespace in readExtensions.
     */
    private static final String EXTENSION_POINT_ID = "runtimeFacetMigration";

    private static final String EL_INSTALL_ACTION = "install";
    private static final String EL_UNINSTALL_ACTION = "uninstall";
    private static final String EL_VERSION_CHANGE_ACTION = "version-change";
    private static final String EL_MIGRATION = "migration";
    private static final String EL_ENABLEMENT = "enablement";

    private static final String ATTR_WLS_RUNTIME_VERSION = "wls-version";

    private static final String ATTR_FACET_ID = "facet";
    private static final String ATTR_FACET_VERSION = "version";

    /**
     * Several migration elements naming the same version accumulate in one list, in the order they
     * are read. The map is filled only by the constructor.
     */
    private final Map<WebLogicServerVersion, List<FacetMigrationAction>> runtimeActionMap = new HashMap<WebLogicServerVersion, List<FacetMigrationAction>>();

    public FacetMigrationActionExtensionReader()
    {
        readExtensions();
    }

    @SuppressWarnings( "synthetic-access" )
    private void readExtensions()
    {
        final Collection<IExtension> extensions = PluginUtil.findExtensions( "oracle.eclipse.tools.weblogic",
                EXTENSION_POINT_ID );
        final Collection<IConfigurationElement> cfgels = PluginUtil.getTopLevelElements( extensions );

        for( IConfigurationElement element : cfgels )
        {
            // Other top-level element names are skipped without logging.
            if( !element.getName().equals( EL_MIGRATION ) )
            {
                continue;
            }

            try
            {
                FacetMigrationAction action = new FacetMigrationAction();

                // Recorded first so every error message below can name the contributor.
                action.setPluginId( element.getContributor().getName() );
                final String wlsVersionString = PluginUtil.findRequiredAttribute( element, ATTR_WLS_RUNTIME_VERSION );
                // A null result means the version string was not recognized and is handled as an
                // invalid element.
                final WebLogicServerVersion wlsVersion = WebLogicServerVersion.convert( wlsVersionString );

                if( wlsVersion == null )
                {
                    final String msg = Resources.bind( Resources.invalidWlsVersion, wlsVersionString, action
                            .getPluginId() );
                    LoggingService.logError( "oracle.eclipse.tools.weblogic", msg );
                    // Abandons only this migration element; the catch at the end of the loop moves
                    // on to the next one.
                    throw new PluginUtil.InvalidExtensionException();
                }

                for( IConfigurationElement child : element.getChildren() )
                {
                    final String childName = child.getName();

                    // If more than one enablement child is present, the last one converted
                    // replaces the earlier ones.
                    if( childName.equals( EL_ENABLEMENT ) )
                    {
                        Expression expr;

                        try
                        {
                            expr = ExpressionConverter.getDefault().perform( child );
                        }
                        catch( CoreException e )
                        {
                            LoggingService.logException( "oracle.eclipse.tools.weblogic", e );
                            throw new PluginUtil.InvalidExtensionException();
                        }
                        action.setEnablementCondition( expr );
                    }
                    else if( childName.equals( EL_INSTALL_ACTION ) || childName.equals( EL_UNINSTALL_ACTION )
                            || childName.equals( EL_VERSION_CHANGE_ACTION ) )
                    {
                        IProjectFacet facet = null;
                        String facetString = PluginUtil.findRequiredAttribute( child, ATTR_FACET_ID );

                        // Checked before getProjectFacet so an unknown id becomes a logged,
                        // skipped element.
                        if( !ProjectFacetsManager.isProjectFacetDefined( facetString ) )
                        {
                            final String msg = Resources.bind( Resources.invalidFacetId, facetString, action
                                    .getPluginId() );
                            LoggingService.logError( "oracle.eclipse.tools.weblogic", msg );
                            throw new PluginUtil.InvalidExtensionException();
                        }
                        facet = ProjectFacetsManager.getProjectFacet( facetString );

                        IProjectFacetVersion facetVersion = null;
                        // The version is optional; without it the entry carries a null facet
                        // version.
                        String facetVersionString = child.getAttribute( ATTR_FACET_VERSION );
                        if( facetVersionString != null )
                        {
                            if( !facet.hasVersion( facetVersionString ) )
                            {
                                final String msg = Resources.bind( Resources.invalidFacetVersion, facetVersionString,
                                        action.getPluginId() );
                                LoggingService.logError( "oracle.eclipse.tools.weblogic", msg );
                                throw new PluginUtil.InvalidExtensionException();
                            }
                            facetVersion = facet.getVersion( facetVersionString );
                        }

                        IFacetedProject.Action.Type actionType;
                        try
                        {
                            // The element name, upper-cased with hyphens as underscores, is used as
                            // the enum constant name. A name that matches no constant is logged as an
                            // invalid action type and drops the element.
                            actionType = IFacetedProject.Action.Type.valueOf( childName.toUpperCase( Locale.ENGLISH )
                                    .replace( '-', '_' ) );
                        }
                        catch( IllegalArgumentException e )
                        {
                            final String msg = Resources.bind( Resources.invalidActionType, childName, action
                                    .getPluginId() );
                            LoggingService.logError( "oracle.eclipse.tools.weblogic", msg );
                            throw new PluginUtil.InvalidExtensionException();
                        }

                        // Entries are added in element order, so the resulting list mirrors the
                        // extension markup.
                        action.addFacetAction( new FacetMigrationAction.ActionType( facet, facetVersion, actionType ) );
                    }
                }

                // Reached only when every child parsed, so a partly invalid migration is never
                // registered.
                List<FacetMigrationAction> actionList = this.runtimeActionMap.get( wlsVersion );
                if( actionList == null )
                {
                    actionList = new ArrayList<FacetMigrationAction>();
                    this.runtimeActionMap.put( wlsVersion, actionList );
                }
                actionList.add( action );

            }
            catch( PluginUtil.InvalidExtensionException e )
            {
                // continue reading extensions
            }
        }
    }

    /**
     * Returns a new list on every call: empty when no migrations are registered for the detected
     * version, otherwise the registered actions filtered by isEnabledFor in their stored order.
     * For example, three actions registered for the version with only the second enabled give a
     * one-element list.
     */
    public List<FacetMigrationAction> getActionsFor( IProject project, IRuntime runtime )
    {
        final List<FacetMigrationAction> actions = this.runtimeActionMap.get( WebLogicServerVersion.detect( runtime ) );
        if( actions == null )
        {
            return new ArrayList<FacetMigrationAction>();
        }
        final List<FacetMigrationAction> enabledActions = new ArrayList<FacetMigrationAction>( actions.size() );

        for( FacetMigrationAction action : actions )
        {
            if( action.isEnabledFor( project ) )
            {
                enabledActions.add( action );
            }
        }

        return enabledActions;
    }

    /**
     * NLS fills these static fields from the message bundle named after the reader class when the
     * class is initialized.
     */
    private static final class Resources extends NLS
    {
        public static String invalidActionType;
        public static String invalidFacetId;
        public static String invalidFacetVersion;
        public static String invalidWlsVersion;

        static
        {
            initializeMessages( FacetMigrationActionExtensionReader.class.getName(), Resources.class );
        }
    }
}

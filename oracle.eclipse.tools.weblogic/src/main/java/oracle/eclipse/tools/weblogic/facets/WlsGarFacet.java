/*
 * Exposes the Coherence GAR facet id, the facet object and three known versions, plus helpers that
 * test for the facet, read its installed version, and bring an EAR project's GAR references into
 * line with its WebLogic application descriptor. updateGarModuleDependency reads the GAR module
 * paths from the descriptor. It drops EAR references to .gar archives that are undeclared or
 * mapped to /lib, keeps declared ones already present, and calls addToEar for each declared path
 * that still has no reference and whose workspace project exists.
 */
package oracle.eclipse.tools.weblogic.facets;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.eclipse.tools.common.util.logging.LoggingService;
import oracle.eclipse.tools.common.util.wtp.WtpProjectUtil;
import oracle.eclipse.tools.weblogic.descriptors.IModuleDefinition;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicAppDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.ModuleType;
import oracle.eclipse.tools.weblogic.descriptors.WebLogicDescriptorFactory;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jst.j2ee.application.internal.operations.AddComponentToEnterpriseApplicationDataModelProvider;
import org.eclipse.jst.j2ee.internal.plugin.J2EEPlugin;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualReference;
import org.eclipse.wst.common.frameworks.datamodel.DataModelFactory;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.IProjectFacet;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;

/**
 * <p>
 * Holds the WLS gar facet and its known versions.
 * </p>
 * 
 */
public final class WlsGarFacet {
    public static final String ID = "oracle.coherence.gar"; //$NON-NLS-1$
    /**
     * Resolved during class initialization; the VERSION_ constants below call FACET.getVersion, so
     * FACET must stay declared above them because static initializers run in textual order.
     */
    public static final IProjectFacet FACET = ProjectFacetsManager.getProjectFacet( ID );
    public static final IProjectFacetVersion VERSION_12_1_2 = FACET.getVersion( "12.1.2" ); //$NON-NLS-1$
    public static final IProjectFacetVersion VERSION_12_1_3 = FACET.getVersion( "12.1.3" ); //$NON-NLS-1$
    public static final IProjectFacetVersion VERSION_12_2_1 = FACET.getVersion( "12.2.1" ); //$NON-NLS-1$

    public static boolean isInstalled( final IProject project ) {
        return WtpProjectUtil.hasProjectFacet( project, WlsGarFacet.FACET );
    }

    /**
     * Returns the GAR facet version on the project, or null when the project has no faceted form
     * or creating it throws; the CoreException is logged under the weblogic plugin id rather than
     * passed to the caller.
     */
    public static IProjectFacetVersion getProjectFacet(final IProject project) {
    	try {
    	    final IFacetedProject fproj = ProjectFacetsManager.create(project);
    	    if (fproj == null) {
    	    	// not a faceted project
    	        return null;
    	    }
    	    return fproj.getProjectFacetVersion(WlsGarFacet.FACET);
    	}
    	catch (CoreException e) {
    	    LoggingService.logException( "oracle.eclipse.tools.weblogic", e ); //$NON-NLS-1$
    	    return null;
    	}
	}
    
    public static void updateGarModuleDependency( final IProject earProject )
    {
        // Synchronize the EAR's GAR references with the GAR modules declared in the application descriptor
        final IWebLogicAppDescriptor webLogicAppDescriptor = WebLogicDescriptorFactory.getAppDescriptor( earProject );
        // With no descriptor there is no module list to compare against, so the EAR references are
        // left untouched.
        if( webLogicAppDescriptor == null ) return;
        final IVirtualComponent earComp = ComponentCore.createComponent( earProject );
        // A Set, so a GAR path declared twice still yields only one reference.
        final Set< String > garNames = new HashSet< String >();
        for( IModuleDefinition m : webLogicAppDescriptor.getModules() )
        {
            if( m.getType().content() == ModuleType.GAR )
            {
                final String garPath = m.getGarPath().content();
                if( garPath != null )
                {
                    garNames.add( garPath );
                }
            }
        }
        final IVirtualReference[] oldReferences = earComp.getReferences();
        final List< IVirtualReference > list = new ArrayList< IVirtualReference >();
        for( IVirtualReference ref : oldReferences )
        {
            final String path = ref.getArchiveName();
            final String runtimePath = ref.getRuntimePath().toPortableString();
            // Only archives ending in .gar are filtered; every other reference is kept as it is.
            if( path != null && path.endsWith( ".gar" ) ) //$NON-NLS-1$
            {
                // A declared GAR already referenced outside /lib is kept and removed from garNames
                // so it is not added again below; an undeclared GAR, or one at runtime path /lib,
                // is dropped. Example: declared {a.gar} with references a.gar at / and b.gar at /
                // keeps a.gar, drops b.gar and leaves garNames empty.
                if( garNames.contains( path ) && !runtimePath.equals( "/lib" ) ) //$NON-NLS-1$
                {
                    garNames.remove( path );
                }
                else continue;
            }
            list.add( ref );
        }
        // Kept references leave the list as long as the original, so setReferences runs only when
        // something was dropped.
        if( oldReferences.length != list.size() )
        {
            earComp.setReferences( list.toArray( new IVirtualReference[ list.size() ] ) );
        }
        for( String newGarModulePath : garNames )
        {
            // Skipping paths without the .gar suffix also ensures the indexOf below finds a dot.
            if( !newGarModulePath.endsWith( ".gar" ) ) //$NON-NLS-1$
                continue;
            // The module project is named after the GAR file, up to the first dot
            IProject moduleProject = ResourcesPlugin.getWorkspace().getRoot().getProject( newGarModulePath.substring( 0, newGarModulePath.indexOf( '.' ) ) );
            // The project name is the path up to its first dot: orders.gar and orders.v2.gar both
            // map to project orders; a path with no existing project gets no reference.
            if( moduleProject != null && moduleProject.exists() )
            {
                IVirtualComponent c = ComponentCore.createComponent( moduleProject );
                addToEar( earComp, c, newGarModulePath );
            }
        }
        webLogicAppDescriptor.dispose();
    }

    /**
     * Fills the add-component data model: the URI map gives j2eeComp the archive name moduleURI,
     * the EAR is the source and j2eeComp joins the target list. The default operation runs with no
     * monitor or info; an ExecutionException is logged and not rethrown, so the caller goes on to
     * the next GAR.
     */
    @SuppressWarnings( { "unchecked", "restriction", "rawtypes" } )
    private static void addToEar( final IVirtualComponent earComp, final IVirtualComponent j2eeComp, final String moduleURI )
    {
        final IDataModel dataModel = DataModelFactory.createDataModel( new AddComponentToEnterpriseApplicationDataModelProvider() );
        final Map map = (Map) dataModel.getProperty( "ICreateReferenceComponentsDataModelProperties.TARGET_COMPONENTS_TO_URI_MAP" ); //$NON-NLS-1$
        map.put( j2eeComp, moduleURI );
        dataModel.setProperty( "ICreateReferenceComponentsDataModelProperties.SOURCE_COMPONENT", earComp ); //$NON-NLS-1$
        final List modList = (List) dataModel.getProperty( "ICreateReferenceComponentsDataModelProperties.TARGET_COMPONENT" ); //$NON-NLS-1$
        modList.add( j2eeComp );
        dataModel.setProperty( "ICreateReferenceComponentsDataModelProperties.TARGET_COMPONENT", modList ); //$NON-NLS-1$
        try
        {
            dataModel.getDefaultOperation().execute( null, null );
        }
        catch( final ExecutionException e )
        {
            J2EEPlugin.logError( e );
        }
    }

}

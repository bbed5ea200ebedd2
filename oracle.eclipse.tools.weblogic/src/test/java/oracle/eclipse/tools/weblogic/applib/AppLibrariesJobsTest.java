/*
 * Checks that a JDT classpath container for an EAR's APP-INF libraries appears on a utility
 * module's raw classpath, follows an EAR rename and leaves again, all driven by WTP data-model
 * operations. The tests build projects with the LibsTestProjects helpers and add or remove a
 * module through the shared run helper. They read the container back through last, which takes the
 * final raw classpath entry. The container path is CONTAINER_ID with the EAR project's name
 * appended, so renaming the EAR must rewrite that segment.
 */
package oracle.eclipse.tools.weblogic.applib;

import static oracle.eclipse.tools.weblogic.facets.LibsTestProjects.facets;
import static oracle.eclipse.tools.weblogic.facets.LibsTestProjects.project;
import static oracle.eclipse.tools.weblogic.facets.LibsTestProjects.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jst.j2ee.application.internal.operations.AddComponentToEnterpriseApplicationDataModelProvider;
import org.eclipse.jst.j2ee.application.internal.operations.RemoveComponentFromEnterpriseApplicationDataModelProvider;
import org.eclipse.jst.j2ee.refactor.operations.ProjectRefactorMetadata;
import org.eclipse.jst.j2ee.refactor.operations.ProjectRenameDataModelProvider;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.frameworks.datamodel.DataModelFactory;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.common.frameworks.datamodel.IDataModelProvider;
import org.junit.jupiter.api.Test;

/**
 * The application-libraries container (an EAR's APP-INF) and its sync with EAR membership.
 */
public class AppLibrariesJobsTest
{
    /**
     * Adding a utility module to a WebLogic EAR puts the EAR's APP-INF libraries on its
     * classpath, and the jars added there later; renaming the EAR follows; removing the module from
     * the EAR takes them off.
     */
    @Test
    public void containerFollowsEarMembershipAndRename() throws Exception
    {
        final IProject ear = project( "appear1", false, "EarContent" );
        // Both the Java EE EAR facet and the WebLogic EAR facet are installed; the second test
        // shows that jst.ear alone gives no container.
        facets( ear, null, "jst.ear=5.0", "wls.ear=10.3.6" );
        // An empty file is enough, since the container lists jars by path, as the expected entries
        // below show.
        write( ear.getFile( "EarContent/APP-INF/lib/a.jar" ), "" );
        final IProject util = project( "apputil1", true, "src" );
        facets( util, null, "java=1.8", "jst.utility=1.0" );
        final IJavaProject jp = JavaCore.create( util );

        // Adding the module to the EAR is the only step here that puts the container on the
        // utility project's classpath.
        run( new AddComponentToEnterpriseApplicationDataModelProvider(), ear, util );
        // The segment after the container ID names the EAR, e.g. CONTAINER_ID/appear1, and becomes
        // CONTAINER_ID/appear2 after the rename.
        final IPath path = new Path( AppLibrariesContainer.CONTAINER_ID ).append( "appear1" );
        assertEquals( path, last( jp ).getPath() );
        final List<String> entries = new ArrayList<>();
        for( IClasspathEntry e : JavaCore.getClasspathContainer( path, jp ).getClasspathEntries() )
        {
            assertEquals( IClasspathEntry.CPE_LIBRARY, e.getEntryKind() );
            entries.add( e.getPath().toString() );
        }
        // Jars from APP-INF/lib come first and the APP-INF/classes folder comes last.
        assertEquals( List.of( "/appear1/EarContent/APP-INF/lib/a.jar", "/appear1/EarContent/APP-INF/classes" ), entries );

        // A jar added to APP-INF/lib after the module was added reaches the container.
        write( ear.getFile( "EarContent/APP-INF/lib/b.jar" ), "" );
        // The container picks up the new jar some time after the write, so this polls every 50 ms
        // for up to 10 s until three entries (a.jar, b.jar, classes) appear; on timeout the loop
        // just ends and the assertion below fails.
        final long end = System.currentTimeMillis() + 10000;
        while( JavaCore.getClasspathContainer( path, jp ).getClasspathEntries().length < 3 && System.currentTimeMillis() < end )
        {
            Thread.sleep( 50 );
        }
        // Index 1 because b.jar lands between a.jar and the classes folder, which stays last.
        assertEquals( new Path( "/appear1/EarContent/APP-INF/lib/b.jar" ), JavaCore.getClasspathContainer( path, jp ).getClasspathEntries()[ 1 ].getPath() );

        // The rename as WTP's refactoring runs it: the workspace move, then the rename operation.
        final IProject renamed = ResourcesPlugin.getWorkspace().getRoot().getProject( "appear2" );
        // A leftover appear2 project would make the move fail, so it is deleted first.
        if( renamed.exists() )
        {
            renamed.delete( true, true, null );
        }
        final IProjectDescription d = ear.getDescription();
        d.setName( "appear2" );
        // After the move the ear handle still names appear1, which is why it serves as the
        // original project's metadata below.
        ear.move( d, true, null );
        final IDataModel rename = DataModelFactory.createDataModel( new ProjectRenameDataModelProvider() );
        rename.setProperty( ProjectRenameDataModelProvider.PROJECT_METADATA, new ProjectRefactorMetadata( renamed ) );
        rename.setProperty( ProjectRenameDataModelProvider.ORIGINAL_PROJECT_METADATA, new ProjectRefactorMetadata( ear ) );
        assertTrue( rename.getDefaultOperation().execute( null, null ).isOK() );
        // The container path carries the new name only after the rename operation has run, not
        // after the workspace move alone.
        assertEquals( new Path( AppLibrariesContainer.CONTAINER_ID ).append( "appear2" ), last( jp ).getPath() );

        // The renamed handle is used because the ear handle now names a project that no longer
        // exists.
        run( new RemoveComponentFromEnterpriseApplicationDataModelProvider(), renamed, util );
        assertFalse( AppLibrariesContainer.isOnClasspath( util ) );
        assertEquals( 0, ComponentCore.createComponent( renamed ).getReferences().length );
    }

    /**
     * An EAR without the WebLogic EAR facet gives its modules no container; a container naming a
     * missing EAR resolves to nothing.
     */
    @Test
    public void onlyWebLogicEarsGiveTheContainer() throws Exception
    {
        final IProject ear = project( "appear3", false, "EarContent" );
        facets( ear, null, "jst.ear=5.0" );
        final IProject util = project( "apputil3", true, "src" );
        facets( util, null, "java=1.8", "jst.utility=1.0" );
        run( new AddComponentToEnterpriseApplicationDataModelProvider(), ear, util );
        // Without the wls.ear facet, adding the module to the EAR leaves the container off its
        // classpath.
        assertFalse( AppLibrariesContainer.isOnClasspath( util ) );

        // The container can be added directly for a project that does not exist; it then resolves
        // to an empty entry array instead of failing.
        AppLibrariesContainer.addToClasspath( util, ResourcesPlugin.getWorkspace().getRoot().getProject( "noear" ) );
        final IJavaProject jp = JavaCore.create( util );
        assertEquals( 0, JavaCore.getClasspathContainer( last( jp ).getPath(), jp ).getClasspathEntries().length );
    }

    /**
     * Runs the default operation of an add or remove data model with the EAR component as source
     * and one module component as target, asserting an OK status. The Add provider's property keys
     * are used for both providers.
     */
    private static void run( final IDataModelProvider provider, final IProject ear, final IProject module ) throws Exception
    {
        final IDataModel dm = DataModelFactory.createDataModel( provider );
        dm.setProperty( AddComponentToEnterpriseApplicationDataModelProvider.SOURCE_COMPONENT, ComponentCore.createComponent( ear ) );
        dm.setProperty( AddComponentToEnterpriseApplicationDataModelProvider.TARGET_COMPONENT_LIST,
                        new ArrayList<Object>( List.of( ComponentCore.createComponent( module ) ) ) );
        assertTrue( dm.getDefaultOperation().execute( null, null ).isOK() );
    }

    private static IClasspathEntry last( final IJavaProject jp ) throws Exception
    {
        final IClasspathEntry[] raw = jp.getRawClasspath();
        // This throws ArrayIndexOutOfBoundsException on an empty raw classpath; the tests expect
        // the container to be the final entry.
        return raw[ raw.length - 1 ];
    }
}

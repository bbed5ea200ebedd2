/*
 * Runs the host's WAR and EAR export operations with the plug-in's JSP pre-compilation participant
 * attached, and inspects the written archives with java.util.zip. exportModel builds the root
 * export data model as the export wizard would and takes the participant's nested model out of it
 * by id. A test sets PRE_COMPILE_JSP_FILES on that nested model and then executes the root model's
 * default operation, which drives the participant. Archives go into a JUnit temporary directory,
 * and each saved server runtime is deleted in finally.
 */
package oracle.eclipse.tools.weblogic.export;

import static oracle.eclipse.tools.weblogic.ejb.EjbFixture.facetRuntime;
import static oracle.eclipse.tools.weblogic.facets.LibsTestProjects.facets;
import static oracle.eclipse.tools.weblogic.facets.LibsTestProjects.project;
import static oracle.eclipse.tools.weblogic.ejb.EjbFixture.serverRuntime;
import static oracle.eclipse.tools.weblogic.facets.LibsTestProjects.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Map;
import java.util.zip.ZipFile;

import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jst.j2ee.application.internal.operations.EARComponentExportDataModelProvider;
import org.eclipse.jst.j2ee.datamodel.properties.IJ2EEComponentExportDataModelProperties;
import org.eclipse.jst.j2ee.internal.web.archive.operations.WebComponentExportDataModelProvider;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualReference;
import org.eclipse.wst.common.frameworks.datamodel.DataModelFactory;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.common.frameworks.datamodel.IDataModelProvider;
import org.eclipse.wst.server.core.IRuntime;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Archive export with WebLogic JSP pre-compilation, the plug-in taking part in the host's
 * export as an archive export participant.
 */
public class ExportJobsTest
{
    /**
     * The participant's id, used as the key into the root model's map of participant data models.
     */
    private static final String PARTICIPANT = "oracle.eclipse.tools.weblogic.export.jspPrecompile";

    /**
     * JUnit creates this directory for each test and removes it afterwards, so archives from one
     * test never reach another.
     */
    @TempDir
    File tmp;

    /** The export model the host's wizard makes for the project, and the participant's model in it. */
    @SuppressWarnings( "unchecked" )
    private static IDataModel[] exportModel( final IDataModelProvider provider, final IProject p, final File dest )
    {
        // The participant map is read only after the project name and destination are set on the
        // root. An absent participant comes back as null in the second slot, which
        // exportWarWithJspPrecompilation asserts against. The unchecked cast is why the warning is
        // suppressed.
        final IDataModel root = DataModelFactory.createDataModel( provider );
        root.setProperty( IJ2EEComponentExportDataModelProperties.PROJECT_NAME, p.getName() );
        root.setProperty( IJ2EEComponentExportDataModelProperties.ARCHIVE_DESTINATION, dest.getPath() );
        final Map<String, IDataModel> participants
            = (Map<String, IDataModel>) root.getProperty( IJ2EEComponentExportDataModelProperties.ARCHIVE_EXPORT_PARTICIPANT_DATA_MODELS );
        return new IDataModel[] { root, participants.get( PARTICIPANT ) };
    }

    private static boolean hasEntry( final File zip, final String name ) throws Exception
    {
        try( ZipFile z = new ZipFile( zip ) )
        {
            return z.getEntry( name ) != null;
        }
    }

    /** Whether the archive inside the zip (such as a WAR in an EAR) holds the entry. */
    private static boolean hasNestedEntry( final File zip, final String archive, final String name ) throws Exception
    {
        // Streams the named entry of the outer zip as an inner zip and walks its entries in order
        // without extracting anything. Both streams close on return.
        try( ZipFile z = new ZipFile( zip );
             java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream( z.getInputStream( z.getEntry( archive ) ) ) )
        {
            for( java.util.zip.ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry() )
            {
                if( e.getName().equals( name ) )
                {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Exporting a web project targeted to the stand-in install writes the WAR; with JSP
     * pre-compilation asked for, the participant runs the install's JSP compiler on the WAR,
     * which then holds the compiled JSP class beside the JSP; a JSP that does not compile makes
     * the export an error carrying the compiler's output.
     */
    @Test
    public void exportWarWithJspPrecompilation() throws Exception
    {
        final IRuntime rt = serverRuntime( "rd2 export" );
        try
        {
            final IProject web = project( "xshop", false, "WebContent" );
            write( web.getFile( "WebContent/index.jsp" ), "<%= 6 * 7 %>" );
            facets( web, facetRuntime( rt ), "jst.web=2.5" );
            final File war = new File( tmp, "xshop.war" );

            // A fresh model defaults to no pre-compilation, and the participant model points back
            // at its root. A plain export therefore only writes the WAR with the JSP source.
            IDataModel[] dm = exportModel( new WebComponentExportDataModelProvider(), web, war );
            assertNotNull( dm[ 1 ] );
            assertSame( dm[ 0 ], dm[ 1 ].getProperty( WlsArchiveExportParticipantDataModelProperties.ROOT_ARCHIVE_EXPORT_DATAMODEL ) );
            assertEquals( Boolean.FALSE, dm[ 1 ].getProperty( WlsArchiveExportParticipantDataModelProperties.PRE_COMPILE_JSP_FILES ) );
            assertTrue( dm[ 0 ].getDefaultOperation().execute( null, null ).isOK() );
            assertTrue( hasEntry( war, "index.jsp" ) );

            dm = exportModel( new WebComponentExportDataModelProvider(), web, war );
            dm[ 1 ].setProperty( WlsArchiveExportParticipantDataModelProperties.PRE_COMPILE_JSP_FILES, Boolean.TRUE );
            IStatus st = dm[ 0 ].getDefaultOperation().execute( null, null );
            assertTrue( st.isOK(), st.getMessage() );
            assertTrue( hasEntry( war, "index.jsp" ) );
            // The compiled class follows the JSP compiler's naming: index.jsp becomes
            // org/apache/jsp/index_jsp.class under WEB-INF/classes, next to the untouched JSP.
            assertTrue( hasEntry( war, "WEB-INF/classes/org/apache/jsp/index_jsp.class" ) );

            // Assigning a String to an int makes bad.jsp fail to compile. The resulting error
            // status comes from the plug-in and names the failing file.
            write( web.getFile( "WebContent/bad.jsp" ), "<% int x = \"s\"; %>" );
            dm = exportModel( new WebComponentExportDataModelProvider(), web, war );
            dm[ 1 ].setProperty( WlsArchiveExportParticipantDataModelProperties.PRE_COMPILE_JSP_FILES, Boolean.TRUE );
            st = dm[ 0 ].getDefaultOperation().execute( null, null );
            assertEquals( IStatus.ERROR, st.getSeverity() );
            assertEquals( WlsCorePlugin.PLUGIN_ID, st.getPlugin() );
            assertTrue( st.getMessage().contains( "bad.jsp" ), st.getMessage() );
        }
        finally
        {
            rt.delete();
        }
    }

    /**
     * With no WebLogic runtime to compile with, pre-compilation is cancelled and the archive
     * kept; an EAR is unpacked, its web module handed to the compiler, the EAR repacked with the
     * compiled JSP in the module, and the unpacked copy removed; an EAR without web modules is
     * repacked as it was.
     */
    @Test
    public void noRuntimeAndEarExport() throws Exception
    {
        final IProject web = project( "xweb", false, "WebContent" );
        write( web.getFile( "WebContent/a.jsp" ), "a" );
        facets( web, null, "jst.web=2.5" );
        final File war = new File( tmp, "xweb.war" );
        IDataModel[] dm = exportModel( new WebComponentExportDataModelProvider(), web, war );
        dm[ 1 ].setProperty( WlsArchiveExportParticipantDataModelProperties.PRE_COMPILE_JSP_FILES, Boolean.TRUE );
        // Identity, not equality, is checked: the operation returns the shared CANCEL_STATUS
        // instance. The WAR already written by the export stays in place.
        assertSame( Status.CANCEL_STATUS, dm[ 0 ].getDefaultOperation().execute( null, null ) );
        assertTrue( hasEntry( war, "a.jsp" ) );

        final IRuntime rt = serverRuntime( "rd2 export ear" );
        try
        {
            // The EAR has no module references yet, so pre-compilation finds no web module and the
            // EAR is repacked holding just its descriptor.
            final IProject ear = project( "xear", false, "EarContent" );
            write( ear.getFile( "EarContent/META-INF/application.xml" ), "<application/>" );
            facets( ear, facetRuntime( rt ), "jst.ear=5.0" );
            final File earFile = new File( tmp, "xear.ear" );
            dm = exportModel( new EARComponentExportDataModelProvider(), ear, earFile );
            dm[ 1 ].setProperty( WlsArchiveExportParticipantDataModelProperties.PRE_COMPILE_JSP_FILES, Boolean.TRUE );
            assertTrue( dm[ 0 ].getDefaultOperation().execute( null, null ).isOK() );
            assertTrue( hasEntry( earFile, "META-INF/application.xml" ) );

            // The reference with archive name xweb.war makes the web project a module of the EAR,
            // stored under that name inside the archive.
            final IVirtualReference ref = ComponentCore.createReference( ComponentCore.createComponent( ear ), ComponentCore.createComponent( web ) );
            ref.setArchiveName( "xweb.war" );
            ComponentCore.createComponent( ear ).addReferences( new IVirtualReference[] { ref } );
            dm = exportModel( new EARComponentExportDataModelProvider(), ear, earFile );
            dm[ 1 ].setProperty( WlsArchiveExportParticipantDataModelProperties.PRE_COMPILE_JSP_FILES, Boolean.TRUE );
            final IStatus st = dm[ 0 ].getDefaultOperation().execute( null, null );
            assertTrue( st.isOK(), st.getMessage() );
            assertTrue( hasEntry( earFile, "xweb.war" ) );
            assertTrue( hasNestedEntry( earFile, "xweb.war", "a.jsp" ) );
            // a.jsp compiles to a_jsp.class inside the nested WAR, which shows that the repacked
            // EAR carries the compiled module.
            assertTrue( hasNestedEntry( earFile, "xweb.war", "WEB-INF/classes/org/apache/jsp/a_jsp.class" ) );
            // Unpacked EAR copies live under the plug-in temp directory's export folder, with
            // names starting xear_. None may remain. A missing folder, where list returns null,
            // also passes.
            final File temp = WlsCorePlugin.getTempDir().append( "export" ).toFile();
            final String[] left = temp.list();
            assertFalse( left != null && java.util.Arrays.stream( left ).anyMatch( n -> n.startsWith( "xear_" ) ) );
        }
        finally
        {
            rt.delete();
        }
    }
}

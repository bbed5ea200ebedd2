/*
 * Runs the WebLogic EAR, web, EJB, utility and GAR facets through the real facet framework and
 * checks the files, builders, classpath containers and references they leave in the workspace.
 * Projects are built with the LibsTestProjects helpers: project() lays out a module with a given
 * content root, and facets() installs facets in the order given, so a module facet such as jst.ear
 * or jst.web comes before its WebLogic facet. Each test uses its own project names, and project()
 * deletes an older project of that name, so a rerun starts from an empty project. Descriptors are
 * read through WebLogicDescriptorFactory and disposed after each use.
 */
package oracle.eclipse.tools.weblogic.facets;

import static oracle.eclipse.tools.weblogic.facets.LibsTestProjects.facets;
import static oracle.eclipse.tools.weblogic.facets.LibsTestProjects.fv;
import static oracle.eclipse.tools.weblogic.facets.LibsTestProjects.project;
import static oracle.eclipse.tools.weblogic.facets.LibsTestProjects.read;
import static oracle.eclipse.tools.weblogic.facets.LibsTestProjects.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.eclipse.tools.weblogic.applib.AppLibrariesContainer;
import oracle.eclipse.tools.weblogic.descriptors.IModuleDefinition;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicAppDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.ModuleType;
import oracle.eclipse.tools.weblogic.descriptors.WebLogicDescriptorFactory;
import oracle.eclipse.tools.weblogic.j2eelib.J2EELibraryToolsFramework;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualReference;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.junit.jupiter.api.Test;

/**
 * The WebLogic facets installed, changed and uninstalled through the facet framework, the
 * queries on them, and the EAR's GAR references.
 */
public class FacetsJobsTest
{
    /**
     * The WebLogic EAR facet lays out APP-INF, writes weblogic-application.xml for its version,
     * gives the EAR's modules the application libraries and the project the shared-library
     * validator; a version change rewrites the version; uninstall deletes the descriptor and the
     * validator.
     */
    @Test
    public void earFacetInstallVersionChangeUninstall() throws Exception
    {
        // A Java module with root src, so it has a raw classpath for the application-libraries
        // check further down; it is this referenced module, not the EAR, that the check looks at.
        final IProject util = project( "futil1", true, "src" );
        facets( util, null, "java=1.8", "jst.utility=1.0" );
        // false gives no Java nature, only a component file with EarContent as the content root,
        // which is all an EAR module needs here.
        final IProject ear = project( "fear1", false, "EarContent" );
        final IFacetedProject fp = facets( ear, null, "jst.ear=5.0" );
        // The reference is added before wls.ear is installed, so the install finds util among the
        // EAR's modules when it adds the application-libraries container checked below.
        ComponentCore.createComponent( ear ).addReferences( new IVirtualReference[] {
            ComponentCore.createReference( ComponentCore.createComponent( ear ), ComponentCore.createComponent( util ) ) } );

        fp.installProjectFacet( fv( "wls.ear=10.3.6" ), null, null );
        assertTrue( ear.getFolder( "EarContent/APP-INF/lib" ).exists() );
        assertTrue( ear.getFolder( "EarContent/APP-INF/classes" ).exists() );
        // A fresh descriptor is fetched after each change and disposed before the next step, so
        // each read shows the file as it is then rather than a model loaded earlier.
        IWebLogicAppDescriptor d = WebLogicDescriptorFactory.getAppDescriptor( ear );
        assertEquals( "10.3.6", d.getServerVersion().text() );
        assertEquals( 1, d.getApplicationParams().size() );
        d.dispose();
        assertTrue( J2EELibraryToolsFramework.isValidationBuilderInstalled( ear ) );
        assertTrue( AppLibrariesContainer.isOnClasspath( util ) );
        // findInstalledMember gives the installed version of the group member, here wls.ear at
        // 10.3.6; after the uninstall below it gives null.
        assertEquals( fv( "wls.ear=10.3.6" ), CoreWlsExtensionFacetsGroup.findInstalledMember( ear ) );

        // A VERSION_CHANGE action through modify, with no config object, is what rewrites the
        // server version to 12.1.3 in the existing descriptor.
        fp.modify( Collections.singleton( new IFacetedProject.Action( IFacetedProject.Action.Type.VERSION_CHANGE, fv( "wls.ear=12.1.3" ), null ) ), null );
        d = WebLogicDescriptorFactory.getAppDescriptor( ear );
        assertEquals( "12.1.3", d.getServerVersion().text() );
        d.dispose();
        assertTrue( WlsEarFacet.isInstalled( ear ) );

        // The uninstall names 12.1.3 because that is the version the version change left
        // installed.
        fp.uninstallProjectFacet( fv( "wls.ear=12.1.3" ), null, null );
        assertFalse( ear.getFile( "EarContent/META-INF/weblogic-application.xml" ).exists() );
        assertFalse( J2EELibraryToolsFramework.isValidationBuilderInstalled( ear ) );
        assertFalse( WlsEarFacet.isInstalled( ear ) );
        assertNull( CoreWlsExtensionFacetsGroup.findInstalledMember( ear ) );
    }

    /**
     * The WebLogic web facet writes weblogic.xml with its version and the module's context
     * root, and puts the shared libraries weblogic.xml already references on the classpath (it is
     * refused on a project without the web module facet); the EJB facet writes
     * weblogic-ejb-jar.xml; the utility facet only adds and removes the validator.
     */
    @Test
    public void webEjbAndUtilityFacets() throws Exception
    {
        final IProject web = project( "fweb1", true, "WebContent" );
        // Reads the component file that project() wrote and puts a context-root property of shop
        // just before the closing wb-module tag, giving the web facet a context root to copy into
        // weblogic.xml.
        final String comp = read( web.getFile( ".settings/org.eclipse.wst.common.component" ) );
        write( web.getFile( ".settings/org.eclipse.wst.common.component" ),
               comp.replace( "</wb-module>", "  <property name=\"context-root\" value=\"shop\"/>\n  </wb-module>" ) );
        // weblogic.xml exists before the facet installs and already holds a library-ref to jstl
        // 1.2; the install keeps this file and turns that reference into the classpath container
        // checked below.
        write( web.getFile( "WebContent/WEB-INF/weblogic.xml" ),
               "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<wls:weblogic-web-app xmlns:wls=\"http://xmlns.oracle.com/weblogic/weblogic-web-app\">\n"
               + "  <wls:library-ref><wls:library-name>jstl</wls:library-name><wls:specification-version>1.2</wls:specification-version></wls:library-ref>\n"
               + "</wls:weblogic-web-app>\n" );
        // Only java is installed at first, so the attempt below is made on a faceted project that
        // lacks jst.web.
        final IFacetedProject wfp = facets( web, null, "java=1.8" );
        // Without jst.web the WebLogic web facet is refused before its delegate runs.
        assertThrows( CoreException.class, () -> wfp.installProjectFacet( fv( "wls.web=10.3.6" ), null, null ) );
        // The refused install records no WebLogic web version on the project.
        assertNull( WlsWebFacet.getInstalledVersion( web ) );
        // facets() is called again on the same project to install jst.web before wls.web, the
        // order that the refusal above requires.
        facets( web, null, "jst.web=2.5", "wls.web=10.3.6" );
        final String xml = read( web.getFile( "WebContent/WEB-INF/weblogic.xml" ) );
        assertTrue( xml.contains( "10.3.6" ), xml );
        assertTrue( xml.contains( ">shop<" ), xml );
        // The container path carries the library name jstl and the specification version 1.2 taken
        // from the library-ref in weblogic.xml.
        assertTrue( contains( web, "oracle.eclipse.tools.weblogic.lib.shared/jstl/allow-newer/1.2" ) );
        assertEquals( fv( "wls.web=10.3.6" ), WlsWebFacet.getInstalledVersion( web ) );
        assertTrue( J2EELibraryToolsFramework.isValidationBuilderInstalled( web ) );

        final IProject ejb = project( "fejb1", true, "ejbModule" );
        facets( ejb, null, "java=1.8", "jst.ejb=3.0", "wls.ejb=12.1.3" );
        final String ejbXml = read( ejb.getFile( "ejbModule/META-INF/weblogic-ejb-jar.xml" ) );
        // read gives null when the file is missing, so null is checked before contains; the text
        // is passed as the failure message.
        assertTrue( ejbXml != null && ejbXml.contains( "12.1.3" ), ejbXml );
        assertTrue( WlsEjbFacet.isInstalled( ejb ) );

        final IProject util = project( "futil2", true, "src" );
        final IFacetedProject fp = facets( util, null, "java=1.8", "jst.utility=1.0", "wls.utility=10.3" );
        assertTrue( J2EELibraryToolsFramework.isValidationBuilderInstalled( util ) );
        assertTrue( WlsUtilityFacet.isInstalled( util ) );
        // The utility facet writes no descriptor, so removing the validation builder is the only
        // effect left to check.
        fp.uninstallProjectFacet( fv( "wls.utility=10.3" ), null, null );
        assertFalse( J2EELibraryToolsFramework.isValidationBuilderInstalled( util ) );
    }

    /**
     * The EAR's GAR references follow the GAR modules its weblogic-application.xml declares: a
     * declared GAR project is added under its path, an undeclared .gar reference dropped.
     */
    @Test
    public void garReferencesFollowTheDescriptor() throws Exception
    {
        // Both GAR projects are plain modules with a gar content root and no facets; only the
        // descriptor decides which of them the EAR references.
        final IProject cache = project( "cache", false, "gar" );
        final IProject old = project( "oldgar", false, "gar" );
        final IProject ear = project( "fear2", false, "EarContent" );
        facets( ear, null, "jst.ear=5.0", "wls.ear=12.1.3" );
        // A reference to oldgar under the archive name old.gar, which the descriptor will not
        // declare, so the update must drop it.
        final IVirtualReference stale = ComponentCore.createReference( ComponentCore.createComponent( ear ), ComponentCore.createComponent( old ) );
        stale.setArchiveName( "old.gar" );
        ComponentCore.createComponent( ear ).addReferences( new IVirtualReference[] { stale } );

        final IWebLogicAppDescriptor d = WebLogicDescriptorFactory.getAppDescriptor( ear );
        final IModuleDefinition m = d.getModules().insert();
        m.setName( "cache" );
        m.setType( ModuleType.GAR );
        m.setGarPath( "cache.gar" );
        // The descriptor is saved to disk before updateGarModuleDependency runs; without the save
        // the update would not see the cache module.
        d.resource().save();
        d.dispose();

        WlsGarFacet.updateGarModuleDependency( ear );
        final List<String> refs = new ArrayList<>();
        for( IVirtualReference r : ComponentCore.createComponent( ear ).getReferences() )
        {
            // Each reference becomes "project:archive", for example "cache:cache.gar", so a single
            // list comparison checks the project, the archive name and that no other reference
            // remains.
            refs.add( r.getReferencedComponent().getProject().getName() + ":" + r.getArchiveName() );
        }
        assertEquals( List.of( "cache:cache.gar" ), refs );
        assertTrue( cache.exists() );
    }

    /**
     * Scans the raw classpath, not the resolved one, and returns true at the first entry whose
     * path string equals containerPath; with no match, or an empty classpath, it returns false.
     */
    private static boolean contains( final IProject p, final String containerPath ) throws Exception
    {
        for( org.eclipse.jdt.core.IClasspathEntry e : org.eclipse.jdt.core.JavaCore.create( p ).getRawClasspath() )
        {
            if( e.getPath().toString().equals( containerPath ) )
            {
                return true;
            }
        }
        return false;
    }
}

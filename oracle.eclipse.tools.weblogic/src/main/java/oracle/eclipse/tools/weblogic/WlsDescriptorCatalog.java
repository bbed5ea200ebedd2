/*
 * Builds a singleton catalog of WebLogic deployment descriptor types. On construction it reads a
 * bundled comma-separated cache file if the bundle has one. Otherwise it reads the XML catalog
 * contributions this plugin registers with the WST XML core bundle, parses each schema and records
 * its global elements. Each entry goes into a sorted set of type names and is handed to
 * WebLogicServerVersion.addDescriptor, which findDescriptorUri later queries. Separately,
 * getDescriptorType and getDescriptorFileNames map file names and module types to descriptors, and
 * the static findDescriptorsInModule walks workspace components or archives to collect candidate
 * XML paths.
 */
package oracle.eclipse.tools.weblogic;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import oracle.eclipse.tools.common.util.fileio.ZipUtil;
import oracle.eclipse.tools.util.PluginUtil;
import oracle.eclipse.tools.weblogic.server.internal.util.FacetUtil;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jst.j2ee.componentcore.J2EEModuleVirtualComponent;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.internal.resources.VirtualArchiveComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualFile;
import org.eclipse.wst.common.componentcore.resources.IVirtualFolder;
import org.eclipse.wst.common.componentcore.resources.IVirtualReference;
import org.eclipse.wst.common.componentcore.resources.IVirtualResource;
import org.eclipse.wst.common.project.facet.core.FacetedProjectFramework;
import org.eclipse.wst.xml.core.internal.XMLCorePlugin;
import org.eclipse.wst.xml.core.internal.catalog.provisional.ICatalog;
import org.eclipse.wst.xml.core.internal.contentmodel.CMDocument;
import org.eclipse.wst.xml.core.internal.contentmodel.CMNode;
import org.eclipse.wst.xml.core.internal.contentmodel.ContentModelManager;
import org.osgi.framework.Bundle;

public class WlsDescriptorCatalog {
    static final String WST_XML_CORE_BUNDLE_ID = "org.eclipse.wst.xml.core"; //$NON-NLS-1$
    static final String JST_STANDARD_SCHEMA_BUNDLE_ID = "org.eclipse.jst.standard.schemas"; //$NON-NLS-1$
    static final String CATALOG_EXT_ID = "catalogContributions"; //$NON-NLS-1$
    /**
     * Created lazily by getInstance, so the catalog data is loaded only once, on first use.
     */
    private static WlsDescriptorCatalog instance = null;
    /**
     * Bundle-relative path of the cache; loadFromCache expects each line to hold version, type,
     * uri and namespace, in that order, separated by commas.
     */
    private static final String CATALOG_CACHE_FILE = "descriptor.schemas/wls-descriptor-catalog.txt";
    /**
     * Sorted, duplicate-free names of every descriptor root element loaded, whichever server
     * version it came from.
     */
    private TreeSet<String> wlsDescriptorTypes = new TreeSet<String>();
    /**
     * Exact file name to descriptor type overrides consulted first by getDescriptorType; file
     * names not listed fall through to its suffix and extension rules.
     */
    private HashMap<String, String> wlsDescriptorFileMap = new HashMap<String, String>();
    
    private WlsDescriptorCatalog() {
        initialize();
        wlsDescriptorFileMap.put("weblogic.xml", "weblogic-web-app");
        wlsDescriptorFileMap.put("persistence-configuration.xml", "persistence-configuration");
        wlsDescriptorFileMap.put("weblogic-diagnostics.xml", "wldf-resource");
        wlsDescriptorFileMap.put("weblogic-webservices-policy.xml", "webservice-policy-ref");
    }
    
    private void initialize() {
        Bundle wlsCoreBundle = Platform.getBundle("oracle.eclipse.tools.weblogic");

        // FileLocator.find returns null when the bundle has no such entry, and only then is the
        // slower schema parsing in loadFromRegistry used.
        URL url = FileLocator.find(wlsCoreBundle, new Path(CATALOG_CACHE_FILE), null); 
        if( url != null ) {
            loadFromCache(url);
        } else
            loadFromRegistry();
    }
    
    private void loadFromRegistry() {
        // For now just consider the catalog in bundle org.eclipse.wst.xml.core
        Collection<IExtension> extensions = PluginUtil.findExtensions( WST_XML_CORE_BUNDLE_ID, CATALOG_EXT_ID );
        for(IExtension ext: extensions)
        {
            String ns = ext.getNamespaceIdentifier();
            
            // Only contributions declared by this plugin are considered; other plugins' catalog
            // entries are skipped.
            if( ns.equals("oracle.eclipse.tools.weblogic")) {
                IConfigurationElement[] cfgElms = ext.getConfigurationElements();
                // Takes the children named system of the first configuration element only.
                IConfigurationElement[] systems = cfgElms[0].getChildren("system");
                for(IConfigurationElement cfg: systems)
                {
                    String systemId = cfg.getAttribute("systemId");
                    // System IDs outside the bea namespace are treated as 10.3.1. Bea IDs are
                    // matched by prefix: weblogic/10.0 gives 10.0; weblogic/90, /91 and /920 give
                    // 9.2; any other bea ID gives 10.3.0. For example weblogic/920 does not start
                    // with weblogic/90, so it reaches its own branch.
                    String wlsVersionString = "10.3.1";
                    if( systemId.startsWith("http://www.bea.com/ns")) {
                        if( systemId.startsWith("http://www.bea.com/ns/weblogic/10.0")) {
                            wlsVersionString = "10.0";
                        } else if( systemId.startsWith("http://www.bea.com/ns/weblogic/90")) {
                            wlsVersionString = "9.2";
                        } else if( systemId.startsWith("http://www.bea.com/ns/weblogic/91")) {
                            wlsVersionString = "9.2";
                        } else if( systemId.startsWith("http://www.bea.com/ns/weblogic/920")) {
                            wlsVersionString = "9.2";
                        } else {
                            wlsVersionString = "10.3.0";
                        }
                    }
                        
                    WebLogicServerVersion wlsVersion = WebLogicServerVersion.convert(wlsVersionString);
                    
                    ICatalog catalog = XMLCorePlugin.getDefault().getDefaultXMLCatalog();
                    String uri = systemId;
                    // Resolves the system ID to a location through the default XML catalog; if
                    // resolution throws, the original system ID is parsed instead.
                    try {
                        uri = catalog.resolveSystem(systemId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    CMDocument xsdDoc = ContentModelManager.getInstance().createCMDocument(uri, null);
                    if( xsdDoc != null ) {
                        // The first element serves as a check that the schema declares any
                        // elements; the loop then records every global element as a descriptor
                        // type, not just the first.
                        CMNode rootElement = xsdDoc.getElements().item(0);
                        if(rootElement != null) {
                            for(int typeIndex = 0, n = xsdDoc.getElements().getLength(); typeIndex < n; typeIndex++) {
                                rootElement = xsdDoc.getElements().item(typeIndex);
                                String type = rootElement.getNodeName();
                                wlsDescriptorTypes.add(type);
                                DescriptorInfo info = new DescriptorInfo();
                                info.type = type;
                                // The namespace comes from the schema's target namespace property
                                // of the content model.
                                info.namespace = (String) xsdDoc.getProperty("http://org.eclipse.wst/cm/properties/targetNamespaceURI");
                                // The unresolved system ID is stored rather than the resolved uri,
                                // so findDescriptorUri returns catalog keys.
                                info.uri = systemId;
                                wlsVersion.addDescriptor(info);
                                // Prints version, type, system ID and namespace in the same column
                                // order that loadFromCache reads from the cache file.
                                System.out.println(wlsVersion + "," + type + "," + systemId + "," + info.namespace);
                            }
                        }
                    }
                }
            }
        }   
    }
    
    private void loadFromCache(URL url) {
        // try-with-resources closes the stream even when reading fails; the file is decoded as
        // UTF-8.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(new BufferedInputStream(url.openStream()), StandardCharsets.UTF_8))) {
            String line = bf.readLine();
            while( line != null ) {
                // Each line needs at least four comma-separated fields, and none of them may
                // itself contain a comma. Lines whose first field does not convert to a known
                // version are skipped without error.
                String[] data = line.split(",");
                WebLogicServerVersion wlsVersion = WebLogicServerVersion.convert(data[0]);
                if( wlsVersion != null )
                {
                    DescriptorInfo info = new DescriptorInfo();
                    info.type = data[1];
                    info.uri = data[2];
                    info.namespace = data[3];
                    wlsDescriptorTypes.add(info.type);
                    wlsVersion.addDescriptor(info);
                }
                line = bf.readLine();
            }  
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Synchronized so concurrent first callers cannot construct, and thus load, the catalog twice.
     */
    public static synchronized WlsDescriptorCatalog getInstance() {
        if( instance == null ) {
            instance = new WlsDescriptorCatalog();
        }
        return instance;
    }
    
    /**
     * The suffix rules override the map, and the extension is stripped only as a last resort. For
     * example, mydata-jdbc.xml gives jdbc-data-source, weblogic.xml gives weblogic-web-app, and
     * weblogic-ejb-jar.xml gives weblogic-ejb-jar. A name whose only dot is its first character is
     * returned unchanged, because indexOf is 0 rather than greater than 0.
     */
    public String getDescriptorType(String fileName) {
        String ret = wlsDescriptorFileMap.get(fileName);
        if( fileName.endsWith("-jdbc.xml")) {
            ret = "jdbc-data-source";
        }    
        if( fileName.endsWith("-jms.xml")) {
            ret = "weblogic-jms";
        }    
        
        if( ret == null ) {
            ret = fileName;
            if( fileName.indexOf('.') > 0 ) {
                ret = fileName.substring(0, fileName.lastIndexOf("."));   
            }
        }
        return ret;
    }
    
    // Check xsd file according to version
    public String findDescriptorUri(WebLogicServerVersion version, String type) {
        // Looks the type up in the requested version first; the fallback runs only when that
        // version has no descriptor of this type.
        DescriptorInfo info = version.findDescriptor(type);
        if( info == null ) {
            // Traverse backwards through version to find if any of the previous versions has the descriptor type
            // if so use the one from the previous version
            WebLogicServerVersion[] versions = WebLogicServerVersion.values();
            // Versions declared before the given one are inserted at the front, so the list runs
            // from the nearest older version back to the oldest and the nearest match wins. With
            // values A, B, C and version C, the list is B, A. If the given version is the first
            // one, the list is empty and null is returned.
            ArrayList<WebLogicServerVersion> olderVersions = new ArrayList<WebLogicServerVersion>();
            for(WebLogicServerVersion ver: versions)
            {
                if( ver == version ) {
                    break;
                }
                olderVersions.add(0, ver);
            }
            for(WebLogicServerVersion ver: olderVersions )
            {
                info = ver.findDescriptor(type);
                if( info != null )
                    return info.uri;
            }
            return null;
        }
        return info.uri;
    }
    
    /**
     * Returns the live field rather than a copy, so changes made by callers alter the catalog
     * itself.
     */
    public TreeSet<String> getDescriptorTypes() {
        return wlsDescriptorTypes;
    }
    
    /**
     * Produces paths relative to the module root, without a leading slash, in the same form that
     * the collection methods below add.
     */
    public Collection<String> getDescriptorFileNames(WebLogicServerVersion version, String moduleType) {
        ArrayList<String> ret = new ArrayList<String>();
        String rtPath = "";
        
        // An ear gets weblogic-application.xml plus the diagnostics file; jms and jdbc modules
        // return an empty list before the diagnostics file is added.
        if( moduleType.equals("ear") ) {
            ret.add("META-INF/weblogic-application.xml");   
        } else if( moduleType.equals("jms") || moduleType.equals("jdbc")) {
            return ret;
        } else { 
            if( moduleType.equals("war"))
            {
                ret.add("WEB-INF/weblogic.xml");
                // War-specific runtime descriptors live under WEB-INF/classes/META-INF, while ejb
                // modules use META-INF.
                rtPath = "WEB-INF/classes/META-INF/";
            }   
            if( moduleType.equals("ejb"))
            {
                ret.add("META-INF/weblogic-ejb-jar.xml");
                rtPath = "META-INF/";
            }  
            // For module types other than war or ejb, rtPath stays empty, so these names are
            // listed at the module root.
            ret.add(rtPath + "weblogic-rdbms-jar.xml");
            ret.add(rtPath + "persistence-configuration.xml");
            ret.add(rtPath + "weblogic-webservices.xml");
            ret.add(rtPath + "weblogic-wsee-clientHandlerChain.xml");
            ret.add(rtPath + "webservice-policy-ref.xml");
            ret.add(rtPath + "weblogic-wsee-standaloneclient.xml");
            ret.add(rtPath + "weblogic-ra.xml");   
        }
        // Reached by every module type except jms and jdbc.
        ret.add("META-INF/weblogic-diagnostics.xml");
        return ret;
    }
    
    /**
     * The strategy depends on the project's facets. For an EAR project, the whole EAR tree is
     * scanned if moduleName is the EAR's deployed name; otherwise the matching module is searched
     * for. A web or ejb project scans its own tree. Any other project looks up the workspace
     * project named appName. A CoreException from the facet checks ends the search silently,
     * leaving whatever was already added in ret.
     */
    public static void findDescriptorsInModule(IProject proj, String appName, String moduleName, Collection<String> ret) {
        try {
            if( FacetedProjectFramework.hasProjectFacet(proj, "jst.ear" )) {
                IVirtualComponent comp = ComponentCore.createComponent(proj);
                if( comp == null )
                    return;
                if( moduleName.equals(comp.getDeployedName())) {
                    IVirtualFolder rootFolder = comp.getRootFolder();
                    visitVirtualFolders(rootFolder, ret); 
                } else {
                    addDescriptorsFromProject(proj, moduleName, ret);
                }
            } else
            if( FacetedProjectFramework.hasProjectFacet(proj, "jst.web" ) || FacetedProjectFramework.hasProjectFacet(proj, "jst.ejb" )) {
                IVirtualComponent comp = ComponentCore.createComponent(proj);
                IVirtualFolder compFolder = comp.getRootFolder();
                WlsDescriptorCatalog.visitVirtualFolders(compFolder, ret); 
            } else {
                // Here appName is used as a workspace project name; nothing is added unless it
                // names an existing project.
                IResource res = ResourcesPlugin.getWorkspace().getRoot().findMember(appName);
                if( res instanceof IProject ) {
                    proj = (IProject) res;
                    addDescriptorsFromProject(proj, moduleName, ret);
                }
            }
        } catch (CoreException e) {}
    }
    
    /**
     * The deployed name plus the facet-based extension is compared against the module name. On a
     * match, the project's own tree is scanned. Otherwise each reference whose archive name
     * matches is examined: war and jar archives are read as zip files, and J2EE module components
     * have their virtual tree scanned.
     */
    private static void addDescriptorsFromProject(IProject proj, String overridenModuleName, Collection<String> ret) {
        IVirtualComponent comp = ComponentCore.createComponent(proj);
        if( comp == null )
            return;
        String ext = FacetUtil.getResourceExtension(proj);

        String archiveName = comp.getDeployedName() + ext;
        if( archiveName.equals(overridenModuleName) ) {
            IVirtualFolder compFolder = comp.getRootFolder();
            WlsDescriptorCatalog.visitVirtualFolders(compFolder, ret); 
        } else {
            IVirtualReference[] refs = comp.getReferences();
            for(IVirtualReference ref: refs)
            {
                String name = ref.getArchiveName();
                if( name.equals(overridenModuleName)) {
                    IVirtualComponent refComp = ref.getReferencedComponent();
                    if( refComp instanceof VirtualArchiveComponent ) {
                        VirtualArchiveComponent archComp = (VirtualArchiveComponent) refComp;
                        
                        if( archComp.getFileExtension().equals("war") || archComp.getFileExtension().equals("jar")) {
                            File file = archComp.getUnderlyingDiskFile();
                            ZipFile zip = null;
                            try
                            {
                                zip = ZipUtil.open(file);
                                // Every entry is examined; the filter below keeps the same paths
                                // that visitVirtualFolders keeps for workspace modules.
                                Enumeration itr = zip.entries();
                                while(itr.hasMoreElements())
                                {
                                    ZipEntry zipentry = (ZipEntry)itr.nextElement();
                                    String path = zipentry.getName();
                                    if( path.endsWith(".xml") ) {
                                        // The leading slash is removed so the prefix checks and
                                        // the returned paths match those from
                                        // getDescriptorFileNames.
                                        if( path.startsWith("/")) {
                                            path = path.substring(1);
                                        }
                                        if( path.startsWith("META-INF/") || path.startsWith("WEB-INF/")) {
                                            ret.add(path);
                                        } else if( path.endsWith("-jms.xml") || path.endsWith("-jdbc.xml")) {
                                            ret.add(path);   
                                        }
                                    }
                                }
                            } catch (IOException e)
                            {
                                e.printStackTrace();
                            } finally {
                                // Closing in finally releases the archive file even when reading
                                // an entry fails.
                                if( zip != null ) {
                                    try {
                                        zip.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        
                    } else if( refComp instanceof J2EEModuleVirtualComponent )
                    {
                        IVirtualFolder compFolder = refComp.getRootFolder();
                        WlsDescriptorCatalog.visitVirtualFolders(compFolder, ret); 
                    }
                }
            }
        }
    }
    
    /**
     * Recursively collects, depth first, the runtime paths of XML files. For example,
     * /WEB-INF/weblogic.xml is added as WEB-INF/weblogic.xml, /config/app-jms.xml is added, and
     * /config/other.xml is skipped. A CoreException stops the scan of that folder, keeping any
     * paths already added.
     */
    private static void visitVirtualFolders(IVirtualFolder compFolder, Collection<String> set)
    {
        try
        {
            IVirtualResource[] members = compFolder.members();
            for(IVirtualResource res: members)
            {
                if( res instanceof IVirtualFolder ) {
                    visitVirtualFolders((IVirtualFolder) res, set);   
                } else {
                    // Every member that is not a folder is treated as a virtual file.
                    IVirtualFile file = (IVirtualFile) res;
                    if( "xml".equals(file.getFileExtension())) {
                        // The runtime path is used rather than the workspace location, so files
                        // mapped from source folders report their deployed position.
                        String path = file.getRuntimePath().toString();
                        if( path.startsWith("/")) {
                            path = path.substring(1);
                        }
                        if( path.startsWith("META-INF/") || path.startsWith("WEB-INF/")) {
                            set.add(path);
                        } else if( path.endsWith("-jms.xml") || path.endsWith("-jdbc.xml")) {
                            set.add(path);   
                        }
                    }
                }
            }   
        } catch (CoreException e)
        {
            e.printStackTrace();
        }
    }
}

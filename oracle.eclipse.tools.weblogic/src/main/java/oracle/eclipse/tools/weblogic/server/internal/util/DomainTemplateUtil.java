/*
 * Finds the WebLogic template jars installed for a server runtime, reads their metadata, and works
 * out which extension templates a domain can still take. findAllDomainExtensionTemplates(IRuntime)
 * scans several install folders through addTemplates and parseTemplateInfo, keys the results by
 * full name, groups them by component reference in compRefMap, then links each template to its
 * dependencies in buildDependency. The result is cached per runtime in static maps that every
 * caller shares. addDependencies and getAvailableExtensionTemplates read that cache, and the
 * latter also compares it with the templates already recorded in the domain's domain-info.xml.
 */
package oracle.eclipse.tools.weblogic.server.internal.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipFile;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import oracle.eclipse.tools.common.util.logging.LoggingService;
import oracle.eclipse.tools.weblogic.WebLogicServerVersion;
import oracle.eclipse.tools.weblogic.WlsRuntimeUtil;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;
import oracle.eclipse.tools.weblogic.server.internal.ServerConfiguration;
import oracle.eclipse.tools.weblogic.server.internal.WeblogicServer;
import oracle.eclipse.tools.weblogic.server.internal.WeblogicServerRuntime;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.sapphire.Version;
import org.eclipse.wst.server.core.IRuntime;
import org.eclipse.wst.server.core.IServer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DomainTemplateUtil {

	public static final String OWSM_PM_TEMPLATE = "Oracle WSM Policy Manager"; //$NON-NLS-1$

	public static final String OWSM_PM_FILE_TEMPLATE = "Oracle WSM Policy Manager - File"; //$NON-NLS-1$

	/**
	 * Filled lazily on the first lookup for each runtime; the shown code only adds entries, so a
	 * runtime's templates are read from disk once per class lifetime.
	 */
	private static Map<IRuntime, Map<String, TemplateInfo>> templateInfoCache = new HashMap<IRuntime, Map<String, TemplateInfo>>();

	/**
	 * Maps a component reference to the sorted full names of templates carrying it; it is shared
	 * by all runtimes rather than kept per runtime.
	 */
	private static Map<String, TreeSet<String>> compRefMap = new HashMap<String, TreeSet<String>>();

	/**
	 * Returns the cached name-to-template map for the runtime, building it on first use. When two
	 * jars yield the same full name, the first one scanned wins, so the scan order in the File
	 * overload decides which jar is kept.
	 */
	public static Map<String, TemplateInfo> findAllDomainExtensionTemplates( IRuntime rt ) {
		Map<String, TemplateInfo> maps = templateInfoCache.get( rt );
		if( maps == null ) {
			maps = new HashMap<String, TemplateInfo>();
			File wlHome = rt.getLocation().toFile();
			List<TemplateInfo> list = findAllDomainExtensionTemplates( wlHome );
			for( TemplateInfo t : list ) {
				if( maps.get( t.getFullName() ) == null ) {
					maps.put( t.getFullName(), t );
					String compRef = t.getCompRef();
					if( compRef != null ) {
						TreeSet<String> comp = compRefMap.get( compRef );
						if( comp == null ) {
							comp = new TreeSet<String>();
							compRefMap.put( compRef, comp );
						}
						// Only the first jar for a full name is registered here, so a duplicate
						// never adds its name to the component-reference group twice.
						comp.add( t.getFullName() );
					}
				}
			}

			// Must run after the loop, because it reads compRefMap, which the loop has just
			// filled.
			buildDependency( maps, list );

			templateInfoCache.put( rt, maps );
		}
		return maps;
	}

	/**
	 * Recursively collects the templates that template needs into dependencies, matching declared
	 * dependency names against the runtime's full-name map. Non-selectable dependencies are not
	 * added, but their own dependencies are still followed.
	 */
	public static void addDependencies( IRuntime rt, TemplateInfo template, Set<TemplateInfo> dependencies ) {
		Map<String, TemplateInfo> allTemplates = findAllDomainExtensionTemplates( rt );

		for( String s : template.getDependencyNames() ) {
			// A name already present in the set is skipped, which stops a dependency from being
			// added or walked twice.
			boolean existing = false;
			for( TemplateInfo t : dependencies ) {
				if( t.getFullName().equals( s ) ) {
					existing = true;
					break;
				}
			}

			if( !existing ) {
				TemplateInfo t = allTemplates.get( s );
				if( t != null ) {
					if( t.selectable.equals( "true" ) ) {
						dependencies.add( t );
					}
					addDependencies( rt, t, dependencies );
				}
			}
		}

		/**
		 * Templates sharing the same component reference are only added as
		 * dependencies for WLS versions before 12.1.2.
		 */
		WebLogicServerVersion wlsVersion = WebLogicServerVersion.detect( rt );

		// From 12.1.2 onward only declared dependencies count; for example, a 12.1.3 runtime
		// returns here, while a 10.3.6 runtime also pulls in the component-reference siblings
		// below.
		if( wlsVersion.compareTo( WebLogicServerVersion.VERSION_12_1_2 ) >= 0 ) {
			return;
		}

		String compRef = template.getCompRef();
		if( compRef != null ) {
			for( String s : compRefMap.get( compRef ) ) {
				TemplateInfo dt = allTemplates.get( s );
				if( dt != null && dt != template ) {
					dependencies.add( dt );
				}
			}
		}
	}

	/**
	 * Scans the folders in a fixed order: WL_HOME domains, wls and applications; then MW_HOME
	 * oracle_common applications and wls; then each product install folder. Because earlier
	 * entries win on duplicate names, this order sets priority.
	 */
	private static List<TemplateInfo> findAllDomainExtensionTemplates( File wlHome ) {
		ArrayList<TemplateInfo> templates = new ArrayList<TemplateInfo>();

		// find and add templates at <WL_HOME>/common/templates/domains
		{
			File wlsDomainTemplatesDir = new File( wlHome, "/common/templates/domains" ); //$NON-NLS-1$
			addTemplates( wlHome, templates, wlsDomainTemplatesDir );
		}

		// find and add templates at <WL_HOME>/common/templates/wls
		{
			File wls1212DomainTemplatesDir = new File( wlHome, "common/templates/wls" ); //$NON-NLS-1$
			addTemplates( wlHome, templates, wls1212DomainTemplatesDir );
		}

		// find and add templates at <WL_HOME>/common/templates/applications
		{
			File wlsAppTemplatesDir = new File( wlHome, "/common/templates/applications" ); //$NON-NLS-1$
			addTemplates( wlHome, templates, wlsAppTemplatesDir );
		}

		File mwHome = WlsRuntimeUtil.getMwHome( wlHome );
		// find and add templates at <MW_HOME>/oracle_common/common/templates/applications
		{
			File fmwTemplatesDir = new File( mwHome, "/oracle_common/common/templates/applications" ); //$NON-NLS-1$
			addTemplates( wlHome, templates, fmwTemplatesDir );
		}

		// find and add templates at <MW_HOME>/oracle_common/common/templates/wls
		{
			File fmwWlsTemplatesDir = new File( mwHome, "/oracle_common/common/templates/wls" ); //$NON-NLS-1$
			addTemplates( wlHome, templates, fmwWlsTemplatesDir );
		}

		// find and add templates at <PRODUCT_INSTALL>/common/templates/domains;
		// <PRODUCT_INSTALL>/common/templates/wls;
		// <PRODUCT_INSTALL>/common/templates/groups; and
		// <PRODUCT_INSTALL>/common/templates/applications
		Properties properties = WeblogicServerRuntime.getProductProperties( wlHome );
		if( properties != null ) {
			for( Object propName : properties.keySet() ) {
				// Only properties naming an install directory or a JDEV_HOME are used;
				// WLS_INSTALL_DIR is skipped because WL_HOME was already scanned above.
				if( propName.toString().endsWith( "_INSTALL_DIR" ) || propName.toString().endsWith( "JDEV_HOME" ) ) {
					String prodInstallDir = properties.getProperty( propName.toString() );
					if( !propName.equals( "WLS_INSTALL_DIR" ) ) {
						File prodDir = new File( prodInstallDir );

						File prodDomainTemplatesDir = new File( prodDir, "/common/templates/domains" ); //$NON-NLS-1$
						addTemplates( wlHome, templates, prodDomainTemplatesDir );

						File prodDomainTemplatesDir2 = new File( prodDir, "/common/templates/wls" ); //$NON-NLS-1$
						addTemplates( wlHome, templates, prodDomainTemplatesDir2 );

						File prodAppTemplatesDir = new File( prodDir, "/common/templates/applications" ); //$NON-NLS-1$
						addTemplates( wlHome, templates, prodAppTemplatesDir );

						File prodGroupsTemplatesDir = new File( prodDir, "/common/templates/groups" ); //$NON-NLS-1$
						addTemplates( wlHome, templates, prodGroupsTemplatesDir );
					}
				}
			}
		}
		return templates;
	}

	/**
	 * Gives each template object direct links to its dependencies and to templates sharing its
	 * component reference. It walks the full list, so duplicate jars dropped from the map still
	 * get links, which point to the map's entries.
	 */
	private static void buildDependency( Map<String, TemplateInfo> maps, List<TemplateInfo> templates ) {
		for( TemplateInfo template : templates ) {
			for( String name : template.getDependencyNames() ) {
				TemplateInfo dt = maps.get( name );
				if( dt != null ) {
					template.addDependency( dt );
				}
			}
			String compRef = template.getCompRef();
			// The null check covers a template whose compRef was never registered, which happens
			// when a jar was dropped as a duplicate full name.
			if( compRef != null && compRefMap.get( compRef ) != null ) {
				for( String s : compRefMap.get( compRef ) ) {
					TemplateInfo dt = maps.get( s );
					if( dt != null && dt != template ) {
						template.addDependency( dt );
					}
				}
			}
		}

	}

	/**
	 * Adds one TemplateInfo for every .jar file directly in the folder; a jar that fails to parse
	 * still adds an entry holding only its location.
	 */
	private static void addTemplates( File wlHome, ArrayList<TemplateInfo> templates, File folder ) {
		if( folder.exists() ) {
			for( File f : folder.listFiles() ) {
				if( f.getName().endsWith( ".jar" ) ) {
					TemplateInfo tempInfo = parseTemplateInfo( wlHome, f );
					templates.add( tempInfo );
				}
			}
		}
	}

	/**
	 * Reads template-info.xml and its resource properties from the jar. Checked failures are
	 * logged at debug level and the partly filled info is returned, while runtime exceptions
	 * propagate.
	 */
	private static TemplateInfo parseTemplateInfo( File wlHome, File f ) {
		final TemplateInfo info = new TemplateInfo();
		// Backslashes become forward slashes, so Windows paths compare the same as the locations
		// read in parseDomainInfo.
		info.location = f.getAbsolutePath().replace( '\\', '/' );
		ZipFile zip = null;
		try {
			zip = new ZipFile( f );
			Element root = ServerConfiguration.parse( zip, "template-info.xml" ); //$NON-NLS-1$
			Properties properties = ServerConfiguration.parseProperties( zip, "resources/template-info.properties" ); //$NON-NLS-1$

			if( root != null ) {
				info.name = root.getAttribute( "name" ); //$NON-NLS-1$
				info.type = root.getAttribute( "type" ); //$NON-NLS-1$
				info.version = root.getAttribute( "version" ); //$NON-NLS-1$

				String desc = root.getAttribute( "description" ); //$NON-NLS-1$

				// The description attribute may be a key into the resource bundle; when the key is
				// present, its value is used as the text.
				if( properties.containsKey( desc ) ) {
					info.description = properties.getProperty( desc );
				}
				else {
					info.description = desc;
				}

				String selectable = root.getAttribute( "selectable" ); //$NON-NLS-1$

				// The two OWSM Policy Manager names override the jar's own selectable flag. In
				// every other case, a missing attribute, which DOM returns as an empty string,
				// counts as "false".
				if( info.name.equals( OWSM_PM_TEMPLATE ) ) {
					info.selectable = "false"; //$NON-NLS-1$
				}
				else if( info.name.equals( OWSM_PM_FILE_TEMPLATE ) ) {
					info.selectable = "true"; //$NON-NLS-1$
				}
				else {
					info.selectable = selectable.isEmpty() ? "false" : selectable; //$NON-NLS-1$
				}

				Document xmlDocument = root.getOwnerDocument();
				XPath xPath = XPathFactory.newInstance().newXPath();
				// Dependency names are built as "name - version", the form matched against the
				// full-name keys in the cache; for example, name "Oracle JRF" and version "12.1.3"
				// give "Oracle JRF - 12.1.3". Entries without a version are skipped.
				String expression = "//dependency/and/requires"; //$NON-NLS-1$
				XPathExpression xPathExpression = xPath.compile( expression );
				NodeList nodes = (NodeList) xPathExpression.evaluate( xmlDocument, XPathConstants.NODESET );
				for( int i = 0, l = nodes.getLength(); i < l; i++ ) {
					final String depTemplateName = nodes.item( i ).getAttributes().getNamedItem( "name" ).getTextContent(); //$NON-NLS-1$
					final String version = getVersion( nodes.item( i ) );
					if( version != null ) {
						info.addDependencyName( depTemplateName + " - " + version ); //$NON-NLS-1$
					}
				}

				expression = "//dependency/requires"; //$NON-NLS-1$
				xPathExpression = xPath.compile( expression );
				nodes = (NodeList) xPathExpression.evaluate( xmlDocument, XPathConstants.NODESET );
				for( int i = 0, l = nodes.getLength(); i < l; i++ ) {
					String depTemplateName = nodes.item( i ).getAttributes().getNamedItem( "name" ).getTextContent(); //$NON-NLS-1$
					String version = getVersion( nodes.item( i ) );
					if( version != null ) {
						info.addDependencyName( depTemplateName + " - " + version ); //$NON-NLS-1$
					}
				}

				// The [1] predicate takes only the first requires element of each or group, so
				// only the first alternative of a choice is recorded as a dependency.
				expression = "//dependency/and/or/requires[1]"; //$NON-NLS-1$
				xPathExpression = xPath.compile( expression );
				nodes = (NodeList) xPathExpression.evaluate( xmlDocument, XPathConstants.NODESET );
				for( int i = 0, l = nodes.getLength(); i < l; i++ ) {
					String depTemplateName = nodes.item( i ).getAttributes().getNamedItem( "name" ).getTextContent(); //$NON-NLS-1$
					String depTemplateVresion = getVersion( nodes.item( i ) );
					if( depTemplateVresion != null ) {
						info.addDependencyName( depTemplateName + " - " + depTemplateVresion ); //$NON-NLS-1$
					}
				}

				expression = "//dependency/and/conflicts"; //$NON-NLS-1$
				xPathExpression = xPath.compile( expression );
				nodes = (NodeList) xPathExpression.evaluate( xmlDocument, XPathConstants.NODESET );
				for( int i = 0, l = nodes.getLength(); i < l; i++ ) {
					String conflictTemplateName = nodes.item( i ).getAttributes().getNamedItem( "name" ).getTextContent(); //$NON-NLS-1$
					String version = getVersion( nodes.item( i ) );
					if( version != null ) {
						info.addConflict( conflictTemplateName + " - " + version ); //$NON-NLS-1$
					}
				}

				// Each comp-ref element found is passed to setCompRef in document order.
				expression = "//comp-ref"; //$NON-NLS-1$
				xPathExpression = xPath.compile( expression );
				nodes = (NodeList) xPathExpression.evaluate( xmlDocument, XPathConstants.NODESET );
				for( int i = 0, l = nodes.getLength(); i < l; i++ ) {
					String refName = nodes.item( i ).getAttributes().getNamedItem( "name" ).getTextContent(); //$NON-NLS-1$
					info.setCompRef( refName );
				}

			}
		}
		catch( RuntimeException e ) {
			throw e;
		}
		catch( Exception e ) {
			LoggingService.logDebug( "oracle.eclipse.tools.weblogic", e.getMessage() + " " + f.getAbsolutePath() ); //$NON-NLS-1$ //$NON-NLS-2$
		}
		finally {
			// A failure while closing the zip is ignored, so it cannot replace the result or an
			// exception already thrown.
			try {
				if( zip != null ) {
					zip.close();
				}
			}
			catch( IOException e ) {
			}
		}

		return info;
	}

	/**
	 * Returns the version attribute's text, or null when the element has none; callers use null to
	 * skip the entry.
	 */
	private static String getVersion( Node node ) {
		Node attr = node.getAttributes().getNamedItem( "version" ); //$NON-NLS-1$
		if( attr != null ) {
			return attr.getTextContent();
		}
		return null;
	}

	/**
	 * Reads init-info/domain-info.xml under the server's domain folder and returns null when that
	 * file is absent. Only direct child elements are examined: a domain-template-ref sets the
	 * creation template (the last one wins), and each extention-template-ref, spelled as in the
	 * file, is added to the list of applied extensions.
	 */
	public static DomainInfo parseDomainInfo( WeblogicServer weblogicServer ) throws CoreException {
		File domainDir = weblogicServer.getDomainPath().toFile();
		File domainInfoXml = new File( domainDir.getAbsolutePath() + "/init-info/domain-info.xml" ); //$NON-NLS-1$

		if( domainInfoXml.exists() ) {
			Element root = ServerConfiguration.parse( domainInfoXml );
			NodeList dnodes = root.getChildNodes();
			final DomainInfo domainInfo = new DomainInfo( weblogicServer );
			for( int i = 0; i < dnodes.getLength(); i++ ) {
				Node dnode = dnodes.item( i );
				if( dnode.getNodeType() == Node.ELEMENT_NODE ) {
					Element elm = (Element) dnode;
					TemplateInfo templateInfo = new TemplateInfo();
					String dname = dnode.getNodeName();
					if( "domain-template-ref".equals( dname ) ) { //$NON-NLS-1$
						templateInfo.name = elm.getAttribute( "name" ); //$NON-NLS-1$
						templateInfo.version = elm.getAttribute( "version" ); //$NON-NLS-1$
						templateInfo.location = elm.getAttribute( "location" ).replace( '\\', '/' ); //$NON-NLS-1$
						domainInfo.domainTemplate = templateInfo;
					}
					else if( "extention-template-ref".equals( dname ) ) { //$NON-NLS-1$
						templateInfo.name = elm.getAttribute( "name" ); //$NON-NLS-1$
						templateInfo.version = elm.getAttribute( "version" ); //$NON-NLS-1$
						templateInfo.location = elm.getAttribute( "location" ).replace( '\\', '/' ); //$NON-NLS-1$
						domainInfo.extensionTemplates.add( templateInfo );
					}
				}
			}
			return domainInfo;
		}
		else {
			return null;
		}
	}

	public static final String EXTENSION_TEMPLATE_TYPE = "Extension Template"; //$NON-NLS-1$
	public static final String CERATION_TEMPLATE_TYPE = "Domain Template"; //$NON-NLS-1$

	/**
	 * Returns the full names of selectable extension templates in the runtime that the domain has
	 * not applied yet. Any CoreException, including the one raised when domain-info.xml is
	 * missing, is logged and yields an empty set.
	 */
	public static Set<String> getAvailableExtensionTemplates( IServer server ) {
		Set<String> values = new HashSet<String>();

		WeblogicServer weblogicServer = (WeblogicServer) server.loadAdapter( WeblogicServer.class, null );
		IRuntime runtime = server.getRuntime();
		try {
			DomainInfo domainInfo = parseDomainInfo( weblogicServer );
			if( domainInfo != null ) {
				Set<String> templateNames = new HashSet<String>();
				for( TemplateInfo ref : domainInfo.extensionTemplates ) {
					templateNames.add( ref.getFullName() );
				}

				for( TemplateInfo info : findAllDomainExtensionTemplates( runtime ).values() ) {
					if( info.getName() != null && info.type.equals( EXTENSION_TEMPLATE_TYPE ) ) {
						if( !templateNames.contains( info.getFullName() ) ) {
							if( info.selectable.equals( "true" ) ) { //$NON-NLS-1$

								String name = info.getName();
								Version ver = new Version( info.version );
								if( "Oracle JRF".equals( name ) && ver.compareTo( new Version( "12.2.1" ) ) >= 0 ) { //$NON-NLS-1$ //$NON-NLS-2$
									//ignore for 12.2.1 onwards
								}
								else {
									values.add( info.getFullName() );
								}
							}
						}
					}
				}
			}
			else {
				// Thrown only to reach the catch below, which turns a missing domain-info.xml into
				// a logged error and an empty result.
				throw new CoreException( WlsCorePlugin.createErrorStatus( "Error parsing configuration for domain " + weblogicServer.getDomainPath() ) ); //$NON-NLS-1$
			}
		}
		catch( CoreException e ) {
			LoggingService.logError( "oracle.eclipse.tools.weblogic", e.getMessage() ); //$NON-NLS-1$
		}

		return values;
	}
}

/*
 * Inspects a WebLogic installation on disk to find its Oracle JRF runtime and related facts. Most
 * lookups derive the middleware home from the WebLogic home and scan its oracle_common/modules
 * folder, where getJrfModuleFolderMap orders the JRF module folders by version so callers can take
 * the highest. getJRFRuntimeImplVersion refines that version from the jrf.jar manifest or a
 * reconfiguration template and remembers successful answers in a static cache keyed by WebLogic
 * home. Static tables map JRF versions to download locations and WebLogic versions to ADF
 * versions, and getInstallableJRFVersion chooses which JRF version to offer for a given server
 * version.
 */
package oracle.eclipse.tools.weblogic;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import oracle.eclipse.tools.common.util.fileio.ManifestUtil;
import oracle.eclipse.tools.weblogic.server.internal.util.DomainTemplateUtil;
import oracle.eclipse.tools.weblogic.server.internal.util.TemplateInfo;

import org.eclipse.sapphire.Version;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponentVersion;
import org.eclipse.wst.server.core.IRuntime;

public class JRFRuntimeUtil
{

	private static final String URL_11_1_1_2 = "http://downloads.example/middleware/11g/appdev_generic_11.1.1.2.0_disk1_1of1.zip";
	private static final String URL_11_1_1_3 = "http://downloads.example/middleware/11g/appdev_generic_11.1.1.3.0_disk1_1of1.zip";
	private static final String URL_11_1_1_4 = "http://downloads.example/middleware/11g/111140/appdev_generic_11.1.1.4.0_disk1_1of1.zip";
	private static final String URL_11_1_1_5 = "http://downloads.example/middleware/11g/111150/appdev_generic_11.1.1.5.0_disk1_1of1.zip";
	private static final String URL_11_1_1_6 = "http://downloads.example/middleware/11g/111160/appdev_generic_11.1.1.6.0_disk1_1of1.zip";
	private static final String URL_11_1_1_7 = "http://downloads.example/middleware/11g/111170/appdev_generic_11.1.1.7.0_disk1_1of1.zip";
	private static final String URL_12_1_2 = "http://downloads.example/middleware/12c/121200/wls_jrf_generic_12.1.2.0.0_disk1_1of1.zip";

	private static final HashMap<String, String> URL_MAP = new HashMap<String, String>();
	static
	{

		URL_MAP.put("11.1.1.2.0", URL_11_1_1_2);
		URL_MAP.put("11.1.1.3.0", URL_11_1_1_3);
		URL_MAP.put("11.1.1.4.0", URL_11_1_1_4);
		URL_MAP.put("11.1.1.5.0", URL_11_1_1_5);
		URL_MAP.put("11.1.1.6.0", URL_11_1_1_6);
		URL_MAP.put("11.1.1.7.0", URL_11_1_1_7);
		URL_MAP.put("12.1.2.0.0", URL_12_1_2);

	}


	public static String getDownloadURL( String version )
	{

		return URL_MAP.get(version);

	}

	public static String getJRFRuntimeVersion( File wlhome )
	{

		String oracleCommonModulePath = WlsRuntimeUtil.getMwHome(wlhome).getAbsolutePath() + "/oracle_common/modules/";

		File oracleCommonModuleFolder = new File(oracleCommonModulePath);
		if (oracleCommonModuleFolder.exists())
		{
			// The result is the highest key from getJrfModuleFolderMap, or null when no JRF module
			// folder is found.
			return getJRFRuntimeVersionFrom(wlhome, oracleCommonModuleFolder);
		}
		else
		{
			return null;
		}

	}

	public static String getJRFRuntimeVersionFrom(File wlhome,
			File oracleCommonModuleFolder)
	{
		TreeMap<Version, File> map = getJrfModuleFolderMap(wlhome, oracleCommonModuleFolder);
		if (map.size() > 0)
		{
			// TreeMap keeps keys in Version order, so lastEntry is the newest module folder, e.g.
			// 11.1.1 wins over 11.1.0.
			return map.lastEntry().getKey().toString();
		}

		return null;
	}

	public static final String JRF_MODULE_PREFIX = "oracle.jrf_";

	public static File getJDKHome( File wlhome )
	{

		File mwHome = WlsRuntimeUtil.getMwHome(wlhome);

		// Returns the first directory whose name starts with "jdk" or "jrockit" in the order
		// listFiles gives, which the File API does not fix.
		for (File f : mwHome.listFiles())
		{
			if (f.isDirectory()
					&& (f.getName().startsWith("jdk") || f.getName().startsWith("jrockit")))
			{
				return f;
			}
		}

		return null;
	}

	public static boolean isJRFRuntimeInstalled( File wlhome )
	{

		File mwHome = WlsRuntimeUtil.getMwHome(wlhome);

		String oracleCommonModulePath = mwHome.getAbsolutePath() + "/oracle_common/modules/";

		File oracleCommonModuleFolder = new File(oracleCommonModulePath);
		if (oracleCommonModuleFolder.exists())
		{
			for (File f : oracleCommonModuleFolder.listFiles())
			{
				// Matches any folder starting with "oracle.jrf", so both "oracle.jrf_11.1.1" and a
				// bare "oracle.jrf" count as installed.
				if (f.isDirectory()
						&& f.getName().startsWith("oracle.jrf"))
				{
					return true;
				}
			}

			return false;
		}
		else
		{
			return false;
		}

	}




	/**
	 * Maps a three-part WebLogic version to its ADF line; every 10.3.x entry shares 11.1.1.
	 */
	private static final HashMap<String, String> WLS_ADF_VER_MAP = new HashMap<String, String>();
	static
	{
		WLS_ADF_VER_MAP.put("10.3.4", "11.1.1");
		WLS_ADF_VER_MAP.put("10.3.5", "11.1.1");
		WLS_ADF_VER_MAP.put("10.3.6", "11.1.1");

		WLS_ADF_VER_MAP.put("12.1.2", "12.1.2");
		WLS_ADF_VER_MAP.put("12.1.3", "12.1.3");
		WLS_ADF_VER_MAP.put("12.1.4", "12.1.4");
	}

	public static String getAdfVersionForWls( String wlsVersion )
	{
		String adfVersion = WLS_ADF_VER_MAP.get(wlsVersion);
		if ( adfVersion != null )
		{
			return adfVersion;
		}
		else
		{
			// Any version not in the table, including null since HashMap accepts a null key, falls
			// back to "11.1.1".
			return "11.1.1";
		}

	}

	public static String getJRFRuntimeImplVersion( File wlhome )
	{

		File mwHome = WlsRuntimeUtil.getMwHome(wlhome);

		String oracleCommonModulePath = mwHome.getAbsolutePath() + "/oracle_common/modules/";

		File oracleCommonModuleFolder = new File(oracleCommonModulePath);

		if (oracleCommonModuleFolder.exists())
		{
			// The cache is consulted only after the modules folder is confirmed to exist; only
			// non-null answers are stored, so a failed lookup scans the disk again next time.
			String implVer = jrfVersionCache.get(wlhome);
			if (implVer != null)
			{
				return implVer;
			}
			implVer = getJRFRuntimeImplVersionFrom(wlhome,
					oracleCommonModuleFolder);
			if (implVer != null)
			{
				jrfVersionCache.put(wlhome, implVer);
				return implVer;
			}
			// Reached when the module folders yield no version; a jrf_reconfig template then
			// stands for a JRF whose version equals the installed WebLogic version.
			File templatesDir = new File(mwHome,
					"/oracle_common/common/templates/wls");
			if (templatesDir.exists())
			{
				for (String name : templatesDir.list())
				{
					// if a jrf_reconfig template is present, the JRF version is the version of the installation itself.
					if (name.startsWith("oracle.jrf_reconfig"))
					{
						WebLogicServerVersion ver = WebLogicServerVersion.detect(wlhome);
						implVer = ver.getVersionString();
						jrfVersionCache.put(wlhome, implVer);
						return implVer;
					}
				}
				// The templates folder exists but has no jrf_reconfig entry, so no version is
				// known.
				return null;
			}
		}
		return null;

	}

	public static String getJRFRuntimeImplVersionFrom(File wlhome,
			File oracleCommonModuleFolder)
	{
		String version = null;
		TreeMap<Version, File> map = getJrfModuleFolderMap(wlhome, oracleCommonModuleFolder);
		if (map.size() > 0)
		{
			// get the latest version
			File f = map.lastEntry().getValue();

			// The folder's version is the default answer if jrf.jar is absent or its manifest
			// cannot be parsed.
			version = map.lastEntry().getKey().toString();

			for (File jar : f.listFiles())
			{
				if (jar.getName().equals("jrf.jar"))
				{
					try
					{
						String implVer = ManifestUtil.readManifestEntry(jar,
								"Implementation-Version");
						if (implVer != null)
						{
							int n1 = implVer.indexOf("JDEVADF_");
							// The marker must appear after at least one character; e.g.
							// "X_JDEVADF_11.1.1.7.0_GENERIC" becomes "11.1.1.7.0_GENERIC" after
							// the cut, and the text before the next underscore gives "11.1.1.7.0".
							if (n1 > 0)
							{
								implVer = implVer.substring(n1
										+ "JDEVADF_".length());
								int n2 = implVer.indexOf('_');
								if (n2 > 0)
								{
									version = implVer.substring(0, n2);

									break;
								}
							}

							// An Implementation-Version without a usable marker still ends the
							// search, leaving the folder version in place.
							break;
						}

						String jrfWlsVer = ManifestUtil.readManifestEntry(jar,
								"Class-Path");
						if (jrfWlsVer == null)
						{
							continue;
						}
						// Takes the text between the last underscore and ".jar", e.g.
						// "lib/foo_11.1.1.jar" gives "11.1.1"; if ".jar" does not follow,
						// substring throws and the catch below just prints the trace.
						int n1 = jrfWlsVer.lastIndexOf('_');
						int n2 = jrfWlsVer.substring(n1 + 1).indexOf(".jar");
						version = jrfWlsVer.substring(n1 + 1, n1 + n2 + 1);
						break;
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}

		return version;
	}

	public static String getInstallableJRFVersion( WebLogicServerInstall install )
	{
		String installedJrfVersion = null;
		WebLogicServerVersion v = install.getVersion();
		// Each branch offers a JRF version only when none is detected; 10.3.3 alone also offers
		// 11.1.1.3.0 over an installed 11.1.1.2.0. For example, 10.3.6 with no JRF gives
		// "11.1.1.7.0", while 10.3.4 with JRF already present falls through to null.
		if (v.compareTo(WebLogicServerVersion.VERSION_10_3_3) == 0)
		{
			installedJrfVersion = JRFRuntimeUtil.getJRFRuntimeImplVersion(install.getLocation().getAbsoluteFile());
			if ( installedJrfVersion == null )
			{
				return "11.1.1.2.0";
			}
			else if ( installedJrfVersion.equals("11.1.1.2.0") )
			{
				return "11.1.1.3.0";
			}
		}
		else if (v.compareTo(WebLogicServerVersion.VERSION_10_3_4) == 0)
		{
			installedJrfVersion = JRFRuntimeUtil.getJRFRuntimeImplVersion(install.getLocation().getAbsoluteFile());
			if ( installedJrfVersion == null )
			{
				return "11.1.1.4.0";
			}
		}
		else if (v.compareTo(WebLogicServerVersion.VERSION_10_3_5) == 0)
		{
			installedJrfVersion = JRFRuntimeUtil.getJRFRuntimeImplVersion(install.getLocation().getAbsoluteFile());
			if ( installedJrfVersion == null )
			{
				return "11.1.1.5.0";
			}
		}
		else if (v.compareTo(WebLogicServerVersion.VERSION_10_3_6) == 0)
		{
			installedJrfVersion = JRFRuntimeUtil.getJRFRuntimeImplVersion(install.getLocation().getAbsoluteFile());
			if (installedJrfVersion == null)
			{
				return "11.1.1.7.0";
			}
		}
		else if (v.compareTo(WebLogicServerVersion.VERSION_12_1_2) == 0)
		{
			installedJrfVersion = JRFRuntimeUtil.getJRFRuntimeImplVersion(install.getLocation().getAbsoluteFile());
			if (installedJrfVersion == null)
			{
				return "12.1.2.0.0";
			}
		}
		else if (v.compareTo(WebLogicServerVersion.VERSION_12_2_1) == 0)
		{
			installedJrfVersion = JRFRuntimeUtil.getJRFRuntimeImplVersion(install.getLocation().getAbsoluteFile());
			if (installedJrfVersion == null)
			{
				return "12.2.1.0.0";
			}
		}

		return null;
	}

	/**
	 * Declared as Object, but String.equals still compares it as text against each template name.
	 */
	private static final Object JRF_DOMAIN_TEMPLATE_NAME = "Oracle JRF";

	public static String getJRFTemplateName( IRuntime rt )
	{
		TemplateInfo info;
		// Which template wins depends on the iteration order of the map returned here, since the
		// loop stops at the first match.
		Map<String, TemplateInfo> map = DomainTemplateUtil.findAllDomainExtensionTemplates(rt);
		String ret = null;
		Iterator<TemplateInfo> infos = map.values().iterator();
		while (infos.hasNext())
		{
			info = infos.next();
			// Templates whose selectable flag is anything other than the exact string "true" are
			// ignored.
			if (!info.selectable.equals("true"))
			{
				continue;
			}

			if (info.getName().equals(JRF_DOMAIN_TEMPLATE_NAME))
			{
				// skip Oracle JRF templates of version 12.2.1 and later
				Version ver = new Version(info.version);
				if (ver.compareTo(new Version("12.2.1")) >= 0)
				{
					continue;
				}
				ret = info.getFullName();
				break;
			}
			else if ( info.getName().equals("Oracle Restricted JRF"))
			{
				ret = info.getFullName();
				break;
			}
		}
		return ret;
	}

	/**
	 * Keyed by the WebLogic home File, so two different path spellings of one folder get separate
	 * entries; nothing in this class removes entries.
	 */
	private static final Map<File, String> jrfVersionCache = new HashMap<File, String>();


	private static TreeMap<Version, File> getJrfModuleFolderMap(
			File wlhome, File oracleCommonModuleFolder)
	{

		final TreeMap<Version, File> adfModuleDirMap = new TreeMap<Version, File>();
		for (File f : oracleCommonModuleFolder.listFiles())
		{
			// The check with the underscore must come first, because "oracle.jrf_..." also starts
			// with "oracle.jrf" and would otherwise take the branch below.
			if (f.isDirectory()
					&& f.getName().startsWith(JRFRuntimeUtil.JRF_MODULE_PREFIX))
			{
				// The suffix after the prefix is parsed as the version, e.g. "oracle.jrf_11.1.1"
				// gives 11.1.1.
				String version = f.getName().substring(JRFRuntimeUtil.JRF_MODULE_PREFIX.length());
				Version v = new Version(version);
				adfModuleDirMap.put(v, f);
			}
			else if (f.isDirectory()
					&& f.getName().startsWith("oracle.jrf"))
			{
				// A folder without a version suffix is keyed by the runtime component version
				// detected for the WebLogic home, and is left out when detection returns null; a
				// folder with the same key as an earlier one replaces it.
				IRuntimeComponentVersion rcvActual = WlsRuntimeComponentType.detectVersion(wlhome);
				if (rcvActual != null)
				{
					String ver = rcvActual.getVersionString();
					adfModuleDirMap.put(new Version(ver), f);
				}
			}
		}
		return adfModuleDirMap;
	}
}

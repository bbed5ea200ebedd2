/*
 * Builds and caches WlsRuntimeClassLoader instances for one WebLogic runtime component version.
 * Contributors first register entries: relative paths resolved later against the install location,
 * or bundle entries resolved at once to file URLs. setRuntimeComponent must be called before
 * getClassLoader, because of its assertion, and setParentBundleId chooses the parent loader.
 * getClassLoader resolves the entries, places any patch jar first and tools.jar last, and caches
 * the loader softly under a key of location plus patch URL. resetLocation evicts the matching
 * entry.
 */
package oracle.eclipse.tools.weblogic.internal;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import oracle.eclipse.tools.common.util.logging.LoggingService;
import oracle.eclipse.tools.common.wtp.core.RuntimeBridgeUtil;
import oracle.eclipse.tools.weblogic.WlsRuntimeClassLoader;
import oracle.eclipse.tools.weblogic.WlsRuntimeUtil;
import oracle.eclipse.tools.weblogic.server.IWeblogicServerRuntime;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Platform;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponent;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponentVersion;
import org.eclipse.wst.server.core.IRuntime;
import org.osgi.framework.Bundle;
import org.osgi.framework.wiring.BundleWiring;

/**
 * Helper class for {@link WlsRuntimeClasspathFactory}, which creates
 * {@link WlsRuntimeClassLoader}'s.
 * 
 */
final class WlsRuntimeClassLoaderBuilder
{
    /**
     * A relative path ending in this suffix makes the target directory be scanned recursively for
     * .jar and .zip files.
     */
    private static final String INCLUDE_SUB_DIRS_SUFFIX = "/*";
    /**
     * A relative path starting with this prefix is resolved against the parent of the WebLogic
     * location instead of the location itself.
     */
    private static final String USE_PARENT_DIR_PREFIX = "../";
    private static final String PATH_SEP = "/";
    /**
     * Component property holding the WebLogic install location that relative paths are resolved
     * against.
     */
    private static final String LOC_PROPERTY = "location";

    private String _id;
    private String _parentId;
    private IRuntimeComponentVersion _componentVersion;

    /**
     * The key is the location string followed by String.valueOf(patch URL), so it ends in "null"
     * when there is no patch jar. Soft references let unused loaders be collected; a cleared
     * reference simply causes a rebuild on the next request.
     */
    private final Map<String, SoftReference<WlsRuntimeClassLoader>> _cache =
        new HashMap<String, SoftReference<WlsRuntimeClassLoader>>();

    /**
     * Map from contributor ID to the Set of classloader entries, kept in
     * insertion order. Entries are either relative path Strings or bundle
     * file URLs.
     */
    private Map<String, Set> _entriesByContributor = new TreeMap<String, Set>();

    WlsRuntimeClassLoaderBuilder(final String contributor)
    {
        _id = contributor;
    }

    /**
     * Creates the contributor's set lazily. Since it is a set, the same path or URL added twice by
     * one contributor appears only once.
     */
    private Set getContributorEntries(final String contributor)
    {
        Set entries = _entriesByContributor.get(contributor);

        if (entries == null)
        {
            entries = new LinkedHashSet();
            _entriesByContributor.put(contributor, entries);
        }
        return entries;
    }

    /**
     * Paths are stored unresolved and only turned into files inside getClassLoader. A later
     * addition therefore affects only loaders built after it, not ones already cached.
     */
    synchronized void addPathEntry(final String contributor, final String path)
    {
        assert path != null;
        assert path.length() > 0 : "ClassLoader paths must have a path defined";
        assert !path.startsWith(PATH_SEP) : "ClassLoader paths must not start with '" + PATH_SEP + "'";

        getContributorEntries(contributor).add(path);
    }

    synchronized void addBundleEntry(final String contributor, final String bundleId, final String path)
    {
        assert bundleId != null;
        assert path != null;
        assert path.length() > 0 : "ClassLoader paths must have a path defined";
        assert !path.startsWith(PATH_SEP) : "ClassLoader paths must not start with '" + PATH_SEP + "'";

        // A missing bundle or a missing entry is logged at debug level and skipped silently.
        Bundle bundle = Platform.getBundle(bundleId);

        if (bundle == null)
        {
        	LoggingService.logDebug(
        			WlsCorePlugin.getInstance(), 
                    "Unable to find bundle: " + bundleId);
            return;
        }

        final URL url = bundle.getEntry(path);
        if (url == null)
        {
        	LoggingService.logDebug(
        			WlsCorePlugin.getInstance(), 
                    "Unable to find entry " + path + " in bundle: " + bundleId);
            return;
        }
        try
        {
            // Converts the bundle-internal URL into a file: URL so it can be placed on the class
            // loader's URL path.
            final URL fileURL = FileLocator.toFileURL(url);

            if (fileURL != null)
            {
                getContributorEntries(contributor).add(fileURL);
            }
        }
        catch (final IOException ioe)
        {
        	LoggingService.logException(WlsCorePlugin.getInstance(), ioe);
        }
    }

    synchronized WlsRuntimeClassLoader getClassLoader(final IRuntimeComponent component)
    {
        // Uses an identity comparison, so the component must carry the exact version object given
        // to setRuntimeComponent.
        assert _componentVersion == component.getRuntimeComponentVersion() : "attempting to get a ClassLoader for "
            + component + " from incorrect builder";

        String location = component.getProperty(LOC_PROPERTY);
        assert location != null;

        // Create a cache key from the location + patchjar path, if it exists
        final StringBuilder key = new StringBuilder(location);
        // Including the patch URL in the key means the same location with a different patch jar
        // gets its own loader.
        final URL patchJarURL = getPatchURL(component);
        key.append(String.valueOf(patchJarURL));

        // Attempt to find WlsRuntimeClassLoader
        WlsRuntimeClassLoader cl = null;
        final SoftReference<WlsRuntimeClassLoader> ref = _cache.get(key.toString());
        if (ref != null)
        {
            cl = ref.get();
        }

        // Reached on a cache miss and also when a soft reference was cleared by the garbage
        // collector.
        if (cl == null)
        {
            final List<URL> urls = getURLs(location);
            if (patchJarURL != null)
            {
                // Make sure patch jar is in first position
                urls.add(0, patchJarURL);
            }
            // The final URL order is the patch jar at index 0, then contributor entries in sorted
            // contributor order, then tools.jar at the end. A missing tools.jar is logged, and the
            // loader is still built without it.
            final File toolsJARLocation = WlsRuntimeUtil.getToolsJAR(component);
            if (toolsJARLocation != null)
            {
                urls.add(fileToURL(toolsJARLocation));
            }
            else
            {
            	LoggingService.logError(
            			WlsCorePlugin.PLUGIN_ID, 
                        "Unable to find tools.jar within Java VM associated with target WebLogic runtime; " +
                        		"features dependent on tools.jar may not function");                        
            }
            // The parent loader may be null when the parent bundle cannot be found.
            cl =
                new WlsRuntimeClassLoader(urls.toArray(new URL[urls.size()]), getParentBundleClassLoader(), component);
            _cache.put(key.toString(), new SoftReference<WlsRuntimeClassLoader>(cl));
        }

        assert cl != null;
        return cl;
    }

    /**
     * The parent bundle is looked up again on every cache miss, so changing this ID affects only
     * loaders built afterwards.
     */
    void setParentBundleId(final String parentBuilderId)
    {
        _parentId = parentBuilderId;
    }

    /**
     * The version is only used by the assertion in getClassLoader to reject components from
     * another builder.
     */
    synchronized void setRuntimeComponent(final IRuntimeComponentVersion version)
    {
        _componentVersion = version;
    }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder("WlsRuntimeClassLoaderBuilder: ");

        sb.append(_id);
        // Contributors appear in sorted ID order because the map is a TreeMap, and entries appear
        // in insertion order.
        for (String contributor : _entriesByContributor.keySet())
        {
            sb.append("\n\tCONTRIBUTOR: " + contributor);
            final Set entries = _entriesByContributor.get(contributor);

            for (Object obj : entries)
            {
                sb.append("\n\t\tENTRY: ");
                sb.append(obj);
            }
        }

        sb.append("\n");

        return sb.toString();
    }

    /**
     * Logs the problem and returns null for a file that does not exist or cannot be expressed as a
     * URL.
     */
    private URL fileToURL(final File file)
    {
        if (!file.exists())
        {
        	LoggingService.logError(WlsCorePlugin.PLUGIN_ID, 
                    "attempting to load non-existent file: " + file);
            return null;
        }

        try
        {
            return file.toURI().toURL();
        }
        catch (final MalformedURLException murle)
        {
        	LoggingService.logException(WlsCorePlugin.PLUGIN_ID, murle);
            return null;
        }
    }
    
    private URL getPatchURL(final IRuntimeComponent component)
    {
        // Returns null if the facet runtime cannot be bridged, does not adapt to
        // IWeblogicServerRuntime, or has no patch profile jar path.
        final IRuntime r = RuntimeBridgeUtil.bridge(component.getRuntime());
        if (r != null)
        {
            final IWeblogicServerRuntime wsr = r.getAdapter(IWeblogicServerRuntime.class);
            final IPath path = wsr != null ? wsr.getPatchProfileJarPath() : null;
            if (path == null)
                return null;
            
            try
            {
                return path.toFile().toURI().toURL();
            }
            catch (final MalformedURLException murle)
            {
            	LoggingService.logException(WlsCorePlugin.getInstance(), murle, "Unable to determine patch profile");
                return null;
            }
        }

        return null;
    }

    private List<URL> getURLs(String wlLocation)
    {
        if (!wlLocation.endsWith(PATH_SEP))
        {
            wlLocation += PATH_SEP;
        }

        final List<URL> urls = new ArrayList<URL>();

        for (String contributor : _entriesByContributor.keySet())
        {
            final Set entries = _entriesByContributor.get(contributor);

            for (Object obj : entries)
            {
                // Bundle entries were already resolved to file URLs in addBundleEntry and are
                // added unchanged.
                if (obj instanceof URL)
                {
                    urls.add((URL) obj);
                    continue;
                }
                else if (obj instanceof String)
                {
                    String path = (String) obj;
                    String parent = wlLocation;

                    if (path.startsWith(USE_PARENT_DIR_PREFIX))
                    {
                        // Strip off ../ from fragment
                        path = path.substring(USE_PARENT_DIR_PREFIX.length());
                        parent = new File(wlLocation).getParent();
                    }

                    boolean includeSubDirs = false;

                    if (path.endsWith(INCLUDE_SUB_DIRS_SUFFIX))
                    {
                        path = path.substring(0, (path.length() - INCLUDE_SUB_DIRS_SUFFIX.length()));
                        includeSubDirs = true;
                    }

                    final File f = new File(parent, path);

                    // Without the suffix, an existing path is added as a single URL even if it is
                    // a directory. With the suffix on a non-directory, the stripped path is added
                    // as a single URL when it exists.
                    if (f.isDirectory() && includeSubDirs)
                    {
                        f.listFiles(new Filter(urls));
                    }
                    else if (f.exists())
                    {
                        URL url = fileToURL(f);

                        if (url != null)
                        {
                            urls.add(url);
                        }
                    }
                    else
                    {
                        // Missing paths are reported on standard error and left out of the class
                        // loader.
                        System.err.println("wlsRuntimeClassPath file not found: " + f.getAbsolutePath());
                    }
                }
            }
        }

        return urls;
    }

    /**
     * Collects .jar and .zip files below a directory, recursively, into the given URL list.
     */
    private final class Filter implements FileFilter
    {
        private final List<URL> _urls;

        public Filter(final List<URL> urls)
        {
            _urls = urls;
        }

        @Override
        public boolean accept(final File file)
        {
            // Recurses by passing this same filter to listFiles. accept always returns false, so
            // listFiles' result is discarded and matches are collected only through the shared
            // _urls list.
            if (file.isDirectory())
            {
                file.listFiles(this);
            }
            else if (file.exists())
            {
                final String name = file.getName().toLowerCase();

                // The extension test is case-insensitive because the name is lower-cased first, so
                // ".JAR" also matches.
                if (name.endsWith(".jar") || name.endsWith(".zip"))
                {
                    final URL url = fileToURL(file);

                    if (url != null)
                    {
                        _urls.add(url);
                    }
                }
            }

            return false;
        }
    }

    private ClassLoader getParentBundleClassLoader()
    {
        // Find parent bundle (best effort)
        final Bundle bundle = Platform.getBundle(_parentId);

        if (bundle != null)
        {
            // Assumes the parent bundle is already active. The class loader comes from its
            // BundleWiring.
            assert bundle.getState() == Bundle.ACTIVE : "bundle " + _parentId + " is not active";

            return bundle.adapt(BundleWiring.class).getClassLoader();
        }

        return null;
    }

    /**
     * Rebuilds the same key format as getClassLoader: the portable location string followed by
     * String.valueOf of the patch URL. A malformed patch path is logged and yields the "null"
     * suffix. Only that one cache entry is evicted; loaders for other locations stay cached.
     */
    synchronized void resetLocation(final IPath location, final IPath patchJarPath)
    {
        assert location != null;

        final StringBuilder sb = new StringBuilder().append(location.toPortableString());
        URL patchURL = null;
        if (patchJarPath != null)
        {
            try
            {
                patchURL = patchJarPath.toFile().toURI().toURL();
            }
            catch (final MalformedURLException murle)
            {
            	LoggingService.logException(WlsCorePlugin.getInstance(), murle, "Unable to parse patch Jar path");
            }
        }
        sb.append(patchURL);
        _cache.remove(sb.toString());
    }
}

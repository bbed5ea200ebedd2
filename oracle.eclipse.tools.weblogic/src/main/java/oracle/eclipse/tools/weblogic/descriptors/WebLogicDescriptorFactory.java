/*
 * Turns WebLogic deployment descriptor files into Sapphire model elements, reachable from an
 * Eclipse project, a workspace IFile, a plain java.io.File or a ready XmlResourceStore. Project
 * entry points resolve a fixed descriptor path against the project's virtual component root, take
 * the underlying workspace file, wrap it in a WorkspaceFileResourceStore and then an
 * XmlResourceStore. Every path ends in an XmlResourceStore overload that wraps the store in a
 * RootXmlResource and instantiates the element type. When a resource store cannot be created, the
 * ResourceStoreException is logged and null is returned instead of thrown. Only the application
 * and application client descriptors have a cached read-only variant, chosen by a private writable
 * flag.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import java.io.File;

import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.sapphire.modeling.FileResourceStore;
import org.eclipse.sapphire.modeling.ResourceStoreException;
import org.eclipse.sapphire.modeling.SharedModelsCache;
import org.eclipse.sapphire.modeling.xml.RootXmlResource;
import org.eclipse.sapphire.modeling.xml.XmlResourceStore;
import org.eclipse.sapphire.workspace.WorkspaceFileResourceStore;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualFile;

/**
 * <p>
 * A utility class used to retrieve model objects for DDs of given modules.
 * </p>
 */
public final class WebLogicDescriptorFactory {

	/**
	 * Passes writable true, so each call builds a new, uncached model;
	 * runInContextOfAppDescriptor, for one, disposes a descriptor it loaded this way once its
	 * operation finishes.
	 */
	public static IWebLogicAppDescriptor getAppDescriptor(final IProject project) {
		return getAppDescriptor(project, true);
	}
	
	private static IWebLogicAppDescriptor getAppDescriptor(final IProject project, final boolean writable) {
		// A null component gives no root folder to resolve the descriptor path against, so null is
		// returned before any store is built.
		final IVirtualComponent vc = ComponentCore.createComponent(project);
		
		if (vc == null) {
			return null;
		}
		
		// The path is relative to the component's root folder, so the file found depends on how
		// the project maps that folder.
		final IVirtualFile vf = vc.getRootFolder().getFile( "META-INF/weblogic-application.xml" );
		return getAppDescriptor(vf.getUnderlyingFile(), writable);
	}

	public static IWebLogicAppDescriptor getAppDescriptor(final IFile file) {
		return getAppDescriptor(file, true);
	}
	
	/**
	 * When writable is true, a fresh model is built. When it is false, SharedModelsCache is
	 * checked under a key made of the file store and the element type. On a miss, one model is
	 * created and stored, so later read-only callers get that same instance.
	 */
	private static IWebLogicAppDescriptor getAppDescriptor(final IFile file, final boolean writable) {
		IWebLogicAppDescriptor descriptor = null;

		try {
			final WorkspaceFileResourceStore fileResourceStore = new WorkspaceFileResourceStore(file);
			final XmlResourceStore xmlResourceStore = new XmlResourceStore(fileResourceStore);
	
			if (writable) {
				descriptor = getAppDescriptor(xmlResourceStore);
			}
			else {
				// Pairing the store with the element type keeps this entry apart from a model of
				// another type cached for the same file.
				final SharedModelsCache.StandardKey key = new SharedModelsCache.StandardKey(fileResourceStore, IWebLogicAppDescriptor.TYPE);
				descriptor = (IWebLogicAppDescriptor) SharedModelsCache.retrieve(key);
				
				if (descriptor == null) {
					descriptor = getAppDescriptor(xmlResourceStore);
					SharedModelsCache.store(key, descriptor);
				}
			}
		}
		catch(ResourceStoreException e) {
			// The failure is logged and swallowed; descriptor is still null here, so the caller
			// sees null rather than an exception.
			WlsCorePlugin.logException(e);
		}

		return descriptor;
	}
	
	/**
	 * Reads a file outside the workspace through a FileResourceStore; there is no caching step
	 * here, and store failures are logged and yield null.
	 */
	public static IWebLogicAppDescriptor getAppDescriptor(final File file) {
		try {
			return getAppDescriptor(new XmlResourceStore(new FileResourceStore(file)));
		}
		catch(ResourceStoreException e) {
			WlsCorePlugin.logException(e);
			return null;
		}
	}
	
	/**
	 * All other app descriptor overloads end here: the XML store becomes a root resource and
	 * IWebLogicAppDescriptor.TYPE creates the model element over it.
	 */
	public static IWebLogicAppDescriptor getAppDescriptor(final XmlResourceStore xmlResourceStore) {
		return (IWebLogicAppDescriptor) IWebLogicAppDescriptor.TYPE.instantiate(new RootXmlResource(xmlResourceStore));
	}

	/**
	 * Same flow as getAppDescriptor(IProject), with writable true, but it resolves
	 * META-INF/weblogic-application-client.xml.
	 */
	public static IWebLogicAppClientDescriptor getAppClientDescriptor(final IProject project) {
		return getAppClientDescriptor(project, true);
	}

	private static IWebLogicAppClientDescriptor getAppClientDescriptor(final IProject project, final boolean writable) {
		final IVirtualComponent vc = ComponentCore.createComponent(project);
		
		if (vc == null) {
			return null;
		}
		
		final IVirtualFile vf = vc.getRootFolder().getFile( "META-INF/weblogic-application-client.xml" );
		return getAppClientDescriptor(vf.getUnderlyingFile(), writable);
	}

	public static IWebLogicAppClientDescriptor getAppClientDescriptor(final IFile file) {
		return getAppClientDescriptor(file, true);
	}
	
	/**
	 * Mirrors the app descriptor variant: writable builds a new model, read-only shares one
	 * through SharedModelsCache keyed by store and IWebLogicAppClientDescriptor.TYPE.
	 */
	private static IWebLogicAppClientDescriptor getAppClientDescriptor(final IFile file, final boolean writable) {
		IWebLogicAppClientDescriptor descriptor = null;

		try {
			final WorkspaceFileResourceStore fileResourceStore = new WorkspaceFileResourceStore(file);
			final XmlResourceStore xmlResourceStore = new XmlResourceStore(fileResourceStore);
	
			if (writable) {
				descriptor = getAppClientDescriptor(xmlResourceStore);
			}
			else {
				final SharedModelsCache.StandardKey key = new SharedModelsCache.StandardKey(fileResourceStore, IWebLogicAppClientDescriptor.TYPE);
				descriptor = (IWebLogicAppClientDescriptor) SharedModelsCache.retrieve(key);
				
				if (descriptor == null) {
					descriptor = getAppClientDescriptor(xmlResourceStore);
					SharedModelsCache.store(key, descriptor);
				}
			}
		}
		catch(ResourceStoreException e) {
			// Logged and swallowed, so the method returns null.
			WlsCorePlugin.logException(e);
		}

		return descriptor;
	}
	
	public static IWebLogicAppClientDescriptor getAppClientDescriptor(final File file) {
		try {
			return getAppClientDescriptor(new XmlResourceStore(new FileResourceStore(file)));
		}
		catch(ResourceStoreException e) {
			WlsCorePlugin.logException(e);
			return null;
		}
	}
	
	public static IWebLogicAppClientDescriptor getAppClientDescriptor(final XmlResourceStore xmlResourceStore) {
		return (IWebLogicAppClientDescriptor) IWebLogicAppClientDescriptor.TYPE.instantiate(new RootXmlResource(xmlResourceStore));
	}

	/**
	 * Unlike the app and app client lookups, there is no writable flag or cache here; it resolves
	 * WEB-INF/weblogic.xml and always builds a new model.
	 */
	public static IWebLogicWebModuleDescriptor getWebDescriptor(final IProject project) {
		final IVirtualComponent vc = ComponentCore.createComponent(project);
		
		if (vc == null) {
			return null;
		}
		
		final IVirtualFile vf = vc.getRootFolder().getFile( "WEB-INF/weblogic.xml" );
		return getWebDescriptor(vf.getUnderlyingFile());
	}

	/**
	 * Wraps the workspace file directly; a ResourceStoreException is logged and turns into null.
	 */
	public static IWebLogicWebModuleDescriptor getWebDescriptor(final IFile file) {
		try {
			return getWebDescriptor(new XmlResourceStore(new WorkspaceFileResourceStore(file)));
		}
		catch(ResourceStoreException e) {
			WlsCorePlugin.logException(e);
			return null;
		}
	}

	public static IWebLogicWebModuleDescriptor getWebDescriptor(final File file) {
		try {
			return getWebDescriptor(new XmlResourceStore(new FileResourceStore(file)));
		}
		catch(ResourceStoreException e) {
			WlsCorePlugin.logException(e);
			return null;
		}
	}
	
	/**
	 * IWebLogicWebModuleDescriptor.TYPE instantiates the model over the root XML resource; the
	 * cast matches the type instantiated.
	 */
	public static IWebLogicWebModuleDescriptor getWebDescriptor(final XmlResourceStore xmlResourceStore) {
		return (IWebLogicWebModuleDescriptor) IWebLogicWebModuleDescriptor.TYPE.instantiate(new RootXmlResource(xmlResourceStore));
	}

	/**
	 * Resolves META-INF/weblogic-ejb-jar.xml under the component root; a null component returns
	 * null.
	 */
	public static IWebLogicEjbModuleDescriptor getEjbModuleDescriptor(final IProject project) {
		final IVirtualComponent vc = ComponentCore.createComponent(project);
		
		if (vc == null) {
			return null;
		}
		
		final IVirtualFile vf = vc.getRootFolder().getFile( "META-INF/weblogic-ejb-jar.xml" );
		return getEjbModuleDescriptor(vf.getUnderlyingFile());
	}

	/**
	 * Builds a new uncached model over the workspace file, and logs any store failure before
	 * returning null.
	 */
	public static IWebLogicEjbModuleDescriptor getEjbModuleDescriptor(final IFile file) {
		try {
			return getEjbModuleDescriptor(new XmlResourceStore(new WorkspaceFileResourceStore(file)));
		}
		catch(ResourceStoreException e) {
			WlsCorePlugin.logException(e);
			return null;
		}
	}

	public static IWebLogicEjbModuleDescriptor getEjbModuleDescriptor(final File file) {
		try {
			return getEjbModuleDescriptor(new XmlResourceStore(new FileResourceStore(file)));
		}
		catch(ResourceStoreException e) {
			WlsCorePlugin.logException(e);
			return null;
		}
	}

	public static IWebLogicEjbModuleDescriptor getEjbModuleDescriptor(final XmlResourceStore xmlResourceStore) {
		return (IWebLogicEjbModuleDescriptor) IWebLogicEjbModuleDescriptor.TYPE.instantiate(new RootXmlResource(xmlResourceStore));
	}

	/**
	 * JMS module descriptors have no project entry point, so the caller must pass the descriptor
	 * file itself.
	 */
	public static IWebLogicJmsModuleDescriptor getJmsModuleDescriptor(final IFile file) {
		try {
			return getJmsModuleDescriptor(new XmlResourceStore(new WorkspaceFileResourceStore(file)));
		}
		catch(ResourceStoreException e) {
			WlsCorePlugin.logException(e);
			return null;
		}
	}
	
	public static IWebLogicJmsModuleDescriptor getJmsModuleDescriptor(final File file) {
		try {
			return getJmsModuleDescriptor(new XmlResourceStore(new FileResourceStore(file)));
		}
		catch(ResourceStoreException e) {
			WlsCorePlugin.logException(e);
			return null;
		}
	}

	/**
	 * Every JMS overload ends here, instantiating IWebLogicJmsModuleDescriptor.TYPE over the root
	 * XML resource.
	 */
	public static IWebLogicJmsModuleDescriptor getJmsModuleDescriptor(final XmlResourceStore xmlResourceStore) {
		return (IWebLogicJmsModuleDescriptor) IWebLogicJmsModuleDescriptor.TYPE.instantiate(new RootXmlResource(xmlResourceStore));
	}

	/**
	 * JDBC configuration is likewise loaded only from a given file or store, and a store failure
	 * is logged and returns null.
	 */
	public static IWebLogicJdbcConfig getJdbcConfig(final IFile file) {
		try {
			return getJdbcConfig(new XmlResourceStore(new WorkspaceFileResourceStore(file)));
		}
		catch(ResourceStoreException e) {
			WlsCorePlugin.logException(e);
			return null;
		}
	}
	
	public static IWebLogicJdbcConfig getJdbcConfig(final File file) {
		try {
			return getJdbcConfig(new XmlResourceStore(new FileResourceStore(file)));
		}
		catch(ResourceStoreException e) {
			WlsCorePlugin.logException(e);
			return null;
		}
	}

	/**
	 * Shared end step for both JDBC file overloads.
	 */
	public static IWebLogicJdbcConfig getJdbcConfig(final XmlResourceStore xmlResourceStore) {
		return (IWebLogicJdbcConfig) IWebLogicJdbcConfig.TYPE.instantiate(new RootXmlResource(xmlResourceStore));
	}

	/**
	 * Web services database customization descriptors follow the same file, then store, then model
	 * pattern, and return null after logging a failed store.
	 */
	public static IWebLogicWebServicesDbCustDescriptor getWebServicesDbCustDescriptor(final IFile file) {
		try {
			return getWebServicesDbCustDescriptor(new XmlResourceStore(new WorkspaceFileResourceStore(file)));
		}
		catch(ResourceStoreException e) {
			WlsCorePlugin.logException(e);
			return null;
		}
	}
	
	public static IWebLogicWebServicesDbCustDescriptor getWebServicesDbCustDescriptor(final File file) {
		try {
			return getWebServicesDbCustDescriptor(new XmlResourceStore(new FileResourceStore(file)));
		}
		catch(ResourceStoreException e) {
			WlsCorePlugin.logException(e);
			return null;
		}
	}

	/**
	 * Instantiates IWebLogicWebServicesDbCustDescriptor.TYPE over the root XML resource built from
	 * the given store.
	 */
	public static IWebLogicWebServicesDbCustDescriptor getWebServicesDbCustDescriptor(final XmlResourceStore xmlResourceStore) {
		return (IWebLogicWebServicesDbCustDescriptor) IWebLogicWebServicesDbCustDescriptor.TYPE.instantiate(new RootXmlResource(xmlResourceStore));
	}

}

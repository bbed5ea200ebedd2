/* Stand-in for Eclipse WTP (org.eclipse.jst.server.core): static helpers that copy module resources to a publish folder or archive. */
package org.eclipse.jst.server.core;

import java.io.File;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.wst.server.core.model.IModuleResource;
import org.eclipse.wst.server.core.model.IModuleResourceDelta;
import org.eclipse.wst.server.core.util.PublishHelper;

public final class PublishUtil {
	private PublishUtil() {
	}

	/** Copies what differs and deletes from the folder what the resources no longer have. */
	public static IStatus[] publishSmart(IModuleResource[] resources, IPath path, IProgressMonitor monitor) {
		return PublishHelper.smart(resources, path, null);
	}

	public static IStatus[] publishSmart(IModuleResource[] resources, IPath path, IPath[] ignore, IProgressMonitor monitor) {
		return PublishHelper.smart(resources, path, ignore);
	}

	/** Copies every resource into the folder. */
	public static IStatus[] publishFull(IModuleResource[] resources, IPath path, IProgressMonitor monitor) {
		return PublishHelper.full(resources, path);
	}

	public static IStatus[] publishDelta(IModuleResourceDelta delta, IPath path, IProgressMonitor monitor) {
		return new PublishHelper(null).publishDelta(delta, path, monitor);
	}

	public static IStatus[] publishDelta(IModuleResourceDelta[] delta, IPath path, IProgressMonitor monitor) {
		return new PublishHelper(null).publishDelta(delta, path, monitor);
	}

	/** Packs the resources into an archive at the path. */
	public static IStatus[] createZipFile(IModuleResource[] resources, IPath path) {
		return PublishHelper.zip(resources, path);
	}

	public static IStatus[] deleteDirectory(File dir, IProgressMonitor monitor) {
		return PublishHelper.deleteDirectory(dir, monitor);
	}
}

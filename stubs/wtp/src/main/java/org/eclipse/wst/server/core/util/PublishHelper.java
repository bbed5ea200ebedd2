/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core.util): copies module resources to a publish folder (smart, full, into an archive). */
package org.eclipse.wst.server.core.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.wst.server.core.internal.ServerPlugin;
import org.eclipse.wst.server.core.model.IModuleFile;
import org.eclipse.wst.server.core.model.IModuleFolder;
import org.eclipse.wst.server.core.model.IModuleResource;
import org.eclipse.wst.server.core.model.IModuleResourceDelta;

public final class PublishHelper {
	private static final IStatus[] EMPTY_STATUS = new IStatus[0];

	private final File tempDir;

	public PublishHelper(File tempDirectory) {
		this.tempDir = tempDirectory;
	}

	public File getTempDirectory() {
		return tempDir;
	}

	/** Copies what differs and deletes from the folder what the resources no longer have. */
	public IStatus[] publishSmart(IModuleResource[] resources, IPath path, IProgressMonitor monitor) {
		// This stub never uses the monitor. WTP's publishSmart reports its progress on it and
		// stops when it is cancelled.
		return smart(resources, path, null);
	}

	public IStatus[] publishSmart(IModuleResource[] resources, IPath path, IPath[] ignore, IProgressMonitor monitor) {
		return smart(resources, path, ignore);
	}

	/** Copies every resource into the folder. */
	public IStatus[] publishFull(IModuleResource[] resources, IPath path, IProgressMonitor monitor) {
		// The monitor is ignored here as in publishSmart, while WTP's publishFull reports progress
		// on it.
		return full(resources, path);
	}

	public IStatus[] publishDelta(IModuleResourceDelta[] delta, IPath path, IProgressMonitor monitor) {
		// The monitor is not used in this stub either. WTP's publishDelta reports progress on it.
		List<IStatus> status = new ArrayList<IStatus>();
		for (IModuleResourceDelta d : delta)
			delta(d, path, status);
		return status.toArray(EMPTY_STATUS);
	}

	public IStatus[] publishDelta(IModuleResourceDelta delta, IPath path, IProgressMonitor monitor) {
		return publishDelta(new IModuleResourceDelta[] { delta }, path, monitor);
	}

	/**
	 * A single file (a binary module) is copied to the path; otherwise the resources are packed
	 * into an archive at the path.
	 */
	public IStatus[] publishToPath(IModuleResource[] resources, IPath path, IProgressMonitor monitor) {
		if (resources != null && resources.length == 1 && resources[0] instanceof IModuleFile) {
			List<IStatus> status = new ArrayList<IStatus>();
			File from = getFile((IModuleFile) resources[0]);
			File to = path.toFile();
			to.getParentFile().mkdirs();
			copy(from, to, status);
			return status.toArray(EMPTY_STATUS);
		}
		return zip(resources, path);
	}

	public static IStatus[] deleteDirectory(File dir, IProgressMonitor monitor) {
		List<IStatus> status = new ArrayList<IStatus>();
		delete(dir, status);
		return status.toArray(EMPTY_STATUS);
	}

	// ---------------------------------------------------------------- shared implementation

	public static IStatus[] full(IModuleResource[] resources, IPath path) {
		List<IStatus> status = new ArrayList<IStatus>();
		File dir = path.toFile();
		if (!dir.isDirectory() && !dir.mkdirs())
			status.add(error("Could not create directory " + dir, null));
		copyAll(resources, path, false, status);
		return status.toArray(EMPTY_STATUS);
	}

	public static IStatus[] smart(IModuleResource[] resources, IPath path, IPath[] ignore) {
		List<IStatus> status = new ArrayList<IStatus>();
		File dir = path.toFile();
		if (dir.isFile())
			delete(dir, status);
		if (!dir.isDirectory() && !dir.mkdirs())
			status.add(error("Could not create directory " + dir, null));
		smartFolder(resources, path, path, ignore, status);
		return status.toArray(EMPTY_STATUS);
	}

	private static void smartFolder(IModuleResource[] resources, IPath root, IPath path, IPath[] ignore, List<IStatus> status) {
		Set<String> names = new HashSet<String>();
		for (IModuleResource r : resources)
			names.add(r.getName());
		File[] existing = path.toFile().listFiles();
		if (existing != null) {
			for (File f : existing) {
				if (names.contains(f.getName()) || isIgnored(root, path.append(f.getName()), ignore))
					continue;
				delete(f, status);
			}
		}
		for (IModuleResource r : resources) {
			IPath target = path.append(r.getName());
			if (r instanceof IModuleFolder) {
				File d = target.toFile();
				if (d.isFile())
					delete(d, status);
				d.mkdirs();
				smartFolder(((IModuleFolder) r).members(), root, target, ignore, status);
			} else if (r instanceof IModuleFile) {
				File from = getFile((IModuleFile) r);
				File to = target.toFile();
				if (to.isDirectory())
					delete(to, status);
				if (from != null && to.isFile() && to.length() == from.length() && to.lastModified() == from.lastModified())
					continue;
				copy(from, to, status);
			}
		}
	}

	private static boolean isIgnored(IPath root, IPath path, IPath[] ignore) {
		if (ignore == null)
			return false;
		IPath rel = path.makeRelativeTo(root);
		for (IPath i : ignore) {
			if (i.makeRelative().equals(rel.makeRelative()))
				return true;
		}
		return false;
	}

	private static void copyAll(IModuleResource[] resources, IPath path, boolean smart, List<IStatus> status) {
		if (resources == null)
			return;
		for (IModuleResource r : resources) {
			IPath target = path.append(r.getName());
			if (r instanceof IModuleFolder) {
				target.toFile().mkdirs();
				copyAll(((IModuleFolder) r).members(), target, smart, status);
			} else if (r instanceof IModuleFile) {
				copy(getFile((IModuleFile) r), target.toFile(), status);
			}
		}
	}

	private static void delta(IModuleResourceDelta d, IPath path, List<IStatus> status) {
		IModuleResource r = d.getModuleResource();
		IPath target = path.append(d.getModuleRelativePath());
		switch (d.getKind()) {
		case IModuleResourceDelta.REMOVED:
			delete(target.toFile(), status);
			return;
		case IModuleResourceDelta.ADDED:
		case IModuleResourceDelta.CHANGED:
			if (r instanceof IModuleFile) {
				copy(getFile((IModuleFile) r), target.toFile(), status);
				return;
			}
			target.toFile().mkdirs();
			break;
		default:
			break;
		}
		for (IModuleResourceDelta c : d.getAffectedChildren())
			delta(c, path, status);
	}

	public static IStatus[] zip(IModuleResource[] resources, IPath path) {
		List<IStatus> status = new ArrayList<IStatus>();
		File zipFile = path.toFile();
		zipFile.getParentFile().mkdirs();
		File tmp = new File(zipFile.getPath() + ".tmp");
		try (ZipOutputStream zout = new ZipOutputStream(new FileOutputStream(tmp))) {
			addZipEntries(zout, resources, status);
		} catch (IOException e) {
			status.add(error("Error creating zip file " + zipFile + ": " + e.getMessage(), e));
			tmp.delete();
			return status.toArray(EMPTY_STATUS);
		}
		try {
			Files.move(tmp.toPath(), zipFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			status.add(error("Error creating zip file " + zipFile + ": " + e.getMessage(), e));
		}
		return status.toArray(EMPTY_STATUS);
	}

	private static void addZipEntries(ZipOutputStream zout, IModuleResource[] resources, List<IStatus> status) throws IOException {
		if (resources == null)
			return;
		for (IModuleResource r : resources) {
			String name = r.getModuleRelativePath().append(r.getName()).makeRelative().toString();
			if (r instanceof IModuleFolder) {
				ZipEntry ze = new ZipEntry(name + "/");
				zout.putNextEntry(ze);
				zout.closeEntry();
				addZipEntries(zout, ((IModuleFolder) r).members(), status);
			} else if (r instanceof IModuleFile) {
				File f = getFile((IModuleFile) r);
				if (f == null || !f.isFile()) {
					status.add(error("Cannot read " + name, null));
					continue;
				}
				ZipEntry ze = new ZipEntry(name);
				ze.setTime(f.lastModified());
				zout.putNextEntry(ze);
				Files.copy(f.toPath(), zout);
				zout.closeEntry();
			}
		}
	}

	public static File getFile(IModuleFile mf) {
		File f = mf.getAdapter(File.class);
		if (f != null)
			return f;
		IFile file = mf.getAdapter(IFile.class);
		if (file != null && file.getLocation() != null)
			return file.getLocation().toFile();
		return null;
	}

	public static void copy(File from, File to, List<IStatus> status) {
		if (from == null || !from.isFile()) {
			status.add(error("Error copying file to " + to + ": source missing", null));
			return;
		}
		try {
			to.getParentFile().mkdirs();
			Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
			to.setLastModified(from.lastModified());
		} catch (IOException e) {
			status.add(error("Error copying file to " + to + ": " + e.getMessage(), e));
		}
	}

	public static void copyFile(InputStream in, File to, List<IStatus> status) {
		try (InputStream i = in; OutputStream out = new FileOutputStream(to)) {
			i.transferTo(out);
		} catch (IOException e) {
			status.add(error("Error copying file to " + to + ": " + e.getMessage(), e));
		}
	}

	public static void delete(File f, List<IStatus> status) {
		if (f.isDirectory()) {
			File[] children = f.listFiles();
			if (children != null) {
				for (File c : children)
					delete(c, status);
			}
		}
		if (f.exists() && !f.delete())
			status.add(error("Could not delete " + f, null));
	}

	static IStatus error(String msg, Throwable t) {
		return new Status(IStatus.ERROR, ServerPlugin.PLUGIN_ID, 0, msg, t);
	}
}

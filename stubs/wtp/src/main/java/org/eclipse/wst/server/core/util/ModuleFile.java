/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core.util): a module file backed by a workspace or disk file. */
package org.eclipse.wst.server.core.util;

import java.io.File;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.wst.server.core.model.IModuleFile;

public class ModuleFile implements IModuleFile {
	protected IFile file;
	protected File file2;
	protected String name;
	protected IPath path;
	protected long stamp = -1;

	public ModuleFile(IFile file, String name, IPath path) {
		this.file = file;
		this.name = name;
		this.path = path;
		if (file != null) {
			java.net.URI uri = file.getLocationURI();
			// The stamp here is the local timestamp plus the file's length on disk, whereas WTP's
			// ModuleFile adds the resource's modification stamp to its local timestamp.
			stamp = file.getLocalTimeStamp() + (uri == null ? 0 : new File(uri).length());
		}
	}

	public ModuleFile(File file, String name, IPath path) {
		this.file2 = file;
		this.name = name;
		this.path = path;
		if (file != null)
			stamp = file.lastModified() + file.length();
	}

	public ModuleFile(String name, IPath path, long stamp) {
		this.name = name;
		this.path = path;
		this.stamp = stamp;
	}

	public long getModificationStamp() {
		return stamp;
	}

	public IPath getModuleRelativePath() {
		return path;
	}

	public String getName() {
		return name;
	}

	@SuppressWarnings("unchecked")
	public <T> T getAdapter(Class<T> adapter) {
		if (adapter == IFile.class)
			return (T) (file);
		if (adapter == File.class) {
			if (file2 != null)
				return (T) (file2);
			if (file != null && file.getLocation() != null)
				return (T) (file.getLocation().toFile());
		}
		return null;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof IModuleFile))
			return false;
		IModuleFile mf = (IModuleFile) obj;
		return name.equals(mf.getName()) && path.equals(mf.getModuleRelativePath());
	}

	@Override
	public int hashCode() {
		return name.hashCode() * 37 + path.hashCode();
	}

	@Override
	public String toString() {
		return "ModuleFile [" + name + ", " + path + ", " + stamp + "]";
	}
}

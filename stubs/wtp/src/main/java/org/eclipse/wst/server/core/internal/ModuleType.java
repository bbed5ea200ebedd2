/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core.internal): a module type id with a version. */
package org.eclipse.wst.server.core.internal;

import org.eclipse.wst.server.core.IModuleType;

public class ModuleType implements IModuleType {
	private final String id;
	private final String version;

	public ModuleType(String id, String version) {
		this.id = id;
		this.version = version;
	}

	public static ModuleType getModuleType(String id, String version) {
		return new ModuleType(id, version);
	}

	public String getId() {
		return id;
	}

	/**
	 * Returns the id itself in this stub, while WTP returns the display name registered for the
	 * module type.
	 */
	public String getName() {
		return id;
	}

	public String getVersion() {
		return version;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof IModuleType))
			return false;
		IModuleType mt = (IModuleType) obj;
		return eq(id, mt.getId()) && eq(version, mt.getVersion());
	}

	private static boolean eq(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public int hashCode() {
		return (id == null ? 0 : id.hashCode()) * 31 + (version == null ? 0 : version.hashCode());
	}

	@Override
	public String toString() {
		return "ModuleType[" + id + ", " + version + "]";
	}
}

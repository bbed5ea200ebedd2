/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core.internal): the attribute map shared by runtimes and servers, and its setters for their working copies. */
package org.eclipse.wst.server.core.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.Platform;

public abstract class Base {
	protected static final String PROP_ID = "id";
	protected static final String PROP_ID_SET = "id-set";
	protected static final String PROP_NAME = "name";
	protected static final String PROP_LOCKED = "locked";
	protected static final String PROP_TIMESTAMP = "timestamp";

	protected Map<String, Object> map = new LinkedHashMap<String, Object>();

	/** Whether a working copy's attributes changed since it was made or saved. */
	protected boolean dirty;

	protected Base(String id) {
		if (id != null)
			map.put(PROP_ID, id);
	}

	public String getId() {
		return getAttribute(PROP_ID, "");
	}

	public String getName() {
		return getAttribute(PROP_NAME, "");
	}

	public boolean isReadOnly() {
		return getAttribute(PROP_LOCKED, false);
	}

	public boolean isWorkingCopy() {
		return false;
	}

	public int getTimestamp() {
		return getAttribute(PROP_TIMESTAMP, -1);
	}

	public Map<String, Object> getAttributes() {
		return map;
	}

	public int getAttribute(String attributeName, int defaultValue) {
		Object obj = map.get(attributeName);
		if (obj == null)
			return defaultValue;
		if (obj instanceof Integer)
			return ((Integer) obj).intValue();
		try {
			return Integer.parseInt(obj.toString());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public boolean getAttribute(String attributeName, boolean defaultValue) {
		Object obj = map.get(attributeName);
		if (obj == null)
			return defaultValue;
		if (obj instanceof Boolean)
			return ((Boolean) obj).booleanValue();
		return Boolean.parseBoolean(obj.toString());
	}

	public String getAttribute(String attributeName, String defaultValue) {
		Object obj = map.get(attributeName);
		if (obj == null)
			return defaultValue;
		return obj.toString();
	}

	@SuppressWarnings("unchecked")
	public List<String> getAttribute(String attributeName, List<String> defaultValue) {
		Object obj = map.get(attributeName);
		if (obj instanceof List)
			return new ArrayList<String>((List<String>) obj);
		return defaultValue;
	}

	@SuppressWarnings("rawtypes")
	public Map getAttribute(String attributeName, Map defaultValue) {
		Object obj = map.get(attributeName);
		if (obj instanceof Map)
			return new HashMap((Map) obj);
		return defaultValue;
	}

	public void setAttribute(String attributeName, int value) {
		set(attributeName, Integer.valueOf(value));
	}

	public void setAttribute(String attributeName, boolean value) {
		set(attributeName, Boolean.valueOf(value));
	}

	public void setAttribute(String attributeName, String value) {
		set(attributeName, value);
	}

	public void setAttribute(String attributeName, List<String> value) {
		set(attributeName, value == null ? null : new ArrayList<String>(value));
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void setAttribute(String attributeName, Map value) {
		set(attributeName, value == null ? null : new HashMap(value));
	}

	/** Sets the attribute (null removes it); a change marks the working copy dirty and is fired. */
	private void set(String attributeName, Object value) {
		Object old = map.get(attributeName);
		if (value == null)
			map.remove(attributeName);
		else
			map.put(attributeName, value);
		if (old == null ? value == null : old.equals(value))
			return;
		dirty = true;
		firePropertyChangeEvent(attributeName, old, value);
	}

	/**
	 * This hook has an empty body, so a changed attribute here only sets dirty and no
	 * PropertyChangeListener is told. In WTP, setting an attribute on a runtime or server working
	 * copy fires a property change event to its listeners.
	 */
	protected void firePropertyChangeEvent(String propertyName, Object oldValue, Object newValue) {
		// hook
	}

	/**
	 * Looks the adapter up through the delegate first (loading it: the delegate is cheap to make,
	 * and callers adapt freshly read runtimes), then the platform adapter manager.
	 */
	@SuppressWarnings("unchecked")
	public <T> T getAdapter(Class<T> adapter) {
		Object delegate = getDelegateObject(true);
		if (delegate != null && adapter.isInstance(delegate))
			return (T) (delegate);
		if (adapter.isInstance(this))
			return (T) (this);
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}

	protected abstract Object getDelegateObject(boolean load);

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + getId() + ", " + getName() + "]";
	}
}

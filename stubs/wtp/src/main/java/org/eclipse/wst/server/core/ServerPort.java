/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core): a port a server listens on. */
package org.eclipse.wst.server.core;

public class ServerPort {
	private final String id;
	private final String name;
	private final int port;
	private final String protocol;
	private final String[] contentTypes;

	public ServerPort(String id, String name, int port, String protocol) {
		this(id, name, port, protocol, null, true);
	}

	/**
	 * advanced is ignored in this stub, which has no isAdvanced, unlike WTP's ServerPort, which
	 * stores and returns it.
	 */
	public ServerPort(String id, String name, int port, String protocol, String[] contentTypes, boolean advanced) {
		this.id = id;
		this.name = name;
		this.port = port;
		this.protocol = protocol;
		this.contentTypes = contentTypes;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getPort() {
		return port;
	}

	public String getProtocol() {
		return protocol;
	}

	public String[] getContentTypes() {
		return contentTypes;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ServerPort))
			return false;
		ServerPort sp = (ServerPort) obj;
		return sp.port == port;
	}

	@Override
	public int hashCode() {
		return port;
	}

	@Override
	public String toString() {
		return "ServerPort [" + getName() + ", " + getId() + ", " + getPort() + ", " + getProtocol() + "]";
	}
}

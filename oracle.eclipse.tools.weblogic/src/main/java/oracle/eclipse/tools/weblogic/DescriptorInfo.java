/*
 * Mutable holder of three public strings: a descriptor type, its namespace and a URI.
 */
package oracle.eclipse.tools.weblogic;

public class DescriptorInfo {
	public String type;
	public String namespace;
	public String uri;
}

/*
 * Stores a boolean-like flag as the presence of an externally-defined child. read returns "true"
 * when the child exists and null otherwise. write with "true" creates the child and removes every
 * principal-name child element. Any other value removes the flag child.
 */
package oracle.eclipse.tools.weblogic.descriptors.common.internal;

import oracle.eclipse.tools.weblogic.descriptors.ISecurityRoleAssignment;

import org.eclipse.sapphire.modeling.xml.StandardXmlNamespaceResolver;
import org.eclipse.sapphire.modeling.xml.XmlElement;
import org.eclipse.sapphire.modeling.xml.XmlPath;
import org.eclipse.sapphire.modeling.xml.XmlValueBindingImpl;

public final class SecurityRoleAssignmentExternallyDefinedBinding extends XmlValueBindingImpl {

  /**
   * The path is resolved with the namespaces of the security role assignment type.
   */
  private static final StandardXmlNamespaceResolver NAMESPACE_RESOLVER =
      new StandardXmlNamespaceResolver( ISecurityRoleAssignment.TYPE );

  private static final XmlPath PATH_EXTERNALLY_DEFINED =
      new XmlPath( "externally-defined", NAMESPACE_RESOLVER );

  public String read() {
    final boolean present =
        this.xml( false ).getChildNode( PATH_EXTERNALLY_DEFINED, false ) != null;

    return present ? Boolean.TRUE.toString() : null;
  }

  public void write( final String value ) {
    final XmlElement element = this.xml( true );

    if( Boolean.TRUE.toString().equals( value ) ) {
      element.getChildNode( PATH_EXTERNALLY_DEFINED, true );

      // Switching to externally defined discards the principal names listed directly on the
      // element.
      for( final XmlElement p : element.getChildElements( "principal-name" ) ) {
        p.remove();
      }
    }
    else {
      element.removeChildNode( PATH_EXTERNALLY_DEFINED );
    }
  }

}

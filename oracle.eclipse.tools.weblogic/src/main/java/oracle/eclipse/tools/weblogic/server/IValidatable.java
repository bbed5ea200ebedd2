/*
 * Single-method contract for objects that report their validity as an IStatus.
 */
package oracle.eclipse.tools.weblogic.server;

import org.eclipse.core.runtime.IStatus;

public interface IValidatable
{
  public IStatus validate();
}

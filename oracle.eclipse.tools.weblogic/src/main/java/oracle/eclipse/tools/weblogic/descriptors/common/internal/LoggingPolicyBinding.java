/*
 * Maps a logging policy onto two optional children of the bound element, logging-enabled and
 * log-filename. read derives the policy from which children exist, and write edits the children to
 * match a policy name. getXmlNode returns the child that best shows the current policy. An absent
 * logging-enabled counts as enabled, so disabled logging is stored only as logging-enabled holding
 * false.
 */
package oracle.eclipse.tools.weblogic.descriptors.common.internal;

import oracle.eclipse.tools.weblogic.descriptors.common.LoggingPolicy;

import org.eclipse.sapphire.modeling.xml.XmlElement;
import org.eclipse.sapphire.modeling.xml.XmlNode;
import org.eclipse.sapphire.modeling.xml.XmlPath;
import org.eclipse.sapphire.modeling.xml.XmlValueBindingImpl;

public final class LoggingPolicyBinding extends XmlValueBindingImpl {

  private static final XmlPath PATH_LOG_FILENAME = new XmlPath("log-filename");
  private static final XmlPath PATH_LOGGING_ENABLED = new XmlPath("logging-enabled");

  @Override
  public XmlNode getXmlNode() {
    final XmlElement element = xml(false);

    if (element != null) {
      final XmlNode elLoggingEnabled = element.getChildNode(PATH_LOGGING_ENABLED, false);

      final boolean enabled;

      if (elLoggingEnabled != null) {
        // Any text other than "true" (case ignored), including a null text, reads as disabled.
        enabled = Boolean.valueOf(elLoggingEnabled.getText());
      }
      else {
        enabled = true;
      }

      if (enabled) {
        final XmlNode elLogFileName = element.getChildNode(PATH_LOG_FILENAME, false);

        if (elLogFileName != null) {
          return elLogFileName;
        }
      }

      // If logging is enabled but log-filename is missing, this returns the logging-enabled child,
      // which may itself be null.
      return elLoggingEnabled;
    }

    return null;
  }

  public String read() {
    final XmlElement element = xml(false);

    String val = null;

    if (element != null) {
      final XmlElement elLoggingEnabled = (XmlElement) element.getChildNode(PATH_LOGGING_ENABLED, false);

      final boolean enabled;

      if (elLoggingEnabled != null) {
        enabled = Boolean.valueOf(elLoggingEnabled.getText());
      }
      else {
        enabled = true;
      }

      if (enabled) {
        if (element.getChildNode(PATH_LOG_FILENAME, false) != null) {
          // If logging is enabled and there is no log-filename, val stays null and no explicit
          // policy is reported.
          val = LoggingPolicy.WRITE_TO_SEPARATE_FILE.name();
        }
      }
      else {
        val = LoggingPolicy.DISABLE_LOGGING.name();
      }
    }

    return val;
  }

  public void write(final String value) {
    final XmlElement element = xml(true);

    if (LoggingPolicy.WRITE_TO_SEPARATE_FILE.name().equals(value)) {
      // Removing logging-enabled instead of writing true works because read treats its absence as
      // enabled.
      element.removeChildNode(PATH_LOGGING_ENABLED);
      element.getChildNode(PATH_LOG_FILENAME, true);
    }
    else if (LoggingPolicy.DISABLE_LOGGING.name().equals(value)) {
      // Any existing log-filename is left in place; read ignores it once logging is disabled.
      element.setChildNodeText(PATH_LOGGING_ENABLED, "false", false);
    }
    else {
      // Any other value, null included, clears both children.
      element.removeChildNode(PATH_LOGGING_ENABLED);
      element.removeChildNode(PATH_LOG_FILENAME);
    }
  }

}

/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.workspace): marks a path value as relative to the workspace root. */
package org.eclipse.sapphire.workspace;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({java.lang.annotation.ElementType.FIELD})
public @interface WorkspaceRelativePath {
}

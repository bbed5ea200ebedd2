/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.modeling.annotations): file or folder. */
package org.eclipse.sapphire.modeling.annotations;

public enum FileSystemResourceType {
    FILE, FOLDER
}

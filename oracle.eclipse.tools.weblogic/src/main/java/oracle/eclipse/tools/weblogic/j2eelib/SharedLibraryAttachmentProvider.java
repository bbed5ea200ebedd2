/*
 * Subclasses supply the SharedLibraryAttachment for a given library module and jar path.
 */
package oracle.eclipse.tools.weblogic.j2eelib;

public abstract class SharedLibraryAttachmentProvider
{

    public abstract SharedLibraryAttachment getAttachment( LibraryModule library, String jarPath );

}

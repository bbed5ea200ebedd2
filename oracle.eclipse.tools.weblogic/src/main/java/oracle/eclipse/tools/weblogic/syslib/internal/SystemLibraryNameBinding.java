/*
 * Derives a system library's name for the XML binding instead of storing it. A module-reference
 * library is named by the raw text of its module id. Any other library is treated as path-based
 * and named by the last segment of its relative path. Writing the name is rejected.
 */
package oracle.eclipse.tools.weblogic.syslib.internal;

import oracle.eclipse.tools.weblogic.syslib.IModuleReferenceSystemLibrary;
import oracle.eclipse.tools.weblogic.syslib.IPathBasedSystemLibrary;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.sapphire.modeling.IModelElement;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.xml.XmlValueBindingImpl;

public final class SystemLibraryNameBinding extends XmlValueBindingImpl {

	@Override
	public String read()
	{
		final IModelElement lib = element();
		String libraryName = null;
		
		if( lib instanceof IModuleReferenceSystemLibrary )
		{
			final IModuleReferenceSystemLibrary moduleReferenceLibrary = (IModuleReferenceSystemLibrary) lib;
			
			libraryName = moduleReferenceLibrary.getModuleId().getText( false );
		}
		else
		{
			// Any element that is not a module reference is cast here, so an element of some other
			// type throws ClassCastException.
			final IPathBasedSystemLibrary pathBasedLibrary = (IPathBasedSystemLibrary) lib;
			final Value<IPath> relativePathValue = pathBasedLibrary.getRelativePath();
			final String relativePathString = relativePathValue.getText();
			
			// With no relative path text the name stays null. Otherwise, for example,
			// "lib/foo.jar" becomes the path lib/foo.jar, whose last segment "foo.jar" is the
			// name.
			if( relativePathString != null )
			{
				final IPath relativePath = new Path( relativePathString );
				libraryName = relativePath.lastSegment();
			}
		}
		
		return libraryName;
	}

	@Override
	public void write(String value) {
		// The library name is derived from other properties and cannot be written
		throw new UnsupportedOperationException();
	}

}

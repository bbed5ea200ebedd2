/*
 * Suggests library names from the registry. When the reference's root is a web module descriptor,
 * only WAR libraries are offered; otherwise every library is.
 */
package oracle.eclipse.tools.weblogic.descriptors.common.internal;

import java.util.SortedSet;

import oracle.eclipse.tools.weblogic.descriptors.ILibraryRef;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicWebModuleDescriptor;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModule;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModulesSvc;

import org.eclipse.sapphire.modeling.PossibleValuesService;

/**
 * Values provider for the {@link ILibraryRef#getLibraryName()} property.
 * 
 */

public final class LibraryRefNameValuesProvider extends PossibleValuesService {

	@Override
	protected void fillPossibleValues(final SortedSet<String> values) {
	    final ILibraryRef libraryRef = (ILibraryRef) element();
	    // The root type decides the filter: references inside a web module may only name WAR
	    // libraries.
	    final boolean isWebApp = libraryRef.root() instanceof IWebLogicWebModuleDescriptor;
	    
		for (final LibraryModule lib : LibraryModulesSvc.getRegistry().list())
		{
		    // Outside a web module every library passes; inside one only type WAR does.
		    if (! isWebApp || lib.getType() == LibraryModule.Type.WAR)
		    {
		        values.add(lib.getName());
		    }
		}
	}

};

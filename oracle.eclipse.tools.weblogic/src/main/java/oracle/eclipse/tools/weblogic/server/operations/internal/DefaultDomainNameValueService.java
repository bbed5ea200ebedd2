package oracle.eclipse.tools.weblogic.server.operations.internal;

import java.io.File;
import java.util.HashSet;

import oracle.eclipse.tools.weblogic.server.operations.ICreateDefaultDomainOp;

import org.eclipse.sapphire.DefaultValueService;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.PropertyContentEvent;
import org.eclipse.sapphire.modeling.Path;

/**
 * The default domain name is the first "testN" not already used by any file or directory in the
 * location.
 */
public final class DefaultDomainNameValueService extends DefaultValueService {

	protected void initDefaultValueService() {
		ICreateDefaultDomainOp op=context( ICreateDefaultDomainOp.class);
		// The default is recomputed whenever the location changes.
		op.getLocation().attach( new FilteredListener<PropertyContentEvent>()
        {
            @Override
            protected void handleTypedEvent( final PropertyContentEvent event )
            {
                refresh();
            }
        });
	}
	@Override
	protected String compute() {
		ICreateDefaultDomainOp op = context(ICreateDefaultDomainOp.class);
		Path path = op.getLocation().content();
		// A null location becomes an empty path, which yields "test1".
		String pathStr = (path == null) ? "" : path.toOSString(); 
		String newName = getNewTestDomainName(pathStr);
		return newName;
	}
	/**
	 *  Returns the next default domain name "test1",  "test2", etc according 
	 *  to the files/dirs existing on the passed parameter
	 */
	public static String getNewTestDomainName(String path) {
		File domainsDir = new File(path);
		
		int n=1;
		// A missing directory holds no names, so "test1" is returned; nothing is created here, as
		// the domain creation makes its own folder.
		if (domainsDir.exists()) {
			// gather all file names
			HashSet<String> existingNames = new HashSet<String>();
			String[] names = domainsDir.list();
			for (String name : (names == null) ? new String[0] : names) {
				existingNames.add(name);
			}
			// loop inc n until name not exist
			do {
				String newName = "test"+n;
				if (existingNames.contains(newName) == false)
					return newName;
				n += 1;
			} while(true);
		}
		return "test1";

		
	}
}

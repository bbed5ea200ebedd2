/*
 * Finds WebLogic domain directories in two fixed places relative to a runtime's WebLogic home: its
 * samples/domains folder, and the user_projects/domains folder one level above the home. Every
 * immediate subdirectory of either place is reported as a domain, with sample domains listed
 * first.
 */
package oracle.eclipse.tools.weblogic.internal;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oracle.eclipse.tools.weblogic.IDomainLocator;
import oracle.eclipse.tools.weblogic.WlsRuntimeUtil;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;

public final class KnownDomainsLocator implements IDomainLocator
{
    private static final String SAMPLE_DOMAINS_DIR = "samples/domains"; 
    private static final String USER_DOMAINS_DIR = "../user_projects/domains"; 
    
    @Override
    public List<File> locateDomains(IRuntime wlsRuntime, IProgressMonitor monitor)
    {
        final List<File> domains = new ArrayList<File>();
        // A runtime with no resolvable home yields an empty list.
        final File wlhome = WlsRuntimeUtil.getWlsRuntimePath(wlsRuntime);
        
        if(wlhome != null)
        {
            addDomainsFromDir(domains, new File(wlhome, SAMPLE_DOMAINS_DIR));
            addDomainsFromDir(domains, new File(wlhome, USER_DOMAINS_DIR));
        }
        
        return domains;
    }

    /**
     * Adds only direct child directories, with no recursion and no plain files. A location that is
     * missing or is not a directory adds nothing.
     */
    private void addDomainsFromDir(final List<File> domains, final File dir)
    {
        if(dir.exists() && dir.isDirectory())
        {
            for(File f : dir.listFiles())
            {
                if(f.isDirectory())
                {
                    domains.add(f);
                }
            }
        }
    }
    
}

/*
 * Offers the version string of every known WebLogic Server version, except those ending in "8.1",
 * "9.0" or "9.1".
 */
package oracle.eclipse.tools.weblogic.descriptors.deploy.internal;

import java.util.Set;

import oracle.eclipse.tools.weblogic.WebLogicServerVersion;

import org.eclipse.sapphire.PossibleValuesService;

public class WebLogicServerVersionValuesProvider extends PossibleValuesService
{

    @Override
    protected void compute( final Set<String> values )
    {
        for( WebLogicServerVersion ver : WebLogicServerVersion.values() )
        {
        	String strVer = ver.getVersionString();
        	
        	// The check is a suffix match, so any version string that ends in one of these three
        	// texts is skipped.
        	if ( strVer.endsWith( "8.1" ) 
        	     || strVer.endsWith( "9.0" )
        	     || strVer.endsWith( "9.1" ) )
        	{
        		continue;
        	}
        	
        	values.add( ver.getVersionString() );
        }
    }

}

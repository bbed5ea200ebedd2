/*
 * Decides whether a domain needs an upgrade by comparing the version recorded in its config.xml
 * with the server install's version string. check finds the domain version in a domain-version
 * element, a configuration-version element, or the ConfigurationVersion attribute of the root
 * element of a config.xml at the domain root. It then compares both strings as integer segments
 * over the first three positions. A missing file, a missing element or an unparseable version all
 * yield NO_UPGRADE_NEEDED.
 */
package oracle.eclipse.tools.weblogic.upgrade.internal;

import java.io.File;

import oracle.eclipse.tools.util.DomUtil;
import oracle.eclipse.tools.weblogic.WebLogicServerInstall;
import oracle.eclipse.tools.weblogic.upgrade.IDomainUpgradeCondition;

import org.w3c.dom.Element;

public final class VersionMatchDomainUpgradeCondition 

    implements IDomainUpgradeCondition
    
{
    private static final String CONFIG_XML_PATH = "config/config.xml";
    private static final String CONFIG_XML_PATH_IN_8_1 = "config.xml";
         
    private static final String EL_CONFIGURATION_VERSION = "configuration-version";
    private static final String EL_DOMAIN_VERSION = "domain-version";
    private static final String ATTR_CONFIGURATION_VERSION = "ConfigurationVersion";
    
    @Override
    public Result check( final WebLogicServerInstall serverInstall, 
                         final File domainLocation )
    {
        // config/config.xml is tried first. Only when it is absent does the code fall back to
        // config.xml directly under the domain directory.
        File configXmlFile = new File( domainLocation, CONFIG_XML_PATH );
        String domainVersion;
        
        if( configXmlFile.exists() )
        {
            final Element root = DomUtil.root( configXmlFile );
            // domain-version takes precedence over configuration-version when both are present.
            final Element domainVersionElement = DomUtil.element( root, EL_DOMAIN_VERSION );
            
            if( domainVersionElement != null )
            {
                // Typical 9.0 domain. 
                
                domainVersion = DomUtil.text( domainVersionElement );
            }
            else
            {
                // Possible 9.2 domain, but there is no guarantee that the domain-version element is there.
                
                final Element configVersionElement = DomUtil.element( root, EL_CONFIGURATION_VERSION );
                
                if( configVersionElement == null )
                {
                    // Assume the domain version is correct
                    
                    return Result.NO_UPGRADE_NEEDED; 
                }
                
                domainVersion = DomUtil.text( configVersionElement );
            }
        }
        else 
        {
            configXmlFile = new File( domainLocation, CONFIG_XML_PATH_IN_8_1 );
            
            if( configXmlFile.exists() )
            {
                // Possible 8.1 domain
                
                domainVersion = DomUtil.root( configXmlFile ).getAttribute( ATTR_CONFIGURATION_VERSION );            

            }
            else
            {
                return Result.NO_UPGRADE_NEEDED; 
            }
        }
        
        // Server and domain strings are parsed the same way, so a non-numeric segment in either
        // one stops the comparison.
        final String serverVersion = serverInstall.getVersion().getVersionString();
        
        final int[] parsedServerVersion = parseVersion( serverVersion );
        final int[] parsedDomainVersion = parseVersion( domainVersion );
        
        // Versions that cannot be parsed are treated as not needing an upgrade.
        
        if( parsedServerVersion == null || parsedDomainVersion == null )
        {
            return Result.NO_UPGRADE_NEEDED;
        }
        
        for( int i = 0; i < 3; i++ )
        {
            if( segment( parsedServerVersion, i ) > segment( parsedDomainVersion, i ) )
            {
                if( i < 2 )
                {
                    return Result.UPGRADE_REQUIRED;
                }
                else
                {
                    return Result.UPGRADE_AVAILABLE;
                }
            }
            else if( segment( parsedServerVersion, i ) < segment( parsedDomainVersion, i ) )
            {
                break;
            }
        }
        
        return Result.NO_UPGRADE_NEEDED;
    }
    
    private static int[] parseVersion( final String versionString )
    {
        // Splits on a literal dot, so "10.3.0" becomes {10, 3, 0}. A segment such as "0-beta"
        // fails to parse, and the whole result becomes null.
        final String[] stringSegments = versionString.split( "\\." );
        final int[] intSegments = new int[ stringSegments.length ];

        for( int i = 0; i < stringSegments.length; i++ )
        {
            try
            {
                intSegments[ i ] = Integer.parseInt( stringSegments[ i ] );
            }
            catch( NumberFormatException e )
            {
                return null;
            }
        }
        
        return intSegments;
    }
    
    /**
     * Positions past the end read as 0, so "10.3" compares equal to "10.3.0".
     */
    private static int segment( final int[] segments, final int position )
    {
        if( position < segments.length )
        {
            return segments[ position ];
        }
        
        return 0;
    }
    
}

/*
 * Loads the condition implementations contributed to the "domainUpgradeConditions" extension point
 * in the "oracle.eclipse.tools.weblogic" namespace and combines their verdicts on a domain.
 * readExtensions collects the contributing plugin id and class name of each "condition" element.
 * getConditions turns these into instances on its first call and caches them as an unmodifiable
 * list. checkConditions runs every cached condition against one install and domain, and keeps the
 * most severe result.
 */
package oracle.eclipse.tools.weblogic.upgrade;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.eclipse.tools.util.PluginUtil;
import oracle.eclipse.tools.weblogic.WebLogicServerInstall;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;

import org.eclipse.core.runtime.IConfigurationElement;

/**
 * Helper class for the "domainUpgradeConditions" extension point.
 */

public final class DomainUpgradeConditionsExtensionPoint
{
    public static final String EXTENSION_POINT_ID = "domainUpgradeConditions";
    
    private static final String EL_CONDITION = "condition";
    private static final String ATTR_CLASS = "class";

    /**
     * Null until getConditions first runs. After that it is never reassigned, so contributions
     * that appear later are not picked up.
     */
    private static List<IDomainUpgradeCondition> conditions = null;
    
    /**
     * Synchronized so that concurrent first calls build and publish the list only once.
     */
    public static synchronized List<IDomainUpgradeCondition> getConditions() 
    {
        if( conditions == null )
        {
            final List<IDomainUpgradeCondition> list = new ArrayList<IDomainUpgradeCondition>();
            
            for( PluginUtil.ClassInfo clinfo : readExtensions() )
            {
                final IDomainUpgradeCondition condition 
                    = (IDomainUpgradeCondition) PluginUtil.instantiate( clinfo.pluginId, clinfo.className,
                                                                        IDomainUpgradeCondition.class );
                
                // Entries for which PluginUtil.instantiate yields null are skipped, so the list
                // holds only usable instances.
                if( condition != null )
                {
                    list.add( condition );
                }
            }
            
            conditions = Collections.unmodifiableList( list );
        }
        
        return conditions;
    }
    
    public static IDomainUpgradeCondition.Result checkConditions( final WebLogicServerInstall wlsInstall,
                                                                  final File domainLocation )
    {
        // Starts at the lowest rank, so an empty condition list yields NO_UPGRADE_NEEDED. merge
        // keeps the higher rank, so AVAILABLE followed by REQUIRED ends as REQUIRED.
        IDomainUpgradeCondition.Result result = IDomainUpgradeCondition.Result.NO_UPGRADE_NEEDED;
        
        for( IDomainUpgradeCondition condition : getConditions() )
        {
            try
            {
                result = result.merge( condition.check( wlsInstall, domainLocation ) );
            }
            catch( Exception e )
            {
                // A condition that throws is logged and left out of the merge, and the remaining
                // conditions still run.
                WlsCorePlugin.logException( e );
            }
        }
        
        return result;
    }
    
    private static List<PluginUtil.ClassInfo> readExtensions()
    {
        final List<PluginUtil.ClassInfo> extensions = new ArrayList<PluginUtil.ClassInfo>();

        for( IConfigurationElement element 
                 : PluginUtil.getTopLevelElements( PluginUtil.findExtensions( "oracle.eclipse.tools.weblogic", 
                                                                              EXTENSION_POINT_ID ) ) )
        {
            // The contributor's name serves as the plugin id that instantiate later uses to load
            // the class.
            final String pluginId = element.getContributor().getName();

            // Top-level elements with any other name are ignored.
            if( element.getName().equals( EL_CONDITION ) )
            {
                try
                {
                    // A "condition" element without a class attribute is dropped without logging,
                    // by the empty catch below.
                    final String className = PluginUtil.findRequiredAttribute( element, ATTR_CLASS );
                    
                    extensions.add( new PluginUtil.ClassInfo( pluginId, className ) );
                }
                catch( PluginUtil.InvalidExtensionException e ) {}
            }
        }
        
        return extensions;
    }
}

/*
 * Finds the shared-library attachment for a library jar by asking providers contributed through
 * the sharedLibraryAttachmentProviders extension point of the oracle.eclipse.tools.weblogic
 * plug-in. The provider list is built once, on the first lookup, and then kept in a static field.
 * A lookup asks each provider in the order the extensions were read and returns the first non-null
 * answer. A provider that throws is logged and skipped, and null is returned when no provider
 * answers.
 */
package oracle.eclipse.tools.weblogic.j2eelib;

import java.util.ArrayList;
import java.util.List;

import oracle.eclipse.tools.util.PluginUtil;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;

import org.eclipse.core.runtime.IConfigurationElement;

public final class SharedLibraryAttachmentProviderSystem
{
    private static final String EXTENSION_POINT_ID = "sharedLibraryAttachmentProviders";
    
    private static final String EL_PROVIDER = "provider";
    private static final String ATTR_CLASS = "class";
    
    /**
     * Stays null until initialize() fills it; getAttachment reads it only after that call.
     */
    private static List<SharedLibraryAttachmentProvider> providers = null;
    
    public static SharedLibraryAttachment getAttachment( LibraryModule library,
                                                         String jarPath )

    {
        // Must run before the loop, since providers is null until the first initialization.
        initialize();

        for( SharedLibraryAttachmentProvider provider : providers )
        {
            try
            {
                SharedLibraryAttachment attachment = provider.getAttachment( library, jarPath );
                
                if( attachment == null )
                {
                    continue;
                }
                
                return attachment;
            }
            catch( Exception e )
            {
                WlsCorePlugin.logException( e );
            }
        }
        
        return null;
    }
    
    /**
     * Synchronized so that two first callers cannot both build the list; later calls find a
     * non-null list and return at once. Elements not named provider are ignored. An extension
     * missing its class attribute adds nothing, and neither does one whose instantiation yields
     * null.
     */
    private static synchronized void initialize()
    {
        if( providers == null )
        {
            providers = new ArrayList<SharedLibraryAttachmentProvider>();

            for( IConfigurationElement element : PluginUtil.getTopLevelElements( PluginUtil.findExtensions( "oracle.eclipse.tools.weblogic", EXTENSION_POINT_ID ) ) )
            {
                String pluginId = element.getContributor().getName();
                
                if( element.getName().equals( EL_PROVIDER ) )
                {
                    try
                    {
                        String clname = PluginUtil.findRequiredAttribute( element, ATTR_CLASS );

                        SharedLibraryAttachmentProvider provider
                            = (SharedLibraryAttachmentProvider) PluginUtil.instantiate( pluginId, clname, SharedLibraryAttachmentProvider.class );
                        
                        if( provider != null )
                        {
                            providers.add( provider );
                        }
                    }
                    catch( PluginUtil.InvalidExtensionException e ) {}
                }
            }
        }
    }
}

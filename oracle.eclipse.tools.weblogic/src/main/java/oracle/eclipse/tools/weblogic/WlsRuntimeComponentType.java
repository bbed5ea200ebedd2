/*
 * Exposes the WebLogic runtime component types and known versions as constants, each looked up
 * from the facet RuntimeManager once, when the class is initialized. detectVersion bridges an
 * installation directory to these versions by asking WebLogicServerVersion to detect a version
 * there and then looking its string up on INSTANCE. The class has no instances.
 */
package oracle.eclipse.tools.weblogic;

import java.io.File;

import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponentType;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponentVersion;
import org.eclipse.wst.common.project.facet.core.runtime.RuntimeManager;

/**
 * Weblogic runtime component type, version, etc.
 */

public final class WlsRuntimeComponentType
{
    /**
     * Used as the lookup key for INSTANCE.
     */
    public static final String ID = "com.bea.weblogic";
    
    public static final IRuntimeComponentType INSTANCE 
        = RuntimeManager.getRuntimeComponentType( ID );
    
    /**
     * A separate component type; every version constant below comes from INSTANCE, not from this
     * one.
     */
    public static final IRuntimeComponentType WEB_INSTANCE 
    = RuntimeManager.getRuntimeComponentType( "oracle.weblogic.web" );

    /**
     * Static initializers run in textual order, so INSTANCE must stay declared above these
     * constants; moved below them, it would still be null when getVersion is called.
     */
    public static final IRuntimeComponentVersion VERSION_9_2 
        = INSTANCE.getVersion( "9.2" );

    public static final IRuntimeComponentVersion VERSION_10 
        = INSTANCE.getVersion( "10" );    

    public static final IRuntimeComponentVersion VERSION_10_3 
        = INSTANCE.getVersion( "10.3" );    
    
    public static final IRuntimeComponentVersion VERSION_10_3_1 
    = INSTANCE.getVersion( "10.3.1" );    

    public static final IRuntimeComponentVersion VERSION_10_3_2 
    = INSTANCE.getVersion( "10.3.2" );    

    public static final IRuntimeComponentVersion VERSION_10_3_3 
    = INSTANCE.getVersion( "10.3.3" );    

    public static final IRuntimeComponentVersion VERSION_10_3_4 
    = INSTANCE.getVersion( "10.3.4" );    

    public static final IRuntimeComponentVersion VERSION_10_3_5 
    = INSTANCE.getVersion( "10.3.5" );    

    public static final IRuntimeComponentVersion VERSION_10_3_6
    = INSTANCE.getVersion( "10.3.6" );    

    public static final IRuntimeComponentVersion VERSION_12_1_1
        = INSTANCE.getVersion( "12.1.1" );
    public static final IRuntimeComponentVersion VERSION_12_1_2
    = INSTANCE.getVersion( "12.1.2" );
    public static final IRuntimeComponentVersion VERSION_12_1_3
    = INSTANCE.getVersion( "12.1.3" );
    public static final IRuntimeComponentVersion VERSION_12_2_1
    = INSTANCE.getVersion( "12.2.1" );
    public static final IRuntimeComponentVersion VERSION_12_2_1_1
    = INSTANCE.getVersion( "12.2.1.1" );
    public static final IRuntimeComponentVersion VERSION_12_2_1_2
    = INSTANCE.getVersion( "12.2.1.2" );
    public static final IRuntimeComponentVersion VERSION_12_2_1_3
    = INSTANCE.getVersion( "12.2.1.3" );
    public static final IRuntimeComponentVersion VERSION_12_2_1_4
    = INSTANCE.getVersion( "12.2.1.4" );
    
    /**
     * Returns null when no version is detected under the given directory; otherwise a detected
     * string such as "10.3" selects the version registered under that string on INSTANCE.
     */
    public static IRuntimeComponentVersion detectVersion( final File wlhome )
    {
        final WebLogicServerVersion v = WebLogicServerVersion.detect( wlhome );
        
        if( v == null )
        {
            return null;
        }
        else
        {
            return INSTANCE.getVersion( v.getVersionString() );
        }
    }
    
    /**
     * Only static members are used, so construction is blocked.
     */
    private WlsRuntimeComponentType()
    {
        // no instances
    }
}

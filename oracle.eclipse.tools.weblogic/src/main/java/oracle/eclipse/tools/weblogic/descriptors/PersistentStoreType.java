/*
 * Lists persistent store kinds with display labels and explicit serialized forms, which are the
 * texts read from and written to the descriptor.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.modeling.annotations.EnumSerialization;
import org.eclipse.sapphire.modeling.annotations.Label;

@Label( standard = "persistent store type" )
public enum PersistentStoreType 
{
    @Label( standard = "memory" )
    @EnumSerialization( primary = "memory" )
    MEMORY,
    
    @Label( standard = "file" )
    @EnumSerialization( primary = "file" )
    FILE,
    
    @Label( standard = "replicated" )
    @EnumSerialization( primary = "replicated" )
    REPLICATED,
    
    /**
     * Each asynchronous variant adds async_ before the serialized form of its base kind, as
     * async_jdbc does for jdbc.
     */
    @Label( standard = "asynchronously replicated" )
    @EnumSerialization( primary = "async_replicated" )
    ASYNC_REPLICATED,
    
    @Label( standard = "replicated if clustered" )
    @EnumSerialization( primary = "replicated_if_clustered" )
    REPLICATED_IF_CLUSTERED,
    
    @Label( standard = "asynchronously replicated if clustered" )
    @EnumSerialization( primary = "async_replicated_if_clustered" )
    ASYNC_REPLICATED_IF_CLUSTERED,
    
    @Label( standard = "JDBC" )
    @EnumSerialization( primary = "jdbc" )
    JDBC,
    
    @Label( standard = "asynchronous JDBC" )
    @EnumSerialization( primary = "async_jdbc" )
    ASYNC_JDBC,
    
    @Label( standard = "cookie" )
    @EnumSerialization( primary = "cookie" )
    COOKIE,

    /**
     * Unlike the others, this serialized form uses a hyphen instead of an underscore, so it cannot
     * be derived from the constant name.
     */
    @Label( standard = "Coherence*Web" )
    @EnumSerialization( primary = "coherence-web" )
    COHERENCE_WEB;
}

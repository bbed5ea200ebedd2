package oracle.eclipse.tools.weblogic.descriptors.operations;

/**
 * Factory for creating descriptor operations.
 *
 */
public final class CreateDescriptorOperationsFactory 
{
    /**
     * Each factory method instantiates a new operation element over its own new in-memory
     * resource. Every operation therefore starts empty, and no two operations share a resource,
     * even when they are of the same kind.
     */
    public static ICreateAppDescriptorOp newCreateAppDescriptorOp() 
    {
        return ICreateAppDescriptorOp.TYPE.instantiate();
    }

    public static ICreateAppClientDescriptorOp newCreateAppClientDescriptorOp() 
    {
        return ICreateAppClientDescriptorOp.TYPE.instantiate();
    }

    public static ICreateWebModuleDescriptorOp newCreateWebModuleDescriptorOp() 
    {
        return ICreateWebModuleDescriptorOp.TYPE.instantiate();
    }

    public static ICreateEjbModuleDescriptorOp newCreateEjbModuleDescriptorOp() 
    {
        return ICreateEjbModuleDescriptorOp.TYPE.instantiate();
    }

    public static ICreateWebLogicJmsConfigOp newCreateWebLogicJmsConfigOp() 
    {
        return ICreateWebLogicJmsConfigOp.TYPE.instantiate();
    }

    public static ICreateWebLogicJdbcConfigOp newCreateWebLogicJdbcConfigOp() 
    {
        return ICreateWebLogicJdbcConfigOp.TYPE.instantiate();
    }

    public static ICreateWebLogicWebServicesDbCustDescriptorOp newCreateWebLogicWebServicesDbCustDescriptorOp() 
    {
        return ICreateWebLogicWebServicesDbCustDescriptorOp.TYPE.instantiate();
    }

}

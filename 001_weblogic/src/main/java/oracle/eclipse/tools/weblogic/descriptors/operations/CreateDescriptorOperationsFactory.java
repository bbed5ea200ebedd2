package oracle.eclipse.tools.weblogic.descriptors.operations;

import oracle.eclipse.tools.weblogic.descriptors.operations.internal.CreateAppClientDescriptorOp;
import oracle.eclipse.tools.weblogic.descriptors.operations.internal.CreateAppDescriptorOp;
import oracle.eclipse.tools.weblogic.descriptors.operations.internal.CreateEjbModuleDescriptorOp;
import oracle.eclipse.tools.weblogic.descriptors.operations.internal.CreateWebLogicJdbcConfigOp;
import oracle.eclipse.tools.weblogic.descriptors.operations.internal.CreateWebLogicJmsConfigOp;
import oracle.eclipse.tools.weblogic.descriptors.operations.internal.CreateWebLogicWebServicesDbCustDescriptorOp;
import oracle.eclipse.tools.weblogic.descriptors.operations.internal.CreateWebModuleDescriptorOp;

import org.eclipse.sapphire.modeling.xml.ModelStoreForXml;

/**
 * Factory for creating descriptor operations.
 *
 */
public final class CreateDescriptorOperationsFactory 
{
    /**
     * Each factory method wraps a new ModelStoreForXml built over an empty byte array. Every
     * operation therefore starts from an empty document, and no two operations share a store, even
     * when they are of the same kind.
     */
    public static ICreateAppDescriptorOp newCreateAppDescriptorOp() 
    {
        return new CreateAppDescriptorOp(new ModelStoreForXml(new byte[0]));
    }

    public static ICreateAppClientDescriptorOp newCreateAppClientDescriptorOp() 
    {
        return new CreateAppClientDescriptorOp(new ModelStoreForXml(new byte[0]));
    }

    public static ICreateWebModuleDescriptorOp newCreateWebModuleDescriptorOp() 
    {
        return new CreateWebModuleDescriptorOp(new ModelStoreForXml(new byte[0]));
    }

    public static ICreateEjbModuleDescriptorOp newCreateEjbModuleDescriptorOp() 
    {
        return new CreateEjbModuleDescriptorOp(new ModelStoreForXml(new byte[0]));
    }

    public static ICreateWebLogicJmsConfigOp newCreateWebLogicJmsConfigOp() 
    {
        return new CreateWebLogicJmsConfigOp(new ModelStoreForXml(new byte[0]));
    }

    public static ICreateWebLogicJdbcConfigOp newCreateWebLogicJdbcConfigOp() 
    {
        return new CreateWebLogicJdbcConfigOp(new ModelStoreForXml(new byte[0]));
    }

    public static ICreateWebLogicWebServicesDbCustDescriptorOp newCreateWebLogicWebServicesDbCustDescriptorOp() 
    {
        return new CreateWebLogicWebServicesDbCustDescriptorOp(new ModelStoreForXml(new byte[0]));
    }

}

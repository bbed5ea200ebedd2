/*
 * Models a WebLogic web services descriptor root that names a single Java class, read and written
 * through a custom root-element controller. It reuses the server-version and description
 * properties from IWebLogicDescriptor and redeclares each for this type so it can carry its own
 * XML path. It adds a Java type property stored as an attribute.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import oracle.eclipse.tools.weblogic.descriptors.common.internal.WebLogicDescriptorRootElementController;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ReferenceValue;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.java.JavaType;
import org.eclipse.sapphire.java.JavaTypeConstraint;
import org.eclipse.sapphire.java.JavaTypeKind;
import org.eclipse.sapphire.java.JavaTypeName;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Reference;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlRootBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

@CustomXmlRootBinding( WebLogicDescriptorRootElementController.class )
public interface IWebLogicWebServicesDbCustDescriptor extends IWebLogicDescriptor 
{
    ElementType TYPE = new ElementType( IWebLogicWebServicesDbCustDescriptor.class );
    
    @XmlBinding( path = "%weblogic-version" )
    ValueProperty PROP_SERVER_VERSION = 
            new ValueProperty( TYPE, IWebLogicDescriptor.PROP_SERVER_VERSION ); 
    
    @XmlBinding( path = "%description" )
    ValueProperty PROP_DESCRIPTION =
            new ValueProperty( TYPE, IWebLogicDescriptor.PROP_DESCRIPTION );
    
    @Type( base = JavaTypeName.class )
    @Reference( target = JavaType.class )
    @Label( standard = "Java type" )
    @JavaTypeConstraint( kind = JavaTypeKind.CLASS )
    @XmlBinding( path = "@java-type-name" )
    ValueProperty PROP_JAVA_TYPE = new ValueProperty( TYPE, "JavaType" );
    
    /**
     * Returns the type name as written; the reference resolves it to a JavaType, and the
     * constraint accepts only class kinds, so an interface name is reported as invalid.
     */
    ReferenceValue< JavaTypeName, JavaType > getJavaType();
    
    void setJavaType( final String type );
    
    void setJavaType( final JavaTypeName type );
    
}

/*
 * Describes the XML layout of each kind of WebLogic descriptor for every supported server version,
 * as a per-kind list of rows built once in a static initializer. getDescriptorInfo scans a kind's
 * rows and returns the first one whose version constraint matches, or null. The two
 * getDescriptorType overloads map a Sapphire root model type, or a descriptor instance, to its
 * kind. Row order and the constraint strings are the data that decide every lookup.
 */
package oracle.eclipse.tools.weblogic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicAppClientDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicAppDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicEjbModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicJdbcConfig;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicJmsModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicWebModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicWebServicesDbCustDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.deploy.IWeblogicDeploymentPlan;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Version;

/**
 * The kinds of WebLogic XML descriptors, each with the XML layout it has in each server version:
 * the namespace, the schema location, the root element name and the namespace prefix used when a
 * new document is created. The table follows WebLogic Server's published schemas: the BEA
 * namespaces up to 10.3.0, and the http://xmlns.oracle.com/weblogic namespaces, with one schema
 * version per server release, from 10.3.1 on.
 * <p>
 * Within a type the rows are ordered from the oldest server version to the newest, and their
 * version constraints do not overlap, so each server version has at most one row.
 */
public enum WebLogicDescriptorType
{
    /**
     * Each constant supplies the root element name and the namespace prefix for new documents.
     * JMS, JDBC and deployment plans pass null as the prefix.
     */
    WEB_MODULE( "weblogic-web-app", "wls" ),
    EJB_MODULE( "weblogic-ejb-jar", "wls" ),
    APPLICATION( "weblogic-application", "wls" ),
    APPLICATION_CLIENT( "weblogic-application-client", "wls" ),
    JMS_MODULE( "weblogic-jms", null ),
    JDBC_MODULE( "jdbc-data-source", null ),
    WEB_SERVICES_DB_CUST( "java-wsdl-mapping", "wls" ),
    DEPLOYMENT_PLAN( "deployment-plan", null );
    
    /**
     * Bases to which either a version segment (add) or the root element name (addVersioned) is
     * appended.
     */
    private static final String BEA_NS = "http://www.bea.com/ns/weblogic/";
    private static final String ORACLE_NS = "http://xmlns.oracle.com/weblogic/";
    
    static
    {
        // weblogic.xml
        
        WEB_MODULE.add( "[9.2-10.0)", BEA_NS + "90", BEA_NS + "90/weblogic-web-app.xsd" );
        WEB_MODULE.add( "[10.0-10.3.0)", BEA_NS + "10.0", BEA_NS + "10.0/weblogic-web-app.xsd" );
        WEB_MODULE.addVersioned( "[10.3.0-10.3.1)", BEA_NS, "1.0" );
        // From 10.3.1 the namespace moves to the Oracle base, while the schema version restarts at
        // 1.0.
        WEB_MODULE.addVersioned( "[10.3.1-10.3.3)", ORACLE_NS, "1.0" );
        WEB_MODULE.addVersioned( "[10.3.3-10.3.4)", ORACLE_NS, "1.1" );
        WEB_MODULE.addVersioned( "[10.3.4-10.3.6)", ORACLE_NS, "1.2" );
        WEB_MODULE.addVersioned( "[10.3.6-12.1.1)", ORACLE_NS, "1.3" );
        WEB_MODULE.addVersioned( "[12.1.1-12.1.2)", ORACLE_NS, "1.4" );
        WEB_MODULE.addVersioned( "[12.1.2-12.1.3)", ORACLE_NS, "1.5" );
        WEB_MODULE.addVersioned( "[12.1.3-12.2.1)", ORACLE_NS, "1.6" );
        WEB_MODULE.addVersioned( "[12.2.1-12.2.1.1)", ORACLE_NS, "1.7" );
        WEB_MODULE.addVersioned( "[12.2.1.1-12.2.1.3)", ORACLE_NS, "1.8" );
        // The last row of each kind is usually open-ended, so newer servers fall back to the
        // newest known schema.
        WEB_MODULE.addVersioned( "[12.2.1.3", ORACLE_NS, "1.9" );
        
        // weblogic-ejb-jar.xml
        
        EJB_MODULE.add( "[9.2-10.0)", BEA_NS + "90", BEA_NS + "90/weblogic-ejb-jar.xsd" );
        EJB_MODULE.add( "[10.0-10.3.0)", BEA_NS + "10.0", BEA_NS + "10.0/weblogic-ejb-jar.xsd" );
        EJB_MODULE.addVersioned( "[10.3.0-10.3.1)", BEA_NS, "1.0" );
        EJB_MODULE.addVersioned( "[10.3.1-10.3.3)", ORACLE_NS, "1.0" );
        EJB_MODULE.addVersioned( "[10.3.3-10.3.4)", ORACLE_NS, "1.1" );
        // One EJB schema covers 10.3.4 up to 12.1.1, where the web module needs two. Schema
        // numbers therefore differ between kinds for the same server version.
        EJB_MODULE.addVersioned( "[10.3.4-12.1.1)", ORACLE_NS, "1.2" );
        EJB_MODULE.addVersioned( "[12.1.1-12.1.2)", ORACLE_NS, "1.3" );
        EJB_MODULE.addVersioned( "[12.1.2-12.1.3)", ORACLE_NS, "1.4" );
        EJB_MODULE.addVersioned( "[12.1.3-12.2.1)", ORACLE_NS, "1.5" );
        EJB_MODULE.addVersioned( "[12.2.1-12.2.1.3)", ORACLE_NS, "1.6" );
        EJB_MODULE.addVersioned( "[12.2.1.3", ORACLE_NS, "1.7" );
        
        // weblogic-application.xml
        
        APPLICATION.add( "[9.2-10.0)", BEA_NS + "90", BEA_NS + "90/weblogic-application.xsd" );
        APPLICATION.add( "[10.0-10.3.0)", BEA_NS + "10.0", BEA_NS + "10.0/weblogic-application.xsd" );
        APPLICATION.addVersioned( "[10.3.0-10.3.1)", BEA_NS, "1.0" );
        APPLICATION.addVersioned( "[10.3.1-10.3.3)", ORACLE_NS, "1.0" );
        APPLICATION.addVersioned( "[10.3.3-10.3.4)", ORACLE_NS, "1.1" );
        APPLICATION.addVersioned( "[10.3.4-10.3.6)", ORACLE_NS, "1.2" );
        APPLICATION.addVersioned( "[10.3.6-12.1.1)", ORACLE_NS, "1.3" );
        APPLICATION.addVersioned( "[12.1.1-12.1.2)", ORACLE_NS, "1.4" );
        APPLICATION.addVersioned( "[12.1.2-12.1.3)", ORACLE_NS, "1.5" );
        APPLICATION.addVersioned( "[12.1.3-12.2.1)", ORACLE_NS, "1.6" );
        APPLICATION.addVersioned( "[12.2.1-12.2.1.1)", ORACLE_NS, "1.7" );
        APPLICATION.addVersioned( "[12.2.1.1-12.2.1.3)", ORACLE_NS, "1.8" );
        APPLICATION.addVersioned( "[12.2.1.3", ORACLE_NS, "1.9" );
        
        // weblogic-application-client.xml
        
        APPLICATION_CLIENT.add( "[9.2-10.0)", BEA_NS + "90", BEA_NS + "90/weblogic-application-client.xsd" );
        APPLICATION_CLIENT.add( "[10.0-10.3.0)", BEA_NS + "10.0", BEA_NS + "10.0/weblogic-application-client.xsd" );
        APPLICATION_CLIENT.addVersioned( "[10.3.0-10.3.1)", BEA_NS, "1.0" );
        // Application clients change schema less often, so each row spans several server releases.
        APPLICATION_CLIENT.addVersioned( "[10.3.1-12.1.1)", ORACLE_NS, "1.0" );
        APPLICATION_CLIENT.addVersioned( "[12.1.1-12.2.1)", ORACLE_NS, "1.1" );
        APPLICATION_CLIENT.addVersioned( "[12.2.1", ORACLE_NS, "1.2" );
        
        // JMS modules (*-jms.xml)
        
        JMS_MODULE.add( "[9.2-10.0)", BEA_NS + "920", BEA_NS + "920.xsd" );
        JMS_MODULE.addVersioned( "[10.0-10.3.1)", BEA_NS, "1.0" );
        JMS_MODULE.addVersioned( "[10.3.1-10.3.4)", ORACLE_NS, "1.0" );
        JMS_MODULE.addVersioned( "[10.3.4", ORACLE_NS, "1.1" );
        
        // JDBC modules (*-jdbc.xml)
        
        JDBC_MODULE.add( "[9.2-10.0)", BEA_NS + "90", BEA_NS + "920/weblogic-jdbc.xsd" );
        JDBC_MODULE.addVersioned( "[10.0-10.3.1)", BEA_NS, "1.0" );
        JDBC_MODULE.addVersioned( "[10.3.1-12.1.1)", ORACLE_NS, "1.0" );
        JDBC_MODULE.addVersioned( "[12.1.1-12.1.2)", ORACLE_NS, "1.1" );
        JDBC_MODULE.addVersioned( "[12.1.2-12.1.3)", ORACLE_NS, "1.2" );
        JDBC_MODULE.addVersioned( "[12.1.3-12.2.1)", ORACLE_NS, "1.3" );
        JDBC_MODULE.addVersioned( "[12.2.1", ORACLE_NS, "1.4" );
        
        // Web services data binding customization files (databinding_cust.xml); the format
        // exists from 12.1.1 on.
        
        WEB_SERVICES_DB_CUST.add( "[12.1.1", ORACLE_NS + "weblogic-wsee-databinding", 
                                  ORACLE_NS + "weblogic-wsee-databinding/1.1/weblogic-wsee-databinding.xsd" );
        
        // Deployment plans (plan.xml)
        
        DEPLOYMENT_PLAN.add( "[9.2-10.0)", BEA_NS + "90", BEA_NS + "90/deployment-plan.xsd" );
        DEPLOYMENT_PLAN.addVersioned( "[10.0-10.3.1)", BEA_NS, "1.0" );
        // Deployment plans keep schema 1.0 for every server version from 10.3.1 on.
        DEPLOYMENT_PLAN.addVersioned( "[10.3.1", ORACLE_NS, "1.0" );
    }
    
    private final String rootElementName;
    private final String defaultNamespacePrefix;
    /**
     * Filled only by the static initializer. infosReadOnly is a view over this same list, so
     * callers see every row but cannot change it.
     */
    private final List<WebLogicDescriptorInfo> infos = new ArrayList<WebLogicDescriptorInfo>();
    private final List<WebLogicDescriptorInfo> infosReadOnly = Collections.unmodifiableList( this.infos );
    
    private WebLogicDescriptorType( final String rootElementName, final String defaultNamespacePrefix )
    {
        this.rootElementName = rootElementName;
        this.defaultNamespacePrefix = defaultNamespacePrefix;
    }
    
    /**
     * The constant's root element name and prefix are passed with every row, so a row describes a
     * complete layout on its own.
     */
    private void add( final String serverVersionConstraint, final String namespace, final String schemaLocation )
    {
        this.infos.add( new WebLogicDescriptorInfo( this, serverVersionConstraint, namespace, schemaLocation,
                                                    this.rootElementName, this.defaultNamespacePrefix ) );
    }
    
    /**
     * Adds a row in the per-descriptor namespace form, for example namespace
     * http://xmlns.oracle.com/weblogic/weblogic-web-app with schema location
     * http://xmlns.oracle.com/weblogic/weblogic-web-app/1.4/weblogic-web-app.xsd.
     */
    private void addVersioned( final String serverVersionConstraint, final String base, final String schemaVersion )
    {
        final String namespace = base + this.rootElementName;
        add( serverVersionConstraint, namespace, namespace + "/" + schemaVersion + "/" + this.rootElementName + ".xsd" );
    }
    
    /**
     * Returns the layout for the given server version, or null when this kind of descriptor does
     * not exist in that version (or the version is null).
     */
    public WebLogicDescriptorInfo getDescriptorInfo( final WebLogicServerVersion serverVersion )
    {
        if( serverVersion != null )
        {
            final Version version = new Version( serverVersion.getVersionString() );
            
            // The first matching row wins, so rows must stay oldest first and must not overlap.
            // For example, 10.3.5 for WEB_MODULE matches [10.3.4-10.3.6) and gets schema 1.2. 9.0
            // matches no row, and null is returned.
            for( WebLogicDescriptorInfo info : this.infos )
            {
                if( info.matches( version ) )
                {
                    return info;
                }
            }
        }
        
        return null;
    }
    
    /**
     * Returns all layouts of this kind of descriptor, oldest first.
     */
    public List<WebLogicDescriptorInfo> getDescriptorInfos()
    {
        return this.infosReadOnly;
    }
    
    public String getRootElementName()
    {
        return this.rootElementName;
    }
    
    /**
     * Returns the descriptor type of a root descriptor model type, or null for any other type.
     */
    public static WebLogicDescriptorType getDescriptorType( final ElementType type )
    {
        // Types are compared by identity against each interface's TYPE constant. Any other element
        // type, including one derived from these, yields null.
        if( type == IWebLogicWebModuleDescriptor.TYPE )
        {
            return WEB_MODULE;
        }
        else if( type == IWebLogicEjbModuleDescriptor.TYPE )
        {
            return EJB_MODULE;
        }
        else if( type == IWebLogicAppDescriptor.TYPE )
        {
            return APPLICATION;
        }
        else if( type == IWebLogicAppClientDescriptor.TYPE )
        {
            return APPLICATION_CLIENT;
        }
        else if( type == IWebLogicJmsModuleDescriptor.TYPE )
        {
            return JMS_MODULE;
        }
        else if( type == IWebLogicJdbcConfig.TYPE )
        {
            return JDBC_MODULE;
        }
        else if( type == IWebLogicWebServicesDbCustDescriptor.TYPE )
        {
            return WEB_SERVICES_DB_CUST;
        }
        else if( type == IWeblogicDeploymentPlan.TYPE )
        {
            return DEPLOYMENT_PLAN;
        }
        
        return null;
    }
    
    /**
     * The descriptor must be non-null, since its type() is called directly.
     */
    public static WebLogicDescriptorType getDescriptorType( final IWebLogicDescriptor descriptor )
    {
        return getDescriptorType( descriptor.type() );
    }
}

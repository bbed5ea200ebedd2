/*
 * Holds one WebLogic descriptor's XML identity (namespace, schema location, root element name,
 * default prefix) together with the range of server versions it applies to. Callers test a server
 * version against that range with matches and read the other values through the getters.
 */
package oracle.eclipse.tools.weblogic;

import org.eclipse.sapphire.Version;
import org.eclipse.sapphire.VersionConstraint;

public final class WebLogicDescriptorInfo
{
    private final WebLogicDescriptorType type;
    private final VersionConstraint serverVersionConstraint;
    private final String namespace;
    private final String schemaLocation;
    private final String rootElementName;
    private final String defaultNamespacePrefix;
    
    public WebLogicDescriptorInfo( final WebLogicDescriptorType type,
                                   final String serverVersionConstraint,
                                   final String namespace,
                                   final String schemaLocation,
                                   final String rootElementName,
                                   final String defaultNamespacePrefix )
    {
        this.type = type;
        // The constraint string is parsed once here, so each later matches call reuses the parsed
        // form instead of parsing it again.
        this.serverVersionConstraint = new VersionConstraint( serverVersionConstraint );
        this.namespace = namespace;
        this.schemaLocation = schemaLocation;
        this.rootElementName = rootElementName;
        this.defaultNamespacePrefix = defaultNamespacePrefix;
    }
    
    /**
     * Returns true when serverVersion falls within the range given at construction, by handing the
     * check entirely to VersionConstraint.check.
     */
    public boolean matches( final Version serverVersion )
    {
        return this.serverVersionConstraint.check( serverVersion );
    }

    public WebLogicDescriptorType getType() 
    {
        return this.type;
    }

    public String getNamespace()
    {
        return this.namespace;
    }

    public String getSchemaLocation()
    {
        return this.schemaLocation;
    }

    public String getRootElementName()
    {
        return this.rootElementName;
    }

    public String getDefaultNamespacePrefix()
    {
        return this.defaultNamespacePrefix;
    }
}

/* Stand-in for WebLogic Server (weblogic.deploy.api.shared): the JSR-88 module types plus WebLogic's own. */
package weblogic.deploy.api.shared;

import javax.enterprise.deploy.shared.ModuleType;

/**
 * The enumeration continues the values of {@link ModuleType} (EAR 0, EJB 1, CAR 2, RAR 3, WAR 4)
 * with the module kinds a WebLogic server deploys besides Java EE modules.
 */
public class WebLogicModuleType extends ModuleType
{
    private static final long serialVersionUID = 1L;

    public static final WebLogicModuleType JMS = new WebLogicModuleType( 5 );

    public static final WebLogicModuleType JDBC = new WebLogicModuleType( 6 );

    public static final WebLogicModuleType WLDF = new WebLogicModuleType( 7 );

    public static final WebLogicModuleType CONFIG = new WebLogicModuleType( 8 );

    public static final WebLogicModuleType UNKNOWN = new WebLogicModuleType( 9 );

    private static final String[] NAMES = { "ear", "ejb", "car", "rar", "war", "jms", "jdbc", "wldf", "config", "unknown" };

    private static final String[] EXTENSIONS = { ".ear", ".jar", ".jar", ".rar", ".war", "-jms.xml", "-jdbc.xml", ".xml", ".xml", "" };

    protected WebLogicModuleType( final int value )
    {
        super( value );
    }

    /**
     * Every module type, indexed by value: the JSR-88 ones first.
     */
    @Override
    public ModuleType[] getEnumValueTable()
    {
        return new ModuleType[] { ModuleType.EAR, ModuleType.EJB, ModuleType.CAR, ModuleType.RAR, ModuleType.WAR,
                                  JMS, JDBC, WLDF, CONFIG, UNKNOWN };
    }

    @Override
    protected String[] getStringTable()
    {
        return NAMES.clone();
    }

    @Override
    public String getModuleExtension()
    {
        return EXTENSIONS[ getValue() ];
    }

    /**
     * The type with the given name as written by toString, or null.
     */
    public static ModuleType getTypeFromString( final String name )
    {
        final ModuleType[] table = UNKNOWN.getEnumValueTable();
        for( int i = 0; i < NAMES.length; i++ )
        {
            if( NAMES[ i ].equalsIgnoreCase( name ) )
            {
                return table[ i ];
            }
        }
        return null;
    }
}

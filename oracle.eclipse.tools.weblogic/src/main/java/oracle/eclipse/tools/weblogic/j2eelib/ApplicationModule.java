/*
 * Serializable record of a named application module, its optional type and the set of target names
 * it is deployed to.
 */
package oracle.eclipse.tools.weblogic.j2eelib;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class ApplicationModule implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Module kinds whose toString gives a lowercase form, e.g. WAR prints "war".
     */
    public static enum Type
    {
        EAR("ear"), WAR("war"), EJB("ejb"), JAR("jar"), RAR("rar"), GAR("gar");

        private final String str;

        Type(String str)
        {
            this.str = str;
        }

        public String toString()
        {
            return str;
        }
    }

    protected String name;
    protected Type type;
    /**
     * A HashSet, so a target added twice is stored once and iteration order is not kept.
     */
    protected Set<String> targetList = new HashSet<String>();

    /**
     * Leaves type null; getType then returns null.
     */
    public ApplicationModule(String name)
    {
        this.name = name;
    }

    public ApplicationModule(String name, Type type)
    {
        this.name = name;
        this.type = type;
    }

    /**
     * Returns the live set, so a caller's changes alter this module's targets.
     */
    public Set<String> getTargetList()
    {
        return targetList;
    }

    public void addTarget(String name)
    {
        targetList.add(name);
    }

    public String getName()
    {
        return name;
    }

    public Type getType()
    {
        return type;
    }
}

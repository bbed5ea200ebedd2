/* Stand-in for Eclipse WTP (org.eclipse.wst.common.componentcore): the wb-module element of .settings/org.eclipse.wst.common.component. */
package org.eclipse.wst.common.componentcore.internal;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;

public final class WorkbenchComponent
{
    private String name;
    private final EList<ComponentResource> resources = new BasicEList<>();
    private final EList<ReferencedComponent> referencedComponents = new BasicEList<>();
    private final Map<String, String> properties = new LinkedHashMap<>();

    public WorkbenchComponent( final String name )
    {
        this.name = name;
    }

    /** The deploy-name. */
    public String getName()
    {
        return this.name;
    }

    public void setName( final String name )
    {
        this.name = name;
    }

    public EList<ComponentResource> getResources()
    {
        return this.resources;
    }

    public EList<ReferencedComponent> getReferencedComponents()
    {
        return this.referencedComponents;
    }

    /** The property elements, by name, in file order. */
    public Map<String, String> getPropertyMap()
    {
        // WTP's WorkbenchComponent keeps properties as a list of Property objects, while this stub
        // keeps a map, so a repeated name keeps only its last value.
        return this.properties;
    }
}

/* Stand-in for Eclipse WTP (org.eclipse.wst.validation.internal): the changeable settings of one validator for a project (build and manual switches, filter groups). */
package org.eclipse.wst.validation.internal;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.wst.validation.IMutableValidator;
import org.eclipse.wst.validation.internal.model.FilterGroup;

public final class ValidatorMutable implements IMutableValidator
{
    private final String id;
    private final String name;
    private boolean build;
    private boolean manual;
    private final List<FilterGroup> groups = new ArrayList<>();

    /**
     * This stub is built from a plain id, name and two switches, unlike WTP's ValidatorMutable,
     * which is built from a Validator and carries more of its settings.
     */
    public ValidatorMutable( final String id, final String name, final boolean build, final boolean manual )
    {
        this.id = id;
        this.name = name;
        this.build = build;
        this.manual = manual;
    }

    public String getId()
    {
        return this.id;
    }

    public String getName()
    {
        return this.name;
    }

    public boolean isBuildValidation()
    {
        return this.build;
    }

    public void setBuildValidation( final boolean build )
    {
        this.build = build;
    }

    public boolean isManualValidation()
    {
        return this.manual;
    }

    public void setManualValidation( final boolean manual )
    {
        this.manual = manual;
    }

    public void add( final FilterGroup group )
    {
        this.groups.add( group );
    }

    public void remove( final FilterGroup group )
    {
        this.groups.remove( group );
    }

    public FilterGroup[] getGroups()
    {
        return this.groups.toArray( new FilterGroup[ 0 ] );
    }
}

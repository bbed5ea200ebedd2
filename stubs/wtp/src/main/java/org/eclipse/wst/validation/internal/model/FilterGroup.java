/* Stand-in for Eclipse WTP (org.eclipse.wst.validation.internal.model): an include or exclude group of filter rules of a validator. */
package org.eclipse.wst.validation.internal.model;

public final class FilterGroup
{
    private final boolean exclude;
    private final FilterRule[] rules;

    private FilterGroup( final boolean exclude, final FilterRule[] rules )
    {
        this.exclude = exclude;
        this.rules = rules.clone();
    }

    public static FilterGroup create( final boolean exclude, final FilterRule[] rules )
    {
        return new FilterGroup( exclude, rules );
    }

    public boolean isExclude()
    {
        return this.exclude;
    }

    public boolean isInclude()
    {
        return !this.exclude;
    }

    public FilterRule[] getRules()
    {
        return this.rules.clone();
    }
}

/* Stand-in for Eclipse WTP (org.eclipse.wst.validation): the validation settings of a project that can be changed and applied. */
package org.eclipse.wst.validation;

import org.eclipse.core.resources.IProject;

public final class MutableProjectSettings
{
    private final IProject project;
    private boolean override;
    private boolean suspend;
    private final IMutableValidator[] validators;

    /**
     * WTP's constructor takes only the project and the validators, whereas this stub also takes
     * the override and suspend flags as arguments.
     */
    public MutableProjectSettings( final IProject project, final boolean override, final boolean suspend,
                                   final IMutableValidator[] validators )
    {
        this.project = project;
        this.override = override;
        this.suspend = suspend;
        this.validators = validators;
    }

    public IProject getProject()
    {
        return this.project;
    }

    public boolean getOverride()
    {
        return this.override;
    }

    public void setOverride( final boolean override )
    {
        this.override = override;
    }

    public boolean getSuspend()
    {
        return this.suspend;
    }

    public void setSuspend( final boolean suspend )
    {
        this.suspend = suspend;
    }

    public IMutableValidator[] getValidators()
    {
        return this.validators;
    }
}

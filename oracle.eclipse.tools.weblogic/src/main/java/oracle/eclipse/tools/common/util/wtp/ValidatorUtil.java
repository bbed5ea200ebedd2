package oracle.eclipse.tools.common.util.wtp;

import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.wst.validation.IMutableValidator;
import org.eclipse.wst.validation.MutableProjectSettings;
import org.eclipse.wst.validation.ValidationFramework;
import org.eclipse.wst.validation.internal.ValidatorMutable;
import org.eclipse.wst.validation.internal.model.FilterGroup;
import org.eclipse.wst.validation.internal.model.FilterRule;

/**
 * Changes the WST validation settings of a project. Both operations switch the project to its
 * own (overriding) settings and save them.
 */
public final class ValidatorUtil
{
    private ValidatorUtil()
    {
    }

    /**
     * Turns the validators with the given ids off, for build and for manual validation, in the
     * project's settings. Ids that name no validator are ignored.
     */
    public static void disableValidation( final IProject project,
                                          final String[] validatorIds ) throws CoreException
    {
        final List<String> ids = Arrays.asList( validatorIds );
        final ValidationFramework vf = ValidationFramework.getDefault();
        final MutableProjectSettings settings = vf.getProjectSettings( project );

        settings.setOverride( true );

        for( IMutableValidator validator : settings.getValidators() )
        {
            if( ids.contains( validator.getId() ) )
            {
                validator.setBuildValidation( false );
                validator.setManualValidation( false );
            }
        }

        vf.applyChanges( settings, true );
    }

    /**
     * Adds an exclude rule for the project-relative folder to the validator's settings for the
     * project, so nothing under that folder is validated by it.
     */
    public static void addExcludeFileToProjectValidator( final IProject project,
                                                         final String validatorId,
                                                         final String projectRelativePath ) throws CoreException
    {
        final ValidationFramework vf = ValidationFramework.getDefault();
        final MutableProjectSettings settings = vf.getProjectSettings( project );

        settings.setOverride( true );

        for( IMutableValidator validator : settings.getValidators() )
        {
            if( validator.getId().equals( validatorId ) && validator instanceof ValidatorMutable )
            {
                final FilterRule rule = FilterRule.createFile( projectRelativePath, true, FilterRule.File.FileTypeFolder );
                ( (ValidatorMutable) validator ).add( FilterGroup.create( true, new FilterRule[] { rule } ) );
            }
        }

        vf.applyChanges( settings, true );
    }
}

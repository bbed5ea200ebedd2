/* Stand-in for Eclipse WTP (org.eclipse.jst.j2ee.refactor.operations): the data model of a project rename (the renamed project's metadata and the original's). */
package org.eclipse.jst.j2ee.refactor.operations;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.wst.common.frameworks.datamodel.AbstractDataModelProvider;
import org.eclipse.wst.common.frameworks.datamodel.IDataModelOperation;

public class ProjectRenameDataModelProvider extends AbstractDataModelProvider
{
    public static final String PROJECT_METADATA = "ProjectRefactoringProperties.PROJECT_METADATA"; //$NON-NLS-1$
    public static final String ORIGINAL_PROJECT_METADATA = "ProjectRefactoringProperties.ORIGINAL_PROJECT_METADATA"; //$NON-NLS-1$

    @Override
    public Set<String> getPropertyNames()
    {
        final Set<String> names = new HashSet<>();
        names.add( PROJECT_METADATA );
        names.add( ORIGINAL_PROJECT_METADATA );
        return names;
    }

    @Override
    public IDataModelOperation getDefaultOperation()
    {
        return new ProjectRenameOperation( this.model );
    }
}

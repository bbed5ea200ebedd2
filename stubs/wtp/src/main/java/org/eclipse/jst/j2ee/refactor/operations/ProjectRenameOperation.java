/* Stand-in for Eclipse WTP (org.eclipse.jst.j2ee.refactor.operations): after a project was renamed, points the component references of other projects at the new name. */
package org.eclipse.jst.j2ee.refactor.operations;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualReference;
import org.eclipse.wst.common.frameworks.datamodel.AbstractDataModelOperation;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;

public class ProjectRenameOperation extends AbstractDataModelOperation
{
    public ProjectRenameOperation( final IDataModel model )
    {
        super( model );
    }

    @Override
    public IStatus execute( final IProgressMonitor monitor, final IAdaptable info ) throws ExecutionException
    {
        final ProjectRefactorMetadata renamed = (ProjectRefactorMetadata) this.model.getProperty( ProjectRenameDataModelProvider.PROJECT_METADATA );
        final ProjectRefactorMetadata original = (ProjectRefactorMetadata) this.model.getProperty( ProjectRenameDataModelProvider.ORIGINAL_PROJECT_METADATA );
        final IVirtualComponent target = ComponentCore.createComponent( renamed.getProject() );

        if( target == null )
        {
            return Status.OK_STATUS;
        }

        for( IProject p : ResourcesPlugin.getWorkspace().getRoot().getProjects() )
        {
            final IVirtualComponent c = p.isAccessible() ? ComponentCore.createComponent( p ) : null;

            if( c == null )
            {
                continue;
            }

            final IVirtualReference[] refs = c.getReferences();
            boolean changed = false;

            for( int i = 0; i < refs.length; i++ )
            {
                final IVirtualComponent rc = refs[ i ].getReferencedComponent();

                if( !rc.isBinary() && rc.getProject().getName().equals( original.getProjectName() ) )
                {
                    final IVirtualReference ref = ComponentCore.createReference( c, target, refs[ i ].getRuntimePath() );
                    ref.setArchiveName( refs[ i ].getArchiveName() );
                    ref.setDependencyType( refs[ i ].getDependencyType() );
                    refs[ i ] = ref;
                    changed = true;
                }
            }

            if( changed )
            {
                c.setReferences( refs );
            }
        }

        return Status.OK_STATUS;
    }
}

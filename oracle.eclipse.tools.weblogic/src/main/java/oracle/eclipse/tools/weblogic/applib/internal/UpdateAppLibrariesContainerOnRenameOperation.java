/*
 * After a project rename, rewrites the application libraries container entries of projects
 * referenced by a renamed EAR so they carry the EAR's new name. The new project comes from the
 * renamed metadata and the old name from the original metadata, both held in the data model. Each
 * referenced Java project's raw classpath is scanned, and container entries whose second segment
 * equals the old name are replaced. Progress uses 10 units: 1 for finding referenced projects and
 * 9 split into one tick per project. Core failures are rethrown as ExecutionException.
 */
package oracle.eclipse.tools.weblogic.applib.internal;

import java.util.Set;

import oracle.eclipse.tools.common.util.wtp.WtpProjectUtil;
import oracle.eclipse.tools.util.JavaProjectUtil;
import oracle.eclipse.tools.util.ProgressMonitorUtil;
import oracle.eclipse.tools.weblogic.applib.AppLibrariesContainer;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jst.j2ee.project.facet.EARFacetUtils;
import org.eclipse.jst.j2ee.refactor.operations.ProjectRefactorMetadata;
import org.eclipse.wst.common.frameworks.datamodel.AbstractDataModelOperation;
import org.eclipse.wst.common.project.facet.core.FacetedProjectFramework;

public final class UpdateAppLibrariesContainerOnRenameOperation extends AbstractDataModelOperation {
	@Override
	public IStatus execute(final IProgressMonitor monitor, final IAdaptable info) throws ExecutionException {
		ProgressMonitorUtil.beginTask(monitor, 10);

		try {
			final IProject project = getRenamedProjectMetadata().getProject();

			// Renaming a project without the EAR facet needs no classpath change; the else branch
			// reports all 10 units at once.
			if (FacetedProjectFramework.hasProjectFacet(project, EARFacetUtils.EAR_FACET.getId())) {
				final Set<IProject> referencedProjects = WtpProjectUtil.findProjectsReferencedByEar(project);
				ProgressMonitorUtil.worked(monitor, 1);

				final IProgressMonitor submon = ProgressMonitorUtil.submon(monitor, 9);
				// The sub-task is sized to one unit per referenced project, e.g. 3 referenced
				// projects give 3 units spread over the 9 parent units.
				ProgressMonitorUtil.beginTask(submon, referencedProjects.size());

				try {
					final String oldName = getOriginalProjectMetadata().getProjectName();

					for (final IProject referencedProject : WtpProjectUtil.findProjectsReferencedByEar(project)) {
						// Non-Java projects still tick one unit so the sub-task total stays
						// matched.
						if (!JavaProjectUtil.isJavaProject(referencedProject)) {
							ProgressMonitorUtil.worked(submon, 1);
						} else {
							final IJavaProject jproj = JavaCore.create(referencedProject);

							for (final IClasspathEntry cpe : jproj.getRawClasspath()) {
								if (AppLibrariesContainer.isAppLibrariesContainer(cpe)) {
									final IPath path = cpe.getPath();

									// A path holding only the container id carries no EAR name and
									// is left alone.
									if (path.segmentCount() > 1) {
										if (path.segment(1).equals(oldName)) {
											// Keeps segment 0, the container id, and appends the
											// new EAR name: with the EAR renamed from OldEar to
											// NewEar, id/OldEar becomes id/NewEar.
											final IPath newPath = new Path(path.segment(0)).append(project.getName());
											final IClasspathEntry newCpe = JavaCore.newContainerEntry(newPath);
											JavaProjectUtil.replaceClasspathEntry(jproj, cpe, newCpe);
										}
									}
								}
							}

							ProgressMonitorUtil.worked(submon, 1);
						}
					}
				} finally {
					// Finishing the sub-monitor in finally closes its progress even when a
					// classpath update throws.
					ProgressMonitorUtil.done(submon);
				}
			} else {
				ProgressMonitorUtil.worked(monitor, 10);
			}
		} catch (CoreException e) {
			// Wraps the core failure so callers of the operation see an ExecutionException with
			// the same message and cause.
			throw new ExecutionException(e.getMessage(), e);
		} finally {
			ProgressMonitorUtil.done(monitor);
		}

		return Status.OK_STATUS;
	}

	public boolean canRedo() {
		return false;
	}

	public boolean canUndo() {
		return false;
	}

	private ProjectRefactorMetadata getOriginalProjectMetadata() {
		return (ProjectRefactorMetadata) model.getProperty("ProjectRefactoringProperties.ORIGINAL_PROJECT_METADATA");
	}

	protected ProjectRefactorMetadata getRenamedProjectMetadata() {
		return (ProjectRefactorMetadata) model.getProperty("ProjectRefactoringProperties.PROJECT_METADATA");
	}
}

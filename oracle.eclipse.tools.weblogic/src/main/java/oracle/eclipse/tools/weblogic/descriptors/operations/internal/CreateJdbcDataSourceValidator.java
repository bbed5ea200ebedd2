/*
 * Validates a data source type value: GridLink is an error when the primary runtime of the project
 * the element adapts to reports a WebLogic version that does not match the range starting at
 * 10.3.4. If there is no project, faceted project, runtime or version, the value passes, and a
 * CoreException from the facet lookup is logged and also yields OK.
 */
package oracle.eclipse.tools.weblogic.descriptors.operations.internal;

import oracle.eclipse.tools.common.util.logging.LoggingService;
import oracle.eclipse.tools.weblogic.WebLogicServerVersion;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.DataSourceType;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;
import oracle.eclipse.tools.weblogic.jdbc.JDBCInfoFactoryUtil;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.Version;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;

public class CreateJdbcDataSourceValidator
	extends
		ValidationService
{
	@Override
	protected Status compute()
	{
		final Value<?> dataSourceType = context( Value.class );

		try
		{
			// Only GridLink is restricted; every other type goes straight to the OK status.
			if( dataSourceType.content() == DataSourceType.GridLinkDataSource )
			{
				// The element must be adaptable to IProject; without that adapter the check is
				// skipped.
				final IProject project = dataSourceType.element().adapt( IProject.class );

				if( project != null )
				{
					final IFacetedProject facetedProj = ProjectFacetsManager.create( project );

					if( facetedProj != null )
					{
						final IRuntime rt = facetedProj.getPrimaryRuntime();

						if( rt != null )
						{
							final WebLogicServerVersion wlsVersion = JDBCInfoFactoryUtil.getWlsRuntimeVersion( rt );

							if( wlsVersion != null )
							{
								final Version wlsVersionEx = new Version( wlsVersion.getVersionString() );

								// For example, a runtime reporting 10.3.3 fails the '[10.3.4'
								// range and gets the error, while 10.3.4 or a later version
								// passes.
								if( ! wlsVersionEx.matches( "[10.3.4" ) ) //$NON-NLS-1$
								{
									return Status.createErrorStatus( Resources.invalidDataSourceType );
								}
							}
						}
					}
				}
			}
		}
		catch( CoreException ce )
		{
			// The exception is logged, not rethrown, so the method falls through to OK.
			LoggingService.logException( WlsCorePlugin.getInstance(), ce );
		}

		return Status.createOkStatus();
	}

	private static final class Resources
		extends NLS
	{
		public static String invalidDataSourceType;

		static
		{
			initializeMessages( CreateJdbcDataSourceValidator.class.getName(), Resources.class );
		}
	}

}

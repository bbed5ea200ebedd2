/* Stand-in for Eclipse WTP (org.eclipse.jst.j2ee.internal.web.archive.operations): exports a dynamic web project as a WAR, its classes under WEB-INF/classes. */
package org.eclipse.jst.j2ee.internal.web.archive.operations;

import org.eclipse.jst.j2ee.internal.archive.operations.J2EEArtifactExportOperation;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;

public class WebComponentExportOperation extends J2EEArtifactExportOperation
{
    public WebComponentExportOperation( final IDataModel model )
    {
        super( model );
    }

    @Override
    protected String getClassesPath()
    {
        return "WEB-INF/classes/"; //$NON-NLS-1$
    }
}

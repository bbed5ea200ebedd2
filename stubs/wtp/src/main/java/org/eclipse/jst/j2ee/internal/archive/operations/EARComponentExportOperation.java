/* Stand-in for Eclipse WTP (org.eclipse.jst.j2ee.internal.archive.operations): exports an EAR project, its modules as nested archives. */
package org.eclipse.jst.j2ee.internal.archive.operations;

import org.eclipse.wst.common.frameworks.datamodel.IDataModel;

public class EARComponentExportOperation extends J2EEArtifactExportOperation
{
    public EARComponentExportOperation( final IDataModel model )
    {
        super( model );
    }
}

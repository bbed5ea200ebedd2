/* Stand-in for Eclipse WTP (org.eclipse.jst.j2ee.archive): takes part in archive export with its own data model and operation (extension point org.eclipse.jst.j2ee.archiveExportParticipants). */
package org.eclipse.jst.j2ee.archive;

import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.common.frameworks.datamodel.IDataModelOperation;

public interface IArchiveExportParticipant
{
    IDataModel createDataModel( IDataModel rootArchiveExportDataModel );
    IDataModelOperation createOperation( IDataModel extensionDataModel );
}

/*
 * Adds WebLogic-specific work to archive export. The data model it creates is built by a provider
 * that keeps the root export data model. The operation later reads that model back to decide
 * whether to precompile JSPs.
 */
package oracle.eclipse.tools.weblogic.export.internal;

import org.eclipse.jst.j2ee.archive.IArchiveExportParticipant;
import org.eclipse.wst.common.frameworks.datamodel.DataModelFactory;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.common.frameworks.datamodel.IDataModelOperation;
import org.eclipse.wst.common.frameworks.datamodel.IDataModelProvider;

public final class WlsArchiveExportParticipant implements IArchiveExportParticipant
{
    @Override
    public IDataModel createDataModel( IDataModel rootArchiveExportDataModel ) 
    {
        // The root model passed here becomes the default value of ROOT_ARCHIVE_EXPORT_DATAMODEL in
        // the new model, which is how the operation later finds the project, runtime and archive
        // path.
        final IDataModelProvider dmProvider = new WlsArchiveExportParticipantDataModelProvider( rootArchiveExportDataModel );
        
        return DataModelFactory.createDataModel( dmProvider );
    }


    @Override
    public IDataModelOperation createOperation( IDataModel extensionDataModel ) 
    {
        return new WlsArchiveExportParticipantOperation( extensionDataModel );
    }
    
}

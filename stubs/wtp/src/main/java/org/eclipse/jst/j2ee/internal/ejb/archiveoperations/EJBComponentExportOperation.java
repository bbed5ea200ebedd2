/* Stand-in for Eclipse WTP (org.eclipse.jst.j2ee.internal.ejb.archiveoperations): exports an EJB project as an EJB JAR; its id (the class name) keys the operation extensions run around it. */
package org.eclipse.jst.j2ee.internal.ejb.archiveoperations;

import org.eclipse.jst.j2ee.internal.archive.operations.J2EEArtifactExportOperation;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;

public class EJBComponentExportOperation extends J2EEArtifactExportOperation
{
    public EJBComponentExportOperation( final IDataModel model )
    {
        super( model );
    }
}

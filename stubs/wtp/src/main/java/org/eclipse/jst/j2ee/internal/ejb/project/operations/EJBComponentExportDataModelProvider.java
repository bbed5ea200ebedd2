/* Stand-in for Eclipse WTP (org.eclipse.jst.j2ee.internal.ejb.project.operations): the data model of an EJB JAR export. */
package org.eclipse.jst.j2ee.internal.ejb.project.operations;

import org.eclipse.jst.j2ee.internal.archive.operations.J2EEComponentExportDataModelProvider;
import org.eclipse.jst.j2ee.internal.ejb.archiveoperations.EJBComponentExportOperation;
import org.eclipse.wst.common.frameworks.datamodel.IDataModelOperation;

public class EJBComponentExportDataModelProvider extends J2EEComponentExportDataModelProvider
{
    @Override
    public IDataModelOperation getDefaultOperation()
    {
        return new EJBComponentExportOperation( this.model );
    }
}

/* Stand-in for Eclipse WTP (org.eclipse.jst.j2ee.datamodel.properties): the property names of the Java EE component export data models. */
package org.eclipse.jst.j2ee.datamodel.properties;

public interface IJ2EEComponentExportDataModelProperties
{
    /** The name of the exported project (String). */
    String PROJECT_NAME = "IJ2EEComponentExportDataModelProperties.PROJECT_NAME"; //$NON-NLS-1$

    /** The exported virtual component (IVirtualComponent); by default the project's component. */
    String COMPONENT = "IJ2EEComponentExportDataModelProperties.COMPONENT"; //$NON-NLS-1$

    /** The archive file written (String, a file system path). */
    String ARCHIVE_DESTINATION = "IJ2EEComponentExportDataModelProperties.ARCHIVE_DESTINATION"; //$NON-NLS-1$

    /** The facet runtime exported for (IRuntime); by default the project's primary runtime. */
    String RUNTIME = "IJ2EEComponentExportDataModelProperties.RUNTIME"; //$NON-NLS-1$

    /**
     * The data models of the contributed archive export participants (Map of participant id to
     * IDataModel), made from this model when it is created.
     */
    String ARCHIVE_EXPORT_PARTICIPANT_DATA_MODELS = "IJ2EEComponentExportDataModelProperties.ARCHIVE_EXPORT_PARTICIPANT_DATA_MODELS"; //$NON-NLS-1$
}

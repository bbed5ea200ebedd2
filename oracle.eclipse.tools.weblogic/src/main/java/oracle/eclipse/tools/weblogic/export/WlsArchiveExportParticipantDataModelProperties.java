/*
 * Declares the property keys for the WebLogic archive export data model: one holds the root export
 * data model, the other a Boolean flag that turns on JSP precompilation.
 */
package oracle.eclipse.tools.weblogic.export;

public class WlsArchiveExportParticipantDataModelProperties
{
    /**
     * - type: org.eclipse.wst.common.frameworks.datamodel.IDataModel
     */
    public static final String ROOT_ARCHIVE_EXPORT_DATAMODEL = "WlsArchiveExportParticipantDataModelProperties.ROOT_ARCHIVE_EXPORT_DATAMODEL"; //$NON-NLS-1$
    /*
     * - default value: false 
     * - type: java.lang.Boolean
     */
    public static final String PRE_COMPILE_JSP_FILES = "WlsArchiveExportParticipantDataModelProperties.PRE_COMPILE_JSP_FILES"; //$NON-NLS-1$
}

/*
 * Supplies the two participant properties and their defaults to the data model framework. The root
 * export data model given at construction is the default of the root-model property, and JSP
 * precompilation defaults to off.
 */
package oracle.eclipse.tools.weblogic.export.internal;

import java.util.Set;

import oracle.eclipse.tools.weblogic.export.WlsArchiveExportParticipantDataModelProperties;

import org.eclipse.wst.common.frameworks.datamodel.AbstractDataModelProvider;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;

public final class WlsArchiveExportParticipantDataModelProvider extends AbstractDataModelProvider 
{
    private final IDataModel rootArchiveExportDataModel;
    
    
    public WlsArchiveExportParticipantDataModelProvider( final IDataModel rootArchiveExportDataModel )
    {
        super();
        
        this.rootArchiveExportDataModel = rootArchiveExportDataModel;
    }
    
    
    @Override
    public Set<String> getPropertyNames() 
    {
        // Starts from whatever names the base provider declares and adds the two participant keys,
        // so that the data model knows about both properties.
        final Set<String> names = super.getPropertyNames();
        
        names.add( WlsArchiveExportParticipantDataModelProperties.ROOT_ARCHIVE_EXPORT_DATAMODEL );
        names.add( WlsArchiveExportParticipantDataModelProperties.PRE_COMPILE_JSP_FILES );
        
        return names;
    }

    
    public Object getDefaultProperty( final String name ) 
    {
        if( name.equals( WlsArchiveExportParticipantDataModelProperties.ROOT_ARCHIVE_EXPORT_DATAMODEL ) )
        {
            return this.rootArchiveExportDataModel;
        }
        else if( name.equals( WlsArchiveExportParticipantDataModelProperties.PRE_COMPILE_JSP_FILES ) )
        {
            return Boolean.FALSE;
        }
        
        // Any other name, including names from the base provider, gets no default from this
        // provider.
        return null;
    }

}

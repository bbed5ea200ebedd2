/*
 * Lists the three kinds of data source, each with a display label shown in place of its constant
 * name.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc;

import org.eclipse.sapphire.modeling.annotations.Label;

@Label( standard = "data source type" )
public enum DataSourceType 
{
    @Label( standard = "generic data source" )
    GenericDataSource,
    
    @Label( standard = "GridLink data source" )
    GridLinkDataSource,
    
    @Label( standard = "multi data source" )
    MultiDataSource; 
}

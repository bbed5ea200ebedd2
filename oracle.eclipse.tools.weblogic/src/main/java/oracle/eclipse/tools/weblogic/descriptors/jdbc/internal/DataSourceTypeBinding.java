/*
 * Maps the data source type of a JDBC descriptor element to XML, storing it as a meta comment
 * named data-source-type and inferring it from the descriptor's content when that comment is
 * missing. read trusts a stored comment only for the grid link and multi values. Without a
 * comment, it infers multi from multi-only children of jdbc-data-source-params, and grid link from
 * the driver parameters' own database-type and database-driver comments or from the shape of a
 * thin URL. write records the comment and then prunes children that belong to the other kind of
 * data source, so a later read sees a descriptor consistent with the chosen type. getXmlNode
 * points at the same comment.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc.internal;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicJdbcConfig;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.DataSourceType;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcDriverParameters;

import org.eclipse.sapphire.modeling.xml.XmlElement;
import org.eclipse.sapphire.modeling.xml.XmlNode;
import org.eclipse.sapphire.modeling.xml.XmlResource;
import org.eclipse.sapphire.modeling.xml.XmlValueBindingImpl;

public class DataSourceTypeBinding extends XmlValueBindingImpl
{
    private static final String DATA_SOURCE_PARAMS_PATH = "jdbc-data-source-params";
    /**
     * Children of jdbc-data-source-params that only a multi data source uses; read takes their
     * presence as evidence of one, and write removes them for any other type.
     */
    private static final String ALGORITHM_TYPE_PATH = "algorithm-type";
    private static final String DATA_SOURCE_LIST_PATH = "data-source-list";
    private static final String CALLBACK_HANDLER_PATH = "connection-pool-failover-callback-handler";
    private static final String FAILOVER_REQUEST_PATH = "failover-request-if-busy";
    
    /**
     * Single data source settings under jdbc-data-source-params, removed when switching to a multi
     * data source.
     */
    private static final String ROW_PREFETCH_PATH = "row-prefetch";
    private static final String ROW_PREFETCH_SIZE_PATH = "row-prefetch-size";
    private static final String STREAM_CHUNK_SIZE_PATH = "stream-chunk-size";
    private static final String GLOBAL_TRANSACTION_PROTOCOL_PATH = "global-transactions-protocol";
    
    private static final String DATA_SOURCE_TYPE_PATH = "data-source-type";
    
    /**
     * Top-level children that a multi data source does not keep; write removes all three for that
     * type.
     */
    private static final String DRIVER_PARAMS_PATH = "jdbc-driver-params";
    private static final String CONNECTION_POOL_PARAMS_PATH = "jdbc-connection-pool-params";
    private static final String XA_PARAMS_PATH = "jdbc-xa-params";

    @Override
    public String read() 
    {
    	// xml(false) does not create the element, so reading an empty descriptor yields null
    	// rather than adding XML.
    	XmlElement el = xml( false );
    	if( el != null )
        {
    		String dataSourceType = el.getMetaCommentText( DATA_SOURCE_TYPE_PATH );
    		
    		if( dataSourceType != null )
    		{
    		    // A stored comment with any other value, including the generic type, reads as
    		    // null, the same result as an unknown type.
    		    if( (! dataSourceType.equals(DataSourceType.GridLinkDataSource.toString()) ) 
    		      && ( !dataSourceType.equals(DataSourceType.MultiDataSource.toString()) ) )
    		    {
    		        return null;
    		    }
    			return dataSourceType;
    		}
    		else
    		{
        		// No stored comment, so the type is inferred. Any one of the four multi-only
        		// children is enough, and this test runs before the driver checks, so it wins over
        		// them.
        		XmlElement dataSourceEl = el.getChildElement( DATA_SOURCE_PARAMS_PATH, false );
            	if( dataSourceEl != null )
            	{
                	XmlElement algoEl = dataSourceEl.getChildElement( ALGORITHM_TYPE_PATH, false );
                	XmlElement sourceListEl = dataSourceEl.getChildElement( DATA_SOURCE_LIST_PATH , false );
                	XmlElement callbackEl = dataSourceEl.getChildElement( CALLBACK_HANDLER_PATH, false );
                	XmlElement failoverEl = dataSourceEl.getChildElement( FAILOVER_REQUEST_PATH, false );
    
                	if( (algoEl != null) || (sourceListEl != null ) || (callbackEl != null) || (failoverEl != null) )
                	{
                	    return DataSourceType.MultiDataSource.toString();
                	}
            	}
            	
            	XmlElement driverParamsEl = el.getChildElement( DRIVER_PARAMS_PATH, false );
            	
            	if( driverParamsEl != null )
            	{
            	    String dbType = driverParamsEl.getMetaCommentText( "database-type" );
            	    String dbDriver = driverParamsEl.getMetaCommentText( "database-driver" );
            
            	    // Without a database-type comment nothing further is tried, not even the URL
            	    // test below.
            	    if( dbType == null )
            	    {
            	        return null;
            	    }
            	    else if( dbType.equalsIgnoreCase("oracle") )
            	    {    
            	        if( dbDriver != null )
                        {
                            // Driver names compare case-insensitively, so a driver stored as
                            // "oracle's xa driver" also reads as grid link.
                            if( dbDriver.equalsIgnoreCase("Oracle's Non XA Driver") || dbDriver.equalsIgnoreCase("Oracle's XA Driver"))
                            {
                                return DataSourceType.GridLinkDataSource.toString();
                            }
                        }
            	    }
                    // Reached for every non-null database type, including oracle with another
                    // driver. A thin URL without INSTANCE_NAME that has ADDRESS= at least twice,
                    // after its first character, counts as GridLink. For example, a
                    // "jdbc:oracle:thin:@(DESCRIPTION=(ADDRESS=..." URL with two addresses reads as GridLink.
                    final XmlElement urlEl = driverParamsEl.getChildElement( "url", false );

                    if( urlEl != null )
                    {
                        final String url = urlEl.getText();
                        
                        if( url != null && url.startsWith( "jdbc:oracle:thin:" ) && url.indexOf( "INSTANCE_NAME" ) == -1 )
                        {
                            final int addrIndx = url.indexOf( "ADDRESS=" );
                            
                            if( addrIndx > 0 )
                            {
                                // sub is the rest of the URL after the first ADDRESS=, so a URL
                                // with one address finds no second match and is not grid link.
                                final String sub = url.substring( addrIndx + "ADDRESS=".length() );                                
                                
                                if( sub != null && sub.indexOf( "ADDRESS=" ) != -1 )
                                {
                                    return DataSourceType.GridLinkDataSource.toString();
                                }
                            }
                        }
                    }
            	}
    		}
        }
        
        return null;
    }

    @Override
    public void write( final String value )
    {
        // xml(true) creates the element when it is missing, so writing always has a target.
        // dataSourceEl is looked up once, before any pruning, and is reused for the final
        // emptiness check.
        final XmlElement el = xml( true );
        
        final XmlElement dataSourceEl = el.getChildElement( DATA_SOURCE_PARAMS_PATH, false );
        // Choosing multi drops the driver, pool and XA parameters plus the single data source
        // settings.
        if( value != null && value.equals(DataSourceType.MultiDataSource.toString() ) )
        {
            el.setMetaCommentText( DATA_SOURCE_TYPE_PATH, value ); 
            final XmlElement driverParamsEl = el.getChildElement( DRIVER_PARAMS_PATH, false );
            if( driverParamsEl != null )
            {
                driverParamsEl.remove();
            }
            
            final XmlElement connPoolParamsEl = el.getChildElement( CONNECTION_POOL_PARAMS_PATH, false );
            if( connPoolParamsEl != null )
            {
                connPoolParamsEl.remove();
            }
            
            final XmlElement xaParamsEl = el.getChildElement( XA_PARAMS_PATH, false );
            if( xaParamsEl != null )
            {
                xaParamsEl.remove();
            }
            
            if( dataSourceEl != null )
            {
                final XmlElement rowPrefetchEl = dataSourceEl.getChildElement( ROW_PREFETCH_PATH, false  );
                if( rowPrefetchEl != null )
                {
                    rowPrefetchEl.remove();
                }
                
                final XmlElement rowPrefetchSizeEl = dataSourceEl.getChildElement( ROW_PREFETCH_SIZE_PATH, false  );
                if( rowPrefetchSizeEl != null )
                {
                    rowPrefetchSizeEl.remove();
                }
                
                final XmlElement streamSizeEl = dataSourceEl.getChildElement( STREAM_CHUNK_SIZE_PATH, false  );
                if( streamSizeEl != null )
                {
                    streamSizeEl.remove();
                }
                
                final XmlElement transProctolEl = dataSourceEl.getChildElement( GLOBAL_TRANSACTION_PROTOCOL_PATH, false  );
                if( transProctolEl != null )
                {
                    transProctolEl.remove();
                }
            }
        }
        else
        {
            // Any other value, including null, is written to the comment, and the multi-only
            // children are removed, since with no stored comment read would infer multi from any
            // of them that remained.
            el.setMetaCommentText( DATA_SOURCE_TYPE_PATH, value ); 
            
            if( dataSourceEl != null )
            {
                final XmlElement algoEl = dataSourceEl.getChildElement( ALGORITHM_TYPE_PATH, false );
                if( algoEl != null )
                {
                    algoEl.remove();
                }
                
                final XmlElement listEl = dataSourceEl.getChildElement( DATA_SOURCE_LIST_PATH, false );
                if( listEl != null )
                {
                    listEl.remove();
                }
                
                final XmlElement callbackEl = dataSourceEl.getChildElement( CALLBACK_HANDLER_PATH, false );
                if( callbackEl != null )
                {
                    callbackEl.remove();
                }
                
                final XmlElement failoverEl = dataSourceEl.getChildElement( FAILOVER_REQUEST_PATH, false );
                if( failoverEl != null )
                {
                    failoverEl.remove();
                }
            }
            
            // For null or generic, a driver pair that read treats as grid link (database type
            // "oracle" with either named driver) would make read infer grid link again, so the
            // whole driver parameters element is removed. The pair is read through the model
            // rather than from XML.
            if( value == null || value.equals(DataSourceType.GenericDataSource.toString()) )
            {
                IWebLogicJdbcConfig jdbcConfig = property().nearest( IWebLogicJdbcConfig.class );
                IJdbcDriverParameters driverParameters = jdbcConfig.getDriverParameters();
                
                String dbType = driverParameters.getDatabaseType().content();
                String dbDriver = driverParameters.getDatabaseDriver().content();
                
                if( dbType != null && dbType.equalsIgnoreCase("oracle") )
                {
                    if( dbDriver != null )
                    {
                        if( dbDriver.equalsIgnoreCase("Oracle's Non XA Driver") || dbDriver.equalsIgnoreCase("Oracle's XA Driver") )
                        {
                            XmlElement driverEl = ((XmlResource)driverParameters.resource()).getXmlElement();
                            if( driverEl != null )
                            {
                                driverEl.remove();
                            }
                        }
                    }
                }
            }
        }
        
        // After pruning, jdbc-data-source-params is dropped if nothing is left in it, so no empty
        // element remains.
        if( dataSourceEl != null )
        {
            if( dataSourceEl.getChildElements() == null || dataSourceEl.getChildElements().isEmpty() )
            {
                dataSourceEl.remove();
            }
        }
    }
    
    @Override
    public XmlNode getXmlNode() 
    {
        XmlElement el = xml( false );
        
        if( el != null )
        {
            // Passing false means no comment is created just to report a node.
            return el.getMetaComment( DATA_SOURCE_TYPE_PATH, false );
        }

        return null;
    }  
}

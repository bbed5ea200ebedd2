/*
 * Supplies the choices for a JDBC driver property, based on the server version, the data source
 * type and the database type read from the context elements. initPossibleValuesService attaches
 * one listener to those three properties, so a change to any of them triggers refresh and a new
 * call to compute. dispose detaches that listener again. The choices come from the factory found
 * for the project and server version, so the set stays empty when no factory is found.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc.internal;

import java.util.Set;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicJdbcConfig;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.DataSourceType;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcDriverParameters;
import oracle.eclipse.tools.weblogic.jdbc.IJDBCDbInfoFactory;
import oracle.eclipse.tools.weblogic.jdbc.JDBCInfoFactoryUtil;

import org.eclipse.core.resources.IProject;
import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.PossibleValuesService;
import org.eclipse.sapphire.PropertyContentEvent;

public final class DatabaseDriverValuesProvider extends PossibleValuesService {
	
	/**
	 * These two fixed entries are offered instead of the factory's driver list when the data
	 * source type is GridLink.
	 */
	public static final String GRIDLINK_XA_DRIVER = "Oracle's XA Driver";
	public static final String GRIDLINK_NON_XA_DRIVER = "Oracle's Non XA Driver";
	
	/**
	 * Created in initPossibleValuesService and attached to three properties; dispose must detach
	 * this same instance before clearing the field.
	 */
	private Listener listener;
	
	protected void initPossibleValuesService(){
		
	    this.listener = new FilteredListener<PropertyContentEvent>() {
	    	@Override
	    	protected void handleTypedEvent(final PropertyContentEvent event) {
	    		refresh();	    	
	    	}
	    }; 
	    
	    final IWebLogicJdbcConfig model = context(IWebLogicJdbcConfig.class);
	    
	    final IJdbcDriverParameters params= context(IJdbcDriverParameters.class);
	    
	    model.getServerVersion().attach (this.listener);   
	    model.getDataSourceType().attach(this.listener);
	    params.getDatabaseType().attach(this.listener);
	    
	}
	
	@Override
	protected void compute(final Set<String> values) {
		
		IWebLogicJdbcConfig model = context(IWebLogicJdbcConfig.class);
		
		IJdbcDriverParameters params= context(IJdbcDriverParameters.class);
		
		String dbName = params.getDatabaseType().content();
		
		IProject project = context(Element.class).adapt(IProject.class);
	    
		IJDBCDbInfoFactory dbInfoFactory = JDBCInfoFactoryUtil.findJDBCDbInfoFactory(project, model.getServerVersion().content());
		if (dbInfoFactory != null)
		{
	    	// A GridLink data source gets the two fixed entries, and a generic data source with a
	    	// database type set gets the factory's drivers for that type. Any other data source
	    	// type yields an empty set.
	    	if (model.getDataSourceType().content().equals(DataSourceType.GridLinkDataSource))
	    	{
	    		values.add(GRIDLINK_NON_XA_DRIVER);
	    		values.add(GRIDLINK_XA_DRIVER);
	    	}
	    	else
	    	{
	    		if (model.getDataSourceType().content().equals(DataSourceType.GenericDataSource) && dbName != null)
	    		{
	    			String[] drivers = dbInfoFactory.getDriverInfos(dbName);
		    		// A null driver array from the factory leaves the set empty rather than
		    		// failing.
		    		if (drivers != null)
		    		{
		    			for(String driver : drivers){
		    				values.add(driver);
		    			}
		    		}
	    		}
	    	}
		}
	}
	
	@Override
	public void dispose() {
		final IWebLogicJdbcConfig model = context(IWebLogicJdbcConfig.class);
	    final IJdbcDriverParameters params= context(IJdbcDriverParameters.class);
		// The listener is detached only while the model is still alive, but the field is cleared
		// in either case.
		if (!model.disposed())
		{
			model.getServerVersion().detach(this.listener);
			model.getDataSourceType().detach(this.listener);
			params.getDatabaseType().detach(this.listener);
		}
		this.listener = null;
		super.dispose();
	}
}

/*
 * Loads a bundled text table of JDBC drivers into a static map from database type to its records,
 * and answers lookups from that map. Each public query first calls initialize, which is
 * synchronized and guarded by a flag. As a result, the file is read at most once per class load.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc.internal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;

public class DbDriversDatabase {
	
	private static boolean initialized;
	
	/**
	 * Keys are the first segment of each line in exact case, and each list keeps the records in
	 * file order.
	 */
	private static Map<String, List<DbDriverRecord>> dbMap = new HashMap<String, List<DbDriverRecord>>();
	
	static {
		initialized = false;
	}
	
	/**
	 * Returns a sorted copy of the keys, which is empty if the table could not be read.
	 */
	public static SortedSet<String> getAllDbTypes() {
		DbDriversDatabase.initialize();
		
		SortedSet<String> result = new TreeSet<String>();
		Iterator<String> dbIt = DbDriversDatabase.dbMap.keySet().iterator();
		while (dbIt.hasNext()) {
			result.add(dbIt.next());
		}
		
		return result;
	}
	
	/**
	 * Returns the sorted driver names for one type. An unknown type gives an empty set, and
	 * duplicate names collapse into one.
	 */
	public static SortedSet<String> getDbDrivers(final String dbType) {
		DbDriversDatabase.initialize();
		
		SortedSet<String> result = new TreeSet<String>();
		
		List<DbDriverRecord> records = DbDriversDatabase.dbMap.get(dbType);
		if (records != null){
			for (DbDriverRecord record : records){
				result.add(record.getDbDriver());
			}
		}
			
		return result;
	}
	
	public static DbDriverRecord getDbDriverRecord(final String dbType, final String dbDriver){
		DbDriversDatabase.initialize();
		
		DbDriverRecord record = null;
		
		// The map lookup is case-sensitive, so the case-insensitive comparison below matters only
		// for the driver name. The first match wins, and null means no record was found.
		List<DbDriverRecord> records = DbDriversDatabase.dbMap.get(dbType);
		if (records != null){
			for (DbDriverRecord driverRec : records){
				if (driverRec.getDbType().equalsIgnoreCase(dbType) && driverRec.getDbDriver().equalsIgnoreCase(dbDriver)){
					record = driverRec;
					break;
				}
			}
		}
		
		return record;
	}
	
	private static synchronized void initialize(){
		if (DbDriversDatabase.initialized){
			return;
		}
		
		final URL dbDriverDatabaseUrl = FileLocator.find(WlsCorePlugin.getPluginBundle(), new Path("resources/jdbc/dbdrivers.txt"), null);
		
		try {
			final InputStream in = dbDriverDatabaseUrl.openStream();
			try {
				InputStreamReader isr = new InputStreamReader(in, StandardCharsets.UTF_8);
				BufferedReader r = new BufferedReader(isr);
				for (String line = r.readLine(); line != null; line = r.readLine()){
					// Fields are split on the literal separator "||". Lines with anything other
					// than five or six fields are skipped without notice.
					String[] segments = line.split("\\|\\|");
					
					if (segments.length ==5 || segments.length == 6){
						String dbName = segments[0];
						String driver = segments[1];
						String driverType = segments[2];
						// Only the exact value "xa" marks an XA driver; any other value counts as
						// non-XA.
						boolean isXaDriver = driverType.equals("xa") ? true : false;
						String url = segments[3];
						String dbClass = segments[4];
						String properties = null;
						if (segments.length == 6){
							properties = segments[5];
						}
						
						DbDriverRecord record = new DbDriverRecord(dbName, driver, isXaDriver, url, dbClass, properties);
						List<DbDriverRecord> list = DbDriversDatabase.dbMap.get(dbName);
						if (list == null){
							list = new ArrayList<DbDriverRecord>();
							list.add(record);
							DbDriversDatabase.dbMap.put(dbName, list);
						}
						else{
							list.add(record);
						}
					}
				}
				isr.close();
			}
			finally{
				try {
					in.close();
				}
				catch(IOException e){
				}
			}
		}
		catch(IOException e){
			// A read error is logged and the flag is still set afterwards. Later calls therefore
			// keep whatever lines were loaded and never retry.
			WlsCorePlugin.logException(e);
		}
		
		DbDriversDatabase.initialized = true;
	}
	
}

/*
 * Singleton catalog of standard Java EE deployment descriptors, filled once when the sole instance
 * is built. It maps a bare descriptor file name to a root type, a root type plus platform version
 * ("1.4" or "5.0") to a schema URI, and a module kind to the archive paths where its descriptors
 * are found. Callers go through getInstance, and every lookup after that only reads maps set up in
 * initialize. Unknown keys give null or an empty result rather than an exception.
 */
package oracle.eclipse.tools.weblogic;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.TreeSet;

public class J2EEDescriptorCatalog {
	/**
	 * Created on the first getInstance call and kept for the life of the class.
	 */
	private static J2EEDescriptorCatalog instance;

    static final String WST_XML_CORE_BUNDLE_ID = "org.eclipse.wst.xml.core";
    static final String JST_STANDARD_SCHEMA_BUNDLE_ID = "org.eclipse.jst.standard.schemas";

    /**
     * Sorted set, so iteration yields the names alphabetically; filled from J2EE_DESCRIPTOR_FILES.
     */
    private TreeSet<String> j2eeDescriptorTypes = new TreeSet<String>();

    /**
     * Keyed by the bare file name with no folder, e.g. "web.xml" gives "web-app"; only six names
     * are mapped.
     */
    private HashMap<String, String> j2eeDescriptorFileMap = new HashMap<String, String>();

    /**
     * Only four types have a 1.4 entry, so persistence, orm and faces-config resolve to null for
     * "1.4".
     */
    private HashMap<String, String> j2ee14DescriptorUriMap = new HashMap<String, String>();
    private HashMap<String, String> javaee50DescriptorUriMap = new HashMap<String, String>();
    
    private J2EEDescriptorCatalog() {
    	// initialize can read J2EE_DESCRIPTOR_FILES although it is declared further down, because
    	// all field initializers run before the constructor body.
    	initialize();
    }

    private String[] J2EE_DESCRIPTOR_FILES = new String[]{
    	"application","web","ejb-jar","persistence","orm","webservices","connector","application-client"
    };
    
    private void initialize() {
    	j2eeDescriptorFileMap.put("application.xml", "application");
    	j2eeDescriptorFileMap.put("web.xml", "web-app");
    	j2eeDescriptorFileMap.put("ejb-jar.xml", "ejb-jar");
    	j2eeDescriptorFileMap.put("persistence.xml", "persistence");
    	j2eeDescriptorFileMap.put("orm.xml", "orm");
    	j2eeDescriptorFileMap.put("webservices.xml", "webservices");
    	
    	for (String f : J2EE_DESCRIPTOR_FILES) {
    		j2eeDescriptorTypes.add(f);
    	}

		javaee50DescriptorUriMap.put("application", "http://java.sun.com/xml/ns/javaee/application_5.xsd");
		javaee50DescriptorUriMap.put("web-app", "http://java.sun.com/xml/ns/javaee/web-app_2_5.xsd");
		javaee50DescriptorUriMap.put("ejb-jar", "http://java.sun.com/xml/ns/javaee/ejb-jar_3_0.xsd");
		javaee50DescriptorUriMap.put("persistence", "http://java.sun.com/xml/ns/persistence/persistence_1_0.xsd");
		javaee50DescriptorUriMap.put("orm", "http://java.sun.com/xml/ns/persistence/orm_1_0.xsd");
		javaee50DescriptorUriMap.put("webservices", "http://java.sun.com/xml/ns/javaee/javaee_web_services_1_2.xsd");
		javaee50DescriptorUriMap.put("faces-config", "http://java.sun.com/xml/ns/javaee/web-facesconfig_1_2.xsd");

		j2ee14DescriptorUriMap.put("application", "http://java.sun.com/xml/ns/j2ee/application_1_4.xsd");
		j2ee14DescriptorUriMap.put("web-app", "http://java.sun.com/xml/ns/j2ee/web-app_2_4.xsd");
		j2ee14DescriptorUriMap.put("ejb-jar", "http://java.sun.com/xml/ns/j2ee/ejb-jar_2_1.xsd");
		j2ee14DescriptorUriMap.put("webservices", "http://java.sun.com/xml/ns/j2ee/j2ee_web_services_1_1.xsd");
		
    }
	
	public static J2EEDescriptorCatalog getInstance() {
		if (instance == null) {
			instance = new J2EEDescriptorCatalog();
    	}		
		return instance;
	}
	
	public String getDescriptorType(String fileName) { 
		String ret = j2eeDescriptorFileMap.get(fileName);
		return ret;
	}
	
	/**
	 * The version must match exactly: "5.0" and "1.4" are the only accepted values, so "5" or
	 * "1.4.0" return null, as does any type missing from the chosen map.
	 */
	public String findDescriptorUri(String J2EEVersion, String type) {
		if ("5.0".equals(J2EEVersion)) {
			return  javaee50DescriptorUriMap.get(type);
		}
		else if ("1.4".equals(J2EEVersion)) {
			return  j2ee14DescriptorUriMap.get(type);
		}
		else{
			return null;
		}
	}
	
	/**
	 * Returns the catalog's own set, not a copy, so changes made by one caller are seen by every
	 * later caller.
	 */
	public TreeSet<String> getDescriptorTypes() {
		return j2eeDescriptorTypes;
	}
	
    /**
     * moduleType must not be null because equals is called on it; "ear" yields one path, "war" and
     * "ejb" yield four each, and any other value yields an empty list.
     */
    public Collection<String> getDescriptorFileNames(String moduleType) {
    	ArrayList<String> ret = new ArrayList<String>();

    	String rtPath = "";
		if (moduleType.equals("ear")) {
			ret.add("META-INF/application.xml");
		}
		else if (moduleType.equals("war") ||
				moduleType.equals("ejb")) {
			if (moduleType.equals("war")) {
				ret.add("WEB-INF/web.xml");
				rtPath = "WEB-INF/classes/META-INF/";
			}
			if (moduleType.equals("ejb")) {
				ret.add("META-INF/ejb-jar.xml");
				rtPath = "META-INF/";
			}
			// The three shared descriptors sit under the folder chosen above, e.g. "war" gives
			// "WEB-INF/classes/META-INF/orm.xml" and "ejb" gives "META-INF/orm.xml".
			ret.add(rtPath + "webservices.xml");
			ret.add(rtPath + "persistence.xml");
			ret.add(rtPath + "orm.xml");
		}

		return ret;
    }
}

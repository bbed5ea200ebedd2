/*
 * Extends the EJB template bean with primary-key name and class, an automatic-key-generation flag
 * and a data source name for entity bean templates, and derives two spellings of the key field
 * name from the stored name.
 */
package oracle.eclipse.tools.weblogic.ejb.template;

public class EntityTemplateBean extends EJBProjectTemplateBean {

	//Constants
	public static final String PRIMARY_KEY_NAME = "Key";
	public static final String PRIMARY_KEY_CLASS = "java.lang.Integer";
	public static final String PRIMARY_KEY_AUTO_CLASS = "java.lang.Integer";

	//Variables
	private String _primaryKeyName = PRIMARY_KEY_NAME;
	private String _primaryKeyClass = PRIMARY_KEY_CLASS;
	private boolean _automaticKeyGeneration = false;
	private String _dataSource = "cgDataSource";

	//Methods
	public String getPrimaryKeyFieldName() {
		// Lowercases the whole stored name, so the default "Key" gives "key".
		return _primaryKeyName.toLowerCase();
	}

	public String getPrimaryKeyFieldNameInitCap() {
		// Uppercases the first character and lowercases the rest, so "primaryID" gives
		// "Primaryid"; an empty name makes charAt throw StringIndexOutOfBoundsException, and a
		// null set through the setter throws NullPointerException.
		final StringBuilder sb = new StringBuilder();

		sb.append( Character.toUpperCase( this._primaryKeyName.charAt( 0 ) ) );
		sb.append( this._primaryKeyName.substring( 1 ).toLowerCase() );

		return sb.toString();
	}

	public void setPrimaryKeyFieldName( final String primaryKeyName ) {
		this._primaryKeyName = primaryKeyName;
	}

	public String getPrimaryKeyClass() {
		return _primaryKeyClass;
	}

	public void setPrimaryKeyClass( final String primaryKeyClass ) {
		this._primaryKeyClass = primaryKeyClass;
	}

	public boolean getAutomaticKeyGeneration() {
		return _automaticKeyGeneration;
	}

	public void setAutomaticKeyGeneration( final boolean automaticKeyGeneration ) {
		this._automaticKeyGeneration = automaticKeyGeneration;
	}

	public String getDataSource() {
		return _dataSource;
	}

	public void setDataSource( final String dataSource ) {
		this._dataSource = dataSource;
	}
}

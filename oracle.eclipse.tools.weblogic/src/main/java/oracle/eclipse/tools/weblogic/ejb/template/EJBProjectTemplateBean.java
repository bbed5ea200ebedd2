/*
 * Carries the class and package names that the EJB file templates fill in, on top of
 * FileTemplateBeanAdapter; the string constants hold the template ids for message, session, entity
 * and auto-key entity beans, and EJB_CONTEXT_KEY is the context key "ejb".
 */
package oracle.eclipse.tools.weblogic.ejb.template;

import com.bea.wlw.template.ITemplateBean;

import oracle.eclipse.tools.common.templating.filetemplate.FileTemplateBeanAdapter;

public class EJBProjectTemplateBean extends FileTemplateBeanAdapter {

	//Java Context
	public static final String NEW_MESSAGE_BEAN = "oracle.eclipse.tools.weblogic.ejb.filetemplate.newMessageBean";
	public static final String NEW_SESSION_BEAN = "oracle.eclipse.tools.weblogic.ejb.filetemplate.newSessionBean";
	public static final String NEW_ENTITY_BEAN = "oracle.eclipse.tools.weblogic.ejb.filetemplate.newEntityBean";
	public static final String NEW_ENTITY_BEAN_AUTO_KEY = "oracle.eclipse.tools.weblogic.ejb.filetemplate.newAutoKeyEntityBean";

	public static final String EJB_CONTEXT_KEY = "ejb";

	/**
	 * Package starts as the empty string but the class name as null, so getClassName returns null
	 * until setClassName is called.
	 */
	private String _packageName = "";
	private String _className = null;

	public ITemplateBean getEJBProjectBean() {
		// Returns this same instance typed as ITemplateBean; no separate bean is built.
		return this;
	}

	public String getClassName() {
		return _className;
	}

	public void setClassName( final String className ) {
		this._className = className;
	}

	public String getPackageName() {
		return _packageName;
	}

	public void setPackageName( final String packageName ) {
		this._packageName = packageName;
	}
}

/*
 * Supplies the possible values for a method element: the methods of the bean interface chosen by
 * its ejb name and method interface, plus "*". getAllMethods finds the bean in the EJB jar model,
 * gets the interface or class names for the chosen interface kind, and appendMethod looks each
 * type up in the project through JDT. getMethodString turns each method into the "name(type,type)"
 * form read by MethodNameBinding. A listener on the ejb name and method interface recomputes the
 * list whenever either changes, and it must be detached again on dispose.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import oracle.eclipse.tools.common.util.StringUtil;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IMethod;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.MethodIntf;

import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.core.Flags;
import org.eclipse.jdt.core.IAnnotation;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.Signature;
import org.eclipse.jst.j2ee.ejb.EJBJar;
import org.eclipse.jst.j2ee.ejb.EnterpriseBean;
import org.eclipse.jst.j2ee.internal.common.operations.JavaModelUtil;
import org.eclipse.jst.javaee.ejb.EnterpriseBeans;
import org.eclipse.jst.javaee.ejb.EntityBean;
import org.eclipse.jst.javaee.ejb.MessageDrivenBean;
import org.eclipse.jst.javaee.ejb.SessionBean;
import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.PropertyContentEvent;

public final class MethodValuesProvider extends BaseEjbJarValuesProvider {
    
    private static final String LOCAL_BEAN = "LocalBean"; //$NON-NLS-1$
    /**
     * The two interface names and package prefix that noInterface lets a bean class extend and
     * still count as having no interface.
     */
    private static final String EXCEPTION_1 = "java.io.Serializable"; //$NON-NLS-1$
    private static final String EXCEPTION_2 = "java.io.Externalizable"; //$NON-NLS-1$
    private static final String EXCEPTION_PACKAGE = "javax.ejb"; //$NON-NLS-1$
    
    /**
     * Shared by init and dispose so dispose detaches the same listener instance that init
     * attached.
     */
    private Listener listener;
    
    @Override
    protected void initPossibleValuesService() {
        this.listener = new FilteredListener<PropertyContentEvent>() {
            @Override
            protected void handleTypedEvent(PropertyContentEvent event) {
                refresh();
            }
        };
        
        IMethod method = context(IMethod.class);
        if (method != null) {
            // The list depends on both these properties, so an edit to either one refreshes it.
            method.getEjbName().attach(this.listener);
            method.getMethodIntf().attach(this.listener);
        }
    }
    
    @Override
    public void dispose() {
        super.dispose();
        
        IMethod method = context(IMethod.class);
        // A disposed element is skipped, so no detach is attempted on properties that are gone.
        if (method != null && ! method.disposed()) {
            method.getEjbName().detach(this.listener);
            method.getMethodIntf().detach(this.listener);
        }
    }
    
    @Override
    protected void compute(Set<String> values) {
        IMethod method = context(IMethod.class);
        for (org.eclipse.jdt.core.IMethod m : getAllMethods(method)) {
            // The set collapses duplicate strings, such as an overload seen through both a home
            // and a business interface.
            values.add(getMethodString(m));
        }
        // The wildcard is offered even when no bean or type can be found.
        values.add("*"); //$NON-NLS-1$
    }
    
    /**
     * Build method string with method name and parameters.
     * @param method - IMethod
     * @return Method name followed by the list of method parameters in parentheses ()
     */
    public static String getMethodString(org.eclipse.jdt.core.IMethod method) {
        StringBuilder buf = new StringBuilder();
        
        try {
            buf.append(method.getElementName());
            buf.append('(');
            if (method.getNumberOfParameters() > 0) {
                // Type names come from the declaring type's signatures and are resolved against
                // it, so a type written by its simple name can come back qualified.
                String[] parameterTypes = method.getParameterTypes();
                String[] types = new String[parameterTypes.length];
                for (int i=0; i<parameterTypes.length; i++) {
                    IType type = method.getDeclaringType();
                    types[i] = JavaModelUtil.getResolvedTypeName(parameterTypes[i], type);
                    // Brackets are appended once per array dimension: a parameter of type int[][]
                    // has array count 2 and gets "[][]".
                    int arrayCount = Signature.getArrayCount(parameterTypes[i]);
                    if (arrayCount > 0) {
                        StringBuilder arrayBuf = new StringBuilder(types[i]);
                        for (int j=0; j<arrayCount; j++) {
                            arrayBuf.append("[]"); //$NON-NLS-1$
                        }
                        types[i] = arrayBuf.toString();
                    }
                }
                
                buf.append(StringUtil.join(types, ','));
            }
            buf.append(')');
        }
        catch (JavaModelException e) {
            // leave it.
        }
        // If the Java model throws, the text built so far is returned, for example a name and "("
        // with no closing parenthesis.
        return buf.toString();
    }
    
    /**
     * Get the public methods of the interfaces of the ejb the method element refers to.
     * @param method - the method element naming the ejb and its interface
     * @return the matching methods, empty if none are found
     */
    public static List<org.eclipse.jdt.core.IMethod> getAllMethods(IMethod method) {
        List<org.eclipse.jdt.core.IMethod> methods = new ArrayList<org.eclipse.jdt.core.IMethod>();
        
        String ejbName = method.getEjbName().text();
        String intfStr = method.getMethodIntf().text();
        
        // Both properties must be set before any lookup; otherwise the list is empty.
        if (ejbName == null || intfStr == null) {
            return methods;
        }

        // The interface text must match a MethodIntf constant ignoring case; other text offers no
        // methods.
        MethodIntf intf;
        try {
            intf = MethodIntf.valueOf(intfStr.toUpperCase());
        }
        catch (IllegalArgumentException e) {
            return methods;
        }
        
        // Two model forms are handled, each with its own way of naming interfaces.
        Object model = getModel(method);
        if (model instanceof EJBJar) {
            EJBJar ejbjar = (EJBJar)model;
            EnterpriseBean bean = ejbjar.getEnterpriseBeanNamed(ejbName);
            if (bean == null || intf == null) {
                return methods;
            }
            
            String className = null;
            // This model form offers exactly one class name per interface kind.
            switch (intf) {
            case HOME:
                className = bean.getHomeInterfaceName();
                break;
            case REMOTE:
                className = bean.getRemoteInterfaceName();
                break;
            case LOCAL:
                className = bean.getLocalInterfaceName();
                break;
            case LOCALHOME:
                className = bean.getLocalHomeInterfaceName();
                break;
            }

            appendMethod( method.adapt(IProject.class), className, methods );
        }
        else if (model instanceof org.eclipse.jst.javaee.ejb.EJBJar) {
            org.eclipse.jst.javaee.ejb.EJBJar ejbjar = (org.eclipse.jst.javaee.ejb.EJBJar)model;
            EnterpriseBeans beans = ejbjar.getEnterpriseBeans();
            if (beans != null) {
                // Entity bean
                for (Object obj : beans.getEntityBeans()) {
                    // Each of the three bean loops stops at the first bean whose name matches, but
                    // all three loops run, so a name shared across bean kinds contributes from
                    // each.
                    EntityBean entityBean = (EntityBean)obj;
                    if (! ejbName.equals( entityBean.getEjbName() )) {
                        continue;
                    }
                    
                    if (intf == null) {
                        break;
                    }
                    
                    switch (intf) {
                    case HOME:
                        appendMethod( method.adapt(IProject.class), entityBean.getHome(), methods );
                        break;
                    case REMOTE:
                        appendMethod( method.adapt(IProject.class), entityBean.getRemote(), methods );
                        break;
                    case LOCAL:
                        appendMethod( method.adapt(IProject.class), entityBean.getLocal(), methods );
                        break;
                    case LOCALHOME:
                        appendMethod( method.adapt(IProject.class), entityBean.getLocalHome(), methods );
                        break;
                    }
                    
                    break;
                }
                
                // Session bean
                for (Object obj : beans.getSessionBeans()) {
                    SessionBean sessionBean = (SessionBean)obj;
                    if (! ejbName.equals( sessionBean.getEjbName() )) {
                        continue;
                    }
                    
                    if (intf == null) {
                        break;
                    }
                    
                    switch (intf) {
                    case HOME:
                        appendMethod( method.adapt(IProject.class), sessionBean.getHome(), methods );
                        break;
                    case REMOTE:
                        appendMethod( method.adapt(IProject.class), sessionBean.getRemote(), methods );
                        // Remote also covers the business remote interfaces, each searched like a
                        // single class name.
                        appendMethod( method.adapt(IProject.class), sessionBean.getBusinessRemotes(), methods );
                        break;
                    case LOCAL:
                        appendMethod( method.adapt(IProject.class), sessionBean.getLocal(), methods );
                        appendMethod( method.adapt(IProject.class), sessionBean.getBusinessLocals(), methods );
                        // A session bean with no interfaces exposes its bean class methods under
                        // the local interface kind.
                        if( noInterface( method.adapt(IProject.class), sessionBean) ) {
                        	appendMethod( method.adapt(IProject.class), sessionBean.getEjbClass(), methods );
                        }
                        break;
                    case LOCALHOME:
                        appendMethod( method.adapt(IProject.class), sessionBean.getLocalHome(), methods );
                        break;
                    }
                    
                    break;
                }
                
                // Message-driven bean: methods come from the bean class
                for (Object obj : beans.getMessageDrivenBeans()) {
                    MessageDrivenBean MDBean = (MessageDrivenBean)obj;
                    if (! ejbName.equals( MDBean.getEjbName() )) {
                        continue;
                    }
                    
                    if (intf == null) {
                        break;
                    }
                    
                    // For message-driven beans the bean class is used whatever interface kind was
                    // chosen.
                    String className = MDBean.getEjbClass();
                    if (className != null) {
                        appendMethod(  method.adapt(IProject.class), className, methods );
                    }
                    
                    break;
                }
            }              
        }
        
        return methods;
    }
    
	/**
	 * Checks if SessionBean is a NO-INTERFACE Bean by checking bean annotation and inheritance. 
	 * Principle: annotated with @LocalBean, or declares no business, home or component
	 * interfaces and inherits from no interface other than Serializable, Externalizable
	 * and EJB interfaces
	 * 
	 * @param project - the project to look the bean class up in
	 * @param sessionBean - the session bean to check
	 * @return true if the bean is a no-interface bean
	 */
	private static boolean noInterface(IProject project, SessionBean sessionBean) {
		// Stays false when the project is not a Java project, the class is not found, or the Java
		// model throws.
		boolean isNoInerfaceBean = false;  
        try {
			String ejbClass = sessionBean.getEjbClass();
			IJavaProject javaProject = JavaCore.create(project);
			IType type = null;
			
			// Check for @LocalBean tag
			if ( javaProject != null && javaProject.exists() ) {
	            // Missing or anonymous types are dropped, so the remaining checks only run against
	            // a real named class.
	            type = javaProject.findType(ejbClass);
	            if (type != null && (! type.exists() || type.isAnonymous())) {
	            	type = null;
	            }
	            
				if ( type != null ) {
					// The annotation is looked up by its simple name, and exists reports whether
					// the class actually carries it.
					IAnnotation annotation = type.getAnnotation(LOCAL_BEAN);
					if(annotation != null && annotation.exists() ) {
						return true;
					}
				}
			}
						
            // Any declared local, home, remote, local home or business interface in the descriptor
            // rules the bean out before its source is inspected.
            if (type != null) {
            	
            	// check declared interfaces
            	String local = sessionBean.getLocal(); 
            	if( local != null && local.length() > 0 ) {
            		return false;
            	}
            	List<String> businessLocals = sessionBean.getBusinessLocals();
            	if( businessLocals != null && businessLocals.size() > 0 ) {
            		return false;
            	}
            	String home = sessionBean.getHome(); 
            	if( home != null && home.length() > 0 ) {
            		return false;
            	}
            	String remote = sessionBean.getRemote(); 
            	if( remote != null && remote.length() > 0 ) {
            		return false;
            	}
            	List<String> businessRemotes = sessionBean.getBusinessRemotes();
            	if( businessRemotes != null && businessRemotes.size() > 0 ) {
            		return false;
            	}
            	String localHome = sessionBean.getLocalHome(); 
            	if( localHome != null && localHome.length() > 0 ) {
            		return false;
            	}
            	
            	// check inheritance
            	for(String name : type.getSuperInterfaceNames()){
            		String iName = name;
            		// Only a single unambiguous resolution is used; otherwise the name as written
            		// is compared, so an unresolved simple name such as "Serializable" fails the
            		// checks below.
            		String[][] resolved = type.resolveType(name);
            		if (resolved != null && resolved.length == 1) {
            			iName = Signature.toQualifiedName(resolved[0]);
            		}
            		// The package test is a plain prefix match, so any name starting with
            		// "javax.ejb" passes.
            		if (iName.equals(EXCEPTION_1) == false && 
            			iName.equals(EXCEPTION_2) == false &&
            			iName.startsWith(EXCEPTION_PACKAGE) == false){
            			return false;
            		}
            	}
            	isNoInerfaceBean = true;
            } 
        }
        catch (JavaModelException e) {
        }
        
		return isNoInerfaceBean;
	}

    private static void appendMethod( IProject project, List<String> classNames, List<org.eclipse.jdt.core.IMethod> methods) {
        // Null or empty lists add nothing.
        if (classNames == null || classNames.size() == 0) {
            return;
        }
        
        for (String className : classNames) {
            appendMethod( project, className, methods );
        }
    }
    
    private static void appendMethod( IProject project, String className, List<org.eclipse.jdt.core.IMethod> methods) {
        if (className == null || className.length() == 0) {
            return;
        }
        
        IJavaProject javaProject = JavaCore.create(project);
        // Lookup needs a Java project; for a project without the Java nature nothing is added.
        if (javaProject == null || ! javaProject.exists()) {
            return;
        }

        IType type = null;
        
        try {
            type = javaProject.findType(className);
            if (type != null && (! type.exists() || type.isAnonymous())) {
                type = null;
            }
            if (type != null) {
                // getMethods gives only the methods the type declares, so inherited methods are
                // not offered.
                org.eclipse.jdt.core.IMethod[] typeMethods = type.getMethods();
                for (org.eclipse.jdt.core.IMethod method : typeMethods) {
                    int flags = method.getFlags();
                    // Constructors are excluded; on a class only public methods count, while on an
                    // interface any method not flagged private counts.
                    if (! method.isConstructor() && (Flags.isPublic(flags) || (type.isInterface() && ! Flags.isPrivate(flags)))) {
                        methods.add(method);
                    }
                }
            }
        }
        catch (JavaModelException e) {
        }
    }
    
    @Override
    public String getInvalidValueMessage(String invalidValue) {
        IMethod method = context(IMethod.class);
        
        String ejbName = method.getEjbName().text();
        // Messages are chosen in order: a missing ejb name first, then a missing interface, and
        // only then the general message.
        if (ejbName == null || ejbName.length() == 0) {
            return Resources.ejbNameMissing;
        }
        
        String intfStr = method.getMethodIntf().text();
        if (intfStr == null || intfStr.length() == 0) {
            return Resources.methodIntfMissing;
        }
        
        // The value, ejb name and interface fill the message's first, second and third
        // placeholders.
        String[] params = new String[] { invalidValue, ejbName, intfStr };
        return Resources.bind(Resources.invalidValueMessage, params);
    }
    
    /**
     * The static fields are filled from a message bundle named after the provider class.
     */
    private static final class Resources extends NLS {

		public static String ejbNameMissing;
		public static String methodIntfMissing;
		public static String invalidValueMessage;

		static {
			initializeMessages(MethodValuesProvider.class.getName(), Resources.class);
		}

    }
    
}

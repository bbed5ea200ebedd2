/* Stand-in for Eclipse WTP JSF tools (org.eclipse.jst.jsf.core.internal.project.facet): adds to a web project's web.xml the context parameters, listener and Faces servlet of a JSF implementation. */
package org.eclipse.jst.jsf.core.internal.project.facet;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jst.j2ee.internal.model.DescriptorModelProvider;
import org.eclipse.jst.javaee.internal.DescriptorNode;
import org.eclipse.jst.javaee.internal.WebAppImpl;
import org.w3c.dom.Element;

/**
 * This stub is a final class of static helpers, while WTP's JSFFacetInstallDelegate is a facet
 * action delegate (IDelegate) that runs through execute.
 */
public final class JSFFacetInstallDelegate
{
    private static final String FACES_SERVLET_CLASS = "javax.faces.webapp.FacesServlet"; //$NON-NLS-1$

    private JSFFacetInstallDelegate()
    {
    }

    /** The MyFaces context parameters and startup listener. */
    public static void updateWebXmlForMyfaces( final IProject project, final IProgressMonitor monitor )
    {
        update( project, new String[][] {
            { "javax.servlet.jsp.jstl.fmt.localizationContext", "resources.application" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "javax.faces.STATE_SAVING_METHOD", "client" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "org.apache.myfaces.ALLOW_JAVASCRIPT", "true" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "org.apache.myfaces.PRETTY_HTML", "true" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "org.apache.myfaces.DETECT_JAVASCRIPT", "false" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "org.apache.myfaces.AUTO_SCROLL", "true" } }, //$NON-NLS-1$ //$NON-NLS-2$
            "org.apache.myfaces.webapp.StartupServletContextListener", false ); //$NON-NLS-1$
    }

    /** The reference implementation's context parameters, configure listener and the Faces servlet. */
    public static void updateWebXmlForSunRi( final IProject project, final IProgressMonitor monitor )
    {
        update( project, new String[][] {
            { "javax.faces.STATE_SAVING_METHOD", "client" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "javax.servlet.jsp.jstl.fmt.localizationContext", "resources.application" } }, //$NON-NLS-1$ //$NON-NLS-2$
            "com.sun.faces.config.ConfigureListener", true ); //$NON-NLS-1$
    }

    private static void update( final IProject project, final String[][] params, final String listener,
                                final boolean servlet )
    {
        final DescriptorModelProvider mp = new DescriptorModelProvider( project, DescriptorModelProvider.WEB_XML );
        final Object model = mp.getModelObject();

        // This stub returns without change unless the model is the Java EE WebAppImpl, while WTP's
        // JSF facet installer also updates J2EE 1.4 and older web.xml models.
        if( !( model instanceof WebAppImpl ) )
        {
            return;
        }

        final Element root = ( (WebAppImpl) model ).getElement();

        mp.modify( new Runnable()
        {
            public void run()
            {
                for( String[] p : params )
                {
                    if( !hasChildWithText( root, "context-param", "param-name", p[ 0 ] ) ) //$NON-NLS-1$ //$NON-NLS-2$
                    {
                        final Element cp = add( root, root, "context-param", null ); //$NON-NLS-1$
                        add( root, cp, "param-name", p[ 0 ] ); //$NON-NLS-1$
                        add( root, cp, "param-value", p[ 1 ] ); //$NON-NLS-1$
                    }
                }

                if( !hasChildWithText( root, "listener", "listener-class", listener ) ) //$NON-NLS-1$ //$NON-NLS-2$
                {
                    add( root, add( root, root, "listener", null ), "listener-class", listener ); //$NON-NLS-1$ //$NON-NLS-2$
                }

                if( servlet && !hasChildWithText( root, "servlet", "servlet-class", FACES_SERVLET_CLASS ) ) //$NON-NLS-1$ //$NON-NLS-2$
                {
                    final Element s = add( root, root, "servlet", null ); //$NON-NLS-1$
                    add( root, s, "servlet-name", "Faces Servlet" ); //$NON-NLS-1$ //$NON-NLS-2$
                    add( root, s, "servlet-class", FACES_SERVLET_CLASS ); //$NON-NLS-1$
                    add( root, s, "load-on-startup", "1" ); //$NON-NLS-1$ //$NON-NLS-2$
                    final Element m = add( root, root, "servlet-mapping", null ); //$NON-NLS-1$
                    add( root, m, "servlet-name", "Faces Servlet" ); //$NON-NLS-1$ //$NON-NLS-2$
                    add( root, m, "url-pattern", "/faces/*" ); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
        }, null );
    }

    private static boolean hasChildWithText( final Element root, final String name, final String child, final String text )
    {
        for( Element e : DescriptorNode.children( root, name ) )
        {
            if( text.equals( DescriptorNode.text( e, child ) ) )
            {
                return true;
            }
        }

        return false;
    }

    private static Element add( final Element root, final Element parent, final String name, final String text )
    {
        final Element e = root.getNamespaceURI() == null ? root.getOwnerDocument().createElement( name )
            : root.getOwnerDocument().createElementNS( root.getNamespaceURI(), root.getPrefix() == null ? name : root.getPrefix() + ":" + name ); //$NON-NLS-1$

        if( text != null )
        {
            e.setTextContent( text );
        }

        parent.appendChild( e );
        return e;
    }
}

/* Stand-in for Eclipse WTP (org.eclipse.jst.javaee.web): the web-app element of web.xml. */
package org.eclipse.jst.javaee.internal;

import java.util.List;

import org.eclipse.jst.javaee.core.MessageDestination;
import org.eclipse.jst.javaee.core.RunAs;
import org.eclipse.jst.javaee.core.SecurityRole;
import org.eclipse.jst.javaee.web.Servlet;
import org.eclipse.jst.javaee.web.WebApp;
import org.w3c.dom.Element;

public final class WebAppImpl extends RefsNode implements WebApp
{
    public WebAppImpl( final Element element )
    {
        super( element );
    }

    public List<Servlet> getServlets()
    {
        return list( "servlet", ServletImpl::new ); //$NON-NLS-1$
    }

    public List<SecurityRole> getSecurityRoles()
    {
        return list( "security-role", SecurityRoleImpl::new ); //$NON-NLS-1$
    }

    public List<MessageDestination> getMessageDestinations()
    {
        return list( "message-destination", MessageDestinationImpl::new ); //$NON-NLS-1$
    }

    /**
     * Reads only name, class, jsp-file and run-as; WTP's Servlet also has getters for init-param
     * and load-on-startup.
     */
    private static final class ServletImpl extends DescriptorNode implements Servlet
    {
        ServletImpl( final Element element )
        {
            super( element );
        }

        public String getServletName()
        {
            return text( "servlet-name" ); //$NON-NLS-1$
        }

        public String getServletClass()
        {
            return text( "servlet-class" ); //$NON-NLS-1$
        }

        public String getJspFile()
        {
            return text( "jsp-file" ); //$NON-NLS-1$
        }

        public RunAs getRunAs()
        {
            final Element e = child( this.element, "run-as" ); //$NON-NLS-1$
            return e == null ? null : new RunAsImpl( e );
        }
    }
}

/* Stand-in for Eclipse WTP (org.eclipse.jst.javaee.ejb): the ejb-jar element of ejb-jar.xml. */
package org.eclipse.jst.javaee.internal;

import java.util.List;

import org.eclipse.jst.javaee.core.MessageDestination;
import org.eclipse.jst.javaee.core.SecurityIdentityType;
import org.eclipse.jst.javaee.core.SecurityRole;
import org.eclipse.jst.javaee.ejb.AssemblyDescriptor;
import org.eclipse.jst.javaee.ejb.EJBJar;
import org.eclipse.jst.javaee.ejb.EnterpriseBeans;
import org.eclipse.jst.javaee.ejb.EntityBean;
import org.eclipse.jst.javaee.ejb.MessageDrivenBean;
import org.eclipse.jst.javaee.ejb.PersistenceType;
import org.eclipse.jst.javaee.ejb.SessionBean;
import org.eclipse.jst.javaee.ejb.SessionType;
import org.w3c.dom.Element;

public final class EJBJarImpl extends DescriptorNode implements EJBJar
{
    public EJBJarImpl( final Element element )
    {
        super( element );
    }

    public String getVersion()
    {
        return attribute( "version" ); //$NON-NLS-1$
    }

    public EnterpriseBeans getEnterpriseBeans()
    {
        final Element e = child( this.element, "enterprise-beans" ); //$NON-NLS-1$
        return e == null ? null : new BeansImpl( e );
    }

    public AssemblyDescriptor getAssemblyDescriptor()
    {
        final Element e = child( this.element, "assembly-descriptor" ); //$NON-NLS-1$
        return e == null ? null : new AssemblyImpl( e );
    }

    private static final class BeansImpl extends DescriptorNode implements EnterpriseBeans
    {
        BeansImpl( final Element element )
        {
            super( element );
        }

        public List<SessionBean> getSessionBeans()
        {
            return list( "session", SessionImpl::new ); //$NON-NLS-1$
        }

        public List<EntityBean> getEntityBeans()
        {
            return list( "entity", EntityImpl::new ); //$NON-NLS-1$
        }

        public List<MessageDrivenBean> getMessageDrivenBeans()
        {
            return list( "message-driven", MessageDrivenImpl::new ); //$NON-NLS-1$
        }
    }

    private static final class AssemblyImpl extends DescriptorNode implements AssemblyDescriptor
    {
        AssemblyImpl( final Element element )
        {
            super( element );
        }

        public List<SecurityRole> getSecurityRoles()
        {
            return list( "security-role", SecurityRoleImpl::new ); //$NON-NLS-1$
        }

        public List<MessageDestination> getMessageDestinations()
        {
            return list( "message-destination", MessageDestinationImpl::new ); //$NON-NLS-1$
        }
    }

    private static final class SessionImpl extends RefsNode implements SessionBean
    {
        SessionImpl( final Element element )
        {
            super( element );
        }

        public List<String> getBusinessLocals()
        {
            return texts( "business-local" ); //$NON-NLS-1$
        }

        public List<String> getBusinessRemotes()
        {
            return texts( "business-remote" ); //$NON-NLS-1$
        }

        public SessionType getSessionType()
        {
            // WTP's EMF enum lookup needs the exact literal, but SessionType.get here ignores case
            // and surrounding blanks, so " stateless " also gives STATELESS_LITERAL.
            return SessionType.get( text( "session-type" ) ); //$NON-NLS-1$
        }

        public boolean isSetSessionType()
        {
            return getSessionType() != null;
        }

        public SecurityIdentityType getSecurityIdentities()
        {
            return getSecurityIdentity();
        }
    }

    private static final class EntityImpl extends RefsNode implements EntityBean
    {
        EntityImpl( final Element element )
        {
            super( element );
        }

        public PersistenceType getPersistenceType()
        {
            // As with the session type, PersistenceType.get here ignores case and blanks, unlike
            // WTP's exact-literal lookup.
            return PersistenceType.get( text( "persistence-type" ) ); //$NON-NLS-1$
        }
    }

    private static final class MessageDrivenImpl extends RefsNode implements MessageDrivenBean
    {
        MessageDrivenImpl( final Element element )
        {
            super( element );
        }
    }
}

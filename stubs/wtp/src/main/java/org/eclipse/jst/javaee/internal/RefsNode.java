/* Stand-in for Eclipse WTP (org.eclipse.jst.javaee): an element that holds environment references (ejb-ref, resource-ref ...). */
package org.eclipse.jst.javaee.internal;

import java.util.List;

import org.eclipse.jst.javaee.core.EjbLocalRef;
import org.eclipse.jst.javaee.core.EjbRef;
import org.eclipse.jst.javaee.core.ResourceEnvRef;
import org.eclipse.jst.javaee.core.ResourceRef;
import org.eclipse.jst.javaee.core.SecurityIdentityType;
import org.eclipse.jst.javaee.core.ServiceRef;
import org.w3c.dom.Element;

public abstract class RefsNode extends DescriptorNode
{
    protected RefsNode( final Element element )
    {
        super( element );
    }

    public List<EjbRef> getEjbRefs()
    {
        return list( "ejb-ref", EjbRefImpl::new ); //$NON-NLS-1$
    }

    public List<EjbLocalRef> getEjbLocalRefs()
    {
        return list( "ejb-local-ref", EjbLocalRefImpl::new ); //$NON-NLS-1$
    }

    public List<ResourceRef> getResourceRefs()
    {
        return list( "resource-ref", ResourceRefImpl::new ); //$NON-NLS-1$
    }

    public List<ResourceEnvRef> getResourceEnvRefs()
    {
        return list( "resource-env-ref", ResourceEnvRefImpl::new ); //$NON-NLS-1$
    }

    public List<ServiceRef> getServiceRefs()
    {
        return list( "service-ref", ServiceRefImpl::new ); //$NON-NLS-1$
    }

    public String getEjbName()
    {
        return text( "ejb-name" ); //$NON-NLS-1$
    }

    public String getEjbClass()
    {
        return text( "ejb-class" ); //$NON-NLS-1$
    }

    public String getHome()
    {
        return text( "home" ); //$NON-NLS-1$
    }

    public String getRemote()
    {
        return text( "remote" ); //$NON-NLS-1$
    }

    public String getLocalHome()
    {
        return text( "local-home" ); //$NON-NLS-1$
    }

    public String getLocal()
    {
        return text( "local" ); //$NON-NLS-1$
    }

    public SecurityIdentityType getSecurityIdentity()
    {
        // Wraps the element in a new SecurityIdentityImpl on each call, so repeated calls give
        // distinct objects, where WTP's EMF getter returns the one contained object.
        final Element e = child( this.element, "security-identity" ); //$NON-NLS-1$
        return e == null ? null : new SecurityIdentityImpl( e );
    }

    public String getVersion()
    {
        return attribute( "version" ); //$NON-NLS-1$
    }
}

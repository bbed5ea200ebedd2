/* Stand-in for Eclipse WTP (org.eclipse.jst.javaee.application): the application element of application.xml. */
package org.eclipse.jst.javaee.internal;

import java.util.List;

import org.eclipse.jst.javaee.application.Application;
import org.eclipse.jst.javaee.application.Module;
import org.eclipse.jst.javaee.application.Web;
import org.eclipse.jst.javaee.core.EjbLocalRef;
import org.eclipse.jst.javaee.core.EjbRef;
import org.eclipse.jst.javaee.core.MessageDestination;
import org.eclipse.jst.javaee.core.ResourceEnvRef;
import org.eclipse.jst.javaee.core.ResourceRef;
import org.eclipse.jst.javaee.core.SecurityRole;
import org.w3c.dom.Element;

public final class ApplicationImpl extends RefsNode implements Application
{
    public ApplicationImpl( final Element element )
    {
        super( element );
    }

    public String getLibraryDirectory()
    {
        return text( "library-directory" ); //$NON-NLS-1$
    }

    public List<Module> getModules()
    {
        return list( "module", ModuleImpl::new ); //$NON-NLS-1$
    }

    /** The first module whose web-uri, ejb, java or connector is the URI. */
    public Module getFirstModule( final String uri )
    {
        for( Module m : getModules() )
        {
            if( uri != null && uri.equals( ( (ModuleImpl) m ).getUri() ) )
            {
                return m;
            }
        }

        return null;
    }

    public List<SecurityRole> getSecurityRoles()
    {
        return list( "security-role", SecurityRoleImpl::new ); //$NON-NLS-1$
    }

    public List<EjbRef> getEjbRef()
    {
        return getEjbRefs();
    }

    public List<EjbLocalRef> getEjbLocalRef()
    {
        return getEjbLocalRefs();
    }

    public List<ResourceRef> getResourceRef()
    {
        return getResourceRefs();
    }

    public List<ResourceEnvRef> getResourceEnvRef()
    {
        return getResourceEnvRefs();
    }

    public List<MessageDestination> getMessageDestination()
    {
        return list( "message-destination", MessageDestinationImpl::new ); //$NON-NLS-1$
    }

    public static final class ModuleImpl extends DescriptorNode implements Module
    {
        ModuleImpl( final Element element )
        {
            super( element );
        }

        public Web getWeb()
        {
            final Element e = child( this.element, "web" ); //$NON-NLS-1$
            // Each call wraps the DOM element in a new WebImpl, whereas WTP hands back the same
            // contained EMF object every time.
            return e == null ? null : new WebImpl( e );
        }

        public String getEjb()
        {
            return text( "ejb" ); //$NON-NLS-1$
        }

        public String getJava()
        {
            return text( "java" ); //$NON-NLS-1$
        }

        public String getConnector()
        {
            return text( "connector" ); //$NON-NLS-1$
        }

        public String getAltDd()
        {
            return text( "alt-dd" ); //$NON-NLS-1$
        }

        public String getUri()
        {
            final Web web = getWeb();

            if( web != null )
            {
                return web.getWebUri();
            }

            return getEjb() != null ? getEjb() : getJava() != null ? getJava() : getConnector();
        }
    }

    private static final class WebImpl extends DescriptorNode implements Web
    {
        WebImpl( final Element element )
        {
            super( element );
        }

        public String getWebUri()
        {
            return text( "web-uri" ); //$NON-NLS-1$
        }

        public void setWebUri( final String uri )
        {
            set( "web-uri", uri ); //$NON-NLS-1$
        }

        public String getContextRoot()
        {
            return text( "context-root" ); //$NON-NLS-1$
        }

        public void setContextRoot( final String contextRoot )
        {
            set( "context-root", contextRoot ); //$NON-NLS-1$
        }

        /**
         * Writes straight into the DOM, adding a missing child at the end of the web element,
         * where WTP sets an attribute of its EMF object.
         */
        private void set( final String name, final String value )
        {
            Element e = child( this.element, name );

            if( e == null )
            {
                e = this.element.getNamespaceURI() == null ? this.element.getOwnerDocument().createElement( name )
                    : this.element.getOwnerDocument().createElementNS( this.element.getNamespaceURI(), name );
                this.element.appendChild( e );
            }

            e.setTextContent( value );
        }
    }
}

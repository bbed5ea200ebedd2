/* Stand-in for Eclipse WTP (org.eclipse.jst.j2ee.application.internal.operations): adds references from an EAR to components, under their URIs, and lists Java EE modules in the EAR's application.xml when it has one. */
package org.eclipse.jst.j2ee.application.internal.operations;

import java.util.List;
import java.util.Map;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.jst.j2ee.internal.model.EARModelProvider;
import org.eclipse.jst.j2ee.project.JavaEEProjectUtilities;
import org.eclipse.jst.javaee.internal.ApplicationImpl;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.internal.util.ComponentUtilities;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualReference;
import org.eclipse.wst.common.frameworks.datamodel.AbstractDataModelOperation;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.w3c.dom.Element;

public class AddComponentToEnterpriseApplicationOp extends AbstractDataModelOperation
{
    public AddComponentToEnterpriseApplicationOp( final IDataModel model )
    {
        super( model );
    }

    @Override
    public IStatus execute( final IProgressMonitor monitor, final IAdaptable info ) throws ExecutionException
    {
        final IVirtualComponent ear = (IVirtualComponent) this.model.getProperty( AddComponentToEnterpriseApplicationDataModelProvider.SOURCE_COMPONENT );
        final List<?> targets = (List<?>) this.model.getProperty( AddComponentToEnterpriseApplicationDataModelProvider.TARGET_COMPONENT_LIST );
        final Map<?, ?> uris = (Map<?, ?>) this.model.getProperty( AddComponentToEnterpriseApplicationDataModelProvider.TARGET_COMPONENTS_TO_URI_MAP );
        final String deployPath = (String) this.model.getProperty( AddComponentToEnterpriseApplicationDataModelProvider.TARGET_COMPONENTS_DEPLOY_PATH );

        if( ear == null || targets == null )
        {
            return Status.OK_STATUS;
        }

        for( Object o : targets )
        {
            final IVirtualComponent target = (IVirtualComponent) o;
            final String uri = uris == null ? null : (String) uris.get( target );
            IPath runtimePath = new Path( deployPath == null ? "/" : deployPath ).makeAbsolute(); //$NON-NLS-1$
            String archiveName = null;

            if( uri != null && uri.length() > 0 )
            {
                final IPath p = new Path( uri );
                archiveName = p.lastSegment();

                if( p.segmentCount() > 1 )
                {
                    runtimePath = p.removeLastSegments( 1 ).makeAbsolute();
                }
            }

            final IVirtualReference ref = ComponentCore.createReference( ear, target, runtimePath );

            if( archiveName != null )
            {
                ref.setArchiveName( archiveName );
            }

            ear.addReferences( new IVirtualReference[] { ref } );

            if( !target.isBinary() )
            {
                addModule( ear.getProject(), target.getProject(), runtimePath.makeRelative().append( ref.getArchiveName() ).toString() );
            }
        }

        return Status.OK_STATUS;
    }

    /** Lists a web, EJB, client or connector module in the EAR's application.xml, when the EAR has that file. */
    private static void addModule( final IProject earProject, final IProject module, final String uri )
    {
        final String kind;

        if( JavaEEProjectUtilities.isDynamicWebProject( module ) )
        {
            kind = "web"; //$NON-NLS-1$
        }
        else if( JavaEEProjectUtilities.isEJBProject( module ) )
        {
            kind = "ejb"; //$NON-NLS-1$
        }
        else if( JavaEEProjectUtilities.isApplicationClientProject( module ) )
        {
            kind = "java"; //$NON-NLS-1$
        }
        else if( JavaEEProjectUtilities.isJCAProject( module ) )
        {
            kind = "connector"; //$NON-NLS-1$
        }
        else
        {
            return;
        }

        final EARModelProvider mp = new EARModelProvider( earProject );

        if( !mp.getDescriptorFile().exists() )
        {
            return;
        }

        final ApplicationImpl app = (ApplicationImpl) mp.getModelObject();

        if( app == null || app.getFirstModule( uri ) != null )
        {
            return;
        }

        mp.modify( new Runnable()
        {
            public void run()
            {
                final Element root = app.getElement();
                final Element moduleEl = create( root, "module" ); //$NON-NLS-1$
                final Element firstNonModule = firstAfterModules( root );
                root.insertBefore( moduleEl, firstNonModule );

                if( kind.equals( "web" ) ) //$NON-NLS-1$
                {
                    final Element web = create( root, "web" ); //$NON-NLS-1$
                    moduleEl.appendChild( web );
                    final Element webUri = create( root, "web-uri" ); //$NON-NLS-1$
                    webUri.setTextContent( uri );
                    web.appendChild( webUri );
                    final String ctx = ComponentUtilities.getServerContextRoot( module );
                    final Element ctxRoot = create( root, "context-root" ); //$NON-NLS-1$
                    ctxRoot.setTextContent( ctx != null ? ctx : module.getName() );
                    web.appendChild( ctxRoot );
                }
                else
                {
                    final Element el = create( root, kind );
                    el.setTextContent( uri );
                    moduleEl.appendChild( el );
                }
            }
        }, null );
    }

    private static Element create( final Element root, final String name )
    {
        return root.getNamespaceURI() == null ? root.getOwnerDocument().createElement( name )
            : root.getOwnerDocument().createElementNS( root.getNamespaceURI(), root.getPrefix() == null ? name : root.getPrefix() + ":" + name ); //$NON-NLS-1$
    }

    /** The element before which a new module goes: after the description, display-name, icon and existing modules. */
    private static Element firstAfterModules( final Element root )
    {
        for( org.w3c.dom.Node n = root.getFirstChild(); n != null; n = n.getNextSibling() )
        {
            if( n instanceof Element )
            {
                final String name = ApplicationImpl.localName( n );

                if( !name.equals( "description" ) && !name.equals( "display-name" ) && !name.equals( "icon" ) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    && !name.equals( "module" ) && !name.equals( "application-name" ) && !name.equals( "initialize-in-order" ) ) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                {
                    return (Element) n;
                }
            }
        }

        return null;
    }
}

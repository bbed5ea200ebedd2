/*
 * Library provider operation config that turns the provider's definition parameter into a system
 * libraries model during init. It sets the model's WebLogic Server install from the project's
 * primary runtime when that runtime has a WebLogic component. It exposes the model's libraries and
 * its validation result. init must complete before validate is called, and dispose releases the
 * model.
 */
package oracle.eclipse.tools.weblogic.syslib;

import java.io.UnsupportedEncodingException;

import oracle.eclipse.tools.weblogic.WlsRuntimeUtil;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jst.common.project.facet.core.libprov.ILibraryProvider;
import org.eclipse.jst.common.project.facet.core.libprov.LibraryProviderOperationConfig;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.modeling.ResourceStoreException;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.wst.common.project.facet.core.IFacetedProjectBase;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;

public class SystemLibraryProviderOperationConfig extends LibraryProviderOperationConfig {

    private static final String PARAM_DEFINITION = "definition";

    private ISystemLibrariesContainerDef definition = null;

    @Override
    public synchronized void init( final IFacetedProjectBase fproj,
                                   final IProjectFacetVersion fv,
                                   final ILibraryProvider provider ) {
        super.init( fproj, fv, provider );

        try {
            // The definition text is encoded as UTF-8 and parsed in memory, so no default
            // libraries are added. A load or encoding failure is logged and leaves definition
            // null.
            final String def = provider.getParams().get( PARAM_DEFINITION );
            final byte[] defBytes = def.getBytes( "UTF-8" );
            this.definition = SystemLibrariesContainer.getContainerDef( defBytes );

            final IRuntime runtime = fproj.getPrimaryRuntime();

            // The install is set to the runtime's name only when WlsRuntimeUtil finds a WebLogic
            // component; otherwise the model keeps its default install.
            if( WlsRuntimeUtil.getWlsRuntimeComponent( runtime ) != null ) {
                this.definition.setWebLogicServerInstall( runtime.getName() );
            }
        }
        catch( ResourceStoreException e ) {
            WlsCorePlugin.logException( e );
        }
        catch( UnsupportedEncodingException e ) {
            WlsCorePlugin.logException( e );
        }
    }

    /**
     * Returns null when init could not load the model or the model has been disposed, so callers
     * must handle null.
     */
    public ElementList<ISystemLibrary> getSystemLibraries() {
        if( this.definition != null && ! this.definition.disposed() ) {
            return this.definition.getSystemLibraries();
        }
        else {
            return null;
        }
    }

    /**
     * Translates the model's Sapphire validation severity into the matching Eclipse IStatus
     * severity and keeps its message. The default branch throws IllegalStateException for any
     * severity other than the three handled. The model is dereferenced directly, so this depends
     * on a successful init.
     */
    public IStatus validate() {
        int severity;
        final Status st = this.definition.validation();

        switch( st.severity() ) {
            case OK:
                severity = IStatus.OK;
                break;
            case WARNING:
                severity = IStatus.WARNING;
                break;
            case ERROR:
                severity = IStatus.ERROR;
                break;
            default:
                throw new IllegalStateException();
        }

        return new org.eclipse.core.runtime.Status( severity, "oracle.eclipse.tools.weblogic", st.message() );
    }

    @Override
    public void dispose() {
        super.dispose();

        if( this.definition != null ) {
            this.definition.dispose();
        }
    }

}

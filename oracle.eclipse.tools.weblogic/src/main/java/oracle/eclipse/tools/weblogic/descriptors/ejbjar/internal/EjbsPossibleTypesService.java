/*
 * Supplies the element types that may be added to the beans list. Entity, stateless, stateful and
 * message-driven are always offered, and singleton session only when both the server version and
 * the project's EJB facet allow it. A listener on the descriptor's server version property
 * triggers refresh, so the set is recomputed whenever that version changes; dispose detaches it.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import java.util.Set;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicEjbModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IEntityDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IMessageDriven;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.ISingletonSession;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IStatefulSession;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IStatelessSession;

import org.eclipse.core.resources.IProject;
import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.PossibleTypesService;
import org.eclipse.sapphire.PropertyContentEvent;
import org.eclipse.sapphire.Version;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.IProjectFacet;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;

public final class EjbsPossibleTypesService extends PossibleTypesService {

	/**
	 * Looked up once when the class loads and reused for every facet version check.
	 */
	private static final IProjectFacet EJB_FACET = ProjectFacetsManager.getProjectFacet("jst.ejb");

	private Listener listener;

	@Override
	protected void initPossibleTypesService() {
		this.listener = new FilteredListener<PropertyContentEvent>() {
			@Override
			protected void handleTypedEvent( final PropertyContentEvent event ) {
				refresh();
			}
		};

		final IWebLogicEjbModuleDescriptor descriptor = context( IWebLogicEjbModuleDescriptor.class );
		descriptor.getServerVersion().attach( this.listener );
	}

	@Override
	protected void compute( final Set<ElementType> types ) {
		types.add(IEntityDescriptor.TYPE);
		types.add(IStatelessSession.TYPE);
		types.add(IStatefulSession.TYPE);
		types.add(IMessageDriven.TYPE);
		IWebLogicEjbModuleDescriptor descriptor = context(IWebLogicEjbModuleDescriptor.class);
		Version version = descriptor.getServerVersion().content();
		// Stays false unless the installed EJB facet version can be read. Any exception on the
		// way, such as one from a facet that is not installed and so has a null installed version,
		// leaves it false.
		boolean isEjb31 = false;
		try{
		IProject project = context(Element.class).adapt(IProject.class);
		IFacetedProject fproj = ProjectFacetsManager.create(project);
		IProjectFacetVersion ejbFacetVersion;
		
		if(fproj != null){
			ejbFacetVersion = fproj.getInstalledVersion(EJB_FACET);
			String x = ejbFacetVersion.getVersionString();
			// Compares version strings as text: 3.1 and 3.2 pass, while 3.0 does not.
			isEjb31 = x.compareTo("3.1") >= 0;
		}
		}catch(Exception e){
			
		}
		// With no server version set, singleton is never offered.
		if( version != null ) {
			if(version.matches("[12.1.1") && isEjb31){
				types.add(ISingletonSession.TYPE);
			}
		}
	}

	@Override
	public void dispose() {
		// Detaches only while the descriptor is still live, then clears the field, so a second
		// dispose call does nothing beyond super.dispose.
		if( this.listener != null ) {
			final IWebLogicEjbModuleDescriptor descriptor = context( IWebLogicEjbModuleDescriptor.class );

			if( descriptor != null && ! descriptor.disposed() ) {
				descriptor.getServerVersion().detach( this.listener );
			}

			this.listener = null;
		}

		super.dispose();
	}

}

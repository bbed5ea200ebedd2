/*
 * Keeps a lazily built list of module elements on a Sapphire model element and looks up single
 * modules by name. getModules and read both reach refreshProperty through refresh. refreshProperty
 * creates the list only when a content refresh is forced. Once the list exists, later refreshes
 * re-sync it with the resource binding and notify listeners. Every access locks on the model root,
 * so lazy creation and refresh never interleave across threads sharing one model tree.
 */
package oracle.eclipse.tools.weblogic.appmodel.internal;

import oracle.eclipse.tools.weblogic.appmodel.IModule;
import oracle.eclipse.tools.weblogic.appmodel.IWorkspaceModel;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ListBindingImpl;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelElementList;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;

/**
 * Implementation for the IWorkspaceModel interface.
 * 
 */

public final class WorkspaceModel extends ModelElement implements
		IWorkspaceModel {

	// /////////////////////////////////////////////////////////////////////////////
	// Constructors
	// /////////////////////////////////////////////////////////////////////////////

	public WorkspaceModel(final IModelParticle parent,
			final ModelProperty parentProperty,
			final Resource resource) {

		// Builds a child element nested under parent through parentProperty, backed by resource.
		super(TYPE, parent, parentProperty, resource);
	}

	/**
	 * Builds a top-level element with no parent or parent property.
	 */
	public WorkspaceModel(final Resource resource) {
		super(TYPE, null, null, resource);
	}

	// /////////////////////////////////////////////////////////////////////////////
	// Public API
	// /////////////////////////////////////////////////////////////////////////////

	public ModelElementList<IModule> getModules() {
		ModelElementList<IModule> ret;

		// The same root monitor guards refreshProperty, so the null check and lazy creation below
		// happen as one step.
		synchronized (root()) {
			if (this.modules == null) {
				// Passing true forces a content refresh, the only path in refreshProperty that
				// creates the list; with false the list would stay null.
				refresh(PROP_MODULES, true);
			}

			ret = this.modules;
		}

		return ret;
	}

	@Override
	public IModule getModule(final String moduleName) {
		IModule module;

		synchronized (root()) {
			// Lookup is delegated to WorkspaceModelMethods while the root lock is held.
			module = WorkspaceModelMethods.getModule(this, moduleName);
		}

		return module;
	}

	// /////////////////////////////////////////////////////////////////////////////
	// ModelParticle implementation
	// /////////////////////////////////////////////////////////////////////////////

	protected void refreshProperty(ModelProperty property,
			final boolean enforceContentRefresh) {
		synchronized (root()) {
			// refine maps the given property to this element's version of it, so the identity
			// checks below match PROP_MODULES.
			property = property.refine(this);

			if (property == PROP_MODULES) {
				if (this.modules == null) {
					// Without a forced content refresh, a list that was never read stays
					// uncreated, and there is nothing to re-sync or announce.
					if (enforceContentRefresh) {
						this.modules = new ModelElementList<IModule>(this,
								PROP_MODULES);

						final ListBindingImpl binding = resource().binding(
								PROP_MODULES);

						// init ties the list to the resource's list binding for PROP_MODULES,
						// which is where its contents come from.
						this.modules.init(binding);

						refreshPropertyEnabledStatus(PROP_MODULES);
					}
				} else {
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_MODULES);

					final boolean notified = this.modules.refresh();

					// refresh() reports whether the list already notified listeners. When it did,
					// no second event is sent for a change in enabled status alone, so listeners
					// never get a duplicate.
					if (!notified && propertyEnabledStatusChanged) {
						notifyPropertyChangeListeners(PROP_MODULES);
					}
				}
			}
		}
	}

	@Override
	public Object read(ModelProperty property) {
		property = property.refine(this);

		// Identity check after refine; any other property goes to the superclass.
		if (property == PROP_MODULES) {
			return getModules();
		}

		return super.read(property);
	}

	// /////////////////////////////////////////////////////////////////////////////
	// Instance variables
	// /////////////////////////////////////////////////////////////////////////////

	private ModelElementList<IModule> modules;
}

/*
 * Offers the versions "6.0" and "5.1.0" for a persistence use, but only while its type identifier
 * is exactly WebLogic_CMP_RDBMS, and recomputes them whenever that identifier changes. The problem
 * check follows the same test: it reports an error for that type and OK for every other type.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import java.util.Set;

import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IPersistenceUse;

import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.PossibleValuesService;
import org.eclipse.sapphire.PropertyContentEvent;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Status;

public class PersistenceUseTypeVersionValuesProvider extends PossibleValuesService {

	private Listener listener;

	@Override
	protected void initPossibleValuesService() {
		listener = new FilteredListener<PropertyContentEvent>() {
			@Override
			protected void handleTypedEvent(PropertyContentEvent event) {
				refresh();
			}
		};

		IPersistenceUse persistenceUse = context(IPersistenceUse.class);

		if (persistenceUse != null) {
			// The listener is attached only here and removed again in dispose, so both must run as
			// a pair.
			persistenceUse.getTypeIdentifier().attach(listener);
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		IPersistenceUse persistenceUse = context(IPersistenceUse.class);

		// Detaching is skipped once the element is disposed.
		if (persistenceUse != null && !persistenceUse.disposed()) {
			persistenceUse.getTypeIdentifier().detach(listener);
		}
	}

	@Override
	protected void compute(Set<String> values) {
		// Any other type identifier, including none, leaves the set empty.
		if (isWebLogicCmpRdbms(context(Element.class))) {
			values.add("6.0"); //$NON-NLS-1$
			values.add("5.1.0"); //$NON-NLS-1$
		}
	}

	private boolean isWebLogicCmpRdbms(Object model) {
		// The context element is cast to a persistence use, and the match is exact and
		// case-sensitive.
		IPersistenceUse pUse = (IPersistenceUse) model;
		if ("WebLogic_CMP_RDBMS".equals(pUse.getTypeIdentifier().text())) { //$NON-NLS-1$
			return true;
		}

		return false;
	}

	@Override
	public Status problem(Value<?> value) {
		if (isWebLogicCmpRdbms(context(Element.class))) {
			// The message is filled with the value's text; for other types the method always gives
			// OK.
			return Status.createErrorStatus(Resources.bind(Resources.invalidValueMessage, value.text()));
		}

		return Status.createOkStatus();
	}

	private static final class Resources extends NLS {

		private static final String BUNDLE_NAME = PersistenceUseTypeVersionValuesProvider.class.getName();

		public static String invalidValueMessage;

		static {
			initializeMessages(BUNDLE_NAME, Resources.class);
		}
	}

}

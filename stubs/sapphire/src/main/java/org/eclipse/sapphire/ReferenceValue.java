/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire): a value that names another object, resolved by its ReferenceService. */
package org.eclipse.sapphire;

import org.eclipse.sapphire.services.ReferenceService;

public class ReferenceValue<R, T> extends Value<R> {
    public ReferenceValue(final Element element, final ValueProperty definition) {
        super(element, definition);
    }

    @SuppressWarnings("unchecked")
    public T target() {
        final ReferenceService<?> service = service(ReferenceService.class);
        return service == null ? null : (T) service.target();
    }
}

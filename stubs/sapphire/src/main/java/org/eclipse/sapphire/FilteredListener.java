/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire): a listener that only takes events of one class. */
package org.eclipse.sapphire;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class FilteredListener<T extends Event> extends Listener {
    private final Class<?> eventType;

    protected FilteredListener() {
        Class<?> eventType = Event.class;
        for (Class<?> c = getClass(); c != null && c != FilteredListener.class; c = c.getSuperclass()) {
            final Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == FilteredListener.class) {
                final Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    eventType = (Class<?>) arg;
                } else if (arg instanceof ParameterizedType) {
                    eventType = (Class<?>) ((ParameterizedType) arg).getRawType();
                }
                break;
            }
        }
        this.eventType = eventType;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void handle(final Event event) {
        if (this.eventType.isInstance(event)) {
            handleTypedEvent((T) event);
        }
    }

    protected abstract void handleTypedEvent(T event);
}

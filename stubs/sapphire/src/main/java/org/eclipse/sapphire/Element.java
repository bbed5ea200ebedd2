/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire): the base of every model element interface. */
package org.eclipse.sapphire;

import org.eclipse.sapphire.modeling.Status;

/**
 * Declares only part of Sapphire's Element interface, so code built against this stub can call
 * just these methods.
 */
public interface Element {
    ElementType type();
    Resource resource();
    Property parent();
    Element root();
    <T> T nearest(Class<T> type);
    <A> A adapt(Class<A> adapterType);
    Property property(PropertyDef property);
    Property property(String name);
    <T> Value<T> property(ValueProperty property);
    <T extends Element> ElementList<T> property(ListProperty property);
    <T extends Element> ElementHandle<T> property(ElementProperty property);
    void attach(Listener listener);
    void attach(Listener listener, String path);
    void attach(Listener listener, PropertyDef property);
    void detach(Listener listener);
    void detach(Listener listener, String path);
    void detach(Listener listener, PropertyDef property);
    Status validation();
    <S extends org.eclipse.sapphire.services.Service> S service(Class<S> serviceType);
    void refresh();
    void initialize();
    void copy(Element source);
    boolean empty();
    void clear();
    boolean disposed();
    void dispose();
}

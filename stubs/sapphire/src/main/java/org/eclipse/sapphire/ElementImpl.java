/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire): the run-time implementation of a model interface (a java.lang.reflect.Proxy handler). */
package org.eclipse.sapphire;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.modeling.annotations.DelegateImplementation;
import org.eclipse.sapphire.modeling.annotations.Listeners;
import org.eclipse.sapphire.services.Service;
import org.eclipse.sapphire.services.ServiceContext;
import org.eclipse.sapphire.services.ValidationService;

final class ElementImpl implements Element, InvocationHandler {
    private final ElementType type;
    private final Property parent;
    private final Resource resource;
    private Element proxy;
    private final Map<String, Property> properties = new HashMap<>();
    private final List<PathListener> pathListeners = new CopyOnWriteArrayList<>();
    private List<Service> services;
    private boolean disposed;

    private ElementImpl(final ElementType type, final Property parent, final Resource resource) {
        this.type = type;
        this.parent = parent;
        this.resource = resource;
    }

    static Element create(final ElementType type, final Property parent, final Resource resource) {
        final ElementImpl impl = new ElementImpl(type, parent, resource);
        final Class<?> c = type.getModelElementClass();
        impl.proxy = (Element) Proxy.newProxyInstance(c.getClassLoader(), new Class<?>[] {c}, impl);
        resource.init(impl.proxy);
        // listeners named by @Listeners hear changes from the start
        for (PropertyDef def : type.properties()) {
            if (def.hasAnnotation(Listeners.class)) {
                impl.property(def).services();
            }
        }
        if (type.hasAnnotation(Listeners.class)) {
            impl.elementServices();
        }
        return impl.proxy;
    }

    static ElementImpl of(final Element element) {
        if (element instanceof ElementImpl) {
            return (ElementImpl) element;
        }
        return (ElementImpl) Proxy.getInvocationHandler(element);
    }

    // ---- proxy dispatch ----

    @Override
    public Object invoke(final Object self, final Method method, final Object[] args) throws Throwable {
        final Class<?> declaring = method.getDeclaringClass();
        final Object[] a = args == null ? new Object[0] : args;
        if (declaring == Object.class) {
            switch (method.getName()) {
                case "equals":
                    return self == a[0];
                case "hashCode":
                    return System.identityHashCode(self);
                default:
                    return this.type.getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(self));
            }
        }
        if (declaring.isAssignableFrom(Element.class)) {
            try {
                return method.invoke(this, a);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
        final DelegateImplementation delegate = method.getAnnotation(DelegateImplementation.class);
        if (delegate != null) {
            // as the wizard of a file-creating operation does: no run while the operation has an error
            if (this.proxy instanceof org.eclipse.sapphire.workspace.CreateWorkspaceFileOp && method.getName().equals("execute")) {
                final Status status = validation();
                if (status.severity() == Status.Severity.ERROR) {
                    return status;
                }
            }
            return callDelegate(delegate.value(), method, a);
        }
        if (method.isDefault()) {
            return InvocationHandler.invokeDefault(self, method, args);
        }
        final String name = method.getName();
        if (a.length == 0 && (name.startsWith("get") || name.startsWith("is"))) {
            final Property p = propertyOrNull(name.substring(name.startsWith("get") ? 3 : 2));
            if (p != null) {
                if (p.definition() instanceof ImpliedElementProperty) {
                    return ((ElementHandle<?>) p).content(true);
                }
                return p;
            }
        }
        if (a.length == 1 && name.startsWith("set")) {
            final Property p = propertyOrNull(name.substring(3));
            if (p instanceof Value) {
                ((Value<?>) p).write(a[0]);
                return null;
            }
        }
        throw new UnsupportedOperationException(this.type.getSimpleName() + "." + name);
    }

    private Object callDelegate(final Class<?> impl, final Method method, final Object[] args) throws Throwable {
        for (Method m : impl.getDeclaredMethods()) {
            final Class<?>[] pt = m.getParameterTypes();
            if (m.getName().equals(method.getName()) && Modifier.isStatic(m.getModifiers())
                    && pt.length == args.length + 1 && pt[0].isInstance(this.proxy)
                    && compatible(Arrays.copyOfRange(pt, 1, pt.length), method.getParameterTypes())) {
                final Object[] all = new Object[pt.length];
                all[0] = this.proxy;
                System.arraycopy(args, 0, all, 1, args.length);
                m.setAccessible(true);
                try {
                    return m.invoke(null, all);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        }
        throw new UnsupportedOperationException(impl.getName() + "." + method.getName());
    }

    private static boolean compatible(final Class<?>[] target, final Class<?>[] given) {
        for (int i = 0; i < target.length; i++) {
            if (!box(target[i]).isAssignableFrom(box(given[i]))) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(final Class<?> c) {
        if (!c.isPrimitive()) {
            return c;
        }
        if (c == int.class) {
            return Integer.class;
        }
        if (c == boolean.class) {
            return Boolean.class;
        }
        if (c == long.class) {
            return Long.class;
        }
        return c;
    }

    // ---- properties ----

    private Property propertyOrNull(final String name) {
        final PropertyDef def = this.type.property(name);
        return def == null ? null : property(def);
    }

    @Override
    public Property property(final String name) {
        final Property p = propertyOrNull(name);
        if (p == null) {
            throw new IllegalArgumentException(name + " is not a property of " + this.type);
        }
        return p;
    }

    @Override
    public synchronized Property property(final PropertyDef def) {
        final String key = def.name().toLowerCase();
        Property p = this.properties.get(key);
        if (p == null) {
            final PropertyDef own = this.type.property(def.name());
            if (own == null || !(own.matches(def) || own.getClass() == def.getClass())) {
                throw new IllegalArgumentException(def + " is not a property of " + this.type);
            }
            if (own instanceof ValueProperty) {
                p = new ReferenceValue<Object, Object>(this.proxy, (ValueProperty) own);
            } else if (own instanceof ListProperty) {
                p = new ElementList<Element>(this.proxy, (ListProperty) own);
            } else {
                p = new ElementHandle<Element>(this.proxy, (ElementProperty) own);
            }
            this.properties.put(key, p);
        }
        return p;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> Value<T> property(final ValueProperty def) {
        return (Value<T>) property((PropertyDef) def);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends Element> ElementList<T> property(final ListProperty def) {
        return (ElementList<T>) property((PropertyDef) def);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends Element> ElementHandle<T> property(final ElementProperty def) {
        return (ElementHandle<T>) property((PropertyDef) def);
    }

    List<Property> allProperties() {
        final List<Property> list = new ArrayList<>();
        for (PropertyDef def : this.type.properties()) {
            list.add(property(def));
        }
        return list;
    }

    // ---- structure ----

    @Override
    public ElementType type() {
        return this.type;
    }

    @Override
    public Resource resource() {
        return this.resource;
    }

    @Override
    public Property parent() {
        return this.parent;
    }

    Element parentElement() {
        return this.parent == null ? null : this.parent.element();
    }

    @Override
    public Element root() {
        Element e = this.proxy;
        while (of(e).parentElement() != null) {
            e = of(e).parentElement();
        }
        return e;
    }

    @Override
    public <T> T nearest(final Class<T> c) {
        for (Element e = this.proxy; e != null; e = of(e).parentElement()) {
            if (c.isInstance(e)) {
                return c.cast(e);
            }
        }
        return null;
    }

    @Override
    public <A> A adapt(final Class<A> adapterType) {
        if (adapterType.isInstance(this.proxy)) {
            return adapterType.cast(this.proxy);
        }
        final A fromResource = this.resource.adapt(adapterType);
        if (fromResource != null) {
            return fromResource;
        }
        // as on the platform: the adapter factories contributed for the element's types
        final Object adapter = org.eclipse.core.runtime.Platform.getAdapterManager().getAdapter(this.proxy, adapterType);
        return adapterType.isInstance(adapter) ? adapterType.cast(adapter) : null;
    }

    // ---- listeners ----

    @Override
    public void attach(final Listener listener) {
        attach(listener, "*");
    }

    @Override
    public void attach(final Listener listener, final String path) {
        of(root()).pathListeners.add(new PathListener(this.proxy, path, listener));
    }

    @Override
    public void attach(final Listener listener, final PropertyDef property) {
        attach(listener, property.name());
    }

    @Override
    public void detach(final Listener listener) {
        detach(listener, "*");
    }

    @Override
    public void detach(final Listener listener, final String path) {
        final List<PathListener> list = of(root()).pathListeners;
        for (PathListener pl : list) {
            if (pl.anchor == this.proxy && pl.listener == listener && pl.path.equals(path)) {
                list.remove(pl);
                return;
            }
        }
    }

    @Override
    public void detach(final Listener listener, final PropertyDef property) {
        detach(listener, property.name());
    }

    void broadcastToPathListeners(final PropertyContentEvent event) {
        for (PathListener pl : of(root()).pathListeners) {
            if (!pl.anchor.disposed() && PathListener.matches(pl, event.property())) {
                ListenerContext.deliver(pl.listener, event);
            }
        }
    }

    // ---- services and validation ----

    synchronized List<Service> elementServices() {
        if (this.services == null) {
            this.services = new ArrayList<>();
            final ServiceContext context = new ServiceContext(this.proxy, null, null);
            for (Service s : Services.createForElement(this.type)) {
                this.services.add(s);
                try {
                    s.initService(context);
                } catch (RuntimeException e) {
                    this.services.remove(s);
                    Services.log(s.getClass().getName(), e);
                }
            }
        }
        return this.services;
    }

    @Override
    public <S extends Service> S service(final Class<S> serviceType) {
        for (Service s : elementServices()) {
            if (serviceType.isInstance(s)) {
                return serviceType.cast(s);
            }
        }
        return null;
    }

    @Override
    public Status validation() {
        final Status.CompositeStatusFactory f = Status.factoryForComposite();
        for (Service s : elementServices()) {
            if (s instanceof ValidationService) {
                f.merge(((ValidationService) s).validation());
            }
        }
        for (Property p : allProperties()) {
            f.merge(p.validation());
        }
        return f.create();
    }

    @Override
    public void refresh() {
        for (Property p : new ArrayList<>(this.properties.values())) {
            p.refresh();
        }
    }

    /**
     * Does nothing in this stub; in Sapphire, initialize sets the element's properties to their
     * initial values.
     */
    @Override
    public void initialize() {
    }

    @Override
    public void copy(final Element source) {
        for (PropertyDef def : source.type().properties()) {
            final PropertyDef own = this.type.property(def.name());
            if (own != null && own.getClass() == def.getClass() && !own.isReadOnly()) {
                property(own).copyFrom(source.property(def));
            }
        }
    }

    @Override
    public boolean empty() {
        for (Property p : allProperties()) {
            if (!p.empty()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void clear() {
        for (Property p : allProperties()) {
            if (!p.definition().isReadOnly()) {
                p.clear();
            }
        }
    }

    @Override
    public boolean disposed() {
        return this.disposed;
    }

    @Override
    public void dispose() {
        if (this.disposed) {
            return;
        }
        this.disposed = true;
        final List<Property> list;
        synchronized (this) {
            list = new ArrayList<>(this.properties.values());
        }
        for (Property p : list) {
            p.dispose();
        }
        for (Service s : this.services == null ? Collections.<Service>emptyList() : this.services) {
            s.dispose();
        }
        if (this.parent == null) {
            this.resource.dispose();
        }
    }

    /** A listener attached to an element with a path such as "Name", "*", "/Queues/Name", "../Template" or "Topics[#type=ITopic]/Name". */
    private static final class PathListener {
        final Element anchor;
        final String path;
        final Listener listener;

        PathListener(final Element anchor, final String path, final Listener listener) {
            this.anchor = anchor;
            this.path = path;
            this.listener = listener;
        }

        static boolean matches(final PathListener pl, final Property property) {
            // the chain from the root down to the changed property
            final List<Element> elements = new ArrayList<>();
            final List<Property> props = new ArrayList<>();
            Property p = property;
            while (p != null) {
                props.add(0, p);
                elements.add(0, p.element());
                p = p.element().parent();
            }
            String path = pl.path.trim();
            Element cur = pl.anchor;
            if (path.startsWith("/")) {
                cur = cur.root();
                path = path.substring(1);
            }
            final String[] segments = path.split("/");
            for (int i = 0; i < segments.length; i++) {
                final String seg = segments[i].trim();
                if (seg.equals("..")) {
                    cur = of(cur).parentElement();
                    if (cur == null) {
                        return false;
                    }
                    continue;
                }
                final int k = elements.indexOf(cur);
                if (k < 0) {
                    return false;
                }
                final Property step = props.get(k);
                String name = seg;
                String typeFilter = null;
                final int bracket = seg.indexOf('[');
                if (bracket >= 0) {
                    name = seg.substring(0, bracket).trim();
                    final String f = seg.substring(bracket + 1, seg.indexOf(']', bracket)).trim();
                    if (f.startsWith("#type")) {
                        typeFilter = f.substring(f.indexOf('=') + 1).trim();
                    }
                }
                if (!name.equals("*") && !name.equalsIgnoreCase(step.name())) {
                    return false;
                }
                final boolean last = i == segments.length - 1;
                if (last) {
                    return k == props.size() - 1;
                }
                if (k + 1 >= elements.size()) {
                    return false;
                }
                cur = elements.get(k + 1);
                if (typeFilter != null && !cur.type().getSimpleName().equals(typeFilter)) {
                    return false;
                }
            }
            return false;
        }
    }
}

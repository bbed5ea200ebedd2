/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire): creates the services of a property or element from its annotations. */
package org.eclipse.sapphire;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.sapphire.java.JavaType;
import org.eclipse.sapphire.java.JavaTypeConstraint;
import org.eclipse.sapphire.java.JavaTypeValidationService;
import org.eclipse.sapphire.java.jdt.JdtJavaTypeReferenceService;
import org.eclipse.sapphire.modeling.Path;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.modeling.annotations.AbsolutePath;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Enablement;
import org.eclipse.sapphire.modeling.annotations.Listeners;
import org.eclipse.sapphire.modeling.annotations.MustExist;
import org.eclipse.sapphire.modeling.annotations.NumericRange;
import org.eclipse.sapphire.modeling.annotations.Reference;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.annotations.ValidFileSystemResourceType;
import org.eclipse.sapphire.services.ValidationService;

final class Services {
    private static final Logger LOG = Logger.getLogger("org.eclipse.sapphire");

    private Services() {
    }

    static void log(final String what, final Throwable e) {
        LOG.log(Level.WARNING, "Sapphire service " + what + " failed", e);
    }

    /** The @Service annotations of a definition and of the definitions it refines. */
    static List<Service> declaredAnnotations(final PropertyDef def) {
        final List<Service> list = new ArrayList<>();
        for (PropertyDef d = def; d != null; d = d.getBase()) {
            collect(d.field == null ? null : d.field.getAnnotation(Service.class),
                    d.field == null ? null : d.field.getAnnotation(org.eclipse.sapphire.modeling.annotations.Services.class), list);
        }
        return list;
    }

    private static void collect(final Service one, final org.eclipse.sapphire.modeling.annotations.Services many, final List<Service> list) {
        if (one != null) {
            list.add(one);
        }
        if (many != null) {
            list.addAll(Arrays.asList(many.value()));
        }
    }

    static List<Class<? extends org.eclipse.sapphire.services.Service>> declared(final PropertyDef def) {
        def.getModelElementType().properties();
        final List<Class<? extends org.eclipse.sapphire.services.Service>> list = new ArrayList<>();
        for (Service s : declaredAnnotations(def)) {
            list.add(s.impl());
        }
        return list;
    }

    private static org.eclipse.sapphire.services.Service instantiate(final Service annotation) {
        try {
            final org.eclipse.sapphire.services.Service s = annotation.impl().getDeclaredConstructor().newInstance();
            final Map<String, String> params = new LinkedHashMap<>();
            for (Service.Param p : annotation.params()) {
                params.put(p.name(), p.value());
            }
            s.params(params);
            return s;
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            log(annotation.impl().getName(), e);
            return null;
        }
    }

    /** The services of a property: the declared ones, then those the annotations imply. */
    static List<org.eclipse.sapphire.services.Service> create(final Property property) {
        final PropertyDef def = property.definition();
        def.getModelElementType().properties();
        final List<org.eclipse.sapphire.services.Service> list = new ArrayList<>();
        for (Service a : declaredAnnotations(def)) {
            final org.eclipse.sapphire.services.Service s = instantiate(a);
            if (s != null) {
                list.add(s);
            }
        }
        if (property instanceof Value) {
            list.add(new MasterConversionService());
            final DefaultValue dv = def.getAnnotation(DefaultValue.class);
            if (dv != null && !has(list, DefaultValueService.class)) {
                list.add(new DefaultValueService() {
                    @Override
                    protected String compute() {
                        return Expressions.asText(Expressions.evaluate(dv.text(), context(Element.class), null));
                    }
                });
            }
            final PossibleValues pv = def.getAnnotation(PossibleValues.class);
            if (pv != null && !has(list, PossibleValuesService.class)) {
                list.add(new PossibleValuesService() {
                    @Override
                    protected void compute(final Set<String> values) {
                        values.addAll(Arrays.asList(pv.values()));
                        if (pv.property().length() > 0) {
                            collectTexts(context(Element.class), pv.property(), values);
                        }
                    }

                    @Override
                    public boolean isCaseSensitive() {
                        return pv.caseSensitive();
                    }
                });
            }
            final ElementReference er = def.getAnnotation(ElementReference.class);
            if (er != null && !has(list, org.eclipse.sapphire.services.ReferenceService.class)) {
                list.add(new ElementReferenceService(er));
            }
            if (isJavaTypeReference(def) && !has(list, org.eclipse.sapphire.services.ReferenceService.class)) {
                list.add(new JdtJavaTypeReferenceService());
            }
            list.add(new ValueValidationService());
            final JavaTypeConstraint jtc = def.getAnnotation(JavaTypeConstraint.class);
            if (jtc != null) {
                list.add(new JavaTypeValidationService(jtc));
            }
        } else {
            list.add(new ContainerValidationService());
        }
        final Enablement en = def.getAnnotation(Enablement.class);
        if (en != null) {
            list.add(new EnablementService() {
                @Override
                protected Boolean compute() {
                    return Expressions.asBoolean(Expressions.evaluate(en.expr(), context(Element.class), Boolean.TRUE));
                }
            });
        }
        for (Validation v : validations(def)) {
            list.add(new RuleValidationService(v));
        }
        final Listeners listeners = def.getAnnotation(Listeners.class);
        if (listeners != null) {
            list.add(new ListenersService(listeners));
        }
        return list;
    }

    /** The services of an element, from the annotations on its interface. */
    static List<org.eclipse.sapphire.services.Service> createForElement(final ElementType type) {
        final List<org.eclipse.sapphire.services.Service> list = new ArrayList<>();
        final List<Service> annotations = new ArrayList<>();
        collect(type.getAnnotation(Service.class), type.getAnnotation(org.eclipse.sapphire.modeling.annotations.Services.class), annotations);
        for (Service a : annotations) {
            final org.eclipse.sapphire.services.Service s = instantiate(a);
            if (s != null) {
                list.add(s);
            }
        }
        final Listeners listeners = type.getAnnotation(Listeners.class);
        if (listeners != null) {
            list.add(new ListenersService(listeners));
        }
        return list;
    }

    private static List<Validation> validations(final PropertyDef def) {
        final List<Validation> list = new ArrayList<>();
        final Validation one = def.getAnnotation(Validation.class);
        if (one != null) {
            list.add(one);
        }
        final Validations many = def.getAnnotation(Validations.class);
        if (many != null) {
            list.addAll(Arrays.asList(many.value()));
        }
        return list;
    }

    /** A value property naming a Java type: @Reference( target = JavaType.class ). */
    private static boolean isJavaTypeReference(final PropertyDef def) {
        final Reference ref = def.getAnnotation(Reference.class);
        return ref != null && ref.target() == JavaType.class;
    }

    private static boolean has(final List<org.eclipse.sapphire.services.Service> list, final Class<?> type) {
        for (org.eclipse.sapphire.services.Service s : list) {
            if (type.isInstance(s)) {
                return true;
            }
        }
        return false;
    }

    /** The texts of the value property reached by a path such as "/Templates/Name" or "../Variables/Name". */
    static void collectTexts(final Element from, final String path, final Set<String> out) {
        String p = path.trim();
        List<Element> current = new ArrayList<>();
        if (p.startsWith("/")) {
            current.add(from.root());
            p = p.substring(1);
        } else {
            current.add(from);
        }
        final String[] segments = p.split("/");
        for (int i = 0; i < segments.length; i++) {
            final String seg = segments[i];
            final List<Element> next = new ArrayList<>();
            for (Element e : current) {
                if (seg.equals("..")) {
                    final Property parent = e.parent();
                    if (parent != null) {
                        next.add(parent.element());
                    }
                    continue;
                }
                final PropertyDef def = e.type().property(seg);
                if (def == null) {
                    continue;
                }
                final Property prop = e.property(def);
                if (i == segments.length - 1) {
                    if (prop instanceof Value) {
                        final String t = ((Value<?>) prop).text();
                        if (t != null) {
                            out.add(t);
                        }
                    }
                } else if (prop instanceof ElementList) {
                    next.addAll((ElementList<?>) prop);
                } else if (prop instanceof ElementHandle) {
                    final Element c = ((ElementHandle<?>) prop).content();
                    if (c != null) {
                        next.add(c);
                    }
                }
            }
            current = next;
        }
    }

    /** The checks the annotations of a value property ask for. */
    static final class ValueValidationService extends ValidationService {
        @Override
        protected Status compute() {
            final Value<?> value = context(Value.class);
            final PropertyDef def = value.definition();
            final String text = value.text();
            final String label = def.getLabel(false, org.eclipse.sapphire.modeling.CapitalizationType.FIRST_WORD_ONLY, false);
            if (text == null) {
                if (def.hasAnnotation(Required.class)) {
                    return Status.createErrorStatus(label + " must be specified");
                }
                return Status.createOkStatus();
            }
            final Class<?> type = def.getTypeClass();
            final Object content = value.content();
            if (content == null && type != String.class) {
                return Status.createErrorStatus("\"" + text + "\" is not a valid " + type.getSimpleName() + " for " + label);
            }
            final NumericRange range = def.getAnnotation(NumericRange.class);
            if (range != null && content instanceof Number) {
                final double d = ((Number) content).doubleValue();
                if (range.min().length() > 0 && d < Double.parseDouble(range.min())) {
                    return Status.createErrorStatus(label + " must be at least " + range.min());
                }
                if (range.max().length() > 0 && d > Double.parseDouble(range.max())) {
                    return Status.createErrorStatus(label + " must be at most " + range.max());
                }
            }
            final Length length = def.getAnnotation(Length.class);
            if (length != null && (text.length() < length.min() || text.length() > length.max())) {
                return Status.createErrorStatus(label + " must be between " + length.min() + " and " + length.max() + " characters long");
            }
            final PossibleValuesService pvs = value.service(PossibleValuesService.class);
            if (pvs != null && pvs.strict()) {
                final Set<String> values = pvs.values();
                boolean found = false;
                for (String v : values) {
                    if (pvs.isCaseSensitive() ? v.equals(text) : v.equalsIgnoreCase(text)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    final Status st = pvs.problem(value);
                    if (st != null && !st.ok()) {
                        return st;
                    }
                }
            }
            final Unique unique = def.getAnnotation(Unique.class);
            if (unique != null) {
                final Element element = value.element();
                final Property holder = element.parent();
                if (holder instanceof ElementList) {
                    for (Element sibling : (ElementList<?>) holder) {
                        if (sibling != element) {
                            final PropertyDef sd = sibling.type().property(def.name());
                            if (sd instanceof ValueProperty) {
                                final String other = sibling.property((ValueProperty) sd).text();
                                if (unique.ignoreCase() ? text.equalsIgnoreCase(other) : text.equals(other)) {
                                    return Status.createErrorStatus("Multiple occurrences of \"" + text + "\" were found");
                                }
                            }
                        }
                    }
                }
            }
            final org.eclipse.sapphire.modeling.annotations.FileExtensions ext = def.getAnnotation(org.eclipse.sapphire.modeling.annotations.FileExtensions.class);
            if (ext != null && (content instanceof Path || content instanceof String)) {
                final String name = content instanceof Path ? ((Path) content).lastSegment() : new Path((String) content).lastSegment();
                boolean match = false;
                for (String e : ext.expr().split(",")) {
                    if (name != null && name.toLowerCase().endsWith("." + e.trim().toLowerCase())) {
                        match = true;
                    }
                }
                if (!match) {
                    return Status.createErrorStatus("File extension of \"" + text + "\" must be " + ext.expr().replace(",", " or "));
                }
            }
            if ((def.hasAnnotation(ElementReference.class) || isJavaTypeReference(def)) && def.hasAnnotation(MustExist.class)
                    && value instanceof ReferenceValue && ((ReferenceValue<?, ?>) value).target() == null) {
                return Status.createErrorStatus("Could not resolve " + label.toLowerCase() + " \"" + text + "\"");
            }
            if (content instanceof Path && def.hasAnnotation(MustExist.class)) {
                Path path = (Path) content;
                final org.eclipse.sapphire.services.RelativePathService rps = value.service(org.eclipse.sapphire.services.RelativePathService.class);
                if (!path.isAbsolute() && rps != null) {
                    final Path absolute = rps.convertToAbsolute(path);
                    path = absolute != null ? absolute : path;
                }
                if (path.isAbsolute() || def.hasAnnotation(AbsolutePath.class)) {
                    final File f = path.toFile();
                    if (!f.exists()) {
                        return Status.createErrorStatus("\"" + text + "\" does not exist");
                    }
                    final ValidFileSystemResourceType kind = def.getAnnotation(ValidFileSystemResourceType.class);
                    if (kind != null) {
                        final boolean folder = kind.value() == org.eclipse.sapphire.modeling.annotations.FileSystemResourceType.FOLDER;
                        if (folder != f.isDirectory()) {
                            return Status.createErrorStatus("\"" + text + "\" is not a " + (folder ? "folder" : "file"));
                        }
                    }
                }
            }
            return value.text(false) == null ? Status.createOkStatus() : versionCheck(value, value.text(false));
        }

        /** @Since and @VersionCompatibility against the version named by @VersionCompatibilityTarget on an enclosing type. */
        private static Status versionCheck(final Value<?> value, final String text) {
            final PropertyDef def = value.definition();
            final Since since = def.getAnnotation(Since.class);
            final VersionCompatibility compat = def.getAnnotation(VersionCompatibility.class);
            if (since == null && compat == null) {
                return Status.createOkStatus();
            }
            for (Element e = value.element(); e != null; e = e.parent() == null ? null : e.parent().element()) {
                final VersionCompatibilityTarget target = e.type().getAnnotation(VersionCompatibilityTarget.class);
                if (target != null) {
                    final String v = Expressions.asText(Expressions.evaluate(target.version(), e, null));
                    if (v == null) {
                        return Status.createOkStatus();
                    }
                    final Version version;
                    try {
                        version = new Version(v);
                    } catch (IllegalArgumentException x) {
                        return Status.createOkStatus();
                    }
                    final boolean ok = compat != null ? new VersionConstraint(compat.value()).check(version)
                            : version.compareTo(new Version(since.value())) >= 0;
                    if (!ok) {
                        return Status.createWarningStatus(def.getLabel(false, org.eclipse.sapphire.modeling.CapitalizationType.FIRST_WORD_ONLY, false)
                                + " is not supported in " + target.versioned() + " " + v);
                    }
                    return Status.createOkStatus();
                }
            }
            return Status.createOkStatus();
        }
    }

    /** Resolves a value to the element of a list whose key property has the same text (@ElementReference). */
    static final class ElementReferenceService extends org.eclipse.sapphire.services.ReferenceService<Element> {
        private final ElementReference annotation;

        ElementReferenceService(final ElementReference annotation) {
            this.annotation = annotation;
        }

        @Override
        public Element resolve(final String reference) {
            if (reference == null) {
                return null;
            }
            final Element from = context(Element.class);
            String p = this.annotation.list().trim();
            Element base = from;
            if (p.startsWith("/")) {
                base = from.root();
                p = p.substring(1);
            }
            final PropertyDef def = base.type().property(p);
            if (!(def instanceof ListProperty)) {
                return null;
            }
            for (Element e : base.property((ListProperty) def)) {
                final PropertyDef key = e.type().property(this.annotation.key());
                if (key instanceof ValueProperty && reference.equals(e.property((ValueProperty) key).text())) {
                    return e;
                }
            }
            return null;
        }
    }

    /** Required element properties and the size of lists. */
    static final class ContainerValidationService extends ValidationService {
        @Override
        protected Status compute() {
            final Property p = context(Property.class);
            final PropertyDef def = p.definition();
            final String label = def.getLabel(false, org.eclipse.sapphire.modeling.CapitalizationType.FIRST_WORD_ONLY, false);
            if (p instanceof ElementHandle && !(def instanceof ImpliedElementProperty) && def.hasAnnotation(Required.class)
                    && ((ElementHandle<?>) p).content() == null) {
                return Status.createErrorStatus(label + " must be specified");
            }
            final Length length = def.getAnnotation(Length.class);
            if (p instanceof ElementList && length != null) {
                final int n = ((ElementList<?>) p).size();
                if (n < length.min()) {
                    return Status.createErrorStatus(label + " must have at least " + length.min() + " item(s)");
                }
                if (n > length.max()) {
                    return Status.createErrorStatus(label + " must have at most " + length.max() + " item(s)");
                }
            }
            return Status.createOkStatus();
        }
    }

    /** A rule of @Validation. */
    static final class RuleValidationService extends ValidationService {
        private final Validation rule;

        RuleValidationService(final Validation rule) {
            this.rule = rule;
        }

        @Override
        protected Status compute() {
            final Element element = context(Element.class);
            if (Expressions.asBoolean(Expressions.evaluate(this.rule.rule(), element, Boolean.TRUE))) {
                return Status.createOkStatus();
            }
            return Status.createStatus(this.rule.severity(), this.rule.message());
        }
    }

    /** Attaches the listeners named by @Listeners to the property or element. */
    static final class ListenersService extends org.eclipse.sapphire.services.Service {
        private final Listeners annotation;
        private final List<Listener> attached = new ArrayList<>();

        ListenersService(final Listeners annotation) {
            this.annotation = annotation;
        }

        @Override
        protected void init() {
            final Property p = context(Property.class);
            for (Class<? extends Listener> c : this.annotation.value()) {
                try {
                    final Listener l = c.getDeclaredConstructor().newInstance();
                    if (p != null) {
                        p.attach(l);
                    } else {
                        context(Element.class).attach(l);
                    }
                    this.attached.add(l);
                } catch (ReflectiveOperationException | RuntimeException e) {
                    log(c.getName(), e);
                }
            }
        }

        @Override
        public void dispose() {
            final Property p = context(Property.class);
            for (Listener l : this.attached) {
                if (p != null) {
                    p.detach(l);
                } else {
                    context(Element.class).detach(l);
                }
            }
        }
    }
}

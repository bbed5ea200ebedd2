/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.modeling): a list property stored as one delimited text; each entry is a resource. */
package org.eclipse.sapphire.modeling;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Property;
import org.eclipse.sapphire.PropertyBinding;
import org.eclipse.sapphire.PropertyDef;
import org.eclipse.sapphire.Resource;
import org.eclipse.sapphire.ListPropertyBinding;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.ValuePropertyBinding;

public abstract class DelimitedListBindingImpl extends ListPropertyBinding {
    private final List<ListEntryResource> entries = new ArrayList<>();
    private String lastText;

    protected abstract String readListString();

    protected abstract void writeListString(String text);

    protected char getDelimiter() {
        return ',';
    }

    protected ListEntryResource createListEntryResource() {
        return new ListEntryResource(this);
    }

    /** Brings the entries in line with the stored text, keeping the entry objects where the count allows. */
    private void sync() {
        final String text = readListString();
        if (text == null ? this.lastText == null : text.equals(this.lastText)) {
            return;
        }
        final List<String> values = new ArrayList<>();
        if (text != null && text.trim().length() > 0) {
            for (String s : text.split(java.util.regex.Pattern.quote(String.valueOf(getDelimiter())), -1)) {
                values.add(s.trim());
            }
        }
        while (this.entries.size() > values.size()) {
            this.entries.remove(this.entries.size() - 1);
        }
        while (this.entries.size() < values.size()) {
            this.entries.add(createListEntryResource());
        }
        for (int i = 0; i < values.size(); i++) {
            this.entries.get(i).value = values.get(i);
        }
        this.lastText = text;
    }

    private void store() {
        final StringBuilder buf = new StringBuilder();
        for (int i = 0; i < this.entries.size(); i++) {
            if (i > 0) {
                buf.append(getDelimiter());
            }
            final String v = this.entries.get(i).value;
            buf.append(v == null ? "" : v);
        }
        final String text = this.entries.isEmpty() ? null : buf.toString();
        writeListString(text);
        this.lastText = readListString();
    }

    @Override
    public List<? extends Resource> read() {
        sync();
        return new ArrayList<>(this.entries);
    }

    @Override
    public ElementType type(final Resource resource) {
        return ((ListProperty) property().definition()).getType();
    }

    @Override
    public Resource insert(final ElementType type, final int position) {
        sync();
        final ListEntryResource e = createListEntryResource();
        e.value = "";
        this.entries.add(Math.min(position, this.entries.size()), e);
        store();
        return e;
    }

    @Override
    public void remove(final Resource resource) {
        sync();
        if (this.entries.remove(resource)) {
            store();
        }
    }

    @Override
    public void move(final Resource resource, final int position) {
        sync();
        if (this.entries.remove(resource)) {
            this.entries.add(Math.min(position, this.entries.size()), (ListEntryResource) resource);
            store();
        }
    }

    /** One entry of the list; its single value property reads and writes the entry text. */
    public static class ListEntryResource extends Resource {
        private final DelimitedListBindingImpl binding;
        String value;

        public ListEntryResource(final DelimitedListBindingImpl binding) {
            super(binding.property().element().resource());
            this.binding = binding;
        }

        public String getValue() {
            return this.value;
        }

        public void setValue(final String value) {
            this.value = value == null ? "" : value;
            this.binding.store();
        }

        @Override
        protected PropertyBinding createBinding(final Property property) {
            final PropertyDef def = property.definition();
            if (def instanceof ValueProperty) {
                return new ValuePropertyBinding() {
                    @Override
                    public String read() {
                        return getValue();
                    }

                    @Override
                    public void write(final String value) {
                        setValue(value);
                    }
                };
            }
            throw new IllegalArgumentException(def.toString());
        }
    }
}

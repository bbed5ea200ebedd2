/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.modeling): an enum used as a value type, with its labels (older API kept for one caller). */
package org.eclipse.sapphire.modeling;

import org.eclipse.sapphire.modeling.annotations.Label;

public final class EnumValueType {
    private final Class<? extends Enum<?>> enumType;

    public EnumValueType(final Class<? extends Enum<?>> enumType) {
        this.enumType = enumType;
    }

    public Class<? extends Enum<?>> getEnumTypeClass() {
        return this.enumType;
    }

    public Enum<?>[] getItems() {
        return this.enumType.getEnumConstants();
    }

    public String getLabel(final Enum<?> item, final boolean longLabel, final CapitalizationType capitalization,
            final boolean includeMnemonic) {
        String text = item.name();
        try {
            final Label label = this.enumType.getField(item.name()).getAnnotation(Label.class);
            if (label != null) {
                text = longLabel && label.full().length() > 0 ? label.full() : label.standard();
            }
        } catch (NoSuchFieldException e) {
            // not a declared constant: keep the name
        }
        return capitalization.changeTo(text.replace("&", ""));
    }
}

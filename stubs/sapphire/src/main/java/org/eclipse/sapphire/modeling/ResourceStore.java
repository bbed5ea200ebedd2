/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.modeling): where a resource's content is kept. */
package org.eclipse.sapphire.modeling;

public abstract class ResourceStore {
    public <A> A adapt(final Class<A> adapterType) {
        return adapterType.isInstance(this) ? adapterType.cast(this) : null;
    }

    public abstract void save() throws ResourceStoreException;

    public boolean isOutOfDate() {
        return false;
    }

    public void validateEdit() {
    }

    public void validateSave() {
    }

    public void dispose() {
    }
}

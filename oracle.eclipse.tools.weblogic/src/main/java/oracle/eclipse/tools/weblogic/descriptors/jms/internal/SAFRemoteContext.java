/*
 * Backs a SAF remote context model element with four text-backed values (compression threshold,
 * name, notes, reply-to remote SAF context) and one child element handle for the SAF login
 * context. Each getter builds its field on first use by calling refresh with force set, which is
 * expected to reach refreshProperty, where the raw text is read from the resource binding and
 * wrapped in a Value. Setters normalize the input, compare it with the current text, write to the
 * binding only on a difference, then refresh again so listeners learn of the change. The generic
 * read and write methods dispatch by property to these accessors, and the getters, setters and
 * refreshProperty all lock on the object returned by root().
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.ISAFLoginContext;
import oracle.eclipse.tools.weblogic.descriptors.jms.ISAFRemoteContext;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelElementHandle;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

public final class SAFRemoteContext extends ModelElement implements ISAFRemoteContext {

    /**
     * Each value field stays null until its first read or forced refresh; after that
     * refreshProperty replaces it with a new Value only when the bound text has changed.
     */
    private Value<Integer> compressionThreshold;
    private Value<String> name;
    private Value<String> notes;
    private Value<String> replyToRemoteSafContext;
    /**
     * Unlike the value fields, this handle is created once and afterwards refreshed in place
     * rather than replaced.
     */
    private ModelElementHandle<ISAFLoginContext> safLoginContext;
	
	/**
	 * Creates an element nested under parent through parentProperty; the resource supplies the
	 * bindings every property reads from and writes to.
	 */
	public SAFRemoteContext(final IModelParticle parent,
	                                final ModelProperty parentProperty,
	                                final Resource resource) {
		super(TYPE, parent, parentProperty, resource);
	}

	/**
	 * Creates an element with no parent and no parent property, backed directly by the given
	 * resource.
	 */
	public SAFRemoteContext(final Resource resource) {
		super(TYPE, null, null, resource);
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public Value<Integer> getCompressionThreshold() {
        synchronized (root()) {
            // The first call finds null and forces refreshProperty to build the Value from the
            // binding; later calls return the cached instance.
            if (this.compressionThreshold == null) {
                refresh(PROP_COMPRESSION_THRESHOLD, true);
            }
            
            return this.compressionThreshold;
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setCompressionThreshold(final String value) {
        synchronized (root()) {
            String value2 = value;
            
            // An empty string is treated like null, so passing "" and passing null take exactly
            // the same path.
            if (value2 != null && value2.equals("")) {
                value2 = null;
            }
            
            // Keywords are decoded before comparing and writing, mirroring refreshProperty, which
            // encodes keywords on the text it reads back.
            value2 = PROP_COMPRESSION_THRESHOLD.decodeKeywords(value2);
            
            // The forced refresh makes sure the field is non-null before getText is called on it,
            // even if nothing has read the property yet.
            refresh(PROP_COMPRESSION_THRESHOLD, true);
            
            // When the current text already equals value2 nothing is written and no change event
            // fires, so repeated sets of the same value are free.
            if (!equal(this.compressionThreshold.getText(false), value2)) {
                resource().binding(PROP_COMPRESSION_THRESHOLD).write(value2);
                // A non-forced refresh rebuilds the Value from what was just written and notifies
                // listeners because it now differs.
                refresh(PROP_COMPRESSION_THRESHOLD, false);
            }
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setCompressionThreshold(final Integer value) {
        // Integers are serialized to text by the property's ValueSerializationService and routed
        // through the String setter; null is passed on as null and so follows the empty-string
        // path.
        setCompressionThreshold((value != null ? service(PROP_COMPRESSION_THRESHOLD, ValueSerializationService.class).encode(value) : null));
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public Value<String> getName() {
        synchronized (root()) {
            // Built lazily on first call, as for the compression threshold.
            if (this.name == null) {
                refresh(PROP_NAME, true);
            }
            
            return this.name;
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setName(final String value) {
        synchronized (root()) {
            String value2 = value;
            
            // Same normalization as the other setters: "" becomes null before decoding.
            if (value2 != null && value2.equals("")) {
                value2 = null;
            }
            
            value2 = PROP_NAME.decodeKeywords(value2);
            
            refresh(PROP_NAME, true);
            
            // Example: current name "A", setName("B") gives texts that differ, so "B" is written
            // to the binding and the refresh below fires a change event for PROP_NAME.
            if (!equal(this.name.getText(false), value2)) {
                resource().binding(PROP_NAME).write(value2);
                refresh(PROP_NAME, false);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Value<String> getNotes() {
        synchronized (root()) {
            // Built lazily on first call through a forced refresh.
            if (this.notes == null) {
                refresh(PROP_NOTES, true);
            }
            
            return this.notes;
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setNotes(final String value) {
        synchronized (root()) {
            String value2 = value;
            
            if (value2 != null && value2.equals("")) {
                value2 = null;
            }
            
            value2 = PROP_NOTES.decodeKeywords(value2);
            
            refresh(PROP_NOTES, true);
            
            // The binding is written only when the decoded text differs from the current notes
            // text.
            if (!equal(this.notes.getText(false), value2)) {
                resource().binding(PROP_NOTES).write(value2);
                refresh(PROP_NOTES, false);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Value<String> getReplyToRemoteSafContext() {
        synchronized (root()) {
            // Built lazily on first call through a forced refresh.
            if (this.replyToRemoteSafContext == null) {
                refresh(PROP_REPLY_TO_REMOTE_SAF_CONTEXT, true);
            }
            
            return this.replyToRemoteSafContext;
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setReplyToRemoteSafContext(final String value) {
        synchronized (root()) {
            String value2 = value;
            
            if (value2 != null && value2.equals("")) {
                value2 = null;
            }
            
            value2 = PROP_REPLY_TO_REMOTE_SAF_CONTEXT.decodeKeywords(value2);
            
            refresh(PROP_REPLY_TO_REMOTE_SAF_CONTEXT, true);
            
            // Written only on a difference, then refreshed without force so listeners are
            // notified.
            if (!equal(this.replyToRemoteSafContext.getText(false), value2)) {
                resource().binding(PROP_REPLY_TO_REMOTE_SAF_CONTEXT).write(value2);
                refresh(PROP_REPLY_TO_REMOTE_SAF_CONTEXT, false);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ModelElementHandle<ISAFLoginContext> getSafLoginContext() {
        synchronized (root()) {
            // The handle is created on first call; refreshProperty later refreshes this same
            // instance instead of replacing it.
            if (this.safLoginContext == null) {
                refresh(PROP_SAF_LOGIN_CONTEXT, true);
            }
        
            return this.safLoginContext; 
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isPropertyEnabled(final ModelProperty property) {
        // Only the login-context handle is answered here, by asking the handle itself; it is
        // created first when needed so enabled() is never called on null, and every other property
        // uses the inherited rule.
        if(property == PROP_SAF_LOGIN_CONTEXT) {
            if (this.safLoginContext == null) { 
                refresh(PROP_SAF_LOGIN_CONTEXT, true);
            }
            return this.safLoginContext.enabled();
        }
        return super.isPropertyEnabled(property);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void refreshProperty(final ModelProperty property, final boolean force) {
        synchronized (root()) {
            // refine(this) maps the incoming property to the variant this element uses, so the
            // identity checks against the PROP_ constants below match.
            final ModelProperty property2 = property.refine(this);
            
            if (property2 == PROP_COMPRESSION_THRESHOLD) {
                // With force off and no cached Value nothing is built, since there is no earlier
                // Value to compare with or report a change against.
                if (this.compressionThreshold == null) {
                    if (force) {
                        this.compressionThreshold = new Value<Integer>(this, PROP_COMPRESSION_THRESHOLD, PROP_COMPRESSION_THRESHOLD.encodeKeywords(resource().binding(PROP_COMPRESSION_THRESHOLD).read()));
                        this.compressionThreshold.init();
                        // The enabled status is computed for the new Value; its result is ignored
                        // here because there is no earlier state to notify about.
                        refreshPropertyEnabledStatus(property2);
                    }
                }
                else {
                    final Value<Integer> oldValue = this.compressionThreshold;
                    // Once a Value exists it is rebuilt from the binding on every refresh, forced
                    // or not.
                    this.compressionThreshold = new Value<Integer>(this, PROP_COMPRESSION_THRESHOLD, PROP_COMPRESSION_THRESHOLD.encodeKeywords(resource().binding(PROP_COMPRESSION_THRESHOLD).read()));
                    this.compressionThreshold.init();
                    
                    final boolean notify = refreshPropertyEnabledStatus(property2);
                    
                    // If the rebuilt Value equals the old one, the old instance is kept, so the
                    // identity test below is true only for a real change.
                    if (this.compressionThreshold.equals(oldValue)) {
                        this.compressionThreshold = oldValue;
                    }
                    
                    // Listeners are notified when the value changed or when
                    // refreshPropertyEnabledStatus returned true.
                    if (this.compressionThreshold != oldValue || notify) {
                        notifyPropertyChangeListeners(property2);
                    }
                }
            }
            else if (property2 == PROP_NAME) {
                if (this.name == null) {
                    if (force) {
                        this.name = new Value<String>(this, PROP_NAME, PROP_NAME.encodeKeywords(resource().binding(PROP_NAME).read()));
                        this.name.init();
                        refreshPropertyEnabledStatus(property2);
                    }
                }
                else {
                    final Value<String> oldValue = this.name;
                    this.name = new Value<String>(this, PROP_NAME, PROP_NAME.encodeKeywords(resource().binding(PROP_NAME).read()));
                    this.name.init();
                    
                    final boolean notify = refreshPropertyEnabledStatus(property2);
                    
                    if (this.name.equals(oldValue)) {
                        this.name = oldValue;
                    }
                    
                    // Same rule as above: a change of value or a reported enabled-status change
                    // triggers notification.
                    if (this.name != oldValue || notify) {
                        notifyPropertyChangeListeners(property2);
                    }
                }
            }
            else if (property2 == PROP_NOTES) {
                if (this.notes == null) {
                    if (force) {
                        this.notes = new Value<String>(this, PROP_NOTES, PROP_NOTES.encodeKeywords(resource().binding(PROP_NOTES).read()));
                        this.notes.init();
                        refreshPropertyEnabledStatus(property2);
                    }
                }
                else {
                    final Value<String> oldValue = this.notes;
                    this.notes = new Value<String>(this, PROP_NOTES, PROP_NOTES.encodeKeywords(resource().binding(PROP_NOTES).read()));
                    this.notes.init();
                    
                    final boolean notify = refreshPropertyEnabledStatus(property2);
                    
                    if (this.notes.equals(oldValue)) {
                        this.notes = oldValue;
                    }
                    
                    // Notified only for a changed value or a true enabled-status result.
                    if (this.notes != oldValue || notify) {
                        notifyPropertyChangeListeners(property2);
                    }
                }
            }
            else if (property2 == PROP_REPLY_TO_REMOTE_SAF_CONTEXT) {
                if (this.replyToRemoteSafContext == null) {
                    if (force) {
                        this.replyToRemoteSafContext = new Value<String>(this, PROP_REPLY_TO_REMOTE_SAF_CONTEXT, PROP_REPLY_TO_REMOTE_SAF_CONTEXT.encodeKeywords(resource().binding(PROP_REPLY_TO_REMOTE_SAF_CONTEXT).read()));
                        this.replyToRemoteSafContext.init();
                        refreshPropertyEnabledStatus(property2);
                    }
                }
                else {
                    final Value<String> oldValue = this.replyToRemoteSafContext;
                    this.replyToRemoteSafContext = new Value<String>(this, PROP_REPLY_TO_REMOTE_SAF_CONTEXT, PROP_REPLY_TO_REMOTE_SAF_CONTEXT.encodeKeywords(resource().binding(PROP_REPLY_TO_REMOTE_SAF_CONTEXT).read()));
                    this.replyToRemoteSafContext.init();
                    
                    final boolean notify = refreshPropertyEnabledStatus(property2);
                    
                    if (this.replyToRemoteSafContext.equals(oldValue)) {
                        this.replyToRemoteSafContext = oldValue;
                    }
                    
                    // Notified only for a changed value or a true enabled-status result.
                    if (this.replyToRemoteSafContext != oldValue || notify) {
                        notifyPropertyChangeListeners(property2);
                    }
                }
            }
            else if (property2 == PROP_SAF_LOGIN_CONTEXT) {
                if (this.safLoginContext == null) {
                    if (force) {
                        // The handle is created and initialized only when forced, matching the
                        // lazy getter.
                        this.safLoginContext = new ModelElementHandle<ISAFLoginContext>(this, PROP_SAF_LOGIN_CONTEXT);
                        this.safLoginContext.init();
                    }
                } else {
                    // An existing handle refreshes itself, so callers holding it keep a live
                    // reference.
                    this.safLoginContext.refresh();
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object read(final ModelProperty property) {
        // Refines first so each property is answered by its getter, which also triggers lazy
        // creation; anything else goes to the inherited read.
        final ModelProperty property2 = property.refine(this);
        
        if (property2 == PROP_COMPRESSION_THRESHOLD) {
            return getCompressionThreshold();
        }
        else if (property2 == PROP_NAME) {
            return getName();
        }
        else if (property2 == PROP_NOTES) {
            return getNotes();
        }
        else if (property2 == PROP_REPLY_TO_REMOTE_SAF_CONTEXT) {
            return getReplyToRemoteSafContext();
        }
        else if(property2 == PROP_SAF_LOGIN_CONTEXT) {
        	return getSafLoginContext();
        } else {
            return super.read(property2);
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void write(final ValueProperty property, final Object value) {
        final ValueProperty property2 = (ValueProperty) property.refine(this);
        
        if (property2 == PROP_COMPRESSION_THRESHOLD) {
            // Any non-String value, including null, goes to the Integer setter, which passes null
            // on as null. Example: write(PROP_COMPRESSION_THRESHOLD, 3) encodes 3 to text and
            // reaches the String setter.
            if (!(value instanceof String)) {
                setCompressionThreshold((Integer)value);
            }
            else {
                setCompressionThreshold((String)value);
            }
        }
        else if (property2 == PROP_NAME) {
            // Name, notes and reply-to accept only Strings; any other type fails at the cast with
            // a ClassCastException.
            setName((String)value);
        }
        else if (property2 == PROP_NOTES) {
            setNotes((String)value);
        }
        else if (property2 == PROP_REPLY_TO_REMOTE_SAF_CONTEXT) {
            setReplyToRemoteSafContext((String)value);
        }
        else {
            // Properties not handled here are passed to the inherited write.
            super.write(property2, value);
        }
    }
}

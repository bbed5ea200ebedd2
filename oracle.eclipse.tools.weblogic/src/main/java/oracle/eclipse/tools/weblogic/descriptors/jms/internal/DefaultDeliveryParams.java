/*
 * Exposes the JMS default delivery parameters as a Sapphire model element, with one cached Value
 * per property that is read lazily from the resource binding. Each getter fills its field on first
 * use by calling refresh with fireEvent true, and refreshProperty is the only code here that
 * assigns these fields. Each String setter turns an empty string into null, decodes keywords,
 * refreshes, and writes to the binding only when the stored text differs, then refreshes again so
 * listeners hear of the change. The generic read and write methods route property objects to the
 * typed accessors. All cached-state access is synchronized on root(), so the element shares one
 * lock with the rest of its model tree.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.DefaultDeliveryMode;
import oracle.eclipse.tools.weblogic.descriptors.jms.DefaultUnitOfOrder;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDefaultDeliveryParams;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

public final class DefaultDeliveryParams extends ModelElement implements IDefaultDeliveryParams
{

    /**
     * Cached Value wrappers, one per property. A null field means the property has not been loaded
     * yet; refreshProperty builds the wrapper, and the getters trigger that on first access.
     */
    private Value<Integer> defaultCompressionThreshold;
    private Value<DefaultDeliveryMode> defaultDeliveryMode;
    private Value<Integer> defaultPriority;
    private Value<Long> defaultRedeliveryDelay;
    private Value<String> defaultTimeToDeliver;
    private Value<Long> defaultTimeToLive;
    private Value<DefaultUnitOfOrder> defaultUnitOfOrder;
    private Value<Long> sendTimeout;
    private Value<String> userGeneratedUooName;

    /**
     * Creates an element nested under a parent particle and the property that holds it, backed by
     * the given resource.
     */
    public DefaultDeliveryParams (final IModelParticle parent, final ModelProperty property, final Resource resource)
    {
        super( IDefaultDeliveryParams.TYPE, parent, property, resource );
    }

    /**
     * Creates an element with no parent or owning property, for use as the root of its model over
     * the given resource.
     */
    public DefaultDeliveryParams (final Resource resource)
    {
        super( IDefaultDeliveryParams.TYPE, null, null, resource );
    }

    /**
     * Lazy getter: on first call the field is null, so refresh with fireEvent true makes
     * refreshProperty build it. Later calls return the cached instance until a refresh replaces
     * it.
     */
    public Value<Integer> getDefaultCompressionThreshold()
    {
        synchronized( this.root() )
        {
            if( this.defaultCompressionThreshold == null )
            {
                this.refresh( PROP_DEFAULT_COMPRESSION_THRESHOLD, true );
            }

            return this.defaultCompressionThreshold;
        }
    }

    /**
     * String setter shared by the generic write path and the typed overload. An empty string is
     * treated as null, so "" and null both clear the stored value.
     */
    public void setDefaultCompressionThreshold ( String value )
    {
        synchronized( this.root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            // Keyword decoding is the inverse of the encodeKeywords call in refreshProperty, so
            // the value compared below and written to the binding is in the raw stored form.
            value = PROP_DEFAULT_COMPRESSION_THRESHOLD.decodeKeywords( value );

            // This refresh must come before the comparison. With fireEvent true it builds the
            // field even if it was never loaded, so getText below never runs on a null field.
            this.refresh( PROP_DEFAULT_COMPRESSION_THRESHOLD, true );

            // Writes only when the text actually differs. For example, calling with "" when
            // nothing is stored compares null to null and skips both the write and the second
            // refresh, so no change event fires.
            if( ! equal( this.defaultCompressionThreshold.getText( false ), value ) )
            {
                this.resource().binding( PROP_DEFAULT_COMPRESSION_THRESHOLD ).write( value );
                // fireEvent false still rebuilds here because the field is already non-null.
                // refreshProperty then notifies listeners when the new Value differs from the old
                // one.
                this.refresh( PROP_DEFAULT_COMPRESSION_THRESHOLD, false );
            }
        }
    }

    /**
     * Typed overload: encodes the Integer to text with the property's ValueSerializationService
     * and delegates to the String setter. A null argument passes through as null and clears the
     * property.
     */
    public void setDefaultCompressionThreshold( final Integer value )
    {
        setDefaultCompressionThreshold((String) ( value != null ? service( PROP_DEFAULT_COMPRESSION_THRESHOLD, ValueSerializationService.class ).encode(value ) : null));
    }

    /**
     * Same lazy pattern as the other getters: the first call loads the delivery mode from the
     * binding, and later calls return the cached Value.
     */
    public Value<DefaultDeliveryMode> getDefaultDeliveryMode()
    {
        synchronized( this.root() )
        {
            if( this.defaultDeliveryMode == null )
            {
                this.refresh( PROP_DEFAULT_DELIVERY_MODE, true );
            }

            return this.defaultDeliveryMode;
        }
    }

    /**
     * Same normalize, decode, compare and write sequence as the other String setters, applied to
     * the delivery mode property.
     */
    public void setDefaultDeliveryMode ( String value )
    {
        synchronized( this.root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_DEFAULT_DELIVERY_MODE.decodeKeywords( value );

            this.refresh( PROP_DEFAULT_DELIVERY_MODE, true );

            if( ! equal( this.defaultDeliveryMode.getText( false ), value ) )
            {
                this.resource().binding( PROP_DEFAULT_DELIVERY_MODE ).write( value );
                this.refresh( PROP_DEFAULT_DELIVERY_MODE, false );
            }
        }
    }

    /**
     * Encodes the enum constant to its serialized text before delegating, so the binding only ever
     * receives strings.
     */
    public void setDefaultDeliveryMode( final DefaultDeliveryMode value )
    {
        setDefaultDeliveryMode((String) ( value != null ? service( PROP_DEFAULT_DELIVERY_MODE, ValueSerializationService.class ).encode(value ) : null));
    }

    /**
     * Lazily loads and caches the priority Value under the root lock.
     */
    public Value<Integer> getDefaultPriority()
    {
        synchronized( this.root() )
        {
            if( this.defaultPriority == null )
            {
                this.refresh( PROP_DEFAULT_PRIORITY, true );
            }

            return this.defaultPriority;
        }
    }

    /**
     * String setter for priority. The text is not parsed here, so a non-numeric string is still
     * written; conversion happens when the Value is read.
     */
    public void setDefaultPriority ( String value )
    {
        synchronized( this.root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_DEFAULT_PRIORITY.decodeKeywords( value );

            this.refresh( PROP_DEFAULT_PRIORITY, true );

            if( ! equal( this.defaultPriority.getText( false ), value ) )
            {
                this.resource().binding( PROP_DEFAULT_PRIORITY ).write( value );
                this.refresh( PROP_DEFAULT_PRIORITY, false );
            }
        }
    }

    /**
     * Delegates through the serialization service. Null clears the stored priority.
     */
    public void setDefaultPriority( final Integer value )
    {
        setDefaultPriority((String) ( value != null ? service( PROP_DEFAULT_PRIORITY, ValueSerializationService.class ).encode(value ) : null));
    }

    /**
     * Lazily loads and caches the redelivery delay as a Long-typed Value.
     */
    public Value<Long> getDefaultRedeliveryDelay()
    {
        synchronized( this.root() )
        {
            if( this.defaultRedeliveryDelay == null )
            {
                this.refresh( PROP_DEFAULT_REDELIVERY_DELAY, true );
            }

            return this.defaultRedeliveryDelay;
        }
    }

    /**
     * String setter for redelivery delay. The refresh with fireEvent true before the comparison
     * guarantees the cached field exists.
     */
    public void setDefaultRedeliveryDelay ( String value )
    {
        synchronized( this.root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_DEFAULT_REDELIVERY_DELAY.decodeKeywords( value );

            this.refresh( PROP_DEFAULT_REDELIVERY_DELAY, true );

            if( ! equal( this.defaultRedeliveryDelay.getText( false ), value ) )
            {
                this.resource().binding( PROP_DEFAULT_REDELIVERY_DELAY ).write( value );
                this.refresh( PROP_DEFAULT_REDELIVERY_DELAY, false );
            }
        }
    }

    /**
     * Encodes the Long with the property's serialization service, then uses the String setter.
     */
    public void setDefaultRedeliveryDelay( final Long value )
    {
        setDefaultRedeliveryDelay((String) ( value != null ? service( PROP_DEFAULT_REDELIVERY_DELAY, ValueSerializationService.class ).encode(value ) : null));
    }

    /**
     * This property is String-typed, so it has no typed overload, and write passes values straight
     * to the String setter.
     */
    public Value<String> getDefaultTimeToDeliver()
    {
        synchronized( this.root() )
        {
            if( this.defaultTimeToDeliver == null )
            {
                this.refresh( PROP_DEFAULT_TIME_TO_DELIVER, true );
            }

            return this.defaultTimeToDeliver;
        }
    }

    /**
     * String setter for time to deliver. An empty input clears the value, and an unchanged value
     * causes no write.
     */
    public void setDefaultTimeToDeliver ( String value )
    {
        synchronized( this.root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_DEFAULT_TIME_TO_DELIVER.decodeKeywords( value );

            this.refresh( PROP_DEFAULT_TIME_TO_DELIVER, true );

            if( ! equal( this.defaultTimeToDeliver.getText( false ), value ) )
            {
                this.resource().binding( PROP_DEFAULT_TIME_TO_DELIVER ).write( value );
                this.refresh( PROP_DEFAULT_TIME_TO_DELIVER, false );
            }
        }
    }

    /**
     * Lazily loads and caches the time-to-live Value.
     */
    public Value<Long> getDefaultTimeToLive()
    {
        synchronized( this.root() )
        {
            if( this.defaultTimeToLive == null )
            {
                this.refresh( PROP_DEFAULT_TIME_TO_LIVE, true );
            }

            return this.defaultTimeToLive;
        }
    }

    /**
     * String setter for time to live, using the same compare-before-write rule as its siblings.
     */
    public void setDefaultTimeToLive ( String value )
    {
        synchronized( this.root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_DEFAULT_TIME_TO_LIVE.decodeKeywords( value );

            this.refresh( PROP_DEFAULT_TIME_TO_LIVE, true );

            if( ! equal( this.defaultTimeToLive.getText( false ), value ) )
            {
                this.resource().binding( PROP_DEFAULT_TIME_TO_LIVE ).write( value );
                this.refresh( PROP_DEFAULT_TIME_TO_LIVE, false );
            }
        }
    }

    /**
     * Encodes the Long before delegating. Null clears the property.
     */
    public void setDefaultTimeToLive( final Long value )
    {
        setDefaultTimeToLive((String) ( value != null ? service( PROP_DEFAULT_TIME_TO_LIVE, ValueSerializationService.class ).encode(value ) : null));
    }

    /**
     * Lazily loads and caches the unit-of-order Value, typed by the DefaultUnitOfOrder enum.
     */
    public Value<DefaultUnitOfOrder> getDefaultUnitOfOrder()
    {
        synchronized( this.root() )
        {
            if( this.defaultUnitOfOrder == null )
            {
                this.refresh( PROP_DEFAULT_UNIT_OF_ORDER, true );
            }

            return this.defaultUnitOfOrder;
        }
    }

    /**
     * String setter for unit of order. It writes to the binding only when the decoded text differs
     * from what is stored.
     */
    public void setDefaultUnitOfOrder ( String value )
    {
        synchronized( this.root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_DEFAULT_UNIT_OF_ORDER.decodeKeywords( value );

            this.refresh( PROP_DEFAULT_UNIT_OF_ORDER, true );

            if( ! equal( this.defaultUnitOfOrder.getText( false ), value ) )
            {
                this.resource().binding( PROP_DEFAULT_UNIT_OF_ORDER ).write( value );
                this.refresh( PROP_DEFAULT_UNIT_OF_ORDER, false );
            }
        }
    }

    /**
     * Serializes the enum constant to text and delegates to the String setter.
     */
    public void setDefaultUnitOfOrder( final DefaultUnitOfOrder value )
    {
        setDefaultUnitOfOrder((String) ( value != null ? service( PROP_DEFAULT_UNIT_OF_ORDER, ValueSerializationService.class ).encode(value ) : null));
    }

    /**
     * Lazily loads and caches the send timeout as a Long-typed Value.
     */
    public Value<Long> getSendTimeout()
    {
        synchronized( this.root() )
        {
            if( this.sendTimeout == null )
            {
                this.refresh( PROP_SEND_TIMEOUT, true );
            }

            return this.sendTimeout;
        }
    }

    /**
     * String setter for send timeout, following the shared normalize, decode, refresh, compare and
     * write order.
     */
    public void setSendTimeout ( String value )
    {
        synchronized( this.root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_SEND_TIMEOUT.decodeKeywords( value );

            this.refresh( PROP_SEND_TIMEOUT, true );

            if( ! equal( this.sendTimeout.getText( false ), value ) )
            {
                this.resource().binding( PROP_SEND_TIMEOUT ).write( value );
                this.refresh( PROP_SEND_TIMEOUT, false );
            }
        }
    }

    /**
     * Encodes the Long through the serialization service before delegating.
     */
    public void setSendTimeout( final Long value )
    {
        setSendTimeout((String) ( value != null ? service( PROP_SEND_TIMEOUT, ValueSerializationService.class ).encode(value ) : null));
    }

    /**
     * Lazily loads and caches the user-generated name as a String-typed Value.
     */
    public Value<String> getUserGeneratedUooName()
    {
        synchronized( this.root() )
        {
            if( this.userGeneratedUooName == null )
            {
                this.refresh( PROP_USER_GENERATED_UOO_NAME, true );
            }

            return this.userGeneratedUooName;
        }
    }

    /**
     * String-only setter. Like the time-to-deliver property, it has no typed overload.
     */
    public void setUserGeneratedUooName (  String value )
    {
        synchronized( this.root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_USER_GENERATED_UOO_NAME.decodeKeywords( value );

            this.refresh( PROP_USER_GENERATED_UOO_NAME, true );

            if( ! equal( this.userGeneratedUooName.getText( false ), value ) )
            {
                this.resource().binding( PROP_USER_GENERATED_UOO_NAME ).write( value );
                this.refresh( PROP_USER_GENERATED_UOO_NAME, false );
            }
        }
    }

    /**
     * Rebuilds one property's cached Value from the binding and decides whether to notify
     * listeners. fireEvent only decides whether an unloaded (null) property gets loaded.
     * Notification depends on whether an earlier Value existed and whether the value or its
     * enabled status changed.
     */
    protected void refreshProperty( ModelProperty property, final boolean fireEvent )
    {
        synchronized( this.root() )
        {
            // refine maps the incoming property to the definition that applies to this element, so
            // the identity comparisons below match the PROP_ constants.
            property = property.refine( this );

            if( property == PROP_DEFAULT_COMPRESSION_THRESHOLD)
            {
                // Skips properties that were never loaded and were not explicitly requested. An
                // unread property therefore costs nothing until its getter first runs.
                if( this.defaultCompressionThreshold != null || fireEvent )
                {
                    final Value<Integer> oldValue = this.defaultCompressionThreshold;

                    // Reads the raw stored string. encodeKeywords reverses the decoding done in
                    // the setter before the text is wrapped in a Value.
                    final String val = this.resource().binding( PROP_DEFAULT_COMPRESSION_THRESHOLD ).read();
                    this.defaultCompressionThreshold = new Value<Integer>( this, PROP_DEFAULT_COMPRESSION_THRESHOLD, PROP_DEFAULT_COMPRESSION_THRESHOLD.encodeKeywords( val ) );
                    this.defaultCompressionThreshold.init();

                    // Recomputed on every rebuild so that a change in enabled state alone can
                    // still trigger notification below.
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_DEFAULT_COMPRESSION_THRESHOLD );

                    // A null oldValue means this is the first load, so nothing is notified.
                    // Listeners cannot have seen an earlier value.
                    if( oldValue != null )
                    {

                        // Keeps the old instance when the contents are equal, so the identity test
                        // below means a real change. For example, re-reading "4" over a cached "4"
                        // restores oldValue and fires only if the enabled status changed.
                        if( this.defaultCompressionThreshold.equals( oldValue ) )
                        {
                            this.defaultCompressionThreshold = oldValue;
                        }

                        if( this.defaultCompressionThreshold != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_DEFAULT_COMPRESSION_THRESHOLD );
                        }
                    }
                }
            }
            else if( property == PROP_DEFAULT_DELIVERY_MODE)
            {
                // Delivery mode branch: loads only if already cached or explicitly requested.
                if( this.defaultDeliveryMode != null || fireEvent )
                {
                    final Value<DefaultDeliveryMode> oldValue = this.defaultDeliveryMode;

                    // Stored text is keyword-encoded and wrapped in an enum-typed Value.
                    final String val = this.resource().binding( PROP_DEFAULT_DELIVERY_MODE ).read();
                    this.defaultDeliveryMode = new Value<DefaultDeliveryMode>( this, PROP_DEFAULT_DELIVERY_MODE, PROP_DEFAULT_DELIVERY_MODE.encodeKeywords( val ) );
                    this.defaultDeliveryMode.init();

                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_DEFAULT_DELIVERY_MODE );

                    if( oldValue != null )
                    {

                        // Equal contents restore the previous instance, keeping identity stable
                        // for callers that hold it.
                        if( this.defaultDeliveryMode.equals( oldValue ) )
                        {
                            this.defaultDeliveryMode = oldValue;
                        }

                        if( this.defaultDeliveryMode != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_DEFAULT_DELIVERY_MODE );
                        }
                    }
                }
            }
            else if( property == PROP_DEFAULT_PRIORITY)
            {
                // Priority branch, using the same load-if-cached-or-requested rule.
                if( this.defaultPriority != null || fireEvent )
                {
                    final Value<Integer> oldValue = this.defaultPriority;

                    final String val = this.resource().binding( PROP_DEFAULT_PRIORITY ).read();
                    this.defaultPriority = new Value<Integer>( this, PROP_DEFAULT_PRIORITY, PROP_DEFAULT_PRIORITY.encodeKeywords( val ) );
                    this.defaultPriority.init();

                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_DEFAULT_PRIORITY );

                    if( oldValue != null )
                    {

                        // Reuses the old Value when unchanged, so the identity check fires only on
                        // a real text change.
                        if( this.defaultPriority.equals( oldValue ) )
                        {
                            this.defaultPriority = oldValue;
                        }

                        if( this.defaultPriority != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_DEFAULT_PRIORITY );
                        }
                    }
                }
            }
            else if( property == PROP_DEFAULT_REDELIVERY_DELAY)
            {
                // Redelivery delay branch.
                if( this.defaultRedeliveryDelay != null || fireEvent )
                {
                    final Value<Long> oldValue = this.defaultRedeliveryDelay;

                    final String val = this.resource().binding( PROP_DEFAULT_REDELIVERY_DELAY ).read();
                    this.defaultRedeliveryDelay = new Value<Long>( this, PROP_DEFAULT_REDELIVERY_DELAY, PROP_DEFAULT_REDELIVERY_DELAY.encodeKeywords( val ) );
                    this.defaultRedeliveryDelay.init();

                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_DEFAULT_REDELIVERY_DELAY );

                    if( oldValue != null )
                    {

                        // An unchanged text keeps the earlier Long Value instance.
                        if( this.defaultRedeliveryDelay.equals( oldValue ) )
                        {
                            this.defaultRedeliveryDelay = oldValue;
                        }

                        if( this.defaultRedeliveryDelay != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_DEFAULT_REDELIVERY_DELAY );
                        }
                    }
                }
            }
            else if( property == PROP_DEFAULT_TIME_TO_DELIVER)
            {
                // Time-to-deliver branch, holding a String-typed Value.
                if( this.defaultTimeToDeliver != null || fireEvent )
                {
                    final Value<String> oldValue = this.defaultTimeToDeliver;

                    final String val = this.resource().binding( PROP_DEFAULT_TIME_TO_DELIVER ).read();
                    this.defaultTimeToDeliver = new Value<String>( this, PROP_DEFAULT_TIME_TO_DELIVER, PROP_DEFAULT_TIME_TO_DELIVER.encodeKeywords( val ) );
                    this.defaultTimeToDeliver.init();

                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_DEFAULT_TIME_TO_DELIVER );

                    if( oldValue != null )
                    {

                        // Reuses the prior instance when the contents match.
                        if( this.defaultTimeToDeliver.equals( oldValue ) )
                        {
                            this.defaultTimeToDeliver = oldValue;
                        }

                        if( this.defaultTimeToDeliver != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_DEFAULT_TIME_TO_DELIVER );
                        }
                    }
                }
            }
            else if( property == PROP_DEFAULT_TIME_TO_LIVE)
            {
                // Time-to-live branch.
                if( this.defaultTimeToLive != null || fireEvent )
                {
                    final Value<Long> oldValue = this.defaultTimeToLive;

                    final String val = this.resource().binding( PROP_DEFAULT_TIME_TO_LIVE ).read();
                    this.defaultTimeToLive = new Value<Long>( this, PROP_DEFAULT_TIME_TO_LIVE, PROP_DEFAULT_TIME_TO_LIVE.encodeKeywords( val ) );
                    this.defaultTimeToLive.init();

                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_DEFAULT_TIME_TO_LIVE );

                    if( oldValue != null )
                    {

                        // Equal contents keep the old instance, so listeners are notified only
                        // when the value changes or the enabled status changes.
                        if( this.defaultTimeToLive.equals( oldValue ) )
                        {
                            this.defaultTimeToLive = oldValue;
                        }

                        if( this.defaultTimeToLive != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_DEFAULT_TIME_TO_LIVE );
                        }
                    }
                }
            }
            else if( property == PROP_DEFAULT_UNIT_OF_ORDER)
            {
                // Unit-of-order branch, holding an enum-typed Value.
                if( this.defaultUnitOfOrder != null || fireEvent )
                {
                    final Value<DefaultUnitOfOrder> oldValue = this.defaultUnitOfOrder;

                    final String val = this.resource().binding( PROP_DEFAULT_UNIT_OF_ORDER ).read();
                    this.defaultUnitOfOrder = new Value<DefaultUnitOfOrder>( this, PROP_DEFAULT_UNIT_OF_ORDER, PROP_DEFAULT_UNIT_OF_ORDER.encodeKeywords( val ) );
                    this.defaultUnitOfOrder.init();

                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_DEFAULT_UNIT_OF_ORDER );

                    if( oldValue != null )
                    {

                        // Restores the prior instance when unchanged.
                        if( this.defaultUnitOfOrder.equals( oldValue ) )
                        {
                            this.defaultUnitOfOrder = oldValue;
                        }

                        if( this.defaultUnitOfOrder != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_DEFAULT_UNIT_OF_ORDER );
                        }
                    }
                }
            }
            else if( property == PROP_SEND_TIMEOUT)
            {
                // Send timeout branch.
                if( this.sendTimeout != null || fireEvent )
                {
                    final Value<Long> oldValue = this.sendTimeout;

                    final String val = this.resource().binding( PROP_SEND_TIMEOUT ).read();
                    this.sendTimeout = new Value<Long>( this, PROP_SEND_TIMEOUT, PROP_SEND_TIMEOUT.encodeKeywords( val ) );
                    this.sendTimeout.init();

                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SEND_TIMEOUT );

                    if( oldValue != null )
                    {

                        // Keeps the old instance if the text is unchanged.
                        if( this.sendTimeout.equals( oldValue ) )
                        {
                            this.sendTimeout = oldValue;
                        }

                        if( this.sendTimeout != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_SEND_TIMEOUT );
                        }
                    }
                }
            }
            else if( property == PROP_USER_GENERATED_UOO_NAME)
            {
                // User-generated name branch. This is the last case, and properties that match
                // none of the branches are ignored here.
                if( this.userGeneratedUooName != null || fireEvent )
                {
                    final Value<String> oldValue = this.userGeneratedUooName;

                    final String val = this.resource().binding( PROP_USER_GENERATED_UOO_NAME ).read();
                    this.userGeneratedUooName = new Value<String>( this, PROP_USER_GENERATED_UOO_NAME, PROP_USER_GENERATED_UOO_NAME.encodeKeywords( val ) );
                    this.userGeneratedUooName.init();

                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_USER_GENERATED_UOO_NAME );

                    if( oldValue != null )
                    {

                        // Restores the previous Value on equality so the identity test below
                        // detects only real changes.
                        if( this.userGeneratedUooName.equals( oldValue ) )
                        {
                            this.userGeneratedUooName = oldValue;
                        }

                        if( this.userGeneratedUooName != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_USER_GENERATED_UOO_NAME );
                        }
                    }
                }
            }
        }
    }

    /**
     * Generic read: refines the property, then dispatches by identity to the matching lazy getter,
     * so results are Value objects loaded on demand. Unknown properties fall through to the
     * superclass.
     */
    public Object read( ModelProperty property )
    {
        property = property.refine( this );

        if( property == PROP_DEFAULT_COMPRESSION_THRESHOLD )
        {
            return getDefaultCompressionThreshold();
        }
        if( property == PROP_DEFAULT_DELIVERY_MODE )
        {
            return getDefaultDeliveryMode();
        }
        if( property == PROP_DEFAULT_PRIORITY )
        {
            return getDefaultPriority();
        }
        if( property == PROP_DEFAULT_REDELIVERY_DELAY)
        {
            return getDefaultRedeliveryDelay();
        }
        if( property == PROP_DEFAULT_TIME_TO_DELIVER )
        {
            return getDefaultTimeToDeliver();
        }
        if( property == PROP_DEFAULT_TIME_TO_LIVE )
        {
            return getDefaultTimeToLive();
        }
        if( property == PROP_DEFAULT_UNIT_OF_ORDER)
        {
            return getDefaultUnitOfOrder();
        }
        if( property == PROP_SEND_TIMEOUT)
        {
            return getSendTimeout();
        }
        if( property == PROP_USER_GENERATED_UOO_NAME )
        {
            return getUserGeneratedUooName();
        }

        return super.read( property );
    }

    /**
     * Generic write: for typed properties, a String goes to the String setter and anything else is
     * cast to the property's type. A null value is not a String, so it takes the typed path, which
     * passes null on and clears the property. A value of any other type fails the cast with a
     * ClassCastException.
     */
    public void write( final ValueProperty property, final Object value )
    {
        final ValueProperty prop = (ValueProperty) property.refine( this );

        if( prop == PROP_DEFAULT_COMPRESSION_THRESHOLD )
        {
            if( !( value instanceof String ) )
            {
                setDefaultCompressionThreshold((Integer) value);
            }
            else
            {
                setDefaultCompressionThreshold((String) value);
            }
        }
        else if(prop == PROP_DEFAULT_DELIVERY_MODE)
        {
            if( !( value instanceof String ) )
            {
                setDefaultDeliveryMode((DefaultDeliveryMode) value);
            }
            else
            {
                setDefaultDeliveryMode((String) value);
            }
        }
        else if(prop == PROP_DEFAULT_PRIORITY)
        {
            if( !( value instanceof String ) )
            {
                setDefaultPriority((Integer) value);
            }
            else
            {
                setDefaultPriority((String) value);
            }
        }
        else if(prop == PROP_DEFAULT_REDELIVERY_DELAY )
        {
            if( !( value instanceof String ) )
            {
                setDefaultRedeliveryDelay((Long) value);
            }
            else
            {
                setDefaultRedeliveryDelay((String) value);
            }
        }
        else if( prop == PROP_DEFAULT_TIME_TO_DELIVER )
        {
            // String-typed property, so the value is cast directly to String.
            setDefaultTimeToDeliver( (String) value );
        }
        else if( prop == PROP_DEFAULT_TIME_TO_LIVE)
        {
            if( !( value instanceof String ) )
            {
                setDefaultTimeToLive((Long) value);
            }
            else
            {
                setDefaultTimeToLive((String) value);
            }
        }
        else if( prop == PROP_DEFAULT_UNIT_OF_ORDER )
        {
            if( !( value instanceof String ) )
            {
                setDefaultUnitOfOrder((DefaultUnitOfOrder) value);
            }
            else
            {
                setDefaultUnitOfOrder((String) value);
            }
        }
        else if( prop == PROP_SEND_TIMEOUT )
        {
            if( !( value instanceof String ) )
            {
                setSendTimeout((Long) value);
            }
            else
            {
                setSendTimeout((String) value);
            }
        }
        else if( prop == PROP_USER_GENERATED_UOO_NAME )
        {
            // String-only property: the value is cast to String and passed to its single setter.
            setUserGeneratedUooName( (String) value);
        }
        else
        {
            // Properties not declared by this element are handed to the superclass.
            super.write( prop, value );
        }
    }

}

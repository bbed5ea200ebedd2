/*
 * Checks that a JDBC connection pool's initial, minimum and maximum capacities are consistent, and
 * reports an error status on the property being validated. initValidationService attaches one
 * listener to the three capacity properties of the pool parameters, so editing any one of them
 * refreshes the validation. dispose detaches that listener from the same three names. compute
 * picks its rule by which property it is attached to: the initial capacity is checked against both
 * maximum and minimum, and any other property only compares minimum with maximum.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc.internal;

import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcConnectionPoolParameters;

import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.PropertyContentEvent;
import org.eclipse.sapphire.PropertyDef;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;

public class ConnectionPoolCapacityValidator extends ValidationService
{    
    private Listener listener;
    
    @Override
    protected void initValidationService()
    {
        super.initValidationService();

        // Any content change on a watched property reruns compute, so an error on one capacity
        // clears or appears as soon as a sibling value changes.
        this.listener = new FilteredListener<PropertyContentEvent>()
        {
            @Override
            protected void handleTypedEvent( final PropertyContentEvent event )
            {
                ConnectionPoolCapacityValidator.this.refresh();
            }
        };

        final IJdbcConnectionPoolParameters poolParams = context(IJdbcConnectionPoolParameters.class);
        
        poolParams.attach( this.listener, "InitialCapacity" );
        poolParams.attach( this.listener, "MaximumCapacity" );
        poolParams.attach( this.listener, "MinimumCapacity" );
    }
    
    @Override
    protected Status compute() 
    {        
        final Value<?> obj = context( Value.class );

        if( obj != null )
        {
            final IJdbcConnectionPoolParameters conParams = obj.element().nearest( IJdbcConnectionPoolParameters.class );
            
            final Integer initalCapObj = conParams.getInitialCapacity().content();
            final Integer maxCapObj = conParams.getMaximumCapacity().content();
            final Integer minCapObj = conParams.getMinimumCapacity().content();
            
            // Unset (null) values skip every comparison, and equal values pass. For example,
            // initial 5 with maximum 3 fails, and initial 2 with an enabled minimum of 4 fails,
            // while initial 4 with minimum 4 passes. The minimum only counts while its property is
            // enabled.
            if( context(PropertyDef.class) == IJdbcConnectionPoolParameters.PROP_INITIAL_CAPACITY )
            {
                if( initalCapObj != null && maxCapObj != null && initalCapObj.intValue() > maxCapObj.intValue() )
                {
                    return Status.createErrorStatus( Resources.initialMustBeSmallerThanMax );
                }
                else if( conParams.getMinimumCapacity().enabled() && initalCapObj != null && minCapObj != null && initalCapObj.intValue() < minCapObj.intValue() )
                {
                    return Status.createErrorStatus( Resources.initialMustBeBiggerThanMin );
                }
            }
            else
            {
                // Here the validated property is not the initial capacity. For example, maximum 2
                // with an enabled minimum of 3 gives this error, which is why the listener also
                // watches the minimum.
                if( conParams.getMinimumCapacity().enabled() && maxCapObj != null && minCapObj != null && maxCapObj.intValue() < minCapObj.intValue() )
                {
                    return Status.createErrorStatus( Resources.minMustBeSmallerThanMax );
                }
            }
        }
        
        return Status.createOkStatus();
    }
    
    @Override
    public void dispose()
    {
        // The null check makes a second dispose a no-op, and the detach names must match those
        // passed to attach.
        if( this.listener != null )
        {
            final IJdbcConnectionPoolParameters poolParams = context(IJdbcConnectionPoolParameters.class);
            
            poolParams.detach( this.listener, "InitialCapacity" );
            poolParams.detach( this.listener, "MaximumCapacity" );
            poolParams.detach( this.listener, "MinimumCapacity" );

            this.listener = null;
        }
        
        super.dispose();
    }
    
    /**
     * NLS fills these static fields from a message bundle named after the validator class,
     * matching keys to field names.
     */
    private static final class Resources extends NLS
    {
        public static String initialMustBeSmallerThanMax;
        public static String initialMustBeBiggerThanMin;
        public static String minMustBeSmallerThanMax;

        static
        {
            initializeMessages( ConnectionPoolCapacityValidator.class.getName(), Resources.class );
        }
    }
}

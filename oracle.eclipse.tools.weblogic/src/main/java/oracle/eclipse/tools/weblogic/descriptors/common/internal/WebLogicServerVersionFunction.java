/*
 * Provides an expression-language function that tests the server version of the enclosing WebLogic
 * descriptor against a version expression passed as its first operand. evaluate returns a live
 * FunctionResult. Its init finds the descriptor and subscribes to the descriptor's server version
 * property, each change calls refresh so the value is recomputed, and dispose unsubscribes.
 * Outside a model element context, or when there is no enclosing descriptor, the result is always
 * false.
 */
package oracle.eclipse.tools.weblogic.descriptors.common.internal;

import oracle.eclipse.tools.weblogic.WebLogicServerVersionEx;
import oracle.eclipse.tools.weblogic.WebLogicServerVersionExpr;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicDescriptor;

import org.eclipse.sapphire.modeling.ModelPropertyChangeEvent;
import org.eclipse.sapphire.modeling.ModelPropertyListener;
import org.eclipse.sapphire.modeling.el.Function;
import org.eclipse.sapphire.modeling.el.FunctionContext;
import org.eclipse.sapphire.modeling.el.FunctionResult;
import org.eclipse.sapphire.modeling.el.ModelElementFunctionContext;

/**
 * WebLogic Server version comparison function.
 */

public final class WebLogicServerVersionFunction 

    extends Function
    
{

    public WebLogicServerVersionFunction()
    {
    }
    
    public FunctionResult evaluate( final FunctionContext context )
    {
        return new FunctionResult( this, context )
        {
            // Stays null when the context is not a ModelElementFunctionContext or when no ancestor
            // is an IWebLogicDescriptor; init, evaluate and dispose all test this field.
            private IWebLogicDescriptor descriptor;
            // Kept so that dispose removes the same listener instance that init registered.
            private ModelPropertyListener listener;
            
            protected void init()
            {
                super.init();
                
                final FunctionContext context = context();
                
                if( context instanceof ModelElementFunctionContext )
                {
                    this.descriptor 
                        = (IWebLogicDescriptor)
                          ( (ModelElementFunctionContext) context ).element().nearest( IWebLogicDescriptor.class );
                }
                
                if( this.descriptor != null )
                {
                    this.listener = new ModelPropertyListener()
                    {
                        public void handlePropertyChangedEvent( final ModelPropertyChangeEvent event )
                        {
                            refresh();
                        }
                    };

                    // The listener is registered for the server version property name only, so
                    // edits to other descriptor properties do not call refresh.
                    this.descriptor.addListener( this.listener, IWebLogicDescriptor.PROP_SERVER_VERSION.getName() );
                }
            }

            protected Object evaluate()
            {
                if( this.descriptor == null )
                {
                    return Boolean.FALSE;
                }
                
                // The first operand is cast to a String and parsed into a new
                // WebLogicServerVersionExpr on every evaluation.
                final WebLogicServerVersionExpr expr 
                    = new WebLogicServerVersionExpr( cast( operand( 0 ).value(), String.class ) );
                
                // The descriptor's server version content is cast to WebLogicServerVersionEx, and
                // the result of check becomes the function's value.
                return expr.check( (WebLogicServerVersionEx) this.descriptor.getServerVersion().getContent() );
            }
            
            public void dispose()
            {
                super.dispose();
                if( this.descriptor != null )
                {
                    this.descriptor.removeListener( this.listener, IWebLogicDescriptor.PROP_SERVER_VERSION.getName() );
                }
            }
        };
    }
    
}

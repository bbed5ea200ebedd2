/*
 * Supplies the allowed values for an application parameter's value, chosen by the parameter's
 * name: every charset name the running JVM knows for the default-encoding parameter, and "true"
 * and "false" for the two boolean parameters. Both lists are built once in static initialisers and
 * shared read-only across instances. A listener on parameter names refreshes the set when a name
 * changes. problem returns the error message for the same name cases as compute, while other names
 * produce no values and an OK status.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.eclipse.tools.weblogic.descriptors.IApplicationParam;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicAppDescriptor;

import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.Event;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.PossibleValuesService;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Status;

/**
 * Currently the PossibleValuesService does the following: 
 * 1. For webapp.encoding.default, provide values for character encoding e.g. UTF-8, US-ASCII 
 * 2. For webapp.encoding.usevmdefault, i.e. a boolean, provide the valid true/false string values
 * 3. For webapp.getrealpath.accept_context_path, same as 2 above.
 *
 */
@SuppressWarnings( "unqualified-field-access" )
public final class ApplicationParamValueValuesProvider extends PossibleValuesService
{
    /**
     * Unmodifiable, so no caller can change the list that every instance reads.
     */
    private static final List<String> BOOLEAN_VALUES;
    static
    {
        final List<String> list = new ArrayList<String>();
        list.add( "true" );
        list.add( "false" );
        BOOLEAN_VALUES = Collections.unmodifiableList( list );
    }
    
    private static final List<String> CHARACTER_ENCODING_VALUES;
    static
    {
        // All character encodings available in the running JVM
        final List<String> list = new ArrayList<String>();
        // Charset.availableCharsets returns a sorted map keyed by canonical names, so aliases such
        // as utf8 are not offered.
        final Map<String,Charset> map = Charset.availableCharsets();
        for ( String charset : map.keySet() )
        {
            list.add( charset );
        }
        CHARACTER_ENCODING_VALUES = Collections.unmodifiableList( list );
    }
    
    private Listener listener;

    @Override
    protected void initPossibleValuesService() 
    {
        this.listener = new Listener()
        {
            @Override
            public void handle( final Event event )
            {
                refresh();
            }
        };
        final IWebLogicAppDescriptor appDesc = context( IWebLogicAppDescriptor.class );
        // Only names are watched, because a parameter's name decides which list applies and its
        // value does not.
        appDesc.attach( this.listener, "ApplicationParams/Name" );
    }
    
    @Override
    protected void compute( final Set<String> values )
    {
        // The context is the single parameter whose value is being edited, so each parameter gets
        // its own list.
        final IApplicationParam param = context( IApplicationParam.class );
        final String name = param.getName().text();
        if ( name != null )
        {
            if (name.equals( "webapp.encoding.default" ))
            {
                values.addAll( CHARACTER_ENCODING_VALUES );
            }
            else if ( name.equals( "webapp.encoding.usevmdefault" ) ||
                      name.equals( "webapp.getrealpath.accept_context_path" ))
           {
               // For example, a parameter named webapp.getrealpath.accept_context_path gets
               // exactly true and false, while an unrecognised name leaves the set empty.
               values.addAll( BOOLEAN_VALUES );
           }
        }
    }

    @Override
    public Status problem( final Value<?> value )
    {
        // This is used to identify the problem message mapping 
        final IApplicationParam param = context( IApplicationParam.class );
        final String name = param.getName().text();
        if ( name != null )
        {
            if ( name.equals( "webapp.encoding.default" ) )
            {
                // The encoding message takes no argument, while the boolean message below binds
                // the parameter name into its placeholder.
                return Status.createErrorStatus(Resources.invalidValueMessageDefaultEncoding );
            }
            else if ( name.equals("webapp.encoding.usevmdefault" ) ||
                            name.equals( "webapp.getrealpath.accept_context_path" ) )
            {
                return Status.createErrorStatus( NLS.bind( Resources.invalidValueMessageBoolean, name ) );
            }
        }
        // A null name, or a name with no value list, has nothing to violate and reports OK.
        return Status.createOkStatus();
    }
    
    @Override
    public void dispose() 
    {
        if( this.listener != null )
        {
            final IWebLogicAppDescriptor appDesc = context( IWebLogicAppDescriptor.class );
            appDesc.detach( this.listener, "ApplicationParams/Name" );
        }
        
        super.dispose();
    }
    
    private static final class Resources extends NLS
    {
        public static String invalidValueMessageDefaultEncoding;
        public static String invalidValueMessageBoolean;
        
        static 
        {
            // Fills the message fields from a properties bundle named after the provider class.
            initializeMessages( ApplicationParamValueValuesProvider.class.getName(), Resources.class );
        }
    }

}

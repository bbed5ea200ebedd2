/* Stand-in for WebLogic Server (weblogic.management.scripting.utils): a Jython interpreter with the WLST commands loaded. */
package weblogic.management.scripting.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.python.core.PyException;
import org.python.core.PySystemState;
import org.python.core.Py;
import org.python.util.PythonInterpreter;

/**
 * Runs WLST scripts in the calling JVM. The WLST commands (see wlst_commands.py beside
 * weblogic.management.scripting.OfflineDomain) are defined in the interpreter's namespace, so a
 * script calls them without imports.
 */
public class WLSTInterpreter extends PythonInterpreter
{
    private static final String COMMANDS = "/weblogic/management/scripting/wlst_commands.py";

    static
    {
        final Properties props = new Properties();
        props.setProperty( "python.import.site", "false" );
        props.setProperty( "python.cachedir.skip", "true" );
        props.setProperty( "python.console.encoding", "UTF-8" );
        PythonInterpreter.initialize( System.getProperties(), props, new String[ 0 ] );
    }

    public WLSTInterpreter()
    {
        super( null, systemState() );
        exec( commands() );
    }

    /**
     * Java classes named in scripts are loaded through the loader of the install's weblogic.jar.
     */
    private static PySystemState systemState()
    {
        final PySystemState state = new PySystemState();
        state.setClassLoader( WLSTInterpreter.class.getClassLoader() );
        return state;
    }

    private static String commands()
    {
        try( InputStream in = WLSTInterpreter.class.getResourceAsStream( COMMANDS ) )
        {
            if( in == null )
            {
                throw new IllegalStateException( "Missing WLST commands " + COMMANDS );
            }
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo( out );
            return out.toString( StandardCharsets.UTF_8 );
        }
        catch( IOException e )
        {
            throw new IllegalStateException( e );
        }
    }

    /**
     * Runs a script and returns what it printed (standard output and errors). A failing script
     * adds "[ERROR]" and the error to the output and throws the error, whose message holds the
     * output too. exit() ends the script without error.
     */
    public String runScript( final String script, final String fileName ) throws WLSTScriptException
    {
        final StringWriter out = new StringWriter();
        final Writer tee = out;
        setOut( tee );
        setErr( tee );
        try
        {
            exec( compile( script, fileName == null ? "<wlst>" : fileName ) );
            return out.toString();
        }
        catch( PyException e )
        {
            if( e.match( Py.SystemExit ) )
            {
                final String code = e.value == null ? "None" : e.value.toString();
                if( code.equals( "None" ) || code.equals( "0" ) )
                {
                    return out.toString();
                }
            }
            out.write( "\n[ERROR] " + e.toString() + "\n" );
            throw new WLSTScriptException( out.toString(), e );
        }
        finally
        {
            setOut( System.out );
            setErr( System.err );
        }
    }

    /**
     * A script failed; the message is its output, ending with the error.
     */
    public static class WLSTScriptException extends Exception
    {
        private static final long serialVersionUID = 1L;

        public WLSTScriptException( final String output, final Throwable cause )
        {
            super( output, cause );
        }
    }
}

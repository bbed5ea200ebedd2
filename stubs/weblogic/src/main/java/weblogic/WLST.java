/* Stand-in for WebLogic Server (weblogic.WLST): the command-line WLST that wlst.sh starts. */
package weblogic;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import weblogic.management.scripting.utils.WLSTInterpreter;

/**
 * Usage: java weblogic.WLST [-skipWLSModuleScanning] script.py [args]. Runs the script, printing
 * its output; a failing script ends with exit code 1. Without a script there is nothing to do
 * (no interactive mode).
 */
public final class WLST
{
    private WLST()
    {
    }

    public static void main( final String[] args ) throws Exception
    {
        int i = 0;
        while( i < args.length && args[ i ].startsWith( "-" ) )
        {
            i++;
        }
        if( i >= args.length )
        {
            System.err.println( "Usage: wlst.sh script.py [args]" );
            System.exit( 2 );
        }
        final File script = new File( args[ i ] );
        final String text = new String( Files.readAllBytes( script.toPath() ), StandardCharsets.UTF_8 );
        final WLSTInterpreter interpreter = new WLSTInterpreter();
        final StringBuilder argv = new StringBuilder( "import sys\nsys.argv = [" );
        for( int j = i; j < args.length; j++ )
        {
            argv.append( j > i ? ", " : "" ).append( '\'' ).append( args[ j ].replace( "\\", "\\\\" ).replace( "'", "\\'" ) ).append( '\'' );
        }
        interpreter.exec( argv.append( "]\n" ).toString() );
        try
        {
            System.out.print( interpreter.runScript( text, script.getPath() ) );
            System.out.flush();
            System.exit( 0 );
        }
        catch( WLSTInterpreter.WLSTScriptException e )
        {
            System.out.print( e.getMessage() );
            System.out.flush();
            System.exit( 1 );
        }
    }
}

package oracle.eclipse.tools.common.util.system;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Runs external processes.
 */
public final class ExecHelper
{
    private ExecHelper()
    {
    }

    /**
     * Starts the command in the working folder and returns at once. The process's standard output
     * and standard error are read on background threads named after <code>name</code>, so the
     * process never blocks on a full pipe; what they read is kept in the response.
     */
    public static RuntimeResponse async( final String[] command,
                                         final File workingDir,
                                         final String name ) throws IOException
    {
        final ProcessBuilder pb = new ProcessBuilder( command );

        if( workingDir != null )
        {
            pb.directory( workingDir );
        }

        final Process process = pb.start();
        process.getOutputStream().close();

        final StringBuffer output = new StringBuffer();
        final Thread out = pump( process.getInputStream(), output, name + " (stdout)" ); //$NON-NLS-1$
        final Thread err = pump( process.getErrorStream(), output, name + " (stderr)" ); //$NON-NLS-1$

        return new RuntimeResponse( process, new Thread[] { out, err }, output );
    }

    private static Thread pump( final InputStream in,
                                final StringBuffer output,
                                final String threadName )
    {
        final Thread thread = new Thread( threadName )
        {
            @Override
            public void run()
            {
                try
                {
                    final Reader reader = new InputStreamReader( in );

                    try
                    {
                        final char[] buf = new char[ 4096 ];

                        for( int n = reader.read( buf ); n != -1; n = reader.read( buf ) )
                        {
                            output.append( buf, 0, n );
                        }
                    }
                    finally
                    {
                        reader.close();
                    }
                }
                catch( IOException e )
                {
                    // The stream closes when the process ends.
                }
            }
        };

        thread.setDaemon( true );
        thread.start();

        return thread;
    }
}

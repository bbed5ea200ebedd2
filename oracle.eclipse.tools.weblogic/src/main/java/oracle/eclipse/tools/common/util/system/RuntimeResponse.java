package oracle.eclipse.tools.common.util.system;

/**
 * A handle on a process started by {@link ExecHelper}: its state, its exit code and the output it
 * wrote (standard output and standard error together).
 */
public final class RuntimeResponse
{
    private final Process process;
    private final Thread[] pumps;
    private final StringBuffer output;

    RuntimeResponse( final Process process,
                     final Thread[] pumps,
                     final StringBuffer output )
    {
        this.process = process;
        this.pumps = pumps;
        this.output = output;
    }

    /**
     * True when the process has ended and all its output was read.
     */
    public boolean isDone()
    {
        if( this.process.isAlive() )
        {
            return false;
        }

        for( Thread pump : this.pumps )
        {
            if( pump.isAlive() )
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Waits for the process and its output readers to finish.
     */
    public void join() throws InterruptedException
    {
        this.process.waitFor();

        for( Thread pump : this.pumps )
        {
            pump.join();
        }
    }

    /**
     * The exit code; only valid once {@link #isDone()}.
     */
    public int getExitCode()
    {
        return this.process.exitValue();
    }

    /**
     * The output read so far.
     */
    public String getOutput()
    {
        return this.output.toString();
    }
}

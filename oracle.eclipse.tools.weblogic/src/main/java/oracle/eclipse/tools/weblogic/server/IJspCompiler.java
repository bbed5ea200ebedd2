package oracle.eclipse.tools.weblogic.server;

import java.io.File;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * compile returns a result code. The text behind it, including any error details, comes from
 * getCompilerOutputMessage.
 */
public interface IJspCompiler
{
	/**
	 * execute the jsp compile command
	 * @param project the related project to the JSPs
	 * @param destDir the destination directory
	 * @param monitor the progress monitor
	 * @return the compile result code
	 */	
	int compile(IProject project, File destDir, IProgressMonitor monitor);
	
	/**
	 * return the jsp compile result output message
	 * if there is compile error happen, this message should contain the error information
	 */
	String getCompilerOutputMessage();
}

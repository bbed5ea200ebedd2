/*
 * Builds a domain-creation script and runs it through the wlst command. execute reads a script
 * template bundled with the plugin and fills in its placeholders with the domain template jar and
 * the domain directory. It writes the result as a .py file beside the domain directory, then
 * launches wlst with a two-variable environment and copies the tool's output to standard output.
 * setWebLogicRuntime and setDomainDirectory must both be called before execute, because every path
 * it uses derives from them.
 */
package oracle.eclipse.tools.weblogic.operations;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import oracle.eclipse.tools.util.EclipseFileUtil;
import oracle.eclipse.tools.weblogic.WebLogicServerVersion;
import oracle.eclipse.tools.weblogic.WlsRuntimeUtil;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;
import oracle.eclipse.tools.weblogic.server.CorePlugin;
import oracle.eclipse.tools.weblogic.server.IWlsAdapterListener;
import oracle.eclipse.tools.weblogic.server.internal.WeblogicServerRuntime;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.wst.server.core.IRuntime;

/**
 * Creates a WebLogic domain by running a generated WLST script.
 */

public class CreateDomainOperation {

	/**
	 * Bundle-relative location opened with FileLocator; false means no $nl$-style path
	 * substitution is applied.
	 */
	private static final String CREATE_DOMAIN_SCRIPT = "wlst.scripts/CreateDomain.py";

	private IRuntime wlsRunTime;

	/**
	 * Set only by setWebLogicRuntime; base for the template jar, the wlst script and the process
	 * working directory.
	 */
	private IPath wlhome; 
	private IPath domainDirectory; // path to the directory where we want the domain to be created

	public IPath getWebLogicHome() {
		return this.wlhome;
	}

	/**
	 * Copies the runtime location into wlhome at call time, so a later change to the runtime's
	 * location is not seen here.
	 */
	public void setWebLogicRuntime(IRuntime wlsRunTime) {
		this.wlsRunTime = wlsRunTime;
		this.wlhome = wlsRunTime.getLocation();
	}

	public IPath getDomainDirectory() {
		return this.domainDirectory;
	}

	public void setDomainDirectory(IPath domainDirectory) {
		this.domainDirectory = domainDirectory;
	}

	public void execute() throws Exception 
	{

		Reader scriptFileReader = new InputStreamReader( 
				FileLocator.openStream(
						WlsCorePlugin.getPluginBundle(), new Path( CREATE_DOMAIN_SCRIPT ), false ), 
				StandardCharsets.UTF_8 );

		String scriptFileContent = null;
		
		try
		{
			StringBuilder buffer = new StringBuilder();
	
			char[] chars = new char[ 1024 ];
	
			// Reads the whole template in 1024-char chunks until read returns -1.
			for( int count = scriptFileReader.read( chars );  count != -1;  count = scriptFileReader.read( chars ) )
			{
				buffer.append( chars, 0, count );
			}			
			
			scriptFileContent = buffer.toString();			
		}
		finally
		{
			try
			{
				scriptFileReader.close();
			}
			catch( IOException e )
			{
				// ignore
			}
		}

		// String.replace substitutes every occurrence; portable strings use forward slashes on all
		// platforms.
		scriptFileContent = scriptFileContent.replace( "@domainTemplateJar@", getDomainTemplateLocation().toPortableString() );
	
		scriptFileContent = scriptFileContent.replace( "@domainDirectory@", this.domainDirectory.toPortableString() );
				
		final File domainDirectory = this.domainDirectory.toFile(); 
		final File parentDirectory = domainDirectory.getParentFile();
		final String domainDirectoryLocalName = this.domainDirectory.lastSegment();
		// The script is a sibling of the domain directory, for example /work/domains/mydomain
		// gives /work/domains/mydomain.py.
		final File creationScriptFile = new File( parentDirectory, domainDirectoryLocalName + ".py" );	
					
		// Creating the domain directory also creates its parent, which must exist before the
		// script file can be written there.
		EclipseFileUtil.mkdirs( domainDirectory );
		
		Writer scriptFileWriter = new OutputStreamWriter( new FileOutputStream( creationScriptFile ), StandardCharsets.UTF_8 );
		
		try
		{
			scriptFileWriter.write( scriptFileContent );
		}
		finally
		{
			try
			{
				scriptFileWriter.close();
			}
			catch( IOException e )
			{
				// ignore
			}
		}
		
		// A non-null envp replaces the whole inherited environment, so wlst sees only MW_HOME and
		// JAVA_HOME.
		String[] envp = null;
		final WeblogicServerRuntime rt = (WeblogicServerRuntime)this.wlsRunTime.loadAdapter(WeblogicServerRuntime.class, null);
	    envp = new String[2];
		String mwHome = WeblogicServerRuntime.getProperty(this.wlsRunTime, "MW_HOME");
	    envp[0] = "MW_HOME=" + mwHome;
	    envp[1] = "JAVA_HOME=" + rt.getJavaVmLocation().toPortableString();

	    String[] command = null;
	    
	    // On macOS the script is run through sh explicitly instead of being executed directly.
	    if ( CorePlugin.IS_MACOSX )
	    {	    	
	        command = new String[] { "sh", getWlstCommandLocation().toOSString(), creationScriptFile.getAbsolutePath() };
	    }
	    else
	    {
	        command = new String[] { getWlstCommandLocation().toOSString(), creationScriptFile.getAbsolutePath() };	        
	    }
	    // The working directory is wlhome/common/bin, the folder holding the wlst script.
	    Process p = Runtime.getRuntime().exec(command, envp, this.wlhome.append("common/bin/").toFile());
	    
	    // The adapter is optional; when present, it is handed the process with a label and the
	    // UTF-8 encoding.
	    final IWlsAdapterListener adapter = WlsRuntimeUtil.getWlsAdapter();
	    if (adapter != null)
	        adapter.captureScriptStart(p, new String[] {"Creating WebLogic Domain..."}, "UTF-8");
	    
	    // execute returns only after the process's standard output reaches end of stream.
	    final InputStream pInputStream = p.getInputStream();
	    
	    try
	    {
	    	// Output is decoded with the platform default charset, not UTF-8.
	    	final InputStreamReader isr = new InputStreamReader( pInputStream, Charset.defaultCharset() ); 
	    	final BufferedReader pReader = new BufferedReader( isr );
	    	for (String line = pReader.readLine(); line != null; line = pReader.readLine()) {
	    		System.out.println(line);
	    	}
	    	isr.close();  
	    }
		finally
		{
			try
			{	
				pInputStream.close();
			}
			catch( IOException e )
			{
				// ignore
			}
		}
	}

	/**
	 * Picks the template jar by server version.
	 */
	private IPath getDomainTemplateLocation() 
	{		
	    WebLogicServerVersion version = WebLogicServerVersion.detect( this.wlsRunTime );
	    // Versions newer than 12.1.2 use common/templates/wls/wls.jar, while 12.1.2 itself and
	    // older versions use common/templates/domains/wls.jar.
	    if (version.compareTo(WebLogicServerVersion.VERSION_12_1_2) > 0) 
	    {
	      return this.wlhome.append("common/templates/wls/wls.jar");
	    }
	    return this.wlhome.append("common/templates/domains/wls.jar");
	}

	private IPath getWlstCommandLocation() 
	{
	    // "cmd" on win32 and "sh" elsewhere, for example wlhome/common/bin/wlst.sh.
	    String extension = Platform.getOS().equals( Platform.WS_WIN32 ) ? "cmd" : "sh";
	    return this.wlhome.append( "common/bin/wlst." + extension );
	}
	

}

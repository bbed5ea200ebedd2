/*
 * Looks up Eclipse project natures by id, either on a project or on the project behind a server
 * module, and reduces that lookup to a yes/no test.
 */
package oracle.eclipse.tools.weblogic.server.internal.util;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.wst.server.core.IModule;

//This class is used for finding Project natures for projects and modules
@SuppressWarnings("restriction")
public class NatureUtil {

   /**
    * Delegates to the module's backing project, so it gives the same result as the IProject
    * overload for that project.
    */
   public static IProjectNature findProjectNature(final IModule module, final String natureId) throws CoreException{
      return module.getProject().getNature(natureId);   
   }
   
   /**
    * A null nature means it is absent; a missing or closed project throws CoreException instead of
    * returning false.
    */
   public static boolean hasProjectNature(final IModule module, final String natureId) throws CoreException{
      if(module.getProject().getNature(natureId)!=null)
         return true;
      else
         return false;   
   }
   
   public static IProjectNature findProjectNature(final IProject iProject, final String natureId) throws CoreException{
      return iProject.getNature(natureId);
   }
  
   public static boolean hasProjectNature(final IProject iProject, final String natureId) throws CoreException{
      if(iProject.getNature(natureId)!=null)
         return true;
      else
         return false;
   }
   
   /**
    * Same test as hasProjectNature, with the m2e Maven nature id fixed.
    */
   public static boolean hasMaven2Nature(final IProject iProject) throws CoreException{
      if(iProject.getNature("org.eclipse.m2e.core.maven2Nature")!=null)
         return true;
      else
         return false;
   }
}

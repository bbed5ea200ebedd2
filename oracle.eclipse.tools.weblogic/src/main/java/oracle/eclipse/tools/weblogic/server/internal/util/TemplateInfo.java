/*
 * Holds one template's descriptive fields, its dependency and conflict names as plain strings, and
 * its linked dependency objects, and uses those links to sort a template after the templates it
 * needs. Equality and hashing both use the full name, so the HashSets used while walking
 * dependencies treat templates with the same name and version as one.
 */
package oracle.eclipse.tools.weblogic.server.internal.util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Sorts a template after every template it depends on. Templates with no dependency path between
 * them sort by how many templates they depend on, directly or not, then by full name, so the
 * order is total.
 */
public class TemplateInfo implements Comparable{
    public  String version = null;
    public  String type = null;
    public  String name = null;
    public  String description = null;
    public  String location = "";
    public  String selectable="false";
    public  String compRef=null;
    public String getName(){
  		return name;
  	  }
    /**
     * Joins name and version, e.g. "Base" and "12.1" give "Base - 12.1"; equals, hashCode and the
     * last tie-break in compareTo all rely on this string.
     */
    public String getFullName(){
  		return name+" - "+version;
  	  }   
    public String getCompRef(){
    	return compRef;
    }
    public void setCompRef(String ref){
    	compRef = ref;
    }
  	/**
  	 * Names are kept as added, duplicates included, and are separate from the linked TemplateInfo
  	 * objects in dependencies.
  	 */
  	private List<String> dependencyNames = new ArrayList<String>();
    public List<String> getDependencyNames(){
    	return dependencyNames; 
    }
    public void addDependencyName(String name){
    	dependencyNames.add(name);
    }
    TemplateInfo(){
  	}
    private List<TemplateInfo> dependencies = new ArrayList<TemplateInfo>();
    public void addDependency(TemplateInfo t)
  	{
    	dependencies.add(t);
  	}
    public List<TemplateInfo> getDependencies(){
    	return dependencies; 
    }
    private Set<String> conflictNames = new HashSet<String>();
    public void addConflict(String name){
  		conflictNames.add(name);
  	  }
    public Set<String> getConflicts(){
  		return conflictNames; 
  	  }
    
	public int compareTo(Object o) {
		
		if(o instanceof TemplateInfo){
			TemplateInfo t2 = (TemplateInfo)o;
			// If t2 reaches this through its dependency links, this sorts first.
			if (isInDependency( t2, this, new HashSet<TemplateInfo>()))
		    {
		      return -1;
		    }
			if (isInDependency( this, t2, new HashSet<TemplateInfo>()))
		    {
		      return 1;
		    }
			// Example: A depends on B and B on C, so count(A)=2 and count(B)=1; n=1 and A sorts
			// after B.
			int n = countDependencies(this, new HashSet<TemplateInfo>()) - countDependencies(t2, new HashSet<TemplateInfo>());
			return (n != 0) ? n : getFullName().compareTo(t2.getFullName());
		}

		return 0;
	}
	
	// Every dependency is counted, selectable or not, so a template counts more than any template it
	// depends on, unless the two depend on each other.
	private static int countDependencies( TemplateInfo t, HashSet<TemplateInfo> found )
	{
		for( TemplateInfo d : t.getDependencies() )
		{
			// found.add is false for a template already seen, so shared or cyclic dependencies are
			// counted once and the recursion ends.
			if( found.add(d) ) countDependencies( d, found);
		}
		return found.size();
	}

	private boolean isInDependency( TemplateInfo t1, TemplateInfo t2, HashSet<TemplateInfo> stack )
	{
		if( t1.equals(t2)) return false;
		for( TemplateInfo t : t1.getDependencies() )
	    {
	      if( t.equals(t2) ) return true;
	      // A direct dependency matches whatever its selectable flag is, but the search only goes
	      // deeper through templates marked "true". The stack stops any template from being walked
	      // twice, which ends cycles.
	      if( !t.selectable.equals("true") || stack.contains(t) )
	      {
	    	  continue;
	      }
	      stack.add(t);
	      boolean ret = isInDependency( t, t2, stack);
	      if(ret) return true;
	    }

	    return false;
	}
	public boolean equals(Object o){
		
		if(o instanceof TemplateInfo){
			TemplateInfo t2 = (TemplateInfo)o;
			return t2.getFullName().equals(getFullName());
		}
		return super.equals(o);
	}
	public int hashCode(){
		return getFullName().hashCode();
	}
    public String toString(){
  		StringBuilder dependencies = new StringBuilder();
  	  	for(String s : dependencyNames){
  	  		dependencies.append(s+",");
  	  	}
  	  	StringBuilder conflicts = new StringBuilder();
  	  	for(String s : conflictNames){
  	  		conflicts.append(s+",");
  	  	}
  	  	// Example: "Base - 12.1[ selectable=true ], Requires:[a,b,]CompRef:[null]".
  	  	return getFullName()+"[ selectable="+selectable+" ]"+
  	  	 ((dependencies.length() > 0)? ", Requires:["+dependencies.toString()+"]":"")+
  	  	 ((conflicts.length() > 0)? ", Conflicts:["+conflicts.toString()+"]":"")+
  	  	 "CompRef:["+compRef+"]";
  	  }
}

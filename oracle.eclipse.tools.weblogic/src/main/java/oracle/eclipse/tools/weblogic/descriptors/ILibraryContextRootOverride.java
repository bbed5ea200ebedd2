/*
 * Pairs a referenced shared library's context root with the context root that replaces it. It is a
 * Sapphire element whose two required string properties map to the context-root and override-value
 * child elements.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import oracle.eclipse.tools.weblogic.descriptors.internal.ReferencedSharedLibraryContextRootValuesProvider;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface ILibraryContextRootOverride extends Element 
{
	ElementType TYPE = new ElementType( ILibraryContextRootOverride.class );
	
    // *** LibraryContextRoot ***
	
    @XmlBinding( path = "context-root" )
    @Label( standard = "library context root" )
    @Required
    @Service( impl = ReferencedSharedLibraryContextRootValuesProvider.class )
    ValueProperty PROP_LIBRARY_CONTEXT_ROOT = new ValueProperty( TYPE, "LibraryContextRoot" );
	
	Value<String> getLibraryContextRoot();
	void setLibraryContextRoot( String value );
	
	// *** OverridingContextRoot ***
	
    @XmlBinding( path = "override-value" )
    @Label( standard = "overriding context root" )
    @Required
    ValueProperty PROP_OVERRIDING_CONTEXT_ROOT = new ValueProperty( TYPE, "OverridingContextRoot" );
    
    Value<String> getOverridingContextRoot();
    void setOverridingContextRoot( String value );

}

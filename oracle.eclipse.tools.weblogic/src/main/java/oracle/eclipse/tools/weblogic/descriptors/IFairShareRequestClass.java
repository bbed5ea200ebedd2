/*
 * Models a fair-share request class, a scheduling guideline whose only added property is a
 * required fair-share integer bound to the fair-share element. It extends ISchedulingGuideline, so
 * the shared guideline properties come from there.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Image;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.NumericRange;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

@Label( standard = "fair share request class" )
@Image( path = "images/descriptors/work-managers/fair-share-rc.png" )
@Documentation
(
    content = 
        "Fair share request class specifies the relative importance of the request compared to other " +
        "requests that the system must process."
)
public interface IFairShareRequestClass extends ISchedulingGuideline
{
    ElementType TYPE = new ElementType( IFairShareRequestClass.class );

    // *** FairShare ***
    
    @Type( base = Integer.class )
    @Label( standard = "fair share" )
    @Required
    @NumericRange( min = "1" )
    @XmlBinding( path="fair-share" )
    ValueProperty PROP_FAIR_SHARE = new ValueProperty( TYPE, "FairShare" );
    
    // No default is declared, so the value must be set. Zero and negative values fail the minimum
    // of 1, while 1 and above pass.
    Value< Integer > getFairShare();
    void setFairShare( String value );
    void setFairShare( Integer value );
}

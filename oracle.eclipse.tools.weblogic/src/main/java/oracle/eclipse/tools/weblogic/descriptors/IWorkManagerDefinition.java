/*
 * Models one work manager entry: a required, unique name, a stuck-thread policy with two numeric
 * trigger settings, and a polymorphic list of scheduling guidelines. The policy controls the
 * triggers: both numeric properties are enabled only while the policy is SHUTDOWN_TRIGGER. Both
 * triggers are bound under the same work-manager-shutdown-trigger child element. The guidelines
 * list maps each XML element name to one model type, keeping inline definitions and name
 * references side by side, and it attaches a validator service for checks across the whole list.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import oracle.eclipse.tools.weblogic.descriptors.internal.SchedulingGuidelinesValidator;
import oracle.eclipse.tools.weblogic.descriptors.internal.StuckThreadHandlingPolicyBinding;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Unique;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Enablement;
import org.eclipse.sapphire.modeling.annotations.FixedOrderList;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.NumericRange;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlValueBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;

@Label( standard = "work manager" )
public interface IWorkManagerDefinition extends Element 
{
    
    /**
     * Metadata handle that every property below is registered against.
     */
    ElementType TYPE = new ElementType( IWorkManagerDefinition.class );
    
    /**
     * The name must be present and must not repeat among sibling work managers in the same list.
     */
    @Label( standard = "name" )
    @Required
    @Unique
    @XmlBinding( path = "name" )
    @Documentation(content = "Specifies the name of the work manager.")
    ValueProperty PROP_NAME = new ValueProperty( TYPE, "Name" );
    
    Value< String > getName();
    
    void setName( final String value );
    
    /**
     * The custom binding reads and writes the XML instead of a plain path. An absent value reads
     * as NONE, which keeps both trigger properties below disabled.
     */
    @Type( base = StuckThreadHandlingPolicy.class )
    @Label( standard = "policy", full = "stuck thread handling policy" )
    @DefaultValue( text = "NONE")
    @CustomXmlValueBinding( impl = StuckThreadHandlingPolicyBinding.class )
    @Documentation(content = "In response to stuck threads, you can specify whether you want to shut down the work manager, to " +
    		"move the application into admin mode, or to mark the server instance as failed.")
    ValueProperty PROP_STUCK_THREAD_HANDLING_POLICY = new ValueProperty( TYPE, "StuckThreadHandlingPolicy" );
    
    Value< StuckThreadHandlingPolicy > getStuckThreadHandlingPolicy();
    
    /**
     * Takes the text form, which is parsed into the enum when the value is read; the typed
     * overload sets the same property.
     */
    void setStuckThreadHandlingPolicy( final String value );
    
    void setStuckThreadHandlingPolicy( final StuckThreadHandlingPolicy value );
    
    /**
     * The enablement compares against the literal text SHUTDOWN_TRIGGER, so renaming that constant
     * would leave this field always disabled; values below 1, such as 0, fail the range check.
     */
    @Type( base = Integer.class )
    @Label( standard = "max stuck thread time (secs)" )
    @Enablement( expr = "${ StuckThreadHandlingPolicy == 'SHUTDOWN_TRIGGER' }" )
    @NumericRange( min = "1" )
    @XmlBinding(path = "work-manager-shutdown-trigger/max-stuck-thread-time")
    @Documentation(content = "In response to stuck threads, you can specify whether you want to shut down the work manager, to " +
            "move the application into admin mode, or to mark the server instance as failed.")
    ValueProperty PROP_MAX_STUCK_THREAD_TIME = new ValueProperty( TYPE, "MaxStuckThreadTime" );
    
    Value< Integer > getMaxStuckThreadTime();
    
    void setMaxStuckThreadTime( final String value );
    
    void setMaxStuckThreadTime( final Integer value );
    


    /**
     * Shares its enablement rule and its parent XML element with the max stuck thread time, so
     * writes to either one target the same work-manager-shutdown-trigger child; Required applies
     * on top of the minimum of 1.
     */
    @Type( base = Integer.class )
    @Label( standard = "stuck thread count" )
    @Enablement( expr = "${ StuckThreadHandlingPolicy == 'SHUTDOWN_TRIGGER' }" )
    @Required
    @NumericRange( min = "1" )
    @XmlBinding( path = "work-manager-shutdown-trigger/stuck-thread-count" )
    @Documentation(content = "In response to stuck threads, you can specify whether you want to shut down the work manager, to " +
            "move the application into admin mode, or to mark the server instance as failed.", topics={
            @Documentation.Topic(label = "Request Classes", 
                    url = "oracle.eclipse.tools.weblogic.doc/context/html/RequestClasses.html"),
            @Documentation.Topic(label = "Constraints", 
                    url = "oracle.eclipse.tools.weblogic.doc/context/html/Constraints.html")
})
    ValueProperty PROP_STUCK_THREAD_COUNT = new ValueProperty( TYPE, "StuckThreadCount" );
    
    Value< Integer > getStuckThreadCount();
    
    void setStuckThreadCount( final String value );
    
    void setStuckThreadCount( final Integer value );

	/**
	 * Each mapping pairs one XML element name with one model type. The plain names, such as
	 * min-threads-constraint, map to inline definitions, and the -name variants map to the
	 * matching Reference types, so a capacity-name element loads as an
	 * ICapacityConstraintReference. A type added to the possible list also needs a mapping here,
	 * or it cannot be read from or written to XML.
	 */
	@Type( base = ISchedulingGuideline.class, possible = {
			IResponseTimeRequestClass.class, 
			IFairShareRequestClass.class, 
			IContextRequestClass.class,
			IRequestClassReference.class,
			
			IMinimumThreadsConstraint.class,
			IMinimumThreadsConstraintReference.class,
			IMaximumThreadsConstraint.class,
			IMaximumThreadsConstraintReference.class,
			ICapacityConstraint.class,
			ICapacityConstraintReference.class
	} )
	@XmlListBinding( 
	        mappings = { 
	            @XmlListBinding.Mapping( element = "response-time-request-class", type = IResponseTimeRequestClass.class ),
	            @XmlListBinding.Mapping( element = "fair-share-request-class", type = IFairShareRequestClass.class ),
	            @XmlListBinding.Mapping( element = "context-request-class", type = IContextRequestClass.class ),
	            @XmlListBinding.Mapping( element = "request-class-name", type = IRequestClassReference.class ),
	            
	            @XmlListBinding.Mapping( element = "min-threads-constraint", type = IMinimumThreadsConstraint.class ),
	            @XmlListBinding.Mapping( element = "min-threads-constraint-name", type = IMinimumThreadsConstraintReference.class ),
	            
	            @XmlListBinding.Mapping( element = "max-threads-constraint", type = IMaximumThreadsConstraint.class ),
	            @XmlListBinding.Mapping( element = "max-threads-constraint-name", type = IMaximumThreadsConstraintReference.class ),
	            
	            @XmlListBinding.Mapping( element = "capacity", type = ICapacityConstraint.class ),
	            @XmlListBinding.Mapping( element = "capacity-name", type = ICapacityConstraintReference.class )
	            
	        }
	)
	
	@Label( standard = "scheduling guidelines" )
	@FixedOrderList
	@Service( impl = SchedulingGuidelinesValidator.class )
	@Documentation(content = "Various scheduling guidelines can be used to guide WebLogic Server in allocating threads to requests. " +
			"There are two categories of scheduling guidelines: request classes and constraints." +
			"[pbr/]Request classes help ensure that high priority work is scheduled before less important work, " +
			"even if the high priority work is submitted after the low priority work. There are multiple types of " +
			"request classes, each of which expresses this scheduling guideline in different terms. A work manager " +
			"may specify only one request class." +
			"[pbr/]Constraints define minimum and maximum numbers of threads allocated to execute requests " +
			"and the total number of requests that can be queued or executing before WebLogic Server begins " +
			"rejecting requests.")
	ListProperty PROP_SCHEDULING_GUIDELINES = new ListProperty( TYPE, "SchedulingGuidelines" );

	/**
	 * Returns the live list in document order. The list is marked fixed-order, and any rules that
	 * span several items come from the attached validator service, not from these mappings.
	 */
	ElementList< ISchedulingGuideline > getSchedulingGuidelines();
	
}

/*
 * Enumerates the home load balancing algorithms, mapping each constant to its display label and
 * the exact text stored in the descriptor.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar;

import org.eclipse.sapphire.modeling.annotations.EnumSerialization;
import org.eclipse.sapphire.modeling.annotations.Label;

@Label(standard = "home load algorithm")
public enum LoadAlgorithm 
{
	/**
	 * The first three constants use lowercase hyphenated text such as round-robin, while the
	 * affinity variants use CamelCase text; each string is matched exactly as written.
	 */
	@Label( standard = "round robin" )
	@EnumSerialization( primary = "round-robin" )
	ROUND_ROBIN,
	
	@Label( standard = "random" )
	@EnumSerialization( primary = "random" )
	RANDOM,
	
	@Label( standard = "weight based" )
	@EnumSerialization( primary = "weight-based" )
	WEIGHT_BASED,
	
	@Label( standard = "round robin affinity" )
	@EnumSerialization( primary = "RoundRobinAffinity" )
	ROUND_ROBIN_AFFINITY,
	
	@Label( standard = "random affinity" )
	@EnumSerialization( primary = "RandomAffinity" )
	RAMDON_AFFINITY,
	
	@Label( standard = "weight based affinity" )
	@EnumSerialization( primary = "WeightBasedAffinity" )
	WEIGHT_BASED_AFFINITY
}

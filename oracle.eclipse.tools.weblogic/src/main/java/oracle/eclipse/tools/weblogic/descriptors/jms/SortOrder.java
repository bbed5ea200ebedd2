/*
 * Gives ascending and descending order; constant name and serialized text match exactly, and only
 * the label is lowercased.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import org.eclipse.sapphire.modeling.annotations.EnumSerialization;
import org.eclipse.sapphire.modeling.annotations.Label;

@Label( standard = "sort order" )
public enum SortOrder {

	@Label( standard = "ascending" )
	@EnumSerialization( primary = "Ascending" )
	Ascending,

	@Label( standard = "descending" )
	@EnumSerialization( primary = "Descending" )
	Descending,
}

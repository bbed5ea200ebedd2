/*
 * Picks a small icon path for a variable element from two Boolean flags, assigned and assign-null,
 * which select one of four images. For a bare element type it returns the non-null-assigned image.
 * Each path is the plugin ID prefixed to a file name in the icons folder.
 */
package oracle.eclipse.tools.weblogic.descriptors.deploy.internal;

import oracle.eclipse.tools.weblogic.descriptors.deploy.IVariable;

import org.eclipse.sapphire.modeling.IModelElement;
import org.eclipse.sapphire.modeling.ModelElementType;
import org.eclipse.sapphire.modeling.annotations.ImageProvider;

public class VariableImageProvider extends ImageProvider
{
	public static final String PLUGIN_ID = "oracle.eclipse.tools.weblogic.ui";
	public static final String IMG_NONNULL_ASSIGNED = PLUGIN_ID + "/icons/non-null-assigned.png";
	public static final String IMG_NULL_ASSIGNED = PLUGIN_ID + "/icons/null-assigned.png";
	public static final String IMG_NONNULL_UNASSIGNED = PLUGIN_ID + "/icons/non-null-unassigned.png";
	public static final String IMG_NULL_UNASSIGNED = PLUGIN_ID + "/icons/null-unassigned.png";
	
	@Override
    public String getSmallImagePath( IModelElement element )
    {
		// The cast requires the element to be an IVariable. Example: assigned true with
		// assign-null false yields the non-null-assigned path.
		IVariable var = (IVariable) element;
		
		if (var.getAssigned().getContent())
		{
			if (var.getAssignNullAttribute().getContent())
			{
				return IMG_NULL_ASSIGNED;				
			}
			else
			{
				return IMG_NONNULL_ASSIGNED;
			}
		}
		else
		{
			if (var.getAssignNullAttribute().getContent())
			{
				return IMG_NULL_UNASSIGNED;
			}
			else
			{
				return IMG_NONNULL_UNASSIGNED;
			}
		}
    }
	
	@Override
    public String getSmallImagePath( ModelElementType type )
    {
		return IMG_NONNULL_ASSIGNED;
    }
}

/*
 * Computes the default EJB name from the element the property belongs to: an
 * IWeblogicEnterpriseBean yields the text of its own EJB name, and any other element yields null.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IWeblogicEnterpriseBean;

import org.eclipse.sapphire.modeling.DefaultValueService;
import org.eclipse.sapphire.modeling.IModelElement;

public class EjbNameDefaultValueProvider extends DefaultValueService 
{

	@Override
	public String getDefaultValue() 
	{
		IModelElement modelElement = element(); 
		if (modelElement instanceof IWeblogicEnterpriseBean)
		{
			IWeblogicEnterpriseBean bean = (IWeblogicEnterpriseBean) modelElement;
			return bean.getEjbName().getText();
		}
		return null;
	}

}

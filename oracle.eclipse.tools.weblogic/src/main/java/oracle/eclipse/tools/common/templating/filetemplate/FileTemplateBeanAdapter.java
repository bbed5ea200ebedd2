package oracle.eclipse.tools.common.templating.filetemplate;

import com.bea.wlw.template.ITemplateBean;

/**
 * Base class of the beans whose properties file templates read through their getters.
 */
public class FileTemplateBeanAdapter implements ITemplateBean
{
}

/* Stand-in for WebLogic Workshop templating (com.bea.wlw.template): the marker type of beans that file templates read. */
package com.bea.wlw.template;

/**
 * A bean whose properties a file template reads. It carries no members: templates read the
 * bean's getters by name.
 */
public interface ITemplateBean
{
}

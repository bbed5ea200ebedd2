/* Stand-in for Eclipse WTP (org.eclipse.jst.javaee.ejb): the enterprise-beans of ejb-jar.xml. */
package org.eclipse.jst.javaee.ejb;

import java.util.List;

public interface EnterpriseBeans
{
    List<SessionBean> getSessionBeans();
    List<EntityBean> getEntityBeans();
    List<MessageDrivenBean> getMessageDrivenBeans();
}

/* Stand-in for Eclipse WTP (org.eclipse.wst.common.frameworks.datamodel): the base of the property-name interfaces of data models. */
package org.eclipse.wst.common.frameworks.datamodel;

public interface IDataModelProperties
{
}

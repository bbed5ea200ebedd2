/* Stand-in for Eclipse WTP (org.eclipse.jst.common.project.facet.core.libprov): hears property changes of an operation config. */
package org.eclipse.jst.common.project.facet.core.libprov;

public interface IPropertyChangeListener
{
    void propertyChanged( String property, Object oldValue, Object newValue );
}

/* Stand-in for Eclipse WTP (org.eclipse.jst.common.project.facet.core.libprov): a library provider from the libraryProviders extension point. */
package org.eclipse.jst.common.project.facet.core.libprov;

import java.util.Map;

public interface ILibraryProvider
{
    String getId();
    String getLabel();
    String getPluginId();
    ILibraryProvider getBaseProvider();
    boolean isAbstract();
    boolean isHidden();
    int getPriority();
    /** The param elements of the provider and the providers it extends (its own win). */
    Map<String, String> getParams();
}

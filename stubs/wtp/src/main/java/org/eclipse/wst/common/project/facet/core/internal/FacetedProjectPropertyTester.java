/* Stand-in for Eclipse WTP (org.eclipse.wst.common.project.facet.core): the projectFacet property of a project for expressions, value "facet" or "facet:version-expression". */
package org.eclipse.wst.common.project.facet.core.internal;

import org.eclipse.core.expressions.PropertyTester;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.wst.common.project.facet.core.FacetedProjectFramework;

public final class FacetedProjectPropertyTester extends PropertyTester
{
    public boolean test( final Object receiver, final String property, final Object[] args, final Object value )
    {
        if( !( receiver instanceof IProject ) || value == null )
        {
            return false;
        }

        final String val = value.toString();
        final int colon = val.indexOf( ':' );

        try
        {
            return colon < 0 ? FacetedProjectFramework.hasProjectFacet( (IProject) receiver, val )
                : FacetedProjectFramework.hasProjectFacet( (IProject) receiver, val.substring( 0, colon ), val.substring( colon + 1 ) );
        }
        catch( CoreException e )
        {
            return false;
        }
    }
}

/* Stand-in for Eclipse WTP (org.eclipse.wst.validation.internal): finds and removes the validation problem markers of a validator (marker attribute owner). */
package org.eclipse.wst.validation.internal;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

public final class TaskListUtility
{
    public static final String VALIDATION_MARKER = "org.eclipse.wst.validation.problemmarker"; //$NON-NLS-1$
    public static final String VALIDATION_MARKER_OWNER = "owner"; //$NON-NLS-1$
    public static final String VALIDATION_MARKER_TARGETOBJECT = "targetObject"; //$NON-NLS-1$

    private TaskListUtility()
    {
    }

    /** The validation markers on the resource and below it whose owner is the given validator. */
    public static IMarker[] getValidationTasks( final IResource resource, final String owner ) throws CoreException
    {
        return find( resource, owner, null );
    }

    private static IMarker[] find( final IResource resource, final String owner, final String objectName )
        throws CoreException
    {
        final List<IMarker> res = new ArrayList<>();

        if( resource != null && resource.isAccessible() )
        {
            for( IMarker m : resource.findMarkers( VALIDATION_MARKER, true, IResource.DEPTH_INFINITE ) )
            {
                if( owner.equals( m.getAttribute( VALIDATION_MARKER_OWNER, null ) )
                    && ( objectName == null || objectName.equals( m.getAttribute( VALIDATION_MARKER_TARGETOBJECT, null ) ) ) )
                {
                    res.add( m );
                }
            }
        }

        return res.toArray( new IMarker[ 0 ] );
    }

    /** Deletes those markers (of the target object when objectName is not null). */
    public static void removeAllTasks( final IResource resource, final String owner, final String objectName )
        throws CoreException
    {
        for( IMarker m : find( resource, owner, objectName ) )
        {
            m.delete();
        }
    }
}

/* Stand-in for Eclipse WTP (org.eclipse.jst.j2ee.internal.common.operations): Java model helpers. */
package org.eclipse.jst.j2ee.internal.common.operations;

import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.Signature;

public final class JavaModelUtil
{
    private JavaModelUtil()
    {
    }

    /**
     * The fully qualified name of the type a signature names, resolved in the context of the
     * declaring type (array dimensions and type arguments left out); null when an unresolved name
     * can't be resolved.
     */
    public static String getResolvedTypeName( final String refTypeSig, final IType declaringType ) throws JavaModelException
    {
        final int arrayCount = Signature.getArrayCount( refTypeSig );
        final char type = refTypeSig.charAt( arrayCount );

        if( type == Signature.C_UNRESOLVED || type == Signature.C_RESOLVED )
        {
            final String erasure = Signature.getTypeErasure( refTypeSig.substring( arrayCount ) );
            final String name = erasure.substring( 1, erasure.length() - 1 ).replace( '/', '.' );

            if( type == Signature.C_RESOLVED )
            {
                return name;
            }

            final String[][] resolved = declaringType.resolveType( name );

            if( resolved != null && resolved.length > 0 )
            {
                return resolved[ 0 ][ 0 ].length() == 0 ? resolved[ 0 ][ 1 ] : resolved[ 0 ][ 0 ] + "." + resolved[ 0 ][ 1 ]; //$NON-NLS-1$
            }

            return null;
        }

        return Signature.toString( refTypeSig.substring( arrayCount ) );
    }
}

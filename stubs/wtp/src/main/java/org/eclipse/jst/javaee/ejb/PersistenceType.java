/* Stand-in for Eclipse WTP (org.eclipse.jst.javaee.ejb): the persistence-type values. */
package org.eclipse.jst.javaee.ejb;

public final class PersistenceType
{
    public static final PersistenceType BEAN_LITERAL = new PersistenceType( "Bean" ); //$NON-NLS-1$
    public static final PersistenceType CONTAINER_LITERAL = new PersistenceType( "Container" ); //$NON-NLS-1$

    private static final PersistenceType[] VALUES = { BEAN_LITERAL, CONTAINER_LITERAL };

    private final String literal;

    private PersistenceType( final String literal )
    {
        this.literal = literal;
    }

    /** The value of a descriptor text such as "Stateless", or null. */
    public static PersistenceType get( final String literal )
    {
        for( PersistenceType v : VALUES )
        {
            if( literal != null && v.literal.equalsIgnoreCase( literal.trim() ) )
            {
                return v;
            }
        }

        return null;
    }

    public String getLiteral()
    {
        return this.literal;
    }

    public String toString()
    {
        return this.literal;
    }
}

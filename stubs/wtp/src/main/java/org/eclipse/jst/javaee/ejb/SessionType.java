/* Stand-in for Eclipse WTP (org.eclipse.jst.javaee.ejb): the session-type values. */
package org.eclipse.jst.javaee.ejb;

public final class SessionType
{
    public static final SessionType STATEFUL_LITERAL = new SessionType( "Stateful" ); //$NON-NLS-1$
    public static final SessionType STATELESS_LITERAL = new SessionType( "Stateless" ); //$NON-NLS-1$
    public static final SessionType SINGLETON_LITERAL = new SessionType( "Singleton" ); //$NON-NLS-1$

    private static final SessionType[] VALUES = { STATEFUL_LITERAL, STATELESS_LITERAL, SINGLETON_LITERAL };

    private final String literal;

    private SessionType( final String literal )
    {
        this.literal = literal;
    }

    /** The value of a descriptor text such as "Stateless", or null. */
    public static SessionType get( final String literal )
    {
        for( SessionType v : VALUES )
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

/* Stand-in for Eclipse WTP (org.eclipse.jst.j2ee.ejb): the session-type values (J2EE 1.4 model; the stand-in reads every descriptor into the Java EE model, so this type is only named). */
package org.eclipse.jst.j2ee.ejb;

public final class SessionType
{
    public static final SessionType STATEFUL_LITERAL = new SessionType( "Stateful" ); //$NON-NLS-1$
    public static final SessionType STATELESS_LITERAL = new SessionType( "Stateless" ); //$NON-NLS-1$
    public static final SessionType SINGLETON_LITERAL = new SessionType( "Singleton" ); //$NON-NLS-1$

    private final String literal;

    private SessionType( final String literal )
    {
        this.literal = literal;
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

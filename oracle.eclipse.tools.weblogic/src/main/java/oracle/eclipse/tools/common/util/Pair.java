/*
 * Holds two values of any types, either of which may be null, with equality and hashing based on
 * the values through ObjectUtil.equal.
 */
package oracle.eclipse.tools.common.util;

/**
 * An immutable pair of values.
 */
public final class Pair<F,S>
{
    private final F first;
    private final S second;

    public Pair( final F first,
                 final S second )
    {
        this.first = first;
        this.second = second;
    }

    public F getFirst()
    {
        return this.first;
    }

    public S getSecond()
    {
        return this.second;
    }

    @Override
    public boolean equals( final Object obj )
    {
        if( obj instanceof Pair )
        {
            final Pair<?,?> p = (Pair<?,?>) obj;
            // Generic types are not compared: two pairs with equal parts are equal, whatever type
            // arguments they were declared with.
            return ObjectUtil.equal( this.first, p.first ) && ObjectUtil.equal( this.second, p.second );
        }

        return false;
    }

    @Override
    public int hashCode()
    {
        // This hash agrees with equals, and a null part counts as 0; for example, Pair("a", null)
        // hashes to 97 * 31 = 3007.
        return ( this.first == null ? 0 : this.first.hashCode() ) * 31
               + ( this.second == null ? 0 : this.second.hashCode() );
    }

    @Override
    public String toString()
    {
        return "(" + this.first + ", " + this.second + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }
}

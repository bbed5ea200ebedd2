package oracle.eclipse.tools.util;

/**
 * An XML file could not be read or parsed.
 */
public final class XmlParseException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public XmlParseException( final String message,
                              final Throwable cause )
    {
        super( message, cause );
    }
}

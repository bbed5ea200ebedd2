/*
 * Maps a path-based library's two model properties, location key and relative path, onto the
 * single path attribute of its XML element. A stored value is either a plain relative path or a
 * key wrapped in percent signs, followed by an optional slash and relative path. read and write
 * choose which half to handle by the property's definition, and each setter reads the other half
 * back so that writing one property keeps the other.
 */
package oracle.eclipse.tools.weblogic.syslib.internal;

import oracle.eclipse.tools.weblogic.syslib.IPathBasedSystemLibrary;

import org.eclipse.sapphire.modeling.xml.XmlElement;
import org.eclipse.sapphire.modeling.xml.XmlValueBindingImpl;

public final class SystemLibraryPathBinding extends XmlValueBindingImpl
{
    private static final String ATTR_PATH 
        = "path";

    private static final char PATH_VAR_ESCAPE_CHAR 
        = '%';

    private static final String PATH_VAR_ESCAPE_STRING 
        = new String( new char[] { PATH_VAR_ESCAPE_CHAR } );

    /**
     * Returns null when the element does not exist; any property other than the location key is
     * treated as the relative path.
     */
    public String read()
    {
        final XmlElement el = xml( false );
        
        if( el != null )
        {
            if( property().definition() == IPathBasedSystemLibrary.PROP_LOCATION_KEY )
            {
                return getLocationKey( el );
            }
            else // IPathBasedSystemLibrary.PROP_RELATIVE_PATH
            {
                return getRelativePath( el );
            }
        }
        else
        {
            return null;
        }
    }

    /**
     * Creates the element if needed, then rewrites the whole attribute from the new value and the
     * half already stored.
     */
    public void write( final String value )
    {
        final XmlElement el = xml( true );
        
        if( property().definition() == IPathBasedSystemLibrary.PROP_LOCATION_KEY )
        {
            setLocationKey( el, value );
        }
        else // IPathBasedSystemLibrary.PROP_RELATIVE_PATH
        {
            setRelativePath( el, value );
        }
    }
    
    /**
     * Example: %K%/lib/x.jar gives K. A path with no leading percent sign has no key, and a
     * leading percent sign with no closing one also gives null.
     */
    private static String getLocationKey( final XmlElement el )
    {
        final String path = el.getAttributeText( ATTR_PATH );
        final String locationKey;
        
        if( path.startsWith( PATH_VAR_ESCAPE_STRING ) )
        {
            final int closingEscape = path.indexOf( PATH_VAR_ESCAPE_CHAR, 1 );
            
            if( closingEscape == -1 )
            {
                return null;
            }
            else
            {
                locationKey = path.substring( 1, closingEscape );
            }
        }
        else
        {
            locationKey = null;
        }
        
        return locationKey;
    }
    
    /**
     * Keeps the stored relative path and replaces only the key; a null or empty key leaves just
     * the relative path in the attribute.
     */
    public static void setLocationKey( final XmlElement el,
                                       final String locationKey )
    {
        final String relativePath = getRelativePath( el );
        final String path = createCombinedPath( locationKey, relativePath );
        el.setAttributeText( ATTR_PATH, path, false );
    }
    
    /**
     * Example: for %K%/lib/x.jar the closing percent sign is at index 2 and the length is 13;
     * since 2 < 11, the text from index 4, lib/x.jar, is returned, skipping the separator after
     * the key. For %K% or %K%/ nothing follows the separator, so the result is null. A path with
     * no leading percent sign is returned whole.
     */
    private static String getRelativePath( final XmlElement el )
    {
        final String path = el.getAttributeText( ATTR_PATH );
        final String relativePath;
        
        if( path.startsWith( PATH_VAR_ESCAPE_STRING ) )
        {
            final int closingEscape = path.indexOf( PATH_VAR_ESCAPE_CHAR, 1 );
            
            if( closingEscape == -1 )
            {
                return null;
            }
            else
            {
                if( closingEscape < path.length() - 2 )
                {
                    relativePath = path.substring( closingEscape + 2 );
                }
                else
                {
                    relativePath = null;
                }
            }
        }
        else
        {
            relativePath = path;
        }
        
        return relativePath;
    }

    /**
     * Keeps the stored key and replaces only the relative path.
     */
    private static void setRelativePath( final XmlElement el,
                                         final String relativePath )
    {
        final String locationKey = getLocationKey( el );
        final String path = createCombinedPath( locationKey, relativePath );
        el.setAttributeText( ATTR_PATH, path, false );
    }
    
    /**
     * Example: key K and path lib/x.jar give %K%/lib/x.jar; key K alone gives %K%; no key gives
     * lib/x.jar; neither gives null. The key WEBLOGIC_INSTALL_DIR is dropped, so such a path is
     * stored as a bare relative path and reads back with no key.
     */
    private static String createCombinedPath( String locationKey, 
                                              String relativePath ) 
    {
    	if ( "WEBLOGIC_INSTALL_DIR".equals( locationKey ) )
        {
        	locationKey = null;
        }
    	
    	final boolean isLocationKeyNull = ( locationKey == null || locationKey.length() == 0 );
        final boolean isRelativePathNull = ( relativePath == null || relativePath.length() == 0 );
    	
        if( isLocationKeyNull )
        {
            return isRelativePathNull ? null : relativePath;
        }
        else
        {
            final StringBuilder buf = new StringBuilder();
            
            buf.append( PATH_VAR_ESCAPE_CHAR );
            buf.append( locationKey );
            buf.append( PATH_VAR_ESCAPE_CHAR );
            
            if( ! isRelativePathNull )
            {
                buf.append( '/' );
                buf.append( relativePath );
            }
            
            return buf.toString();
        }
    }

}

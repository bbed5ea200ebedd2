/*
 * Presents a list of host and port entries that XML keeps as a single delimited text value.
 * XmlDelimitedListBindingImpl splits that text on the delimiter into entries. Each entry is then
 * exposed as two properties, host name and port, and both read and rewrite the same entry text of
 * the form host:port. Because the two halves share one string, every write rebuilds the whole
 * entry from the new half and the current other half.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc.internal;

import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcDriverParameters;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcHostPort;

import org.eclipse.sapphire.Property;
import org.eclipse.sapphire.PropertyBinding;
import org.eclipse.sapphire.PropertyDef;
import org.eclipse.sapphire.ValuePropertyBinding;
import org.eclipse.sapphire.modeling.DelimitedListBindingImpl;
import org.eclipse.sapphire.modeling.xml.StandardXmlNamespaceResolver;
import org.eclipse.sapphire.modeling.xml.XmlDelimitedListBindingImpl;
import org.eclipse.sapphire.modeling.xml.XmlPath;

public class HostPortsBinding extends XmlDelimitedListBindingImpl {

    /**
     * Creates a new hostport binding which would operate and generate hosts
     * like host:203.0.113.1;datasource2.host.example;datasource3:789
     */
    public HostPortsBinding() {
        // The whole list lives at this single path, and prefixes in it are resolved against the
        // namespace of IJdbcDriverParameters.TYPE.
        super( new XmlPath( "%hostports", new StandardXmlNamespaceResolver( IJdbcDriverParameters.TYPE ) ) );
    }

    @Override
    protected char getDelimiter() {
        // Entries are split and joined on ';', so "a:1521;b:1522" holds two entries.
        return ';';
    }

    @Override
    protected DelimitedListBindingImpl.ListEntryResource createListEntryResource() {
        // Each entry's bindings read and write through getValue() and setValue() of this resource,
        // which hold the text of one delimited entry.
        return new ListEntryResource( this ) {

            @Override
            protected PropertyBinding createBinding( final Property property ) {
                final PropertyDef p = property.definition();
                
                if( p == IJdbcHostPort.PROP_HOST_NAME ) {
                    return new ValuePropertyBinding() {

                        @Override
                        public String read() {
                            return readHost();
                        }
                        
                        @Override
                        public void write( final String value ) {
                            // Writing the host keeps the port read from the current text. For
                            // example, entry "a:1521" with host set to "b" becomes "b:1521".
                            writeHostPort( value, readPort() );
                        }
                        
                    };
                }
                else if( p == IJdbcHostPort.PROP_PORT ) {
                    return new ValuePropertyBinding() {

                        @Override
                        public String read() {
                            return readPort();
                        }
                        
                        @Override
                        public void write( String value ) {
                            writeHostPort( readHost(), value );
                        }
                        
                    };
                }
                else {
                    // Only the host name and port properties can be bound on an entry; any other
                    // property is rejected.
                    throw new IllegalArgumentException();
                }
            }
            
            // Returns the text before the first ':', or the whole text when there is none.
            // "db:1521" gives "db", "db" gives "db", and an empty or null entry gives null.
            final String readHost() {
                String retval = null;
                
                final String text = getValue();
                
                if( text != null && text.length() != 0 ) {
                    final int separator = text.indexOf( ':' );
                    
                    if( separator != -1 ) {
                        retval = text.substring( 0, separator );
                    }
                    else {
                        retval = text;
                    }
                }
                
                return retval;
            }
            
            final String readPort() {
                String retval = null;
                
                final String text = getValue();
                
                if( text != null && text.length() != 0 ) {
                    final int separator = text.indexOf( ':' );
                    
                    // The second test makes a trailing colon read as no port: "db:" gives null,
                    // while "db:1521" and ":1521" both give "1521".
                    if( separator != -1 && separator + 1 < text.length() ) {
                        retval = text.substring( separator + 1 );
                    }
                }
                
                return retval;
            }
            
            // Omits the colon when port is null, so ("db", null) stores "db", (null, "1521")
            // stores ":1521", and (null, null) stores an empty string.
            final void writeHostPort( final String host,
                                      final String port ) {
                final StringBuilder buf = new StringBuilder();
                
                if( host != null ) {
                    buf.append( host );
                }
                if( port != null ) {
                    buf.append( ':' );
                    buf.append( port );
                }
                
                setValue( buf.toString() );
            }
            
        };
    }
}

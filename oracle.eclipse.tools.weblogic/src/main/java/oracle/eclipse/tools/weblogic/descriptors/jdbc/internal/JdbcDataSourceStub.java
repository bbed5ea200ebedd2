/*
 * Abstract model element for one data source name, with storage left to the subclass's read, write
 * and doRemove hooks. getDataSourceName builds and caches a Value from readDataSourceName on the
 * first forced refresh. setDataSourceName normalizes its input, compares it with the current text,
 * and writes through writeDataSourceName only when the text differs. A following refresh then
 * notifies listeners. remove deletes under the model lock and tells the parent afterwards.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc.internal;

import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcDataSource;

import org.eclipse.sapphire.modeling.IModelElement;
import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelElementList;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Value;

public abstract class JdbcDataSourceStub

    extends ModelElement
    
    implements IJdbcDataSource
    
{
    /**
     * Stays null until the first forced refresh. Non-forced refreshes leave it null.
     */
    private Value<String> dataSourceName = null;
    
    public JdbcDataSourceStub( final IModelParticle parent,
            final ModelProperty parentProperty ) 
    {
        super( TYPE, parent, parentProperty );
    }

    // *** DataSourceName ***
    
    protected abstract String readDataSourceName();
    
    public Value<String> getDataSourceName() 
    {
        synchronized( this.model )
        {
            // Loads the value on first access only. After that, refreshes keep the cached Value
            // current.
            if( this.dataSourceName == null ) 
            {
                refresh( PROP_DATA_SOURCE_NAME, true );
            }
            
            return this.dataSourceName;
        }
    }

    public void setDataSourceName( final String value ) 
    {
        synchronized( this.model )
        {
            // If the value is empty, set it to null.
            String actual = null;
            
            // An empty string counts as null, so setDataSourceName("") on an element with no
            // stored name writes nothing.
            if ( value != null && ! value.equals( "" ) ) //$NON-NLS-1$
            {
                actual = value;
            }
            
            // Decode any keywords in the given value.
            actual = PROP_DATA_SOURCE_NAME.decodeKeywords( actual );
            
            // The forced refresh makes dataSourceName non-null before getText is called, and
            // reflects what storage currently holds.
            refresh( PROP_DATA_SOURCE_NAME, true );
            
            final String existing = this.dataSourceName.getText( false );
            
            // An unchanged value skips edit validation, the write and any notification.
            if( ! equal( existing, actual ) ) 
            {
                validateEdit();
                writeDataSourceName( actual );
                
                // The non-forced refresh rereads the written value. Because an old Value exists, a
                // changed text triggers notifyPropertyChangeListeners.
                refresh( PROP_DATA_SOURCE_NAME, false );
            }
        }
    }

    protected abstract void writeDataSourceName(String DataSourceName);
    
    @Override
    @SuppressWarnings({ "rawtypes", "unused" })
    protected void refreshProperty
    
    (ModelProperty property, boolean force) 
    {
        synchronized( this.model ) 
        {
            final ModelProperty genericProperty = property.refine( this );
            
            // *** DataSourceName ***
                    
            if( genericProperty == PROP_DATA_SOURCE_NAME && ( this.dataSourceName != null || force ) ) 
            {
                final Value<String> oldValue = this.dataSourceName;
                final String val = readDataSourceName();
                
                // Keywords are encoded when read and decoded in the setter before writing, so
                // stored text and displayed text round-trip.
                this.dataSourceName = new Value<String>( this, PROP_DATA_SOURCE_NAME, PROP_DATA_SOURCE_NAME.encodeKeywords( val ) );
                this.dataSourceName.init();
                final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_DATA_SOURCE_NAME );

                // The first load never notifies, because there is no previous value to differ
                // from.
                if( oldValue != null ) 
                {
                    // An equal new Value is thrown away and the old instance kept. The identity
                    // check below then fires only on a real change or an enablement change.
                    if( this.dataSourceName.equals( oldValue ) ) 
                    {
                        this.dataSourceName = oldValue;
                    }

                    if( this.dataSourceName != oldValue || propertyEnabledStatusChanged ) 
                    {
                        notifyPropertyChangeListeners( PROP_DATA_SOURCE_NAME );
                    }
                }
            }
        }
    }

    public void remove() 
    {
        synchronized( this.model )
        {
            // validateEdit runs before doRemove under the lock, so removal goes ahead only after
            // the edit check.
            validateEdit();
            
            doRemove();
        }

        // The parent is told after the lock is released.
        final IModelParticle parent  = getParent();

        if( parent != null )
        {
            // A parent list handles the removal itself. Any other parent refreshes the property
            // that held this element.
            if( parent instanceof ModelElementList<?> )
            {
                ( (ModelElementList<?>) parent ).handleElementRemovedEvent();
            }
            else
            {
                ( (IModelElement) parent ).refresh( getParentProperty() );
            }
        }
    }

    protected abstract void doRemove();
    
}

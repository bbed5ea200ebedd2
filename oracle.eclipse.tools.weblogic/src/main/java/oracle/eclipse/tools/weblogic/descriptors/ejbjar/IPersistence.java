/*
 * Models the persistence settings of a WebLogic bean descriptor. Every XML path is rooted at a
 * persistence child of the element that owns this model. The two boolean flags default to true
 * when their elements are absent. The finders flag and the persistence-use child both attach the
 * CmpEntityEnabler service.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar;

import oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal.CmpEntityEnabler;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementHandle;
import org.eclipse.sapphire.ElementProperty;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface IPersistence 
    
    extends Element
    
{
    /**
     * Element type for these properties. Each binding path starts with persistence/, so this one
     * element covers the whole nested persistence block.
     */
    ElementType TYPE = new ElementType( IPersistence.class );
    
    // *** IsModifiedMethodName ***
    
    @XmlBinding( path = "persistence/is-modified-method-name" )

    @Label( standard = "is modified method name" )
    @org.eclipse.sapphire.modeling.annotations.Documentation
    (
        content = "Specifies a method that Oracle WebLogic Server calls when the EJB bean is stored."
    )

    ValueProperty PROP_IS_MODIFIED_METHOD_NAME = new ValueProperty( TYPE, "IsModifiedMethodName" );

    /**
     * No default is declared, so an absent is-modified-method-name reads as empty.
     */
    Value<String> getIsModifiedMethodName();
    void setIsModifiedMethodName( String value );

    // *** DelayUpdatesUntilEndOfTx ***
    
    @Type( base = Boolean.class )
    @XmlBinding( path = "persistence/delay-updates-until-end-of-tx" )
    
    @Label( standard = "delay updates until end of transaction" )
    @DefaultValue( text = "true" )
    @org.eclipse.sapphire.modeling.annotations.Documentation
    (
        content = "Sets to \"true\" to update the persistent store of all beans in a transaction at the completion of the transaction."
    )

    ValueProperty PROP_DELAY_UPDATES_UNTIL_END_OF_TX = new ValueProperty( TYPE, "DelayUpdatesUntilEndOfTx" );

    /**
     * Defaults to true when delay-updates-until-end-of-tx is absent; the String overload parses
     * the text as a Boolean.
     */
    Value<Boolean> getDelayUpdatesUntilEndOfTx();
    void setDelayUpdatesUntilEndOfTx( String value );
    void setDelayUpdatesUntilEndOfTx( Boolean value );
    
    // *** FindersLoadBean ***
    
    @Type( base = Boolean.class )
    @XmlBinding( path = "persistence/finders-load-bean" )
    
    @Label( standard = "finders load bean" )
    @DefaultValue( text = "true" )
    @Service( impl = CmpEntityEnabler.class )
    @org.eclipse.sapphire.modeling.annotations.Documentation
    (
        content = "When set to \"true\", Oracle WebLogic Server immediately loads the bean into the cache if a reference to a bean is returned by the finder. When set to \"false\", Oracle WebLogic Server does not automatically load the bean into the cache until the first method invocation.pbr/]Valid only for EJB 2.n entity beans with container-managed persistence."
    )

    ValueProperty PROP_FINDERS_LOAD_BEAN = new ValueProperty( TYPE, "FindersLoadBean" );
    
    /**
     * Defaults to true when finders-load-bean is absent. It carries the CmpEntityEnabler service,
     * which it shares with the persistence-use child.
     */
    Value<Boolean> getFindersLoadBean();
    void setFindersLoadBean( String value );
    void setFindersLoadBean( Boolean value );

    // *** PersistenceUse ***

    @Type( base = IPersistenceUse.class )
    @XmlBinding( path = "persistence/persistence-use" )
    @Service( impl = CmpEntityEnabler.class )
    @org.eclipse.sapphire.modeling.annotations.Documentation
    (
        content = "Stores an identifier of the persistence type to be used for this particular bean. Required only for EJB entity beans that use container-managed persistence services."   
    )

    ElementProperty PROP_PERSISTENCE_USE = new ElementProperty( TYPE, "PersistenceUse" );

    /**
     * Handle to the persistence-use child under persistence; the child may be absent until it is
     * created through the handle. This property carries the same CmpEntityEnabler service as the
     * finders flag.
     */
    ElementHandle<IPersistenceUse> getPersistenceUse();
    
}

/*
 * Implements the bean-part element as a view onto its parent's XML element rather than an element
 * of its own, so its bean list works on the parent's children. The list is built lazily. The
 * getter triggers a forced refresh, and refreshProperty then creates the ModelElementList, wires
 * an EjbsModelElementListController to it with the binding annotation's params, and refreshes it.
 * Every access runs under the shared model lock, so the list is never seen half-built.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IWeblogicEnterpriseBean;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IWeblogicEnterpriseBeanPart;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElementList;
import org.eclipse.sapphire.modeling.ModelElementListController;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.annotations.ListPropertyCustomBinding;
import org.eclipse.sapphire.modeling.xml.IModelElementForXml;
import org.eclipse.sapphire.modeling.xml.ModelElementForXml;
import org.eclipse.sapphire.modeling.xml.XmlElement;

public final class WeblogicEnterpriseBeanPart extends ModelElementForXml implements IWeblogicEnterpriseBeanPart
{
    //---- Fields

    private ModelElementList<IWeblogicEnterpriseBean> weblogicEnterpriseBeans = null;
    
    //---- Constructors

    public WeblogicEnterpriseBeanPart( final IModelParticle parent,
                                        final ModelProperty parentProperty ) 
    {
        // No XML element is passed, because getXmlElement always delegates to the parent.
        super( TYPE, parent, parentProperty, null );
    }

    //----------------------------------------------------------------
    // -- Properties
    //----------------------------------------------------------------
    
    @Override
    public ModelElementList<IWeblogicEnterpriseBean> getWeblogicEnterpriseBeans() 
    {
        synchronized( this.model ) 
        {
            // The first call creates the list through a forced refresh. Later calls return the
            // cached list.
            if ( this.weblogicEnterpriseBeans == null )
            {
                refresh( PROP_WEBLOGIC_ENTERPRISE_BEANS, true );
            }
            
            return this.weblogicEnterpriseBeans;
        }
    }
    
    @Override
    @SuppressWarnings({ "rawtypes", "unused" })
    protected void refreshProperty( final ModelProperty property, final boolean force )
    {
        synchronized( this.model )
        {
            // The refined property is compared by identity with the constant, so only that exact
            // property is handled here.
            final ModelProperty genericProperty = property.refine( this );

            if( genericProperty == PROP_WEBLOGIC_ENTERPRISE_BEANS )
            {
                final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_WEBLOGIC_ENTERPRISE_BEANS );

                // Only a forced refresh creates the list. A non-forced refresh before first access
                // only updates the enabled status.
                if( this.weblogicEnterpriseBeans == null && force )
                {
                    this.weblogicEnterpriseBeans = new ModelElementList( this, PROP_WEBLOGIC_ENTERPRISE_BEANS );

                    @SuppressWarnings("unchecked")
                    final ModelElementListController<IWeblogicEnterpriseBean> controller = new EjbsModelElementListController();
                    final ListPropertyCustomBinding lpcb = PROP_WEBLOGIC_ENTERPRISE_BEANS.getAnnotation( ListPropertyCustomBinding.class );

                    // The controller is given the list before the list receives the controller, so
                    // both are wired before the first refresh below.
                    controller.init( this, PROP_WEBLOGIC_ENTERPRISE_BEANS, this.weblogicEnterpriseBeans, lpcb.params() );
                    this.weblogicEnterpriseBeans.init( controller );
                }

                if( this.weblogicEnterpriseBeans != null )
                {
                    // refresh reports whether it already notified listeners. If it did not, but
                    // the enabled status changed, listeners are notified here instead, so one
                    // refresh produces at most one notification.
                    final boolean notified = this.weblogicEnterpriseBeans.refresh();

                    if( ! notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_WEBLOGIC_ENTERPRISE_BEANS );
                    }
                }
            }
        }
    }

    @Override
    public XmlElement getXmlElement( final boolean createIfNecessary )
    {
        synchronized( this.model )
        {
            // Passes createIfNecessary straight to the parent. The cast requires the parent to be
            // an XML-backed element.
            return ( (IModelElementForXml) this.getParent() ).getXmlElement( createIfNecessary );
        }
    }
}

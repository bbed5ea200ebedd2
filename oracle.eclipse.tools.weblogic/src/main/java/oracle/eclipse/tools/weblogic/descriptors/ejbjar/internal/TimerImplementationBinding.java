/*
 * Binds the timer-implementation element through EnumBooleanBinding, with Clustered as the true
 * text and Local as the false text.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import org.eclipse.sapphire.modeling.xml.XmlPath;

public final class TimerImplementationBinding extends EnumBooleanBinding {

    private final static XmlPath PATH_TIMER_IMPLEMENTATION
        = new XmlPath( "timer-implementation" ); //$NON-NLS-1$

    @Override
    XmlPath getXmlPath()
    {
        return PATH_TIMER_IMPLEMENTATION;
    }

    @Override
    String getTrueText() { return "Clustered"; } //$NON-NLS-1$

    @Override
    String getFalseText() { return "Local"; } //$NON-NLS-1$

}

/*
 * Enables a model property only when the descriptor's server version satisfies a version
 * expression given as the annotation's first parameter. init parses that expression once and keeps
 * it. isEnabled reads the current version from the root model on every call and checks it against
 * the stored expression. init must therefore run before isEnabled.
 */
package oracle.eclipse.tools.weblogic.descriptors.common.internal;

import oracle.eclipse.tools.weblogic.WebLogicServerVersionEx;
import oracle.eclipse.tools.weblogic.WebLogicServerVersionExpr;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicDescriptor;

import org.eclipse.sapphire.modeling.IModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.annotations.EnablerImpl;

/**
 * Annotation based enabler for whether a weblogic server version matches a version
 * expression or not.
 */
public final class WebLogicServerVersionEnabler extends EnablerImpl
{
    private WebLogicServerVersionExpr expr;

    @Override
    public void init(IModelElement element, ModelProperty property, String[] params)
    {
        super.init(element, property, params);
        // The expression comes from params[0], so at least one parameter is required; an empty
        // array throws here.
        this.expr = new WebLogicServerVersionExpr(params[0]);
    }

    public boolean isEnabled()
    {
        // The root model is cast to IWebLogicDescriptor, so this enabler only works inside that
        // kind of model.
        final IWebLogicDescriptor descriptor = (IWebLogicDescriptor) this.getModelElement().getModel();
        final WebLogicServerVersionEx version = (WebLogicServerVersionEx) descriptor.getServerVersion().getContent();
        return this.expr.check(version);
    }
}

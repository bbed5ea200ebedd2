/*
 * Models a context request class as a list of cases, each assigning a request class to a user or a
 * group. The list holds IContextRequestClassCase elements, restricted to the user and group
 * subtypes. ContextRequestClassCasesBinding reads and writes the list, instead of a declarative
 * element mapping. @Length(min = 1) makes an empty case list a validation error.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import oracle.eclipse.tools.weblogic.descriptors.internal.ContextRequestClassCasesBinding;

import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Length;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Image;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlListBinding;

////////////////////////////////////////////////////////////////////////////////
/**
 * 
 * Context Request-Class
 * 
 */
@Label( standard = "context request class" )
@Image( path = "images/descriptors/work-managers/context-rc.png" )
@Documentation( content = "Context request class assigns request classes to requests based on the "
        + "user that made the requests. You can make this association at the level of individual "
        + "users or by using user groups.[pbr/]Note that if a web application's work manager "
        + "references a context request class, the first user call will go through the default "
        + "request class; subsequent calls in same session will go through the user-defined "
        + "request class." )
public interface IContextRequestClass extends ISchedulingGuideline
{
    ElementType TYPE = new ElementType( IContextRequestClass.class );

    // *** ContextRequestClassCases ***

    @Label( standard = "context cases" )
    @Length( min = 1 )
    @Type( base = IContextRequestClassCase.class, possible =
    {
        IContextRequestClassCaseUser.class, IContextRequestClassCaseGroup.class
    } )
    @CustomXmlListBinding( impl = ContextRequestClassCasesBinding.class )
    ListProperty PROP_CONTEXT_REQUEST_CLASS_CASES = new ListProperty( IContextRequestClass.TYPE, "ContextRequestClassCases" ); //$NON-NLS-1$

    /**
     * Each entry is either an IContextRequestClassCaseUser or an IContextRequestClassCaseGroup.
     * Both share the base EntityName property but redeclare it as user-name or group-name, so the
     * custom binding must tell the two apart when it reads and writes the list.
     */
    ElementList<IContextRequestClassCase> getContextRequestClassCases();


}

/*
 * Validates the server version property of a WebLogic descriptor with a series of checks and
 * returns the first failure as an error status carrying its own code. An explicitly set version
 * must have a major version of at least 9.2. Next, the root element's namespace must match the
 * namespace the descriptor type defines for that version, and a schema location must be declared.
 * Last, any installed WLS extension facet must have the same version string. Message texts come
 * from the nested NLS Resources class.
 */
package oracle.eclipse.tools.weblogic.descriptors.common.internal;

import oracle.eclipse.tools.weblogic.WebLogicDescriptorInfo;
import oracle.eclipse.tools.weblogic.WebLogicDescriptorType;
import oracle.eclipse.tools.weblogic.WebLogicServerVersion;
import oracle.eclipse.tools.weblogic.WebLogicServerVersionEx;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicDescriptor;
import oracle.eclipse.tools.weblogic.facets.CoreWlsExtensionFacetsGroup;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.annotations.ModelPropertyValidator;
import org.eclipse.sapphire.modeling.xml.XmlElement;
import org.eclipse.sapphire.modeling.xml.XmlResource;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

/**
 * Server version validator.
 */

public final class WebLogicServerVersionValidator 

	extends ModelPropertyValidator<Value<WebLogicServerVersionEx>>
	
{
	/**
	 * These codes are attached to the error statuses so callers can tell which check failed; each
	 * check uses a different value.
	 */
	public static final int CODE_VERSION_NOT_SUPPORTED = 100;
	public static final int CODE_NAMESPACE_DOES_NOT_MATCH = 200;
	public static final int CODE_INVALID_SCHEMA_LOCATION = 250;
	public static final int CODE_FACET_DOES_NOT_MATCH = 300;

	@Override
	public IStatus validate( final Value<WebLogicServerVersionEx> value )
	{
		// Perform version support check first.
		
		final WebLogicServerVersionEx ver = value.getContent( false );
		
		// The content is read without its default, so an unset version skips the support check.
		// For example, an explicit 9.1 compares below 9.2 and fails, and so does a value whose
		// major version is null.
		if( ver != null )
		{
			final WebLogicServerVersion mver = ver.getMajorVersion();
			
			if( mver == null || mver.compareTo( WebLogicServerVersion.VERSION_9_2 ) < 0 )
			{
				final String msg 
					= NLS.bind( Resources.versionNotSupportedMessage, value.getText( false ) );
				
				return createErrorStatus( msg, CODE_VERSION_NOT_SUPPORTED );
			}
		}
		
        // From here on the content is read with the default applied, so the remaining checks also
        // run against a defaulted version.
        final WebLogicServerVersion version = value.getContent().getMajorVersion();
        final IWebLogicDescriptor descriptor = (IWebLogicDescriptor) value.nearest( IWebLogicDescriptor.class );
        final WebLogicDescriptorType descriptorType = WebLogicDescriptorType.getDescriptorType( descriptor );
        
        // getXmlElement is called with false and may return null; when there is no root element,
        // both XML checks are skipped.
        final XmlElement root = ( (XmlResource) descriptor.adapt( XmlResource.class ) ).getXmlElement( false );
        
        if( root != null )
        {
            final WebLogicDescriptorInfo dinfo = descriptorType.getDescriptorInfo( version );
            
            // A null descriptor info means the descriptor type defines nothing for this version,
            // so the namespace and schema location are not checked.
            if( dinfo != null )
            {
                final String currentNamespace = root.getNamespace();
                final String expectedNamespace = dinfo.getNamespace();

                if( ! currentNamespace.equals( expectedNamespace ) )
                {
                    return createErrorStatus( Resources.namespaceDoesNotMatchMessage, CODE_NAMESPACE_DOES_NOT_MATCH );
                }
                
                final String schemaLocation = root.getSchemaLocation();
                
                // A schema location that is absent, or that only repeats the namespace string,
                // counts as no declaration.
                if( schemaLocation == null || schemaLocation.equals( currentNamespace ) )
                {
                    return createErrorStatus( Resources.schemaLocationDeclNotFoundMessage, CODE_INVALID_SCHEMA_LOCATION );
                }
            }
        }
		
		IProject project = (IProject) descriptor.adapt( IProject.class );
        
        if( project != null )
		{
			final IProjectFacetVersion fv = CoreWlsExtensionFacetsGroup.findInstalledMember( project );
			
			if( fv != null )
			{
                // If there is no corresponding facet then we definitely do not have a problem. However, as long
                // as the versions match we are okay as well.
                
				if( ! fv.getVersionString().equals( version.getFacetVersionString() ) )
				{
					// The message names the installed facet by its label.
					final String msg = NLS.bind( Resources.facetDoesNotMatchMessage, fv.getProjectFacet().getLabel() );
					return createErrorStatus( msg, CODE_FACET_DOES_NOT_MATCH );
				}
			}
		}

		return Status.OK_STATUS;
	}	
	
	private static final class Resources 
	
	    extends NLS
	    
	{
		public static String versionNotSupportedMessage;
		public static String namespaceDoesNotMatchMessage;
		public static String facetDoesNotMatchMessage;
		public static String schemaLocationDeclNotFoundMessage;
		
		static 
		{
			// Loads the message fields from the resource bundle named after the validator class,
			// matching each static String field by its name.
			initializeMessages( WebLogicServerVersionValidator.class.getName(), Resources.class );
		}
	}
	
}

/* Stand-in for Eclipse WTP (org.eclipse.jst.j2ee.internal.archive.operations): the data model of a Java EE component export; on creation it asks each contributed archive export participant (org.eclipse.jst.j2ee.archiveExportParticipants) for its own data model. */
package org.eclipse.jst.j2ee.internal.archive.operations;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.jst.j2ee.archive.IArchiveExportParticipant;
import org.eclipse.jst.j2ee.datamodel.properties.IJ2EEComponentExportDataModelProperties;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.internal.ComponentCorePlugin;
import org.eclipse.wst.common.frameworks.datamodel.AbstractDataModelProvider;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;

@SuppressWarnings( { "rawtypes", "unchecked" } )
public abstract class J2EEComponentExportDataModelProvider extends AbstractDataModelProvider implements IJ2EEComponentExportDataModelProperties
{
    public static final String EXTENSION_POINT = "org.eclipse.jst.j2ee.archiveExportParticipants"; //$NON-NLS-1$

    /** For each export model, the participants, by id, whose data models it holds. */
    private static final Map<IDataModel, Map<String, IArchiveExportParticipant>> PARTICIPANTS = java.util.Collections.synchronizedMap( new java.util.WeakHashMap<>() );

    @Override
    public Set getPropertyNames()
    {
        // Only these five properties are declared here, while the WTP provider also declares
        // export options such as exporting source files, overwriting an existing archive and
        // running a build.
        final Set names = super.getPropertyNames();
        names.add( PROJECT_NAME );
        names.add( COMPONENT );
        names.add( ARCHIVE_DESTINATION );
        names.add( RUNTIME );
        names.add( ARCHIVE_EXPORT_PARTICIPANT_DATA_MODELS );
        return names;
    }

    @Override
    public void init()
    {
        final Map<String, IDataModel> models = new LinkedHashMap<>();
        final Map<String, IArchiveExportParticipant> participants = new LinkedHashMap<>();

        if( RegistryFactory.getRegistry() != null )
        {
            for( IConfigurationElement el : RegistryFactory.getRegistry().getConfigurationElementsFor( EXTENSION_POINT ) )
            {
                if( "participant".equals( el.getName() ) ) //$NON-NLS-1$
                {
                    try
                    {
                        final IArchiveExportParticipant p = (IArchiveExportParticipant) el.createExecutableExtension( "class" ); //$NON-NLS-1$
                        final String id = el.getAttribute( "id" ) != null ? el.getAttribute( "id" ) : p.getClass().getName(); //$NON-NLS-1$ //$NON-NLS-2$
                        participants.put( id, p );
                        models.put( id, p.createDataModel( this.model ) );
                    }
                    catch( CoreException e )
                    {
                        ComponentCorePlugin.log( e );
                    }
                }
            }
        }

        PARTICIPANTS.put( this.model, participants );
        this.model.setProperty( ARCHIVE_EXPORT_PARTICIPANT_DATA_MODELS, models );
    }

    /** The participant of the given id, as read when the export model was made. */
    static IArchiveExportParticipant getParticipant( final IDataModel exportModel, final String id )
    {
        final Map<String, IArchiveExportParticipant> participants = PARTICIPANTS.get( exportModel );
        return participants == null ? null : participants.get( id );
    }

    private IProject project()
    {
        final Object name = getProperty( PROJECT_NAME );
        return name == null ? null : ResourcesPlugin.getWorkspace().getRoot().getProject( (String) name );
    }

    @Override
    public Object getDefaultProperty( final String name )
    {
        if( COMPONENT.equals( name ) )
        {
            final IProject p = project();
            return p == null || !p.isAccessible() ? null : ComponentCore.createComponent( p );
        }
        if( RUNTIME.equals( name ) )
        {
            final IProject p = project();
            try
            {
                final IFacetedProject fp = p == null || !p.isAccessible() ? null : ProjectFacetsManager.create( p );
                return fp == null ? null : fp.getPrimaryRuntime();
            }
            catch( CoreException e )
            {
                return null;
            }
        }
        return super.getDefaultProperty( name );
    }
}

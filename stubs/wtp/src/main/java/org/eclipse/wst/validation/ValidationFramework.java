/* Stand-in for Eclipse WTP (org.eclipse.wst.validation): the validators (extension point org.eclipse.wst.validation.validatorV2) and their per-project settings, kept in the project preferences of org.eclipse.wst.validation. */
package org.eclipse.wst.validation;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ProjectScope;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.wst.validation.internal.ValidatorMutable;
import org.eclipse.wst.validation.internal.model.FilterGroup;
import org.eclipse.wst.validation.internal.model.FilterRule;
import org.osgi.service.prefs.BackingStoreException;

public final class ValidationFramework
{
    public static final String PLUGIN_ID = "org.eclipse.wst.validation"; //$NON-NLS-1$
    public static final String VALIDATORS_POINT = PLUGIN_ID + ".validatorV2"; //$NON-NLS-1$

    private static final ValidationFramework INSTANCE = new ValidationFramework();

    private ValidationFramework()
    {
    }

    public static ValidationFramework getDefault()
    {
        return INSTANCE;
    }

    /** Declared validators: id to {name, build, manual}. */
    private static Map<String, String[]> declared()
    {
        final Map<String, String[]> res = new LinkedHashMap<>();
        final IExtensionPoint point = RegistryFactory.getRegistry() == null ? null
            : RegistryFactory.getRegistry().getExtensionPoint( VALIDATORS_POINT );

        if( point != null )
        {
            for( IExtension ext : point.getExtensions() )
            {
                for( IConfigurationElement el : ext.getConfigurationElements() )
                {
                    if( el.getName().equals( "validator" ) && ext.getUniqueIdentifier() != null ) //$NON-NLS-1$
                    {
                        res.put( ext.getUniqueIdentifier(),
                                 new String[] { ext.getLabel(), el.getAttribute( "build" ), el.getAttribute( "manual" ) } ); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                }
            }
        }

        return res;
    }

    private static IEclipsePreferences prefs( final IProject project )
    {
        return new ProjectScope( project ).getNode( PLUGIN_ID );
    }

    /**
     * The settings of the project: one validator for each declared validator and each validator
     * the project's settings already name.
     */
    public MutableProjectSettings getProjectSettings( final IProject project )
    {
        final IEclipsePreferences prefs = prefs( project );
        final Map<String, String[]> vals = declared();

        try
        {
            final org.osgi.service.prefs.Preferences valsNode = prefs.node( "vals" ); //$NON-NLS-1$

            for( String id : valsNode.childrenNames() )
            {
                if( !vals.containsKey( id ) )
                {
                    vals.put( id, new String[] { id, "true", "true" } ); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
        }
        catch( BackingStoreException e )
        {
            // no stored validators
        }

        final IMutableValidator[] res = new IMutableValidator[ vals.size() ];
        int i = 0;

        for( Map.Entry<String, String[]> e : vals.entrySet() )
        {
            final org.osgi.service.prefs.Preferences node = prefs.node( "vals" ).node( e.getKey() ); //$NON-NLS-1$
            final ValidatorMutable v
                = new ValidatorMutable( e.getKey(), e.getValue()[ 0 ],
                                        node.getBoolean( "build", !"false".equals( e.getValue()[ 1 ] ) ), //$NON-NLS-1$ //$NON-NLS-2$
                                        node.getBoolean( "manual", !"false".equals( e.getValue()[ 2 ] ) ) ); //$NON-NLS-1$ //$NON-NLS-2$

            for( String g : node.get( "groups", "" ).split( "\n" ) ) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            {
                if( g.length() > 2 )
                {
                    final String[] parts = g.split( "\t" ); //$NON-NLS-1$
                    final FilterRule[] rules = new FilterRule[ parts.length - 1 ];

                    for( int r = 1; r < parts.length; r++ )
                    {
                        final String[] rule = parts[ r ].split( ":", 3 ); //$NON-NLS-1$
                        rules[ r - 1 ] = FilterRule.createFile( rule[ 2 ], Boolean.parseBoolean( rule[ 1 ] ), Integer.parseInt( rule[ 0 ] ) );
                    }

                    v.add( FilterGroup.create( parts[ 0 ].equals( "exclude" ), rules ) ); //$NON-NLS-1$
                }
            }

            res[ i++ ] = v;
        }

        return new MutableProjectSettings( project, prefs.getBoolean( "override", false ), //$NON-NLS-1$
                                           prefs.getBoolean( "suspend", false ), res ); //$NON-NLS-1$
    }

    /** Stores the settings in the project preferences, and saves them when persist is true. */
    public void applyChanges( final MutableProjectSettings settings, final boolean persist )
    {
        final IEclipsePreferences prefs = prefs( settings.getProject() );
        prefs.putBoolean( "override", settings.getOverride() ); //$NON-NLS-1$
        prefs.putBoolean( "suspend", settings.getSuspend() ); //$NON-NLS-1$

        for( IMutableValidator v : settings.getValidators() )
        {
            final org.osgi.service.prefs.Preferences node = prefs.node( "vals" ).node( v.getId() ); //$NON-NLS-1$
            node.putBoolean( "build", v.isBuildValidation() ); //$NON-NLS-1$
            node.putBoolean( "manual", v.isManualValidation() ); //$NON-NLS-1$

            if( v instanceof ValidatorMutable )
            {
                final StringBuilder buf = new StringBuilder();

                for( FilterGroup g : ( (ValidatorMutable) v ).getGroups() )
                {
                    buf.append( g.isExclude() ? "exclude" : "include" ); //$NON-NLS-1$ //$NON-NLS-2$

                    for( FilterRule r : g.getRules() )
                    {
                        // Only file rules come back from getProjectSettings, so any other rule
                        // kind is stored here as a full-path file rule and read back as one; the
                        // WTP filter model also has other rule kinds, such as file extension and
                        // content type.
                        final int type = r instanceof FilterRule.File ? ( (FilterRule.File) r ).getFileType() : FilterRule.File.FileTypeFull;
                        buf.append( '\t' ).append( type ).append( ':' ).append( r.isCaseSensitive() ).append( ':' ).append( r.getPattern() );
                    }

                    buf.append( '\n' );
                }

                node.put( "groups", buf.toString() ); //$NON-NLS-1$
            }
        }

        if( persist )
        {
            try
            {
                prefs.flush();
            }
            catch( BackingStoreException e )
            {
                org.eclipse.core.runtime.ILog.of( ValidationFramework.class ).log( new Status( IStatus.ERROR, PLUGIN_ID, e.getMessage(), e ) );
            }
        }
    }
}

/*
 * Finds WebLogic domain directories for a facet runtime by asking every contributed domain locator
 * that is enabled for that runtime. The locator definitions are read from the extension registry
 * once, on first use, into a static list. locateDomains then instantiates the enabled locators,
 * runs each in turn, and merges their results into one list without duplicates. A locator that
 * throws, or a path that cannot be resolved, is logged and skipped, so one faulty contribution
 * does not stop the others.
 */
package oracle.eclipse.tools.weblogic;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.eclipse.tools.util.PluginUtil;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;

import org.eclipse.core.expressions.EvaluationContext;
import org.eclipse.core.expressions.EvaluationResult;
import org.eclipse.core.expressions.Expression;
import org.eclipse.core.expressions.ExpressionConverter;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;

/**
 * This is a helper class for working with the domain locators
 * extension point.
 */

public final class DomainLocatorsExtensionPoint
{
    /**
     * Looked up under the "oracle.eclipse.tools.weblogic" namespace in readExtensions.
     */
    public static final String EXTENSION_POINT_ID = "domainLocators";

    private static final String EL_DOMAIN_LOCATOR = "domain-locator";
    private static final String EL_ENABLEMENT = "enablement";

    private static final String ATTR_CLASS = "class";

    /**
     * Stays null until initialize runs. After that this class never resets it, so contributions
     * added to the registry later are not seen.
     */
    private static List<DomainLocatorDef> extensions = null;

    /**
     * Returns canonical domain directories for the runtime, or an empty list when the monitor is
     * cancelled. A null monitor is replaced by a NullProgressMonitor.
     */
    public static List<File> locateDomains( final IRuntime runtime,
                                            IProgressMonitor monitor )
    {
        initialize();

        if( monitor == null )
        {
            monitor = new NullProgressMonitor();
        }

        // Progress is split 30 units for instantiating locators and 70 for running them. Each
        // locator gets 10 units of the second stage.
        monitor.beginTask( "", 100 );

        final IProgressMonitor firstStageMonitor = new SubProgressMonitor( monitor, 30 );
        // Each definition uses one unit, whether or not it is enabled, so the first stage always
        // fills up.
        firstStageMonitor.beginTask( "", extensions.size() );

        final List<IDomainLocator> locators = new ArrayList<IDomainLocator>();

        for( DomainLocatorDef def : extensions )
        {
            if( def.isEnabledFor( runtime ) )
            {
                // The contributing bundle and the class name from the definition decide which
                // class is loaded; a null result is simply not added.
                final IDomainLocator locator
                    = (IDomainLocator) PluginUtil.instantiate
                    ( def.pluginId, def.className, IDomainLocator.class );

                if( locator != null )
                {
                    locators.add( locator );
                }
            }

            firstStageMonitor.worked( 1 );

            if( firstStageMonitor.isCanceled() )
            {
                // Cancellation discards everything found so far and returns an empty list, not a
                // partial one.
                return Collections.emptyList();
            }
        }

        firstStageMonitor.done();

        final List<File> domains = new ArrayList<File>();
        final Set<File> domainsSet = new HashSet<File>();
        final IProgressMonitor secondStageMonitor = new SubProgressMonitor( monitor, 70 );
        // For example, with three locators this stage has 30 units, and each locator's sub-monitor
        // consumes 10 of them. Together they map onto the 70 parent units.
        secondStageMonitor.beginTask( "", locators.size() * 10 );

        for( IDomainLocator locator : locators )
        {
            final IProgressMonitor locatorMonitor = new SubProgressMonitor( secondStageMonitor, 10 );

            try
            {
                for( File f : locator.locateDomains( runtime, locatorMonitor ) )
                {
                    try
                    {
                        // Paths are canonicalized before deduplication so different spellings of
                        // one directory count once. The list keeps first-found order and the set
                        // gives fast lookups.
                        f = f.getCanonicalFile();

                        if( ! domainsSet.contains( f ) )
                        {
                            domains.add( f );
                            domainsSet.add( f );
                        }
                    }
                    catch( IOException e )
                    {
                        // Only this one path is dropped; the locator's remaining paths are still
                        // processed.
                        WlsCorePlugin.logException( e );
                    }
                }
            }
            catch( Exception e )
            {
                // This also covers a locator that returns null, since iterating over null throws
                // inside this try.
                WlsCorePlugin.logException( e );
            }
            finally
            {
                locatorMonitor.done();
            }

            // Cancellation is only checked between locators, so a locator that is already running
            // finishes first.
            if( secondStageMonitor.isCanceled() )
            {
                return Collections.emptyList();
            }
        }

        secondStageMonitor.done();
        monitor.done();
        return domains;
    }

    /**
     * Extensions are read once on first use and reused afterwards. Synchronization keeps
     * concurrent first calls from reading them twice.
     */
    private static synchronized void initialize()
    {
        if( extensions == null )
        {
            extensions = readExtensions();
        }
    }

    /**
     * Elements with any other name are ignored. An element that fails with
     * InvalidExtensionException is left out without being logged here, and the remaining elements
     * are still read.
     */
    private static List<DomainLocatorDef> readExtensions()
    {
        final List<DomainLocatorDef> locators = new ArrayList<DomainLocatorDef>();

        for( IConfigurationElement element
             : PluginUtil.getTopLevelElements( PluginUtil.findExtensions( "oracle.eclipse.tools.weblogic",
                                                                          EXTENSION_POINT_ID ) ) )
        {
            if( element.getName().equals( EL_DOMAIN_LOCATOR ) )
            {
                try
                {
                    locators.add( readExtension( element ) );
                }
                catch( PluginUtil.InvalidExtensionException e ) {}
            }
        }

        return locators;
    }

    /**
     * Either PluginUtil lookup may throw InvalidExtensionException; it propagates and makes
     * readExtensions skip this element.
     */
    private static DomainLocatorDef readExtension( final IConfigurationElement element )

        throws PluginUtil.InvalidExtensionException

    {
        // The contributor name is kept as the bundle from which locateDomains later instantiates
        // className.
        final String pluginId = element.getContributor().getName();
        final String className = PluginUtil.findRequiredAttribute( element, ATTR_CLASS );
        Expression enablementCondition = null;

        final IConfigurationElement elEnablement
            = PluginUtil.findOptionalElement( element, EL_ENABLEMENT );

        try
        {
            if( elEnablement != null )
            {
                enablementCondition
                    = ExpressionConverter.getDefault().perform( elEnablement );
            }
        }
        catch( CoreException e )
        {
            WlsCorePlugin.logException( e );
            // An enablement expression that cannot be converted invalidates the whole extension.
            throw new PluginUtil.InvalidExtensionException();
        }

        return new DomainLocatorDef( pluginId, className, enablementCondition );
    }

    /**
     * Immutable description of one contribution: its bundle, its locator class name, and an
     * optional enablement expression.
     */
    private static final class DomainLocatorDef
    {
        public final String pluginId;
        public final String className;
        public final Expression enablementCondition;

        public DomainLocatorDef( final String pluginId,
                                 final String className,
                                 final Expression enablementCondition )
        {
            this.pluginId = pluginId;
            this.className = className;
            this.enablementCondition = enablementCondition;
        }

        public boolean isEnabledFor( final IRuntime runtime )
        {
            // A locator without an enablement element applies to every runtime.
            if( enablementCondition == null )
            {
                return true;
            }

            // The runtime is the default variable the enablement expression is tested against.
            // Plug-in activation is allowed so that property testers from inactive bundles can
            // run.
            final EvaluationContext evalContext = new EvaluationContext( null, runtime );
            evalContext.setAllowPluginActivation( true );

            try
            {
                final EvaluationResult evalResult
                    = this.enablementCondition.evaluate( evalContext );

                // Only TRUE enables the locator. FALSE, NOT_LOADED and evaluation errors all
                // disable it.
                if( evalResult == EvaluationResult.TRUE )
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
            catch( CoreException e )
            {
                WlsCorePlugin.logException( e );
                return false;
            }
        }
    }

}

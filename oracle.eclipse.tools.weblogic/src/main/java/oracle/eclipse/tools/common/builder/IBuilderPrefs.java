package oracle.eclipse.tools.common.builder;

/**
 * Preferences that a builder is configured with.
 */
public interface IBuilderPrefs
{
}

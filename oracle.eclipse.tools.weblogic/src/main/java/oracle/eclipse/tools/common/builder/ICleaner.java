package oracle.eclipse.tools.common.builder;

/**
 * Removes what a builder produced.
 */
public interface ICleaner
{
}

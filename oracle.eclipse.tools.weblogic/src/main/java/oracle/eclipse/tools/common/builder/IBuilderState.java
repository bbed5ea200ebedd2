package oracle.eclipse.tools.common.builder;

/**
 * State that a builder keeps between builds.
 */
public interface IBuilderState
{
}

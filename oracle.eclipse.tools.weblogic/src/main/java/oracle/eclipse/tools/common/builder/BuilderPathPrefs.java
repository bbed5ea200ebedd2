package oracle.eclipse.tools.common.builder;

/**
 * Builder preferences that decide which build-path entries a builder contributes.
 */
public interface BuilderPathPrefs extends IBuilderPrefs
{
}

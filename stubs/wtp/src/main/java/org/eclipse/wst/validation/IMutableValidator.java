/* Stand-in for Eclipse WTP (org.eclipse.wst.validation): a validator whose settings can be changed. */
package org.eclipse.wst.validation;

public interface IMutableValidator
{
    String getId();
    String getName();
    boolean isBuildValidation();
    void setBuildValidation( boolean build );
    boolean isManualValidation();
    void setManualValidation( boolean manual );
}

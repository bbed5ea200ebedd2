/*
 * Renames WTP server runtimes still named "BEA WebLogic v9.2" or "BEA WebLogic v10.0" to the new
 * names held in WlsRuntimeNameProjectUpgradeParticipant. check scans the registered runtimes and
 * reports whether an old name exists while its new counterpart does not. execute repeats that test
 * inside an operation handed to ServerUtil.modifyServerCoreMetadata. For each runtime it renames,
 * it re-points the servers bound to it at the saved runtime and renames any JVM install called
 * after the old runtime plus " JRE".
 */
package oracle.eclipse.tools.weblogic.upgrade.internal;

import java.util.ArrayList;
import java.util.List;

import oracle.eclipse.tools.common.upgrade.IWorkspaceUpgradeParticipant;
import oracle.eclipse.tools.common.util.IOperation;
import oracle.eclipse.tools.common.wtp.core.ServerUtil;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jdt.launching.IVMInstall;
import org.eclipse.jdt.launching.IVMInstallType;
import org.eclipse.jdt.launching.JavaRuntime;
import org.eclipse.wst.server.core.IRuntime;
import org.eclipse.wst.server.core.IRuntimeWorkingCopy;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.IServerWorkingCopy;
import org.eclipse.wst.server.core.ServerCore;
import org.eclipse.wst.server.core.internal.RuntimeWorkingCopy;

public final class WlsRuntimeNameWorkspaceUpgradeParticipant implements IWorkspaceUpgradeParticipant {

    public WlsRuntimeNameWorkspaceUpgradeParticipant() {
        // do nothing
    }

    @Override
    public boolean check() throws CoreException {
        boolean hasNew92 = false;
        boolean hasNew100 = false;
        boolean hasOld92 = false;
        boolean hasOld100 = false;
        
        // The flags cover all runtimes before any decision, because a new-named runtime may come
        // before or after the old one in the list.
        for (IRuntime runtime : ServerCore.getRuntimes()) {
            String name = runtime.getName();
            
            if (name.equals("BEA WebLogic v9.2")) {
                hasOld92 = true;
            } else if (name.equals(WlsRuntimeNameProjectUpgradeParticipant.NEW_RUNTIME_NAME_9_2)) {
                hasNew92 = true;
            } else if (name.equals("BEA WebLogic v10.0")) {
                hasOld100 = true;
            } else if (name.equals(WlsRuntimeNameProjectUpgradeParticipant.NEW_RUNTIME_NAME_10_0)) {
                hasNew100 = true;
            }
        }
        
        // Each version is judged on its own. For example, "BEA WebLogic v9.2" together with a
        // runtime already holding the new 9.2 name gives no upgrade for 9.2, so a rename never
        // produces a second runtime with the same name.
        if (hasOld92 && ! hasNew92) {
            return true;
        }
        
        if (hasOld100 && ! hasNew100) {
            return true;
        }
        
        return false;
    }

    @Override
    public void execute(final IProgressMonitor monitor) throws CoreException {
        final IOperation operation = new IOperation() {

            @Override
            public void execute(final IProgressMonitor monitor) throws CoreException {
                // This is the same guard as check: a version whose new name is already in use is
                // left untouched.
                boolean hasNew92 = false;
                boolean hasNew100 = false;
                
                for (final IRuntime runtime : ServerCore.getRuntimes()) {
                    final String name = runtime.getName();

                    if (name.equals(WlsRuntimeNameProjectUpgradeParticipant.NEW_RUNTIME_NAME_9_2)) {
                        hasNew92 = true;
                    } else if (name.equals(WlsRuntimeNameProjectUpgradeParticipant.NEW_RUNTIME_NAME_10_0)) {
                        hasNew100 = true;
                    }
                }

                for (IRuntime runtime : ServerCore.getRuntimes()) {
                    final String name = runtime.getName();

                    if ((name.equals("BEA WebLogic v9.2") && ! hasNew92)
                            || (name.equals("BEA WebLogic v10.0") && ! hasNew100)) {
                        // The servers bound to this runtime are collected before the rename, so
                        // they can later be pointed at the runtime object that save returns.
                        final List<IServer> servers = new ArrayList<IServer>();

                        for (final IServer server : ServerCore.getServers()) {
                            final IRuntime serverRuntime = server.getRuntime();

                            if ((serverRuntime != null) && serverRuntime.equals(runtime)) {
                                servers.add(server);
                            }
                        }

                        // Change the runtime name.

                        final IRuntimeWorkingCopy rwc = runtime.createWorkingCopy();
                        
                        ((RuntimeWorkingCopy) rwc).setAttribute("id-set", false);
                        // The local name still holds the old name, which the JRE lookup below
                        // needs after the rename.
                        rwc.setName(convertName(name));
                        // The loop variable is replaced by the saved runtime, and the servers
                        // below are bound to that object.
                        runtime = rwc.save(true, null);

                        for (final IServer server : servers) {
                            final IServerWorkingCopy swc = server.createWorkingCopy();

                            swc.setRuntime(runtime);
                            swc.save(true, null);
                        }

                        for (final IVMInstallType vmInstallType : JavaRuntime.getVMInstallTypes()) {
                            for (final IVMInstall vmInstall : vmInstallType.getVMInstalls()) {
                                // A JVM install is tied to a runtime only by name: one called old
                                // name plus " JRE" becomes the new runtime name plus " JRE". The
                                // VM configuration is saved after each match.
                                if (vmInstall.getName().equals(name + " JRE")) {
                                    vmInstall.setName(rwc.getName() + " JRE");
                                    JavaRuntime.saveVMConfiguration();
                                }
                            }
                        }
                    }
                }
            }
        };

        // All renames and server updates run as a single operation through
        // modifyServerCoreMetadata.
        ServerUtil.modifyServerCoreMetadata(operation);
    }

    private static String convertName(final String oldName) {
        if (oldName.equals("BEA WebLogic v9.2")) {
            return WlsRuntimeNameProjectUpgradeParticipant.NEW_RUNTIME_NAME_9_2;
        }
        
        if (oldName.equals("BEA WebLogic v10.0")) {
            return WlsRuntimeNameProjectUpgradeParticipant.NEW_RUNTIME_NAME_10_0;
        }
        
        // This is reached only for a name other than the two old ones; execute calls convertName
        // only after matching one of them.
        throw new IllegalStateException();
    }

}

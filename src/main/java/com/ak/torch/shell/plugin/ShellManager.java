/*
 * Holds a single plugin invoker for the whole process, created by reflection the first time the
 * SDK is initialised with a key. Both getters synchronize on the one instance, so creating the
 * invoker and reading it cannot interleave.
 */
package com.ak.torch.shell.plugin;

import android.content.Context;

public class ShellManager {
    private static final ShellManager instance = new ShellManager();
    private ShellInvoker invoker;

    public static ShellManager getInstance() {
        return instance;
    }

    // Creates the plugin's entry on first use, then hands it the application context and the app key
    public synchronized ShellInvoker getInvoker(Context context, String appKey) throws Exception {
        if (invoker == null) {
            // Throws if the class cannot be found or has no accessible no-argument constructor;
            // the field then stays null, so a later call tries again.
            invoker = (ShellInvoker) Class.forName("com.ak.torch.plugin.AdPlugin").newInstance();
        }
        // This is sent on every call, not only the first, so each later call sends the application
        // context and key again to the same invoker.
        invoker.invoke(1001001, context.getApplicationContext(), appKey);
        return invoker;
    }

    // Null until the SDK was initialised with a key
    public synchronized ShellInvoker getInvoker(Context context) {
        return invoker;
    }
}

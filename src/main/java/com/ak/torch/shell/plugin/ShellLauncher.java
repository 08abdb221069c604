/*
 * Shortcut to ShellManager's shared invoker, which is null until the SDK is initialised.
 */
package com.ak.torch.shell.plugin;

import android.app.Activity;

public class ShellLauncher {
    public static ShellInvoker forActivity(Activity activity) {
        return ShellManager.getInstance().getInvoker(activity);
    }
}

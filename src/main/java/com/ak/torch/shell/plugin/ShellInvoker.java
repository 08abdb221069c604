/*
 * Interface the plugin class must implement; ShellManager creates that class by reflection.
 */
package com.ak.torch.shell.plugin;

public interface ShellInvoker {
    Object invoke(int code, Object... params);
}

/*
 * Registers an APK listener with the plugin SDK for a given app key. The listener is wrapped in
 * ApkListenerAdapter and passed through the shared invoker call, and any failure to look up or
 * call the invoker is printed and swallowed.
 */
package com.ak.torch.shell.download;

import android.content.Context;

import com.ak.torch.common.presenter.ApkListener;
import com.ak.torch.shell.plugin.ShellInvoker;
import com.ak.torch.shell.plugin.ShellManager;

public class DownloadUtils {
    public static void setAPKListener(Context context, String appKey, ApkListener apkListener) {
        // A null listener is passed on as null rather than wrapped.
        invokeSdk(context, appKey, 100, apkListener == null? null:new ApkListenerAdapter(apkListener));
    }

    private static Object invokeSdk(Context context, String appKey, Object... params){
        Object invokeRs = null;
        try {
            ShellInvoker invoker = ShellManager.getInstance().getInvoker(context, appKey);
            if(invoker != null){
                // invokeRs stays null when no invoker exists for this context and key, or when the
                // call throws.
                invokeRs = invoker.invoke(2002003, params);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        return invokeRs;
    }
}

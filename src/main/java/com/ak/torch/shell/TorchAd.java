/*
 * Static entry points for the ad SDK. initSdk must run first, because it creates the plugin
 * invoker and passes it the context and app key. getRwdVdAdLoader then asks that same invoker for
 * a video ad bridge and wraps it in a loader whose listener is already set.
 */
package com.ak.torch.shell;

import android.app.Activity;
import android.content.Context;

import com.ak.torch.common.bridge.BridgeObject;
import com.ak.torch.game.common.listeners.RwdVdAdListener;
import com.ak.torch.shell.loader.rewardvideo.RwdVdAdLoader;
import com.ak.torch.shell.plugin.ShellManager;

public class TorchAd {
    public static void initSdk(Context context, String appKey, boolean debug, boolean printLog) {
        try {
            // Any Throwable, including a missing plugin class, is printed and swallowed, so the
            // caller gets no sign of failure.
            ShellManager.getInstance().getInvoker(context, appKey).invoke(1001002, debug, printLog);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static RwdVdAdLoader getRwdVdAdLoader(Activity activity, String spaceId, RwdVdAdListener listener, boolean autoPlay) {
        // If initSdk never ran, getInvoker returns null, and the NullPointerException this causes
        // is not caught here.
        RwdVdAdLoader loader = new RwdVdAdLoader((BridgeObject) ShellManager.getInstance().getInvoker(activity)
                .invoke(2105004, spaceId, activity, autoPlay));
        loader.setAdLoaderListener(listener);
        return loader;
    }
}

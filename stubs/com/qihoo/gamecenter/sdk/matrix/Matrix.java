// Stand-in for the game-center SDK (sign-in, account, quit dialog, stats): only the members the game calls; it logs what it gets.
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;

import java.util.HashMap;

public class Matrix {
    private static void log(String text) {
        Log.d("Matrix", text);
    }

    public static void initInApplication(Context context) {
        log("initInApplication");
    }

    // The user is in at once here, so the game is asked for its role
    public static void setActivity(Activity activity, CPCallBackMgr.MatrixCallBack callBack, boolean landscape) {
        log("setActivity");
        callBack.execute(activity, 2091, "");
    }

    public static void statEventInfo(Context context, HashMap<String, String> info) {
        log("statEventInfo " + info);
    }

    public static void onStart(Activity activity) {
        log("onStart");
    }

    public static void onResume(Activity activity) {
        log("onResume");
    }

    public static void onPause(Activity activity) {
        log("onPause");
    }

    public static void onStop(Activity activity) {
        log("onStop");
    }

    public static void onRestart(Activity activity) {
        log("onRestart");
    }

    public static void destroy(Activity activity) {
        log("destroy");
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult " + requestCode);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        log("onNewIntent");
    }

    public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
        ContainerActivity.callback = callback;
        context.startActivity(intent);
    }
}

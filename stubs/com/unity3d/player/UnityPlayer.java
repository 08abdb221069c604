// Stand-in for the Unity engine: logs each message that the game's scripts would receive.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Real Unity delivers this to the named GameObject's method; here it is only logged.
        Log.d("Unity", gameObject + "." + method + "(" + message + ")");
    }
}

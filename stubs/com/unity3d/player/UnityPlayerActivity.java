// Stand-in for the Unity engine: the game's activity is a plain Activity here.
package com.unity3d.player;

import android.app.Activity;

/**
 * Empty here, whereas Unity's own activity creates and shows the player view.
 */
public class UnityPlayerActivity extends Activity {
}

// Stand-in for the game-center SDK's screen (account switch, quit dialog): answers with the function it was asked for.
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;
import android.os.Bundle;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

public class ContainerActivity extends Activity {
    public static IDispatcherCallback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (callback != null) {
            callback.onFinished("" + getIntent().getIntExtra("function_code", 0));
        }
        finish();
    }
}

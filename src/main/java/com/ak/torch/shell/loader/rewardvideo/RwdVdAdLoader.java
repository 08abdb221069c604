/*
 * Rewarded video loader: show sends code 2205001, and isReady asks the plugin with code 2205002.
 */
package com.ak.torch.shell.loader.rewardvideo;

import com.ak.torch.common.bridge.BridgeObject;
import com.ak.torch.game.common.listeners.RwdVdAdListener;
import com.ak.torch.shell.loader.AdLoader;

public class RwdVdAdLoader extends AdLoader<RwdVdAdListener> {
    public RwdVdAdLoader(BridgeObject bridge) {
        super(bridge);
    }

    public void show() {
        bridge.invoke(2205001);
    }

    public boolean isReady() {
        // Any result other than Boolean.TRUE, null included, counts as not ready.
        return Boolean.TRUE.equals(bridge.invoke(2205002));
    }
}

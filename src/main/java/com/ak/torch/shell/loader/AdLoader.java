/*
 * Typed front over an ad bridge: each public method sends one fixed code (2201001 to 2201004) and
 * casts any result. R fixes which listener type setAdLoaderListener accepts, and subclasses send
 * further codes through the same protected bridge.
 */
package com.ak.torch.shell.loader;

import com.ak.torch.common.bridge.BridgeObject;
import com.ak.torch.game.common.listeners.AdListener;

public class AdLoader<R extends AdListener> {
    protected final BridgeObject bridge;

    public AdLoader(BridgeObject bridge) {
        this.bridge = bridge;
    }

    public void loadAds() {
        bridge.invoke(2201001);
    }

    public void setAdLoaderListener(R listener) {
        bridge.invoke(2201002, listener);
    }

    public String getKey() {
        // A null result is passed through; a result that is not a String throws
        // ClassCastException.
        return (String) bridge.invoke(2201003);
    }

    public void destroy() {
        bridge.invoke(2201004);
    }
}

/*
 * Interstitial loader that adds nothing to AdLoader except fixing the listener type to AdListener.
 */
package com.ak.torch.shell.loader.interstital;

import com.ak.torch.common.bridge.BridgeObject;
import com.ak.torch.game.common.listeners.AdListener;
import com.ak.torch.shell.loader.AdLoader;

public class InterstitialAdLoader extends AdLoader<AdListener> {
    public InterstitialAdLoader(BridgeObject bridge) {
        super(bridge);
    }
}

/*
 * Banner loader with plain AdListener callbacks; selectAnimation passes the chosen BannerAnimation
 * to the plugin as code 2201005, alongside the shared load, listener, key and destroy codes.
 */
package com.ak.torch.shell.loader.banner;

import com.ak.torch.common.bridge.BridgeObject;
import com.ak.torch.game.common.cons.BannerAnimation;
import com.ak.torch.game.common.listeners.AdListener;
import com.ak.torch.shell.loader.AdLoader;

public class BannerAdLoader extends AdLoader<AdListener> {
    public BannerAdLoader(BridgeObject bridge) {
        super(bridge);
    }

    public void selectAnimation(BannerAnimation animation) {
        bridge.invoke(2201005, animation);
    }
}

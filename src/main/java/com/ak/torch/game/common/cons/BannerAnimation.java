/*
 * Animation choices that BannerAdLoader.selectAnimation sends to the plugin as code 2201005.
 */
package com.ak.torch.game.common.cons;

public enum BannerAnimation {
    NONE, FADE, SLIDE
}

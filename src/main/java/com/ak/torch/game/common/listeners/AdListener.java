/*
 * Load result and user events of one ad; a failure carries a numeric code and a message.
 */
package com.ak.torch.game.common.listeners;

public interface AdListener {
    void onAdLoadSuccess();

    void onAdLoadFailed(int code, String msg);

    void onAdClick();

    void onAdClose();
}

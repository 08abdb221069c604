/*
 * Wraps an ApkListener as a BridgeObject so that download events can reach it by code number.
 */
package com.ak.torch.shell.download;

import com.ak.torch.common.bridge.BridgeObject;
import com.ak.torch.common.presenter.ApkListener;

// The plugin reaches the app's listener through this bridge
public class ApkListenerAdapter implements BridgeObject {
    private final ApkListener listener;

    public ApkListenerAdapter(ApkListener listener) {
        this.listener = listener;
    }

    @Override
    public Object invoke(int code, Object... params) {
        // Only code 2002101 does anything, with params[0] cast to the file name; every other code
        // is ignored, and every call returns null.
        if (code == 2002101) {
            listener.onDownloadCompleted((String) params[0]);
        }
        return null;
    }
}

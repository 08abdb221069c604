/*
 * Callback given a finished download's file name; ApkListenerAdapter calls it on code 2002101.
 */
package com.ak.torch.common.presenter;

public interface ApkListener {
    void onDownloadCompleted(String fileName);
}

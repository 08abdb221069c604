/*
 * When run, reports a load failure to the given loader's listener, with the fixed code -1 and the
 * stored message.
 */
package com.ak.torch.shell.loader;

public class LoadFailedRunnable implements Runnable {
    private final AbstractAdLoader<?, ?> loader;
    private final String message;

    public LoadFailedRunnable(AbstractAdLoader<?, ?> loader, String message) {
        this.loader = loader;
        this.message = message;
    }

    @Override
    public void run() {
        loader.listener.onAdLoadFailed(-1, message);
    }
}

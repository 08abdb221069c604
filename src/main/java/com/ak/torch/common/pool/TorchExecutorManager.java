/*
 * Keeps one shared instance; forBackground starts a new thread for each runnable, named with the
 * runnable's name, and keeps no pool or queue.
 */
package com.ak.torch.common.pool;

import com.ak.threadpool.kernel.PriorityRunnable;

public class TorchExecutorManager {
    private static final TorchExecutorManager instance = new TorchExecutorManager();

    public static TorchExecutorManager getInstance() {
        return instance;
    }

    public void forBackground(PriorityRunnable runnable) {
        new Thread(runnable, runnable.name).start();
    }
}

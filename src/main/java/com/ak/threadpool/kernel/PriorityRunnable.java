/*
 * Runnable base that carries a name and a priority; TorchExecutorManager names each thread after
 * the runnable.
 */
package com.ak.threadpool.kernel;

public abstract class PriorityRunnable implements Runnable {
    public final String name;
    public final int priority;

    public PriorityRunnable(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }
}

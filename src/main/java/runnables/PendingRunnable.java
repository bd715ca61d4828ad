package runnables;

/**
 * Holds a task until it has run once.
 */
public final class PendingRunnable {
    public Runnable task;
}

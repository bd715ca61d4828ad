package o1;

import java.util.concurrent.ThreadFactory;

/**
 * Makes threads with the given name and daemon flag.
 */
public final class b implements ThreadFactory {
    public final String name;
    public final boolean daemon;

    public b(String name, boolean daemon) {
        this.name = name;
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(daemon);
        return thread;
    }
}

package threading;

import java.util.concurrent.ThreadFactory;

/**
 * A ThreadFactory implementation that creates threads with specified names and daemon status.
 */
public final class NamedThreadFactory implements ThreadFactory {

    /**
     * Every thread from this factory gets this same name, so names do not tell threads apart.
     */
    public final String name;
    public final boolean daemon;

    /**
     * Constructs a NamedThreadFactory with the given name and daemon status.
     *
     * @param name   the name given to every thread created by this factory
     * @param daemon  whether the threads should be daemon threads
     */
    public NamedThreadFactory(String name, boolean daemon) {
        this.name = name;
        this.daemon = daemon;
    }

    /**
     * Creates a new thread with the specified name and daemon status
     * that runs the given Runnable.
     *
     * @param runnable the Runnable whose run() method will be executed by the thread
     * @return a new Thread instance configured with the given name, daemon status, and runnable
     */
    public final Thread newThread(
        Runnable runnable
    ) {
        // A null name makes this Thread constructor throw NullPointerException.
        Thread thread = new Thread(runnable, this.name);
        // Daemon status has to be set before start; the thread is returned unstarted.
        thread.setDaemon(this.daemon);
        return thread;
    }
}

/*
 * Keeps a map from event class to a concurrent map of handler to executor. subscribe is
 * synchronized so that the check-then-create of a per-class handler map cannot race between
 * callers.
 */
package app.lazy;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class ListenerRegistry implements I8.b, I8.a_2 {
    public ArrayDeque pendingEvents = new ArrayDeque();
    public final Executor defaultExecutor;
    public final HashMap handlers = new HashMap();

    public ListenerRegistry(Executor executor) {
        this.defaultExecutor = executor;
    }

    // Registers the handler for w8.b events on the default executor.
    public final synchronized void subscribe(W3.O0_2 handler) {
        Executor executor = this.defaultExecutor;
        // Fails fast with NullPointerException if the registry was built with a null executor.
        Objects.requireNonNull(executor);
        // Creates the w8.b handler map on first use; subscribing the same handler again only
        // overwrites its executor entry.
        if (!this.handlers.containsKey(w8.b.class)) {
            this.handlers.put(w8.b.class, new ConcurrentHashMap());
        }
        ((ConcurrentHashMap) this.handlers.get(w8.b.class)).put(handler, executor);
    }
}

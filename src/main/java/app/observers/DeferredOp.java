package app.observers;

import java.util.LinkedList;

/**
 * An add (code 0) or remove (code 1) of a listener that DeferredObserverList queued during a
 * dispatch and applies once the dispatch is over.
 */
final class DeferredOp {
    final int code;
    final Object listener;

    DeferredOp(int code, Object listener) {
        this.code = code;
        this.listener = listener;
    }

    void apply(LinkedList listeners) {
        if (code == 0) {
            listeners.add(listener);
        } else {
            listeners.remove(listener);
        }
    }
}

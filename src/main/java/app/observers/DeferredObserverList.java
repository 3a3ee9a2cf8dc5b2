/*
 * Keeps a list of listeners and, on dispatch, calls each one through the subclass's notifyListener
 * with the stored source and the given argument. While any dispatch is running, adds and removes
 * do not touch the list but are queued. When the outermost dispatch ends, the queued operations
 * are replayed in order and the queue is cleared. The depth counter, the queue and every list
 * change are guarded by a lock on the listener list, but the iteration itself runs outside that
 * lock.
 */
package app.observers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import kotlin.Unit;

public abstract class DeferredObserverList {
    public final LinkedList listeners = new LinkedList();
    /**
     * Number of dispatches in progress, nested or concurrent; above zero, add and remove queue
     * their change instead of applying it.
     */
    public int dispatchDepth;
    /**
     * Null while nothing is queued; created by the first add or remove that arrives during a
     * dispatch.
     */
    public ArrayList deferredOps;
    public final Object source;

    public DeferredObserverList(Object source) {
        this.source = source;
    }

    public final void addOrDefer(Object listener) {
        synchronized (this.listeners) {
            if (this.dispatchDepth > 0) {
                if (this.deferredOps == null) {
                    this.deferredOps = new ArrayList();
                }
                ArrayList ops = this.deferredOps;
                if (ops != null) {
                    // Code 0 marks an add, and removeOrDefer uses 1 for a remove; DeferredOp
                    // applies the change to the list later.
                    ops.add(new DeferredOp(0, listener));
                }
            } else {
                this.listeners.add(listener);
            }
        }
    }

    public final void removeOrDefer(Object listener) {
        synchronized (this.listeners) {
            if (this.dispatchDepth > 0) {
                if (this.deferredOps == null) {
                    this.deferredOps = new ArrayList();
                }
                ArrayList ops = this.deferredOps;
                if (ops != null) {
                    ops.add(new DeferredOp(1, listener));
                }
            } else {
                this.listeners.remove(listener);
            }
        }
    }

    public final void dispatch(Object args) {
        Object observable = this.source;
        synchronized (this.listeners) {
            this.dispatchDepth++;
        }
        try {
            // The list can be walked without the lock because changes made during a dispatch are
            // queued, not applied.
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                Object listener = it.next();
                notifyListener(listener, observable, args);
            }
        } finally {
            // Runs even when a listener throws, so the depth always drops back and queued changes
            // are still applied.
            synchronized (this.listeners) {
                this.dispatchDepth--;
                // Only the last dispatch to finish replays the queue. For example, a remove issued
                // during a nested dispatch takes effect after both levels return, and a listener
                // added mid-dispatch is first called on the next dispatch.
                if (this.dispatchDepth == 0 && this.deferredOps != null) {
                    ArrayList<DeferredOp> ops = this.deferredOps;
                    if (ops != null) {
                        for (DeferredOp op : ops) {
                            op.apply(this.listeners);
                        }
                    }
                    this.deferredOps = null;
                }
                Unit unit = Unit.INSTANCE;
            }
        }
    }

    public abstract void notifyListener(Object obj, Object obj2, Object obj3);
}

/*
 * Cancels a pending Runnable by calling removeCallbacks on the holder's handler when a() runs; the
 * holder and the Runnable are fixed at construction.
 */
package app.coroutines.handlers;

import ac.Q_2;

public final class HandlerCallbackCanceller implements Q_2 {
    public final HandlerHolder view;
    public final Runnable callback;

    public HandlerCallbackCanceller(HandlerHolder view, Runnable callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void a() {
        Runnable callback = this.callback;
        view.handler.removeCallbacks(callback);
    }
}

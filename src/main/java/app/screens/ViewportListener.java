package app.screens;

/**
 * Keeps the viewport it was given. Every L call forwards to it, whatever the source or amount.
 */
public final class ViewportListener implements Q0.a_2 {
    public final D0.i_2 viewport;

    public ViewportListener(D0.i_2 viewport) {
        this.viewport = viewport;
    }

    // Notifies the viewport before scrolling and consumes nothing
    @Override
    public long L(int source, long available) {
        D0.i_2.a(this.viewport);
        return 0L;
    }
}

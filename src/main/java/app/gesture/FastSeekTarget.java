/*
 * Immutable pair of a FastSeekView and an int position, both set once in the constructor.
 */
package app.gesture;

import one.video.controls.view.faskseek.FastSeekView;

public final class FastSeekTarget {
    public final int position;
    public final FastSeekView view;

    public FastSeekTarget(FastSeekView view, int position) {
        this.view = view;
        this.position = position;
    }
}

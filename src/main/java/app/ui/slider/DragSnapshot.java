/*
 * Pairs a nullable boxed offset with a MotionState; both are set once at construction.
 */
package app.ui.slider;

import dispatch.MotionState;

public final class DragSnapshot {
    public final Float offset;
    public final MotionState state;

    public DragSnapshot(Float offset, MotionState state) {
        this.offset = offset;
        this.state = state;
    }
}

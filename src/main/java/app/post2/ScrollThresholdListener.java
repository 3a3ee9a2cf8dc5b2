/*
 * Receives integer values through a. It stores in reachedState whether each value reaches the
 * threshold and may report the same result to an optional callback.
 */
package app.post2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScrollThresholdListener implements dc.j_2 {
    public final float threshold;
    public final m0.Z_2 reachedState;
    public final FeedPostViewState post;
    public final Function1 onThresholdChanged;

    public ScrollThresholdListener(float threshold, m0.Z_2 reachedState, FeedPostViewState post, Function1 onThresholdChanged) {
        this.threshold = threshold;
        this.reachedState = reachedState;
        this.post = post;
        this.onThresholdChanged = onThresholdChanged;
    }

    @Override
    public final Object a(Object value, oa.c_2 continuation) {
        int intValue = ((Number) value).intValue();
        // Compares as float, e.g. with threshold 100.5 a value of 100 gives false and 101 gives
        // true.
        boolean reached = intValue >= this.threshold;
        this.reachedState.setValue(Boolean.valueOf(reached));
        // The callback fires only for positive values, or for any value when the post has no
        // paragraphs; e.g. 0 with paragraphs present updates reachedState without calling it.
        if (intValue > 0 || ((List) this.post.paragraphs).isEmpty()) {
            Function1 callback = this.onThresholdChanged;
            if (callback != null) {
                callback.invoke(Boolean.valueOf(reached));
            }
        }
        return Unit.INSTANCE;
    }
}

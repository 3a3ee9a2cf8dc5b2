package app.ui6;

import kotlin.Pair;

/**
 * Holds whether a result has been published, and the result itself.
 */
public final class ResultState {
    public final m0.h0_2 stateHolder;

    public ResultState() {
        Boolean bool = Boolean.FALSE;
        // Starts as (false, null).
        this.stateHolder = m0.b.w(new Pair(bool, null));
    }

    public final void publish(Object obj) {
        // The true flag tells a published null apart from "nothing published yet".
        this.stateHolder.setValue(new Pair(Boolean.TRUE, obj));
    }
}

/*
 * Exposes a thumb transition value as Compose State. Each read first re-syncs the transition with
 * the host's snapshot, then returns the thumb state's current value.
 */
package app.dispatch;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function1;

public final class StateDelegate implements State {
    public final MemoizedStateHolder this$0;
    public final ThumbTransitionState thumbState;
    /**
     * Not final, because getOrCreate replaces both functions on every call before updating.
     */
    public Function1 transform;
    public Function1 transition;

    public StateDelegate(MemoizedStateHolder memoizedStateHolder, ThumbTransitionState thumbTransitionState, Function1 function1, Function1 function12) {
        this.this$0 = memoizedStateHolder;
        this.thumbState = thumbTransitionState;
        this.transform = function1;
        this.transition = function12;
    }

    public final void update(ThumbPosition transition) {
        Object invoke = this.transition.invoke(transition.getCurrent());
        // While the host animates, thumbState animates to the mapped target, with the mapped
        // current value as second argument; otherwise it snaps to the mapped current value.
        // transform supplies the StateProvider in both cases.
        if (this.this$0.host.isAnimating()) {
            this.thumbState.animateTo(this.transition.invoke(transition.getTarget()), invoke, (StateProvider) this.transform.invoke(transition));
        } else {
            this.thumbState.snapTo(invoke, (StateProvider) this.transform.invoke(transition));
        }
    }

    @Override
    public final Object getValue() {
        update(this.this$0.host.snapshot());
        return this.thumbState.state.getValue();
    }
}

/*
 * Builds one StateDelegate lazily and caches it in snapshot state. The first getOrCreate also
 * registers its ThumbTransitionState with the host. Every call refreshes the two mapping functions
 * and syncs the delegate with the host's snapshot.
 */
package app.dispatch;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import kotlin.jvm.functions.Function1;

public final class MemoizedStateHolder {
    public final MutableState cache;
    public final TransitionState host;
    public final ThumbAnimation spec;

    public MemoizedStateHolder(TransitionState transitionState, ThumbAnimation thumbAnimation, String label) {
        this.host = transitionState;
        this.spec = thumbAnimation;
        // Starts as null, which is what makes the first getOrCreate build the delegate.
        this.cache = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    }

    public final StateDelegate getOrCreate(Function1 function1, Function1 function12) {
        StateDelegate value = (StateDelegate) this.cache.getValue();
        if (value == null) {
            // function12 maps the host's current value twice: once for the initial value, and once
            // for the target that spec.toFrame turns into a frame, which is reset before use.
            Object invoke = function12.invoke(this.host.state.currentValue());
            Object target = function12.invoke(this.host.state.currentValue());
            AnimationFrame frame = (AnimationFrame) this.spec.toFrame.invoke(target);
            frame.reset();
            ThumbTransitionState thumbTransitionState = new ThumbTransitionState(this.host, invoke, frame, this.spec);
            value = new StateDelegate(this, thumbTransitionState, function1, function12);
            this.cache.setValue(value);
            // Registration happens only inside the null branch, so repeated calls never add the
            // same transition state twice.
            this.host.animations.add(thumbTransitionState);
        }
        value.transition = function12;
        value.transform = function1;
        value.update(this.host.snapshot());
        return value;
    }
}

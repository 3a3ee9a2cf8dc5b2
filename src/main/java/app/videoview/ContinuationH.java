/*
 * Suspension frame for EventHandler.pulseAnimation. It holds the values that method keeps across a
 * suspension, and when resumed it re-enters the method with this same frame.
 */
package app.videoview;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import app.reactions.EventHandler;

public final class ContinuationH extends ContinuationImpl {
    public Object first;
    public Object result;
    public int flags;
    public final EventHandler owner;

    public ContinuationH(EventHandler eventHandler, Continuation continuation) {
        super(continuation);
        this.owner = eventHandler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit tells the re-entered method that this frame is being resumed rather than
        // freshly created.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.pulseAnimation(this);
    }

}

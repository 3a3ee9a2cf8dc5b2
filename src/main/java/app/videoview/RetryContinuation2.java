/*
 * Suspension frame for PlayerInputController.startInputWithRetry. It keeps a success flag, an
 * index and the last exception across suspensions; on resume it records the result and re-enters
 * that method with this frame.
 */
package app.videoview;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation2 extends ContinuationImpl {
    public boolean success;
    public int index;
    public Exception error;
    public Object result;
    public int flags;
    public final PlayerInputController owner;

    public RetryContinuation2(PlayerInputController controller, ContinuationImpl continuation) {
        super(continuation);
        this.owner = controller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        return PlayerInputController.startInputWithRetry(this.owner, false, this);
    }
}

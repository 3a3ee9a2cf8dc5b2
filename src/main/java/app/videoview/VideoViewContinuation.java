/*
 * Saved state for a suspended PipSession.runExclusive call. On resume it stores the result, sets
 * the label's sign bit, and calls runExclusive again with itself.
 */
package app.videoview;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VideoViewContinuation extends ContinuationImpl {
    public final PipSession videoView;
    public Object result;
    public int label;

    public VideoViewContinuation(PipSession session, ContinuationImpl completion) {
        super(completion);
        this.videoView = session;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks a resumed call
        this.label |= 0x80000000;
        return this.videoView.runExclusive(this);
    }
}

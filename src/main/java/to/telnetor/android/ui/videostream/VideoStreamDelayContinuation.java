/*
 * Carries a delay in milliseconds, a collector, the resume result and labelState for a suspended
 * ChatMessagesManager.deleteMessage call.
 */
package to.telnetor.android.ui.videostream;

import jc.c_2;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VideoStreamDelayContinuation extends ContinuationImpl {
    public long delayMillis;
    public c_2 collector;
    public Object result;
    public int labelState;
    public final ChatMessagesManager owner;

    public VideoStreamDelayContinuation(ChatMessagesManager owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of labelState, then re-enters deleteMessage with 0 and this object,
        // which holds delayMillis and collector.
        this.labelState |= Integer.MIN_VALUE;
        return ChatMessagesManager.deleteMessage(this.owner, 0L, this);
    }
}

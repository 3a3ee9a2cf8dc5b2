/*
 * Holds the saved message, collector, flag, result and labelState of a suspended
 * ChatMessagesManager.handleNewMessage call, and resumes that call.
 */
package to.telnetor.android.ui.videostream;

import jc.c_2;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import to.telnetor.android.data.network.models.VideoStreamChatMessageResponse;

public final class VideoStreamChatMessageContinuation extends ContinuationImpl {
    public VideoStreamChatMessageResponse message;
    public c_2 collector;
    public boolean flag;
    public Object result;
    public int labelState;
    public final ChatMessagesManager owner;

    public VideoStreamChatMessageContinuation(ChatMessagesManager owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of labelState, then re-enters handleNewMessage with a null message and
        // false, passing this object, which carries the saved fields.
        this.labelState |= Integer.MIN_VALUE;
        return ChatMessagesManager.handleNewMessage(this.owner, null, false, this);
    }
}

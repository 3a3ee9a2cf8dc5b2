/*
 * Resume point for VideoStreamChatInteractor.collectMessages. Besides state and the last result,
 * it keeps a ResultSource, a CoroutineScope and a MessageBan across suspension. Each resume flags
 * state with the sign bit and re-enters collectMessages, returning its value unchanged.
 */
package to.telnetor.android.domain.interactors;

import scopes.CoroutineScope;

import sources.ResultSource;

import coroutines.ContinuationImpl;

public final class CollectMessagesContinuation extends ContinuationImpl {
    public final VideoStreamChatInteractor owner;
    public ResultSource source;
    public CoroutineScope scope;
    public MessageBan messageBan;
    public int state;
    public Object result;

    public CollectMessagesContinuation(
        VideoStreamChatInteractor owner,
        ContinuationImpl completion
    ) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return VideoStreamChatInteractor.collectMessages(owner, null, null, this);
    }
}

/*
 * Resume point for VideoStreamChatInteractor.subscribeChannel, keeping a ChannelFlow across
 * suspension. Each resume records the result, flags state with its sign bit, and returns
 * subscribeChannel's value unwrapped.
 */
package to.telnetor.android.domain.interactors;

import app.ws.ChannelFlow;

import coroutines.ContinuationImpl;

public final class SubscribeChannelContinuation extends ContinuationImpl {
    public final VideoStreamChatInteractor owner;
    public int state;
    public ChannelFlow channelFlow;
    public Object result;

    public SubscribeChannelContinuation(
        VideoStreamChatInteractor owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return owner.subscribeChannel(null, this);
    }
}

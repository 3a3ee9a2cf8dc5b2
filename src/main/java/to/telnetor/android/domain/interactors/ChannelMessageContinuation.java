/*
 * Suspension frame for ChannelBanHandler.handleEvent. It keeps the resume value and label, and
 * calls handleEvent again with itself when resumed.
 */
package to.telnetor.android.domain.interactors;

import to.telnetor.android.data.network.models.UserChannelMessage;

public final class ChannelMessageContinuation extends qa.c_2 {

    public UserChannelMessage.Known channelMessage;

    public Object result;

    public int label;

    public final ChannelBanHandler owner;

    public ChannelMessageContinuation(ChannelBanHandler handler, oa.c_2 continuation) {
        super(continuation);
        this.owner = handler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Unlike the frames that wrap results in la.v_2, this one returns whatever handleEvent
        // gives back, suspended marker included, unchanged.
        return this.owner.handleEvent(null, this);
    }
}

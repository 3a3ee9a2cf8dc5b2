/*
 * Coroutine body that, once started on a scope, launches three child coroutines on that scope: ban
 * events, channel messages and flow collection. It returns Unit as soon as they are started and
 * does not wait for them. create makes a fresh copy holding the same interactor, channel, outer
 * scope and keeper, and records the scope it is started on. invoke runs that copy.
 */
package to.telnetor.android.domain.interactors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChannelSyncCoroutine extends qa.i_2 implements Function2 {
    /**
     * Receiver scope that create stores. The children are launched on this scope, not on
     * coroutineScope.
     */
    public Object scope;
    public final VideoStreamChatInteractor syncer;
    public final cc.j_2 channel;
    /**
     * Outer scope that is passed only to the ban-event child.
     */
    public final ac.B_2 coroutineScope;
    public final VideoStreamKeeper repository;

    public ChannelSyncCoroutine(VideoStreamChatInteractor chatInteractor, cc.j_2 channel, ac.B_2 coroutineScope, VideoStreamKeeper videoStreamKeeper, oa.c_2 continuation) {
        super(2, continuation);
        this.syncer = chatInteractor;
        this.channel = channel;
        this.coroutineScope = coroutineScope;
        this.repository = videoStreamKeeper;
    }

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 continuation) {
        ChannelSyncCoroutine channelSyncCoroutine = new ChannelSyncCoroutine(this.syncer, this.channel, this.coroutineScope, this.repository, continuation);
        channelSyncCoroutine.scope = obj;
        return channelSyncCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ChannelSyncCoroutine) create((ac.B_2) obj, (oa.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        pa.a_2 suspended = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y(obj);
        ac.B_2 coroutineScope = (ac.B_2) this.scope;
        // The three launches use the same form: the scope, two nulls, the block and 3. They happen
        // in this order: ban events, channel messages, then flow collection.
        ac.E_2.y(coroutineScope, null, null, new BanEventCoroutine(this.syncer, this.channel, this.coroutineScope, null), 3);
        ac.E_2.y(coroutineScope, null, null, new ChannelMessageCoroutine(this.repository, this.syncer, this.channel, null), 3);
        ac.E_2.y(coroutineScope, null, null, new CollectFlowSuspend(this.syncer, null), 3);
        return Unit.INSTANCE;
    }
}

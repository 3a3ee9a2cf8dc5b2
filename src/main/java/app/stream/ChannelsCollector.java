/*
 * A suspending two-argument block that takes a ProfileV1 and passes its web socket channels to the
 * captured $onChannels callback. Each invoke builds a fresh instance through create, stores the
 * first argument in profile and runs it at once, so calls never share a profile.
 */
package app.stream;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import to.telnetor.android.domain.models.ProfileV1;

public final class ChannelsCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 $onChannels;
    public Object profile;

    public ChannelsCollector(Function1 function1, Continuation continuation) {
        super(2, continuation);
        this.$onChannels = function1;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ChannelsCollector channelsCollector = new ChannelsCollector(this.$onChannels, continuation);
        channelsCollector.profile = obj;
        return channelsCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ChannelsCollector) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here before profile is read. profile must hold a ProfileV1,
        // or the cast throws ClassCastException.
        kotlin.ResultKt.throwOnFailure(obj);
        ProfileV1 profileV1 = (ProfileV1) this.profile;
        // The block returns a Boolean: true when the callback returns anything non-null, and false
        // when it returns null.
        return this.$onChannels.invoke(profileV1.getWebSocketChannels()) != null;
    }
}

/*
 * Coroutine body that stores the element it is invoked with on the owning PipManager, as a (key,
 * element) pair in recentlyWatched, or clears that field when the element is null. create puts the
 * incoming element into result on the new instance and invokeSuspend reads it back, so result only
 * holds a value on an instance made by create.
 */
package app.videoview;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PlaybackResultContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String key;
    public final PipManager owner;

    public Object result;

    public PlaybackResultContinuation(PipManager owner, String key, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.key = key;
    }

    @Override
    public Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        PlaybackResultContinuation instance = new PlaybackResultContinuation(owner, key, continuation);

        instance.result = obj;
        return instance;
    }

    @Override
    public Object invoke(Object element, Object continuation) {
        // A non-null element that is not a v1.r_2 fails this cast before any state changes.
        return ((PlaybackResultContinuation) create((v1.r_2) element, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        CoroutineSingletons state = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResultKt.throwOnFailure(obj);

        v1.r_2 element = (v1.r_2) result;

        owner.recentlyWatched = element != null ? new Pair<>(key, element) : null;
        return Unit.INSTANCE;
    }
}

/*
 * Acts as a two-argument suspending lambda that takes a Boolean and a continuation and returns the
 * same Boolean without suspending. create copies the value into flag on a fresh instance, and
 * invokeSuspend returns that flag boxed.
 */
package to.telnetor.android.ui.videostream;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class VideoStreamFlagCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean flag;

    public VideoStreamFlagCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each copy is built with arity 2, whatever i the first instance received.
        VideoStreamFlagCoroutine coroutine = new VideoStreamFlagCoroutine(2, continuation);
        coroutine.flag = ((Boolean) value).booleanValue();
        return coroutine;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // A null or non-Boolean first argument throws here, before any copy is made.
        boolean flag = ((Boolean) o).booleanValue();
        return ((VideoStreamFlagCoroutine) this.create(Boolean.valueOf(flag), (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineSingletons COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        return Boolean.valueOf(this.flag);
    }
}

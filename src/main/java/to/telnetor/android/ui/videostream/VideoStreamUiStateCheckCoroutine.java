/*
 * Acts as a suspending predicate that tells whether a value is a VideoStreamState. Null and any
 * other type give false, and it does not suspend.
 */
package to.telnetor.android.ui.videostream;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class VideoStreamUiStateCheckCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;

    public VideoStreamUiStateCheckCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each copy gets arity 2, whatever i the first instance had. The value is stored as given,
        // and the type test happens only in invokeSuspend.
        VideoStreamUiStateCheckCoroutine coroutine = new VideoStreamUiStateCheckCoroutine(2, continuation);
        coroutine.value = value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        return ((VideoStreamUiStateCheckCoroutine) this.create(o, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineSingletons COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        return Boolean.valueOf(this.value instanceof VideoStreamState);
    }
}

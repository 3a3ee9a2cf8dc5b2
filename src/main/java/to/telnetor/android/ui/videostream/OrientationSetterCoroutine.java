/*
 * Suspend function body that applies an int orientation to a FragmentActivity through
 * setRequestedOrientation. invoke unboxes the receiver as a Number. create stores that value in
 * orientation on a fresh instance bound to the same activity. invokeSuspend rethrows a failed
 * incoming result and then makes the single platform call.
 */
package to.telnetor.android.ui.videostream;

import androidx.fragment.app.FragmentActivity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class OrientationSetterCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public int orientation;
    public final FragmentActivity activity;

    public OrientationSetterCoroutine(FragmentActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        OrientationSetterCoroutine coroutine = new OrientationSetterCoroutine(
                activity,
                continuation);

        // Any Number is narrowed through intValue; for example, a receiver of 1.0 becomes 1.
        coroutine.orientation = ((Number) receiver).intValue();
        return coroutine;
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        // A receiver that is not a Number throws ClassCastException, and a null receiver throws
        // NullPointerException when it is unboxed.
        int orientation = ((Number) receiver).intValue();

        return (
                (OrientationSetterCoroutine)
                create(orientation, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE
        );
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        kotlin.ResultKt.throwOnFailure(result);
        activity.setRequestedOrientation(orientation);
        return Unit.INSTANCE;
    }
}

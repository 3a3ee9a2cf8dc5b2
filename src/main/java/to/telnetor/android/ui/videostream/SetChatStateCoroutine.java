/*
 * Suspend function body that writes a rotation permission and an orientation into a
 * VideoStreamOrientationStateHolder. The constructor fixes the holder, the orientation and the
 * allowed flag. create copies all three into a fresh instance and ignores its receiver.
 * invokeSuspend rethrows a failed incoming result before writing.
 */
package to.telnetor.android.ui.videostream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SetChatStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean allowed;
    public final int orientation;
    public final VideoStreamOrientationStateHolder holder;

    public SetChatStateCoroutine(
            VideoStreamOrientationStateHolder holder,
            int orientation,
            boolean allowed,
            Continuation continuation) {
        super(2, continuation);

        this.holder = holder;
        this.orientation = orientation;
        this.allowed = allowed;
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        return new SetChatStateCoroutine(holder, orientation, allowed, continuation);
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        return (
                (SetChatStateCoroutine)
                create((CoroutineScope) receiver, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE
        );
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        kotlin.ResultKt.throwOnFailure(result);
        VideoStreamOrientationStateHolder holder = this.holder;
        // rotationAllowed is written before actualOrientation. Both values are autoboxed on the
        // way in: Boolean for allowed and Integer for orientation.
        holder.rotationAllowed.setValue(allowed);
        holder.actualOrientation.setValue(orientation);
        return Unit.INSTANCE;
    }
}

/*
 * Acts as a suspending predicate on an index. It returns true when the index is at or beyond the
 * chatMessagesAdditionIndexSnapshot of the ChatMessagesAddedState given at construction. The
 * snapshot field is read each time the body runs.
 */
package to.telnetor.android.ui.videostream;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class VideoStreamIndexCheckCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public int index;
    public final ChatMessagesAddedState total;

    public VideoStreamIndexCheckCoroutine(ChatMessagesAddedState total, Continuation continuation) {
        super(2, continuation);
        this.total = total;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        VideoStreamIndexCheckCoroutine coroutine = new VideoStreamIndexCheckCoroutine(this.total, continuation);
        // Any Number is accepted and truncated by intValue, so 5.9 becomes 5.
        coroutine.index = ((Number) value).intValue();
        return coroutine;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int index = ((Number) o).intValue();

        return ((VideoStreamIndexCheckCoroutine) this.create(index, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineSingletons COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        // With a snapshot of 5, index 5 gives true and index 4 gives false.
        return this.index >= this.total.chatMessagesAdditionIndexSnapshot;
    }
}

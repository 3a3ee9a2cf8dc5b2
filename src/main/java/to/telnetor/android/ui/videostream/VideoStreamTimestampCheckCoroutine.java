/*
 * Acts as a suspending predicate on a nullable Long. It returns true only when the value is
 * present and differs from the timestamp given at construction; a null value counts as unchanged.
 */
package to.telnetor.android.ui.videostream;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class VideoStreamTimestampCheckCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final long timestamp;

    public VideoStreamTimestampCheckCoroutine(long timestamp, Continuation continuation) {
        super(2, continuation);
        this.timestamp = timestamp;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        VideoStreamTimestampCheckCoroutine coroutine = new VideoStreamTimestampCheckCoroutine(this.timestamp, continuation);
        coroutine.value = value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // The cast to Long throws ClassCastException for other types, while null passes through.
        return ((VideoStreamTimestampCheckCoroutine) this.create((Long) o, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineSingletons COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        Long current = (Long) this.value;
        boolean changed = false;
        if (current != null) {
            long timestamp = this.timestamp;
            // With timestamp 100, a value of 101 gives true, 100 gives false, and null gives
            // false.
            if (current.longValue() != timestamp) {
                changed = true;
            }
        }
        return changed;
    }
}

/*
 * Two-argument suspend predicate over a VideoStreamEntity, answered through VideoStreamHelper
 * checks on the stream held in result.
 */
package app.author.coroutines;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import to.telnetor.android.data.db.entities.VideoStreamEntity;
import to.telnetor.android.data.db.entities.VideoStreamHelper;

public final class IsPlayableLambda extends qa.i_2 implements Function2 {
    public Object result;

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 $completion) {
        IsPlayableLambda isPlayableLambda = new IsPlayableLambda(2, $completion);
        // Kept for invokeSuspend, which reads it back as the stream to test.
        isPlayableLambda.result = obj;
        return isPlayableLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((IsPlayableLambda) create((VideoStreamEntity) obj, (oa.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y(obj);
        VideoStreamEntity stream = (VideoStreamEntity) this.result;
        // True for a null stream, for a stream not pending data, or for a live stream awaiting
        // data; only a pending stream that is not live-awaiting gives false. Evaluation stops at
        // the first true term, so the helpers never receive null.
        return stream == null || !VideoStreamHelper.isPendingData(stream) || VideoStreamHelper.isLiveAwaitingData(stream);
    }

    public IsPlayableLambda(int i, oa.c_2 continuation) {
        super(i, continuation);
    }
}

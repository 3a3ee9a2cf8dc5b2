/*
 * Coroutine lambda that takes a VideoStreamEntity, decides whether the stream counts as ended, and
 * passes the opposite of that answer to its sink. The ended answer itself is the lambda's result.
 */
package to.telnetor.android.domain.interactors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import to.telnetor.android.data.db.entities.VideoStreamEntity;

public final class StreamEndedFlagLambda extends qa.i_2 implements Function2 {
    public Object entity;
    public final app.channel.N0_2 sink;

    public StreamEndedFlagLambda(app.channel.N0_2 mutableStateFlow, oa.c_2 continuation) {
        super(2, continuation);
        this.sink = mutableStateFlow;
    }

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 continuation) {
        StreamEndedFlagLambda streamEndedFlagLambda = new StreamEndedFlagLambda(this.sink, continuation);
        streamEndedFlagLambda.entity = obj;
        return streamEndedFlagLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StreamEndedFlagLambda) create((VideoStreamEntity) obj, (oa.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        pa.a_2 suspendState = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y(obj);
        VideoStreamEntity videoStreamEntity = (VideoStreamEntity) this.entity;
        // A null entity counts as ended, like one whose getFlags().a(ENDED) is true. Both cases
        // return true and give the sink false.
        boolean z = videoStreamEntity == null || videoStreamEntity.getFlags().a(VideoStreamEntity.StreamFlag.ENDED);
        Boolean boxBoolean = !z;
        // The sink always receives the negation of the value this lambda returns.
        this.sink.n(null, boxBoolean);
        return z;
    }
}

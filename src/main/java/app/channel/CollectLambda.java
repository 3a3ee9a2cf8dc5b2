/*
 * A two-argument suspend callback that takes a cc.q_2 wrapper and routes the object in its field
 * a. An object that is not a cc.p_2 is written into the sink's field a. A cc.p_2 object either has
 * its throwable rethrown, or else a new ec.q_2 goes to the consumer and ec.c_2.d goes into the
 * sink. invoke runs the body at once on a fresh instance made by create.
 */
package app.channel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import ya.J_2;

public final class CollectLambda extends SuspendLambda implements Function2 {
    public Object value;
    public final cc.A_2 consumer;
    public final J_2 sink;

    public CollectLambda(J_2 sink, cc.A_2 consumer, Continuation continuation) {
        super(2, continuation);
        this.sink = sink;
        this.consumer = consumer;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The new instance shares the same sink and consumer references; only value is per call.
        var lambda = new CollectLambda(sink, consumer, continuation);
        lambda.value = obj;
        return lambda;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        Object holder = ((cc.q_2) obj).a;
        Continuation completion = (Continuation) continuation;
        // The argument is rewrapped in a new cc.q_2 around the same object, and the body runs
        // right away with Unit as its resume value.
        return ((CollectLambda) create(new cc.q_2(holder), completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object ob) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        O5.e_2.Y(ob);
        // value is the wrapper stored by create; its field a decides the branch below.
        Object holder = ((cc.q_2) value).a;
        boolean isClosed = (holder instanceof cc.p_2);
        J_2 sink = this.sink;
        if (!isClosed) {
            // Plain objects overwrite whatever the sink held before.
            sink.a = holder;
        }
        if (isClosed) {
            // A non-null cause is thrown as is, so the consumer is not called and the sink keeps
            // its earlier content.
            Throwable cause = cc.q_2.a(holder);
            if (cause != null) {
                throw CollectLambda.<RuntimeException>rethrow(cause);
            }
            ec.q_2 signal = new ec.q_2();
            // The consumer call comes before the sink is overwritten with ec.c_2.d.
            consumer.a(signal);
            sink.a = ec.c_2.d;
        }
        return Unit.INSTANCE;
    }

    // Throws any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so at run time the original throwable propagates unchanged,
        // checked or not. The RuntimeException return type lets callers write throw in front of
        // the call.
        throw (T) thrown;
    }
}

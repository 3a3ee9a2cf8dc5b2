/*
 * Coroutine body bound to one GlobalState. create makes a fresh copy for a new continuation and
 * keeps the scope as receiver, and invoke chains create with invokeSuspend. invokeSuspend hands
 * three child objects, all built from the same push value and view model, to ac.E_2.y.
 */
package app.videoview;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChildLaunchLambda extends qa.i_2 implements Function2 {

    public Object receiver;
    public final GlobalState viewModel;

    public ChildLaunchLambda(GlobalState viewModel, oa.c_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 continuation) {
        // Each run gets its own instance, so receiver is never shared between scopes;
        // invokeSuspend later casts this receiver to CoroutineScope.
        ChildLaunchLambda lambda = new ChildLaunchLambda(this.viewModel, continuation);
        lambda.receiver = obj;
        return lambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ChildLaunchLambda) create((kotlinx.coroutines.CoroutineScope) obj, (oa.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object resumeDispatch) {
        pa.a_2 resume = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y(resumeDispatch);
        kotlinx.coroutines.CoroutineScope coroutine = (kotlinx.coroutines.CoroutineScope) this.receiver;
        // Read once so all three children get the same value; anything that is not a dc.s0_2
        // throws ClassCastException here.
        dc.s0_2 push = (dc.s0_2) c.a_2.a0().c_3;

        GlobalState viewModel = this.viewModel;
        // The three calls run in this order with the same scope and trailing arguments; only the
        // child object differs.
        ac.E_2.y(coroutine, null, null, new LoadPlayerContinuation(push, viewModel, null), 3);
        ac.E_2.y(coroutine, null, null, new SourceStateCollector(push, viewModel, null), 3);
        ac.E_2.y(coroutine, null, null, new PlaybackStateCollector(push, viewModel, null), 3);

        return Unit.INSTANCE;
    }
}

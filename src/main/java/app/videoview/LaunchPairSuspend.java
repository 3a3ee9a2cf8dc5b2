/*
 * Coroutine body holding a GlobalState, a dc.i_2 value and a key string. create copies it for a
 * new continuation and stores the scope, and invoke chains create with invokeSuspend.
 * invokeSuspend passes two children, VideoLoadSuspendLambda and then VideoStreamLoadJob, each
 * built from the same three values, to ac.E_2.y.
 */
package app.videoview;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LaunchPairSuspend extends qa.i_2 implements Function2 {
    public Object receiver;
    public final dc.i_2 flow;
    public final GlobalState viewModel;
    public final String key;

    public LaunchPairSuspend(GlobalState viewModel, dc.i_2 flow, String str, oa.c_2 continuation) {
        this.viewModel = viewModel;
        this.flow = flow;
        this.key = str;
        super(2, continuation);
    }

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 continuation) {
        // Each run gets its own instance, so receiver is not shared between scopes; viewModel,
        // flow and key are carried over unchanged.
        LaunchPairSuspend lambda = new LaunchPairSuspend(this.viewModel, this.flow, this.key, continuation);
        lambda.receiver = obj;
        return lambda;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((LaunchPairSuspend) create((kotlinx.coroutines.CoroutineScope) p1, (oa.c_2) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        pa.a_2 suspendState = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y($result);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.receiver;

        GlobalState viewModel = this.viewModel;

        dc.i_2 flow = this.flow;

        String key = this.key;

        // Both children get the same scope, null arguments and trailing 3, in this fixed order.
        ac.E_2.y(coroutineScope, null, null, new VideoLoadSuspendLambda(viewModel, flow, key, null), 3);
        ac.E_2.y(coroutineScope, null, null, new VideoStreamLoadJob(viewModel, flow, key, null), 3);

        return Unit.INSTANCE;
    }
}

/*
 * When run in a coroutine scope, builds one B.e_2 starting from 0, one spec from B.f_2.u and one
 * cc.j_2 from AppHelpers.createChannel$default. It then hands three job objects to ac.E_2.y
 * together with that scope. PageSnapJob gets the J.w0_2, the v1.e_2, the channel and the three
 * m0.Z_2 states. IndexFlowJob gets the channel, the B.e_2 and the spec. ScrollEmitJob gets the
 * B.e_2 and the stored L.A_2.
 */
package app.feed2;

import app.common.ResultKt;
import app.ui.helpers.AppHelpers;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ViewLaunchBlock extends SuspendLambda implements Function2 {
    public final m0.Z_2 stateHolder;
    public final m0.Z_2 enabledState;
    public final m0.Z_2 visibleState;
    public final L.A_2 animatable;
    public final J.w0_2 viewModel;
    public Object scope;
    public final v1.e_2 renderer;

    /**
     * The parameters map to fields under other names: scrollState goes to viewModel, density to
     * renderer, and pagerState to animatable.
     */
    public ViewLaunchBlock(J.w0_2 scrollState, v1.e_2 density, m0.Z_2 mutableState, m0.Z_2 mutableState2, m0.Z_2 mutableState3, L.A_2 pagerState, Continuation continuation) {
        super(2, continuation);
        this.viewModel = scrollState;
        this.renderer = density;
        this.stateHolder = mutableState;
        this.enabledState = mutableState2;
        this.visibleState = mutableState3;
        this.animatable = pagerState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        J.w0_2 scrollState = this.viewModel;
        v1.e_2 density = this.renderer;
        m0.Z_2 mutableState = this.stateHolder;
        m0.Z_2 mutableState2 = this.enabledState;
        ViewLaunchBlock viewLaunchBlock = new ViewLaunchBlock(scrollState, density, mutableState, mutableState2, this.visibleState, this.animatable, continuation);
        // The new block keeps all six captured values and records the launching scope, which
        // invokeSuspend reads as its CoroutineScope.
        viewLaunchBlock.scope = obj;
        return viewLaunchBlock;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke always goes through create, so each call runs on a fresh block with its own scope
        // field.
        return ((ViewLaunchBlock) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        Object defaultThreshold = B.f1_2.a;
        B.t0_2 animationSpec = B.f_2.u(0.0f, 0.0f, 3, Integer.valueOf(1));
        Object obj2 = 0;
        // Built on each run, so separate launches never share a B.e_2 or a channel. Within one
        // run, the first two jobs share the channel and the last two share the B.e_2.
        B.e_2 animatable = new B.e_2(obj2, B.f_2.k, null, 8);
        cc.j_2 channel$default = AppHelpers.createChannel$default(-1, 6, null);
        // PageSnapJob is the only job that receives the scroll state, the density and the three
        // mutable states.
        ac.E_2.y(coroutineScope, null, null, new PageSnapJob(this.viewModel, this.renderer, channel$default, this.stateHolder, this.enabledState, this.visibleState, null), 3);
        ac.E_2.y(coroutineScope, null, null, new IndexFlowJob(channel$default, animatable, animationSpec, null), 3);
        ac.E_2.y(coroutineScope, null, null, new ScrollEmitJob(animatable, this.animatable, null), 3);
        return Unit.INSTANCE;
    }
}

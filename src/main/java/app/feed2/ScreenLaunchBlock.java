/*
 * Sets up three jobs for a post screen when the block runs in a coroutine scope. invokeSuspend
 * builds one B.e_2 starting from 0, one spec from B.f_2.u and one cc.j_2 from
 * AppHelpers.createChannel$default. It then passes a SessionState, a ContentHandler and an
 * ItemsCollectorJob to ac.E_2.y together with the scope. SessionState and ContentHandler receive
 * the same channel, and ContentHandler and ItemsCollectorJob receive the same B.e_2, so those
 * instances must not be split.
 */
package app.feed2;

import app.common.ResultKt;
import app.ui.helpers.AppHelpers;
import app.post.screen.PostScreenState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ScreenLaunchBlock extends SuspendLambda implements Function2 {
    public final m0.Z_2 stateHolder;
    public final L.A_2 animatable;
    public Object scope;
    public final PostScreenState presenter;

    public ScreenLaunchBlock(PostScreenState postScreenState, m0.Z_2 mutableState, L.A_2 pagerState, Continuation continuation) {
        super(2, continuation);
        this.presenter = postScreenState;
        this.stateHolder = mutableState;
        this.animatable = pagerState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PostScreenState postScreenState = this.presenter;
        ScreenLaunchBlock screenLaunchBlock = new ScreenLaunchBlock(postScreenState, this.stateHolder, this.animatable, continuation);
        // invokeSuspend reads this field as its CoroutineScope. invoke always calls create first,
        // so the field is set before the body runs.
        screenLaunchBlock.scope = obj;
        return screenLaunchBlock;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ScreenLaunchBlock) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        Object defaultThreshold = B.f1_2.a;
        B.t0_2 animationSpec = B.f_2.u(0.0f, 0.0f, 3, Integer.valueOf(1));
        Object obj2 = 0;
        // The B.e_2 and the channel are built inside invokeSuspend, so every run gets its own and
        // separate launches share nothing.
        B.e_2 animatable = new B.e_2(obj2, B.f_2.k, null, 8);
        cc.j_2 channel$default = AppHelpers.createChannel$default(-1, 6, null);
        // SessionState is the only job that receives the presenter and the state holder.
        ac.E_2.y(coroutineScope, null, null, new SessionState(this.presenter, channel$default, this.stateHolder, null), 3);
        ac.E_2.y(coroutineScope, null, null, new ContentHandler(channel$default, animatable, animationSpec, null), 3);
        ac.E_2.y(coroutineScope, null, null, new ItemsCollectorJob(animatable, this.animatable, null), 3);
        return Unit.INSTANCE;
    }
}

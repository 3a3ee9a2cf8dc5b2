/*
 * Suspend lambda that, given a CoroutineScope, starts two child coroutines in that scope and then
 * returns Unit without waiting for them. create copies the captured scroll state, density, measure
 * cache and view model into each fresh instance and stores the scope in L$0 for invokeSuspend. The
 * first child receives the scroll state, density and measure cache; the second receives the scroll
 * state, density and view model.
 */
package app.post.screen;

import coroutine.CoroutineLauncher;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.ui.layout.ScrollState;

import results.ResultChecks;

import runtime.MeasureCache;

import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel;

import androidx.compose.ui.unit.Density;

public final class PostScreenSetup extends SuspendLambda implements Function2 {
    public Object L$0;
    public final Density $density;
    public final MeasureCache $measureCache;
    public final ScrollState $scrollState;
    public final PostScreenViewModel $viewModel;

    public PostScreenSetup(ScrollState scrollState, Density density, MeasureCache measureCache, PostScreenViewModel postScreenViewModel, Continuation continuation) {
        // Arity 2 matches the Function2 shape of scope plus continuation.
        super(2, continuation);
        this.$scrollState = scrollState;
        this.$density = density;
        this.$measureCache = measureCache;
        this.$viewModel = postScreenViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The captured values are shared with the new instance by reference; only L$0 differs per
        // call.
        PostScreenSetup postScreenSetup = new PostScreenSetup(this.$scrollState, this.$density, this.$measureCache, this.$viewModel, continuation);
        postScreenSetup.L$0 = obj;
        return postScreenSetup;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((PostScreenSetup) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown before anything is launched.
        ResultChecks.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        // Both launches use the launcher's default context and start options, and neither is
        // awaited, so the two children run independently within the scope.
        CoroutineLauncher.launch$default(coroutineScope, null, null, new DelayedActionCoroutine(this.$scrollState, this.$density, this.$measureCache), 3);
        CoroutineLauncher.launch$default(coroutineScope, null, null, new PostScreenCoroutine(this.$scrollState, this.$density, this.$viewModel), 3);
        return Unit.INSTANCE;
    }
}

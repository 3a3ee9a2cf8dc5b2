/*
 * Coroutine body that hands three new coroutine objects for a ReactionsController to ac.E_2.y in
 * the received scope: AnimateScaleOut, AnimateAlphaOut and AnimateOffsetOut. It returns Unit once
 * all three are passed on. create stores the scope argument in a fresh instance, where
 * invokeSuspend reads it back.
 */
package app.reactions;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ac.CoroutineScope;
import oa.Continuation;
import qa.SuspendLambda;

public final class ReactionsLaunchCoroutine extends SuspendLambda implements Function2 {
    public Object scope;
    public final ReactionsController $viewModel;

    public ReactionsLaunchCoroutine(ReactionsController controller, Continuation continuation) {
        super(2, continuation);
        this.$viewModel = controller;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ReactionsLaunchCoroutine coroutine = new ReactionsLaunchCoroutine(this.$viewModel, continuation);
        // Set only here, and invokeSuspend casts it to CoroutineScope, so the body must run on an
        // instance made by create.
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReactionsLaunchCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        O5.e_2.Y(obj);
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        ReactionsController controller = this.$viewModel;
        // All three calls take the same scope and controller, a null continuation, two null
        // arguments and the trailing 3 as given.
        ac.E_2.y(coroutineScope, null, null, new AnimateScaleOut(controller, null), 3);
        ac.E_2.y(coroutineScope, null, null, new AnimateAlphaOut(controller, null), 3);
        ac.E_2.y(coroutineScope, null, null, new AnimateOffsetOut(controller, null), 3);
        return Unit.INSTANCE;
    }
}

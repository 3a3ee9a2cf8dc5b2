/*
 * Coroutine body that, when the captured ReactionsController is not expanded, hands a new
 * AnimateAlphaIn for it to ac.E_2.y on the controller's coroutineScope. When expanded it does
 * nothing. create passes only the controller on, so the scope given to invoke is unused.
 */
package app.reactions;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ac.CoroutineScope;
import oa.Continuation;
import qa.SuspendLambda;

public final class ReactionsStartCoroutine extends SuspendLambda implements Function2 {
    public final ReactionsController $viewModel;

    public ReactionsStartCoroutine(ReactionsController controller, Continuation continuation) {
        super(2, continuation);
        this.$viewModel = controller;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReactionsStartCoroutine(this.$viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReactionsStartCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        O5.e_2.Y(obj);
        ReactionsController controller = this.$viewModel;
        if (!controller.expanded) {
            // Uses controller.coroutineScope rather than the scope this body runs in.
            ac.E_2.y(controller.coroutineScope, null, null, new AnimateAlphaIn(controller, null), 3);
        }
        return Unit.INSTANCE;
    }
}

package app.flow;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import qa.SuspendLambda;
import oa.Continuation;
import app.coroutine2.CoroutineSingletons;
import O5.ResultKt;
import ac.CoroutineScope;
import app.player3.SwipeController;
import audioplayer.SheetPosition;

/**
 * Asks the shared controller to animate to Expanded with true as the second argument, then returns
 * Unit.
 */
public final class ExpandedStateCoroutine extends SuspendLambda implements Function2 {
    public final SwipeController controller;

    public ExpandedStateCoroutine(SwipeController swipeController, Continuation continuation) {
        super(2, continuation);
        this.controller = swipeController;
    }

    /**
     * A new instance is made for every run, but they all share the same controller.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ExpandedStateCoroutine(this.controller, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ExpandedStateCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.Y(obj);
        SheetPosition sheetPosition = SheetPosition.Expanded;
        // The call is not awaited here, so the coroutine finishes without waiting for the
        // animation.
        this.controller.startAnimation(sheetPosition, true);
        return Unit.a;
    }
}

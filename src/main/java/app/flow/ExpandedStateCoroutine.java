/*
 * A suspend lambda that, when run in a coroutine scope, tells the captured SwipeController to
 * start an animation to SheetPosition.Expanded, then returns Unit without suspending. invoke
 * builds a copy through create, which carries the same controller, and then runs invokeSuspend.
 */
package app.flow;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import app.player3.SwipeController;
import audioplayer.SheetPosition;

public final class ExpandedStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Shared by reference with every copy that create makes.
     */
    public final SwipeController controller;

    public ExpandedStateCoroutine(SwipeController swipeController, Continuation continuation) {
        super(2, continuation);
        this.controller = swipeController;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ExpandedStateCoroutine(this.controller, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ExpandedStateCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure passed in as the resume value before any animation is started.
        ResultKt.throwOnFailure(obj);
        SheetPosition sheetPosition = SheetPosition.Expanded;
        this.controller.startAnimation(sheetPosition, true);
        return Unit.INSTANCE;
    }
}

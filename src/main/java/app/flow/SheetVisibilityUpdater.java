/*
 * Suspend lambda that syncs a swipeable sheet with the root view model's progress and the nav bar.
 * When work is in progress and the nav bar is not visible, it calls animateBetween with Collapsed
 * and Hidden unless the sheet is already Expanded. In every other case it calls animateBetween
 * with Hidden. It finishes without suspending and returns Unit.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import app.coroutine2.SuspendState;

import app.coroutine.internal.SuspendLambda;

import app.coroutine.launch.CoroutineScope;

import app.events2.RootViewModel2;

import app.jobs.NavBarState;

import app.player3.SheetState;

import app.player3.SwipeController;

import app.util.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SheetVisibilityUpdater extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Stored as Object but cast to RootViewModel2 when the lambda runs, so any other type fails
     * there.
     */
    public final Object model;
    public final NavBarState store;

    public final SwipeController sheetState;

    public SheetVisibilityUpdater(Object model, NavBarState store, SwipeController sheetState, Continuation continuation) {
        super(2, continuation);
        this.model = model;
        this.store = store;
        this.sheetState = sheetState;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // The scope argument is dropped; the new instance copies only the three captured values.
        return new SheetVisibilityUpdater(model, store, sheetState, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SheetVisibilityUpdater) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState coroutine_suspended = SuspendState.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);

        final boolean value = ((RootViewModel2) model).isInProgress();
        final SwipeController sheetswipestate = sheetState;

        if (value && !store.isVisible()) {
            // Example: in progress, nav bar hidden, sheet Hidden leads to the Collapsed call;
            // sheet Expanded leads to no call at all.
            if (sheetswipestate.swipeableState.state.getValue() != SheetState.Expanded) {
                sheetswipestate.animateBetween(SheetState.Collapsed, SheetState.Hidden);
            }
        } else {
            // Reached when nothing is in progress or the nav bar is visible, whatever state the
            // sheet is in.
            sheetswipestate.animateBetween(SheetState.Hidden, null);
        }

        return Unit.INSTANCE;
    }
}

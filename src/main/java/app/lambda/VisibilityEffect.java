/*
 * Coroutine body that keeps a panel-state holder and a hide callback in step with two readings of
 * a sheet state: state.c() and the value held in state.d.h. create copies the captured state,
 * holder and callback into a fresh instance, and invoke resumes it with Unit. On each run, when
 * both readings are Hidden the holder resets to NONE. When only state.d.h is Hidden, onHidden is
 * invoked.
 */
package app.lambda;

import app.core.SheetState;
import app.core.SheetValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
public final class VisibilityEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SheetState $state;
    public final SheetStateHolder $expandedState;
    public final Function0 $onHidden;

    public VisibilityEffect(SheetState sheetState, SheetStateHolder sheetStateHolder, Function0 function0, Continuation continuation) {
        this.$state = sheetState;
        this.$expandedState = sheetStateHolder;
        this.$onHidden = function0;
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is ignored, so only the three captured values carry over to the new
        // instance.
        return new VisibilityEffect(this.$state, this.$expandedState, this.$onHidden, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((VisibilityEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        O5.e_2.Y(obj);
        // Both checks run on every pass but never both hold, since the first needs c() Hidden and
        // the second needs it not Hidden.
        if (this.$state.c() == SheetValue.Hidden && (SheetValue) this.$state.d.h.getValue() == SheetValue.Hidden) {
            this.$expandedState.current.setValue(PanelState.NONE);
        }
        // The sheet is still visible but is about to hide.
        if (this.$state.c() != SheetValue.Hidden && (SheetValue) this.$state.d.h.getValue() == SheetValue.Hidden) {
            this.$onHidden.invoke();
        }
        return Unit.INSTANCE;
    }
}

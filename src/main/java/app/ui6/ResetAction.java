/*
 * A Function0 that, on each invoke, sets resultState.stateHolder to the pair (false, null) and
 * then passes the captured value to onResult; both kinds do the same two steps in the same order.
 */
package app.ui6;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ResetAction implements Function0 {
    public final int kind;
    public final Function1 onResult;
    public final ResultState resultState;
    public final Object value;

    public ResetAction(ResultState resultState, Function1 onResult, Object value, int kind) {
        this.kind = kind;
        this.resultState = resultState;
        this.onResult = onResult;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The state is reset before onResult is called, so if onResult throws, the reset
                // has already happened.
                this.resultState.stateHolder.setValue(new Pair(Boolean.FALSE, null));
                this.onResult.invoke(this.value);
                return Unit.INSTANCE;
            default:
                this.resultState.stateHolder.setValue(new Pair(Boolean.FALSE, null));
                this.onResult.invoke(this.value);
                return Unit.INSTANCE;
        }
    }
}

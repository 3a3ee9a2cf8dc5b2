/*
 * Wraps a date-entry state and three callbacks as a Function2. When invoked with a Composer, it
 * renders one of two date composables with those same four values.
 */
package post.state;

import app.worker.DBUtil;

import app.storage3.UiUtils;

import ui.datepicker.InputDateState;

import runtime.ComposableLambdas;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final int kind;
    public final Function1 onChange;
    public final Function2 onAction;
    public final Function0 onDismiss;
    public final InputDateState owner;

    // i2 selects which composable invoke renders.
    public ContentLambda(InputDateState ownerState, Function1 onChange, Function2 onAction, Function0 onDismiss, int i, int i2) {
        // The int i is never stored. Kind 0 goes to DBUtil.DateInput, and 1 or any other value
        // goes to UiUtils.DateTimePicker.
        this.kind = i2;
        this.owner = ownerState;
        this.onChange = onChange;
        this.onAction = onAction;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) obj;
                int $changed = ComposableLambdas.updateChangedFlags(1);
                DBUtil.DateInput(owner, onChange, onAction, onDismiss, composer, $changed);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer2 = (Composer) obj;
                int $changed2 = ComposableLambdas.updateChangedFlags(1);
                UiUtils.DateTimePicker(owner, onChange, onAction, onDismiss, composer2, $changed2);
                return Unit.INSTANCE;
            }
        }
    }

}

/*
 * Composable callback that calls QueryFactory.renderDatePicker with the stored date state,
 * publish-button state and three callbacks. It casts its first argument to m0.n as the composer
 * and returns Unit.
 */
package app.post;

import app.dispatch2.QueryFactory;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import ui.datepicker.InputDateState;

public final class ComposeLambda implements Function2 {
    public final int index;
    public final PublishButtonsState config;
    public final InputDateState host;
    public final Function1 onChange;
    public final Function0 onDismiss;
    public final Function2 onAction;

    public ComposeLambda(InputDateState inputDateState, PublishButtonsState publishButtonsState, Function1 function1, Function2 function2, Function0 function0, int i, int i2) {
        // The index is taken from the last int argument.
        this.index = i2;
        this.host = inputDateState;
        this.config = publishButtonsState;
        this.onChange = function1;
        this.onAction = function2;
        this.onDismiss = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.a;
        // Both branches make the same renderDatePicker call, so the index value does not change
        // the result.
        switch (this.index) {
            case 0: {
                int iUpdateChangedFlags = m0.b.D(1);
                // The second invoke argument is not read; only the composer argument is used.
                QueryFactory.renderDatePicker(this.host, this.config, this.onChange, this.onAction, this.onDismiss, (m0.n) obj, iUpdateChangedFlags);
                return unit;
            }
            default: {
                int iUpdateChangedFlags = m0.b.D(1);
                QueryFactory.renderDatePicker(this.host, this.config, this.onChange, this.onAction, this.onDismiss, (m0.n) obj, iUpdateChangedFlags);
                return unit;
            }
        }
    }
}

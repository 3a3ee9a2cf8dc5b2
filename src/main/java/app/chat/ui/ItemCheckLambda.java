/*
 * Captures one option row's item, checked state, three display flags, fraction and change
 * callback. On each call it renders them with UiKt.OptionItem on the Composer it is given. Because
 * every field is final, repeated calls pass the same arguments.
 */
package app.chat.ui;

import runtime.ComposableLambdas;
import androidx.compose.runtime.Composer;
import uicommon.UiKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ItemCheckLambda implements Function2 {
    public final OptionValue item;
    public final Function1 onChange;
    public final boolean checked;
    public final boolean showCount;
    public final boolean showFinish;
    public final boolean showProgress;
    public final float fraction;

    public ItemCheckLambda(OptionValue optionValue, boolean z, boolean z2, boolean z3, boolean z4, float f, Function1 function1, int i) {
        this.item = optionValue;
        this.checked = z;
        this.showCount = z2;
        this.showFinish = z3;
        this.showProgress = z4;
        this.fraction = f;
        this.onChange = function1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        i = ComposableLambdas.changedFlags(1);
        UiKt.OptionItem(this.item, this.checked, this.showCount, this.showFinish, this.showProgress, this.fraction, this.onChange, composer, i);
        return Unit.INSTANCE;
    }
}

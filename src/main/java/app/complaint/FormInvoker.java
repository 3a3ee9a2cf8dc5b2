/*
 * Captures the six arguments of one ComplaintTextField call and replays them each time it is
 * invoked. The generic two-argument invoke casts its parameters, delegates to the typed overload,
 * and returns Unit.
 */
package app.complaint;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Restarts the ComplaintTextField composable with the captured arguments.
public final class FormInvoker implements Function2 {
    public final boolean $enabled;
    public final String $hint;
    public final String $label;
    public final Function1 $onChange;
    public final Function1 $onSubmit;
    public final n1.u_2 $textStyle;

    public FormInvoker( String str, n1.u_2 textStyle, boolean z, String str2, Function1 function1, Function1 function12, int i) {
        this.$label = str;
        this.$textStyle = textStyle;
        this.$enabled = z;
        this.$hint = str2;
        this.$onChange = function1;
        this.$onSubmit = function12;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // A null or non-Integer p2 fails on the cast or the unboxing before ComplaintTextField is
        // reached.
        invoke((m0.n) p1, ((Integer) p2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(m0.n $composer, int $changed) {
        ComplaintScreenKt.ComplaintTextField(this.$label, this.$textStyle, this.$enabled, this.$hint, this.$onChange, this.$onSubmit, $composer, m0.b.D(1));
    }
}

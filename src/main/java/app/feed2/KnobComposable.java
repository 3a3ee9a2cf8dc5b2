/*
 * Captures all fourteen arguments for AppHelpers.KnobSlider so the call can be replayed later as a
 * function of a Composer and an Integer. The constructor only stores the values. invoke ignores
 * the Integer's value and forwards the stored values in constructor order, with the Composer and a
 * derived flags word placed before the changed mask. It always returns Unit.INSTANCE.
 */
package app.feed2;

import androidx.compose.runtime.Composer;
import app.ui.helpers.AppHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class KnobComposable implements Function2 {
    public final float radius;
    public final boolean enabled;
    public final Function1 onChange;
    public final Function1 onFinish;
    public final ProgressKnobParams params;
    public final boolean active;
    public final y0.s_2 state;
    public final float size;
    public final float strokeWidth;
    public final float padding;
    public final Function0 onSettle;
    public final long duration;
    public final int flags;
    public final int changed;

    public KnobComposable(float f, boolean z, Function1 function1, Function1 function12, ProgressKnobParams progressKnobParams, boolean z2, y0.s_2 modifier, float f2, float f3, float f4, Function0 function0, long j, int i, int i2) {
        this.radius = f;
        this.enabled = z;
        this.onChange = function1;
        this.onFinish = function12;
        this.params = progressKnobParams;
        this.active = z2;
        this.state = modifier;
        this.size = f2;
        this.strokeWidth = f3;
        this.padding = f4;
        this.onSettle = function0;
        this.duration = j;
        this.flags = i;
        this.changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // OR-ing in 1 sets the lowest bit whatever value was stored; for example, stored flags of
        // 6 give 7 as the input to m0.b.D.
        int i = m0.b.D(this.flags | 1);
        AppHelpers.KnobSlider(this.radius, this.enabled, this.onChange, this.onFinish, this.params, this.active, this.state, this.size, this.strokeWidth, this.padding, this.onSettle, this.duration, composer, i, this.changed);
        return Unit.INSTANCE;
    }
}

/*
 * Stores a size, a stroke width, an enabled flag, two callbacks and a u0.b. invoke passes them
 * with the Composer to com.google.crypto.tink.shaded.protobuf.u0_2.h and ignores the Integer's
 * value.
 */
package app.feed2;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SliderHostComposable implements Function2 {
    public final float size;
    public final float strokeWidth;
    public final boolean enabled;
    public final Function1 onChange;
    public final Function1 onFinish;
    public final u0.b colors;

    public SliderHostComposable(float f, float f2, boolean z, Function1 function1, Function1 function12, u0.b content, int i) {
        this.size = f;
        this.strokeWidth = f2;
        this.enabled = z;
        this.onChange = function1;
        this.onFinish = function12;
        this.colors = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The flags word is always m0.b.D(1597441), which is the 1597440 that SliderComposable
        // passes with bit 0 set, whatever the caller supplied.
        int i = m0.b.D(1597441);
        com.google.crypto.tink.shaded.protobuf.u0_2.h(this.size, this.strokeWidth, this.enabled, this.onChange, this.onFinish, this.colors, composer, i);
        return Unit.INSTANCE;
    }
}

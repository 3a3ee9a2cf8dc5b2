/*
 * Composable body that reads a boolean from valueState and builds two callbacks. It wraps the
 * stored u0.b in NavBarSlotContent and passes all of these, with the stored value, to
 * com.google.crypto.tink.shaded.protobuf.u0_2.h. When the Integer's low two bits equal 2 and B
 * returns true, the body is skipped and S is called instead.
 */
package app.feed2;

import androidx.compose.runtime.Composer;
import app.jobs.NavBarSlotContent;
import app.reactions.StateUpdateLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import textfield.ScaledValueLambda;

public final class SliderComposable implements Function2 {
    public final float value;
    public final float range;
    public final m0.Z_2 valueState;
    public final m0.Z_2 rangeState;
    public final u0.b colors;

    public SliderComposable(float f, float f2, m0.Z_2 mutableState, m0.Z_2 mutableState2, u0.b content) {
        this.value = f;
        this.range = f2;
        this.valueState = mutableState;
        this.rangeState = mutableState2;
        this.colors = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // For example, an Integer of 6 has low bits 2, so the else branch runs if B is true. An
        // Integer of 7 has low bits 3, so this branch always runs.
        if ((((Number) obj2).intValue() & 3) != 2 || !((m0.s_2) composer).B()) {
            m0.Z_2 state = this.valueState;
            boolean z = ((Boolean) state.getValue()).booleanValue();
            m0.s_2 composerImpl = (m0.s_2) composer;
            composerImpl.Y(5004770);
            Object obj3 = composerImpl.M();
            m0.V_2 empty = m0.m_2.a;
            // Remembered callbacks are created once and reused on later compositions.
            if (obj3 == empty) {
                // The first callback is built only when M returns the m0.m_2.a marker. It is not
                // keyed on anything else.
                obj3 = new StateUpdateLambda(state, 15);
                composerImpl.j0(obj3);
            }
            Function1 function1 = (Function1) obj3;
            composerImpl.q(false);
            composerImpl.Y(-1633490746);
            float range = this.range;
            boolean rangeChanged = composerImpl.c(range);
            Object obj5 = composerImpl.M();
            // The second callback captures range, so it is also rebuilt whenever c reports a new
            // range; otherwise it would keep scaling with an old value.
            if (rangeChanged || obj5 == empty) {
                obj5 = new ScaledValueLambda(range, this.rangeState, 1);
                composerImpl.j0(obj5);
            }
            Function1 function12 = (Function1) obj5;
            composerImpl.q(false);
            u0.b content = u0.c_2.e(633920243, new NavBarSlotContent(this.colors, 1), composerImpl);
            // The arguments are the value, 0.0f, the boolean from valueState, both callbacks, the
            // wrapped content, the composer and the constant 1597440.
            com.google.crypto.tink.shaded.protobuf.u0_2.h(this.value, 0.0f, z, function1, function12, content, composerImpl,
                    1597440);
        } else {
            ((m0.s_2) composer).S();
        }
        return Unit.INSTANCE;
    }
}

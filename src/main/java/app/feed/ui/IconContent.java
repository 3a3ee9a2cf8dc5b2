/*
 * Passes index, through X3.g_2.g1, as the first argument of N1_2.a, with 24 given to d_2.l; index
 * is its only input.
 */
package app.feed.ui;

import androidx.compose.foundation.layout.d_2;

import app.core.N1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import m0.s_2;

public final class IconContent implements Function2{
    public final int index;

    public IconContent(int i) {
        index = i;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        m0.n composer = (m0.n) composerObj;
        // The body is skipped when change & 3 == 2 and impl.B() is true.
        if ((((Number) changedObj).intValue() & 3) == 2 && ((s_2)composer).B()) {
            ((s_2)composer).S();
        } else {
            N1_2.a(X3.g_2.g1(index, 0, composer), null, d_2.l(y0.p_2.a, 24), 0L, composer, 432, 8);
        }

        return Unit.INSTANCE;
    }

}

package app.theme;

import com.google.android.gms.internal.play_billing.G_2;

import app.core.P5_2;

import i1.S_2;

import kotlin.collections.w_2;

import app.closures.m_2;
import app.closures.t_2;
import app.closures.z_2;

public abstract class Typography2 {
    public static final m_2 fontFamily;
    public static final P5_2 typography;

    static {
        t_2 bodyWeight = t_2.h;
        t_2 titleWeight = t_2.i;
        t_2 headlineWeight = t_2.j;
        // Three font resources, each bound to one weight. The styles below choose among them only
        // by weight.
        fontFamily = new m_2(w_2.c(new z_2[]{G_2.j(2131296258, bodyWeight), G_2.j(2131296257, titleWeight), G_2.j(2131296259, headlineWeight)}));
        // Size and line-height pairs run 34/40, 20/28, 16/24, 16/24, 14/20 and 14/20. The repeated
        // pairs differ only in weight.
        long largeSize = v1.w_2.g(34);
        long largeLineHeight = v1.w_2.g(40);
        // Each style: font size, weight, family and line height.
        typography = new P5_2(new S_2(0L, largeSize, headlineWeight, fontFamily, 0L, 0, largeLineHeight, 16646105), new S_2(0L, v1.w_2.g(20), headlineWeight, fontFamily, 0L, 0, v1.w_2.g(28), 16646105), new S_2(0L, v1.w_2.g(16), titleWeight, fontFamily, 0L, 0, v1.w_2.g(24), 16646105), new S_2(0L, v1.w_2.g(16), bodyWeight, fontFamily, 0L, 0, v1.w_2.g(24), 16646105), new S_2(0L, v1.w_2.g(14), bodyWeight, fontFamily, 0L, 0, v1.w_2.g(20), 16646105), new S_2(0L, v1.w_2.g(14), headlineWeight, fontFamily, 0L, 0, v1.w_2.g(20), 16646105), 26942);
    }

    public static final m_2 getFontFamily() {
        return fontFamily;
    }
}

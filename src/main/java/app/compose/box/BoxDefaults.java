/*
 * Holds the e_2 whose d() value OverlayDrawLambda reads as a float, plus one static p_2 shared by
 * every instance.
 */
package app.compose.box;

import B.e_2;
import i1.A_2;
import i1.G_2;
import m.p_2;

public final class BoxDefaults {

    public static final p_2 sharedConfig;
    public final e_2 animationSpec;

    static {
        sharedConfig = new p_2(new A_2(12), new G_2(13));
    }

    public BoxDefaults(e_2 animatable) {
        this.animationSpec = animatable;
    }
}

/*
 * Interface with an applyModifier call, a draw call taking scope, layout, range, config and two
 * paddings, an onDraw getter and a visibility check; Companion is bound to e_2.a.
 */
package ui.overlay;

import i1.N_2;
import kotlin.jvm.functions.Function1;

import ui.overlay.e_2;
import ui.overlay.j_2;
import ui.overlay.o;

public interface OverlayPainter {
    e_2 Companion = e_2.a;

    i1.e_2 applyModifier(i1.e_2 textBuilder, o state);

    Function1 getOnDraw();

    void draw(H0.d_2 drawScope, N_2 textLayout, long range, j_2 config, float topPadding, float startPadding);

    boolean isVisible();
}

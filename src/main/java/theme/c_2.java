/*
 * Holds the palette slot, seeded with b(0), and maps a container color to the content color drawn
 * on top of it.
 */
package theme;

import m0.a1;

public abstract class c_2 {

    public static final a1 a;

    static {
        a = new a1(new b(0));
    }

    /**
     * Compares color against primary, primaryVariant, secondary, secondaryVariant, background,
     * surface and error, in that order. The first match picks onPrimary, onSecondary,
     * onBackground, onSurface or onError, so when two entries share a value the earlier one
     * decides. For example, with the b(0) palette, where background equals surface, passing that
     * color returns onBackground.
     */
    public static final long a(long color, m0.Composer composer) {
        // The cast requires an m0.ComposerImpl, so any other Composer implementation throws
        // ClassCastException.
        m0.ComposerImpl composerImpl = (m0.ComposerImpl) composer;
        composerImpl.Y(-583916561);
        Colors colors = (Colors) composerImpl.j(c_2.a);
        long primary = colors.getPrimary();
        m0.h0_2 onPrimaryState = colors.onPrimary;
        m0.h0_2 onSecondaryState = colors.onSecondary;
        long contentColor = F0.Color.j;
        if (F0.Color.c(color, primary)) {
            contentColor = ((F0.Color) onPrimaryState.getValue()).a;
        } else if (F0.Color.c(color, ((F0.Color) colors.primaryVariant.getValue()).a)) {
            contentColor = ((F0.Color) onPrimaryState.getValue()).a;
        } else if (F0.Color.c(color, ((F0.Color) colors.secondary.getValue()).a)) {
            contentColor = ((F0.Color) onSecondaryState.getValue()).a;
        } else if (F0.Color.c(color, ((F0.Color) colors.secondaryVariant.getValue()).a)) {
            contentColor = ((F0.Color) onSecondaryState.getValue()).a;
        } else if (F0.Color.c(color, ((F0.Color) colors.background.getValue()).a)) {
            contentColor = ((F0.Color) colors.onBackground.getValue()).a;
        } else if (F0.Color.c(color, colors.getSurface())) {
            contentColor = colors.getOnSurface();
        } else if (F0.Color.c(color, ((F0.Color) colors.error.getValue()).a)) {
            contentColor = ((F0.Color) colors.onError.getValue()).a;
        }
        // When the result equals 16 after the chain, it is replaced by the color read through
        // e_2.a.
        if (contentColor == 16) {
            contentColor = ((F0.Color) composerImpl.j(e_2.a)).a;
        }
        composerImpl.q(false);
        return contentColor;
    }
}

/*
 * Composable body for a screen header. Unless the skip check passes, it reuses a stored
 * UiActionLambda across passes and renders IconTitleBar. The bar gets a modifier built from that
 * action and a title looked up as a string resource through the composer.
 */
package app.screens;

import app.download.UiActionLambda;
import app.ui4.ScreenComponentsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import m0.m_2;

import Y5.StringResources;

public final class ScreenContent implements Function2 {
    public static final ScreenContent INSTANCE = new ScreenContent();

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        int flags = ((Number) changedArg).intValue();
        Composer composerToInt = (Composer) composerArg;
        // Nothing changed and the composer may skip this group
        if ((flags & 3) == 2 && composerToInt.getSkipping()) {
            // When skipping, neither the stored action nor the title is read, and the previous
            // output stays.
            composerToInt.skipToGroupEnd();
        } else {
            ((ComposerImpl) composerToInt).Y(1849434622);
            Object remembered = ((ComposerImpl) composerToInt).M();
            // When the slot read by M equals m_2.a, a new UiActionLambda(11) is built and written
            // back with j0. Later passes that find it there reuse the same object instead of
            // creating a new one.
            if (remembered == m_2.a) {
                remembered = new UiActionLambda(11);
                ((ComposerImpl) composerToInt).j0(remembered);
            }
            Function1 drawAction = (Function1) remembered;

            ((ComposerImpl) composerToInt).q(false);

            // The title string is looked up again on each pass that is not skipped.
            ScreenComponentsKt.IconTitleBar(androidx.compose.ui.draw.a_2.a(y0.p_2.a, drawAction), null, StringResources.L0((ComposerImpl) composerToInt, 2131952431), null, null, (Composer) composerToInt, 0, 26);
        }

        return Unit.INSTANCE;
    }
}

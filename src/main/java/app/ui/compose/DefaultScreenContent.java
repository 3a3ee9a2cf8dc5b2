/*
 * Stateless composable body, shared through INSTANCE, that draws a vector painter loaded from a
 * fixed drawable resource inside AppHelpers.ColoredBoxWithPainter.
 */
package app.ui.compose;

import app.ui.helpers.AppHelpers;
import app.videostream.ui.AboutScreenKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
public final class DefaultScreenContent implements Function2 {
    public static final DefaultScreenContent INSTANCE = new DefaultScreenContent();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The body is skipped only when the low two bits of the flags equal 2 and the composer is
        // skipping; e.g. flags 6 gives 6 & 3 = 2, so a skipping composer jumps to the group end.
        if ((((Number) obj2).intValue() & 3) == 2) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }

        // Only the painter is given; the nulls and zero are passed together with the fixed 48 and
        // 124 ints.
        AppHelpers.ColoredBoxWithPainter(AboutScreenKt.loadVectorPainter(2131233647, 0, composer), null, null, null, null, 0.0f, null, composer, 48, 124);

        return Unit.INSTANCE;
    }
}

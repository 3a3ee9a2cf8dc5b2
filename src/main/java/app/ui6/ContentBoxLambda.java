/*
 * Draws an IconButton from the stored content callback and tag when content is non-null, with kind
 * choosing how the color is set. A null content draws nothing but still returns Unit.
 */
package app.ui6;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
public final class ContentBoxLambda implements Function2 {
    public final int kind;
    public final Function0 content;
    public final K0.c_2 tag;

    public ContentBoxLambda(Function0 function0, K0.c_2 painter, int i) {
        this.kind = i;
        this.content = function0;
        this.tag = painter;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) p1;
                // Skips only when the flags show no change and the composer allows skipping
                if ((((Number) p2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    Function0 function0 = this.content;
                    if (function0 != null) {
                        // Kind 0 passes a 0L color with 10 as the last argument. The other kind
                        // passes a color read from the composer with 2.
                        IconButtonKt.IconButton(function0, null, this.tag, 0L, composer, 0, 10);
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) p1;
                // Same skip rule as kind 0.
                if ((((Number) p2).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    Function0 function02 = this.content;
                    if (function02 != null) {
                        // The other kind casts to ComposerImpl and reads the color inside its own
                        // replace group. It closes the group before IconButton is called, so
                        // startReplaceGroup and endReplaceGroup must stay paired.
                        ComposerImpl composerImpl = (ComposerImpl) composer2;
                        composerImpl.startReplaceGroup(-2066536000);
                        long color = ((F0.u_2) composerImpl.j(i0.o0_2.a)).a;
                        composerImpl.endReplaceGroup();
                        IconButtonKt.IconButton(function02, null, this.tag, color, composerImpl, 0, 2);
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}

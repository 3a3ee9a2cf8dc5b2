/*
 * Keeps a color, a TextStyle2, a content function and one flag word, and on invoke passes them
 * with the Composer to one of three composables chosen by kind.
 */
package textfield;

import text.TextStyle2;

import components.ComposeStrings;
import components.PlaybackProgressHolder;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for composables taking a color, a text style and content.
 */
public final class SizedContentLambda implements Function2 {
    /**
     * 0 selects TextFieldImpl.Surface, 1 selects ComposeStrings.provideTextStyle, and any other
     * value selects PlaybackProgressHolder.provideStyle.
     */
    public final int kind;
    public final long color;
    public final TextStyle2 mutableInteractionSource;
    public final Function2 content;
    public final int changedFlags;

    /**
     * Fixes kind at 0; the flag word stored is the last argument.
     */
    public SizedContentLambda(long containerColor, TextStyle2 mutableInteractionSource, Function2 content, int unusedFlags, int changedFlags) {
        kind = 0;
        color = containerColor;
        this.mutableInteractionSource = mutableInteractionSource;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    /**
     * Takes kind from type. The trailing byte is not stored; it only keeps this signature distinct
     * from the constructor above, since both otherwise have the same parameter types.
     */
    public SizedContentLambda(long color, TextStyle2 mutableInteractionSource, Function2 content, int changedFlags, int type, byte unused) {
        kind = type;
        this.color = color;
        this.mutableInteractionSource = mutableInteractionSource;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        int changedFlags = this.changedFlags;
        Function2 content = this.content;
        TextStyle2 typography = this.mutableInteractionSource;
        switch (kind) {
            case 0: {
                Composer $composer = (Composer) obj;
                ((Number) obj2).intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(1);
                // Kind 0 builds its first word from the constant 1 and forwards the stored word
                // unchanged as the final argument.
                TextFieldImpl.Surface(color, typography, content, $composer, $changed, changedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer $composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Kind 1 and the default case instead use the stored word as the only flag
                // argument, with its low bit set before updating.
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ComposeStrings.provideTextStyle(color, typography, content, $composer, $changed);
                return Unit.INSTANCE;
            }
            default: {
                Composer $composer = (Composer) obj;
                ((Number) obj2).intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                PlaybackProgressHolder.provideStyle(color, typography, content, $composer, $changed);
                return Unit.INSTANCE;
            }
        }
    }
}

/*
 * Provides color to content and renders content, or skips the group when the caller's flag bits
 * show nothing changed. Kind chooses both the skip check and the call that provides the color.
 */
package textfield;

import material.SubscriptionAction;

import components.PlaybackProgressHolder;

import runtime.ComposableLambdas;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import runtime.CompositionLocalKey;

import util.StringFormats;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda that shows {@code content} with {@code color} provided.
 */
public final class ThemedContentLambda implements Function2 {
    /**
     * 0 tests getSkipping directly, while 1 and any other value ask shouldExecute. Only values
     * other than 0 and 1 use PlaybackProgressHolder.provideColor.
     */
    public final int kind;
    public final long color;
    public final Function2 content;

    public ThemedContentLambda(long color, Function2 content, int i) {
        this.kind = i;
        this.color = color;
        this.content = content;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Composer $composer = (Composer) obj;
                ComposerImpl composerImpl;
                // The cast to ComposerImpl happens only when the low two bits equal 2, because &&
                // stops early otherwise. For example, 2 with a skipping composer skips, while 3
                // always provides the color.
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) $composer).getSkipping()) {
                    composerImpl.skipToGroupEnd();
                } else {
                    CompositionLocalKey localColor = SubscriptionAction.localContentColor;
                    ComposableLambdas.provide(StringFormats.provides(this.color, localColor), this.content, $composer, 8);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer $composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // changed is false only when the low two bits are exactly 2. For example, 2 gives
                // changed false with bit 0 clear, 3 gives changed true with bit 0 set, and 6
                // behaves like 2.
                boolean changed = (intValue & 3) != 2;
                int it = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl) $composer;
                // shouldExecute decides from bit 0 and changed whether to run; when it declines,
                // the rest of the current group is skipped instead.
                if (composerImpl.shouldExecute(it, changed)) {
                    CompositionLocalKey localColor = SubscriptionAction.localContentColor;
                    ComposableLambdas.provide(StringFormats.provides(this.color, localColor), this.content, composerImpl, 8);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer $composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                boolean changed = (intValue & 3) != 2;
                int it = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl) $composer;
                if (composerImpl.shouldExecute(it, changed)) {
                    // Unlike the other kinds, the color and content go straight to provideColor
                    // rather than through a localContentColor binding.
                    PlaybackProgressHolder.provideColor(this.color, this.content, composerImpl, 0);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}

/*
 * Compose dispose handler. When its effect is disposed, it passes a false event to the callback: a
 * ChatTabVisibility for kind 0 and a ComposingChange for any other kind.
 */
package to.telnetor.android.ui.videostream;

import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.DisposableEffectResult;

public final class ToggleCallback implements DisposableEffectResult {
    public final int kind;
    public final Function1 callback;

    public ToggleCallback(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void dispose() {
        Object mainInput;

        switch (kind) {
            case 0:
                mainInput = new ChatTabVisibility(false);
                break;

            // Negative kinds and kinds above 0 both end up here.
            default:
                mainInput = new ComposingChange(false);
                break;
        }

        callback.invoke(mainInput);
    }
}

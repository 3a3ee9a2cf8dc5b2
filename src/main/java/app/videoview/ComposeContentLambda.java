/*
 * Adapts one of two composable screens to Compose's two-argument content lambda shape of a
 * Composer and an Integer. The constructor used decides which arguments fill the shared untyped
 * fields, and invoke casts them back according to kind. Kinds 0 and 1 rebuild the VkVideoScreen
 * arguments, while any other kind, including the 2 set by the EditPostTextState constructor,
 * rebuilds the styleEditorPanel arguments. Because the casts depend on kind, a kind that does not
 * match the constructor used fails with ClassCastException when invoke runs.
 */
package app.videoview;

import app.ui.compose3.ComposeUtils;
import app.ui.modifier.Modifier3;
import app.ui.runtime.ComposableLambdas;
import androidx.compose.runtime.Composer;
import app.ui.util.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import to.telnetor.android.ui.videoview.VkVideoRecentlyWatchedOnStartAction;
import to.telnetor.android.ui.videoview.VkVideoViewMode;
import ui.overlay.EditPostTextState;

public final class ComposeContentLambda implements Function2 {
    public final Object action;
    public final Object mode;
    public final boolean flag;
    public final boolean isFullscreen;
    // Selects which composable this lambda renders.
    public final int kind;
    public final Object target;
    /**
     * Holds a String for the video constructor and a Function1 for the editor constructor; target,
     * mode and action are filled the same way and read back only by the branch that matches.
     */
    public final Object text;

    /**
     * Always sets kind to 2, so these arguments are only ever read through the default branch of
     * invoke.
     */
    public ComposeContentLambda(EditPostTextState target, boolean isFullscreen, Function1 text, Modifier3 mode, Function1 action, boolean flag, int unused) {
        this.kind = 2;
        this.target = target;
        this.isFullscreen = isFullscreen;
        this.text = text;
        this.mode = mode;
        this.action = action;
        this.flag = flag;
    }

    /**
     * The caller supplies kind, and it must be 0 or 1 for these argument types, since any other
     * value sends invoke into the editor branch and its casts.
     */
    public ComposeContentLambda(VideoContext target, String text, VkVideoViewMode mode, boolean isFullscreen, VkVideoRecentlyWatchedOnStartAction action, boolean flag, int unused, int kind) {
        this.kind = kind;
        this.target = target;
        this.text = text;
        this.mode = mode;
        this.isFullscreen = isFullscreen;
        this.action = action;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer;
        int last_changed;

        switch (this.kind) {
            case 0: {
                VideoContext target = (VideoContext) this.target;
                String text = (String) this.text;
                VkVideoViewMode mode = (VkVideoViewMode) this.mode;
                VkVideoRecentlyWatchedOnStartAction action = (VkVideoRecentlyWatchedOnStartAction) this.action;
                // The second argument must be a non-null Integer, because the cast and the
                // getClass call throw otherwise; its value is never read, and fixed flags are
                // passed on instead.
                composer = (Composer) obj;
                ((Integer) obj2).getClass();
                last_changed = ComposableLambdas.updateChangedFlags(1);
                ComposeUtils.VkVideoScreen(target, text, mode, isFullscreen, action, this.flag, composer, last_changed);
                return Unit.INSTANCE;
            }
            case 1: {
                VideoContext target = (VideoContext) this.target;
                String text = (String) this.text;
                VkVideoViewMode mode = (VkVideoViewMode) this.mode;
                VkVideoRecentlyWatchedOnStartAction action = (VkVideoRecentlyWatchedOnStartAction) this.action;
                composer = (Composer) obj;
                ((Integer) obj2).getClass();
                last_changed = ComposableLambdas.updateChangedFlags(1);
                ComposeUtils.VkVideoScreen(target, text, mode, isFullscreen, action, this.flag, composer, last_changed);
                return Unit.INSTANCE;
            }
            default: {
                EditPostTextState target = (EditPostTextState) this.target;
                Function1 text = (Function1) this.text;
                Modifier3 mode = (Modifier3) this.mode;
                Function1 action = (Function1) this.action;
                composer = (Composer) obj;
                ((Integer) obj2).getClass();
                last_changed = ComposableLambdas.updateChangedFlags(3081);
                AppUtils.styleEditorPanel(target, isFullscreen, text, mode, action, this.flag, composer, last_changed);
                return Unit.INSTANCE;
            }
        }
    }
}

/*
 * A restart callback for the VideoPlayer composable. Given a Composer, it calls
 * VideoViewComposables.VideoPlayer again with the arguments it captured. All three kinds run the
 * same body, so kind has no effect on the outcome. The incoming flags value is not used; the call
 * is driven by the changed value saved at construction.
 */
package app.videoview;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class VideoPlayerRestartLambda implements Function2 {
    public final int kind;
    /**
     * The captured arguments are passed back unchanged on every restart, so the restarted call
     * sees the same inputs as the first.
     */
    public final androidx.compose.foundation.layout.c_2 boxScope;
    public final VkGlobalState state;
    public final PlayerBinding binding;
    public final PlayerActions actions;
    public final VideoViewState session;
    public final OverlayState overlay;
    public final androidx.compose.runtime.MutableState uiState;
    /**
     * The change bits from the original call, reused on each restart.
     */
    public final int changed;

    public VideoPlayerRestartLambda(androidx.compose.foundation.layout.c_2 boxScope, VkGlobalState state, PlayerBinding binding,
            PlayerActions actions, VideoViewState session, OverlayState overlay, androidx.compose.runtime.MutableState uiState, int changed, int kind) {
        this.kind = kind;
        this.boxScope = boxScope;
        this.state = state;
        this.binding = binding;
        this.actions = actions;
        this.session = session;
        this.overlay = overlay;
        this.uiState = uiState;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (kind) {
            case 0:
                {
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                    ((Integer) flagsArg).getClass();
                    // The saved changed value is ORed with 1 and passed through updateChangedFlags
                    // before being handed on, instead of using the incoming flags.
                    int updatedChanged = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    VideoViewComposables.VideoPlayer(boxScope, state, binding, actions, session, overlay, uiState, composer, updatedChanged);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                    ((Integer) flagsArg).getClass();
                    int updatedChanged = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    // The same restart as kind 0.
                    VideoViewComposables.VideoPlayer(boxScope, state, binding, actions, session, overlay, uiState, composer, updatedChanged);
                    return Unit.INSTANCE;
                }
            default:
                {
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                    ((Integer) flagsArg).getClass();
                    int updatedChanged = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    // The same restart as kind 0.
                    VideoViewComposables.VideoPlayer(boxScope, state, binding, actions, session, overlay, uiState, composer, updatedChanged);
                    return Unit.INSTANCE;
                }
        }
    }
}

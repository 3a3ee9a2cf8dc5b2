/*
 * Captures every argument of one VideoViewKt.renderVideoView call so that call can be repeated
 * with a given Composer. invoke casts its first argument to Composer and calls renderVideoView
 * with the stored values in constructor order. Before passing them on, it adjusts the two stored
 * change-flag words through the Compose runtime.
 */
package app.videoview;

import androidx.compose.runtime.Composer;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import to.telnetor.android.data.db.entities.PostUnit;
import to.telnetor.android.ui.videoview.VkVideoRecentlyWatchedOnStartAction;
import to.telnetor.android.ui.videoview.VkVideoViewMode;

public final class VideoViewComposable implements Function2 {
    public final PostUnit post;
    public final VideoContext playerState;
    public final VkVideoViewMode viewMode;
    public final VideoLaunchSource uiState;
    public final boolean autoPlay;
    public final VkVideoRecentlyWatchedOnStartAction recentlyWatchedAction;
    public final boolean showControls;
    public final PipNavigationAction playerConfig;
    public final ViewStateRegistry listener;
    public final Pair dimensions;
    public final Function0 onBack;
    public final xa.l_2 modifier;
    public final Function2 onAction;
    /**
     * These three ints fill the trailing int parameters of renderVideoView; only the first two go
     * through updateChangedFlags.
     */
    public final int changedFlags;
    public final int defaultFlags;
    public final int extraFlags;

    public VideoViewComposable(
            PostUnit post,
            VideoContext playerState,
            VkVideoViewMode viewMode,
            VideoLaunchSource uiState,
            boolean autoPlay,
            VkVideoRecentlyWatchedOnStartAction recentlyWatchedAction,
            boolean showControls,
            PipNavigationAction playerConfig,
            ViewStateRegistry listener,
            Pair dimensions,
            Function0 onBack,
            xa.l_2 modifier,
            Function2 onAction,
            int changedFlags,
            int defaultFlags,
            int extraFlags
    ) {
        super();

        this.post = post;
        this.playerState = playerState;
        this.viewMode = viewMode;
        this.uiState = uiState;
        this.autoPlay = autoPlay;
        this.recentlyWatchedAction = recentlyWatchedAction;
        this.showControls = showControls;
        this.playerConfig = playerConfig;
        this.listener = listener;
        this.dimensions = dimensions;
        this.onBack = onBack;
        this.modifier = modifier;
        this.onAction = onAction;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
        this.extraFlags = extraFlags;
    }

    @Override
    public Object invoke(Object composerArg, Object changed) {
        // Throws ClassCastException if the first argument is not a Composer.
        Composer composer = (Composer) composerArg;

        // changedFlags | 1 sets bit 0 before updateChangedFlags runs, so 6 becomes 7 and 7 stays
        // 7. defaultFlags goes to updateChangedFlags without that bit, and extraFlags is passed as
        // stored.
        VideoViewKt.renderVideoView(
                post,
                playerState,
                viewMode,
                uiState,
                autoPlay,
                recentlyWatchedAction,
                showControls,
                playerConfig,
                listener,
                dimensions,
                onBack,
                modifier,
                onAction,
                composer,
                androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1),
                androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(defaultFlags),
                extraFlags
        );
        return Unit.INSTANCE;
    }
}

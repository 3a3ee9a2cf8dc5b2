/*
 * Draws one list or screen cell in one of two ways, fixed when the object is built: a paging feed
 * post with per-post analytics provided to it, or a live video stream view. Each constructor fills
 * the same untyped fields with different values and sets kind, and invoke casts them back by kind,
 * so reading a field under the wrong kind fails with a ClassCastException. The stream branch shows
 * either a full-screen player with an optional top bar and about section, or a plain stream view
 * laid out for landscape or portrait.
 */
package app.profile.compose

import about.VideoStreamAbout
import analytics.LocalPostAnalytics
import analytics.PostAnalytics
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.paging.compose.LazyPagingItems
import blog.BloggerFeedPost
import controls.PlayerOverlay
import feed.FeedItem
import navigation.AppNavigator
import player.StreamVideo
import player.StreamVideoOverlay
import theme.StreamBackgroundColor
import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.ui.videostream.FullscreenVideoPlayer
import to.telnetor.android.ui.videostream.VideoStreamCallback
import to.telnetor.android.ui.videostream.VideoStreamInfo
import to.telnetor.android.ui.videostream.VideoStreamOrientationStateHolder
import to.telnetor.android.ui.videostream.VideoStreamUiState
import to.telnetor.android.ui.videoview.VkVideoViewMode
import toolbar.VideoStreamTopBar

// One instance renders either a blogger feed item (kind 0) or the video stream screen (kind 1).
class StreamContentRenderer {
    /**
     * Picks the branch in invoke: 0 for the feed constructor, while any other value takes the
     * stream branch.
     */
    private val kind: Int
    /**
     * These are shared slots whose meaning depends on kind: source holds the paging items or the
     * stream info, navigation the navigator or the back callback, secondaryAction the secondary or
     * share callback, and extra the blog URL or the orientation holder.
     */
    private val source: Any
    private val navigation: Any
    private val onAction: Function1<*, *>
    private val state: Any
    private val secondaryAction: Function<*>
    private val extra: Any

    constructor(
        items: LazyPagingItems<FeedItem>,
        navigator: AppNavigator,
        onAction: Function1<*, *>,
        state: State<*>,
        onSecondaryAction: Function1<*, *>,
        blogUrl: String,
    ) {
        kind = 0
        source = items
        navigation = navigator
        this.onAction = onAction
        this.state = state
        secondaryAction = onSecondaryAction
        extra = blogUrl
    }

    constructor(
        info: VideoStreamInfo,
        onBack: () -> Unit,
        onShare: () -> Unit,
        onAction: Function1<*, *>,
        uiState: VideoStreamUiState,
        orientation: VideoStreamOrientationStateHolder,
    ) {
        kind = 1
        source = info
        navigation = onBack
        secondaryAction = onShare
        this.onAction = onAction
        state = uiState
        extra = orientation
    }

    /**
     * The scope argument is not read, and value must be an Int item index for kind 0 or a Dp
     * height for the stream branch, or the cast throws.
     */
    @Composable
    operator fun invoke(scope: Any, value: Any) {
        when (kind) {
            0 -> {
                val index = value as Int
                // Indexing the paging items gives null for a position whose data has not loaded
                // yet, and then nothing is drawn for that position.
                val item = (source as LazyPagingItems<FeedItem>)[index]
                if (item != null) {
                    val post = item.post
                    // Posts inside this block read an analytics record for this item with its list
                    // position, and a missing server or local id is replaced by a default string.
                    CompositionLocalProvider(
                        LocalPostAnalytics provides PostAnalytics(
                            post.entity.serverId ?: "",
                            index,
                            PageType.blogger_page,
                            post.entity.localId ?: "",
                        )
                    ) {
                        BloggerFeedPost(
                            navigation as AppNavigator,
                            onAction,
                            state as State<*>,
                            item,
                            secondaryAction as Function1<*, *>,
                            extra as String,
                        )
                    }
                }
            }
            else -> {
                val height = value as Dp
                val info = source as VideoStreamInfo
                val onBack = navigation as () -> Unit
                val onShare = secondaryAction as () -> Unit
                val uiState = state as VideoStreamUiState
                val orientation = extra as VideoStreamOrientationStateHolder
                Box(Modifier.fillMaxWidth().height(height)) {
                    // The about section is built once per info and callback set and takes the
                    // state as a parameter, so a new uiState reuses the same lambda instead of
                    // rebuilding it.
                    val aboutContent = remember(info, onBack, onShare, onAction) {
                        @Composable { current: VideoStreamUiState ->
                            VideoStreamAbout(info, orientation, onBack, onShare, onAction, current)
                        }
                    }
                    // The player is hidden only for an ended stream with no recording, so isEnded
                    // true with hasRecording true still allows playback.
                    val playerHidden = uiState.isEnded && !uiState.hasRecording
                    val stream = uiState.stream
                    val title = stream.title
                    val subtitle = stream.subtitle
                    // The full-screen player also needs a playable unit, and without one the plain
                    // stream view below is shown.
                    if (!playerHidden && stream.postUnit != null) {
                        val isLandscape = orientation.isLandscape()
                        val onClose = remember(uiState, orientation) {
                            VideoStreamCallback(uiState, 0, orientation)
                        }
                        // In landscape both the top bar and the about section are passed as null,
                        // which leaves the player alone on screen.
                        val topBar: (@Composable () -> Unit)? =
                            if (!isLandscape) { { VideoStreamTopBar(uiState, info) } } else null
                        val bottomContent: (@Composable () -> Unit)? =
                            if (!isLandscape) { { aboutContent(uiState) } } else null
                        FullscreenVideoPlayer(
                            subtitle,
                            title,
                            stream.postUnit,
                            stream.playerSettings,
                            VkVideoViewMode.FULLSCREEN,
                            PlayerOverlay.NONE,
                            onClose,
                            topBar,
                            bottomContent,
                        )
                    } else {
                        val isLandscape = orientation.isLandscape()
                        if (isLandscape) {
                            // In landscape the stream fills the box, which keeps a 16:9 shape on
                            // the stream background.
                            Box(
                                Modifier.fillMaxSize()
                                    .background(StreamBackgroundColor)
                                    .aspectRatio(16f / 9f)
                            ) {
                                StreamVideo(orientation, uiState)
                            }
                        } else {
                            Column(Modifier.fillMaxSize().background(StreamBackgroundColor)) {
                                // The weighted box takes whatever height is left after the about
                                // section below is measured.
                                Box(Modifier.weight(1f).fillMaxHeight()) {
                                    // Width follows height at 16:9 and the box is centered, so a
                                    // 360dp tall area gives a 640dp wide video.
                                    Box(
                                        Modifier.align(Alignment.Center)
                                            .fillMaxHeight()
                                            .aspectRatio(16f / 9f)
                                    ) {
                                        StreamVideo(orientation, uiState)
                                    }
                                    // The overlay is declared after the video so it is drawn on
                                    // top, sized to the weighted box.
                                    StreamVideoOverlay(subtitle, title, info, Modifier.matchParentSize())
                                }
                                aboutContent(uiState)
                            }
                        }
                    }
                }
            }
        }
    }
}

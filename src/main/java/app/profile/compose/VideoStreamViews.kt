/*
 * Renders one video stream card from a VideoStreamFeedState. The card has a header row with the
 * blog avatar, name, label and status icon, then a media area, then a row of like, viewer and
 * action controls. VideoStreamContent is the entry point: it stacks Header, MediaArea and Controls
 * in a column and, for live streams, runs a ticker that writes elapsed time back into the state.
 * The state's unavailability value drives most choices. When it is null, the media area opens the
 * stream on tap; otherwise a fixed-height panel shows either a subscription paywall or an
 * empty-stream message, and likes are disabled only for the paywall case.
 */
package app.profile.compose

import actions.LikeButton
import actions.StreamActions
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import avatar.BlogAvatar
import kotlinx.coroutines.launch
import app.blog.model.ValueEnum
import navigation.LocalNavigator
import placeholder.TeaserPlaceholder
import theme.AppShapes
import app.theme.AppTheme
import to.telnetor.android.R
import to.telnetor.android.analytics.VideoStreamAnalytics
import to.telnetor.android.ui.videostream.EmptyContent
import to.telnetor.android.ui.videostream.RequiredSubscriptionLevel
import to.telnetor.android.ui.videostream.VideoStreamFeedState
import to.telnetor.android.ui.videostream.VideoStreamOverlay
import to.telnetor.android.ui.videostream.VideoStreamTeaser
import uicommon.HorizontalSpacer
import uicommon.LifecycleEffect
import uicommon.TickerEffect

/**
 * Used for the EmptyContent case; it wraps EmptyStreamMessage in the same blurred container that
 * LockedContent uses, so both bottom panels look alike.
 */
@Composable
private fun Preview(modifier: Modifier) {
    StreamContainer(modifier) {
        EmptyStreamMessage()
    }
}

/**
 * The backdrop uses matchParentSize, so it takes the size the content column measures and never
 * makes the box larger. It is clipped to the medium shape, blurred and darkened to 70% black. The
 * caller's content is laid over it in a full-width column with 15dp padding and centered children.
 */
@Composable
private fun StreamContainer(modifier: Modifier, content: @Composable ColumnScope.() -> Unit) {
    Box(modifier) {
        // Dimmed, blurred backdrop behind the container content
        Box(
            Modifier
                .matchParentSize()
                .clip(AppShapes.medium)
                .blur(150.dp)
                .background(Color.Black.copy(alpha = 0.7f), AppShapes.medium),
        )
        Column(
            Modifier
                .fillMaxWidth()
                .padding(15.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            content()
        }
    }
}

/**
 * This is a BoxScope extension because matchParentSize is only available inside a Box. With a
 * teaser, the image is drawn inside BoxWithConstraints so TeaserImage receives the available width
 * as maxWidth; the modifier parameter reaches only TeaserImage. Without a teaser, a placeholder
 * fills the box instead.
 */
@Composable
fun BoxScope.Cover(teaser: VideoStreamTeaser?, modifier: Modifier = Modifier) {
    if (teaser != null) {
        BoxWithConstraints(
            Modifier
                .fillMaxWidth(),
        ) {
            TeaserImage(teaser, maxWidth, modifier)
        }
    } else {
        TeaserPlaceholder(
            Modifier
                .matchParentSize(),
        )
    }

    // A tint is always laid over the image or placeholder. A missing teaser, or one whose
    // rendition is AUTO_BACKGROUND, gets the synthetic foreground colour; any other rendition gets
    // the normal teaser colour.
    Box(
        Modifier
            .matchParentSize()
            .background(
                if (teaser == null || teaser.rendition == ValueEnum.AUTO_BACKGROUND) {
                    AppTheme.colors.syntheticTeaserForeground
                } else {
                    AppTheme.colors.teaserForeground
                },
            ),
    )
}

/**
 * The whole row opens the blog on tap only when showSubscribeLabel is true; otherwise clicks are
 * ignored. SubscribeLabel itself is passed the stream's isLive flag.
 */
@Composable
private fun Header(streamState: VideoStreamFeedState, showSubscribeLabel: Boolean) {
    val navigator = LocalNavigator.current
    // Avatar, label and icon keep their natural width; the name gets the width that is left
    val measurePolicy = remember {
        MeasurePolicy { measurables, constraints ->
            val avatar = measurables[0].measure(emptyInsets)
            val label = measurables[2].measure(emptyInsets)
            val icon = measurables[3].measure(emptyInsets)
            // For example, with 300px available and widths of 36, 80 and 24, the name may take at
            // most 160px. If the fixed parts already exceed the width, the cap is clamped to 0
            // rather than going negative.
            val nameWidth = (constraints.maxWidth - avatar.width - label.width - icon.width).coerceAtLeast(0)
            val name = measurables[1].measure(Constraints(maxWidth = nameWidth))
            // Row height is the tallest child. Each child is then placed left to right and centred
            // vertically by offsetting it by half the height difference.
            val height = maxOf(avatar.height, name.height, label.height, icon.height)
            layout(constraints.maxWidth, height) {
                var x = 0
                listOf(avatar, name, label, icon).forEach { placeable ->
                    placeable.placeRelative(x, (height - placeable.height) / 2)
                    x += placeable.width
                }
            }
        }
    }
    // The 16dp start and end padding comes off the width the measure policy sees. The name fills
    // its capped width, but wrapContentWidth(Start) keeps the text left-aligned, and with softWrap
    // off and one line it ends in an ellipsis when too long.
    Layout(
        content = {
            BlogAvatar(
                streamState.blogAvatar,
                36.dp,
                Modifier
                    .size(36.dp)
                    .clip(CircleShape),
            )
            Text(
                streamState.blogName,
                Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp)
                    .wrapContentWidth(Alignment.Start),
                color = AppTheme.textColors.primary,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = AppTheme.typography.subtitle,
            )
            SubscribeLabel(streamState.isLive, Modifier.padding(start = 4.dp, end = 10.dp))
            Icon(
                painterResource(if (streamState.unavailability == null) 2131233691 else 2131233413),
                null,
                tint = AppTheme.colors.icon.copy(alpha = 0.5f),
            )
        },
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = showSubscribeLabel) { navigator.openBlog(streamState.blogServerId) }
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
        measurePolicy = measurePolicy,
    )
}

/**
 * Setting the minimum interactive size to zero lets StreamViewers keep its own size instead of
 * being padded up to the Material minimum touch target.
 */
@Composable
private fun Badge(streamState: VideoStreamFeedState) {
    CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides 0.dp) {
        StreamViewers(streamState)
    }
}

@Composable
private fun MediaArea(
    streamState: VideoStreamFeedState,
    onBuySubscription: (RequiredSubscriptionLevel) -> Unit,
    page: VideoStreamAnalytics.Page,
) {
    val teaser = streamState.teaser
    val unavailability = streamState.unavailability
    var boxModifier = Modifier.fillMaxWidth()
    // Only an available stream opens the player on tap; with any unavailability the area is not
    // clickable.
    if (unavailability == null) {
        val navigator = LocalNavigator.current
        boxModifier = boxModifier.clickable { navigator.openVideoStream(streamState) }
    }
    Box(boxModifier) {
        // Passing null when unavailable makes Cover show the placeholder with the synthetic tint
        // instead of the teaser image.
        Cover(if (unavailability != null) null else teaser)
        if (unavailability == null) {
            // When the stream is available, a 16:9 box holds the overlay centred over the cover.
            // The overlay gets true here and false in the unavailable branch.
            Box(
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(16f / 9f),
            ) {
                VideoStreamOverlay(true, streamState.title, streamState.status, Modifier.align(Alignment.Center))
            }
        } else {
            // When the stream is unavailable, the column is fixed at 330dp, and the overlay gets
            // whatever height the bottom panel leaves through weight(1f).
            Column(
                Modifier
                    .fillMaxWidth()
                    .height(330.dp),
            ) {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .weight(1f),
                ) {
                    VideoStreamOverlay(false, streamState.title, streamState.status, Modifier.align(Alignment.Center))
                }
                // RequiredSubscriptionLevel shows the paywall panel, while EmptyContent shows the
                // empty-stream panel with a larger 15dp bottom padding.
                when (unavailability) {
                    is RequiredSubscriptionLevel ->
                        LockedContent(
                            streamState.blogServerId,
                            streamState.streamServerId,
                            unavailability,
                            onBuySubscription,
                            page,
                            Modifier.padding(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 10.dp),
                        )

                    EmptyContent ->
                        Preview(Modifier.padding(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 15.dp))
                }
            }
        }
    }
}

@Composable
private fun Controls(
    streamState: VideoStreamFeedState,
    onLikeClicked: (VideoStreamFeedState, Boolean) -> Unit,
    page: VideoStreamAnalytics.Page,
) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 13.dp, end = 16.dp, bottom = 13.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The left group takes weight 1f, so StreamActions keeps its natural width at the end of
        // the row while likes and viewers stay at the start.
        Row(
            Modifier
                .wrapContentWidth(Alignment.Start)
                .weight(1f),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Likes(streamState, onLikeClicked, page)
            HorizontalSpacer(10.dp)
            Badge(streamState)
            HorizontalSpacer(20.dp)
        }
        StreamActions(streamState.streamServerId, streamState.blogServerId, streamState.title, page)
    }
}

/**
 * When showSubscribeLabel is true, the label uses the active background and the subscribed text,
 * and its alpha pulses. When it is false, the label is static, with the inactive background and
 * the subscribe text.
 */
@Composable
private fun SubscribeLabel(showSubscribeLabel: Boolean, modifier: Modifier) {
    var labelModifier = modifier
    if (showSubscribeLabel) {
        val scope = rememberCoroutineScope()
        // The label starts fully opaque; the animation runs the alpha to 0.3 over 800ms and back,
        // repeating until the remembered coroutine scope is cancelled when this leaves the
        // composition.
        val pulse = remember { Animatable(1f) }
        // Pulses the label while it is shown in its active state
        LifecycleEffect(Unit) {
            scope.launch {
                pulse.animateTo(0.3f, infiniteRepeatable(tween(800), RepeatMode.Reverse))
            }
        }
        // Alpha is read inside the graphicsLayer block, so each animation frame only redraws the
        // layer instead of recomposing. The modifier is rebuilt only when modifier or pulse
        // changes.
        labelModifier = remember(modifier, pulse) {
            modifier.graphicsLayer { alpha = pulse.value }
        }
    }
    Box(
        labelModifier.background(
            if (showSubscribeLabel) AppTheme.colors.labelActiveBackground else AppTheme.colors.labelInactiveBackground,
            AppShapes.medium,
        ),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            stringResource(if (showSubscribeLabel) R.string.videostream_subscribed else R.string.videostream_subscribe),
            Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            color = AppTheme.textColors.label,
            style = AppTheme.typography.caption,
        )
    }
}

@Composable
private fun Likes(
    streamState: VideoStreamFeedState,
    onLikeClicked: (VideoStreamFeedState, Boolean) -> Unit,
    page: VideoStreamAnalytics.Page,
    modifier: Modifier = Modifier,
) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        // Likes are disabled only when a subscription is required; an available stream, or one
        // with EmptyContent, can still be liked.
        val isLikeEnabled = when (streamState.unavailability) {
            null, EmptyContent -> true
            is RequiredSubscriptionLevel -> false
        }
        // The callback receives the whole stream state together with the new liked flag reported
        // by LikeButton.
        LikeButton(
            isLikeEnabled,
            streamState.isLiked,
            { isLiked -> onLikeClicked(streamState, isLiked) },
        )
        // Every count change animates the same way: the new value slides in from below while the
        // old one slides up and fades out. A null count renders as empty text.
        AnimatedContent(
            targetState = streamState.likeCount,
            transitionSpec = {
                slideInVertically { it } + fadeIn() togetherWith slideOutVertically { -it } + fadeOut()
            },
            label = "VideoStreamLikesCount",
        ) { count ->
            Text(count?.toString().orEmpty())
        }
    }
}

@Composable
fun VideoStreamContent(
    streamState: VideoStreamFeedState,
    onBuySubscription: (RequiredSubscriptionLevel) -> Unit,
    onLikeClick: (VideoStreamFeedState, Boolean) -> Unit,
    analyticsPage: VideoStreamAnalytics.Page,
    showSubscribeLabel: Boolean,
    modifier: Modifier,
) {
    // The ticker runs only while isLive is true. Each elapsed value is written back through
    // updateElapsed in a coroutine from the composition's scope, which is cancelled when this
    // content leaves the composition.
    if (streamState.isLive) {
        val scope = rememberCoroutineScope()
        // Keeps the live stream's elapsed time up to date
        TickerEffect(streamState.startTime, scope) { elapsed ->
            scope.launch { streamState.updateElapsed(elapsed) }
        }
    }
    // Header, media area and controls are stacked in this order, and the caller's modifier applies
    // to the whole card.
    Column(
        modifier = modifier
            .fillMaxWidth(),
    ) {
        Header(streamState, showSubscribeLabel)

        MediaArea(streamState, onBuySubscription, analyticsPage)

        Controls(streamState, onLikeClick, analyticsPage)
    }
}

@Composable
private fun LockedContent(
    blogServerId: String,
    streamServerId: String,
    accessInfo: RequiredSubscriptionLevel,
    onBuySubscription: (RequiredSubscriptionLevel) -> Unit,
    page: VideoStreamAnalytics.Page,
    modifier: Modifier,
) {
    // The blog and stream ids, the page and the purchase callback are handed to
    // SubscriptionPaywall unchanged.
    StreamContainer(modifier) {
        SubscriptionPaywall(
            accessInfo,
            blogServerId,
            streamServerId,
            page,
            onBuySubscription,
        )
    }
}

/**
 * Default Constraints have zero minimums and unbounded maximums, so the header measures the
 * avatar, label and icon at their natural size.
 */
private val emptyInsets = Constraints()

/*
 * Builds the collapsed audio queue bar: a tappable strip that holds a swipeable list of queued
 * tracks, a play/pause button, a button that opens the full player, and a seek slider laid over
 * the top edge. AudioQueueScreen collects the player's queue and hands each queue to QueueList.
 * QueueList pages through TrackRow items, and each TrackRow shows the owner's photo and
 * TrackTitles. The slider state and the time text come from RootViewModel2 flows, while playback
 * actions go straight to the AudioPlayer taken from AppHelpers.
 */
package app.ui6

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.AppHelpers
import common.AudioListScreen
import common.rememberSeekState
import images.rememberPxSize
import navigation.LocalNavigator
import photos.PhotoView
import player.AudioPlayer
import app.download.PlaybackQueue
import queue.EmptyStateLabel
import queue.ProgressIndicatorIf
import slider.KnobSlider
import subtitles.SubscriptionRow
import app.theme.AppShapes
import app.theme.AppTheme
import to.telnetor.android.data.db.entities.AudioFileEntity
import units.dpToPx
import app.events2.RootViewModel2
import app.events2.TimeInfo
import widgets.ThumbStyle

/**
 * Height of the bar's Box, shared at file level.
 */
val rowHeight = 60.dp

@Composable
fun AudioQueueScreen(loggedInViewModel: RootViewModel2, modifier: Modifier, onBackClick: () -> Unit) {
    // Background and click handling come after the top padding, so the 4.dp strip above stays
    // uncoloured and takes no taps. Taps anywhere else call onBackClick with no ripple.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(rowHeight)
            .padding(top = 4.dp)
            .background(AppTheme.colors.secondary)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onBackClick() }
            ),
    ) {
        val player: AudioPlayer = AppHelpers.getAudioPlayer()
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Each new queue value recomposes this row. AnimatedContent cross-fades from the old
            // QueueList to the new one, and each list keeps the queue it was created with.
            val queue = player.queue.collectAsState().value
            AnimatedContent(
                targetState = queue,
                modifier = Modifier.weight(1f),
                transitionSpec = { fadeIn() togetherWith fadeOut() },
                label = "AudioQueue"
            ) { targetQueue ->
                QueueList(player, targetQueue, loggedInViewModel)
            }

            // The play button's icon starts at a fixed value and is then replaced by every value
            // that getPostsFlow emits. The collection restarts only when loggedInViewModel
            // changes.
            val playIconRes = remember { mutableIntStateOf(2131233616) }
            LaunchedEffect(loggedInViewModel) {
                val upstream = loggedInViewModel.getPostsFlow()
                upstream.collect { playIconRes.intValue = it }
            }

            val buttonSize = 26.dp
            PlayerIconButton(
                onClick = { player.togglePlayback() },
                painter = painterResource(playIconRes.intValue),
                iconModifier = Modifier
                    .size(buttonSize)
                    .background(AppTheme.colors.playButtonBackground, CircleShape)
                    .padding(8.dp),
                tint = Color.Unspecified
            )

            // This button passes the same player instance to the navigator to open the full
            // player.
            val navigator = LocalNavigator.current
            PlayerIconButton(
                onClick = { navigator.openPlayer(player) },
                painter = painterResource(2131233315),
                modifier = Modifier
                    .padding(start = 7.dp, end = 13.dp)
                    .size(buttonSize)
            )
        }
        // QueueHeader is declared after the Row, so the Box draws the slider on top of the row
        // content.
        QueueHeader(loggedInViewModel)
    }
}

@Composable
fun QueueHeader(loggedInViewModel: RootViewModel2) {
    // All slider inputs come from one view-state snapshot per recomposition. Drag updates go to
    // onSeekChanged and the release goes to onSeekFinished.
    val state = loggedInViewModel.getViewState().collectAsState()
    // The slider is shifted up by this radius, which places it over the bar's top edge.
    val thumbRadius = 6.dp
    val seekState = rememberSeekState(state.value)
    val progress = state.value.progressFraction
    val canSeek = state.value.canSeek
    val thumbStyle = ThumbStyle(dpToPx(4), dpToPx(2), AppTheme.colors.secondary)
    val isSeeking = state.value.isSeeking
    KnobSlider(
        progress = progress,
        canSeek = canSeek,
        onChanged = { loggedInViewModel.onSeekChanged(it) },
        onFinished = { loggedInViewModel.onSeekFinished(it) },
        thumbStyle = thumbStyle,
        isSeeking = isSeeking,
        modifier = Modifier
            .fillMaxWidth()
            .offset(y = -thumbRadius),
        trackHeight = 3.dp,
        thumbRadius = thumbRadius,
        touchPadding = 8.dp,
        positionProvider = { seekState.value },
        color = AppTheme.colors.progressColor
    )
}

@Composable
fun TrackRow(entity: AudioFileEntity?, timeInfo: TimeInfo?) {
    val avatarSize = 40.dp

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .padding(start = 16.dp)
                .size(avatarSize)
                .clip(AppShapes.avatar)
                .background(AppTheme.colors.avatarBackground),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(2131233281),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = AppTheme.colors.avatarIconTint
            )
            // The pixel size feeds PhotoView. A null width or height becomes 0f.
            val sizePx = rememberPxSize(ImageSizeDp(avatarSize, avatarSize))
            // This lookup hits the database during composition. A missing ownerId searches for
            // owner 0L, and if no photo is found the default photo is used. PhotoView is drawn
            // over the placeholder icon declared just above it.
            val photo = AppHelpers.getAppDatabase()
                .photoDao()
                .findByOwner(entity?.ownerId ?: 0L) ?: AppHelpers.getAppDatabase().photoDao().getDefault()
            PhotoView(
                modifier = Modifier.size(avatarSize),
                photo = photo,
                size = Size(sizePx.width?.toFloat() ?: 0f, sizePx.height?.toFloat() ?: 0f),
                placeholderRes = 0
            )
        }
        Column(
            modifier = Modifier
                .padding(start = 8.dp, end = 14.dp)
                .weight(1f)
        ) {
            // Smooths the height change when the subtitle row appears or disappears.
            Column(modifier = Modifier.animateContentSize()) {
                TrackTitles(entity, timeInfo)
            }
        }
    }
}

@Composable
fun TrackTitles(entity: AudioFileEntity?, timeInfo: TimeInfo?) {
    val title = entity?.title ?: ""
    AnimatedContent(targetState = title, label = "AudioTrackDetailsTitle") { text ->
        Text(text)
    }
    Spacer(Modifier.height(2.dp))
    val ownerTitle = entity?.subtitle
    val dateText = timeInfo?.fullTime ?: ""
    // The dot is added only when both parts are present. For example, subtitle "A" with time
    // "3:00" gives " • 3:00", and an empty subtitle gives "3:00". With no time, the result is
    // blank and details becomes null.
    val dateTextWithDot = (if (ownerTitle?.isNotEmpty() == true && dateText.isNotEmpty()) " • " else "") + (dateText)
    val details = dateTextWithDot.ifBlank { null }

    // The subtitle row is skipped entirely when both the owner title and the time are missing.
    if (!ownerTitle.isNullOrEmpty() || !details.isNullOrEmpty()) {
        SubscriptionRow(null) {
            if (!ownerTitle.isNullOrEmpty()) {
                Text(ownerTitle)
            }
            if (details != null) {
                Text(details)
            }
        }
    }
}

@Composable
fun QueueList(player: AudioPlayer, queue: PlaybackQueue, loggedInViewModel: RootViewModel2, modifier: Modifier = Modifier) {
    val size = queue.items.size
    // A queue with more than one track gets 100000 virtual pages so it can be swiped in either
    // direction almost endlessly. Zero or one track uses the real count, so an empty queue shows
    // no pages.
    val dataItemsMesTimes: Int = if (size <= 1) size else 100000
    var playingIndex = player.getCurrentIndex() ?: 0

    // The page-count lambda is recreated only when the count changes, which gives the pager a
    // stable reference.
    val dataItemsMes = remember(dataItemsMesTimes) {
        { dataItemsMesTimes }
    }

    // Example: with 3 tracks and current index 2, 50000 / 3 * 3 = 49998, and adding 2 gives page
    // 50000. Since 50000 % 3 = 2, the pager opens on the playing track.
    if (size > 1) {
        // Start near the middle of the virtual page range, on the page of the current track
        playingIndex = 50000 / size * size + playingIndex
    }

    val listState = rememberPagerState(initialPage = playingIndex, pageCount = dataItemsMes)
    AudioListScreen(listState, modifier) { page ->
        val timeInfo = loggedInViewModel.getTimeInfo().collectAsState().value
        // The modulo maps a virtual page back to a real queue item.
        TrackRow(queue.items[page % size], timeInfo)
    }
    ProgressIndicatorIf(player, queue, listState, 1)
    EmptyStateLabel(player, queue, listState)
}

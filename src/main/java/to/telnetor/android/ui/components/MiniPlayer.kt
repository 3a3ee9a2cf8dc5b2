/*
 * Draws a compact player bar: a swipeable strip of the queue's tracks, a play/pause toggle, a
 * close button and a draggable progress line along its top. MiniPlayer reads the queue from the
 * audio player and the play state from LoggedInViewModel. Button taps go straight to the player,
 * while seek gestures go to the view model as events. TracksPager maps a very long page range onto
 * queue positions and renders each page with Track. Track pairs a cover box with
 * TrackDetailsColumn, which shows the title, subtitle and time.
 */
package to.telnetor.android.ui.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.cache.entities.PhotoEntity
import to.telnetor.android.ui.components.LoadSize.Dp
import app.download.PlayState
import app.download.PlaybackQueue
import app.download.TelnetorAudioPlayer
import app.events2.AudioProgressChange
import app.events2.AudioProgressChangeFinish
import app.events2.TimeInfo
import app.ui.helpers.AppHelpers
import to.telnetor.android.data.db.entities.AudioFileEntity
import to.telnetor.android.extensions.dpToPx
import to.telnetor.android.theme.ShapeTokens
import to.telnetor.android.theme.ThemeColors
import to.telnetor.android.theme.ThemeTypography
import to.telnetor.android.ui.DraggableProgressIndicator
import to.telnetor.android.ui.IndicatorStyle
import to.telnetor.android.ui.SingleSubcomposeLayout
import to.telnetor.android.ui.audio.PageSwipeToAudioChangeEffect
import to.telnetor.android.ui.audio.ScrollOnAudioChangeEffect
import to.telnetor.android.ui.root.viewmodels.LoggedInViewModel
import to.telnetor.android.utils.toolkitext.PhotoManagerImage
import to.telnetor.mobile.R

/**
 * Total bar height. The 4 dp top padding is applied inside it, so the row itself gets 56 dp.
 */
val MiniPlayerSize = 60.dp

/**
 * Taps anywhere on the bar call onClick with no ripple, because indication is null; with a null
 * onClick a tap does nothing.
 */
@Composable
fun MiniPlayer(
    loggedInViewModel: LoggedInViewModel,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) {
    val audioPlayer = AppHelpers.getAudioPlayer()
    // Collected as state, so the bar recomposes and swaps the pager whenever the player publishes
    // another queue.
    val queue by audioPlayer.queue.collectAsState()
    val interactionSource = remember { MutableInteractionSource() }

    // The background comes after the padding, so the black fill starts below the 4 dp inset rather
    // than at the top edge.
    Box(
        modifier
            .fillMaxWidth()
            .height(MiniPlayerSize)
            .padding(top = 4.dp)
            .background(Color.Black)
            .clickable(interactionSource = interactionSource, indication = null) { onClick?.invoke() }
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // With no queue, a Spacer with weight 1 takes the pager's place so the two buttons
            // stay at the end of the row.
            queue?.let {
                // key(it) discards the pager's remembered state when a different queue arrives, so
                // its start page is recomputed from the player's current index.
                key(it) {
                    TracksPager(audioPlayer, it, loggedInViewModel)
                }
            } ?: Spacer(Modifier.fillMaxSize().weight(1f))

            // Shows the play icon until playerState first emits.
            var controlButtonImageResId by remember {
                mutableStateOf(R.drawable.ic_play_offset)
            }

            // The icon becomes pause only while playerState holds a PlayState; any other value
            // shows play. Collection restarts if another view model instance is passed.
            LaunchedEffect(loggedInViewModel) {
                loggedInViewModel.playerState.collect {
                    controlButtonImageResId = if (it is PlayState) {
                        R.drawable.ic_pause
                    } else {
                        R.drawable.ic_play_offset
                    }
                }
            }

            val buttonSize = 26.dp

            // The toggle is 26 dp with 8 dp padding on every side, which leaves 10 dp for the icon
            // itself.
            IconButton(
                { audioPlayer.togglePause() },
                painterResource(controlButtonImageResId),
                modifier = Modifier
                    .size(buttonSize)
                    .background(ThemeColors.accent, CircleShape)
                    .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 8.dp),
                iconTint = Color.White,
            )

            // Padding comes before size here, so it lies outside the 26 dp box and the close icon
            // keeps the same box size as the toggle.
            IconButton(
                { audioPlayer.stopPlayback() },
                painterResource(R.drawable.ic_close),
                Modifier
                    .padding(start = 7.dp, end = 13.dp)
                    .size(buttonSize),
            )
        }

        // As a second child of the Box, the indicator overlays the row instead of taking space in
        // it.
        PlaybackProgressIndicator(loggedInViewModel)
    }
}

/**
 * Progress and canSeek come from uiState. Each drag value is sent as AudioProgressChange and the
 * closing value as AudioProgressChangeFinish, so the actual seek is left to handleEvent.
 */
@Composable
fun PlaybackProgressIndicator(loggedInViewModel: LoggedInViewModel) {
    val globalPlayerState by loggedInViewModel.uiState.collectAsState()
    val paddingPx = 6.dp

    DraggableProgressIndicator(
        globalPlayerState.progressFraction,
        globalPlayerState.canSeek,
        { loggedInViewModel.handleEvent(AudioProgressChange(it)) },
        { loggedInViewModel.handleEvent(AudioProgressChangeFinish(it)) },
        IndicatorStyle(4.dpToPx(), 2.dpToPx(), ThemeColors.indicatorAccent),
        Modifier
            .fillMaxWidth()
            .offset(y = -paddingPx),
        3.dp,
        paddingPx,
        8.dp,
        ThemeColors.progressForeground,
        ThemeColors.progressBackground,
    )
}

/**
 * Title changes are animated; a null audio animates to an empty title.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
fun TrackDetailsColumn(
    audio: AudioFileEntity?,
    timeInfo: TimeInfo?,
) {
    AnimatedContent(audio?.title ?: "") {
        Text(
            text = it,
            textAlign = TextAlign.Start,
            style = ThemeTypography.title(),
            maxLines = 1,
        )
    }

    Spacer(Modifier.height(2.dp))

    val trackSubtitle = audio?.subtitle
    val time = timeInfo?.full ?: ""
    // разделитель только если есть и подзаголовок, и время
    val timeInfoUi = ((if (!trackSubtitle.isNullOrEmpty() && time.isNotEmpty()) " • " else "") + time).ifBlank { null }

    // When neither part has text, the caption row is skipped entirely.
    if (!trackSubtitle.isNullOrEmpty() || !timeInfoUi.isNullOrEmpty()) {
        val textWidget: @Composable (String) -> Unit = {
            Text(
                text = it,
                style = ThemeTypography.caption(),
                maxLines = 1,
            )
        }

        SingleSubcomposeLayout {
            AnimatedContent(trackSubtitle, Modifier.animateContentSize()) { subtitle ->
                if (subtitle != null) {
                    textWidget(subtitle)
                }
            }

            // This animation is keyed on trackSubtitle, so it runs only when the subtitle changes;
            // new time values recompose inside the current content.
            AnimatedContent(trackSubtitle) {
                if (timeInfoUi != null) {
                    textWidget(timeInfoUi)
                }
            }
        }
    }
}

/**
 * Pages map onto queue positions by modulo, so swiping wraps around the queue. Each page draws its
 * track, and only the page showing the playing track gets the time. Both effects drive the same
 * pagerState.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun RowScope.TracksPager(
    audioPlayer: TelnetorAudioPlayer,
    queue: PlaybackQueue,
    loggedInViewModel: LoggedInViewModel,
) {
    val itemsCount = queue.items.size
    // A single-item queue gets exactly one page, so it cannot be swiped or wrapped.
    val count = if (itemsCount == 1) 1 else Int.MAX_VALUE
    val currentIndex = audioPlayer.currentIndex ?: 0

    // при бесконечной прокрутке стартуем с середины диапазона, сохраняя позицию трека
    val pagerState = rememberPagerState(
        if (itemsCount != 1) currentIndex + Int.MAX_VALUE / 2 / itemsCount * itemsCount else currentIndex
    ) { count }

    // page.mod(itemsCount) turns the huge page number back into a queue index.
    HorizontalPager(pagerState, Modifier.weight(1f)) { page ->
        val idx = if (itemsCount != 1) page.mod(itemsCount) else page

        val loggedState by loggedInViewModel.uiState.collectAsState()
        val track = queue.items.getOrNull(idx)?.audioFile
        val playingServerId = loggedState.audio?.audioFile?.serverId

        // Time info reaches only the page whose track serverId equals the playing audio's; every
        // other page gets null and shows no time.
        Track(track, if (playingServerId == track?.serverId) loggedState.timeInfo else null, queue.items.getOrNull(idx)?.photo)
    }

    // The trailing 1 is passed as is; both effects receive the same queue and pagerState.
    ScrollOnAudioChangeEffect(audioPlayer, queue, pagerState, 1)

    PageSwipeToAudioChangeEffect(audioPlayer, queue, pagerState)
}

/**
 * The cover box always shows a tinted audio icon. The optional photo is drawn after it in the same
 * Box, so it covers the icon when present.
 */
@Composable
fun Track(
    audio: AudioFileEntity?,
    timeInfo: TimeInfo?,
    photo: PhotoEntity? = null,
) {
    val coverSize = 40.dp

    Row(Modifier.fillMaxHeight(), verticalAlignment = Alignment.CenterVertically) {
        Box(
            Modifier
                .padding(start = 16.dp)
                .size(coverSize)
                .clip(ShapeTokens.cover)
                .background(ThemeColors.coverBackground),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painterResource(R.drawable.ic_audio),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = ThemeColors.accent,
            )

            // Pixel size of the 40 dp cover. A missing width or height becomes 0f in the Size
            // passed to PhotoManagerImage.
            val cover = Dp(coverSize, coverSize).resolvePixelSize()
            // The cover is the queue item's owner photo; without one only the icon shows.
            if (photo != null) {
            PhotoManagerImage(
                Modifier.size(coverSize),
                photo,
                Size(cover.width?.toFloat() ?: 0f, cover.height?.toFloat() ?: 0f),
                contentScale = ContentScale.Crop,
            )
            }
        }

        Column(
            Modifier
                .padding(start = 8.dp, end = 14.dp)
                .weight(1f)
        ) {
            // animateContentSize smooths height changes when the caption line appears or
            // disappears.
            Column(Modifier.animateContentSize()) {
                TrackDetailsColumn(audio, timeInfo)
            }
        }
    }
}

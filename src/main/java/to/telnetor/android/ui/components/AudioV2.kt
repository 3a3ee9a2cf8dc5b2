/*
 * Draws one row of an audio list in Compose: a square thumbnail with play-state overlays, a
 * one-line title and caption, a download control and an optional drag handle. AudioFileViewV2
 * collects the shared audio player's state flows to decide whether the row is current and playing.
 * It also records a diagnostics click before handing drawing to the stateless
 * AudioFileViewContent. DownloadIconV2 looks up the unit's entry in the downloads source state
 * flow and animates between start, progress and delete controls, each calling the same settings
 * object to start, cancel or remove a download. Units without access get a dimmed thumbnail, muted
 * text and a disabled row click.
 */
package to.telnetor.android.ui.components

import android.os.SystemClock
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DismissState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import to.telnetor.android.ui.components.LoadSize.Dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import ru.pelraro.toolkit.diagnostics.Diagnostics
import kotlinx.coroutines.flow.map
import app.download.PlayState
import app.ui.helpers.AppHelpers
import to.telnetor.android.data.db.entities.DownloadState
import app.cache.entities.PhotoEntity
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.theme.AppDimens
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.theme.ShapeTokens
import to.telnetor.android.theme.ThemeColors
import to.telnetor.android.ui.SmallLabelMatDesign3
import to.telnetor.android.utils.toolkitext.DateFormatters
import to.telnetor.android.utils.toolkitext.PhotoManagerImage
import to.telnetor.mobile.R

/**
 * Stateless row: whether the unit is current or playing comes from the caller, so it can be
 * previewed or reused without the player. The row is fixed at 60dp high, with the text column
 * taking the width left between thumbnail and download control.
 */
@Composable
fun AudioFileViewContent(
    isPlay: Boolean,
    isCurrent: Boolean,
    title: String,
    description: String? = null,
    audio: PostUnit,
    thumb: PhotoEntity?,
    isVisiblePauseState: Boolean = true,
    isDraggingIcon: Boolean = false,
    paddingValues: PaddingValues = PaddingValues(horizontal = AppDimens.horizontalPadding),
    onClick: (unit: PostUnit) -> Unit,
    onStartDownloadClick: (() -> Unit)? = null,
    onDeleteDownloadedClick: (() -> Unit)? = null
) {
    // The same value sets the thumbnail's dp size and, via rememberImageSizePx, the pixel size
    // requested from PhotoManagerImage.
    val thumbSize = 48f
    val context = LocalContext.current
    Row(modifier = Modifier
        .clickable(enabled = audio.hasAccess, role = Role.Button) {
            onClick(audio)
        }
        .background(ThemeColors.itemBackground)
        .padding(paddingValues)
        .fillMaxWidth()
        .height(60.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A Box draws its children in order, so the layers stack bottom to top: the audio icon
        // placeholder, the photo when thumb is non-null, the no-access scrim, and finally the play
        // overlay.
        Box(
            modifier = Modifier
                .size(thumbSize.dp)
                .clip(ShapeTokens.thumb)
                .background(ThemeColors.thumbBackground),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painterResource(id = R.drawable.ic_audio),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = ThemeColors.iconPrimary
            )
            // Null pixel sizes fall back to 0 in the Size passed to PhotoManagerImage.
            val imageSize = Dp(thumbSize.dp, thumbSize.dp).resolvePixelSize()
            // With a null thumb only the placeholder icon is left under the overlays.
            thumb?.let {
                PhotoManagerImage(
                    Modifier.size(thumbSize.dp),
                    it,
                    Size(
                        (imageSize.width ?: 0).toFloat(),
                        (imageSize.height ?: 0).toFloat()
                    ),
                    contentScale = ContentScale.Crop
                )
            }
            // matchParentSize makes the 50% black scrim cover exactly the clipped 48dp square,
            // dimming photo and icon alike.
            if(!audio.hasAccess) {
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(color = Color.Black.copy(alpha = 0.5f)))
            }
            // hasAccess is passed on so that a unit without access never gets the start-play
            // circle, only the playing animation.
            PlayThumbView(
                size = thumbSize,
                hasAccess = audio.hasAccess,
                isPlay = isPlay,
                isCurrent = isCurrent,
                isVisiblePauseState = isVisiblePauseState,
            )
        }
        Spacer(Modifier.width(12.dp))
        Column(
            modifier = Modifier
                .padding(end = 14.dp)
                .weight(1f),
        ) {

            Text(
                text = title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = with(AppTypography) {
                    // Access decides first: a unit without access gets the muted title even when
                    // it is current; otherwise the current unit gets the selected style.
                    if (audio.hasAccess)
                        if (isCurrent) {
                            titleSelected
                        } else {
                            AppTypography.title
                        }
                    else noAccessStyle(AppTypography.title)
                }
            )
            Spacer(Modifier.height(4.dp))
            // Three outcomes: formatted duration when access is granted and duration is positive,
            // an empty string when duration is zero or negative, and the subscription notice when
            // access is missing, whatever the duration.
            val subDescription =
                if (audio.hasAccess) {
                    if (audio.duration > 0L) {
                        DateFormatters.formatDuration(audio.duration).toString()
                    } else ""
                } else {
                    context.getString(R.string.content_for_subscription)
                }
            // The bullet is added only when both parts will show. Example: description "Live" plus
            // a non-empty duration text d renders "Live" and then " • d"; with no description only
            // d appears, with no leading bullet.
            val divider =
                if (
                    !description.isNullOrEmpty()
                    && subDescription.isNotBlank()
                ) " • " else ""
            // When both parts are empty no label is composed, though the 4dp spacer above still
            // stays.
            if (!description.isNullOrEmpty() || subDescription.isNotEmpty()) {
                // One lambda keeps both caption parts on the same single-line, ellipsized style,
                // muted for units without access.
                val textWidget: @Composable (String) -> Unit = { text ->
                    Text(
                        text = text,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = if (!audio.hasAccess) {
                            noAccessStyle(AppTypography.caption)
                        } else {
                            AppTypography.caption
                        }
                    )
                }
                // The placeholder slot receives up to two texts, description first and the
                // bullet-prefixed sub description second.
                SmallLabelMatDesign3(
                    placeHolder = {
                        if (!description.isNullOrEmpty()) {
                            textWidget(description)
                        }
                        if (subDescription.isNotEmpty()) {
                            textWidget(divider + subDescription)
                        }
                    },
                )
            }

        }
        Spacer(Modifier.width(12.dp))
        // The download callbacks pass straight through; null callbacks still let the download
        // actions run.
        DownloadIconV2(audio, onStartDownloadClick, onDeleteDownloadedClick)
        // The drag handle and its 15dp gap exist only in reorderable lists where isDraggingIcon is
        // set.
        if (isDraggingIcon) {
            Spacer(Modifier.width(15.dp))
            Icon(
                painterResource(id = R.drawable.ic_dragging),
                contentDescription = null,
                tint = Color.White
            )
        }
    }
}

/**
 * Player-aware wrapper: it derives isPlay and isCurrent from the audio player and wraps onClick
 * with diagnostics before calling the caller's handler.
 */
@Composable
fun AudioFileViewV2(
    title: String,
    description: String? = null,
    audio: PostUnit,
    thumb: PhotoEntity?,
    statScreen: String,
    isVisiblePauseState: Boolean = true,
    isDraggingIcon: Boolean = false,
    paddingValues: PaddingValues = PaddingValues(horizontal = AppDimens.horizontalPadding),
    onClick: (unit: PostUnit) -> Unit,
    onStartDownloadClick: (() -> Unit)? = null,
    onDeleteDownloadedClick: (() -> Unit)? = null
) {
    // collectAsState subscribes to the player's flows, so every row recomposes when playback state
    // or the current audio changes.
    val currentPlayState by
    AppHelpers.getAudioPlayer()
        .playerState
        .collectAsState()
    val currentPlayingAudio by
    AppHelpers.getAudioPlayer()
        .currentAudioFlow
        .collectAsState()

    // A null current audio or audioFile makes the left side null, so no row counts as current.
    val isCurrent = currentPlayingAudio?.audioFile?.serverId == audio.id

    // Both conditions are needed: a PlayState instance on its own does not mark every row as
    // playing, only the current one.
    val isPlay = currentPlayState is PlayState
            && isCurrent

    AudioFileViewContent(
        isPlay = isPlay,
        isCurrent = isCurrent,
        title = title,
        description = description,
        audio = audio,
        thumb = thumb,
        isVisiblePauseState = isVisiblePauseState,
        isDraggingIcon = isDraggingIcon,
        paddingValues = paddingValues,
        onClick = {
            AppHelpers.diagnostics().let { statistics ->
                val url = it.url ?: "null"
                // The event name is prefixed by the calling screen, e.g. statScreen "Feed" gives
                // "Feed.AudioView.onClick"; a null unit url is sent as the literal text "null".
                val event = "$statScreen.AudioView.onClick"
                // lastClick is filled before sendEvent and before the caller's onClick.
                statistics.lastClick.screen = event
                statistics.lastClick.time = SystemClock.elapsedRealtime()
                statistics.sendEvent(event, 0L, url, "")
            }
            onClick(it)
        },
        onStartDownloadClick = onStartDownloadClick,
        onDeleteDownloadedClick = onDeleteDownloadedClick
    )
}

/**
 * Background shown behind a row while it is swiped to dismiss, with a bin icon at the end edge.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AudioListItemSwipeToDismissBackground(dismissState: DismissState) {
    // Full opacity is reached early in the swipe
    val alpha = dismissState.progress.fraction * 3.4f

    // Worked numbers: fraction 0.1 gives alpha 0.34, fraction 0.2 gives 0.68, and from about 0.294
    // the product reaches 1 or more.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxSize()
            .background(color = ThemeColors.swipeDelete.copy(alpha = 0.05f))
            .alpha(alpha)
    ) {
        // The weighted spacer pushes the bin icon to the end, leaving a 28dp gap before the row's
        // edge.
        Spacer(
            Modifier
                .fillMaxSize()
                .weight(1f)
        )

        Icon(
            painterResource(id = R.drawable.ic_bin),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = ThemeColors.swipeDelete
        )

        Spacer(Modifier.width(28.dp))

    }

}

/**
 * Download control for one unit, driven by that unit's entry in the downloads source map.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
fun DownloadIconV2(
    unit: PostUnit,
    onStartDownloadClick: (() -> Unit)?,
    onDeleteDownloadedClick: (() -> Unit)?
) {

    // collectAsState recomposes this control when the downloads map changes; a unit with no entry
    // yields null.
    val fileEntity = AppHelpers.getPlayerVideoSettings().downloadsSourceLazy.value
        .stateFlow
        .collectAsState()
        .value[unit.id]
    val offlineFile = AppHelpers.getPlayerVideoSettings()
    // Called on every recomposition with the entity ids, the number of entries in the downloads
    // map and the unit's current progress.
    Diagnostics.log {
        "_id=${fileEntity?._id}, " +
                "serverId=${fileEntity?.serverId}, " +
                "queueSize=${offlineFile.downloadsSourceLazy.value.stateFlow.value.size}, " +
                "progress=${offlineFile.getDownloadProgress(unit)}"
    }
    // A missing entry, or an entry whose state is null, counts as NONE, so the start-download icon
    // is shown.
    val state = fileEntity?.state ?: DownloadState.NONE
    // AnimatedContent animates only when the derived state changes, for example from IN_PROGRESS
    // to SUCCESS when a download finishes.
    AnimatedContent(
        targetState = state,
        contentAlignment = Alignment.Center
    ) { downloadState ->
        when (downloadState) {
            DownloadState.NONE -> {
                LoadIconViewV2(
                    isLoaded = false,
                    enabled = unit.hasAccess,
                ) {
                    // The caller's callback runs before the download is started.
                    onStartDownloadClick?.invoke()
                    offlineFile.startDownload(unit, false)
                }
            }
            DownloadState.IN_PROGRESS -> {
                // The mapping is remembered per settings object so a new flow is not built on each
                // recomposition; until the first emission the current item is null.
                val item = remember(offlineFile) { offlineFile.getDownloadState().state.map { it?.currentItem } }.collectAsState(initial = null)
                // Progress is seeded from the settings object and seeded again whenever the
                // currently downloading item's serverId changes.
                var progress by remember(item.value?.serverId) {
                    mutableStateOf(offlineFile.getDownloadProgress(unit))
                }
                // Only the unit that is actually downloading polls; other queued units keep their
                // seeded value until the current item changes.
                val isSameRemember = item.value?.serverId == unit.id
                if (isSameRemember) {
                    // The effect starts when this branch enters composition and is cancelled when
                    // it leaves, either because another item becomes current or the state leaves
                    // IN_PROGRESS; until then it refreshes progress once per 1000 ms.
                    LaunchedEffect(Unit) {
                        while (isActive) {
                            progress = offlineFile.getDownloadProgress(unit)
                            delay(1000L)
                        }
                    }
                }
                // Tapping the progress ring cancels this unit's download.
                LoadProgressViewV2(progress = progress) {
                    offlineFile.cancelDownload(unit)
                }
            }
            // Delete stays enabled even without access, so an already downloaded file can still be
            // removed.
            DownloadState.SUCCESS -> {
                LoadIconViewV2(
                    isLoaded = true,
                    enabled = true,
                ) {
                    onDeleteDownloadedClick?.invoke()
                    offlineFile.removeDownload(unit)
                }
            }
            // A failed download shows the same control as NONE, so tapping it starts the download
            // again.
            DownloadState.FAIL -> {
                LoadIconViewV2(
                    isLoaded = false,
                    enabled = unit.hasAccess,
                ) {
                    onStartDownloadClick?.invoke()
                    offlineFile.startDownload(unit, false)
                }
            }
            else -> {}
        }
    }

}

/**
 * Download or downloaded icon; a disabled icon is tinted with primary at half opacity, a
 * downloaded one with the accent colour.
 */
@Composable
fun LoadIconViewV2(
    isLoaded: Boolean = false,
    enabled: Boolean = false,
    size: Float = 20f,
    onClick: () -> Unit = {}
) {
    val painter = painterResource(
        id = if (isLoaded) R.drawable.ic_loader_end
        else R.drawable.ic_download
    )
    IconButton(
        onClick,
        painter,
        Modifier.size(size.dp),
        Modifier.size(size.dp),
        enabled,
        iconTint = if (!enabled) {
            ThemeColors.iconPrimary.copy(alpha = 0.5f)
        } else {
            if (isLoaded) ThemeColors.accent else ThemeColors.iconPrimary
        }
    )
}

/**
 * Determinate ring: CircularProgressIndicator expects progress in the 0 to 1 range.
 */
@Composable
fun LoadProgressViewV2(
    progress: Float = 0f,
    size: Float = 20f,
    onClick: () -> Unit = {}) {
    // Remembered so pressed and ripple state survive recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    CircularProgressIndicator(
        progress = progress,
        modifier = Modifier
            .size(size.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(bounded = false, radius = 24.dp),
                role = Role.Button,
                onClick = onClick
            ),
        color = ThemeColors.accent,
        strokeWidth = 2.dp,
        backgroundColor = ThemeColors.progressTrack,
    )
}

@Composable
fun PlayAnimationIcon() {
    // The composition loads from a raw resource and stays null until loaded, and nothing is drawn
    // until then.
    val composition by rememberLottieComposition(
        com.airbnb.lottie.compose.LottieCompositionSpec.RawRes(R.raw.audio_play_animation)
    )
    // The animation loops for as long as the icon is shown.
    val progress by animateLottieCompositionAsState(
        composition,
        iterations = LottieConstants.IterateForever
    )
    LottieAnimation(
        composition = composition,
        progress = { progress },
        Modifier.size(24.dp)
    )
}

/**
 * Chooses the thumbnail overlay from access, play state and whether a paused state should be
 * shown.
 */
@Composable
fun PlayThumbView(
    size: Float,
    hasAccess: Boolean,
    isPlay: Boolean,
    isCurrent: Boolean,
    isVisiblePauseState: Boolean
) {
    // Keyed on both flags, so a new pair is made whenever either one changes.
    val state by remember(
        key1 = isPlay,
        key2 = isCurrent
    ) {
        mutableStateOf(Pair(isPlay, isCurrent))
    }
    // Shows the playing overlay with a fade while playing and nothing otherwise.
    val playingOrNone: @Composable () -> Unit = {
        AnimatedVisibility(
            visible = state.first,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            PlayingOverlay(size)
        }
    }
    // With access and a visible pause state, Crossfade switches between the playing animation and
    // the start-play circle; since the target is the whole pair, a change in isCurrent alone also
    // starts a crossfade. In all other cases only the playing overlay can appear, e.g. hasAccess
    // false and isPlay true shows the animation above the scrim.
    if (hasAccess) {
        if (isVisiblePauseState) {
            Crossfade(
                targetState = state,
            ) { s ->
                if (s.first) {
                    PlayingOverlay(size)
                } else {
                    StartPlayOverlay(size)
                }
            }
        } else {
            playingOrNone()
        }
    } else {
        playingOrNone()
    }

}

@Composable
fun PlayingOverlay(size: Float) {
    // Overlay colour fills the whole thumbnail square under the looping animation.
    Box(
        modifier = Modifier
            .size(size.dp)
            .background(
                color = ThemeColors.overlay
            ),
        contentAlignment = Alignment.Center
    ) {
        PlayAnimationIcon()
    }
}

@Composable
fun StartPlayOverlay(size: Float) {
    // Centres a 32dp round play button inside a square of the thumbnail size.
    Box(
        modifier = Modifier
            .size(size.dp),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier
                .size(32.dp)
                .background(
                    color = ThemeColors.overlay,
                    shape = CircleShape
                ),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_play_offset),
                contentDescription = null,
                tint = Color.White
            )
        }
    }
}

/** The text style of a unit the user has no access to: the same style in the muted text colour. */
private fun noAccessStyle(style: androidx.compose.ui.text.TextStyle) = style.copy(color = ThemeColors.textMuted)

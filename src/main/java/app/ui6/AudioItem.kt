/*
 * Renders one audio row of a post: a square thumbnail with a playback indicator, a title with a
 * subtitle, and a download control at the end. AudioUnitItem reads the player's current item and
 * playback state, matches the current media's serverId against the unit id, and passes the
 * resulting flags to AudioUnitItemContent, which lays out the row. AudioDownloadState looks up the
 * unit's entry in a download-state map and shows either DownloadButton or DownloadProgress.
 * PlaybackStateIndicator uses two flags to choose between a looping Lottie placeholder and a round
 * icon. The unit's hasAccess flag gates row clicks, dims the thumbnail and text, and replaces the
 * duration with a status message.
 */
package app.ui6

import X4.p_2
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.animation.StateCrossfade
import app.di.Injector
import app.images.CoverImageSource
import app.photo.DateUtils
import app.photo.PhotoView
import app.player.AudioDownloadController
import app.player.PlayingState
import app.sizes.rememberPixelSize
import app.theme.AppShapes
import app.theme.AppTheme
import app.theme.Dimens
import app.theme.Palette
import app.ui.components.painterButtonColors
import app.ui.layout.SubtitleRow
import app.utils.runAction
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.domain.models.MediaAccessStatus

/**
 * Colors are lambdas rather than values, so each one is read from AppTheme when the row composes.
 * The row therefore follows the theme in effect at that moment instead of a color captured once.
 */
val defaultStyle = AudioFileViewStyle(
    activeColor = { AppTheme.textColors.primary },
    inactiveColor = { AppTheme.textColors.secondary },
    backgroundColor = { AppTheme.colors.background },
    iconColor = { AppTheme.colors.thumbnailBackground }
)

/**
 * Kept as a Float because it serves both as the thumbnail size in dp and as the size argument of
 * PlaybackStateIndicator.
 */
val thumbnailSize = 48.0f

// Overrides the tint of the download button when it is enabled and not downloaded
val LocalAudioItemContent: ProvidableCompositionLocal<Color?> =
    staticCompositionLocalOf { null }

/**
 * Lays out the row. The thumbnail is a stack: the fallback icon sits at the bottom, the cover (if
 * any) draws over it, the dimming overlay follows, and the playback indicator is on top. The two
 * callbacks are handed to AudioDownloadState unchanged, as onDownloadClick and onAccessClick.
 */
@Composable
private fun AudioUnitItemContent(
    isSelected: Boolean,
    isPlaying: Boolean,
    title: String,
    authorName: String?,
    unit: PostUnit,
    cover: CoverImageSource?,
    isEnabled: Boolean,
    style: AudioFileViewStyle,
    isLastItem: Boolean,
    contentPadding: PaddingValues,
    onClick: (PostUnit) -> Unit,
    onPauseClick: (() -> Unit)?,
    onResumeClick: (() -> Unit)?
) {
    // Context is needed only to resolve the unavailable-status strings for units without access.
    val context = LocalContext.current
    // The row is fixed at 60dp high. That is enough for the 48dp thumbnail plus room around it.
    Row(
        modifier = Modifier
            .clickable(enabled = unit.hasAccess, role = Role.Button) {
                onClick(unit)
            }
            .background(style.backgroundColor(), RectangleShape)
            .padding(contentPadding)
            .fillMaxWidth()
            .height(60.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(thumbnailSize.dp)
                .clip(AppShapes.thumbnail)
                .background(style.iconColor(), RectangleShape),
            contentAlignment = Alignment.Center
        ) {
            // Drawn first so it stays visible when there is no cover, or while the cover has not
            // drawn yet.
            Icon(
                painter = painterResource(2131233281),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = AppTheme.colors.thumbnailIcon
            )
            if (cover != null) {
                // pixelSize width or height may be null. Null is passed as 0, so PhotoView can
                // receive a 0×0 size.
                val pixelSize = rememberPixelSize(ImageSize(thumbnailSize.dp, thumbnailSize.dp))
                PhotoView(
                    modifier = Modifier.size(thumbnailSize.dp),
                    image = cover.image.value,
                    size = Size(
                        (pixelSize.width ?: 0).toFloat(),
                        (pixelSize.height ?: 0).toFloat()
                    ),
                    contentScale = ContentScale.Crop
                )
            }
            // Dim the thumbnail of units that are not available
            if (!unit.hasAccess) {
                Box(
                    Modifier
                        .matchParentSize()
                        .background(Palette.overlay.copy(alpha = 0.5f), RectangleShape)
                )
            }
            // showPauseIcon comes from isLastItem, so only the last item animates between
            // indicator states.
            PlaybackStateIndicator(
                size = thumbnailSize,
                hasAccess = unit.hasAccess,
                isSelected = isSelected,
                isPlaying = isPlaying,
                showPauseIcon = isLastItem
            )
        }
        // The text column takes weight 1f, so it absorbs the remaining width between the thumbnail
        // and the download control.
        Spacer(Modifier.width(12.dp))
        Column(
            Modifier
                .padding(end = 14.dp)
                .weight(1f)
        ) {
            // Color precedence: without access the active color at half alpha; with access and
            // selected, the brand color; otherwise the active color.
            Text(
                text = title,
                color = if (unit.hasAccess) {
                    if (isSelected) AppTheme.textColors.brand else style.activeColor()
                } else {
                    style.activeColor().copy(alpha = 0.5f)
                },
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.menu
            )
            Spacer(Modifier.height(4.dp))

            // Units without access show why the audio is unavailable instead of the duration
            val duration = if (unit.hasAccess) {
                // A zero or negative duration yields an empty string, which later suppresses both
                // the separator and the visible duration text.
                if (unit.duration > 0L) DateUtils.formatElapsed(unit.duration).toString() else ""
            } else {
                // Three statuses share one message and the other two share another. A null status
                // falls into the second group, so the when is exhaustive over the nullable enum.
                context.getString(
                    when (unit.mediaAccessStatus) {
                        MediaAccessStatus.NEED_SUBSCRIPTION,
                        MediaAccessStatus.NEED_LEVEL_UP,
                        MediaAccessStatus.NEED_PAYMENT -> 2131952247
                        MediaAccessStatus.PROCESSING,
                        MediaAccessStatus.NOT_AVAILABLE,
                        null -> 2131951905
                    }
                )
            }
            // The separator appears only when both parts are present. Example: author "Ann" and
            // duration "3:05" give "Ann • " followed by "3:05". A blank duration gives just "Ann".
            val separator = if (!authorName.isNullOrEmpty() && !duration.isBlank()) " \u2022 " else ""

            // The subtitle row is skipped entirely only when the author is missing or empty and
            // the duration string is empty.
            if (!authorName.isNullOrEmpty() || duration.isNotEmpty()) {
                // Shared text slot so the author and duration pieces use the same dimming rule and
                // caption style.
                val subtitleText: @Composable (String) -> Unit = { text ->
                    Text(
                        text = text,
                        color = if (unit.hasAccess) {
                            style.inactiveColor()
                        } else {
                            style.inactiveColor().copy(alpha = 0.5f)
                        },
                        maxLines = 1,
                        style = AppTheme.typography.caption
                    )
                }
                SubtitleRow {
                    if (!authorName.isNullOrEmpty()) {
                        subtitleText(authorName + separator)
                    }
                    // Always emitted, even when the duration is empty and only the author is
                    // shown.
                    subtitleText(duration)
                }
            }
        }
        Spacer(Modifier.width(12.dp))

        // Статус скачивания
        AudioDownloadState(
            unit = unit,
            isEnabled = isEnabled,
            onDownloadClick = onPauseClick,
            onAccessClick = onResumeClick
        )
    }
}

/**
 * Public entry point for an audio row. It observes the global player and derives two flags.
 * isCurrent is true when the player's current media serverId equals audio.id. isPlayingCurrent
 * additionally requires the state to be PlayingState. These are passed as isPlaying and isSelected
 * respectively.
 */
@Composable
fun AudioUnitItem(
    title: String,
    authorName: String?,
    audio: PostUnit,
    cover: CoverImageSource?,
    isEnabled: Boolean,
    statScreen: String,
    style: AudioFileViewStyle = defaultStyle,
    isLastItem: Boolean,
    contentPadding: PaddingValues = PaddingValues(horizontal = Dimens.horizontalPadding),
    onClick: (PostUnit) -> Unit,
    onPauseClick: (() -> Unit)?,
    onResumeClick: (() -> Unit)? = null
) {
    val playbackState by Injector.audioPlayer().playbackState.collectAsState()
    val currentItem by Injector.audioPlayer().currentItem.collectAsState()
    // A null current item or null media makes this false, so no row is marked current.
    val isCurrent = currentItem?.media?.serverId == audio.id
    val isPlayingCurrent = playbackState is PlayingState && isCurrent
    // The wrapper lambda is rebuilt only when statScreen or onClick changes, which keeps the same
    // instance across recompositions.
    val onItemClick = remember(statScreen, onClick) {
        { postUnit: PostUnit -> onClick(postUnit) }
    }
    AudioUnitItemContent(
        isSelected = isPlayingCurrent,
        isPlaying = isCurrent,
        title = title,
        authorName = authorName,
        unit = audio,
        cover = cover,
        isEnabled = isEnabled,
        style = style,
        isLastItem = isLastItem,
        contentPadding = contentPadding,
        onClick = onItemClick,
        onPauseClick = onPauseClick,
        onResumeClick = onResumeClick
    )
}

/**
 * Shows the download control for one unit. A missing map entry means no download exists. A
 * completed entry shows the downloaded button. Any other entry shows progress that can be tapped
 * to cancel. Each click calls the optional plain callback first, then the controller-aware
 * callback with this unit and controller.
 */
@Composable
fun AudioDownloadState(
    unit: PostUnit,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = false,
    onDownloadClick: (() -> Unit)?,
    onAccessClick: (() -> Unit)?,
    onUnlockClick: (PostUnit, AudioDownloadController) -> Unit = { _, _ -> },
    onDownloadAction: (PostUnit, AudioDownloadController) -> Unit = { _, _ -> },
    onDownloadCancel: (PostUnit, AudioDownloadController) -> Unit = { _, _ -> },
) {
    val downloadsInteractor = remember { Injector.downloadsInteractor() }
    // The whole map may be null as well as lack this unit. Both cases give a null state and the
    // plain download button.
    val downloadStates by downloadsInteractor.downloadStates.collectAsStateWithLifecycle()
    val downloadState = downloadStates?.get(unit.id)

    val downloadController = remember { Injector.audioDownloadController() }
    // Remembered per unit and controller, so runAction receives a stable lambda that refreshes the
    // controller for this unit.
    val onStart = remember(unit, downloadController) {
        { downloadController.refresh(unit) }
    }
    runAction(onStart)

    // Re-runs whenever the unit or isEnabled changes. It refreshes the interactor's state for the
    // unit only while enabled.
    LaunchedEffect(unit, isEnabled) {
        if (isEnabled) {
            Injector.downloadsInteractor().refresh(unit)
        }
    }

    // Animates between button and progress whenever the looked-up state object changes.
    AnimatedContent(
        targetState = downloadState,
        modifier = modifier,
        contentAlignment = Alignment.Center,
        label = "DownloadState"
    ) { state ->
        when {
            // The download button is enabled only for units the user has access to.
            state == null -> DownloadButton(
                isDownloaded = false,
                enabled = unit.hasAccess,
                onClick = {
                    onDownloadClick?.invoke()
                    onUnlockClick(unit, downloadController)
                }
            )
            // A completed download stays clickable even if the unit no longer has access.
            state.isCompleted -> DownloadButton(
                isDownloaded = true,
                enabled = true,
                onClick = {
                    onAccessClick?.invoke()
                    onDownloadAction(unit, downloadController)
                }
            )
            else -> DownloadProgress(
                progress = state.progress,
                onClick = { onDownloadCancel(unit, downloadController) }
            )
        }
    }
}

/**
 * Tint precedence: disabled icon first, then the downloaded icon, then the LocalAudioItemContent
 * override, and finally the default download icon. The override therefore only affects enabled,
 * not-downloaded buttons.
 */
@Composable
internal fun DownloadButton(
    isDownloaded: Boolean,
    enabled: Boolean,
    size: Float = 20f,
    onClick: () -> Unit
) {
    val painter = painterResource(if (isDownloaded) 2131233412 else 2131233329)
    val tint = when {
        !enabled -> AppTheme.colors.disabledIcon
        isDownloaded -> AppTheme.colors.downloadedIcon
        else -> LocalAudioItemContent.current ?: AppTheme.colors.downloadIcon
    }
    PainterButton(
        onClick,
        painter,
        Modifier.size(size.dp),
        Modifier.size(size.dp),
        enabled,
        colors = painterButtonColors(false, tint)
    )
}

/**
 * The progress value is wrapped in a lambda, so the indicator reads it at draw time. The ripple is
 * unbounded with a 24dp radius, making the touch feedback larger than the 20dp ring.
 */
@Composable
internal fun DownloadProgress(
    progress: Float,
    size: Float = 20f,
    onClick: () -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    CircularProgressIndicator(
        progress = { progress },
        modifier = Modifier
            .size(size.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(bounded = false, radius = 24.dp),
                role = Role.Button,
                onClick = onClick
            ),
        color = AppTheme.colors.progress,
        strokeWidth = 2.dp,
        trackColor = AppTheme.colors.progressTrack,
        strokeCap = StrokeCap.Butt,
        gapSize = 0.dp
    )
}

@Composable
private fun LoadLottieAnimation() {
    // The composition loads asynchronously and is null until ready. The animation below stays idle
    // until then.
    val composition by rememberLottieComposition(p_2())
    // Loops forever while it is in composition, so the placeholder animates for as long as it is
    // shown.
    val progress by animateLottieCompositionAsState(
        composition = composition,
        iterations = LottieConstants.IterateForever
    )
    LottieAnimation(
        composition,
        { progress },
        Modifier.size(24.dp)
    )
}

/**
 * Chooses what to draw over the thumbnail. When selected it shows LoadingPlaceholder, otherwise
 * when playing it shows EmptyStateIcon, and otherwise nothing. Only rows with access and
 * showPauseIcon crossfade between these states. All other rows switch instantly.
 */
@Composable
fun PlaybackStateIndicator(
    size: Float,
    hasAccess: Boolean,
    isSelected: Boolean,
    isPlaying: Boolean,
    showPauseIcon: Boolean
) {
    // Keyed on both flags, so a change in either creates a new pair. The crossfade then sees a new
    // target.
    val state = remember(isSelected, isPlaying) {
        mutableStateOf(Pair(isSelected, isPlaying))
    }
    // Non-animated path, used without access or when showPauseIcon is false.
    val indicator: @Composable () -> Unit = {
        val (selected, playing) = state.value
        if (selected) {
            LoadingPlaceholder(size)
        } else if (playing) {
            EmptyStateIcon(size)
        }
    }
    if (hasAccess) {
        if (showPauseIcon) {
            StateCrossfade(
                targetState = state.value,
                label = "VisiblePauseState"
            ) { (selected, playing) ->
                if (selected) {
                    LoadingPlaceholder(size)
                } else if (playing) {
                    EmptyStateIcon(size)
                }
            }
        } else {
            indicator()
        }
    } else {
        indicator()
    }
}

/**
 * Fills the full thumbnail square with the placeholder background and centers the 24dp Lottie
 * animation in it.
 */
@Composable
fun LoadingPlaceholder(size: Float) {
    Box(
        modifier = Modifier
            .size(size.dp)
            .background(AppTheme.colors.placeholderBackground, RectangleShape),
        contentAlignment = Alignment.Center
    ) {
        LoadLottieAnimation()
    }
}

/**
 * Centers a 32dp circular badge with a white icon inside the thumbnail-sized box, leaving the
 * cover visible around it.
 */
@Composable
fun EmptyStateIcon(size: Float) {
    Box(
        modifier = Modifier.size(size.dp),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .size(32.dp)
                .background(AppTheme.colors.playIconBackground, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(2131233616),
                contentDescription = null,
                tint = Color.White
            )
        }
    }
}

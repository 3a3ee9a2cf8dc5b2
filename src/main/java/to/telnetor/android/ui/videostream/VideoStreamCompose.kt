/*
 * Compose UI for a video stream: a player wrapper, an overlay with a dimmed round icon and a
 * status line, and a preload hook. StreamStateContent turns a VideoStreamEvent into text, which is
 * either a fixed label or a label and optional subtitle emitted by a flow. StatusText draws every
 * line in the theme's primary colour and body style. VideoStreamPlayer and LoadStreamVideo both
 * build a StreamSource from the two server ids, one to feed VideoPlayer and the other to feed
 * PreloadVideos.
 */
package to.telnetor.android.ui.videostream

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.crypto.tink.shaded.protobuf.u0_2
import common.resolveText
import kotlin.Pair
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import player.PlayerState
import player.PreloadVideos
import player.StreamSource
import player.VideoPlacement
import player.VideoPlayer
import text.DefaultText
import text.UiText
import app.theme.AppTheme
import to.telnetor.android.R
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.ui.videoview.VkVideoViewMode

/**
 * This is the initial value shown before a countdown flow emits: the default text with no
 * subtitle.
 */
val defaultPair: Pair<UiText, String?> = Pair(DefaultText, null)

@Composable
internal fun StreamStateContent(event: VideoStreamEvent, modifier: Modifier) {
    when (event) {
        is VideoStreamEvent.StaticLabel -> StatusText(resolveText(event.text), modifier)
        is VideoStreamEvent.TimerLabel -> {
            // A stream that has already started shows its label at once, otherwise a countdown flow is used
            val labelFlow: Flow<Pair<UiText, String?>> = remember(event) {
                // The start time is compared with the value from c.a_2.Z0().d(). A difference of
                // zero or less gives a single emission of the expired text with no subtitle.
                if (event.startTime - c.a_2.Z0().d() <= 0L) {
                    val pair = Pair(event.expiredText, null)
                    flowOf(pair)
                } else {
                    // StreamCountdown produces the emissions, and flowOn runs them on the context
                    // Mf.a_2.c, while collection stays in composition.
                    flow(StreamCountdown(event)).flowOn(Mf.a_2.c)
                }
            }
            val labelState = labelFlow.collectAsState(defaultPair)
            val text = resolveText(labelState.value.first)
            val subtitle = labelState.value.second
            // With no subtitle, the caller's modifier goes on the single text. Otherwise the
            // column takes the modifier and the subtitle sits 5 dp below the label.
            if (subtitle == null) {
                StatusText(text, modifier)
            } else {
                Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
                    StatusText(text)
                    StatusText(subtitle, Modifier.padding(top = 5.dp))
                }
            }
        }
    }
}

@Composable
internal fun StatusText(text: String, modifier: Modifier = Modifier) {
    Text(
        text,
        modifier,
        color = AppTheme.textColors.primary,
        textAlign = TextAlign.Center,
        style = AppTheme.typography.body
    )
}

@Composable
fun VideoStreamPlayer(
    streamServerId: String,
    blogServerId: String,
    streamUnit: PostUnit,
    streamInfo: StreamInfo?,
    mode: VkVideoViewMode,
    playerState: PlayerState?,
    onClick: (() -> Unit)?,
    listener: kotlin.jvm.functions.Function3? = null,
    content: (@Composable () -> Unit)? = null
) {
    // The key is both ids, so the StreamSource is rebuilt only when either of them changes.
    val vid = remember(streamServerId, blogServerId) { StreamSource(streamServerId, blogServerId) }
    // A preview is passed only when stream info exists. Otherwise VideoPlayer gets a null preview.
    val pair = if (streamInfo != null) {
        Pair(streamInfo.previewUrl, V0.k_2.b)
    } else {
        null
    }
    VideoPlayer(
        streamUnit,
        vid,
        mode,
        VideoPlacement.VIDEO_STREAM,
        playerState = playerState,
        preview = pair,
        onClick = onClick,
        listener = listener,
        content = content
    )
}

@Composable
internal fun VideoStreamOverlay(
    isDark: Boolean,
    showLabel: Boolean,
    event: VideoStreamEvent?,
    modifier: Modifier
) {
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // Dimmed round backdrop behind the state icon
        Box(Modifier.size(50.dp), contentAlignment = Alignment.Center) {
            Box(
                u0_2.u(Modifier.matchParentSize().clip(CircleShape), 107)
                    .background(Color.Black.copy(alpha = 0.4f), CircleShape)
            )
            Icon(
                painterResource(if (isDark) 2131233617 else 2131233413),
                null,
                Modifier.size(32.dp),
                AppTheme.textColors.primary
            )
        }
        // showLabel takes priority over the event. The event's state text appears only when
        // showLabel is false and the event is non-null; when neither applies, only the icon is
        // shown.
        if (showLabel) {
            val label = stringResource(R.string.overlay_image_label)
            Text(
                label,
                Modifier.padding(top = 10.dp),
                color = AppTheme.textColors.primary,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body
            )
        } else if (event != null) {
            StreamStateContent(event, Modifier.padding(top = 10.dp))
        }
    }
}

@Composable
fun LoadStreamVideo(streamServerId: String, blogServerId: String, streamUnit: PostUnit) {
    // A unit without a vid preloads nothing.
    val vid = streamUnit.vid
    if (vid != null) {
        val source = remember(streamServerId, blogServerId) { StreamSource(streamServerId, blogServerId) }
        // The single-element list is remembered per vid, so PreloadVideos gets the same list
        // instance across recompositions.
        val vids = remember(vid) { persistentListOf(vid) }
        PreloadVideos(source, vids)
    }
}

/*
 * Draws one PostUnit of a chat message by switching on its media type and passing it to
 * PostMediaRenderer, VideoPlayer, FileUnitView or renderAnnotatedImage. Whether the message is the
 * user's own picks one of two style sets, defaultUnitStyle or myMessageUnitStyle, which color only
 * the audio and file views, and the annotation text color. Video is drawn only when a VideoContext
 * is given; a video that is not yet complete shows an aspect-ratio box filled by
 * renderPlaceholderText.
 */
package uicommon

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import common.StringFormats
import player.VideoPlayer
import app.file.PostMediaRenderer
import app.file.renderAnnotatedImage
import app.theme.AppTheme
import app.theme.Spacing
import to.telnetor.android.R
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.network.models.MediaType
import app.ui6.AudioFileViewStyle
import app.ui6.FileUnitView
import app.ui6.FileUnitViewStyle
import app.ui6.PxSize
import units.defaultStyle
import video.VideoContext
import app.videoview.VideoLaunchSource

/**
 * onClickNotHandled reaches only annotated images and statScreen only audio tracks; the other
 * media types ignore them.
 */
@Composable
fun renderUnit(
    isMyMessage: Boolean,
    unit: PostUnit,
    videoContext: VideoContext?,
    onClickNotHandled: () -> Unit,
    statScreen: String
) {
    // Keyed on isMyMessage, so the style is picked again only when ownership changes; both
    // candidates are top-level values, so nothing new is built.
    val style = remember(isMyMessage) { if (isMyMessage) myMessageUnitStyle else defaultUnitStyle }
    // Any media type not listed falls to the else branch, which renders only a type label.
    when (unit.type) {
        MediaType.TEXT -> PostMediaRenderer.renderPostText(
            unit = unit,
            modifier = Modifier.padding(horizontal = 15.dp, vertical = Spacing.unitVertical)
        )
        MediaType.OK_VIDEO -> {
            // With a null videoContext an OK_VIDEO unit draws nothing at all, not even the
            // placeholder.
            videoContext?.let {
                Box(
                    modifier = Modifier
                        .padding(horizontal = 15.dp, vertical = Spacing.unitVertical)
                        .fillMaxWidth()
                ) {
                    // complete is compared with true, so null is treated the same as false and
                    // shows the placeholder.
                    if (unit.complete == true) {
                        VideoPlayer.renderVideoUnit(
                            unit = unit,
                            videoContext = videoContext,
                            screen = VideoLaunchSource.CHAT
                        )
                    } else {
                        val density = LocalDensity.current
                        val width = unit.width
                        val height = unit.height
                        // Cached by density, width and height, so the sizing modifier is rebuilt
                        // only when one of them changes.
                        val imageModifier = remember(
                            density,
                            width,
                            height
                        ) {
                            StringFormats.aspectRatioModifier(
                                density = density,
                                width = unit.width,
                                height = unit.height,
                                stubId = unit.vid.toString()
                            )
                        }
                        // The box takes the full width and the aspect-ratio size, so the
                        // placeholder fills the space the video would take.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .then(imageModifier)
                        ) {
                            // The placeholder uses fillMaxSize, so it relies on this box for its
                            // bounds.
                            renderPlaceholderText()
                        }
                    }
                }
            }
        }
        MediaType.IMAGE -> {
            val context = LocalContext.current
            // The result is treated as pixels: it is passed on as a PxSize and divided by density
            // below.
            val imageDimensions = StringFormats.computeImageSize(
                unit.width,
                unit.id,
                unit.height
            )
            val contentHeight = imageDimensions.height
            val contentWidth = imageDimensions.width
            // Centers the image horizontally, since its computed width may be smaller than the
            // row.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // Pixel sizes become dp by dividing by display density, e.g. 600 px at density 2.0
                // gives 300.dp; the padding comes first, so the 15 dp sides are added outside that
                // size.
                PostMediaRenderer.renderPostImage(
                    unit = unit,
                    modifier = Modifier
                        .padding(horizontal = 15.dp, vertical = Spacing.unitVertical)
                        .width((contentWidth / context.resources.displayMetrics.density).dp)
                        .height((contentHeight / context.resources.displayMetrics.density).dp),
                    imageSize = PxSize(contentWidth, contentHeight)
                )
            }
        }
        MediaType.IMAGE_ANNOTATION -> {
            // Own messages use text2 and others text1.
            val textColor = if (isMyMessage) AppTheme.textColors.text2 else AppTheme.textColors.text1
            renderAnnotatedImage(
                unit = unit,
                modifier = Modifier.padding(horizontal = 15.dp, vertical = Spacing.unitVertical),
                textColor = textColor,
                onClickNotHandled = onClickNotHandled
            )
        }
        // Audio gets horizontal padding only, without the vertical unit spacing that text and
        // images use.
        MediaType.AUDIO -> PostMediaRenderer.renderTrackItem(
            unit = unit,
            padding = PaddingValues(horizontal = 15.dp),
            statScreen = statScreen,
            audioFileViewStyle = style.audioFileViewStyle
        )
        // A null title is shown as an empty string, and the download icon is always shown.
        MediaType.FILE -> FileUnitView(
            title = unit.title.orEmpty(),
            sizeText = unit.size,
            model = unit,
            showDownloadIcon = true,
            padding = PaddingValues(horizontal = 15.dp),
            fileViewStyle = style.fileViewStyle,
        )
        MediaType.PREVIEW_POST -> PostMediaRenderer.renderImagePost(
            unit = unit,
            modifier = Modifier.padding(horizontal = 15.dp, vertical = Spacing.unitVertical),
        )
        else -> PostMediaRenderer.renderMediaTypeLabel(unit)
    }
}

/**
 * Dims its parent with the media overlay color and centers the pending-link text with 8 dp
 * padding.
 */
@Composable
fun renderPlaceholderText() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.mediaOverlay),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.chat_media_pending_link),
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            style = AppTheme.typography.bodyText,
            color = AppTheme.textColors.bodyPrimary,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Style for other users' messages; the file part reuses defaultStyle.
 */
val defaultUnitStyle = ChatMessageUnitViewStyle(
    fileViewStyle = defaultStyle,
    audioFileViewStyle = AudioFileViewStyle(
        fileIconBgColor = ColorProvider.colorDivider,
        playButtonBgColor = ColorProvider.colorHighlight,
        fileIconTint = ColorProvider.colorFocus,
        playButtonIconTint = ColorProvider.colorPressed,
    ),
)

/**
 * Style for the user's own messages, with its own icon and button colors from ColorProvider.
 */
val myMessageUnitStyle = ChatMessageUnitViewStyle(
    fileViewStyle = FileUnitViewStyle(
        iconBgColor = ColorProvider.colorOverlay,
        iconTint = ColorProvider.colorHint,
    ),
    audioFileViewStyle = AudioFileViewStyle(
        fileIconBgColor = ColorProvider.colorDisabled,
        playButtonBgColor = ColorProvider.colorRipple,
        fileIconTint = ColorProvider.colorShadow,
        playButtonIconTint = ColorProvider.colorAccent,
    ),
)

/*
 * Renders one post unit by dispatching on its media type to a matching composable, covering text
 * with tappable links, sized images, web-embedded players and audio rows. PostUnitView is the
 * entry point: it sizes images against the screen, passes the audio owner and navigation on to the
 * players that need them, and shows the type name for kinds it does not draw. Video units are
 * routed by URL host, and the per-site views defined here each pull an id from the URL path and
 * build an embed URL for EmbedVideoView. EmbedVideoView loads that URL in a JavaScript-enabled
 * WebView that sends a Referer header taken from the app config. Media clicks are reported to the
 * post analytics read from a composition local before the image callback or the audio player takes
 * over.
 */
package to.telnetor.android.ui.components

import analytics.AnalyticsState
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import app.ui.helpers.AppHelpers
import androidx.compose.ui.unit.IntSize
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState
import ru.pelraro.toolkit.diagnostics.Diagnostics
import to.telnetor.android.analytics.LocalPostAnalytics
import to.telnetor.android.analytics.models.UIType
import app.cache.entities.ContentRef
import app.cache.entities.PhotoEntity
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.theme.AppDimens
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.ui.components.postunits.OkVideoUnitView
import to.telnetor.android.ui.youtube.YoutubeVideoView
import to.telnetor.android.utils.toolkitext.PhotoManagerImage
import app.photo.toAnnotatedContent
import text.ClickableText
import java.util.Locale

@Composable
internal fun PostUnitView(
    unit: PostUnit,
    audioContext: ContentRef?,
    onClickNotHandled: () -> Unit,
    onImageClick: ((PostUnit) -> Unit)?,
    navController: NavController,
    statScreen: String
) {
    // Verbose trace of each unit's type, written only while diagnostics are enabled.
    if (Diagnostics.isEnabled) {
        Log.println(Log.VERBOSE, "TRACE", unit.type.name)
    }

    // Read here in composable scope because the image click lambda below runs outside composition
    // and cannot read composition locals itself.
    val postAnalytics = LocalPostAnalytics.current
    when (unit.type) {
        MediaType.video -> {
            VideoUnitView(
                navController = navController,
                audioContext = audioContext,
                unit = unit
            )
        }
        MediaType.audio_file -> {
            // Audio files render nothing without a ContentRef, because the player needs its
            // owner.
            if (audioContext != null) {
                AudioFileUnitView(
                    unit = unit,
                    audioContext = audioContext,
                    statScreen = statScreen
                )
            }
        }
        MediaType.audio -> {
            AudioUnitView(unit = unit)
        }
        // Text gets symmetric horizontal and vertical padding, and taps that miss a link are
        // passed up through onClickNotHandled.
        MediaType.text -> {
            TextUnitView(
                unit = unit,
                paddingValues = PaddingValues(
                    start = AppDimens.horizontalPadding,
                    top = AppDimens.verticalPadding,
                    end = AppDimens.horizontalPadding,
                    bottom = AppDimens.verticalPadding
                ),
                onClickNotHandled = onClickNotHandled
            )
        }
        MediaType.image -> {
            val context = LocalContext.current
            Box(
                modifier = Modifier.fillMaxWidth()
            ) {
                val imageWidth = unit.width
                val imageHeight = unit.height
                val id = unit.id

                val maxWidth: Float
                val maxHeight: Float

                // Unit dimensions are treated as dp and multiplied by density to get pixels, so
                // every comparison below is in pixels against the full display size.
                val dm = context.resources.displayMetrics
                val screenSize = IntSize(dm.widthPixels, dm.heightPixels)
                val scaleRatio = dm.density

                val originalWidth = imageWidth * scaleRatio
                val originalHeight = imageHeight * scaleRatio
                // Missing or non-positive dimensions fall back to a full-width 16:9 box: on a 1080
                // px wide screen that is 1080 x 607, since 1080 * 9 / 16 is integer division.
                if (originalWidth <= 0 || originalHeight <= 0) {
                    if (Diagnostics.isEnabled)
                        Log.println(Log.VERBOSE, "[OkVideo]", "$id 1.7777778 (default)")

                    maxWidth = screenSize.width.toFloat()
                    maxHeight = (screenSize.width * 9 / 16).toFloat()
                } else if (originalWidth > screenSize.width || originalHeight > screenSize.height * 0.6f) { // Too big for the screen
                    val aspectX = originalWidth / screenSize.width
                    val aspectY = originalHeight.toFloat() / (screenSize.height * 0.6f)
                    val aspectRatio = aspectX.coerceAtLeast(aspectY)
                    maxWidth = originalWidth / aspectRatio
                    maxHeight = originalHeight / aspectRatio

                    if (Diagnostics.isEnabled)
                        Log.println(Log.VERBOSE, "[OkVideo]", "$id $originalWidth x $originalHeight -> ${maxWidth}x$maxHeight, aspectRatio = $aspectRatio (${if (aspectX > aspectY) "vertical" else "horizontal"})")
                } else { // Fits the screen
                    maxWidth = originalWidth
                    maxHeight = originalHeight

                    if (Diagnostics.isEnabled)
                        Log.println(Log.VERBOSE, "[OkVideo]", "$id $maxWidth x $maxHeight -> $maxWidth x $maxHeight, aspectRatio = 1 (original)")
                }

                // Truncated to whole pixels here, because the same integers size both the layout
                // box and the image load request.
                val w: Int = maxWidth.toInt()
                val h: Int = maxHeight.toInt()

                // Pixels are divided by density again to get dp, so an image that fits ends up at
                // its unit's own width and height in dp.
                var imageModifier: Modifier = Modifier
                    .padding(vertical = AppDimens.verticalPadding)
                    .width((w / context.resources.displayMetrics.density).dp)
                    .height((h / context.resources.displayMetrics.density).dp)

                if (onImageClick != null) {
                    // No ripple is drawn. Taps on a unit without a URL do nothing and are not
                    // tracked, and the analytics event is sent before the callback runs.
                    imageModifier = imageModifier.clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                        if (unit.url != null) {
                            postAnalytics.trackMediaClick(unit.type)
                            onImageClick(unit)
                        }
                    }
                }

                ImageUnitView(
                    unit,
                    modifier = imageModifier,
                    loadSpec = LoadSize.Pixels(w, h)
                )
            }
        }
        MediaType.link -> {
            LinkUnitView(unit)
        }
        // Both sizes stay fixed at 16dp, but SmileUnitView draws nothing, so this branch shows no
        // content.
        MediaType.smile -> {
            SmileUnitView(
                unit,
                modifier = Modifier.size(16.dp),
                loadSpec = LoadSize.Dp(16.dp, 16.dp)
            )
        }
        MediaType.file -> {
            // A missing title is shown as an empty label, not as a placeholder.
            val label = unit.title ?: ""
            FileUnitView(
                title = label,
                size = unit.size,
                unit = unit
            )
        }
        // Streams use the same view as ok_video.
        MediaType.ok_stream -> {
            OkStreamUnitView(audioContext, unit)
        }
        MediaType.ok_video -> {
            OkVideoUnitView(audioContext, unit)
        }
        // Mentions, options and any unlisted type all show their type name in a tinted text box.
        MediaType.mention -> {
            UnknownUnitView(unit)
        }
        MediaType.option -> {
            UnknownUnitView(unit)
        }
        else -> {
            UnknownUnitView(unit)
        }
    }
}

@Composable
internal fun SmileUnitView(unit: PostUnit,  modifier: Modifier = Modifier, loadSpec: LoadSize) {
    // Smiles are not rendered.
}

@Composable
internal fun ImageUnitView(
    unit: PostUnit,
    modifier: Modifier = Modifier,
    loadSpec: LoadSize
) {
    // A dimension the spec cannot resolve is passed on as 0f.
    val pixels = loadSpec.resolvePixelSize()
    val image = PhotoEntity(unit.url)
    PhotoManagerImage(
        modifier,
        image,
        Size(pixels.width?.toFloat() ?: 0f, pixels.height?.toFloat() ?: 0f),
        contentScale = ContentScale.FillWidth
    )
}

@Composable
internal fun UnknownUnitView(unit: PostUnit) {
    Text(
        text = unit.type.name,
        modifier = Modifier
            .padding(AppDimens.verticalPadding)
            .background(Color(0x33001233)),
        style = AppTypography.unit
    )
}

@Composable
internal fun LinkUnitView(unit: PostUnit) {
    // Null or empty link text draws nothing at all.
    val text = unit.text
    if (text.isNullOrEmpty())
        return

    Text(
        text = text,
        modifier = Modifier
            .padding(AppDimens.verticalPadding)
            .background(Color(0x33001233)),
        style = AppTypography.link,
    )
}

@SuppressLint("SetJavaScriptEnabled")
@Composable
internal fun AudioUnitView(unit: PostUnit) {
    // Without a URL nothing is drawn. Otherwise the URL is loaded in a fixed 210dp-high WebView
    // with JavaScript turned on when the view is created.
    val url = unit.url ?: return
    val state = rememberWebViewState(url)

    WebView(state,
        modifier = Modifier
            .fillMaxWidth()
            .height(210.dp)
            .alpha(0.99f)
            .padding(vertical = AppDimens.verticalPadding),
        onCreated = {
            it.settings.javaScriptEnabled = true
        },
        client = remember {
            AccompanistWebViewClient()
        },
    )
}

@Composable
internal fun EmbedVideoView(url: String) {
    val webViewState = rememberWebViewState(
        url = url,
        additionalHttpHeaders = remember {
            mapOf("Referer" to AppHelpers.getAppHolder().appConfigRoot.currentVersion.apiConfig!!.referer)
        }
    )

    WebView(
        state = webViewState,
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(16f / 9f)
            .padding(vertical = AppDimens.verticalPadding)
            .alpha(0.99f),
        client = remember {
            AccompanistWebViewClient()
        },
        onCreated = {
            it.settings.javaScriptEnabled = true
        },
    )
}

@Composable
internal fun TextUnitView(
    unit: PostUnit,
    paddingValues: PaddingValues = PaddingValues(),
    onClickNotHandled: (() -> Unit)? = null
) {
    // A cached annotation on the unit is used first, and one is built from the unit only when that
    // is null.
    val annotatedString = unit.contentAnnotation ?: toAnnotatedContent(unit)

    val context = LocalContext.current

    ClickableText(
        text = annotatedString.text,
        modifier = Modifier.padding(paddingValues),
        style = androidx.compose.ui.text.TextStyle(
            fontSize = 14.sp,
            lineHeight = 22.sp
        ),
        inlineContent = annotatedString.inlineContent,
        onClick = { offset ->
            val range = annotatedString.text.getStringAnnotations(offset, offset).firstOrNull()
            if (range != null) {
                val url = range.item
                Diagnostics.log { url }
                try {
                    // If no installed app can handle the URI, the exception is swallowed, so the
                    // tap does nothing instead of crashing.
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: ActivityNotFoundException) {
                    // No installed app handles this link.
                }
            } else {
                onClickNotHandled?.invoke()
            }
        }
    )

    Spacer(Modifier.fillMaxWidth())
}

@Composable
internal fun VideoUnitView(
    navController: NavController,
    audioContext: ContentRef?,
    unit: PostUnit
) {
    val url = unit.url ?: return

    val uri = Uri.parse(url)
    val host = uri.host

    // Hosts must match exactly, so a host not listed here, such as twitch.tv without www, takes
    // the else branch. A missing host is treated as an empty string and also takes the else
    // branch.
    when (host.orEmpty()) {
        "youtube.com", "youtu.be", "www.youtube.com" -> {
            YoutubeVideoView(navController, audioContext, unit)
        }
        "vimeo.com" -> VimeoVideoView(unit)
        "www.twitch.tv" -> TwitchVideoView(unit)
        "coub.com" -> CoubVideoView(unit)
        "giphy.com", "media.giphy.com" -> GiphyVideoView(unit)
        "ok.ru" -> OkVideoView(unit)
        "kinescope.io" -> KinescopeVideoView(unit)
        else -> {
            // Unrecognised sources show their raw URL as a label and then try to load that URL
            // directly as an embed.
            Text(
                text = "[Video source=$url]",
                modifier = Modifier
                    .padding(AppDimens.verticalPadding)
                    .background(Color(0x33001233)),
                style = AppTypography.unit,
            )

            EmbedVideoView(url)
        }
    }

    Spacer(Modifier.fillMaxWidth())
}

@Composable
internal fun KinescopeVideoView(unit: PostUnit) {
    val url = unit.url ?: return
    val uri = Uri.parse(url)
    if (uri.pathSegments.size < 1) {
        return
    }
    // The first path segment is the id: kinescope.io/abc becomes kinescope.io/embed/abc.
    val id = uri.pathSegments[0]

    EmbedVideoView("https://kinescope.io/embed/$id")
}

@Composable
internal fun OkStreamUnitView(audioContext: ContentRef?, unit: PostUnit) {
    OkVideoUnitView(audioContext, unit)
}

@Composable
internal fun OkVideoView(unit: PostUnit) {
    val uri = Uri.parse(unit.url)
    // Only /video/<id> paths are accepted, with "video" compared case-insensitively. For example,
    // /video/123 becomes ok.ru/videoembed/123.
    if (uri.pathSegments.size < 2 || uri.pathSegments[0].lowercase((Locale.US)) != "video")
        return

    val id = uri.pathSegments[1]

    EmbedVideoView("https://ok.ru/videoembed/$id")
}

@Composable
internal fun GiphyVideoView(unit: PostUnit) {
    val url = unit.url ?: return
    val uri = Uri.parse(url)

    if (uri.pathSegments.size < 2) {
        return
    }

    // The second segment is used as the id for any of these four prefixes. For example, /gifs/xyz
    // becomes giphy.com/embed/xyz.
    when (uri.pathSegments[0]) {
        "gifs", "embed", "media", "stickers" -> {}
        else -> {
            return
        }
    }

    val id = uri.pathSegments[1]
    EmbedVideoView("https://giphy.com/embed/$id")
}

@Composable
internal fun CoubVideoView(unit: PostUnit) {
    // The second path segment is the id. A URL with fewer segments makes the lookup throw,
    // runCatching turns that into null, and the view then draws nothing. remember has no key, so
    // the URL is worked out only once for this place in the composition.
    val url: String? = remember {
        runCatching {
            val coubId = Uri.parse(unit.url).pathSegments[1]
            "https://coub.com/embed/$coubId"
        }.getOrNull()
    }

    if (url == null) {
        return
    }

    EmbedVideoView(url)
}

@Composable
internal fun TwitchVideoView(unit: PostUnit) {
    val uri = Uri.parse(unit.url)

    // Accepted paths: /videos/<id> and /<channel>/video/<id>
    val id: String

    // /videos/123 needs exactly two segments and gives id 123. /somechannel/video/456 needs at
    // least three and gives id 456. Any other shape draws nothing.
    if (uri.pathSegments.size == 2 && uri.pathSegments[0].lowercase((Locale.US)) == "videos")
        id = uri.pathSegments[1]
    else if (uri.pathSegments.size > 2 && uri.pathSegments[1].lowercase((Locale.US)) == "video")
        id = uri.pathSegments[2]
    else
        return

    val baseUrl = "https://player.twitch.tv/?autoplay=false&parent=app.example&video=$id"

    EmbedVideoView(baseUrl)
}

@Composable
internal fun VimeoVideoView(unit: PostUnit) {
    // The first path segment is the id: vimeo.com/12345 becomes player.vimeo.com/video/12345. An
    // empty path draws nothing.
    val url = Uri.parse(unit.url)

    if (url.pathSegments.isEmpty()) {
        return
    }
    EmbedVideoView("https://player.vimeo.com/video/${url.pathSegments[0]}")
}

@Composable
internal fun AudioFileUnitView(
    unit: PostUnit?,
    audioContext: ContentRef,
    statScreen: String
) {
    val postAnalytics = LocalPostAnalytics.current
    // The title uses the unit title, then the track name, then an empty string. The hero image of
    // the owning ContentRef, when present, becomes the thumbnail. A tap first records a media
    // click and then hands the audio to the shared audio player. The download tap builds an
    // ordered map of UI type, page type, position, object type and object id and logs it as a
    // "click" event, but only when an analytics logger is set.
    AudioFileViewV2(
        title = unit?.title ?: unit?.track ?: "",
        description = unit?.artist ?: "",
        audio = unit!!,
        thumb = audioContext.heroImage?.let { PhotoEntity(it) },
        statScreen = statScreen,
        true,
        onClick = { audio ->
            postAnalytics.trackMediaClick(unit!!.type)

            AppHelpers.getAudioPlayer().playUnit(audio)
        },
        onStartDownloadClick = {
            val type = unit!!.type
            val map = LinkedHashMap<String, Any>()
            map["ui_type"] = UIType.download.name
            map["page_type"] = postAnalytics.pageType
            map["ui_position"] = postAnalytics.position
            map["object_type"] = type.name
            map["object_id"] = postAnalytics.objectId

            AnalyticsState.logger?.let { it.tracker.logEvent(it.application, "click", map) }
        }
    )
}

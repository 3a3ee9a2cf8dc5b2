/*
 * Renders a video post unit either as a tappable preview image or as an embedded player view.
 * OkVideoUnitView picks the mode in remembered state and reuses the globally active VkVideoWrapper
 * when its video view's tag equals the unit's vid; otherwise it creates a new wrapper. It then
 * moves that wrapper's video view into a FrameLayout hosted by AndroidView. The update callback
 * builds a VideoSource from the unit's stream URLs and either loads it or starts playback,
 * depending on isForcePlay, but only while the wrapper has no pending source. OkViewEffects shares
 * isForcePlay with the view and ties the wrapper to disposal and lifecycle events.
 */
package to.telnetor.android.ui.components.postunits

import app.cast2.PostVideoCast
import android.util.Log
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import android.view.ViewGroup
import app.pririnex.log.CrashReporter
import ru.pelraro.toolkit.diagnostics.Diagnostics
import to.telnetor.android.analytics.LocalPostAnalytics
import app.cache.entities.ContentRef
import app.cache.entities.PhotoEntity
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.extensions.convertUnitSizeToDp
import to.telnetor.android.theme.AppDimens
import to.telnetor.android.theme.ThemeColors
import to.telnetor.android.ui.components.TelnetorCircleButton
import to.telnetor.android.ui.components.calculateLoadSizePx
import to.telnetor.android.ui.components.post.LocalPostBehaviour
import to.telnetor.android.ui.login.screens.OnLifecycleEvent
import to.telnetor.android.ui.videoview.VkVideoFlag
import to.telnetor.android.ui.videoview.VkVideoWrapper
import to.telnetor.android.utils.ImageSizeSpec
import to.telnetor.android.utils.toolkitext.PhotoManagerImage
import to.telnetor.mobile.R

@Composable
fun OkVideoUnitPreview(
    url: String?,
    modifier: Modifier,
    onPlay: () -> Unit,
) {
    // Either dimension may be null, in which case it falls back to 0f when the load size is built
    // below.
    val imageSize = calculateLoadSizePx(ImageSizeSpec.PREVIEW)

    Box(
        modifier = modifier.background(ThemeColors.videoBackground),
        contentAlignment = Alignment.Center
    ) {
        PhotoManagerImage(
            modifier = Modifier.fillMaxSize(),
            photo = PhotoEntity(url),
            loadSize = Size(
                imageSize.width?.toFloat() ?: 0f,
                imageSize.height?.toFloat() ?: 0f
            ),
        )
        // A translucent layer over the thumbnail, using the video background color at 20% alpha,
        // so the centered play button stands out.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ThemeColors.videoBackground.copy(alpha = 0.2f))
        )

        TelnetorCircleButton(
            onClick = { onPlay() },
            painter = painterResource(R.drawable.ic_play_no_round),
            modifier = Modifier.size(36.dp),
            tint = Color.White,
            size = 36.dp,
        )
    }
}

@Composable
fun OkVideoUnitView(
    audioContext: ContentRef?,
    unit: PostUnit,
) {
    val context = LocalContext.current
    val postAnalytics = LocalPostAnalytics.current
    // Without a preview, or when this video is already playing, the player is shown right away
    var isShowPlayer by remember {
        mutableStateOf(
            when {
                unit.preview == null -> true
                // A wrapper already bound to this vid skips the preview only if it is currently
                // playing; a paused or idle match still shows the preview first.
                VkVideoWrapper.activeWrapper?.videoView?.tag == unit.vid -> VkVideoWrapper.activeWrapper?.videoView?.playerControl?.isPlaying == true
                else -> false
            }
        )
    }
    // This becomes true only when the preview is tapped. The update callback reads it to choose
    // play over setVideo, and the lifecycle handlers read it to decide whether to resume.
    val isForcePlay = remember { mutableStateOf(false) }

    // The same sizing modifier is used for both the preview and the player, so switching modes
    // keeps the layout size.
    val imageSize = context.convertUnitSizeToDp(unit.width, unit.height)

    if (!isShowPlayer) {
        OkVideoUnitPreview(
            url = unit.preview,
            modifier = imageSize.padding(vertical = AppDimens.postUnitPadding),
            onPlay = {
                postAnalytics.trackMediaClick(unit.type)
                isShowPlayer = true
                isForcePlay.value = true
            }
        )
        // Until isShowPlayer flips, none of the player code below is composed; the tap changes
        // state, recomposes, and reaches the player branch.
        return
    }

    // The wrapper is keyed on context. When the active wrapper already shows this vid, the same
    // view object is reused instead of creating a second one.
    val videoWrapper = remember(context) {
        if (VkVideoWrapper.activeWrapper?.videoView?.tag == unit.vid) {
            VkVideoWrapper.activeWrapper!!
        } else {
            VkVideoWrapper(context).apply {
                videoView.apply {
                    // The vid tag set here is what the matching checks in this function compare
                    // against.
                    id = R.id.vk_video_view
                    tag = unit.vid
                }
            }
        }
    }
    // The source is built once when the player branch enters composition and is not rebuilt on
    // later recompositions.
    val vkSource = remember {
        one.video.player.model.VideoSource().apply {
            title = ""
            unit.vid
            mp4Url240 = unit.mpeg240Url
            mp4Url360 = unit.mpeg360Url
            mp4Url480 = unit.mpeg480Url
            mp4Url720 = unit.mpeg720Url
            mp4Url1080 = unit.mpeg1080Url
            mp4Url1440 = unit.mpeg1440Url
            mp4Url2160 = unit.mpeg2160Url
            hlsUrl = unit.hlsUrl
            hlsLiveUrl = unit.hlsLivePlaybackUrl
            dashUrl = unit.dashUrl
            isLive = unit.live
        }
    }
    AndroidView(
        factory =  {
            if (Diagnostics.isDebuggable) Log.println(Log.DEBUG, "[OkVideo]", "viewFactory ${unit.vid}")
            FrameLayout(it)
        },
        modifier = imageSize.padding(vertical = AppDimens.postUnitPadding),
        update = { container ->
            if (Diagnostics.isDebuggable) Log.println(Log.DEBUG, "[OkVideo]", "Update ${videoWrapper.videoView.tag}")
            val video = videoWrapper.videoView

            // update view pool
            if (!videoWrapper.fullscreenController.isFullscreen) {
                // A View can have only one parent, so it is detached from any previous container
                // before being added. The check skips that work when it already sits in this
                // container.
                if (!container.children.contains(video)) {
                    // The fullscreen listener is re-bound to this unit and view each time the view
                    // is moved into this container.
                    videoWrapper.fullscreenListener = PostUnitFullscreenListener(unit, videoWrapper, video)
                    (video.parent as? ViewGroup)?.removeView(video)
                    container.addView(
                        video,
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        )
                    )
                }
            }

            // update player
            try {
                // The source is handed to the player only while the wrapper has no pending source.
                // Once one is set, later update passes leave the player alone.
                if (videoWrapper.pendingSource == null) {
                    if (!isForcePlay.value) {
                        if (Diagnostics.isDebuggable) Log.println(Log.DEBUG, "[OkVideo]", "setVideo")
                        videoWrapper.pendingSource = vkSource
                        videoWrapper.post = unit
                        videoWrapper.audioContext = audioContext
                        // isSettingVideo is true only for the duration of the setVideo call and is
                        // cleared before onVideoSet runs.
                        videoWrapper.isSettingVideo = true
                        videoWrapper.videoView.setVideo(vkSource)
                        videoWrapper.isSettingVideo = false
                        videoWrapper.onVideoSet()
                        isForcePlay.value = false
                    } else {
                        // This branch is reached only after the user tapped the preview, so
                        // playback starts immediately instead of only loading the source.
                        if (Diagnostics.isDebuggable) Log.println(Log.DEBUG, "[OkVideo]", "play")
                        videoWrapper.pendingSource = vkSource
                        videoWrapper.post = unit
                        videoWrapper.audioContext = audioContext
                        videoWrapper.isSettingVideo = true
                        videoWrapper.videoView.play(vkSource)
                        videoWrapper.isSettingVideo = false
                        videoWrapper.onVideoSet()
                    }
                }
            } catch (e: Exception) {
                // Player errors are reported and swallowed, so a failing setVideo or play does not
                // propagate out of the AndroidView update.
                CrashReporter.reportWithFilter(e, CrashReporter.defaultFilter)
            }
        }
    )
    // The cast hook gets a callback that pauses the local player.
    PostVideoCast(unit) { videoWrapper.videoView.playerControl.pause() }
    OkViewEffects(videoWrapper, isForcePlay)
}

@Composable
fun OkViewEffects(videoWrapper: VkVideoWrapper, isForcePlay: MutableState<Boolean>) {
    val postBehaviour = LocalPostBehaviour.current

    // With a constant key, this effect runs once when the player branch enters composition and is
    // disposed only when it leaves.
    DisposableEffect(null) {
        onDispose {
            // In autoplay posts the video view is kept on dispose; otherwise it is released. The
            // force-play flag is cleared in both cases.
            if (!postBehaviour.isAutoplayPost) videoWrapper.releaseVideoView()
            isForcePlay.value = false
        }
    }

    OnLifecycleEvent { _, event ->
        val autoplay = videoWrapper.autoplay
        // Lifecycle events change nothing while fullscreen, while the PIP flag is set, or when the
        // wrapper's autoplay is off.
        if (!videoWrapper.fullscreenController.isFullscreen) {
            if (!videoWrapper.flags.contains(VkVideoFlag.PIP) && autoplay) {
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        if (isForcePlay.value) {
                            // Playback resumes only when the user has started it by tapping the
                            // preview.
                            videoWrapper.resumePlayback()
                        }
                    }
                    Lifecycle.Event.ON_PAUSE -> isForcePlay.value = false
                    Lifecycle.Event.ON_DESTROY -> {
                        // On destroy, playback is stopped outright rather than paused, and the
                        // force-play flag is cleared.
                        videoWrapper.stopPlayback()
                        isForcePlay.value = false
                    }
                    else -> Unit
                }
            }
        }
    }
}

/*
 * Hosts one video at a time, with its player, controls, cover image, logo, error overlay and
 * restriction overlay. setVideo either binds a ready VkVideo or loads one by id through
 * VideoLoader. Binding calls reset first, then shows either the restriction view or the logo and
 * cover image. play() builds a one-source list and creates a player from the player view's
 * manager. It then releases any earlier player and attaches the new one to the controls, listeners
 * and PiP controller. reset() undoes that attachment, cancels pending loads and hides every
 * overlay, and the screen orientation decides whether the controls may scale the picture.
 */
package one.video.vk.ui.views

import android.accessibilityservice.AccessibilityServiceInfo
import android.app.AppOpsManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import databinding.VideoViewBinding
import extensions.updateVisibility
import fullscreen.FullscreenController
import helpers.GestureHelper
import helpers.VideoHelper
import images.ImageLoader
import listeners.UiStrings
import model.Restriction
import model.Restrictions
import one.video.controls.pip.PipController
import one.video.gl.ScalableGLScene
import one.video.gl.ScalablePlainGLScene.ScaleType
import one.video.player.model.source.MediaSourceList
import one.video.vk.PlayerControl
import one.video.vk.VideoLoader
import one.video.vk.VkVideo
import playback.StartPosition
import tasks.LoadTask
import tasks.UiEventsListener
import timeline.TimelineImages
import videoplayer.VideoPlayer
import videoplayer.VideoPlayerListener
import wakelock.KeepAwakeManager

/**
 * This View represents a VKVideo player.
 *
 * Usage (in kotlin):
 * 1) Add this View to your xml file
 * 2) Call setVideo() method with VideoId or VKVideo data class
 *
 * Video player async loads video information on the given VideoId.
 *
 * @see setVideo
 * @see pipModeEnabled
 */
class VKVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, 0) {

    /**
     * Opens a view intent built from the current video id. It does nothing when no id is set, and
     * any failure to start an activity is dropped silently.
     */
    private val vkLogoHandler: () -> Unit = {
        currentVideoId?.let { videoId ->
            try {
                val uri = Uri.parse("https://vk.com/video?z=video$videoId")
                context.startActivity(Intent(Intent.ACTION_VIEW, uri), null)
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * This GL scene is shared by each attached player and by the scale controller, and portrait
     * orientation forces it back to FIT.
     */
    private val scalableScene = ScalableGLScene()
    private val scaleController = ScaleController(scalableScene)

    /** Check is picture-in-picture mode enabled or not.  */
    var pipModeEnabled: Boolean = false
        set(value) {
            // Only a real change touches the controls: true hands them pipController, which may
            // itself be null, and false removes it.
            if (field != value) {
                field = value
                if (value) binding.controls.setPipController(pipController)
                else binding.controls.setPipController(null)
            }
        }

    /** PIP mode controller, can be null if pip mode unsupported */
    val pipController: PipController?

    internal val binding: VideoViewBinding

    /** contain handle of playing VKVideo */
    val playerControl: PlayerControl

    /**
     * A single listener hub. play() adds it to each attached player, and reset() or a later play()
     * removes it, so a replaced player stops reporting through this view.
     */
    private val eventListeners: VideoPlayerListener

    /**
     * Loads video info by id; reset() and detaching from the window cancel it.
     */
    private val videoLoader: VideoLoader

    /**
     * Works out cover image sizes and holds the current cover load task, which reset() and
     * detaching both cancel.
     */
    private val imageLoader: VideoHelper

    /** VKVideo data class. To set video, use [setVideo] method */
    internal var currentVideo: VkVideo? = null

    var player: VideoPlayer? = null
        private set(value) {
            // Assigning the same player again is a no-op.
            if (field == value) return
            field = value
        }

    /**
     * current [VkVideo] id
     */
    private var currentVideoId: String? = null
        set(value) {
            // The logo handler is installed only while an id exists, so clearing the id also
            // removes the logo action.
            if (field != value) {
                binding.controls.setVkLogoHandler(value?.let { vkLogoHandler })
                field = value
            }
        }

    init {
        // Inflates the layout directly into this FrameLayout.
        val views = VideoViewBinding.inflate(LayoutInflater.from(context), this)

        val controls = views.controls
        // The controls stay hidden until play() attaches a player.
        controls.visibility = View.GONE
        controls.setScaleController(scaleController)
        controls.setErrorHandler(VideoHelper(this))
        controls.setUiEventsListener(UiEventsListener(this))
        controls.setDismissSettingDialogOnChildDialogDismissed(true)
        controls.setImageLoader(ImageLoader { context })

        // Samsung devices with an enabled spoken-feedback service are treated as not supporting PiP.
        val pipSupported =
            if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                val hasVoiceAssistants = if ("samsung".equals(Build.MANUFACTURER, ignoreCase = true)) {
                    val accessibilityManager =
                        context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
                    val enabledVoiceAssistants = accessibilityManager
                        .getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN)
                    // Any enabled spoken-feedback service counts.
                    enabledVoiceAssistants.isNotEmpty()
                } else {
                    false
                }
                !hasVoiceAssistants
            } else {
                false
            }

        var pip: PipController? = null
        if (pipSupported) {
            val appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            // Even with system support, PiP is set up only when the app op for this app's uid and
            // package is MODE_ALLOWED.
            if (appOpsManager.checkOpNoThrow(
                    AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                    context.applicationInfo.uid,
                    context.packageName
                ) == AppOpsManager.MODE_ALLOWED
            ) {
                // PipController needs an activity; if the context chain has none, pipController
                // stays null.
                val activity = getActivity()
                if (activity != null) {
                    // The first callback refreshes the overlay when PiP state changes, and the
                    // second reports the player texture bounds.
                    pip = PipController(
                        activity,
                        { views.updateOverlayForPip() },
                        { views.playerView.textureRect }
                    )
                    if (pipModeEnabled) controls.setPipController(pip)
                }
            }
        }
        pipController = pip

        // Because a listener is set here, play() and reset() attach and detach players from the
        // controls, since both check that it is non-null.
        views.playerView.listener = UiStrings(this, views)

        views.logoView.setOnClickListener(VideoClickListener(this))

        views.errorView.setRetryRunnable(RetryHandler(this))

        binding = views

        playerControl = com.google.gson.internal.c_2(21)

        val playerEventListener = PlayerEventListener(this)
        eventListeners = VideoPlayerListener().apply {
            addEventListener(playerEventListener)
        }

        // Loads started by id are handled by a LoadTask bound to this view.
        videoLoader = VideoLoader(context, LoadTask(this))

        imageLoader = VideoHelper()
    }

    /** Sets [VkVideo] to [VKVideoView]. */
    fun setVideo(videoObject: VkVideo) = bindVideo(videoObject, null)

    /** Loads the video by its id and sets it to [VKVideoView]. */
    fun setVideo(vkVideoId: String) {
        // Resets first, so the old player and overlays are gone while the new video loads.
        reset()
        videoLoader.loadVideo(vkVideoId, null)
    }

    /**
     * Reset player to initial state
     */
    fun reset() {
        currentVideo = null
        // Setting this to null also removes the logo handler.
        currentVideoId = null
        videoLoader.cancel()

        with(binding) {
            val oldPlayer = playerView.player
            if (oldPlayer != null) {
                // Stops playback before the player is detached and released.
                oldPlayer.stop()
                // Detach the player from the controls while a player view listener is set.
                if (playerView.listener != null) {
                    oldPlayer.removeEventListener(eventListeners)
                    controls.setPlayer(null)
                    controls.visibility = View.GONE
                    player = null
                    coverImage.visibility = View.VISIBLE
                    pipController?.videoPlayer = null
                }
                // The old player is released through the manager whether or not it was attached to
                // the controls.
                playerView.playerManager.release(oldPlayer)
            }
            playerView.setPlayer(null)

            // Every overlay ends up hidden, including the cover made visible just above, so the
            // view stays blank until bindVideo or play shows something.
            progressView.visibility = View.GONE
            errorView.visibility = View.GONE
            restrictionView.visibility = View.GONE
            coverImage.visibility = View.GONE
            logoView.visibility = View.GONE
        }

        imageLoader.cancel()
    }

    /** Bind [VkVideo] to [VKVideoView] */
    private fun bindVideo(videoObject: VkVideo, videoId: String?) {
        // reset() clears currentVideoId, so it is assigned again afterwards. setVideo(VkVideo)
        // passes null here, so a directly bound video gets no logo handler.
        reset()
        currentVideoId = videoId
        // A restriction message replaces any existing restrictions with a one-item list holding
        // that message, so restrictionView.checkRestriction sees it.
        videoObject.restrictionMessage?.let {
            val restrictions = Restrictions(mutableListOf<Restriction>())
            videoObject.restrictions = restrictions
            restrictions.items.add(Restriction(it))
        }
        currentVideo = videoObject

        with(binding) {
            // A true result means a restriction applies: the restriction view takes over, and the
            // logo and cover stay hidden.
            val restrictionVisibility = restrictionView.checkRestriction(videoObject)
            if (restrictionVisibility) {
                restrictionView.visibility = View.VISIBLE
                if (restrictionView.checkRestriction(videoObject)) {
                    // When no image size is found, the cover ratio is taken from the video itself.
                    val requestImageSize = imageLoader.getRequestImageSize(videoObject, context)
                    if (requestImageSize == null) {
                        restrictionView.setCoverRatio(videoObject)
                    }
                    restrictionView.updateVisibility(true)
                    // listOfNotNull gives an empty list when there is no size. The callback
                    // resumes an attached player, then re-checks the restriction and sets the
                    // view's visibility from that result.
                    restrictionView.load(videoObject.uuid, Restrictions(listOfNotNull(requestImageSize))) {
                        playerView.player?.playWhenReady()
                        restrictionView.updateVisibility(restrictionView.checkRestriction(videoObject))
                    }
                } else {
                    restrictionView.visibility = View.GONE
                }
            } else {
                // With no restriction, the logo is shown; VideoClickListener handles taps on it,
                // and the cover image is loaded.
                logoView.visibility = View.VISIBLE

                val coverView = coverImage
                val remoteImageLoader = ImageLoader { context }
                val image = imageLoader.getRequestImageSize(videoObject, coverView.context)
                val url = image?.url ?: ""
                // Any earlier cover load is cancelled before its task is replaced.
                imageLoader.cancel()
                imageLoader.task = remoteImageLoader.load(Uri.parse(url), GestureHelper(19, coverView))
            }
        }
    }

    /** Start playing selected video */
    fun play() {
        // Does nothing until a video is bound.
        val videoObject = currentVideo ?: return
        with(binding) {
            logoView.visibility = View.GONE
            val mediaSource = videoObject.getMediaSource()
            // A missing media source is reported by posting to the root view rather than thrown
            // here, so the error notifier runs after play() returns.
            if (mediaSource == null) {
                val error = Exception()
                root.post(PlaybackErrorNotifier(this@VKVideoView, error))
                return
            }
            // The row count uses integer division: 25 frames at 10 per row gives 2 rows. A video
            // without thumbs clears the timeline by passing null.
            controls.setTimelineImages(
                videoObject.timelineThumbs?.let { thumbs ->
                    TimelineImages(
                        thumbs.frameWidth,
                        thumbs.frameHeight,
                        thumbs.countPerRow,
                        thumbs.countTotal / thumbs.countPerRow,
                        thumbs.frequency,
                        thumbs.links
                    )
                }
            )

            val mediaSources = MediaSourceList(listOf(mediaSource))
            // Playback always starts from position 0.
            val startPosition = StartPosition(0L, 0)

            if (mediaSources.sources.size == 0 || mediaSources.getSource(0) == null) return
            val newPlayer = playerView.playerManager.create()
            // A player from an earlier play() is stopped, detached and released, as in reset().
            playerView.player?.takeIf { it !== newPlayer }?.let { oldPlayer ->
                oldPlayer.stop()
                oldPlayer.removeEventListener(eventListeners)
                playerView.playerManager.release(oldPlayer)
            }
            // The player is set up only when its source list differs; if it already holds these
            // sources, it just resumes.
            if (mediaSources != newPlayer.mediaSourceList) {
                newPlayer.setup(mediaSources, startPosition, false)
            } else {
                newPlayer.playWhenReady()
            }

            // Attach the new player to the controls while a player view listener is set.
            if (playerView.listener != null) {
                // Sharing scalableScene lets the scale controller and orientation handling resize
                // this player's output.
                newPlayer.setTargetScalableGlScene(scalableScene)
                player = newPlayer
                controls.setPlayer(newPlayer)
                controls.visibility = View.VISIBLE

                newPlayer.addEventListener(eventListeners)
                pipController?.videoPlayer = newPlayer
            }
            // The player view receives the new player whether or not the controls do.
            playerView.setPlayer(newPlayer)
        }
    }

    /**
     * Passed to PipController as its overlay callback. It dismisses any open settings dialog, then
     * hides the controls while the activity is in PiP and shows them otherwise.
     */
    private fun VideoViewBinding.updateOverlayForPip() {
        controls.settings.dialogs.currentDialog?.dismiss()

        val activity = getActivity()
        binding.controls.visibility = when {
            activity != null && activity.isInPictureInPictureMode -> View.GONE
            else -> View.VISIBLE
        }
    }

    /**
     * Walks the baseContext chain of ContextWrappers until it finds a ComponentActivity. It
     * returns null when the chain ends first, for example with an application context.
     */
    private fun getActivity(): ComponentActivity? {
        var context: Context = context
        while (context is ContextWrapper) {
            if (context is ComponentActivity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

    /** Always null; the value passed to the setter is ignored. */
    var controlsVisibilityListener: ControlsVisibilityListener?
        get() = null
        set(value) {}

    /**
     * Application context controller, needed for using fullscreen mode.
     */
    fun setFullscreenController(fullscreenController: FullscreenController?) {
        // Passed straight through to the controls, which use it for fullscreen mode.
        binding.controls.setFullscreenController(fullscreenController)
    }

    fun setKeepAwakeManager(manager: KeepAwakeManager) {
        // Attaching a keep-awake manager always fails.
        throw NullPointerException()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Applies the current orientation on attach, so the controls match it before any
        // configuration change arrives.
        applyOrientation(resources.configuration)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        applyOrientation(newConfig)
        // Orientation is applied before the superclass handles the change.
        super.onConfigurationChanged(newConfig)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Pending loads are cancelled here, but the player is not released; only reset() or a
        // later play() does that.
        videoLoader.cancel()
        imageLoader.cancel()
    }

    private fun applyOrientation(config: Configuration) {
        // Portrait disables scaling and forces FIT. Landscape, and any other value such as
        // undefined, re-enables the scale controller but keeps the current scale type.
        when (config.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                binding.controls.setLandscape(false)
                binding.controls.setScaleController(null)
                scalableScene.setScaleType(ScaleType.FIT, false)
            }
            else -> {
                binding.controls.setLandscape(true)
                binding.controls.setScaleController(scaleController)
            }
        }
    }
}

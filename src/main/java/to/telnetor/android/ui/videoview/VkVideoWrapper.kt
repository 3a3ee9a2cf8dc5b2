/*
 * Wraps a VKVideoView for one post and keeps its playback in step with audio focus, the media
 * notification, a keep-alive service, picture-in-picture and fullscreen state. Player callbacks
 * drive most of the flow: ready or resume requests audio focus, refreshes the notification and
 * makes this wrapper the single active one, which stops whichever wrapper was active before.
 * Pause, stop and end log how long playback ran, and stop and end also give up focus. The watch
 * position is saved on pause, stop and release and restored on resume or when a new source is set.
 * The companion holds the state shared by all instances: the active wrapper and the keep-alive
 * proxy.
 */
package to.telnetor.android.ui.videoview

import android.app.Notification
import android.app.PictureInPictureParams
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Rect
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.media.AudioAttributesCompat

import java.io.IOException
import java.util.EnumSet

import app.pririnex.log.CrashReporter


import one.video.pip.PipManager
import one.video.player.OneVideoPlaybackException
import one.video.player.OneVideoPlayer
import one.video.player.model.VideoContentType
import one.video.player.model.VideoSource
import one.video.vk.ui.views.VKVideoView

import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import app.startup.AppContainer
import app.ui.helpers.AppHelpers
import model.LocalPositionAction
import fullscreen.FullscreenController
import fullscreen.FullscreenHandler
import androidx.core.content.ContextCompat
import ru.pelraro.toolkit.diagnostics.Diagnostics
import app.blog.model.FastForward
import app.blog.model.Pause
import app.blog.model.Resume
import app.blog.model.Rewind
import app.blog.model.StopSignalType
import app.cache.entities.ContentRef
import to.telnetor.android.data.db.entities.PostUnit

/**
 * The context must be an AppCompatActivity: both pipManager and updatePictureInPictureParams cast
 * it to one.
 */
class VkVideoWrapper(
	private val context: Context,
) {
	/**
	 * Set by releaseVideoView and cleared by onVideoSet; while it is true, onStopped skips its
	 * "stop" diagnostic event.
	 */
	var released: Boolean = false
	var paused: Boolean = false
	/**
	 * Loaded by resumePlayback when the control has nothing it can resume.
	 */
	var pendingSource: VideoSource? = null
	/**
	 * Its id keys the stored watch position, and its url tags diagnostic events, with "null" when
	 * there is no post.
	 */
	var post: PostUnit? = null
	/**
	 * When null, updateNotification hides the notification instead of updating it.
	 */
	var audioContext: ContentRef? = null
	/**
	 * True only after a focus loss paused or ducked a player that was playing, so a later focus
	 * gain never resumes a video the user paused.
	 */
	private var pausedByFocus = false

	val flags: EnumSet<VkVideoFlag> = EnumSet.noneOf(VkVideoFlag::class.java)

	val videoView = VKVideoView(context)

	var fullscreenListener: FullscreenHandler.Listener? = null
	val fullscreenController: FullscreenController = FullscreenController()

	var autoplay = true

	private val audioManager: AudioManager = context.getSystemService(AudioManager::class.java)!!
	/**
	 * The last focus change seen, or -1 before any. On a gain it picks what to undo: a transient
	 * loss leads to resumePlayback, a duck restores full volume. After a full AUDIOFOCUS_LOSS, a
	 * gain clears pausedByFocus but leaves playback paused.
	 */
	private var audioFocusState = -1
	private val audioFocusRequest = AudioFocusRequestCompat.Builder(AudioManager.AUDIOFOCUS_GAIN).setOnAudioFocusChangeListener(
		AudioManager.OnAudioFocusChangeListener { state ->
			when (state) {
				AudioManager.AUDIOFOCUS_GAIN -> {
					if (pausedByFocus) {
						pausedByFocus = false
						when (audioFocusState) {
							AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
								resumePlayback()
							}

							AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
								videoView.player?.volume = 1f
							}
						}
					}
				}

				AudioManager.AUDIOFOCUS_LOSS,
				AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
					if (videoView.player?.isPlaying == true) {
						pausePlayback()
						pausedByFocus = true
					}
				}

				AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
					if (videoView.player?.isPlaying == true) {
						// Ducking lowers the volume and keeps playing; pausedByFocus still marks
						// it so the next gain restores volume 1.
						videoView.player?.volume = 0.3f
						pausedByFocus = true
					}
				}
			}

			// The state is stored only after the when, so the GAIN branch above reads the loss
			// that came before it.
			audioFocusState = state
			if (Diagnostics.logVerbose) {
				Log.println(
					Log.VERBOSE,
					"PLAYER",
					"VkVideoWrapper.audioFocus ${when (state) {
						AudioManager.AUDIOFOCUS_GAIN -> "gain"
						AudioManager.AUDIOFOCUS_LOSS -> "loss"
						AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> "loss_transient"
						AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> "loss_transient_can_duck"
						else -> "$state"
					}}",
				)
			}
		},
		Handler(Looper.getMainLooper()),
	).setAudioAttributes(
		AudioAttributesCompat.Builder()
			.setUsage(AudioAttributesCompat.USAGE_MEDIA)
			.setContentType(AudioAttributesCompat.CONTENT_TYPE_MOVIE)
			.build(),
	).build()

	/**
	 * Created on the first makeActive that finds picture-in-picture supported.
	 */
	private val pipManager: PipManager by lazy {
		PipManager(
			context as AppCompatActivity,
		)
	}

	/**
	 * The controller listener routes fullscreen changes to onFullscreenChanged, and the layout
	 * listener feeds picture-in-picture bounds. The first player listener handles diagnostics,
	 * focus and the notification; the second makes this wrapper active on ready or resume.
	 */
	init {
		val listener = object : FullscreenHandler.Listener {
			override fun onFullscreenChanged(fullscreen: Boolean) {
				this@VkVideoWrapper.onFullscreenChanged(fullscreen)
			}
		}
		fullscreenController.listeners.add(listener)
		videoView.setFullscreenController(fullscreenController)
		videoView.addOnLayoutChangeListener(LayoutChangeListener(this))

		videoView.addPlayerListener(MyOnePlayerListener())

		videoView.addPlayerListener(object : OneVideoPlayer.Listener {
			override fun onResumed(player: OneVideoPlayer) {
				super.onResumed(player)
				makeActive()
			}

			override fun onReady(player: OneVideoPlayer) {
				super.onReady(player)
				makeActive()
			}
		})
	}

	/**
	 * Called on every ready or resume. The do/while(false) lets break skip the handover when this
	 * wrapper is already active, while the picture-in-picture handoff above still runs each time.
	 * Otherwise the previous wrapper is stopped, which saves its position, and a fresh
	 * KeepAliveProxy is made before the notification is refreshed.
	 */
	fun makeActive() {
		do {
			if (one.video.pip.PictureInPicture.isSupported(AppHelpers.app())) {
				// Hands the current player over to the picture-in-picture manager.
				pipManager.sourceRectHint = { Rect().also { videoView.getGlobalVisibleRect(it) } }
				pipManager.player = videoView.player
			}

			val current = activeWrapper
			if (current === this@VkVideoWrapper) {
				break
			}

			current?.stopPlayback()
			activeWrapper = this@VkVideoWrapper

			keepAliveProxy = KeepAliveProxy(videoView)
			updateNotification(this@VkVideoWrapper)
		} while (false)
	}

	/**
	 * startTime pairs Start and Stop events: ready or resume sets it, and pause, end or stop logs
	 * now minus startTime and resets it to 0. For example, ready at 10000 and pause at 25000 logs
	 * 15000. A stop with no start before it logs the whole elapsed-realtime value.
	 */
	inner class MyOnePlayerListener : OneVideoPlayer.Listener {
		var startTime = 0L

		override fun onEnded(player: OneVideoPlayer) {
			Diagnostics.trace()
			AppHelpers.diagnostics().logEvent(
				"OkPlayer.Stop",
				SystemClock.elapsedRealtime() - startTime,
				post?.url ?: "null",
				"ended",
			)

			startTime = 0L
			// Only end and stop abandon focus; pause keeps the request, so focus callbacks still
			// reach a paused player.
			AudioManagerCompat.abandonAudioFocusRequest(audioManager, audioFocusRequest)

			super.onEnded(player)
			updateNotification(this@VkVideoWrapper)
		}

		override fun onPaused(player: OneVideoPlayer) {
			Diagnostics.trace()
			AppHelpers.diagnostics().logEvent(
				"OkPlayer.Stop",
				SystemClock.elapsedRealtime() - startTime,
				post?.url ?: "null",
				"pause",
			)

			startTime = 0L
			super.onPaused(player)
			updateNotification(this@VkVideoWrapper)
		}

		override fun onResumed(player: OneVideoPlayer) {
			Diagnostics.trace()
			AppHelpers.diagnostics().logEvent(
				"OkPlayer.Start",
				0L,
				post?.url ?: "null",
				"resume",
			)
			startTime = SystemClock.elapsedRealtime()

			// Focus is requested on every resume and ready; the focus listener then pauses or
			// ducks the player.
			AudioManagerCompat.requestAudioFocus(audioManager, audioFocusRequest)

			super.onResumed(player)
			updateNotification(this@VkVideoWrapper)
		}

		override fun onReady(player: OneVideoPlayer) {
			Diagnostics.trace()
			AppHelpers.diagnostics().logEvent(
				"OkPlayer.Start",
				0L,
				post?.url ?: "null",
				"ready",
			)
			startTime = SystemClock.elapsedRealtime()

			AudioManagerCompat.requestAudioFocus(audioManager, audioFocusRequest)

			super.onReady(player)
			updateNotification(this@VkVideoWrapper)
		}

		/**
		 * The notification is hidden only if this wrapper owns it; the callback then refreshes the
		 * keep-alive service with the current proxy.
		 */
		override fun onReleased(player: OneVideoPlayer) {
			Diagnostics.dprintln { " pos = ${player.position}" }

			if (VkPlayerNotificationManager.currentWrapper == this@VkVideoWrapper) {
				VkPlayerNotificationManager.hideNotification("cancel") {
					keepAliveProxy?.let { VkVideoKeepAliveService.update(context, it) }
				}
			}
		}

		override fun onStopped(
			player: OneVideoPlayer,
		) {
			Diagnostics.trace()
			if (!released) {
				AppHelpers.diagnostics().logEvent(
					"OkPlayer.Stop",
					SystemClock.elapsedRealtime() - startTime,
					post?.url ?: "null",
					"stop",
				)
			}

			startTime = 0L
			AudioManagerCompat.abandonAudioFocusRequest(audioManager, audioFocusRequest)

			super.onStopped(player)

			if (VkPlayerNotificationManager.currentWrapper == this@VkVideoWrapper) {
				VkPlayerNotificationManager.hideNotification("cancel") {
					keepAliveProxy?.let { VkVideoKeepAliveService.update(context, it) }
				}
			}
		}

		override fun onPrepared(
			player: OneVideoPlayer,
			uri: Uri,
			position: Long,
			duration: Long,
		) {
			Diagnostics.trace()
			super.onPrepared(player, uri, position, duration)
		}

		override fun onBandwidthSample(
			player: OneVideoPlayer,
			latencyMs: Int,
			bytesTransferred: Long,
			throughputEstimate: Long,
		) {
			Diagnostics.trace()
		}

		override fun onError(
			exception: OneVideoPlaybackException,
			info: VideoSource?,
			player: OneVideoPlayer,
		) {
			Diagnostics.trace()
			// Tagged with the source's preferred URI rather than the post url.
			AppHelpers.diagnostics().logEvent(
				"OkPlayer.Error",
				SystemClock.elapsedRealtime() - startTime,
				info?.preferredUri()?.first?.toString() ?: "null",
				exception.message ?: exception.toString(),
			)

			super.onError(exception, info, player)
		}

		override fun onFirstFrame(
			player: OneVideoPlayer,
			totalLoadTimeMs: Long,
			kind: VideoContentType,
		) {
			Diagnostics.trace()
			super.onFirstFrame(player, totalLoadTimeMs, kind)
		}

		override fun onLoadError(
			player: OneVideoPlayer,
			badUrl: Uri,
			e: IOException,
		) {
			Diagnostics.trace()
			super.onLoadError(player, badUrl, e)
		}
	}

	/**
	 * Does nothing when there is no post or no stored entity for its id.
	 */
	private fun restoreWatchedPosition() {
		val id = post?.id ?: return
		val entity = AppHelpers.getAppHolder().postUnitPositionInteractor.findEntity(id) ?: return
		videoView.playerControl.seekTo(entity.position)
	}

	/**
	 * Needs a player on the control. A finished video deletes its stored positions, so the next
	 * play starts from the beginning; otherwise the current position is stored.
	 */
	private fun saveWatchedPosition() {
		val id = post?.id ?: return
		val control = videoView.playerControl
		if (!control.hasPlayer()) {return}

		val player = videoView.player
		val ended = player?.isEnded ?: false
		if (ended) {
			AppHelpers.getAppHolder().postUnitPositionInteractor.updateLocalPositions(id, emptyList<Long>(), LocalPositionAction.DELETE)
		} else {
			val position = videoView.playerControl.position
			AppHelpers.getAppHolder().postUnitPositionInteractor.setLocalPosition(id, position)
		}
	}

	companion object {
		/**
		 * At most one wrapper is active. makeActive sets it and releaseVideoView clears it;
		 * notification events go to it.
		 */
		var activeWrapper: VkVideoWrapper? = null
			private set

		/** A player notification's button (VkVideoBroadcastReceiver, on the app's event bus; AppContainer hands it on) acts on the active video. */
		fun onPlayerEvent(event: StopSignalType) {
			// Events are dropped when no wrapper is active.
			val wrapper = activeWrapper ?: return
			val control = wrapper.videoView.playerControl
			when (event) {
				is Pause -> wrapper.pausePlayback()
				Resume -> wrapper.resumePlayback()
				// The new position is kept as the watched one: resumePlayback restores it (not the paused one).
				Rewind -> control.seekTo(maxOf(0L, control.position - 15000L)).also { wrapper.saveWatchedPosition() }
				// Rewind is clamped at 0 (position 9000 seeks to 0, 20000 to 5000); fast forward
				// adds 15000 with no upper clamp.
				FastForward -> control.seekTo(control.position + 15000L).also { wrapper.saveWatchedPosition() }
				else -> wrapper.stopPlayback()
			}
		}

		/**
		 * Invoked with the wrapper on every fullscreen change.
		 */
		var onInstanceChangedListener: ((VkVideoWrapper) -> Unit)? = null

		/**
		 * Null until the first activation, and replaced on each one; updateNotification does
		 * nothing while it is null.
		 */
		private var keepAliveProxy: KeepAliveProxy? = null

		/**
		 * Acts only on API 26 and later, and only for the active wrapper whose bounds changed; the
		 * rect is the view's visible area on screen. Failures, including a non-activity context,
		 * are reported rather than thrown.
		 */
		fun updatePictureInPictureParams(
			wrapper: VkVideoWrapper,
			left: Int,
			top: Int,
			right: Int,
			bottom: Int,
			oldLeft: Int,
			oldTop: Int,
			oldRight: Int,
			oldBottom: Int,
		) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && activeWrapper === wrapper) {
				if (left != oldLeft || right != oldRight || top != oldTop || bottom != oldBottom) {
					try {
						val r = Rect()
						wrapper.videoView.getGlobalVisibleRect(r)

						with(wrapper.context as AppCompatActivity) {setPictureInPictureParams(
							PictureInPictureParams.Builder().setSourceRectHint(
								r,
							).build())
						}
					} catch (e: java.lang.Exception) {
						CrashReporter.reportThrowable(e)
					}
				}
			}
		}

		/**
		 * Each check either pushes an update or hides with a reason. A missing audio context, a
		 * missing player or an ended player all hide the notification. A missing notification
		 * permission returns without doing either. A playing or paused player pushes its state.
		 */
		fun updateNotification(
			wrapper: VkVideoWrapper,
		) {
			val proxy = keepAliveProxy ?: return

			AppHelpers.getAppHolder().rateInteractor
				.rateShownThisSession = wrapper.videoView.playerControl.isPlaying

			val updateService: () -> Unit = {
				VkVideoKeepAliveService.update(wrapper.context, proxy)
			}

			VkPlayerNotificationManager.currentWrapper = wrapper

			val logWarn = Diagnostics.logWarn
			if (logWarn) {
				Log.println(Log.WARN, "VkPlayerNotificationManager", "update in")
			}

			val audioContext = wrapper.audioContext
			val reason: String
			if (audioContext == null) {
				reason = "update cancel no context"
			} else {
				if (ContextCompat.checkSelfPermission(
						AppHelpers.app(),
						"android.permission.POST_NOTIFICATIONS",
					) != PackageManager.PERMISSION_GRANTED) {
					if (logWarn) {
						Log.println(Log.WARN, "VkPlayerNotificationManager", "update cancel no permission")
					}

					return
				}

				val player = wrapper.videoView.player
				if (player == null) {
					reason = "update cancel no player"
				} else {
					if (!player.isEnded) {
						val data = VkPlayerNotificationManager.NotificationData(player)

						data.isPlaying = player.isPlaying
						// toInt keeps only the low 32 bits of these Long values.
						data.duration = player.duration.toInt()
						data.position = player.position.toInt()

						if (logWarn) {
							Log.println(
								Log.WARN,
								"VkPlayerNotificationManager",
								"update push isPlaying = ".plus(data.isPlaying),
							)
						}

						VkPlayerNotificationManager.update(wrapper, data, updateService)
						return
					}
					reason = "update cancel player is ended"
				}
			}

			VkPlayerNotificationManager.hideNotification(reason, updateService)
		}
	}

	/**
	 * Gives the keep-alive service whatever notification the manager currently holds.
	 */
	class KeepAliveProxy(
		videoView: VKVideoView,
	) : VkVideoKeepAliveService.NotificationProvider {
		override fun provideNotification(): Notification? {
			return VkPlayerNotificationManager.notification
		}
	}

	/**
	 * Reached both directly and through the controller listener added in init.
	 */
	fun onFullscreenChanged(
		fullscreen: Boolean,
	) {
		fullscreenController.apply {
			// isFullscreen is set before notifyListeners, so if the notification calls back into
			// this method, the re-entrant call skips this block.
			if (isFullscreen != fullscreen) {
				isFullscreen = fullscreen
				notifyListeners(fullscreen)
			}
		}

		fullscreenListener?.onFullscreenChanged(fullscreen)
		onInstanceChangedListener?.invoke(this@VkVideoWrapper)
	}


	/** True while a post unit hands a source to the view (set around setVideo/play by OkVideoUnit). */
	var isSettingVideo = false

	/**
	 * A post unit has just handed its source to the view: the wrapper is in use again and the
	 * post's stored watch position is restored, as after resumePlayback.
	 */
	fun onVideoSet() {
		// Cleared before the seek, so a later stop logs its diagnostic event again.
		released = false
		restoreWatchedPosition()
	}

	/**
	 * The post unit showing this wrapper left composition (not an autoplay post): the position is
	 * saved, the view's player is stopped and released, and the wrapper counts as released until a
	 * unit sets a source again.
	 */
	fun releaseVideoView() {
		saveWatchedPosition()
		released = true
		videoView.stop()
		// Clearing it means the next wrapper to activate does not stop this one, and notification
		// events no longer reach it.
		if (activeWrapper === this) activeWrapper = null
	}

	fun stopPlayback() {
		if (Diagnostics.logDebug) {
			Log.println(Log.DEBUG, "[OkVideo]", "wrapper stop")
		}

		// The position is saved before the view is stopped.
		saveWatchedPosition()

		videoView.stop()
	}

	fun pausePlayback() {
		if (Diagnostics.logDebug) {
			Log.println(Log.DEBUG, "[OkVideo]", "wrapper pause")
		}

		// Returns early when nothing is playing, so the position is saved only after a real pause;
		// the focus listener pauses through here.
		videoView.apply {
			if (playerControl.isPlaying) {
				playerControl.pause()
			} else {
				return
			}
		}

		saveWatchedPosition()
	}

	fun resumePlayback() {
		if (Diagnostics.logDebug) {
			Log.println(Log.DEBUG, "[OkVideo]", "wrapper resume")
		}

		videoView.apply {
			if (playerControl.canResume()) {
				playerControl.resume()
			} else {
				// If nothing can be resumed, the pending source is loaded instead.
				pendingSource?.let { play(it) }
			}
		}

		// Seeks to the stored position after resuming or loading the pending source; pause and the
		// notification seek buttons store it.
		restoreWatchedPosition()
	}
}

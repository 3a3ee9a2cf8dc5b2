/*
 * Builds picture-in-picture parameters from a player's state and a rectangle from rectProvider,
 * and applies them to an activity that is held only weakly. enterPip builds the parameters, enters
 * picture-in-picture and stores them in lastPipParams when entry succeeds. setPlayer moves the
 * binding's listeners to the new player, and the binding's callback calls updatePipParams. While
 * the activity stays in picture-in-picture, player events therefore push new parameters, but only
 * when they differ from lastPipParams. A lifecycle observer is registered on the activity when the
 * controller is built.
 */
package app.pip2

import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.graphics.Rect
import android.os.Build
import android.util.Log
import android.util.Rational
import app.callbacks2.DispatchFunction
import app.events.KeysetStore
import app.pip.PipReceiverObserver
import app.receivers.ActionReceiver
import app.videoview.ExceptionLogger
import app.videoview.VideoPlayerWrapper
import base.ComponentActivityBase
import binding.PlayerBinding
import java.lang.ref.WeakReference
import player.PlaybackState2
import player.Player
import kotlin.math.floor

internal class PipController(
    activity: ComponentActivityBase,
    private val rectProvider: DispatchFunction
) {
    var player: Player? = null

    /**
     * A weak reference does not keep the activity alive; once it is cleared, enterPip reports an
     * error and updatePipParams returns without doing anything.
     */
    private val activityRef = WeakReference(activity)
    val stateHolder = ActionReceiver(16)

    init {
        activity.lifecycleRegistry.addObserver(PipReceiverObserver(activity, this, 1))
    }

    private val remoteActions = KeysetStore(activity.applicationContext)
    /**
     * The lambda reads the player property each time it runs, so it uses whichever player
     * setPlayer stored last.
     */
    private val playerBinding = PlayerBinding { updatePipParams(player) }

    var errorReporter: ExceptionLogger? = null

    /**
     * Holds the parameters last applied; updatePipParams skips sending parameters that are equal
     * to these.
     */
    private var lastPipParams: PictureInPictureParams? = null

    fun buildPipParams(player: Player?): PictureInPictureParams {
        val builder = PictureInPictureParams.Builder()
        val actions = mutableListOf<RemoteAction>()

        // With a null player no remote actions are added; otherwise exactly three are added:
        // rewind, then play, pause or replay, then forward.
        if (player != null) {
            val position = player.position
            val duration = player.duration
            player.videoSize
            val ra = remoteActions

            // Rewind is enabled only once playback has moved past position zero.
            if (position > 0) {
                actions.add(ra.rewindAction)
            } else {
                actions.add(ra.disabledRewindAction)
            }

            val state = player.state
            when {
                // Error and ended states are checked before isReady, so a finished or failed
                // player offers replay even when it reports ready.
                state == PlaybackState2.ERROR || state == PlaybackState2.ENDED -> actions.add(ra.replayAction)
                player.isReady -> actions.add(ra.pauseAction)
                else -> actions.add(ra.playAction)
            }

            // Forward is enabled while time remains; for example, duration 10000 with position
            // 10000 leaves 0, so the disabled action is used.
            if (duration - position > 0) {
                actions.add(ra.forwardAction)
            } else {
                actions.add(ra.disabledForwardAction)
            }
        }
        builder.setActions(actions)

        // source rect hint
        val rect = rectProvider.invoke() as Rect
        // A zero-width or zero-height rect sets no source hint and no aspect ratio, leaving the
        // builder's defaults.
        if (rect.width() > 0 && rect.height() > 0) {
            builder.setSourceRectHint(Rect(rect.left, rect.top, rect.right, rect.bottom))
            // aspect ratio
            val minAspectRatio = 0.41841003f
            val maxAspectRatio = 2.39f
            val aspectRatio = (rect.width().toFloat() / rect.height().toFloat())
            // Only an overly wide rect is narrowed; for example, 1000x200 gives a ratio of 5,
            // above 2.39, so width = floor(2.39*200) = 478 and height stays 200.
            val width = floor(if (aspectRatio > maxAspectRatio) (maxAspectRatio * rect.height().toFloat()) else rect.width().toFloat()).toInt()
            val height = floor(if (aspectRatio < minAspectRatio) (rect.width().toFloat() / minAspectRatio) else rect.height().toFloat()).toInt()
            // The expanded ratio uses the raw, unclamped rect size and is set only on API 33 and
            // above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) builder.setExpandedAspectRatio(Rational(rect.width(), rect.height()))
            builder.setAspectRatio(Rational(width, height))
        }

        return builder.build()
    }

    fun enterPip() {
        val activity = activityRef.get()
        if (activity == null) {
            errorReporter?.report(IllegalStateException("activity is null"))
            return
        }
        try {
            val params = buildPipParams(player)
            val result = activity.enterPictureInPictureMode(params)
            // When entry fails, the parameters are not stored, so a later update still compares
            // against the earlier value.
            if (result) {
                lastPipParams = params
            } else {
                errorReporter?.report(IllegalStateException("the device does not support picture-in-picture"))
                return
            }
        } catch (e: IllegalStateException) {
            Log.e("PipController", e.message ?: e.toString())
            errorReporter?.report(e)
        } catch (e: NullPointerException) {
            Log.e("PipController", e.message ?: e.toString())
            errorReporter?.report(e)
        }
    }

    fun setPlayer(newPlayer: VideoPlayerWrapper?) {
        val binding = playerBinding
        val stateListener = binding.stateListener
        val listener = binding.listener
        // Listeners are moved only when the player actually changes, so repeated calls with the
        // same player do not register them twice.
        if (binding.player != newPlayer) {
            binding.player?.removeListener(listener)
            binding.player?.removeStateListener(stateListener)
            newPlayer?.addListener(listener)
            newPlayer?.addStateListener(stateListener)
            binding.player = newPlayer
        }
        stateHolder.target = newPlayer
        // This runs before the player field is assigned, so it is passed newPlayer explicitly.
        updatePipParams(newPlayer)
        player = newPlayer
    }

    fun updatePipParams(player: Player?) {
        val ac = activityRef.get() ?: return
        if (ac.isInPictureInPictureMode.not()) return
        try {
            val params = buildPipParams(player)
            // A cleared reference also returns here, because a null result is not equal to false.
            if (activityRef.get()?.isDestroyed != false || activityRef.get()?.isFinishing != false) return
            if (params != lastPipParams) {
                lastPipParams = params
                activityRef.get()?.setPictureInPictureParams(params)
            }
        } catch (e: Exception) {/* ignore */
        }
    }
}

/*
 * Keeps an activity's picture-in-picture params in step with a media player. It builds the action
 * row from the player's state and the size hints from a caller-supplied rectangle, and pushes the
 * result only when it differs from the last params sent. The constructor wires a PipPlayerListener
 * that calls back into updatePipParams, and a lifecycle observer that registers the action
 * receiver. The activity is held weakly, so updates stop once it is collected.
 */
package app.pip

import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.graphics.Rect
import android.os.Build
import android.util.Rational
import androidx.lifecycle.LifecycleObserver
import androidx.activity.ComponentActivity
import androidx.annotation.RequiresApi
import androidx.media3.common.Player
import app.receivers.ActionReceiver
import java.lang.ref.WeakReference
import kotlin.math.floor

class PipController(
    activity: ComponentActivity,
    val sourceRectHintProvider: () -> Rect?
) {
    val activityRef: WeakReference<ComponentActivity>
    val actionReceiver: ActionReceiver
    val actions: PipActions
    val playerListener: PipPlayerListener

    var player: Player? = null
    /**
     * The params last sent to the activity; each new build is compared against it with equals, so
     * unchanged params are not sent again.
     */
    var lastParams: PictureInPictureParams? = null

    init {
        activityRef = WeakReference(activity)
        actionReceiver = ActionReceiver(8)
        actions = PipActions(activity)
        playerListener = PipPlayerListener(this)
        // Type 0 selects this controller's receiver intent action; if the activity is already
        // created when the observer is added, the lifecycle replays onCreate, so the receiver is
        // registered either way.
        val observer: LifecycleObserver = PipReceiverObserver(activity, this, 0)
        activity.lifecycle.addObserver(observer)
    }

    /**
     * A null player leaves the actions unset, and a missing or empty rectangle leaves the source
     * hint and both aspect ratios unset.
     */
    fun buildPipParams(player: Player?): PictureInPictureParams {
        val builder = PictureInPictureParams.Builder()

        player?.let {
            val actions = mutableListOf<RemoteAction>()
            // With a player there are always three actions, in the order back, play/pause/replay,
            // forward. While idle the seek slots use the disabled variants, so the row keeps its
            // size.
            val playbackState = it.playbackState

            // Seek backward
            actions.add(
                if (playbackState != Player.STATE_IDLE) {
                    this.actions.seekBackwardAction
                } else {
                    this.actions.seekBackwardDisabledAction
                }
            )

            // Play/Pause/Replay
            val action = if (it.playerError != null || playbackState == Player.STATE_ENDED) {
                // An error or the ended state takes precedence over playWhenReady.
                this.actions.replayAction
            } else if (it.playWhenReady) {
                this.actions.pauseAction
            } else {
                this.actions.playAction
            }
            actions.add(action)

            // Seek forward
            actions.add(
                if (playbackState != Player.STATE_IDLE) {
                    this.actions.seekForwardAction
                } else {
                    this.actions.seekForwardDisabledAction
                }
            )

            builder.setActions(actions)
        }

        // Source rect hint and aspect ratio
        var rect: Rect? = sourceRectHintProvider.invoke()
        // Drops a rect with zero or negative width or height, which also keeps the aspect division
        // below from dividing by zero.
        rect = rect?.takeIf { it.width() > 0 && it.height() > 0 }

        rect?.let {
            // Passes a copy, so later changes to the provider's Rect do not reach the builder.
            builder.setSourceRectHint(Rect(it.left, it.top, it.right, it.bottom))
            if (Build.VERSION.SDK_INT >= 33) {
                setExpandedAspectRatio(builder, Rational(it.width(), it.height()))
            }

            // Keep the ratio between 1:2.39 and 2.39:1
            val width = it.width().toFloat()
            val height = it.height().toFloat()
            val aspect = width / height
            // Example: a 1000x300 rect has aspect 3.33, so width becomes floor(2.39 * 300) = 717
            // and the ratio is 717:300; a 200x1000 rect has aspect 0.2, so height becomes
            // floor(200 / 0.41841003) = 478, giving 200:478.
            val clampedWidth = floor(if (aspect > 2.39f) 2.39f * height else width).toInt()
            val clampedHeight = floor(if (aspect < 0.41841003f) width / 0.41841003f else height).toInt()
            builder.setAspectRatio(Rational(clampedWidth, clampedHeight))
        }

        return builder.build()
    }

    fun updatePipParams(player: Player?) {
        val activity = activityRef.get()
        // Skips the update when the activity has been collected, is finishing or is destroyed;
        // lastParams is then left unchanged.
        if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
            val params = buildPipParams(player)
            if (params != lastParams) {
                lastParams = params
                activity.setPictureInPictureParams(params)
            }
        }
    }

    /** The unclamped video ratio for the expanded picture-in-picture of API 33+. */
    @RequiresApi(33)
    private fun setExpandedAspectRatio(builder: PictureInPictureParams.Builder, ratio: Rational) {
        builder.setExpandedAspectRatio(ratio)
    }
}

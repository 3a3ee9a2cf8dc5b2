package app.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import appevents.EventLogger
import audio.AudioOutputCapabilities
import audio.AudioOutputMonitor
import broadcast.BroadcastManager
import callbacks.SaveViewsLambda
import com.facebook.CustomTabActivity
import com.facebook.CustomTabMainActivity
import app.dispatch.MediaAdapter
import instrument.CrashGuard
import listeners.RefreshListener
import media.NetworkTypeTracker
import media.PlayerUtil
import app.network.NetworkMonitor
import notification.PlayerNotificationController
import app.cache.cleanup.PlayerAction
import player.Player
import player.PlaybackState2
import sdk.SdkSettings
import app.dispatch5.MediaSessionHolder
import app.tasks.DispatchRunnable
import app.timesync.TimeSync
import to.telnetor.android.ui.videoview.PauseReason
import trackers.BatteryLevelTracker
import trackers.BroadcastStateTracker
import trackers.ChargingTracker
import trackers.StorageTracker
import videostream.MediaControllerWrapper
import videostream.seekBackward
import videostream.seekForward
import app.videoview.ExoPlayerWrapper
import videoview.PipManager
import videoview.Released
import app.videoview.VideoPlayerController
import app.worker.Logger2
import app.youtube.player.YoutubePlayerUnit
import java.util.Objects
import java.util.concurrent.Executor

/**
 * Broadcast receiver whose behaviour is selected by [kind]; [target] is the object
 * the broadcast is handed to.
 */
class ActionReceiver : BroadcastReceiver {
    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    companion object {
        const val KIND_DEFAULT = 0

        /**
         * Has the same value as KIND_DEFAULT.
         */
        @JvmField
        val KIND_UNUSED = 0

        @JvmField
        var instance: ActionReceiver? = null

        /**
         * Returns null when CrashGuard has disabled this class or when reading the instance
         * throws.
         */
        @JvmStatic
        fun getInstance2(): ActionReceiver? {
            if (CrashGuard.isDisabled(ActionReceiver::class.java)) {
                return null
            }

            return try {
                instance
            } catch (th: Throwable) {
                CrashGuard.handle(ActionReceiver::class.java, th)
                null
            }
        }
    }

    constructor(kind: Int) : super() {
        this.kind = kind
    }

    constructor(kind: Int, target: Any?) : super() {
        this.kind = kind
        this.target = target
    }

    /**
     * The application context is kept rather than the given one, so finalize can unregister
     * through BroadcastManager without holding an activity.
     */
    constructor(context: Context) : super() {
        this.kind = KIND_DEFAULT
        target = context.applicationContext
    }


    /**
     * Only kind 0 unregisters itself. It needs a Context target; with a null target the cast
     * throws and the throwable goes to CrashGuard.
     */
    fun finalize() {
        when (kind) {
            KIND_DEFAULT -> if (!CrashGuard.isDisabled(this)) {
                try {
                    if (!CrashGuard.isDisabled(this)) {
                        try {
                            BroadcastManager.getInstance(target as Context).unregisterReceiver(this)
                        } catch (th: Throwable) {
                            CrashGuard.handle(this, th)
                        }
                    }
                } catch (th: Throwable) {
                    CrashGuard.handle(this, th)
                }
            }
        }
    }

    /**
     * kind picks both the behaviour and the type target must have. A mismatch throws
     * ClassCastException. Only kind 0 is wrapped by CrashGuard. Any kind above 15 goes to
     * sends_to_player.
     */
    override fun onReceive(context: Context, intent: Intent?) {

        when (kind) {
            0 ->
                if (!CrashGuard.isDisabled(this)) {
                    try {
                        val logger = EventLogger(context, null)
                        val stringBuilder = StringBuilder()
                        // A missing event_name is appended as "null", giving "bf_null".
                        stringBuilder.append("bf_")
                        stringBuilder.append(intent?.getStringExtra("event_name"))
                        logger.let { eventLogger ->
                            val bundle = intent?.getBundleExtra("event_args")
                            val extras = Bundle()

                            // Keys keep only letters, digits, spaces, '_' and '-', without leading or trailing spaces and dashes
                            bundle?.keySet()?.forEach { key ->
                                val keyValue = Regex("[^0-9a-zA-Z _-]")
                                    .replace(key, "-")
                                    .replace(Regex("^[ -]*"), "")
                                    .replace(Regex("[ -]*$"), "")
                                // Example: key " a.b c- " becomes " a-b c- " and then "a-b c".
                                // Keys that clean to the same text overwrite each other, and the
                                // last one in keySet order wins. A value that is not a String
                                // makes the cast throw, and the catch below then drops the whole
                                // event.
                                extras.putString(
                                    keyValue,
                                    bundle[key] as String?
                                )
                            }
                            // Extras are always built, but the event is logged only while
                            // SdkSettings allows logging.
                            if (SdkSettings.isLoggingEnabled()) {
                                eventLogger.logImplicitEvent(extras, stringBuilder.toString())
                            }
                        }
                    } catch (th: Throwable) {
                        CrashGuard.handle(this, th)
                    }
                }

            // The work is handed to the tracker's executor instead of running inside onReceive.
            1 -> ((target as NetworkTypeTracker).executor as Executor).execute(DispatchRunnable(this, 14, context))
            2 -> (target as CustomTabActivity).finish()
            3 -> {
                val activity = target as CustomTabMainActivity
                val refreshIntent = Intent(activity, CustomTabMainActivity::class.java)
                refreshIntent.action = "CustomTabMainActivity.action_refresh"
                refreshIntent.putExtra(
                    "CustomTabMainActivity.extra_url",
                    intent?.getStringExtra("CustomTabMainActivity.extra_url")
                )
                // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
                refreshIntent.addFlags(603979776)
                // With CLEAR_TOP and SINGLE_TOP, an existing CustomTabMainActivity in the task is
                // brought forward and receives the refresh intent instead of a new instance being
                // created.
                activity.startActivity(refreshIntent)
            }

            4 -> ntpchk(target as TimeSync)
            5 -> pauseOnNoisyAudio(target as PipManager?, intent)
            6 -> updateTrackerState(target as BroadcastStateTracker, intent?.action)
            7 -> sends_to_yplayer(target as YoutubePlayerUnit?, intent)
            // Other actions are ignored, and a missing pip_action_id reads as 0.
            8 -> if ("TelnetorExoPlayerPipActionReceiver:intent_action".equals(intent?.action)) {
                when (intent?.getIntExtra("pip_action_id", 0)) {
                    PlayerAction.EXO_PLAYER_VK_VIDEO_ACTION_PLAY.code() -> {
                        (target as ExoPlayerWrapper?)?.play()
                    }

                    PlayerAction.EXO_PLAYER_VK_VIDEO_ACTION_PAUSE.code() ->
                        (target as ExoPlayerWrapper?)?.let { exoPlayerWrapper ->
                            val exoPlayer = exoPlayerWrapper.player
                            if (exoPlayerWrapper.playerState.value != Released && exoPlayer.playbackState() != 1) {
                                exoPlayer.setPlayWhenReady(false)
                            }
                        }

                    PlayerAction.EXO_PLAYER_VK_VIDEO_ACTION_REPLAY.code() ->
                        (target as ExoPlayerWrapper?)?.let { exoPlayerWrapper ->
                            val wrapperId = exoPlayerWrapper.wrapperId
                            val exoPlayer = exoPlayerWrapper.player
                            // A released wrapper is only logged and is never played or seeked.
                            if (exoPlayerWrapper.playerState.value != Released) {
                                if (exoPlayer.playbackState() == 4) {
                                    exoPlayer.seekTo(5, 0)
                                    exoPlayer.setPlayWhenReady(true)
                                } else {
                                    exoPlayerWrapper.play()
                                }
                            } else {
                                Log.e("[OkVideo]", "ExoPlayerWrapper[$wrapperId]: onPipActionReplay released")
                            }
                        }

                    PlayerAction.EXO_PLAYER_VK_VIDEO_ACTION_SEEK_FORWARD.code() ->
                        (target as ExoPlayerWrapper?)?.let { exoPlayerWrapper ->
                            seekForward(exoPlayerWrapper, 10000L)
                        }

                    PlayerAction.EXO_PLAYER_VK_VIDEO_ACTION_SEEK_BACKWARD.code() ->
                        (target as ExoPlayerWrapper?)?.let { exoPlayerWrapper ->
                            seekBackward(exoPlayerWrapper, 10000L)
                        }
                }
            }

            9 -> {
                // A sticky broadcast delivered at registration is skipped, so the monitor is told
                // only about changes that happen after the receiver is registered.
                if (!isInitialStickyBroadcast) {
                    (target as AudioOutputMonitor).onCapabilitiesChanged(
                        AudioOutputCapabilities.resolve(
                            context,
                            intent,
                            (target as AudioOutputMonitor).attributes,
                            (target as AudioOutputMonitor).device
                        )
                    )
                }
            }

            10 -> (target as NetworkMonitor).updateNetworkState(context)
            11 -> mediaAction(target as MediaSessionHolder?, intent)
            12 -> foreground(target as PlayerNotificationController, intent)
            13 -> (target as SaveViewsLambda).execute()
            14 -> {
                // Only SCREEN_OFF dismisses; every other action is ignored.
                if ("android.intent.action.SCREEN_OFF".equals(intent?.action)) {
                    (target as androidx.mediarouter.app.d_2).dismiss()
                }
            }

            15 -> {
                (target as RefreshListener).refresh()
            }

            else -> sends_to_player(target as Player?, intent)
        }
    }

    /**
     * target must be non-null whenever the noisy broadcast arrives, because !! throws otherwise. A
     * missing webPlayer is ignored.
     */
    private fun sends_to_yplayer(yPlayer: YoutubePlayerUnit?, intent: Intent?) {
        if ("android.media.AUDIO_BECOMING_NOISY".equals(intent?.action)) {
            yPlayer!!.webPlayer?.let { webPlayer ->
                webPlayer.runCommand(webPlayer.webView, "pauseVideo")
            }
        }
    }

    /**
     * type 0 tracks charging and type 1 tracks battery level; every other type is treated as
     * storage. A null or unknown action leaves the state unchanged.
     */
    private fun updateTrackerState(nr: BroadcastStateTracker, action: String?) {
        when (nr.type) {
            0 -> {
                if (action == null) {
                    return
                }
                Logger2.get().debug(ChargingTracker.TAG, "Received ".concat(action))
                // Both action pairs are accepted for charging, and each pair sets the same state.
                when (action) {
                    "android.os.action.CHARGING",
                    "android.intent.action.ACTION_POWER_CONNECTED"
                    -> {
                        nr.setState(true)
                    }

                    "android.os.action.DISCHARGING",
                    "android.intent.action.ACTION_POWER_DISCONNECTED"
                    -> nr.setState(false)
                }
            }

            1 -> {
                if (action == null) {
                    return
                }
                Logger2.get().debug(BatteryLevelTracker.TAG, "Received $action")
                when (action) {
                    "android.intent.action.BATTERY_LOW" -> nr.setState(false)
                    "android.intent.action.BATTERY_OKAY" -> nr.setState(true)
                }
            }

            else -> {
                if (action == null) {
                    return
                }
                Logger2.get().debug(StorageTracker.TAG, "Received $action")
                when (action) {
                    "android.intent.action.DEVICE_STORAGE_OK" -> nr.setState(true)
                    "android.intent.action.DEVICE_STORAGE_LOW" -> nr.setState(false)
                }
            }
        }
    }

    private fun foreground(controller: PlayerNotificationController, intent: Intent?) {
        val instanceId = controller.instanceId
        val player = controller.player
        // An intent without an INSTANCE_ID extra gets the controller's own id as the default and
        // is accepted. An id from another controller instance is ignored, as is any intent when
        // there is no player or the controller is inactive.
        if (player != null && controller.isActive && intent?.getIntExtra("INSTANCE_ID", instanceId) == instanceId) {
            // Here intent is non-null, because the safe-call comparison can only equal an Int when
            // intent is not null.
            val action = intent.action ?: ""
            if ("androidx.media3.ui.notification.play" == action) {
                PlayerUtil.handlePlayAction(player)
            } else if ("androidx.media3.ui.notification.pause" == action) {
                PlayerUtil.handlePauseAction(player)
            } else if ("androidx.media3.ui.notification.prev" == action) {
                // Each notification action checks isCommandAvailable first, so an action the
                // player does not support is silently ignored.
                if (player.isCommandAvailable(7)) {
                    player.seekToPrevious()
                }
            } else if ("androidx.media3.ui.notification.rewind" == action) {
                if (player.isCommandAvailable(11)) {
                    player.rewind()
                }
            } else if ("androidx.media3.ui.notification.ffwd" == action) {
                if (player.isCommandAvailable(12)) {
                    player.fastForward()
                }
            } else if ("androidx.media3.ui.notification.next" == action) {
                if (player.isCommandAvailable(9)) {
                    player.seekToNext()
                }
            } else if ("androidx.media3.ui.notification.stop" == action) {
                // Stop and clearing the items are checked separately, so either one may run
                // without the other.
                if (player.isCommandAvailable(3)) {
                    player.stop()
                }
                if (player.isCommandAvailable(20)) {
                    player.clearMediaItems()
                }
            } else if ("androidx.media3.ui.notification.dismiss" == action) {
                controller.stopNotification(true)
            }
        }
    }

    /**
     * holder must be non-null for media-button intents. An intent without a KeyEvent is ignored.
     * The session adapter must wrap a MediaControllerWrapper.
     */
    private fun mediaAction(holder: MediaSessionHolder?, intent: Intent?) {
        if (Objects.equals(intent?.action, "android.intent.action.MEDIA_BUTTON")) {
            val event = intent?.getParcelableExtra<KeyEvent>("android.intent.extra.KEY_EVENT")
            if (event != null) {
                ((holder!!.session.adapter as MediaAdapter).target as MediaControllerWrapper).controller.dispatchMediaButtonEvent(
                    event
                )
            }
        }
    }

    /**
     * Nothing happens when there is no current holder or when its stage value is not a
     * VideoPlayerController.
     */
    private fun pauseOnNoisyAudio(controller: PipManager?, intent: Intent?) {
        if ("android.media.AUDIO_BECOMING_NOISY".equals(intent?.action)) {
            val activeHolder = controller!!.currentHolder
            val player = activeHolder?.getState()?.stage?.value as VideoPlayerController?
            if (player != null) {
                player.onPause(PauseReason.AUDIO_BECOMING_NOISY)
            }
        }
    }

    /**
     * Only this action is handled. A missing INTENT_ID reads as 0 and, like any unknown id, does
     * nothing. A null player is ignored.
     */
    private fun sends_to_player(player: Player?, intent: Intent?) {
        if ("PipActionReceiver:intent_action" == intent?.action) {
            when (intent.getIntExtra("INTENT_ID", 0)) {
                2131362406 -> {
                    player?.pause()
                }

                2131362405 -> {
                    player?.stop()
                }

                // Only the ERROR and ENDED states act; every other state is left alone.
                2131362407 -> {
                    if (player != null) {
                        when (player.state) {
                            PlaybackState2.ERROR -> {
                                player.play()
                            }

                            PlaybackState2.ENDED -> {
                                player.seekTo(0)
                            }

                            else -> Unit
                        }
                    }
                }

                2131362410 -> {
                    if (player != null) {
                        player.nextVideo()
                        // The position is read after nextVideo returns, so the offset is relative
                        // to that position.
                        player.seekTo(player.currentPosition() + 10000)
                    }
                }

                2131362408 -> {
                    if (player != null) {
                        player.nextVideo()
                        // When the position is under 10000, the target is negative and is passed
                        // on as it is.
                        player.seekTo(player.currentPosition() - 10000)
                    }
                }
            }
        }
    }

    /**
     * The flag is stored before receiver.update runs, so anything reading clockSkewed during that
     * call sees the new value.
     */
    private fun ntpchk(clock: TimeSync) {
        clock.clockSkewed = clock.hasClockDrift()
        clock.receiver.dispatch(null)
    }


}

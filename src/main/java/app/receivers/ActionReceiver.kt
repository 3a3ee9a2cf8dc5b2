/*
 * Routes each broadcast to one playback or status object, chosen by an integer kind fixed at
 * construction, with that object held in a mutable target field. onReceive casts target to the
 * type its kind expects and hands the intent to a helper. Picture-in-picture action ids drive
 * play, pause, replay and seeks on a media3 player, a wrapper, or a Player. An
 * audio-becoming-noisy broadcast pauses a web player, and other kinds refresh a clock-skew flag or
 * network state. Target must already hold the matching type when a broadcast arrives.
 */
package app.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import app.network.NetworkMonitor
import app.cache.cleanup.PlayerAction
import player.Player
import player.PlaybackState2
import app.timesync.TimeSync
import videostream.seekBackward
import videostream.seekForward
import app.videoview.ExoPlayerWrapper
import androidx.media3.common.Player as Media3Player
import app.videoview.ReleasedState
import app.youtube.player.YoutubePlayerUnit

/**
 * Broadcast receiver whose behaviour is selected by [kind]; [target] is the object
 * the broadcast is handed to.
 */
class ActionReceiver : BroadcastReceiver {
    /**
     * Fixed for the receiver's life; only 4, 7, 8 and 10 have their own branches, and every other
     * value takes the sends_to_player path.
     */
    @JvmField
    val kind: Int

    /**
     * Mutable, so it can be set after construction; kinds 4 and 10 cast it as non-null, and kind 7
     * dereferences it with !! on a noisy-audio broadcast.
     */
    @JvmField
    var target: Any? = null

    /**
     * Leaves target null, so it must be assigned before any broadcast that needs it.
     */
    constructor(kind: Int) : super() {
        this.kind = kind
    }

    constructor(kind: Int, target: Any?) : super() {
        this.kind = kind
        this.target = target
    }

    /**
     * kind picks both the behaviour and the type target must have. A mismatch throws
     * ClassCastException. Kinds 4 (TimeSync), 7 (YouTube player), 8 (ExoPlayer PiP actions) and 10
     * (NetworkMonitor) are handled here; any other kind (PipController's) goes to sends_to_player.
     */
    override fun onReceive(context: Context, intent: Intent?) {

        when (kind) {
            // The intent is not read here, so every broadcast delivered to this kind recomputes
            // the flag.
            4 -> ntpchk(target as TimeSync)
            7 -> sends_to_yplayer(target as YoutubePlayerUnit?, intent)
            // Broadcasts with any other action are ignored for this kind.
            8 -> if ("TelnetorExoPlayerPipActionReceiver:intent_action".equals(intent?.action)) {
                // A post video's player (the video SDK's PipManager hands on its ExoPlayer) takes the same actions.
                (target as? Media3Player)?.let { onPipAction(it, intent?.getIntExtra("pip_action_id", 0)); return }
                // Reached only when target is not a Media3Player, because the return inside the
                // let above ends the call; a null target turns each wrapper branch into a no-op.
                when (intent?.getIntExtra("pip_action_id", 0)) {
                    PlayerAction.EXO_PLAYER_VK_VIDEO_ACTION_PLAY.code() -> {
                        (target as ExoPlayerWrapper?)?.resume()
                    }

                    PlayerAction.EXO_PLAYER_VK_VIDEO_ACTION_PAUSE.code() ->
                        (target as ExoPlayerWrapper?)?.let { exoPlayerWrapper ->
                            val exoPlayer = exoPlayerWrapper.player
                            // Pausing is skipped for a released wrapper or a player whose
                            // playbackState is 1; otherwise play-when-ready is cleared.
                            if (exoPlayerWrapper.playerState.value != ReleasedState && exoPlayer.playbackState != 1) {
                                exoPlayer.setPlayWhenReady(false)
                            }
                        }

                    PlayerAction.EXO_PLAYER_VK_VIDEO_ACTION_REPLAY.code() ->
                        (target as ExoPlayerWrapper?)?.let { exoPlayerWrapper ->
                            val wrapperId = exoPlayerWrapper.wrapperId
                            val exoPlayer = exoPlayerWrapper.player
                            // A released wrapper is only logged; otherwise state 4 rewinds to 0
                            // and restarts, and any other state goes through resume().
                            if (exoPlayerWrapper.playerState.value != ReleasedState) {
                                if (exoPlayer.playbackState == 4) {
                                    exoPlayer.seekTo(0)
                                    exoPlayer.setPlayWhenReady(true)
                                } else {
                                    exoPlayerWrapper.resume()
                                }
                            } else {
                                Log.e("[OkVideo]", "ExoPlayerWrapper[$wrapperId]: onPipActionReplay released")
                            }
                        }

                    // Both wrapper seeks pass a fixed 10000L step to the videostream helpers; any
                    // bounding is left to them.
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

            // Unlike the other kinds this one uses the context and ignores the intent, so any
            // delivered broadcast refreshes the network state.
            10 -> (target as NetworkMonitor).updateNetworkState(context)

            else -> sends_to_player(target as Player?, intent)
        }
    }

    /** Kind 8's actions on a media3 player: an idle one isn't paused, an ended one replays from its start, seeks stay in the video. */
    private fun onPipAction(player: Media3Player, id: Int?) {
        when (id) {
            // An idle media3 player is prepared first, since play() alone does not start playback
            // from STATE_IDLE.
            PlayerAction.EXO_PLAYER_VK_VIDEO_ACTION_PLAY.code() -> { if (player.playbackState == Media3Player.STATE_IDLE) player.prepare(); player.play() }
            PlayerAction.EXO_PLAYER_VK_VIDEO_ACTION_PAUSE.code() -> if (player.playbackState != Media3Player.STATE_IDLE) player.pause()
            // From any state other than ended this simply plays on from the current position.
            PlayerAction.EXO_PLAYER_VK_VIDEO_ACTION_REPLAY.code() -> { if (player.playbackState == Media3Player.STATE_ENDED) player.seekTo(0); player.play() }
            // Position 95000 with duration 100000 gives 105000, capped to 100000; an unknown
            // duration is not positive, so no cap applies.
            PlayerAction.EXO_PLAYER_VK_VIDEO_ACTION_SEEK_FORWARD.code() ->
                player.seekTo((player.currentPosition + 10000L).let { if (player.duration > 0L) it.coerceAtMost(player.duration) else it })
            // Position 4000 gives -6000, clamped to 0.
            PlayerAction.EXO_PLAYER_VK_VIDEO_ACTION_SEEK_BACKWARD.code() -> player.seekTo((player.currentPosition - 10000L).coerceAtLeast(0L))
        }
    }

    private fun sends_to_yplayer(yPlayer: YoutubePlayerUnit?, intent: Intent?) {
        // Only the platform's audio-becoming-noisy broadcast is acted on; a null webPlayer means
        // nothing is paused.
        if ("android.media.AUDIO_BECOMING_NOISY".equals(intent?.action)) {
            yPlayer!!.webPlayer?.pause()
        }
    }

    private fun sends_to_player(player: Player?, intent: Intent?) {
        // A missing INTENT_ID yields 0, which matches none of the branches below.
        if ("PipActionReceiver:intent_action" == intent?.action) {
            when (intent.getIntExtra("INTENT_ID", 0)) {
                2131362406 -> {
                    player?.pause()
                }

                2131362405 -> {
                    player?.resume()
                }

                // Retries only from ERROR and rewinds only from ENDED; in any other state this id
                // does nothing.
                2131362407 -> {
                    if (player != null) {
                        when (player.state) {
                            PlaybackState2.ERROR -> {
                                player.retry()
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
                        player.requireVideoSource()
                        // The position is read after requireVideoSource returns, so the offset is
                        // relative to that position.
                        player.seekTo(player.currentPosition + 10000)
                    }
                }

                2131362408 -> {
                    if (player != null) {
                        player.requireVideoSource()
                        // Position 3000 passes seekTo(-7000); no bound is applied here, so
                        // clamping rests with the player's seekTo.
                        player.seekTo(player.currentPosition - 10000)
                    }
                }
            }
        }
    }

    /**
     * The flag is stored before the receiver dispatches, so anything reading clockSkewed during that
     * call sees the new value.
     */
    private fun ntpchk(clock: TimeSync) {
        clock.clockSkewed = clock.hasClockDrift()
        clock.receiver.dispatch(null)
    }


}

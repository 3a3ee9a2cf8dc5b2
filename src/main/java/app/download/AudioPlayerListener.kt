package app.download

import android.os.SystemClock
import android.util.Log
import app.core.AppHelpers
import dispatchers.AppDispatchers
import app.pririnex.log.CrashReporter
import app.player.stateToString
import app.sync.PositionSyncAction
import app.util.rootCause
import java.io.FileNotFoundException
import java.util.Collections
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import to.telnetor.android.domain.models.AudioPlayerRestoreState
import to.telnetor.android.service.AudioPlayerKeepAliveService

/**
 * Keeps the playback start time in startedAtMillis, which the stop and error reports use to
 * compute elapsed time.
 */
class AudioPlayerListener(val player: TelnetorAudioPlayer) : I2.b0_2 {
    var startedAtMillis: Long = 0

    override fun Y(timeline: I2.o0_2, reason: Int) {
        // Runs every callback queued for the next timeline change
        while (true) {
            // Takes one event at a time under the lock and runs it outside the lock. An event
            // queued while another runs is still drained in this pass, and the loop ends once the
            // list is empty.
            val event = synchronized(player.onTimelineChangedEvents) {
                player.onTimelineChangedEvents.removeFirstOrNull()
            } ?: return
            event.invoke()
        }
    }

    override fun a0(isPlaying: Boolean) {
        val exoPlayer = player.exoPlayer
        val state = exoPlayer.w().stateToString()
        val item = player.currentItem
        // playStartedAt is set once per item, the first time it plays. Later pauses and resumes
        // keep the original value.
        if (item != null && isPlaying && item.playStartedAt == null) {
            item.playStartedAt = SystemClock.elapsedRealtime()
        }
        // Cancels any earlier poller so at most one runs. A pause leaves no poller running.
        player.positionPollingJob?.cancel(null)
        if (isPlaying) {
            item?.updatePosition(exoPlayer.F())
            player.positionPollingJob = player.coroutineScope.launch { pollPosition() }
        }
        player.refreshPlayerState()
        if (isPlaying) {
            // The source label prefers the downloaded path, then the URL, then the literal "null".
            AppHelpers.getDiagnosticsLogger().report(
                "AudioPlayer.Start",
                0L,
                player.getCurrentAudio()?.download?.path ?: player.getCurrentAudio()?.audio?.getUrl() ?: "null",
                state,
            )
            // If a stop is reported before any start, startedAtMillis is still 0 and the reported
            // time is the full elapsedRealtime.
            startedAtMillis = SystemClock.elapsedRealtime()
            return
        }
        AppHelpers.getDiagnosticsLogger().report(
            "AudioPlayer.Stop",
            SystemClock.elapsedRealtime() - startedAtMillis,
            player.getCurrentAudio()?.download?.path ?: player.getCurrentAudio()?.audio?.getUrl() ?: "null",
            state,
        )
    }

    /**
     * playedToEnd is set even when duration is unknown. The position sync runs only when both the
     * duration and a server id exist.
     */
    fun onPlayedUntilEnd(item: PlaybackItem) {
        item.playedToEnd = true
        val audio = item.queueItem.audio
        val duration = item.duration
        if (duration != null) {
            audio.getServerId()?.let {
                player.audioInteractor.syncPositions(it, listOf(duration), PositionSyncAction.DELETE)
            }
        } else {
            val message = "onPlayedUntilEnd duration null, serverId ${audio.getServerId()}, wasReady ${item.wasReady}"
            CrashReporter.report(IllegalStateException(message))
            Log.e("TelnetorAudioPlayer", message)
        }
    }

    // Reports the playback position once per second while playing
    private suspend fun pollPosition() {
        val exoPlayer = player.exoPlayer
        // delay is cancellable, so cancelling positionPollingJob ends this loop within one second.
        while (coroutineContext.isActive) {
            if (exoPlayer.r1()) {
                player.getMatchingCurrentItem()?.updatePosition(exoPlayer.F())
            }
            delay(1000L)
        }
    }

    /**
     * Codes 2001 and 2002 always map to GenericFailure. Code 2000 maps to GenericFailure only with
     * no downloaded file. Every other case, including 2000 with a local file, maps to
     * NetworkFailure.
     */
    fun toQueueItemError(error: I2.W_2): QueueItemError {
        val errorCode = error.a
        return if (
            errorCode != 2001
            && errorCode != 2002
            && (
                player.getCurrentAudio()?.download?.path != null
                || error.a != 2000
            )
        ) {
            NetworkFailure(error)
        } else {
            GenericFailure(error)
        }
    }

    override fun o(reason: Int, oldPosition: I2.c0_2, newPosition: I2.c0_2) {
        player.currentItem?.let { item ->
            if (reason == 1 && oldPosition.b == newPosition.b) {
                val oldPos = oldPosition.f
                val newPos = newPosition.f
                val audio = item.queueItem.audio
                if (!item.trackingStopped && !item.trackingDisabled) {
                    // A seek onto the restored position right after the restore is not counted
                    if (
                        item.seekCount != 0
                        || item.restoreJob?.let { restoreJob ->
                            restoreJob.P() && !restoreJob.Q() && item.restoredPosition != null && newPos == item.restoredPosition
                        } != true
                    ) {
                        item.seekCount++
                        item.updatePosition(newPos)
                        audio.getServerId()?.let {
                            item.player.audioInteractor.syncPositions(it, listOf(oldPos, newPos), PositionSyncAction.SAVE_LAST)
                        }
                    }
                    val duration = audio.getDuration()
                    if (duration > 0) {
                        // With a duration of 300000 the boundary is 240000. A seek from 100000 to
                        // 250000 crosses it, so the last-minute check runs again.
                        val lastMinuteStart = audio.getDuration() - 60000
                        if (oldPos >= lastMinuteStart && newPos < lastMinuteStart || oldPos < lastMinuteStart && newPos >= lastMinuteStart) {
                            item.lastMinuteReported = false
                            item.checkLastMinute(newPos)
                        }
                    } else {
                        Log.e(
                            "TelnetorAudioPlayer",
                            "onSeek non-positive duration $duration",
                        )
                    }
                }
            }
        }
    }

    override fun p(reason: Int, playWhenReady: Boolean) {
        player.currentItem?.let { item ->
            val playerHandler = item.player
            if (playWhenReady) {
                val wasPlaying = item.playRequested
                item.playRequested = true
                // Start is reported only when playRequested goes from false to true, never on
                // repeated requests.
                if (!wasPlaying) {
                    if (!item.trackingStopped && !item.trackingDisabled) {
                        val restoreJob = item.restoreJob
                        if (restoreJob == null || restoreJob.P() && !restoreJob.Q()) {
                            val restoredPosition = item.restoredPosition
                            // Items resumed at a nonzero restored position, or already seeked,
                            // never report a start here.
                            if ((restoredPosition == null || restoredPosition == 0L) && item.seekCount == 0) {
                                item.reportStart()
                            }
                        }
                    }
                }
            } else if (!item.hasEnded() && !item.trackingStopped) {
                val exoPlayer = playerHandler.exoPlayer
                val state = exoPlayer.w()
                // The position is saved in state 3 always, in state 2 only after the item has been
                // ready, and never in states 4 or 1.
                val pos = when (state) {
                    3 -> exoPlayer.F()
                    2 -> if (item.wasReady) {
                        exoPlayer.F()
                    } else {
                        null
                    }
                    4,
                    1 -> null
                    else -> {
                        val message = "onPlayWhenReadyChanged unknown state $state"
                        Log.e("TelnetorAudioPlayer", message)
                        null
                    }
                }
                pos?.let {
                    playerHandler.savePlaybackPosition(item, it, "onPlayWhenReadyChanged false, state ${exoPlayer.w().stateToString()}")
                }
            }
        }
        // Runs even when there is no current item.
        player.refreshPlayerState()
    }

    override fun s(error: I2.W_2) {
        AppHelpers.getDiagnosticsLogger().report(
            "AudioPlayer.Error",
            SystemClock.elapsedRealtime() - startedAtMillis,
            player.getCurrentAudio()?.download?.path ?: player.getCurrentAudio()?.audio?.getUrl() ?: "null",
            error.b(),
        )
        val filePath = player.getCurrentAudio()?.download?.path
        // Error 2000 on a local file goes to the crash reporter. The same code without a file is
        // treated as a generic failure.
        if (filePath != null && error.a == 2000) {
            CrashReporter.report(error)
        }
        val queue = player.queueRequest
        val exoPlayer = player.exoPlayer
        val originalError = error.rootCause()
        if (queue != null && !exoPlayer.P1().p()) {
            val index = exoPlayer.z1()
            val item = queue.playbackQueue.items.getOrNull(index)
            var failure: QueueItemError? = null
            if (item != null) {
                val audio = item.audio
                if (originalError is FileNotFoundException) {
                    audio.getServerId()?.let {
                        player.coroutineScope.launch(AppDispatchers.io) {
                            player.urlInteractor.refreshUrl(it)
                        }
                    }
                    // The URL refresh runs in the background and does not delay posting this
                    // failure.
                    failure = FileNotFoundFailure(originalError)
                } else if (originalError is FallbackRequiredException) {
                    // Replaces the failed item with a fallback source and prepares again
                    exoPlayer.I0(index)
                    val mediaSource = player.createFallbackMediaSource(audio, TelnetorAudioPlayer.buildMediaMetadata(item))
                    exoPlayer.u3()
                    exoPlayer.S2(index, Collections.singletonList(mediaSource))
                    exoPlayer.i()
                } else {
                    failure = toQueueItemError(error)
                }
            }
            // Nothing is posted when the index has no queue item.
            failure?.let(player::postErrorState)
        } else {
            val failure = toQueueItemError(error)
            player.postErrorState(failure)
        }
    }

    override fun t(state: Int) {
        val playerState = player.mutablePlayWhenReady
        val exoPlayer = player.exoPlayer
        when (state) {
            2 -> {
                player.getMatchingCurrentItem()?.let { item ->
                    item.hasStarted = true
                }
                player.updateNotification()
                playerState.value = true
            }
            3 -> {
                player.currentItem?.let { item ->
                    item.hasStarted = true
                    item.wasReady = true
                    // The sentinel duration becomes null, which makes onPlayedUntilEnd report a
                    // missing duration.
                    item.duration = exoPlayer.duration.takeIf { it != -9223372036854775807L }
                }
                player.updateNotification()
                playerState.value = true
            }
            4 -> {
                exoPlayer.Z0(false)
                player.currentItem?.let { item ->
                    if (item.wasReady) {
                        onPlayedUntilEnd(item)
                        val playbackState = exoPlayer.y2()
                        if (playbackState > 0) {
                            // Repeating a single item starts a fresh playback item
                            if (playbackState == 1) {
                                // The new item gets fresh jobs. It gets a restore job and
                                // restoredPosition 0 only if the old item had a restore job.
                                val startedJob = (ac.E_2.b() as ac.k0_2).also { it.p0() }
                                val restoreJob = item.restoreJob
                                val restoredJob = if (restoreJob == null) {
                                    null
                                } else {
                                    (ac.E_2.b() as ac.k0_2).also { it.p0() }
                                }
                                player.setCurrentItem(
                                    PlaybackItem(item.player, item.queueItem, true, false, startedJob, restoredJob).apply {
                                        restoredPosition = if (restoreJob != null) 0L else null
                                        trackingDisabled = item.trackingDisabled
                                    },
                                )
                            }
                            exoPlayer.J2(0L, false, 0)
                        }
                    } else {
                        // Resetting playRequested lets the next play request run the start-report
                        // logic again.
                        item.playRequested = false
                    }
                }
            }
            1 -> {
                exoPlayer.Y0()?.let { it.rootCause() }
                AudioPlayerKeepAliveService.stop(player.app)
            }
            else -> CrashReporter.report(IllegalStateException("unknown player state $state"))
        }
        player.refreshPlayerState()
    }

    override fun z(reason: Int, item: I2.L_2?) {
        val scope = player.coroutineScope
        val exoPlayer = player.exoPlayer
        if (reason != 0 && reason != 1 && reason != 2 && reason != 3) {
            StringBuilder("unknown ").append(reason)
        }
        // With no item, the leaving item is saved, and the current item, queue state and restore
        // state are all cleared.
        if (item == null) {
            player.currentItem?.let(player::saveOnItemLeave)
            player.setCurrentItem(null)
            player.setQueueState(null)
            player.restoreState(null)
        } else {
            val index = exoPlayer.z1()
            val queue = player.queueRequest
            if (queue == null) {
                val timeline = exoPlayer.P1()
                AppHelpers.getDiagnosticsLogger().report(
                    "AudioPlayer.QueueAbsenceOnItemTransition",
                    details = "$reason,$index,${timeline.o()},${timeline.h()},${if (player.currentItem != null) 1 else 0}",
                )
                val message =
                    "Media item transition to $index with reason $reason - queue not found"
                Log.e("TelnetorAudioPlayer", message)
                exoPlayer.stop()
                exoPlayer.U()
                // The current item is left unchanged here. The error is reported asynchronously
                // after playback stops.
                scope.launch {
                    player.reportError(IllegalStateException(message))
                }
                return
            }
            val playbackQueue = queue.playbackQueue
            val items = playbackQueue.items
            // The first transition is ignored unless it reaches the requested start index
            if (!queue.started) {
                queue.started = true
                val queueIndex = queue.startIndex
                if (queueIndex != index && queueIndex < items.size) {
                    return
                }
            }
            val oldItem = player.currentItem
            if (oldItem != null) {
                // Reasons 0 and 1 treat the old item as finished, while other reasons save its
                // position.
                if (reason == 0 || reason == 1) {
                    onPlayedUntilEnd(oldItem)
                } else {
                    player.saveOnItemLeave(oldItem)
                }
            }
            val newItem = items.getOrNull(index)
            if (newItem == null) {
                val timeline = exoPlayer.P1()
                AppHelpers.getDiagnosticsLogger().report(
                    "AudioPlayer.NotFoundByIndexOnItemTransition",
                    details = "$reason,$index,${timeline.o()},${timeline.h()},${items.size}",
                )
                val error = IllegalStateException("Item at index $index not found, queue size ${items.size}")
                val errorMessage = error.message ?: "null"
                Log.e("TelnetorAudioPlayer", errorMessage)
                exoPlayer.stop()
                exoPlayer.U()
                scope.launch { player.reportError(error) }
                return
            }
            // playOnStart applies only when no index was set before, meaning the first accepted
            // item of this queue.
            val previousIndex = queue.currentIndex
            queue.previousIndex = previousIndex
            queue.currentIndex = index
            player.handleItemTransition(newItem, queue.playOnStart && previousIndex == null)
            val serverId = newItem.audio.getServerId()
            // Restore state is keyed by queue tag and server id. Items without a server id clear
            // it.
            player.restoreState(if (serverId != null) AudioPlayerRestoreState(playbackQueue.tag, serverId) else null)
        }
    }
}

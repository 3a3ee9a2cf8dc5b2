/*
 * Turns ExoPlayer callbacks into updates on the TelnetorAudioPlayer wrapper: its current
 * PlaybackItem, its queue request, position saving, diagnostics and error events. Most callbacks
 * read player.currentItem and player.exoPlayer, change flags on the item (wasReady,
 * intentionToPlay, seekCount, playedUntilEnd) and then call player.refreshState. Position is
 * captured in three ways: by a polling coroutine while playing, on seeks, and when play-when-ready
 * turns off. It is then passed to audioInteractor.updateLocalPosition or saveTimePosition. Item
 * transitions map the ExoPlayer media item index onto queueRequest.queue.items, finishing or
 * saving the old item before handleItemTransition installs the new one.
 */
package app.download

import android.os.SystemClock
import android.util.Log
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.exoplayer.source.MediaSource
import app.ui.helpers.AppHelpers
import dispatchers.AppDispatchers
import app.pririnex.log.CrashReporter
import app.player.stateToString
import model.LocalPositionAction
import app.util.rootCause
import java.io.FileNotFoundException
import java.util.Collections
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import to.telnetor.android.domain.models.AudioPlayerRestoreState
import to.telnetor.android.service.AudioPlayerKeepAliveService

class AudioPlayerListener(val player: TelnetorAudioPlayer) : Player.Listener {
    /**
     * Set on each start; the stop and error events report elapsed time from it, so before any
     * start they measure from zero.
     */
    var startedAtMillis: Long = 0

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        // Runs every callback queued for the next timeline change
        while (true) {
            // The lock is held only for the removal, not during invoke, so a callback that queues
            // another event still gets it run by this same loop.
            val event = synchronized(player.onTimelineChangedEvents) {
                player.onTimelineChangedEvents.removeFirstOrNull()
            } ?: return
            event.invoke()
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        val exoPlayer = player.exoPlayer
        val state = exoPlayer.playbackState.stateToString()
        val item = player.currentItem
        // The start timestamp is written only the first time an item plays, so later resumes keep
        // the original value.
        if (item != null && isPlaying && item.isPlayingStartTimestamp == null) {
            item.isPlayingStartTimestamp = SystemClock.elapsedRealtime()
        }
        // Any previous poller is cancelled first, so at most one runs, and pausing stops polling
        // entirely.
        player.positionPollingJob?.cancel(null)
        if (isPlaying) {
            // Seeds the position at once instead of waiting one second for the first poll tick.
            item?.lastPositionByPlayer = exoPlayer.currentPosition
            player.positionPollingJob = player.coroutineScope.launch { pollPosition() }
        }
        player.refreshState()
        if (isPlaying) {
            AppHelpers.getDiagnosticsLogger().logEvent(
                "AudioPlayer.Start",
                0L,
                player.currentAudio?.downloadFile?.path ?: player.currentAudio?.audioFile?.url ?: "null",
                state,
            )
            // Resetting here means the next Stop event reports only the length of the latest
            // playing stretch.
            startedAtMillis = SystemClock.elapsedRealtime()
            return
        }
        AppHelpers.getDiagnosticsLogger().logEvent(
            "AudioPlayer.Stop",
            SystemClock.elapsedRealtime() - startedAtMillis,
            player.currentAudio?.downloadFile?.path ?: player.currentAudio?.audioFile?.url ?: "null",
            state,
        )
    }

    /**
     * Called at the end of playback and on transitions with reason 0 or 1. It deletes the stored
     * local position keyed by serverId, using the duration captured in state 3. Items without a
     * serverId skip the delete. If the item never reported a duration, it is reported to
     * CrashReporter instead.
     */
    fun onPlayedUntilEnd(item: PlaybackItem) {
        item.playedUntilEnd = true
        val audio = item.audio.audioFile
        val duration = item.onReadyDurationMs
        if (duration != null) {
            audio.serverId?.let {
                player.audioInteractor.updateLocalPosition(it, listOf(duration), LocalPositionAction.DELETE)
            }
        } else {
            val message = "onPlayedUntilEnd duration null, serverId ${audio.serverId}, wasReady ${item.wasReady}"
            CrashReporter.report(IllegalStateException(message))
            Log.e("TelnetorAudioPlayer", message)
        }
    }

    // Reports the playback position once per second while playing
    private suspend fun pollPosition() {
        val exoPlayer = player.exoPlayer
        // The loop ends when onIsPlayingChanged cancels the job; delay is cancellable, so
        // cancellation takes effect during the wait.
        while (coroutineContext.isActive) {
            if (exoPlayer.isPlaying) {
                // Nothing is recorded when currentItemIfActive returns null.
                player.currentItemIfActive()?.lastPositionByPlayer = exoPlayer.currentPosition
            }
            delay(1000L)
        }
    }

    /**
     * Codes 2001 and 2002 always give GenericFailure. Code 2000 gives GenericFailure only when
     * there is no download path, and NetworkFailure otherwise. Any other code gives
     * NetworkFailure. For example, code 2000 while streaming from a url with no downloadFile gives
     * GenericFailure.
     */
    fun toQueueItemError(error: PlaybackException): QueueItemError {
        val errorCode = error.errorCode
        return if (
            errorCode != 2001
            && errorCode != 2002
            && (
                player.currentAudio?.downloadFile?.path != null
                || error.errorCode != 2000
            )
        ) {
            NetworkFailure(error)
        } else {
            GenericFailure(error)
        }
    }

    /**
     * Only discontinuities with reason 1 inside the same media item are handled, and only for
     * items whose tracking is neither stopped nor disabled.
     */
    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
        player.currentItem?.let { item ->
            if (reason == 1 && oldPosition.mediaItemIndex == newPosition.mediaItemIndex) {
                val oldPos = oldPosition.positionMs
                val newPos = newPosition.positionMs
                val audio = item.audio.audioFile
                if (!item.trackingStopped && !item.trackingDisabled) {
                    // A seek onto the restored position right after the restore is not counted
                    if (
                        item.seekCount != 0
                        || item.obtainingPositionJob?.let { restoreJob ->
                            restoreJob.isCompleted && !restoreJob.isCancelled && item.restoredPosition != null && newPos == item.restoredPosition
                        } != true
                    ) {
                        // Example: with restoredPosition 30000, a finished restore job and
                        // seekCount 0, a seek to 30000 is skipped, while a seek to 31000 is
                        // counted and saved.
                        item.seekCount++
                        item.lastPositionByPlayer = newPos
                        audio.serverId?.let {
                            // Both the old and new positions go to the interactor with SAVE_LAST.
                            item.player.audioInteractor.updateLocalPosition(it, listOf(oldPos, newPos), LocalPositionAction.SAVE_LAST)
                        }
                    }
                    val duration = audio.duration
                    if (duration > 0) {
                        // Example: with a duration of 300000 the threshold is 240000. A seek from
                        // 100000 to 250000 crosses it, clears updateNextTrackDataTailReached and
                        // resolves the tail trigger at 250000, while 250000 to 260000 does
                        // nothing. Durations under 60000 give a negative threshold that no seek
                        // can cross.
                        val lastMinuteStart = audio.duration - 60000
                        if (oldPos >= lastMinuteStart && newPos < lastMinuteStart || oldPos < lastMinuteStart && newPos >= lastMinuteStart) {
                            item.updateNextTrackDataTailReached = false
                            item.resolveTailTrigger(newPos)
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

    /**
     * When play-when-ready turns on, this may start a sync. When it turns off, it saves the
     * current position. refreshState runs either way, even with no current item.
     */
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        player.currentItem?.let { item ->
            val playerHandler = item.player
            if (playWhenReady) {
                val wasPlaying = item.intentionToPlay
                item.intentionToPlay = true
                // Only the change from not intending to play to intending triggers the sync check.
                if (!wasPlaying) {
                    if (!item.trackingStopped && !item.trackingDisabled) {
                        val restoreJob = item.obtainingPositionJob
                        if (restoreJob == null || restoreJob.isCompleted && !restoreJob.isCancelled) {
                            val restoredPosition = item.restoredPosition
                            // Example: restoredPosition 0L or null with no seeks calls
                            // syncPostUnit, while a restored 45000 skips it. A repeat item made in
                            // onPlaybackStateChanged has restoredPosition 0L and an already
                            // completed job, so it reaches this call again.
                            if ((restoredPosition == null || restoredPosition == 0L) && item.seekCount == 0) {
                                item.syncPostUnit()
                            }
                        }
                    }
                }
            } else if (!item.playedUntilEnd && !item.trackingStopped) {
                val exoPlayer = playerHandler.exoPlayer
                val state = exoPlayer.playbackState
                // A position is taken in state 3, and in state 2 only after the item has once
                // reached state 3 (wasReady); states 1 and 4 save nothing.
                val pos = when (state) {
                    3 -> exoPlayer.currentPosition
                    2 -> if (item.wasReady) {
                        exoPlayer.currentPosition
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
                    playerHandler.saveTimePosition(item, it, "onPlayWhenReadyChanged false, state ${exoPlayer.playbackState.stateToString()}")
                }
            }
        }
        player.refreshState()
    }

    override fun onPlayerError(error: PlaybackException) {
        AppHelpers.getDiagnosticsLogger().logEvent(
            "AudioPlayer.Error",
            SystemClock.elapsedRealtime() - startedAtMillis,
            player.currentAudio?.downloadFile?.path ?: player.currentAudio?.audioFile?.url ?: "null",
            error.errorCodeName,
        )
        val filePath = player.currentAudio?.downloadFile?.path
        // Only code 2000 on a downloaded file is sent to CrashReporter; every error is logged
        // above.
        if (filePath != null && error.errorCode == 2000) {
            CrashReporter.report(error)
        }
        val queue = player.queueRequest
        val exoPlayer = player.exoPlayer
        val originalError = error.rootCause()
        // The failing item is looked up by currentMediaItemIndex. If no queue item exists at that
        // index, nothing is emitted.
        if (queue != null && !exoPlayer.currentTimeline.isEmpty) {
            val index = exoPlayer.currentMediaItemIndex
            val item = queue.queue.items.getOrNull(index)
            var failure: QueueItemError? = null
            if (item != null) {
                val audio = item.audioFile
                // A missing file marks the access as outdated on the io dispatcher without
                // waiting, and emits FileNotFoundFailure.
                if (originalError is FileNotFoundException) {
                    audio.serverId?.let {
                        player.coroutineScope.launch(AppDispatchers.io) {
                            player.audioInteractor.updateOutdatedAccess(it)
                        }
                    }
                    failure = FileNotFoundFailure(originalError)
                } else if (originalError is FallbackRequiredException) {
                    // Replaces the failed item with a fallback source and prepares again
                    exoPlayer.removeMediaItem(index)
                    val mediaSource = player.buildFallbackSource(audio, TelnetorAudioPlayer.buildMetadata(item))
                    exoPlayer.addMediaSources(index, Collections.singletonList<MediaSource>(mediaSource))
                    // prepare restarts the player after the error; failure stays null here, so no
                    // event is emitted for a fallback.
                    exoPlayer.prepare()
                } else {
                    failure = toQueueItemError(error)
                }
            }
            failure?.let(player::emitEvent)
        } else {
            // Without a queue request or a non-empty timeline, the classified error is always
            // emitted.
            val failure = toQueueItemError(error)
            player.emitEvent(failure)
        }
    }

    override fun onPlaybackStateChanged(state: Int) {
        val playerState = player.mutablePlayWhenReady
        val exoPlayer = player.exoPlayer
        when (state) {
            2 -> {
                player.currentItemIfActive()?.let { item ->
                    item.isStarted = true
                }
                player.updateNotification()
                // States 2 and 3 both set mutablePlayWhenReady to true and refresh the
                // notification.
                playerState.value = true
            }
            3 -> {
                player.currentItem?.let { item ->
                    item.isStarted = true
                    item.wasReady = true
                    // The sentinel value becomes null, which makes onPlayedUntilEnd take its
                    // reporting branch.
                    item.onReadyDurationMs = exoPlayer.duration.takeIf { it != -9223372036854775807L }
                }
                player.updateNotification()
                playerState.value = true
            }
            4 -> {
                exoPlayer.playWhenReady = false
                player.currentItem?.let { item ->
                    if (item.wasReady) {
                        // Only an item that reached state 3 counts as played to the end; otherwise
                        // only its intentionToPlay is cleared.
                        onPlayedUntilEnd(item)
                        val playbackState = exoPlayer.repeatMode
                        // Any repeatMode above 0 seeks to window 0 at position 0. Mode 1 also
                        // swaps in a new PlaybackItem first, so tracking starts over.
                        if (playbackState > 0) {
                            // Repeating a single item starts a fresh playback item
                            if (playbackState == 1) {
                                // The new item gets already completed jobs. It gets a restore job
                                // only if the old item had one, and then restoredPosition is 0L.
                                // trackingDisabled is carried over.
                                val startedJob = Job().also { it.complete() }
                                val restoreJob = item.obtainingPositionJob
                                val restoredJob = if (restoreJob == null) {
                                    null
                                } else {
                                    Job().also { it.complete() }
                                }
                                player.setCurrentItem(
                                    PlaybackItem(item.player, item.audio, true, false, startedJob, restoredJob).apply {
                                        restoredPosition = if (restoreJob != null) 0L else null
                                        trackingDisabled = item.trackingDisabled
                                    },
                                )
                            }
                            exoPlayer.seekTo(0, 0L)
                        }
                    } else {
                        item.intentionToPlay = false
                    }
                }
            }
            1 -> {
                exoPlayer.playerError?.let { it.rootCause() }
                // State 1 stops the keep-alive service.
                AudioPlayerKeepAliveService.stop(player.app)
            }
            else -> CrashReporter.report(IllegalStateException("unknown player state $state"))
        }
        player.refreshState()
    }

    override fun onMediaItemTransition(item: MediaItem?, reason: Int) {
        val scope = player.coroutineScope
        val exoPlayer = player.exoPlayer
        if (reason != 0 && reason != 1 && reason != 2 && reason != 3) {
            StringBuilder("unknown ").append(reason)
        }
        if (item == null) {
            // A null item ends playback: the old item's position is saved, then the current item,
            // queue state and restore state are all cleared.
            player.currentItem?.let(player::saveOnItemLeave)
            player.setCurrentItem(null)
            player.setQueueState(null)
            player.setRestoreState(null)
        } else {
            val index = exoPlayer.currentMediaItemIndex
            val queue = player.queueRequest
            // Without a queue request, the index cannot be mapped, so the player is stopped and
            // emptied, and the error is reported on the coroutine scope.
            if (queue == null) {
                val timeline = exoPlayer.currentTimeline
                AppHelpers.getDiagnosticsLogger().logEvent(
                    "AudioPlayer.QueueAbsenceOnItemTransition",
                    value = "$reason,$index,${timeline.windowCount},${timeline.periodCount},${if (player.currentItem != null) 1 else 0}",
                )
                val message =
                    "Media item transition to $index with reason $reason - queue not found"
                Log.e("TelnetorAudioPlayer", message)
                exoPlayer.stop()
                exoPlayer.clearMediaItems()
                scope.launch {
                    player.reportError(IllegalStateException(message))
                }
                return
            }
            val playbackQueue = queue.queue
            val items = playbackQueue.items
            // The first transition is ignored unless it reaches the requested start index
            if (!queue.started) {
                queue.started = true
                val queueIndex = queue.startIndex
                // Example: with startIndex 5 and 10 items, a first transition to 0 is ignored, and
                // the next transition is handled because started is now true. A startIndex at or
                // past the item count is never waited for.
                if (queueIndex != index && queueIndex < items.size) {
                    return
                }
            }
            val oldItem = player.currentItem
            if (oldItem != null) {
                // Reasons 0 and 1 treat the old item as finished; other reasons only save its
                // position.
                if (reason == 0 || reason == 1) {
                    onPlayedUntilEnd(oldItem)
                } else {
                    player.saveOnItemLeave(oldItem)
                }
            }
            val newItem = items.getOrNull(index)
            // An index outside the queue items is logged, then the player is stopped and cleared,
            // as in the missing-queue case.
            if (newItem == null) {
                val timeline = exoPlayer.currentTimeline
                AppHelpers.getDiagnosticsLogger().logEvent(
                    "AudioPlayer.NotFoundByIndexOnItemTransition",
                    value = "$reason,$index,${timeline.windowCount},${timeline.periodCount},${items.size}",
                )
                val error = IllegalStateException("Item at index $index not found, queue size ${items.size}")
                val errorMessage = error.message ?: "null"
                Log.e("TelnetorAudioPlayer", errorMessage)
                exoPlayer.stop()
                exoPlayer.clearMediaItems()
                scope.launch { player.reportError(error) }
                return
            }
            val previousIndex = queue.currentIndex
            queue.previousIndex = previousIndex
            queue.currentIndex = index
            // The flag is true only when updateProgress is set and no index had been recorded
            // before, which means the first handled item.
            player.handleItemTransition(newItem, queue.updateProgress && previousIndex == null)
            val serverId = newItem.audioFile.serverId
            // The restore state pairs the queue tag with the new item's serverId, and is null when
            // the item has no serverId.
            player.setRestoreState(if (serverId != null) AudioPlayerRestoreState(playbackQueue.tag, serverId) else null)
        }
    }
}

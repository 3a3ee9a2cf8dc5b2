/*
 * Holds the playback state of one queue item for TelnetorAudioPlayer and reacts to the player's
 * position and readiness callbacks. restorePosition runs once the saved position is known: it
 * records and seeks to that position, may reset the stored post-unit position, and then arms the
 * tail trigger. resolveTailTrigger replaces the player's single pending transitionJob with an
 * ExoPlayer message scheduled one minute before the end, or calls refreshQueueAccess right away.
 * onReady marks the item started, captures its duration and, when access was lost for the current
 * item, scans the player's queueRequest forward for an accessible item to seek to, or stops
 * playback.
 */
package app.download

import android.os.Looper
import android.os.SystemClock
import android.util.Log
import androidx.media3.common.C
import app.cache.entities.isAccessible
import model.LocalPositionAction
import app.ui.helpers.AppHelpers
import app.video.QueueItem
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import to.telnetor.android.data.db.entities.AudioFileEntity

class PlaybackItem(
	val player: TelnetorAudioPlayer,
	val audio: QueueItem,
	isStarted: Boolean,
	intentionToPlay: Boolean,
	transitionJob: CompletableJob,
	obtainingPositionJob: Job?,
) {
	
	/**
	 * Delegated to StartedObserver, so only a false-to-true assignment calls onAudioStarted; the
	 * constructor value fires nothing.
	 */
	var isStarted: Boolean by StartedObserver(isStarted, player, this)
	
	var intentionToPlay: Boolean = intentionToPlay
	
	var wasReady: Boolean = false
	fun wasReady(): Boolean {
		return wasReady
	}
	/**
	 * Taken on the first ready-while-playing callback and kept afterwards; it stays null while
	 * ExoPlayer reports TIME_UNSET.
	 */
	var onReadyDurationMs: Long? = null
	
	fun isObtainingPosition(): Boolean {
		return obtainingPositionJob?.isActive == true
	}
	val obtainingPositionJob: Job? = obtainingPositionJob
	
	var restoredPosition: Long? = null
	
	var lastPositionByPlayer: Long? = null
		set(position) {
			field = position
		}
	
	/**
	 * With an obtainingPositionJob, the given position, or 0 when it is null, becomes
	 * restoredPosition and is sought to only for an accessible file; without the job, no seek
	 * happens. For example, a job with position 90000 seeks to 90000 and arms the tail trigger
	 * from 90000, while no job arms it from 0.
	 */
	fun restorePosition(audio: AudioFileEntity?, position: Long?) {
		val isObtainingPosition = obtainingPositionJob != null
		val isAccessible = audio?.let { isAccessible(it) } ?: false
		// onReady reads this flag to start recovery; a null audio counts as not accessible.
		isAccessLostOnTransition = isAccessible.not()
		if (isObtainingPosition) {
			// Logs only when a playing-start timestamp was recorded, as the milliseconds played
			// before the restore arrived.
			val startTimestamp = isPlayingStartTimestamp
			if (startTimestamp != null) {
				val time = SystemClock.elapsedRealtime() - startTimestamp
				AppHelpers.getDiagnosticsLogger()
					.logEvent("AudioPlayingBeforeRestorePosition", time)
			}
			restoredPosition = position ?: 0L
			if (audio != null && isAccessible(audio)) {
				if ((position == null || position == 0L) && intentionToPlay) {
					syncPostUnit()
				}
				player.exoPlayer.seekTo(position ?: 0L)
			}
		} else {
			if (isAccessible) {
				syncPostUnit()
			}
		}
		if (isAccessLostOnTransition.not()) {
			// Skipped for an inaccessible file, so no tail message is armed; onReady handles that
			// case by moving playback away.
			resolveTailTrigger(if (isObtainingPosition && position != null) position else 0)
		}
	}
	
	/** Resets the stored position of the post unit of this item. */
	fun syncPostUnit() {
		// Items without a serverId are left alone; otherwise a single position of 0 is saved with
		// SAVE_LAST.
		audio.audioFile.serverId?.let { serverId ->
			player.audioInteractor.updateLocalPosition(serverId, listOf(0L), LocalPositionAction.SAVE_LAST)
		}
	}
	
	var isTransitionPending = false
	/** Position tracking state of the item; set where tracking is turned off for it. */
	var trackingStopped = false
	var trackingDisabled = false
	/** While set, a leaving item's position is not saved; no seek tracking sets it yet. */
	var isSeeking = false
	/** Set once the leaving item's position was saved. */
	var positionSaved = false
	val transitionJob: CompletableJob = transitionJob
	
	var seekCount = 0
	var playedUntilEnd = false
	var updateNextTrackDataTailReached = false
	var isPlayingStartTimestamp: Long? = null
	var isAccessLostOnTransition = false
	
	/**
	 * Cancelling and clearing the player's previous transitionJob first leaves at most one tail
	 * message pending per player. A non-positive duration is logged, and the method returns with
	 * nothing armed.
	 */
	fun resolveTailTrigger(position: Long) {
		val audio = audio.audioFile
		val duration = audio.duration
		val player = player
		player.transitionJob?.cancel()
		player.transitionJob = null
		if (duration <= 0) {
			Log.println(Log.ERROR, "TelnetorAudioPlayer", "resolveTailTrigger non-positive duration")
			AppHelpers.getDiagnosticsLogger()
				.logEvent(
					"AudioItemResolveTailTrigger.BadDuration",
					duration,
					value = "${audio.serverId ?: ""},${position},${
						if (updateNextTrackDataTailReached) 1 else 0
					}"
				)
			return
		}
		
		// Duration 300000 at position 90000 schedules the message at 240000. A track of 60000 ms
		// or less, or a position already past the last minute, calls refreshQueueAccess
		// immediately.
		if (duration > 60000L && position < duration - 60000L) {
			// fires one minute before the end of the track
			player.exoPlayer.createMessage(TailTriggerAction(duration, this, player))
				.setLooper(Looper.getMainLooper())
				.setPosition(duration - 60000L)
				.send()
				.also {
					player.transitionJob = it
				}
		} else {
			player.refreshQueueAccess(this)
		}
	}
	
	/**
	 * Only stores the position unless ExoPlayer is currently playing.
	 */
	fun onReady(position: Long) {
		lastPositionByPlayer = position
		val exoPlayer = player.exoPlayer
		if (exoPlayer.isPlaying) {
			isStarted = true
			wasReady = true
			if (onReadyDurationMs == null) {
				val duration = exoPlayer.duration
				onReadyDurationMs = if (duration == C.TIME_UNSET) null else duration
			}
			// Recovery runs only for the player's current item, when access was lost or when a
			// transition completed while still marked pending.
			if ((isAccessLostOnTransition || (transitionJob.isCompleted && isTransitionPending)) &&
				player.currentItem === this
			) {
				val pendingRequest = player.queueRequest
				// Set to 1 only when a request exists that has neither a currentIndex nor a
				// started flag; it later decides whether the player is prepared again before
				// seeking.
				val queueIdle =
					if (pendingRequest != null && pendingRequest.currentIndex == null && !pendingRequest.started) 1 else 0
				val startTime = SystemClock.elapsedRealtime()
				val request = player.queueRequest
				val lastItem = player.lastItem
				// look for the nearest accessible item to continue playback after access was lost
				val nextIndex: Int? =
					if (request != null && request.queue.items.size > 1 && lastItem != null) {
						val items = request.queue.items
						val size = items.size
						val currentIndex = exoPlayer.currentMediaItemIndex
						// The search starts at the current index itself only when the last item
						// never became ready and the pending index lies ahead. The wrap case also
						// counts: with 5 items, pending 0 and current 4, index 4 is checked.
						var skipCurrent = true
						val pendingIndex = request.currentIndex
						if (!lastItem.wasReady && pendingIndex != null &&
							(currentIndex < pendingIndex || pendingIndex == 0 && currentIndex == size - 1)
						) {
							skipCurrent = false
						}
						// The sequence is lazy, so accessibility is checked only until the first
						// match, and it never wraps past the queue's end.
						sequence {
							for (index in (if (skipCurrent) currentIndex + 1 else currentIndex) until items.size) {
								yield(index)
							}
						}.firstOrNull { isAccessible(items[it].audioFile) }
					} else {
						null
					}
				val elapsed = SystemClock.elapsedRealtime() - startTime
				val currentIndex = exoPlayer.currentMediaItemIndex
				// Lost access gives 0, a completed transition that is no longer pending gives 2,
				// and anything else gives 1.
				val reason = if (isAccessLostOnTransition) 0 else if (!isTransitionPending) 2 else 1
				val details = "$reason,$queueIdle"
				if (nextIndex != null) {
					// This equality can occur only when the current index was not skipped, so
					// playback stops instead of seeking to itself.
					if (nextIndex == currentIndex) {
						AppHelpers.getDiagnosticsLogger()
							.logEvent(
								"AudioItemRecoverAccessLostStopNextSame",
								elapsed,
								value = "current=$currentIndex,next=$nextIndex,size=${player.getQueue()?.items?.size},$details"
							)
						player.emitEvent(AccessLostEvent)
						player.stopPlayback()
					} else {
						AppHelpers.getDiagnosticsLogger()
							.logEvent(
								"AudioItemRecoverAccessLostNextFound",
								elapsed,
								value = "current=$currentIndex,next=$nextIndex,size=${player.getQueue()?.items?.size},$details"
							)
						// An idle request needs prepare before the seek can start playback.
						if (queueIdle != 0) {
							player.emitEvent(AccessLostEvent)
							exoPlayer.prepare()
						}
						exoPlayer.seekTo(nextIndex, 0L)
					}
				} else {
					AppHelpers.getDiagnosticsLogger()
						.logEvent(
							"AudioItemRecoverAccessLostNextNull",
							elapsed,
							value = "current=$currentIndex,size=${player.getQueue()?.items?.size},$details"
						)
					player.emitEvent(AccessLostEvent)
					player.stopPlayback()
				}
			}
		}
	}
	
	override fun toString(): String {
		return "Item(audio=$audio, isStarted=$isStarted, intentionToPlay=$intentionToPlay, " +
			"transitionJob=$transitionJob, obtainingPositionJob=$obtainingPositionJob, wasReady=$wasReady, " +
			"onReadyDurationMs=$onReadyDurationMs, obtainingPosition=${isObtainingPosition()}, " +
			"restoredPosition=$restoredPosition, lastPositionByPlayer=$lastPositionByPlayer, " +
			"seekCount=$seekCount, playedUntilEnd=$playedUntilEnd, " +
			"updateNextTrackDataTailReached=$updateNextTrackDataTailReached, " +
			"isPlayingStartTimestamp=$isPlayingStartTimestamp, " +
			"isAccessLostOnTransition=$isAccessLostOnTransition)"
	}
}

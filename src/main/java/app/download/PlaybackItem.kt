package app.download

import android.os.Looper
import android.os.SystemClock
import android.util.Log
import androidx.media3.common.C
import app.cache.entities.isAccessible
import app.events.TailTriggerAction
import app.ui.helpers.AppHelpers
import app.video.QueueItem
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import to.telnetor.android.data.db.entities.AudioFileEntity

/**
 * Per-queue-entry playback state: start, readiness, restored position and tail-trigger handling.
 */
class PlaybackItem(
	private val player: TelnetorAudioPlayer,
	val audio: QueueItem,
	isStarted: Boolean,
	intentionToPlay: Boolean,
	transitionJob: CompletableJob,
	obtainingPositionJob: Job?,
) {
	
	var isStarted: Boolean by StartedObserver(isStarted, player, this)
		private set
	
	var intentionToPlay: Boolean = intentionToPlay
		private set
	
	private var wasReady: Boolean = false
	fun wasReady(): Boolean {
		return wasReady
	}
	var onReadyDurationMs: Long? = null
		private set
	
	fun isObtainingPosition(): Boolean {
		return obtainingPositionJob?.isActive == true
	}
	val obtainingPositionJob: Job? = obtainingPositionJob
	
	var restoredPosition: Long? = null
		private set
	
	var lastPositionByPlayer: Long? = null
		set(position) {
			field = position
		}
	
	fun restorePosition(audio: AudioFileEntity?, position: Long?) {
		// Only the presence of the job counts here, even if it has finished, unlike
		// isObtainingPosition().
		val isObtainingPosition = obtainingPositionJob != null
		val isAccessible = audio?.isAccessible() ?: false
		// A null audio counts as inaccessible.
		isAccessLostOnTransition = isAccessible.not()
		if (isObtainingPosition) {
			val startTimestamp = isPlayingStartTimestamp
			if (startTimestamp != null) {
				val time = SystemClock.elapsedRealtime() - startTimestamp
				AppHelpers.getDiagnosticsLogger()
					.logTimedEvent("AudioPlayingBeforeRestorePosition", time)
			}
			restoredPosition = position ?: 0L
			if (audio != null && audio.isAccessible()) {
				// A fresh start (null or zero position) that is meant to play resets the stored
				// post-unit position to 0.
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
			// Without an obtained position, the trigger is timed from the start of the track. When
			// access was lost, no trigger is set.
			resolveTailTrigger(if (isObtainingPosition && position != null) position else 0)
		}
	}
	
	/** Resets the stored position of the post unit of this item. */
	private fun syncPostUnit() {
		audio.audio.serverId?.let { serverId ->
			player.audioInteractor.insertPostUnitPosition(serverId, 0L)
		}
	}
	
	var isTransitionPending = false
	val transitionJob: CompletableJob = transitionJob
	
	var seekCount = 0
	var playedUntilEnd = false
	var updateNextTrackDataTailReached = false
	var isPlayingStartTimestamp: Long? = null
	var isAccessLostOnTransition = false
	
	private fun resolveTailTrigger(position: Long) {
		val audio = audio.audio
		val duration = audio.duration
		val player = player
		// Only one tail trigger is pending player-wide; any earlier one is cancelled first.
		player.transitionJob?.cancel()
		player.transitionJob = null
		// A non-positive duration is logged and neither schedules a trigger nor updates access.
		if (duration <= 0) {
			Log.println(Log.ERROR, "TelnetorAudioPlayer", "resolveTailTrigger non-positive duration")
			AppHelpers.getDiagnosticsLogger()
				.logTimedEvent(
					"AudioItemResolveTailTrigger.BadDuration",
					duration,
					null,
					"${audio.serverId ?: ""},${position},${
						if (updateNextTrackDataTailReached) 1 else 0
					}"
				)
			return
		}
		
		// For a 300000 ms track, the message fires at 240000. Tracks of 60 s or less, or positions
		// already past that mark, update access at once.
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
			player.updateItemAccess(this)
		}
	}
	
	fun onReady(position: Long) {
		lastPositionByPlayer = position
		val exoPlayer = player.exoPlayer
		if (exoPlayer.isPlaying) {
			isStarted = true
			wasReady = true
			// Captured once; C.TIME_UNSET stays null so a later ready event can fill it.
			if (onReadyDurationMs == null) {
				val duration = exoPlayer.duration
				onReadyDurationMs = if (duration == C.TIME_UNSET) null else duration
			}
			// Recovery runs only for the current item, after access was lost or a completed
			// transition is still pending.
			if ((isAccessLostOnTransition || (transitionJob.isCompleted && isTransitionPending)) &&
				player.currentItem === this
			) {
				val pendingRequest = player.queueRequest
				// 1 when a request exists with no pending index and is not done; the player is
				// then re-prepared before seeking.
				val queueIdle =
					if (pendingRequest != null && pendingRequest.pendingIndex == null && !pendingRequest.isDone) 1 else 0
				val startTime = SystemClock.elapsedRealtime()
				val request = player.queueRequest
				val lastItem = player.lastItem
				// look for the nearest accessible item to continue playback after access was lost
				val nextIndex: Int? =
					if (request != null && request.source.items.size > 1 && lastItem != null) {
						val items = request.source.items
						val size = items.size
						val currentIndex = exoPlayer.currentMediaItemIndex
						var skipCurrent = true
						val pendingIndex = request.pendingIndex
						// The current index stays a candidate when the last item never became
						// ready and the pending index lies ahead, including a wrap from the last
						// entry to the first.
						if (!lastItem.wasReady && pendingIndex != null &&
							(currentIndex < pendingIndex || pendingIndex == 0 && currentIndex == size - 1)
						) {
							skipCurrent = false
						}
						sequence {
							// The search goes forward only and never wraps; if nothing accessible
							// follows, playback stops.
							for (index in (if (skipCurrent) currentIndex + 1 else currentIndex) until items.size) {
								yield(index)
							}
						}.firstOrNull { items[it].audio.isAccessible() }
					} else {
						null
					}
				val elapsed = SystemClock.elapsedRealtime() - startTime
				val currentIndex = exoPlayer.currentMediaItemIndex
				// Diagnostic reason codes: 0 for lost access, 1 for a pending transition, 2
				// otherwise.
				val reason = if (isAccessLostOnTransition) 0 else if (!isTransitionPending) 2 else 1
				val details = "$reason,$queueIdle"
				if (nextIndex != null) {
					// The only accessible item is the current one, so nothing else can be played.
					if (nextIndex == currentIndex) {
						AppHelpers.getDiagnosticsLogger()
							.logTimedEvent(
								"AudioItemRecoverAccessLostStopNextSame",
								elapsed,
								null,
								"current=$currentIndex,next=$nextIndex,size=${player.currentQueue()?.items?.size},$details"
							)
						player.handleEvent(AccessLostEvent)
						player.stopPlayback()
					} else {
						AppHelpers.getDiagnosticsLogger()
							.logTimedEvent(
								"AudioItemRecoverAccessLostNextFound",
								elapsed,
								null,
								"current=$currentIndex,next=$nextIndex,size=${player.currentQueue()?.items?.size},$details"
							)
						if (queueIdle != 0) {
							player.handleEvent(AccessLostEvent)
							exoPlayer.prepare()
						}
						exoPlayer.seekTo(nextIndex, 0L)
					}
				} else {
					AppHelpers.getDiagnosticsLogger()
						.logTimedEvent(
							"AudioItemRecoverAccessLostNextNull",
							elapsed,
							null,
							"current=$currentIndex,size=${player.currentQueue()?.items?.size},$details"
						)
					player.handleEvent(AccessLostEvent)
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

/*
 * Plays audio through a single ExoPlayer built from queues of audio rows that share a post, blog
 * or message. Each row becomes a progressive media source: a local download read through the
 * encrypted download source when that download succeeded, otherwise a streamed source. Player
 * state, current audio, queue and events are published as state and shared flows, and the work
 * behind them runs on a main-thread scope. handleItemTransition waits up to a second each for
 * access and saved-position updates before setCurrentItem makes a new PlaybackItem current and
 * refreshes the media notification. Database invalidations reload the current queue, and release
 * tears down the player, session, notification and scope.
 */
package app.download

import app.cache.entities.isAccessible
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSourceBitmapLoader
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.PlayerMessage
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.session.MediaLibraryService
import androidx.media3.ui.DefaultMediaDescriptionAdapter
import androidx.media3.ui.PlayerNotificationManager
import app.events2.PlayerEvent
import model.LocalPositionAction
import api.ApiService
import awaiting.AwaitCompleted
import awaiting.AwaitInfo
import awaiting.AwaitResult
import awaiting.AwaitTimeout
import awaiting.NoWaitMode
import awaiting.WaitingMode
import app.ui.helpers.AppHelpers as ServiceLocator
import dispatchers.AppDispatchers
import to.telnetor.android.data.db.entities.DownloadState
import ru.pelraro.toolkit.diagnostics.ErrorReporter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import to.telnetor.android.domain.interactors.profile.ProfileInteractor
import app.video.QueueItem
import to.telnetor.android.App
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.AudioFileEntity
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.domain.interactors.AudioFilesInteractor
import to.telnetor.android.domain.models.AudioPlayerRestoreState
import to.telnetor.android.service.AudioPlayerKeepAliveService
import to.telnetor.android.ui.root.MainActivity
import java.io.FileNotFoundException
import java.util.Collections
import java.util.UUID

class TelnetorAudioPlayer(
	profileInteractor: ProfileInteractor,
	audioInteractor: AudioFilesInteractor,
	telnetorApi: ApiService,
	db: AppDatabase,
	context: App
) {
	companion object {
		/**
		 * Supplies title, subtitle, track number and artwork uri, so both the download and the
		 * streaming source carry the same metadata.
		 */
		fun buildMetadata(audio: QueueItem): MediaMetadata {
			val entity = audio.audioFile
			return MediaMetadata.Builder()
				.setTitle(entity.title)
				.setSubtitle(entity.subtitle)
				.setTrackNumber(entity.position)
				.setArtworkUri(DownloadWorkHelper.buildAudioPhotoUri(entity))
				.build()
		}

		/**
		 * Logs nothing when neither mode is known; otherwise one event whose value looks like
		 * "current=wait,started=null,timeout=1000". The started mode is the second element of
		 * info.started.
		 */
		fun logWaitResult(info: AwaitInfo, name: String, timeout: Long, elapsed: Long) {
			val current = info.current
			val started = info.started
			if (current == null && started == null) {
				return
			}
			val diagnostics = ServiceLocator.diagnostics()
			val currentMode = when (current) {
				null -> null
				NoWaitMode -> "nowait"
				WaitingMode -> "wait"
			}
			val startedMode = when (started?.second) {
				null -> null
				NoWaitMode -> "nowait"
				WaitingMode -> "wait"
			}
			diagnostics.logEvent(name, elapsed, value = "current=$currentMode,started=$startedMode,timeout=$timeout")
		}
	}

	val profileInteractor: ProfileInteractor = profileInteractor
	val audioInteractor: AudioFilesInteractor = audioInteractor
	val telnetorApi: ApiService = telnetorApi
	val database: AppDatabase = db
	val app: App = context

	/**
	 * Written only by refreshState and release, so it follows ExoPlayer's state only after
	 * refreshState runs.
	 */
	val mutablePlayerState = MutableStateFlow<PlayerState>(IdleState)
	val playerState = mutablePlayerState.asStateFlow()
	/**
	 * Work launched here (notification updates, event emission, transitions) runs on the main
	 * thread unless it switches dispatcher. release cancels this scope, so nothing launched here
	 * runs after it.
	 */
	val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main)

	/**
	 * Passing true with the audio attributes lets ExoPlayer manage audio focus. Seek back and
	 * forward move 15 s, and playback pauses when the output becomes noisy.
	 */
	val exoPlayer: ExoPlayer = run {
		val audioAttrs = AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).build()
		ExoPlayer.Builder(context)
			.setAudioAttributes(audioAttrs, true)
			.setSeekBackIncrementMs(15000L)
			.setSeekForwardIncrementMs(15000L)
			.setHandleAudioBecomingNoisy(true)
			.build()
	}

	// Streams remote audio
	val contentMediaSourceFactory = ProgressiveMediaSource.Factory(
		DataSource.Factory { TelnetorHttpDataSource(telnetorApi, database) }
	)

	// Plays files that were downloaded to the device
	val downloadMediaSourceFactory = ProgressiveMediaSource.Factory(
		CipherKeyStore(profileInteractor.profileFlow.value).let { keys ->
			DataSource.Factory { EncryptedDownloadDataSource(database, keys) }
		}
	)

	/**
	 * Written only by setCurrentItem, so it always matches currentItem's audio or is null.
	 */
	val mutableCurrentAudio = MutableStateFlow<QueueItem?>(null)
	val currentAudioFlow = mutableCurrentAudio.asStateFlow()
	val mutableQueueUpdates = MutableSharedFlow<PlayerEvent>()
	val queueUpdates = mutableQueueUpdates.asSharedFlow()
	/**
	 * Conflated, so a burst of restore states leaves only the latest for the saving loop in init.
	 * The loop ends when release closes the channel.
	 */
	val restoreChannel = Channel<AudioPlayerRestoreState?>(Channel.CONFLATED)
	/**
	 * Written only by setQueueState, which keeps it paired with queueRequest.
	 */
	val mutableQueue = MutableStateFlow<PlaybackQueue?>(null)
	val queue = mutableQueue.asStateFlow()
	val mutableTimelineEvents = MutableSharedFlow<Any>()
	val timelineEvents = mutableTimelineEvents.asSharedFlow()
	val mutablePlayWhenReady = MutableStateFlow(false)
	val playWhenReady: StateFlow<Boolean> = mutablePlayWhenReady
	/**
	 * seekQueueItem adds PendingSeekAction entries here before removing a player item.
	 */
	val onTimelineChangedEvents: MutableList<() -> Unit> = Collections.synchronizedList(ArrayList())

	/**
	 * The wait launched by handleItemTransition. It is cancelled by the next transition so that an
	 * older wait cannot make a stale item current.
	 */
	var pendingJob: Job? = null
	var positionPollingJob: Job? = null
	/**
	 * Set once by release. Afterwards release, getMediaSession and updateNotification return at
	 * once.
	 */
	var released = false
	var mediaSession: MediaLibraryService.MediaLibrarySession? = null
	var playbackNotification: PlayerNotificationManager? = null
	var notification: Notification? = null
	var currentItem: PlaybackItem? = null
	var lastItem: PlaybackItem? = null
	/**
	 * Cancelled and cleared by both handleItemTransition and release.
	 */
	var transitionJob: PlayerMessage? = null
	/**
	 * The QueueState last passed to setQueueState. refreshQueue compares its queue by identity to
	 * tell whether a reload is still for the active queue.
	 */
	var queueRequest: QueueState? = null

	val currentAudio: QueueItem?
		get() = currentAudioFlow.value
	/**
	 * Null rather than an index whenever the player's timeline is empty.
	 */
	val currentIndex: Int?
		get() = exoPlayer.takeUnless { it.currentTimeline.isEmpty }?.currentMediaItemIndex

	init {
		exoPlayer.addListener(AudioPlayerListener(this))
		// Repeat mode comes from the saved profile, so it persists across player instances.
		exoPlayer.repeatMode = profileInteractor.profileFlow.value.audioPlayer.repeatMode.playerCode
		coroutineScope.launch(AppDispatchers.io) {
			for (state in restoreChannel) {
				// Each restore state received is written into the profile on the io dispatcher;
				// null is stored as well.
				profileInteractor.profileFlow.value.apply { edit().use { audioPlayerRestoreState = state } }
			}
		}
		// Reload the current queue whenever the audio tables change
		val tableChanges = MutableSharedFlow<Unit>()
		val observer = TableObserver(this, tableChanges, *arrayOf<String>())
		val invalidationTracker = db.invalidationTracker
		invalidationTracker.addObserver(observer)
		// Reloads whatever queue is current when a change arrives. The observer is removed when
		// this job completes, which happens when release cancels the scope.
		coroutineScope.launch {
			tableChanges.collect {
				getQueue()?.let { refreshQueue(it) }
			}
		}.invokeOnCompletion { invalidationTracker.removeObserver(observer) }
	}

	/**
	 * Picks the first positive owner id in the order post, blog, message. For example, postId 0
	 * and blogId 7 give the blog 7 rows with the tag "Audios_of_blog_7". Returns null when there
	 * is no owner or no rows. The DAO calls are synchronous, and playUnit and refreshQueue run it
	 * on the io dispatcher.
	 */
	fun loadQueue(entity: AudioFileEntity): PlaybackQueue? {
		val pair: Pair<List<QueueItem>, String>? = when {
			(entity.postId ?: 0L) > 0L -> Pair(
				database.audioFileDao().getByPostId(entity.postId!!),
				"Audios_of_post_${entity.postId}"
			)
			(entity.blogId ?: 0L) > 0L -> Pair(
				database.audioFileDao().getByBlogId(entity.blogId!!),
				"Audios_of_blog_${entity.blogId}"
			)
			(entity.messageId ?: 0L) > 0L -> Pair(
				database.audioFileDao().getByMessageId(entity.messageId!!),
				"Audios_of_message_${entity.messageId}"
			)
			else -> null
		}
		if (pair != null && pair.first.isNotEmpty()) {
			return PlaybackQueue(pair.first, pair.second)
		}
		return null
	}

	// Returns the current item only while it is the one at the player's current index
	fun currentItemIfActive(): PlaybackItem? {
		val item = currentItem ?: return null
		val serverId = item.audio.audioFile.serverId
		// Matched by serverId against the queue entry at the player's index. An item with no
		// serverId, or an empty player, yields null even when currentItem is set.
		if (serverId != null && exoPlayer.mediaItemCount > 0) {
			val queuedId = getQueue()?.items?.getOrNull(exoPlayer.currentMediaItemIndex)?.audioFile?.serverId
			if (serverId == queuedId) {
				return item
			}
		}
		return null
	}

	fun refreshQueueAccess(item: PlaybackItem) {
		val serverId = item.audio.audioFile.serverId
		val items = getQueue()?.items
		if (items != null) {
			// Refreshes access for the whole queue, passing the item's serverId, which may be
			// null. Nothing runs when there is no queue.
			coroutineScope.launch(AppDispatchers.serial) {
				audioInteractor.refreshAccess(items, serverId)
			}
		}
	}

	fun refreshState() {
		val state = exoPlayer.playbackState
		// The Play/Pause flag is true only while buffering. Buffering with playWhenReady gives
		// PlayState(true); ready but not playing gives PauseState(false); ended counts as paused.
		val newState: PlayerState? = when (state) {
			Player.STATE_IDLE -> IdleState
			Player.STATE_BUFFERING -> if (exoPlayer.playWhenReady) PlayState(true) else PauseState(true)
			Player.STATE_READY -> if (exoPlayer.isPlaying) PlayState(false) else PauseState(false)
			Player.STATE_ENDED -> PauseState(false)
			else -> null
		}
		if (newState != null) {
			mutablePlayerState.value = newState
			// Any known state with no media items is logged and playback is stopped, clearing
			// notification and restore state.
			if (exoPlayer.mediaItemCount == 0) {
				ServiceLocator.diagnostics().logEvent("AudioPlayer.RefreshState.NoMediaItems", value = newState.toString())
				stopPlayback()
			}
			return
		}
		// An unrecognised ExoPlayer state is reported and also ends playback.
		ErrorReporter.report(Exception("Unexpected player state $state"))
		ServiceLocator.diagnostics().logEvent("AudioPlayer.RefreshState.Null")
		stopPlayback()
	}

	/**
	 * Waits at most 1000 ms. A completion is logged with its wait modes and a timeout with the
	 * elapsed time. handleItemTransition ignores the result and proceeds either way.
	 */
	suspend fun awaitAccessUpdate(serverId: String): AwaitResult {
		val startTime = SystemClock.elapsedRealtime()
		val timeout = 1000L
		val result = audioInteractor.awaitAccessUpdate(serverId, timeout)
		val elapsed = SystemClock.elapsedRealtime() - startTime
		when (result) {
			is AwaitCompleted -> logWaitResult(result.info, "AudioAccessUpdateOnTransitionWait", timeout, elapsed)
			AwaitTimeout -> ServiceLocator.diagnostics().logEvent(
				"AudioAccessUpdateOnTransitionTimeout", elapsed, value = "timeout=$timeout"
			)
		}
		return result
	}

	/**
	 * Same 1000 ms wait-and-log pattern as awaitAccessUpdate, for the saved time position.
	 */
	suspend fun awaitTimePositionUpdate(serverId: String): AwaitResult {
		val startTime = SystemClock.elapsedRealtime()
		val timeout = 1000L
		val result = audioInteractor.awaitTimePositionUpdate(serverId, timeout)
		val elapsed = SystemClock.elapsedRealtime() - startTime
		when (result) {
			is AwaitCompleted -> logWaitResult(result.info, "AudioTimePositionUpdateOnTransitionWait", timeout, elapsed)
			AwaitTimeout -> ServiceLocator.diagnostics().logEvent(
				"AudioTimePositionUpdateOnTransitionTimeout", elapsed, value = "timeout=$timeout"
			)
		}
		return result
	}

	fun buildMediaSource(a_: QueueItem): ProgressiveMediaSource {
		val metadata = buildMetadata(a_)
		val a1 = a_.audioFile
		val download = a_.downloadFile
		if (download?.state == DownloadState.SUCCESS) {
			try {
				val mediaItem = MediaItem.Builder()
					.setMediaId(a1.url)
					.setUri("telnetor://download/${download._id}")
					.setMediaMetadata(metadata)
					.build()
				return downloadMediaSourceFactory.createMediaSource(mediaItem)
			} catch (fnf: FileNotFoundException) {
				// A missing file marks the download failed and persists that; other errors are
				// only reported. Both then fall through to streaming.
				download.state = DownloadState.FAIL
				database.downloadFileDao().updateFile(download, download.path)
			} catch (e: Exception) {
				ErrorReporter.report(e)
			}
		}
		return buildFallbackSource(a1, metadata)
	}

	/**
	 * Streams through TelnetorHttpDataSource, addressing the row by its _id and keeping the remote
	 * url as the media id.
	 */
	fun buildFallbackSource(entity: AudioFileEntity, metadata: MediaMetadata): ProgressiveMediaSource {
		val mediaItem = MediaItem.Builder()
			.setMediaId(entity.url)
			.setUri("content://to.telnetor.mobile.audioplayer.photo/${entity._id}")
			.setMediaMetadata(metadata)
			.build()
		return contentMediaSourceFactory.createMediaSource(mediaItem)
	}

	/**
	 * The only writer of currentItem and the current-audio flow. The notification update is
	 * launched on the main scope, so it runs after this call returns.
	 */
	@JvmName("changeCurrentItem")
	fun setCurrentItem(item: PlaybackItem?) {
		// The item being replaced, kept for the access recovery in PlaybackItem.onReady.
		lastItem = currentItem
		currentItem = item
		val audio = item?.audio
		mutableCurrentAudio.value = audio
		coroutineScope.launch {
			updateNotification()
		}
	}

	/**
	 * Passing null clears both the request and the published queue.
	 */
	fun setQueueState(queue: QueueState?) {
		queueRequest = queue
		mutableQueue.value = queue?.queue
	}

	fun setRestoreState(state: AudioPlayerRestoreState?) {
		// Never suspends. After release has closed the channel the send just fails without
		// throwing.
		restoreChannel.trySend(state)
	}

	fun emitEvent(event: PlayerEvent) {
		// Emitted from a coroutine so a suspending emit never blocks the caller. After release the
		// scope is cancelled and events are dropped.
		coroutineScope.launch {
			mutableQueueUpdates.emit(event)
		}
	}

	/**
	 * Starts the queue that owns the unit's audio row at the entry whose serverId equals unit.id.
	 * If no entry matches, indexOfFirst gives -1 and maxOf starts at 0. When no queue loads,
	 * nothing happens.
	 */
	fun playUnit(unit: PostUnit) {
		if (unit.type != MediaType.audio_file) {
			reportError("can't start play - wrong type \"${unit.type}\"")
			return
		}
		if (unit.url == null) {
			reportError("can't start play - url is null")
			return
		}
		coroutineScope.launch {
			val queue = withContext(AppDispatchers.io) {
				(database.audioFileDao().queryById(unit.audioId) as AudioFileEntity?)?.let { loadQueue(it) }
			}
			if (queue != null) {
				val index = queue.items.indexOfFirst { it.audioFile.serverId == unit.id }
				// forceReload true makes playQueue start playing at once.
				playQueue(queue, maxOf(index, 0), true, true)
			}
		}
	}

	fun seekQueueItem(state: QueueState, index: Int) {
		// The index must lie within the player's items and name a queue entry with a serverId;
		// otherwise nothing is removed.
		if (index >= 0) {
			val player = exoPlayer
			if (index < player.mediaItemCount) {
				val serverId = state.queue.items.getOrNull(index)?.audioFile?.serverId
				if (serverId != null) {
					// Removes the item from the player (both callers remove a queue item: the audio
					// list's Remove and the queue screen's RemoveItem). The action is queued first,
					// so it is listed when the timeline change of the removal arrives; the list is
					// synchronized because it may be touched from more than one thread.
					onTimelineChangedEvents.add(PendingSeekAction(this, serverId))
					player.removeMediaItem(index)
				}
			}
		}
	}

	fun playByIndex(i: Int) {
		if (!exoPlayer.currentTimeline.isEmpty) {
			exoPlayer.playWhenReady = true
			// An idle player must be prepared again. If the target is the current item's track, it
			// restarts from its default position and reruns the transition without the forced wait
			// instead of seeking.
			if (exoPlayer.playbackState == Player.STATE_IDLE) {
				val current = currentItem
				val restartCurrent = current != null &&
					current.audio.audioFile.serverId == getQueue()?.items?.getOrNull(i)?.audioFile?.serverId
				if (current != null && restartCurrent) {
					exoPlayer.seekToDefaultPosition()
					handleItemTransition(current.audio, false)
				}
				exoPlayer.prepare()
				if (!restartCurrent) {
					exoPlayer.seekTo(i, 0L)
				}
			} else if (i != exoPlayer.currentMediaItemIndex) {
				exoPlayer.seekTo(i, 0L)
			}
			return
		}
		logState("AudioPlayer.EmptyTimeline.PlayByIndex")
	}

	/**
	 * Play and Pause states toggle. IdleState rebuilds every source from the current queue, and
	 * each failed guard logs and emits a PlayerErrorEvent.
	 */
	fun onPlayClick() {
		when (playerState.value) {
			is PlayState, is PauseState -> togglePause()
			IdleState -> {
				val queueForLog = getQueue()
				val size = queueForLog?.items?.size
				val state = exoPlayer.playbackState
				val playWhenReadyFlag = if (mutablePlayWhenReady.value) 1 else 0
				ServiceLocator.diagnostics().logEvent(
					"AudioPlayer.onPlayClickIdle",
					value = "$size,$state,$playWhenReadyFlag"
				)
				val currentQueue = getQueue()
				if (currentQueue == null) {
					Log.println(Log.ERROR, "TelnetorAudioPlayer", "onPlayClick current queue absence")
					emitEvent(PlayerErrorEvent(Exception("onPlayClick current queue absence")))
					return
				}
				val items = currentQueue.items
				if (items.isEmpty()) {
					Log.println(Log.ERROR, "TelnetorAudioPlayer", "onPlayClick current queue empty items")
					emitEvent(PlayerErrorEvent(Exception("onPlayClick current queue empty items")))
					return
				}
				// The published state says idle but ExoPlayer does not, so the queue is not
				// reloaded over a live player.
				if (exoPlayer.playbackState != Player.STATE_IDLE) {
					val message = "onPlayClick inconsistent idle state ${exoPlayer.playbackState}"
					Log.println(Log.ERROR, "TelnetorAudioPlayer", message)
					emitEvent(PlayerErrorEvent(Exception(message)))
					return
				}
				val current = currentItem
				// Resumes at the current item's queue position, e.g. its serverId at index 3 seeks
				// to 3. It falls back to 0 when there is no current item or no match.
				val index = if (current != null) {
					items.indexOfFirst { it.audioFile.serverId == current.audio.audioFile.serverId }
						.takeIf { it >= 0 } ?: 0
				} else {
					0
				}
				val sources = items.map { buildMediaSource(it) }
				exoPlayer.setMediaSources(sources)
				exoPlayer.playWhenReady = true
				exoPlayer.prepare()
				if (index > 0) {
					exoPlayer.seekTo(index, 0L)
				}
			}
		}
	}

	/**
	 * Logs one comma-separated value: ExoPlayer state, published state, playWhenReady flag, error
	 * flag, current serverId, queue size and queue tag, with empty strings for unknowns.
	 */
	fun logState(tag: String) {
		val i = exoPlayer
		val state = i.playbackState
		val value = playerState.value
		val playWhenReadyFlag = if (i.playWhenReady) 1 else 0
		val errorFlag = if (i.playerError != null) 1 else 0
		val serverId = currentItem?.audio?.audioFile?.serverId ?: ""
		val size = getQueue()?.items?.size?.toString() ?: ""
		val queueTag = getQueue()?.tag ?: ""
		ServiceLocator.diagnostics().logEvent(
			tag,
			value = "$state,$value,$playWhenReadyFlag,$errorFlag,$serverId,$size,$queueTag"
		)
	}

	fun saveTimePosition(r_: PlaybackItem, l: Long, s: String) {
		val serverId = r_.audio.audioFile.serverId
		if (serverId != null) {
			// Stored as the last local position for the serverId; an item without a serverId is
			// skipped.
			audioInteractor.updateLocalPosition(serverId, listOf(l), LocalPositionAction.SAVE_LAST)
		}
	}

	/**
	 * Saves at most once per item. It is skipped when no player position is known, the item played
	 * to its end, its saved position is still being obtained, or it is seeking.
	 */
	fun saveOnItemLeave(r_: PlaybackItem) {
		if (!r_.positionSaved) {
			val i = r_.lastPositionByPlayer
			if (i != null && !r_.playedUntilEnd && !r_.isObtainingPosition() && !r_.isSeeking) {
				saveTimePosition(r_, i, "item leaved")
				r_.positionSaved = true
			}
		}
	}

	/**
	 * Cancels the older item's transition job, the pending wait and the player message first, so
	 * only the newest transition can make its item current.
	 */
	fun handleItemTransition(a_: QueueItem, z1: Boolean) {
		currentItem?.transitionJob?.cancel()
		pendingJob?.cancel()
		transitionJob?.cancel()
		transitionJob = null
		val a1 = a_.audioFile
		val duration = a1.duration
		val hasDuration = duration > 0L
		if (!hasDuration) {
			Log.println(
				Log.ERROR,
				"TelnetorAudioPlayer",
				"execItemTransition ${a1.serverId} bad duration $duration $a1"
			)
			ServiceLocator.diagnostics().logEvent("AudioTransitionIncorrectDuration", value = "duration=$duration")
		}
		// Long or forced transitions also wait for the saved time position
		val needsTimePosition = z1 || !hasDuration || duration > 600000L
		val scope = coroutineScope
		// The access job is a child of the scope's job and the position job a child of it, so
		// cancelling the scope or the access job also cancels the position job.
		val accessJob = Job(scope.coroutineContext.job)
		val positionJob = if (needsTimePosition) Job(accessJob) else null
		// isStarted carries over only when the transition re-enters the same serverId; otherwise
		// the new item starts as not started.
		val wasStarted = currentItem?.let {
			if (it.audio.audioFile.serverId == a1.serverId) it.isStarted else null
		} ?: false
		val item = PlaybackItem(this, a_, wasStarted, exoPlayer.playWhenReady, accessJob, positionJob)
		val serverId = a1.serverId
		if (serverId != null) {
			// Started undispatched, so the first wait begins in the caller's frame. The item
			// becomes current only after both waits, up to about 2 s.
			pendingJob = scope.launch(start = CoroutineStart.UNDISPATCHED) {
				awaitAccessUpdate(serverId)
				accessJob.complete()
				if (positionJob != null) {
					awaitTimePositionUpdate(serverId)
					positionJob.complete()
				}
				setCurrentItem(item)
				// The player's buffering and ready reports came while no item was current: the item
				// is marked as started (listened) here once the player is already ready.
				if (exoPlayer.playbackState == Player.STATE_READY) item.onReady(exoPlayer.currentPosition)
			}
			return
		}
		// With no serverId there is nothing to wait for: the position job is cancelled and the
		// item becomes current at once.
		positionJob?.cancel()
		accessJob.complete()
		setCurrentItem(item)
	}

	fun getQueue(): PlaybackQueue? = mutableQueue.value

	/**
	 * Reloads the owner's rows through the queue's first item. When this queue is still the
	 * requested one, it swaps in the new list, keeping tag, start index, progress flag and
	 * indices.
	 */
	suspend fun refreshQueue(queue: PlaybackQueue) {
		val list = withContext(AppDispatchers.io) {
			queue.items.firstOrNull()?.let { loadQueue(it.audioFile) }?.items
		}
		if (list != null) {
			val state = queueRequest
			if (state != null && queue === state.queue) {
				val updatedState = QueueState(PlaybackQueue(list, state.queue.tag), state.startIndex, state.updateProgress)
				updatedState.started = state.started
				updatedState.currentIndex = state.currentIndex
				updatedState.previousIndex = state.previousIndex
				setQueueState(updatedState)
				val current = currentItem
				if (current != null) {
					val audio = current.audio
					val updatedAudio = list.firstOrNull { audio.audioFile.serverId == it.audioFile.serverId }
					// Only a changed row for the current track rebuilds the PlaybackItem. Its
					// tracking fields and wait jobs are copied so playback tracking continues, and
					// the access-lost flag is recomputed from the new row.
					if (updatedAudio != null && updatedAudio != audio) {
						val item = PlaybackItem(
							current.player,
							updatedAudio,
							current.isStarted,
							current.intentionToPlay,
							current.transitionJob,
							current.obtainingPositionJob
						)
						item.wasReady = current.wasReady
						item.onReadyDurationMs = current.onReadyDurationMs
						item.restoredPosition = current.restoredPosition
						item.isPlayingStartTimestamp = current.isPlayingStartTimestamp
						item.lastPositionByPlayer = current.lastPositionByPlayer
						item.positionSaved = current.positionSaved
						item.playedUntilEnd = current.playedUntilEnd
						item.updateNextTrackDataTailReached = current.updateNextTrackDataTailReached
						item.isSeeking = current.isSeeking
						item.seekCount = current.seekCount
						item.isTransitionPending = current.isTransitionPending
						item.trackingStopped = current.trackingStopped
						item.trackingDisabled = current.trackingDisabled
						item.isAccessLostOnTransition = !isAccessible(updatedAudio.audioFile)
						setCurrentItem(item)
					}
				}
			} else if (state != null) {
				refreshQueue(state.queue)
			}
		}
	}

	@JvmName("currentMediaSession")
	fun getMediaSession(): MediaLibraryService.MediaLibrarySession? {
		if (released) return null
		if (mediaSession == null) {
			val callback = AudioMediaSessionCallback(this, audioInteractor, app, coroutineScope)
			val sessionId = UUID.randomUUID().toString()
			// Artwork uris point at AudioPhotoProvider, which the data source reads like any content uri.
			val bitmapLoader = DataSourceBitmapLoader(app)
			val intent = Intent(app, MainActivity::class.java).apply {
				action = Intent.ACTION_MAIN
				addCategory(Intent.CATEGORY_LAUNCHER)
				addCategory("to.telnetor.open_audio_player")
				addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			}
			val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
			val pendingIntent = PendingIntent.getActivity(app, 0, intent, flags)
			val session = MediaLibraryService.MediaLibrarySession.Builder(app, exoPlayer, callback)
				.setId(sessionId)
				.setBitmapLoader(bitmapLoader)
				.setSessionActivity(pendingIntent)
				.build()
			ServiceLocator.diagnostics().logEvent(
				"AudioCreateMediaSession",
				value = "$this ${session.id} $session"
			)
			mediaSession = session
		}
		return mediaSession
	}

	fun updateNotification() {
		if (released) return
		val token = getMediaSession()?.platformToken
		// Needs both a current audio and a session token. The first call builds the notification
		// manager and returns; later calls only invalidate it.
		if (currentAudio == null || token == null) return
		val notificationManager = playbackNotification
		if (notificationManager == null) {
			val channelId = "PlaybackControls"
			val compat = NotificationManagerCompat.from(app)
			if (compat.getNotificationChannel(channelId) == null) {
				val channel = NotificationChannel(channelId, app.getString(2131952422), NotificationManager.IMPORTANCE_LOW)
				channel.enableVibration(false)
				channel.setShowBadge(false)
				compat.createNotificationChannel(channel)
			}
			val intent = Intent(app, MainActivity::class.java).apply {
				action = Intent.ACTION_MAIN
				addCategory(Intent.CATEGORY_LAUNCHER)
				addCategory("to.telnetor.open_audio_player")
				addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			}
			val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
			val pendingIntent = PendingIntent.getActivity(app, 0, intent, flags)
			val adapter = DefaultMediaDescriptionAdapter(pendingIntent)
			val listener = PlaybackNotificationListener(this)
			val systemService = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
			val controlsChannel = NotificationChannel(
				channelId,
				app.getString(2131952560),
				NotificationManager.IMPORTANCE_DEFAULT
			)
			controlsChannel.description = app.getString(2131952422)
			systemService.createNotificationChannel(controlsChannel)
			val manager = PlayerNotificationManager.Builder(app, 1001, channelId)
				.setMediaDescriptionAdapter(adapter)
				.setNotificationListener(listener)
				.build()
			// Session token, small icon and action toggles; each change invalidates the notification
			manager.setMediaSessionToken(token)
			manager.setSmallIcon(2131233337)
			manager.setUseRewindAction(false)
			manager.setUseFastForwardAction(false)
			manager.setUsePreviousAction(true)
			manager.setUsePreviousActionInCompactView(true)
			manager.setUseNextAction(true)
			manager.setUseNextActionInCompactView(true)
			manager.setUsePlayPauseActions(true)
			// Attaching the player is what lets the manager post and update the notification from
			// playback.
			manager.setPlayer(exoPlayer)
			playbackNotification = manager
			return
		}
		notificationManager.invalidate()
	}

	fun play() {
		// The player is asked to play before any prepare or seek, so both start playback. An ended
		// player restarts the current item at 0, and an empty timeline is only logged.
		if (!exoPlayer.currentTimeline.isEmpty) {
			exoPlayer.playWhenReady = true
			if (exoPlayer.playbackState == Player.STATE_IDLE) {
				exoPlayer.prepare()
				return
			}
			if (exoPlayer.playbackState == Player.STATE_ENDED) {
				exoPlayer.seekTo(exoPlayer.currentMediaItemIndex, 0L)
			}
			return
		}
		logState("AudioPlayer.EmptyTimeline.Play")
	}

	/**
	 * The flag is set first so re-entry, and the updateNotification that setCurrentItem launches,
	 * do nothing. The scope is cancelled last, after flows and state are reset.
	 */
	fun release() {
		if (released) return
		released = true
		ServiceLocator.diagnostics().logEvent(
			"AudioReleasePlayer",
			value = "$this ${mutablePlayerState.value} ${mutablePlayWhenReady.value} " +
				"${currentItem?.audio?.audioFile?.serverId} ${notification != null} $mediaSession"
		)
		restoreChannel.close()
		exoPlayer.release()
		transitionJob?.cancel()
		transitionJob = null
		setCurrentItem(null)
		setQueueState(null)
		playbackNotification?.setPlayer(null)
		playbackNotification = null
		notification = null
		mediaSession?.release()
		mutablePlayerState.value = IdleState
		mutablePlayWhenReady.value = false
		AudioPlayerKeepAliveService.stop(app)
		coroutineScope.cancel(CancellationException("Audio player released"))
	}

	/**
	 * The same queue instance is a no-op and an empty queue is only logged. The leaving item's
	 * position is saved and the current item cleared before the sources are replaced.
	 */
	fun playQueue(queue: PlaybackQueue, index: Int, forceReload: Boolean, updateProgress: Boolean) {
		if (getQueue() === queue) return
		val items = queue.items
		val tag = queue.tag
		if (items.isEmpty()) {
			Log.println(Log.ERROR, "TelnetorAudioPlayer", "Can't start empty queue")
			ServiceLocator.diagnostics().logEvent(
				"AudioQueueStartFailEmpty",
				value = "${if (forceReload) 1 else 0},$index,${if (updateProgress) 1 else 0},$tag"
			)
			return
		}
		currentItem?.let { saveOnItemLeave(it) }
		setCurrentItem(null)
		setQueueState(QueueState(queue, index, updateProgress))
		val sources = items.map { buildMediaSource(it) }
		exoPlayer.setMediaSources(sources)
		// forceReload false prepares the queue paused. Index 0 needs no seek because new sources
		// start at the first item.
		exoPlayer.playWhenReady = forceReload
		exoPlayer.prepare()
		if (index > 0) exoPlayer.seekTo(index, 0L)
	}

	/**
	 * More than 5 s into the track this restarts it; otherwise it moves to the previous track, and
	 * from the first track to the last one of the queue.
	 */
	fun skipToPrevious() {
		with(exoPlayer) {
			if (currentPosition > 5000L) {
				seekTo(0L)
				return
			}
			if (previousMediaItemIndex < 0) {
				getQueue()?.items?.let { seekTo(it.size - 1, 0L) }
				return
			}
			seekToPreviousMediaItem()
		}
	}

	fun togglePause() {
		when (playerState.value) {
			is PlayState -> exoPlayer.pause()
			is PauseState -> play()
			// Idle has no track to resume; onPlayClick handles that case.
			IdleState -> Unit
		}
	}

	/**
	 * Stops ExoPlayer only when it is not idle, then clears items, notification and restore state.
	 * Current item and queue state are left as they are.
	 */
	fun stopPlayback() {
		if (exoPlayer.playbackState != Player.STATE_IDLE) exoPlayer.stop()
		exoPlayer.clearMediaItems()
		playbackNotification?.setPlayer(null)
		playbackNotification = null
		notification = null
		AudioPlayerKeepAliveService.stop(app)
		AudioPlayerKeepAliveService.stop(app)
		mutablePlayWhenReady.value = false
		setRestoreState(null)
	}

	/**
	 * Toggles play/pause when the unit is the current audio; otherwise starts playing the unit.
	 */
	fun togglePlayPauseForUnit(unit: PostUnit) {
		val unitId = unit.id
		val currentAudioId = currentAudio?.audioFile?.serverId
		val isCurrentAudio = unitId == currentAudioId

		if (isCurrentAudio && playerState.value != IdleState) {
			togglePause()
			return
		}

		// The audio row is read synchronously on the calling thread, unlike playUnit.
		val audioEntity = (database.audioFileDao().queryById(unit.audioId) as AudioFileEntity?)
		if (audioEntity == null) {
			reportError("can't toggle play/pause - failed to get audio ${unit.audioId}")
			return
		}

		// Built in the same owner order and format as loadQueue, so it can be compared with the
		// current queue's tag.
		val tag = when {
			(audioEntity.postId ?: 0L) > 0L -> "Audios_of_post_${audioEntity.postId}"
			(audioEntity.blogId ?: 0L) > 0L -> "Audios_of_blog_${audioEntity.blogId}"
			(audioEntity.messageId ?: 0L) > 0L -> "Audios_of_message_${audioEntity.messageId}"
			else -> null
		}

		if (tag == null) {
			reportError("can't toggle play/pause - failed to get tag")
			return
		}

		val currentQueue = getQueue()
		val sameQueue = currentQueue?.tag == tag

		if (sameQueue) {
			if (isCurrentAudio && playerState.value != IdleState) {
				togglePause()
			} else {
				playUnit(unit)
			}
		} else {
			playUnit(unit)
		}
	}

	/**
	 * The message is both reported and emitted to queue subscribers as a PlayerErrorEvent.
	 */
	fun reportError(message: String) {
		val err = IllegalArgumentException(message)
		ErrorReporter.report(err)
		emitEvent(PlayerErrorEvent(err))
	}
}

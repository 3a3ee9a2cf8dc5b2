/*
 * Wraps one ExoPlayer instance as the app's audio playback controller. Callers hand it a
 * PlayQueue, either directly or through startPlayback, which loads one via AudioInteractor. For
 * each queue item it adds one child source to a ConcatenatingMediaSource, reading a finished
 * download when there is one and streaming over HTTP otherwise. A QueueHolder ties the queue to
 * that media source and a start index, and MyPlayerListener turns player callbacks into the
 * current Item, skips tracks without access, runs deferred timeline actions and recomputes
 * PlayerState. Results go out through state and shared flows on a main-thread scope, while a
 * MediaSessionCompat connector and a lazily built PlayerNotificationManager expose the same player
 * to system controls. A Room observer on the AudioFiles table re-reads queue items whenever rows
 * change.
 */
package to.telnetor.android.audioplayer

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.ResultReceiver
import android.os.SystemClock
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import androidx.room.InvalidationTracker
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.DefaultMediaDescriptionAdapter
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.util.NotificationUtil
import app.ui.helpers.AppHelpers
import dispatchers.AppDispatchers
import java.io.FileNotFoundException
import java.util.Collections
import kotlin.jvm.internal.o_2
import kotlin.math.max
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.video.QueueItem
import ru.pelraro.toolkit.diagnostics.Diagnostics
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.AudioFileEntity
import to.telnetor.android.data.db.entities.DownloadState
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.domain.interactors.AudioInteractor
import to.telnetor.android.domain.interactors.profile.ProfileInteractor
import to.telnetor.android.ui.root.MainActivity
import to.telnetor.mobile.R

class AudioPlayer(
    preferenceStorage: ProfileInteractor,
    private val audioInteractor: AudioInteractor,
    private val database: AppDatabase,
    context: Application
) {

    /**
     * Keeps the Application as a plain Context; the companion uses it to build the notification
     * channel, the launch intent and the notification manager.
     */
    private val context: Context = context

    /**
     * Starts as Idle and is written only by refreshPlayerState, so it always reflects the player's
     * last reported state.
     */
    private val _playerState = MutableStateFlow<PlayerState>(PlayerState.Idle)
    val playerState = _playerState.asStateFlow()

    /**
     * Every coroutine launched here runs on the main dispatcher, so flow emissions and player
     * calls made inside them happen on the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * The true argument lets ExoPlayer handle audio focus for music content; seek back and seek
     * forward each move 15000 ms.
     */
    private val player: ExoPlayer = ExoPlayer.Builder(context)
        .setAudioAttributes(
            AudioAttributes.Builder()
                .setContentType(C.CONTENT_TYPE_MUSIC)
                .build(),
            true
        )
        .setSeekBackIncrementMs(15000L)
        .setSeekForwardIncrementMs(15000L)
        .build()

    /**
     * Streams items that have no usable download; buildMediaSource creates its sources from
     * audiofile URIs.
     */
    private val httpMediaSourceFactory: MediaSource.Factory =
        ProgressiveMediaSource.Factory(HttpAudioDataSource.Factory())
    /**
     * Reads completed downloads through download URIs; the audio settings are taken from the
     * profile once, when the player is constructed.
     */
    private val downloadMediaSourceFactory: MediaSource.Factory =
        ProgressiveMediaSource.Factory(
            DownloadedAudioDataSourceFactory(database, AudioSettingsProvider(preferenceStorage.settings()))
        )

    /**
     * The session is shared by the connector below and by the notification, which receives its
     * token.
     */
    private val mediaSession = MediaSessionCompat(context)
    /**
     * Assigned once in the init block, which also attaches the player to it.
     */
    private val mediaSessionConnector: MediaSessionConnector

    var notification: Notification? = null
    /**
     * Created on the first ensureNotification call that has a current audio; every later call only
     * invalidates it.
     */
    private var notificationManager: PlayerNotificationManager? = null

    /** Текущий трек или null */
    private val _currentAudio: MutableStateFlow<QueueItem?> = MutableStateFlow(null)

    /**
     * Обёртка над [_currentAudio]
     */
    val currentAudioFlow = _currentAudio.asStateFlow()
    /**
     * Snapshot of currentAudioFlow; it is null before any item is selected and after the playlist
     * empties.
     */
    val currentAudio
        get() = currentAudioFlow.value

    /**
     * Emits on every setCurrentItem call, including repeated values the state flow would conflate;
     * with no replay, only collectors active at that moment receive the event.
     */
    private val currentItemEvents = MutableSharedFlow<QueueItem?>()
    val currentItemFlow = currentItemEvents.asSharedFlow()

    /**
     * Mirrors queueHolder?.queue and is written only by setQueueHolder.
     */
    private val queueState: MutableStateFlow<PlayQueue?> = MutableStateFlow(null)
    val queueFlow = queueState.asStateFlow()

    /**
     * Carries PlayerError values; with no replay, an error emitted while nothing collects is lost.
     */
    private val queueEvents = MutableSharedFlow<Any?>()
    val queueEventsFlow = queueEvents.asSharedFlow()

    /**
     * True only while the player reports STATE_BUFFERING; it is reset on STATE_IDLE.
     */
    private val isBuffering = MutableStateFlow(false)
    val isBufferingFlow: StateFlow<Boolean> = isBuffering

    /**
     * Returns null rather than index 0 when the timeline is empty, i.e. no media has been set.
     */
    val currentIndex: Int?
        get() {
            with(player) {
                return if (!currentTimeline.isEmpty)
                    currentMediaItemIndex
                else
                    null
            }
        }

    /**
     * player.duration is C.TIME_UNSET, a negative value, while the length is unknown, so callers
     * get 0 in that case.
     */
    val duration: Long
        get() = max(0L, player.duration)

    private val currentQueue: PlayQueue?
        get() {
            return queueState.value
        }

    /**
     * Report the error and dispatch it
     */
    private fun dispatchError(message: String) {
        // Builds a non-network PlayerError from the message, so callers only supply the text.
        val exception = IllegalArgumentException(message)
        o_2.O(exception)
        dispatchError(PlayerError(exception, isNetworkError = false))
    }

    private fun dispatchError(error: PlayerError) {
        // emit suspends, so it runs in a coroutine and non-suspending callers can report errors.
        scope.launch {
            queueEvents.emit(error)
        }
    }

    /** Проиграть текущий трек с текущей позиции */
    fun play() {
        with(player) {
            // With no media nothing happens, and playWhenReady is left unchanged.
            if (!currentTimeline.isEmpty) {
                playWhenReady = true

                when (playbackState) {
                    // After stop or an error the player is IDLE and must be prepared again before
                    // it plays.
                    Player.STATE_IDLE -> prepare()
                    // From ENDED, playback restarts the current item from 0.
                    Player.STATE_ENDED -> seekTo(currentMediaItemIndex, 0L)
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Picks a source for one queue item: the downloaded file when its download row is in SUCCESS
     * state, otherwise HTTP; both carry metadata from buildMediaItem.
     */
    private fun QueueItem.createSourceInterval(): MediaSource {
        val mediaItem = buildMediaItem(this)
        val dbItem = this.downloadFileEntity
        val mediaSource = if (dbItem?.getState() == DownloadState.SUCCESS) try {
            // The download URI is keyed by the download row id, while the media id keeps the
            // remote URL; both reach the data source through the MediaItem.
            val uri = "telnetor://download/${dbItem?.get_id()}"
            downloadMediaSourceFactory.createMediaSource(
                MediaItem.Builder()
                    .setUri(uri)
                    .setMediaId(this.audioFileEntity.getUrl())
                    .setMediaMetadata(mediaItem)
                    .build()
            )
        } catch (e: FileNotFoundException) {
            // A missing file marks the download FAIL and stores it, so later source builds skip
            // the download and go straight to HTTP; the update runs on the calling thread.
            dbItem.setState(DownloadState.FAIL)
            database.downloadFileDao().update(dbItem, dbItem.getPath())
            buildMediaSource(audioFileEntity, mediaItem)
        } catch (@Suppress("TooGenericExceptionCaught") e: Exception) {
            // Any other failure is reported and falls back to HTTP, leaving the download row
            // untouched.
            o_2.O(e)
            buildMediaSource(audioFileEntity, mediaItem)
        }
        else
            buildMediaSource(audioFileEntity, mediaItem)

        return mediaSource
    }

    /**
     * Начать воспроизведение элемента очереди [index] с позиции [position]
     */
    fun seekTo(position: Long, index: Int) {
        // The parameter order is (position, index), the reverse of Player.seekTo(index, position);
        // playWhenReady is set first, so every seek resumes playback.
        with(player) {
            if (!currentTimeline.isEmpty) {
                playWhenReady = true
                if (playbackState == Player.STATE_IDLE)
                    prepare()
                seekTo(index, position)
            }
        }
    }

    /**
     * Перейти к предыдущему треку, либо в начало текущего, если он играет дольше 5 секунд
     */
    fun skipToPrevious() {
        with(player) {
            // Example: at 7000 ms the current track restarts; at 3000 ms playback moves to the
            // previous item.
            if (currentPosition > 5000L) {
                seekTo(0L)
                return
            }
            // previousMediaItemIndex is C.INDEX_UNSET (-1) on the first item when repeat is off,
            // so playback wraps to the last queue item.
            if (previousMediaItemIndex < 0) {
                currentQueue?.items?.let {
                    seekTo(it.size - 1, 0L)
                }
                return
            }
            seekToPreviousMediaItem()
        }
    }

    /**
     * Начать воспроизведение из очереди [queue]
     * @param startIndex - первый проигрываемый индекс
     * @param playWhenReady - сразу воспроизвести или нет
     */
    fun startQueue(queue: PlayQueue, startIndex: Int, playWhenReady: Boolean) {
        // Identity check only: passing the same PlayQueue instance again does nothing, even with a
        // different startIndex or playWhenReady, while a new instance always rebuilds the
        // playlist.
        if (currentQueue === queue) {
            if (Diagnostics.force) Log.println(Log.DEBUG, "PLAYER", "Start same queue")
            return
        }

        // One child per item in queue order, so player index i maps to queue.items[i];
        // onMediaItemTransition relies on this mapping.
        val dynamicMediaSource = ConcatenatingMediaSource()
        queue.items.forEachIndexed { _, it ->
            dynamicMediaSource.addMediaSource(it.createSourceInterval())
        }

        // The holder is replaced before setMediaSource, so the transition callbacks from the new
        // playlist see the new queue with isStarted still false.
        setCurrentItem(null)
        // startIndex обрабатывается в onMediaItemTransition
        setQueueHolder(QueueHolder(queue, dynamicMediaSource, startIndex))

        with(player) {
            // Replaces the whole previous playlist; the old ConcatenatingMediaSource is no longer
            // referenced here.
            setMediaSource(dynamicMediaSource)
            this.playWhenReady = playWhenReady
            prepare()
        }

        if (Diagnostics.force)
            Log.println(
                Log.DEBUG,
                "PLAYER",
                "Start queue[${queue.tag}], size ${queue.items.size}, play $playWhenReady, startIndex $startIndex"
            )

        // Seeking to startIndex produces the transition that onMediaItemTransition accepts.
        // Example: with startIndex 3, a first transition to 0 is swallowed and the seek to 3 sets
        // the current item.
        if (startIndex > 0)
            player.seekTo(startIndex, 0L)
    }

    fun togglePlayback() {
        // Idle does nothing, so a toggle never starts a queue; that takes startQueue or
        // startPlayback.
        with(playerState.value) {
            if (this is PlayerState.Play) {
                player.pause()
            } else if (this is PlayerState.Pause) {
                play()
            } else if (this is PlayerState.Idle) {
                // Do nothing
            }
        }
    }

    /**
     * Начать воспроизведение трека из [PostUnit],
     * если трек из [PostUnit] совпадает с текущим, то остановить воспроизведение данного трека
     */
    fun togglePlayPause(unit: PostUnit) {
        // A unit whose server id matches the current track, while the player is not idle, only
        // pauses or resumes it.
        if (unit.getId() == currentAudio?.audioFileEntity?.getServerId()
            && playerState.value !is PlayerState.Idle
        ) {
            togglePlayback()
        } else {
            // The audio row is read on the calling thread before any queue work.
            val audioFile = database.audioFileDao().getById(unit.getAudioId())
            if (audioFile == null) {
                dispatchError("can't toggle play/pause - failed to get audio ${unit.getAudioId()}")
            } else {
                // Example: postId 42 gives "Audios_of_post_42"; a null postId with blogId 7 gives
                // "Audios_of_blog_7"; when neither is positive there is no tag and an error is
                // reported.
                val tag = if ((audioFile.getPostId() ?: 0L) > 0L)
                    "Audios_of_post_${audioFile.getPostId()}"
                else if (audioFile.getBlogId() > 0L)
                    "Audios_of_blog_${audioFile.getBlogId()}"
                else
                    null

                if (tag != null) {
                    if (currentQueue?.tag == tag
                        && unit.getId() == currentAudio?.audioFileEntity?.getServerId()
                        && playerState.value !is PlayerState.Idle
                    ) {
                        togglePlayback()
                    } else {
                        startPlayback(unit)
                    }
                } else {
                    dispatchError("can't toggle play/pause - failed to get tag")
                }
            }
        }
    }

    /**
     * Начать воспроизведение трека из [PostUnit]
     */
    fun startPlayback(unit: PostUnit) {
        // Only audio_file units with a non-null URL go on; the others produce an error event.
        if (unit.getType() != MediaType.audio_file) {
            dispatchError("can't start play - wrong type \"${unit.getType()}\"")
            return
        }
        if (unit.getUrl() == null) {
            dispatchError("can't start play - url is null")
            return
        }
        val playWhenReady = true
        scope.launch {
            // loadQueue suspends inside the main scope; indexOfFirst returns -1 when the unit is
            // not in the queue, which max turns into 0, so the first item starts.
            val queue = audioInteractor.loadQueue(unit)
            val startIndex = queue.items.indexOfFirst { it.audioFileEntity.getServerId() == unit.getId() }
            startQueue(queue, max(0, startIndex), playWhenReady)
        }
    }

    /**
     * Обновить очередь [queue] данными из базы
     */
    private suspend fun checkDbUpdated(queue: PlayQueue) {
        // Re-reads each item's AudioFileEntity by local id on the io dispatcher; items whose row
        // is gone keep their old entity, and null is returned when the rebuilt list equals the old
        // one.
        if (Diagnostics.force) Log.println(Log.DEBUG, "PLAYER", "Check db updated $queue")

        val updatedItems = withContext(AppDispatchers.io) {
            val items = queue.items.map { item ->
                database.audioFileDao().getById(item.audioFileEntity.get_id())
                    ?.let { item.copy(audioFileEntity = it) }
                    ?: item
            }
            items.takeIf { it != queue.items }
        }

        // The holder is swapped only if the checked queue is still current; it reuses the same
        // media source and start index, so only entity data such as access flags changes. Copying
        // isStarted keeps the next transition from being swallowed.
        if (updatedItems != null) {
            val holder = queueHolder
            if (holder != null && queue === holder.queue) {
                val newQueue = PlayQueue(queue.tag, updatedItems)
                setQueueHolder(
                    QueueHolder(newQueue, holder.mediaSource, holder.startIndex).apply {
                        isStarted = holder.isStarted
                    }
                )
                // The current Item is replaced only when its server id matches an item whose data
                // changed; isStarted carries over, and because an observable's initial value does
                // not call the callback, onAudioStarted is not fired again.
                currentItem?.let { item ->
                    val updatedItem = updatedItems.firstOrNull {
                        item.audio.audioFileEntity.getServerId() == it.audioFileEntity.getServerId()
                    }
                    if (updatedItem != null && updatedItem != item.audio) {
                        if (Diagnostics.force) Log.println(
                            Log.DEBUG,
                            "PLAYER",
                            "Updated current item ${currentItem?.audio} -> $updatedItem"
                        )
                        setCurrentItem(Item(updatedItem, audioInteractor, item.isStarted))
                    }
                }
                if (Diagnostics.force) Log.println(Log.DEBUG, "PLAYER", "Queue updated $newQueue")
            } else {
                // If another queue became current during the check, that queue is checked in turn,
                // and so on until a check finds no change.
                if (Diagnostics.force) Log.println(Log.DEBUG, "PLAYER", "Queue changed during update check, try again")
                holder?.queue?.let { checkDbUpdated(it) }
            }
        }
    }

    /**
     * Удалить элемент из очереди
     */
    fun removeQueueItem(holder: QueueHolder, index: Int) {
        // The index is checked against the media source size, not the queue. The queue edit is
        // deferred until onTimelineChanged, so queue and playlist change together; it filters by
        // server id, which removes every item sharing that id, and it reads queueHolder at run
        // time rather than the passed holder.
        val mediaSource = holder.mediaSource
        if (index >= 0 && index < mediaSource.size) {
            val serverId = holder.queue.items.getOrNull(index)?.audioFileEntity?.getServerId()
            if (serverId != null) {
                pendingTimelineActions.add {
                    queueHolder?.let { oldHolder ->
                        val newHolder = with(oldHolder.queue) {
                            QueueHolder(
                                PlayQueue(tag, items.filter { it.audioFileEntity.getServerId() != serverId }),
                                oldHolder.mediaSource,
                                oldHolder.startIndex
                            ).apply {
                                isStarted = oldHolder.isStarted
                            }
                        }
                        if (Diagnostics.force)
                            Log.println(
                                Log.DEBUG,
                                "PLAYER",
                                "Update queue remove item $serverId, currentMediaItemIndex ${player.currentMediaItemIndex}/${player.mediaItemCount}, size ${oldHolder.queue.items.size} -> ${newHolder.queue.items.size}, queue tag ${oldHolder.queue.tag}"
                            )

                        setQueueHolder(newHolder)
                    }
                }

                // Removing the child source changes the timeline, which runs the pending action
                // above.
                mediaSource.removeMediaSource(index)
            }
        }
    }

    /**
     * Filled by removeQueueItem and drained first-in, first-out in onTimelineChanged; the list is
     * wrapped for synchronized access.
     */
    private val pendingTimelineActions = Collections.synchronizedList(ArrayList<() -> Unit>())

    /**
     * The only writer of both queueHolder and queueState, which keeps them in step.
     */
    private fun setQueueHolder(new: QueueHolder?) {
        queueHolder = new
        queueState.value = new?.queue

        if (Diagnostics.force) {
            val holderMsg = new?.run {
                "$this, size ${mediaSource.size}, startIndex=$startIndex, isStarted=$isStarted"
            }
            val queueMsg = new?.queue?.run {
                "$this, size ${items.size}, tag $tag"
            }
            Log.println(Log.DEBUG, "PLAYER", "Queue holder changed $holderMsg/$queueMsg")
        }
    }

    /**
     * The only writer of currentItem; it updates the audio state flow and also emits an event on
     * the scope.
     */
    private fun setCurrentItem(new: Item?) {
        if (Diagnostics.force) Log.println(Log.DEBUG, "PLAYER", "Current item changed $new")

        currentItem = new
        val audio = new?.audio
        _currentAudio.value = audio
        scope.launch { currentItemEvents.emit(audio) }
    }

    /**
     * Not a data class, so equality is identity, which the === checks in startQueue and
     * checkDbUpdated depend on.
     */
    class PlayQueue(val tag: Any?, val items: List<QueueItem>)

    var queueHolder: QueueHolder? = null
        private set

    /**
     * isStarted stays false until the first media item transition after startQueue is handled;
     * startIndex decides whether that transition is swallowed.
     */
    class QueueHolder(
        val queue: PlayQueue,
        val mediaSource: ConcatenatingMediaSource,
        val startIndex: Int
    ) {
        var isStarted = false
    }

    class Item(
        val audio: QueueItem,
        private val audioInteractor: AudioInteractor,
        isStarted: Boolean
    ) {
        /**
         * The callback fires only on a false to true change, so onAudioStarted runs at most once
         * per Item; the constructor value does not trigger it.
         */
        var isStarted: Boolean by Delegates.observable(isStarted) { _, oldValue, newValue ->
            if (!oldValue && newValue) audioInteractor.onAudioStarted(audio)
        }

        override fun toString(): String =
            "Item(audio=$audio, isStarted=$isStarted)"
    }

    var currentItem: Item? = null
        private set

    init {
        with(mediaSession) {
            setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS or MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS)
        }

        mediaSessionConnector = MediaSessionConnector(mediaSession).apply {
            setQueueNavigator(object : MediaSessionConnector.QueueNavigator {
                // Skip actions are offered to the session only when the playlist holds more than
                // one item.
                override fun getSupportedQueueNavigatorActions(player: Player): Long =
                    if (player.mediaItemCount > 1)
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                    else
                        0L

                override fun onTimelineChanged(player: Player) {}

                override fun onCurrentMediaItemIndexChanged(player: Player) {}

                // The session's active queue id is the current item's local row id, or -1 when
                // nothing plays.
                override fun getActiveQueueItemId(player: Player?): Long =
                    currentItem?.audio?.audioFileEntity?.get_id() ?: -1L

                override fun onSkipToPrevious(player: Player) {
                    skipToPrevious()
                }

                // Queue-item selection from the session is ignored.
                override fun onSkipToQueueItem(player: Player, id: Long) {}

                override fun onSkipToNext(player: Player) {
                    with(this@AudioPlayer.player) {
                        // nextMediaItemIndex is C.INDEX_UNSET on the last item when repeat is off,
                        // so skip-next wraps to the first item.
                        if (nextMediaItemIndex < 0) {
                            seekTo(0, 0L)
                        } else {
                            seekToNextMediaItem()
                        }
                    }
                }

                override fun onCommand(
                    player: Player,
                    command: String,
                    extras: Bundle?,
                    cb: ResultReceiver?
                ): Boolean {
                    // Custom commands are only logged; returning false tells the connector they
                    // were not handled.
                    Diagnostics.log(command)
                    return false
                }
            })

            setMediaMetadataProvider(PlayerMetadataProvider(this@AudioPlayer, this))

            // Skip actions are not listed here; they come from the queue navigator above.
            setEnabledPlaybackActions(
                PlaybackStateCompat.ACTION_PAUSE or
                        PlaybackStateCompat.ACTION_PLAY or
                        PlaybackStateCompat.ACTION_REWIND or
                        PlaybackStateCompat.ACTION_FAST_FORWARD or
                        PlaybackStateCompat.ACTION_SEEK_TO or
                        PlaybackStateCompat.ACTION_PLAY_PAUSE
            )
        }

        mediaSessionConnector.run {
            setPlayer(player)
        }

        with(player) {
            addListener(MyPlayerListener())
            // The repeat mode is read from settings once, at construction.
            repeatMode = preferenceStorage.settings().audioPlayer.repeatMode.playerCode
        }

        // Перепроверять очередь при изменениях в базе
        val dbUpdates = MutableSharedFlow<Unit>()
        // Every change to the AudioFiles table rechecks the current queue on the main scope.
        val dbObserver = object : InvalidationTracker.Observer(arrayOf("AudioFiles")) {
            override fun onInvalidated(tables: Set<String>) {
                // onInvalidated may be called off the main thread; emitting through the scope
                // moves the recheck onto it.
                scope.launch { dbUpdates.emit(Unit) }
            }
        }
        // The observer is removed when the collecting job completes or is cancelled.
        val invalidationTracker = database.invalidationTracker
        invalidationTracker.addObserver(dbObserver)
        scope.launch {
            dbUpdates.collect {
                // collect handles one signal at a time, so rechecks never overlap even though
                // checkDbUpdated suspends.
                currentQueue?.let { checkDbUpdated(it) }
            }
        }.invokeOnCompletion {
            invalidationTracker.removeObserver(dbObserver)
        }
    }

    inner class MyPlayerListener : Player.Listener {
        /**
         * Stays 0 until playback first starts, so an earlier error logs the time since boot as its
         * duration.
         */
        private var playStartTime = 0L

        override fun onPlayerError(error: PlaybackException) {
            val statistics = AppHelpers.diagnostics()
            val duration = SystemClock.elapsedRealtime() - playStartTime
            // The log path prefers the downloaded file path, then the URL, then the text "null".
            val path = currentAudio?.downloadFileEntity?.getPath()
                ?: currentAudio?.audioFileEntity?.getUrl()
                ?: "null"
            statistics.log("AudioPlayer.Error", duration, path, error.errorCodeName)

            // Walks to the deepest cause and stops at a throwable that is its own cause; error
            // itself is never null, so the first !! holds.
            var current: Throwable? = error
            while (current!!.cause != null && current.cause !== current) {
                current = current.cause
            }

            // A read failure on a downloaded file swaps that index's child for an HTTP source and
            // re-prepares, so playback falls back to streaming and no error event is sent; the
            // download row itself is not changed.
            if (current is DownloadedFileReadException && !player.currentTimeline.isEmpty) {
                val index = player.currentMediaItemIndex
                queueHolder?.let { holder ->
                    holder.queue.items.getOrNull(index)?.let { playItem ->
                        holder.mediaSource.removeMediaSource(index)
                        holder.mediaSource.addMediaSource(index, buildMediaSource(playItem.audioFileEntity, buildMediaItem(playItem)))
                    }
                }
                player.prepare()
            } else {
                val errorCode = error.errorCode
                // ERROR_CODE_IO_UNSPECIFIED is counted as a network error along with connection
                // failures and timeouts.
                val isNetworkError = errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED
                        || errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT
                        || errorCode == PlaybackException.ERROR_CODE_IO_UNSPECIFIED
                dispatchError(PlayerError(error, isNetworkError))
            }
        }

        override fun onTimelineChanged(timeline: Timeline, reason: Int) {

            fun reasonToString(reason: Int) = when (reason) {
                Timeline.TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED -> "playlist_changed"
                Timeline.TIMELINE_CHANGE_REASON_SOURCE_UPDATE -> "source_update"
                else -> "unknown $reason"
            }

            if (Diagnostics.force) {
                Log.println(
                    Log.DEBUG,
                    "PLAYER",
                    "Timeline changed ${timeline.windowCount}, reason ${reasonToString(reason)}, currentMediaItemIndex ${player.currentMediaItemIndex}, size ${currentQueue?.items?.size}, currentItem ${currentItem?.audio?.audioFileEntity}, events ${pendingTimelineActions.size}"
                )
            }

            // Pending actions run on a timeline change of any reason, in the order they were
            // added.
            while (pendingTimelineActions.isNotEmpty()) {
                pendingTimelineActions.removeFirst().invoke()
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            if (Diagnostics.force) {
                val state = stateToString(player.playbackState)
                Log.println(
                    Log.DEBUG,
                    "PLAYER",
                    "State changed to $state/${_playerState.value}, currentMediaItemIndex ${player.currentMediaItemIndex}, size ${currentQueue?.items?.size}, currentItem ${currentItem?.audio?.audioFileEntity}"
                )
            }

            when (playbackState) {
                Player.STATE_IDLE -> {
                    isBuffering.value = false
                }

                Player.STATE_BUFFERING,
                Player.STATE_READY -> {
                    // Buffering or ready marks the current Item started, which fires
                    // onAudioStarted once, and creates or refreshes the notification.
                    currentItem?.isStarted = true

                    ensureNotification(this@AudioPlayer)
                    isBuffering.value = playbackState == Player.STATE_BUFFERING
                }

                Player.STATE_ENDED -> {
                    with(player) {
                        // At the end of the queue the player pauses and rewinds to the first item;
                        // refreshPlayerState then reports Pause.
                        playWhenReady = false
                        if (mediaItemCount > 0)
                            seekTo(0, 0L)
                    }
                }
            }

            _playerState.refreshPlayerState(this@AudioPlayer)
        }

        @Suppress("LongMethod", "ComplexMethod", "NestedBlockDepth")
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            // scope.run only makes launch available inside the body; the body itself runs
            // synchronously in the callback.
            scope.run {
                fun reasonToString(reason: Int) = when (reason) {
                    Player.MEDIA_ITEM_TRANSITION_REASON_AUTO -> "auto"
                    Player.MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED -> "playlist_changed"
                    Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT -> "repeat"
                    Player.MEDIA_ITEM_TRANSITION_REASON_SEEK -> "seek"
                    else -> "unknown $reason"
                }

                val reasonText = reasonToString(reason)

                if (Diagnostics.force) {
                    val holder = queueHolder
                    Log.println(
                        Log.DEBUG,
                        "PLAYER",
                        "Media item transition to $mediaItem, reason $reasonText, queue $holder/${holder?.queue}"
                    )
                }

                // A null item means the playlist became empty, so the current item and the holder
                // are both cleared.
                if (mediaItem == null) {
                    setCurrentItem(null)
                    setQueueHolder(null)
                } else {
                    val index = player.currentMediaItemIndex
                    val holder = queueHolder

                    // A transition with no holder stops the player and reports an error.
                    if (holder == null) {
                        val exception = IllegalStateException("Media item transition to $index with reason $reason - queue not found")
                        o_2.O(exception)

                        with(player) {
                            stop()
                        }
                        launch { queueEvents.emit(PlayerError(exception, isNetworkError = false)) }
                    } else {
                        // Handles only the first transition after startQueue. Example: with
                        // startIndex 2, a transition to 0 is ignored and the later one to 2 is
                        // handled; startIndex 0, or one at or beyond the queue size, is handled at
                        // once.
                        if (!holder.isStarted) {
                            holder.isStarted = true
                            val startIndex = holder.startIndex
                            if (startIndex != index && startIndex < holder.queue.items.size) {
                                if (Diagnostics.force) Log.println(
                                    Log.DEBUG,
                                    "PLAYER",
                                    "Swallow transition to $index, startIndex=$startIndex, queue size ${holder.queue.items.size}"
                                )
                                return
                            }
                        }

                        val queue = holder.queue
                        val items = queue.items
                        // Player index and queue index match while the two stay in step; a
                        // mismatch gives null and goes to the error branch below.
                        val queueItem = items.getOrNull(index)

                        if (Diagnostics.force) {
                            val accessList = items.map { it.audioFileEntity.getHasAccess() }
                            Log.println(
                                Log.DEBUG,
                                "PLAYER",
                                "Media item transition $index/${items.size}, access $accessList, reason $reasonText, item ${queueItem?.audioFileEntity}, currentItem $currentItem"
                            )
                        }

                        if (queueItem != null) {
                            // When the same server id is selected again, for example on repeat,
                            // isStarted carries over so the start is not counted twice.
                            if (queueItem.audioFileEntity.getHasAccess()) {
                                val isStarted = currentItem?.takeIf {
                                    it.audio.audioFileEntity.getServerId() == queueItem.audioFileEntity.getServerId()
                                }?.isStarted ?: false

                                setCurrentItem(Item(queueItem, audioInteractor, isStarted))
                            } else {
                                // Items without access are skipped by jumping to the nearest
                                // accessible item, searching first in the direction playback came
                                // from.
                                var searchToNextDirection = true

                                val prevAudio = currentItem
                                // Locates the previous current item by spreading outward from
                                // index, checking index+it before index-it. Example: index 4,
                                // previous item at 5, so prev is 5, which is greater than 4, and
                                // the search goes backward.
                                val prev = if (prevAudio != null && index in items.indices) {
                                    (0..maxOf(index, items.size - index - 1))
                                        .firstNotNullOfOrNull {
                                            val serverId = prevAudio.audio.audioFileEntity.getServerId()
                                            if (it == 0) {
                                                if (items[index].audioFileEntity.getServerId() == serverId)
                                                    index
                                                else
                                                    null
                                            } else {
                                                when {
                                                    index + it < items.size && items[index + it].audioFileEntity.getServerId() == serverId -> index + it
                                                    index - it >= 0 && items[index - it].audioFileEntity.getServerId() == serverId -> index - it
                                                    else -> null
                                                }
                                            }
                                        }
                                } else
                                    null

                                // Если пришли с более позднего трека, то искать назад
                                if (prev != null && prev > index)
                                    searchToNextDirection = false

                                // Example: 6 items, index 2: forward order is 3,4,5,1,0; backward
                                // order is 1,0,3,4,5.
                                val searchIndexes = sequence {
                                    val forward = index + 1 until items.size
                                    val backward = index - 1 downTo 0
                                    if (searchToNextDirection) {
                                        yieldAll(forward)
                                        yieldAll(backward)
                                    } else {
                                        yieldAll(backward)
                                        yieldAll(forward)
                                    }
                                }

                                val jumpToIndex = searchIndexes.firstOrNull { idx ->
                                    items[idx].audioFileEntity.getHasAccess()
                                }

                                if (Diagnostics.force) Log.println(
                                    Log.DEBUG,
                                    "PLAYER",
                                    "Media item transition, access absent at $index, prev $prev, searchToNextDirection $searchToNextDirection, jumpToIndex $jumpToIndex"
                                )
                                // The seek raises another transition, which is handled by this
                                // same code; when no item has access, the player stops.
                                if (jumpToIndex != null) {
                                    with(player) {
                                        seekTo(jumpToIndex, 0L)
                                    }
                                } else {
                                    with(player) {
                                        stop()
                                    }
                                }
                            }
                        } else {
                            // An index beyond the queue is logged, stops the player and is
                            // reported as a non-network error.
                            val exception = IllegalStateException("Item at index $index not found, queue size ${items.size}")
                            Log.println(Log.ERROR, "PLAYER", exception.message ?: "null")

                            with(player) {
                                stop()
                            }
                            launch { queueEvents.emit(PlayerError(exception, isNetworkError = false)) }
                        }
                    }
                }
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            val state = stateToString(player.playbackState)

            if (Diagnostics.force) {
                Log.println(
                    Log.DEBUG,
                    "PLAYER",
                    "Is playing changed to $isPlaying, state $state/${_playerState.value}, currentMediaItemIndex ${player.currentMediaItemIndex}, size ${currentQueue?.items?.size}, currentItem ${currentItem?.audio?.audioFileEntity}"
                )
            }

            _playerState.refreshPlayerState(this@AudioPlayer)
            run {
                if (isPlaying) {
                    // A start is logged with duration 0 and records the start time; a stop logs
                    // the time elapsed since that start.
                    AppHelpers.diagnostics().log(
                        "AudioPlayer.Start", 0, currentAudio?.audioFileEntity?.getUrl() ?: "null",
                        state
                    )
                    playStartTime = SystemClock.elapsedRealtime()
                } else {
                    val statistics = AppHelpers.diagnostics()
                    val duration = SystemClock.elapsedRealtime() - playStartTime
                    statistics.log(
                        "AudioPlayer.Stop", duration, currentAudio?.audioFileEntity?.getUrl() ?: "null",
                        state
                    )
                }
            }
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            _playerState.refreshPlayerState(this@AudioPlayer)
        }
    }

    /**
     * playerCode holds the ExoPlayer repeat constant that the init block assigns to the player.
     */
    enum class RepeatMode(val playerCode: Int) {
        OFF(Player.REPEAT_MODE_OFF),
        ALL(Player.REPEAT_MODE_ALL),
        ONE(Player.REPEAT_MODE_ONE);

        companion object
    }

    /**
     * Collapses ExoPlayer's playback state and play flags into three states, with buffering
     * carried as a flag.
     */
    sealed class PlayerState {
        object Idle : PlayerState() {
            override fun toString(): String = "Idle"
        }

        data class Play(val isBuffering: Boolean) : PlayerState()
        data class Pause(val isBuffering: Boolean) : PlayerState()
    }

    /**
     * isNetworkError is set from the error code in onPlayerError and is false for the errors built
     * in this class.
     */
    data class PlayerError(
        val cause: Exception,
        val isNetworkError: Boolean
    ) {
        override fun toString(): String = "Error(cause=$cause, isNetworkError=$isNetworkError)"
    }

    companion object {
        private const val PLAYER_NOTIFICATION_ID = 1001

        /**
         * Mapping: IDLE gives Idle; BUFFERING gives Play(true) if playWhenReady, else Pause(true);
         * READY gives Play(false) only if isPlaying, so a suppressed ready player shows
         * Pause(false); ENDED gives Pause(false).
         */
        private fun MutableStateFlow<PlayerState>.refreshPlayerState(playerImpl: AudioPlayer) {
            val newState: PlayerState? = with(playerImpl.player) {
                when (playbackState) {
                    Player.STATE_IDLE -> {
                        PlayerState.Idle
                    }
                    Player.STATE_BUFFERING -> {
                        if (playWhenReady) {
                            PlayerState.Play(true)
                        } else {
                            PlayerState.Pause(true)
                        }
                    }
                    Player.STATE_READY -> {
                        if (isPlaying) {
                            PlayerState.Play(false)
                        } else {
                            PlayerState.Pause(false)
                        }
                    }
                    Player.STATE_ENDED -> {
                        PlayerState.Pause(false)
                    }
                    else -> {
                        // An unknown state is reported and the player is stopped without changing
                        // the published state.
                        o_2.O(Exception("Unexpected player state $playbackState"))
                        null
                    }
                }
            }

            if (newState != null) {
                value = newState
                if (Diagnostics.force) Log.println(
                    Log.DEBUG,
                    "PLAYER",
                    "Custom state changed to $value, item ${playerImpl.currentItem?.audio?.audioFileEntity}"
                )
                // An empty playlist stops the player, which leads back here through STATE_IDLE and
                // publishes Idle.
                if (playerImpl.player.mediaItemCount == 0)
                    playerImpl.player.stop()
            } else {
                playerImpl.player.stop()
            }
        }

        /**
         * Does nothing while no audio is current; the first call with audio builds the channel and
         * the manager, and later calls only invalidate the notification.
         */
        private fun ensureNotification(playerImpl: AudioPlayer) {
            if (playerImpl.currentAudio != null) {
                if (playerImpl.notificationManager == null) {
                    val CHANNEL_ID = "PlaybackControls"
                    // On API 26 and above the channel is created only when missing, with low
                    // importance, no vibration and no badge.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationManagerCompat.from(playerImpl.context).run {
                            if (getNotificationChannel(CHANNEL_ID) == null) {
                                val channel = NotificationChannel(
                                    CHANNEL_ID,
                                    playerImpl.context.getString(R.string.notification_channel_player),
                                    NotificationManager.IMPORTANCE_LOW
                                )
                                channel.enableVibration(false)
                                channel.setShowBadge(false)
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    createNotificationChannel(channel)
                                }
                            }
                        }
                    }

                    // A launcher intent for MainActivity with an extra category; the immutable
                    // PendingIntent is updated in place on later builds.
                    val intent: Intent = Intent(
                        playerImpl.context, MainActivity::class.java
                    ).apply {
                        action = Intent.ACTION_MAIN
                        addCategory(Intent.CATEGORY_LAUNCHER)
                        addCategory("to.telnetor.open_audio_player")
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    val pendingIntent: PendingIntent? = PendingIntent.getActivity(
                        playerImpl.context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )

                    playerImpl.notificationManager = PlayerNotificationManager.Builder(
                        playerImpl.context,
                        PLAYER_NOTIFICATION_ID,
                        CHANNEL_ID
                    )
                        .setChannelNameResourceId(R.string.playback)
                        .setChannelDescriptionResourceId(R.string.notification_channel_player)
                        .setChannelImportance(NotificationUtil.IMPORTANCE_DEFAULT)
                        .setMediaDescriptionAdapter(DefaultMediaDescriptionAdapter(pendingIntent))
                        .setNotificationListener(PlayerNotificationListener(playerImpl))
                        .build()
                        .apply {
                            // The session token links the notification to the media session;
                            // previous and next are shown in the compact view, while rewind and
                            // fast-forward are hidden.
                            setMediaSessionToken(playerImpl.mediaSession.sessionToken)
                            setSmallIcon(R.drawable.ic_extra_telnetor)
                            setUseRewindAction(false)
                            setUseFastForwardAction(false)
                            setUsePreviousAction(true)
                            setUsePreviousActionInCompactView(true)
                            setUseNextAction(true)
                            setUseNextActionInCompactView(true)
                            setUsePlayPauseActions(true)

                            setPlayer(playerImpl.player)
                        }
                } else {
                    playerImpl.notificationManager!!.invalidate()
                }
            }
        }

        /**
         * Metadata carries only the entity's title and position as the track number.
         */
        private fun buildMediaItem(item: QueueItem): MediaMetadata {
            return with(item.audioFileEntity) {
                MediaMetadata.Builder().apply {
                    setTitle(getTitle())
                    setTrackNumber(getPosition())
                }.build()
            }
        }

        /**
         * The HTTP source is keyed by the local audio file id in its URI, with the remote URL as
         * the media id.
         */
        private fun AudioPlayer.buildMediaSource(
            audioFileEntity: AudioFileEntity,
            mediaItem: MediaMetadata
        ): MediaSource {
            return httpMediaSourceFactory.createMediaSource(
                MediaItem.Builder()
                    .setUri("telnetor://audiofile/${audioFileEntity.get_id()}")
                    .setMediaId(audioFileEntity.getUrl())
                    .setMediaMetadata(mediaItem)
                    .build()
            )
        }

        /**
         * Turns ExoPlayer state constants into names for log lines; unknown values print as their
         * number.
         */
        private fun stateToString(currentState: Int): String =
            when (currentState) {
                Player.STATE_BUFFERING -> "buffering"
                Player.STATE_ENDED -> "ended"
                Player.STATE_IDLE -> "idle"
                Player.STATE_READY -> "ready"
                else -> currentState.toString()
            }
    }
}

/*
 * Bundles many unrelated callbacks into one object whose three constructor values, primary, kind
 * and secondary, are fixed at creation and never reassigned. Each overridden method casts primary
 * and secondary to the types its branch expects and forwards to them. The work covers loading
 * stored events and joining their metadata rows, passing session values and commands to media
 * controllers and players, starting executor work tied to a completer, notifying playback
 * listeners and building component attributes. A caller must pair each kind with payload types
 * that match the method it will call, since a mismatch fails at the cast with ClassCastException.
 */
package app.events

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.os.Looper
import android.os.Trace
import android.text.TextUtils
import app.analytics.EventCollector
import app.analytics.EventTime
import app.analytics.EventsListener
import app.appevents.AppIdTask
import app.collection.StringMap
import app.concurrent.ListenableFuture
import app.content.ContentHandler
import app.content.SettingsStore
import app.dispatch5.CallbackSwitchAdapter
import app.dispatch5.CommandArgs
import app.dispatch5.CommandHandler
import app.dispatch5.CommandResult
import app.dispatch5.ItemFilter
import app.dispatch5.MediaSessionCallback
import app.dispatch5.MediaSessionHolder
import app.dispatch5.PendingCommand
import app.dispatch5.PlaybackListener
import app.dispatch5.PlayerCommand
import app.dispatch5.PlayerEventHandler
import app.dispatch5.PlayerHolder
import app.dispatch5.ResultHandler
import app.dispatch5.SendPendingContinuation
import app.dispatch5.SessionCommandSet
import app.dispatch5.SessionInfo
import app.dispatch5.SessionRequest
import app.dispatch5.SessionUpdateTask
import app.dispatch5.StringRef
import app.eventstore.EventMetadata
import app.eventstore.EventRecord
import app.eventstore.EventStore
import app.eventstore.EventStoreListener
import app.eventsupport.EventStoreCallback
import app.extract.ControlsLogger
import app.extract.MediaExtractor
import app.files.ResultCallback
import app.dispatch.ActionThunk
import app.functions.FirstEvent
import app.future.Completer
import app.future.Resolver
import app.guard.CrashGuard
import app.info.AttributeSource
import app.lazy.LazyComponent
import app.lazy.LazyListener
import app.metrics.DropReason
import app.playback.EventFlags
import app.playback.FloatPair
import app.playback.Format
import app.playback.LoadContinuation
import app.playback.MediaGroup
import app.playback.PlaybackProgressHolder
import app.playback.PlayerEventInfo
import app.playback.PlayerHandle
import app.playback.PlayerListener
import app.playback.PlayerState
import app.playback.SliderValue
import app.playback.TimelineWindow
import app.playback.VideoInfo
import app.priority.EventPriority
import app.receivers.SessionState
import app.shared.TaggedHolder
import app.source.ExtractorSource
import app.source.FallbackExtractor
import app.source.LoadInfo
import app.subtitle.ParserExtractor
import app.tasks.TaskCallback
import app.tasks2.DispatchTask
import app.tasks2.EventStoreTask
import app.tasks2.RenderTarget
import app.transfer.FileSlave
import app.transfer.FileSource
import app.transport.EventRequest
import app.ui.post_editor.PostEditorHolder
import app.util.Checks
import app.util.EventListener
import app.util.FutureUtils
import app.util.ListenerEvent
import app.util.Logger
import app.util.Receiver
import app.version.NamedValue
import app.videostream.ui.FeedHandler
import app.worker.CancelRunnable
import app.worker.DirectExecutor
import com.google.android.gms.internal.play_billing.G_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.messaging.g_2
import com.google.firebase.messaging.h_2
import java.io.File
import java.util.HashMap
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

// One callback class shared by many call sites; kind selects the behaviour of each method.
class EventCallbacks(
    val primary: Any?,
    val kind: Int,
    val secondary: Any?
) : EventStoreCallback, EventStoreListener, Resolver, ListenerEvent,
    EventListener, LazyListener, StringRef, ResultHandler, CommandHandler,
    Receiver, PlayerEventHandler, ResultCallback, OnCompleteListener<Any?>,
    TaskCallback, ControlsLogger {

    /**
     * Sets source and file on the slave before running its callback, so the callback can read
     * both; when the slave has no callback, the fields are still updated.
     */
    override fun onResult(f: File) {
        val slave = primary as FileSlave
        val source = secondary as FileSource
        slave.source = source
        slave.file = f
        val callback = slave.callback
        if (callback != null) {
            callback.run()
        }
    }

    /**
     * Kind 22 applies track parameters to the player after rebinding their overrides to the groups
     * the continuation currently knows; every other kind runs the stored command on the session's
     * player holder.
     */
    override fun accept(value: Any?) {
        when (kind) {
            22 -> {
                val continuation = primary as SendPendingContinuation
                var parameters = secondary as LoadContinuation
                val player = value as PlaybackListener
                val overrides = parameters.overrides
                // With no overrides, the parameters are applied exactly as given and the rebuild
                // is skipped.
                if (!overrides.isEmpty()) {
                    val builder = parameters.buildUpon().clearOverrides()
                    val iterator = overrides.values().iterator()
                    while (iterator.hasNext()) {
                        val holder = iterator.next() as PlaybackProgressHolder
                        val group = holder.group
                        // An override is rebound only when a group with the same id is known and
                        // has the same size, so its stored indices still fit. An override of
                        // indices [0, 2] on a three-track group becomes one on the known
                        // three-track group. A known group of two tracks, or no known group at
                        // all, leaves the original override in place.
                        val known = continuation.trackState.groupsById.get(group.id) as MediaGroup?
                        if (known != null && holder.group.size == known.size) {
                            builder.addOverride(PlaybackProgressHolder(known, holder.indices))
                            // Skips the add below, so each override appears once in the rebuilt
                            // parameters.
                            continue
                        }
                        builder.addOverride(holder)
                    }
                    parameters = builder.build()
                }
                player.applyParameters(parameters)
            }
            else -> {
                val continuation = primary as SendPendingContinuation
                val command = secondary as PlayerCommand
                val player = value as PlaybackListener
                // The holder is read through sessionRef and may be gone; the command is dropped
                // when the holder is null or already released.
                val holder = continuation.sessionRef.get() as PlayerHolder?
                if (holder != null && !holder.isReleased()) {
                    holder.processCommand(command, false)
                }
            }
        }
    }

    /**
     * Loads a batch of events for the request's priority, then tops it up from the other
     * priorities in enum order until config.loadBatchSize is reached, and then attaches each
     * event's rows from the event_metadata table. With a batch size of 100 and 60 events at the
     * requested priority, the next priority is asked for at most 40; if it returns 40, the loop
     * stops at the following one.
     */
    override fun apply(input: Any?): Any? {
        val store = primary as EventStore
        val request = secondary as EventRequest
        val database = input as SQLiteDatabase
        val config = store.config
        val events = store.loadEvents(database, request, config.loadBatchSize)
        for (priority in EventPriority.values()) {
            // The requested priority was loaded first, so it is skipped here.
            if (priority != request.priority) {
                // Recomputed on each pass because events grows as other priorities are added.
                val remaining = config.loadBatchSize - events.size
                if (remaining <= 0) {
                    break
                }
                // The follow-up request copies name and extras and differs only in priority.
                val builder = EventRequest.builder()
                builder.setName(request.name)
                if (priority == null) {
                    throw NullPointerException("Null priority")
                }
                builder.priority = priority
                builder.extras = request.extras
                val next = builder.build()
                val loaded = store.loadEvents(database, next, remaining)
                events.addAll(loaded)
            }
        }
        val map = HashMap<Long, MutableSet<EventMetadata>>()
        // Builds the id list for the metadata query, with a comma only between entries; ids 4, 7
        // and 9 give "event_id IN (4,7,9)".
        val builder = StringBuilder("event_id IN (")
        for (index in 0..events.size - 1) {
            val record = events[index] as EventRecord
            builder.append(record.id)
            if (index < events.size - 1) {
                builder.append(',')
            }
        }
        val builder2 = builder.append(')')
        // The column order here fixes the cursor indexes read below: 0 is event_id, 1 is name and
        // 2 is value.
        val rawQuery = database.query(
            "event_metadata",
            arrayOf("event_id", "name", "value"),
            builder2.toString(),
            null,
            null,
            null,
            null
        )
        // The cursor is closed in finally, so it is released even when reading a row throws.
        try {
            while (rawQuery.moveToNext()) {
                // Holds the event_id of the row; rows are grouped into one set per event.
                val level = rawQuery.getLong(0)
                var set = map[level]
                if (set == null) {
                    set = HashSet<EventMetadata>()
                    map[level] = set
                }
                set.add(EventMetadata(rawQuery.getString(1), rawQuery.getString(2)))
            }
        } finally {
            rawQuery.close()
        }
        // Each record that has metadata is replaced in place by one whose event carries those name
        // and value pairs, so list order is kept; records without metadata rows stay as loaded.
        val listIterator = events.listIterator()
        while (listIterator.hasNext()) {
            val record = listIterator.next() as EventRecord
            val id = record.id
            if (!map.containsKey(id)) {
                continue
            }
            val eventBuilder = record.event.toBuilder()
            for (metadata in map[id] as Set<EventMetadata>) {
                eventBuilder.addMetadata(metadata.name, metadata.value)
            }
            val eventRequest = record.request
            val event = eventBuilder.build()
            listIterator.set(EventRecord(id, eventRequest, event))
        }
        // Returns the same list that loadEvents produced, now extended and updated.
        return events
    }

    /**
     * Sends a value to the controller named by request.controllerStub, tagged with sequence. The
     * kind decides which value type secondary holds and which session method receives its Bundle
     * form. Kind 17 from the SessionRequest constructor below, like any kind outside 12 to 15,
     * reaches the session-info branch.
     */
    override fun runOn(session: MediaSessionCallback, sequence: Int) {
        when (kind) {
            12 -> {
                val request = primary as SessionRequest
                val item = secondary as SliderValue
                session.setSliderValue(request.controllerStub, sequence, item.toBundle(true), true)
            }
            13 -> {
                val request = primary as SessionRequest
                val parameters = secondary as LoadContinuation
                session.setLoadContinuation(request.controllerStub, sequence, parameters.toBundle())
            }
            14 -> {
                val request = primary as SessionRequest
                val pair = secondary as FloatPair
                val stub = request.controllerStub
                // FloatPair is written by hand under its two keys rather than through a toBundle
                // method.
                val bundle = Bundle()
                bundle.putFloat(FloatPair.KEY_FIRST, pair.first)
                bundle.putFloat(FloatPair.KEY_SECOND, pair.second)
                session.setFloatPair(stub, sequence, bundle)
            }
            15 -> {
                val request = primary as SessionRequest
                val info = secondary as VideoInfo
                session.setVideoInfo(request.controllerStub, sequence, info.toBundle())
            }
            else -> {
                val request = primary as SessionRequest
                val info = secondary as SessionInfo
                // Session info is sent with an empty extras Bundle.
                val bundle = Bundle.EMPTY
                session.sendSessionInfo(request.controllerStub, sequence, info.toBundle(), bundle)
            }
        }
    }

    /**
     * Returns a single extractor: a parser-backed one when the factory supports the format,
     * otherwise a FallbackExtractor for that format.
     */
    override fun createExtractors(): Array<MediaExtractor> {
        val source = primary as ExtractorSource
        val format = secondary as Format
        return if (source.parserFactory.supports(format)) {
            val arrayOf = arrayOf<MediaExtractor>(ParserExtractor(source.parserFactory.create(format), null))
            arrayOf
        }
        else {
            val arrayOf2 = arrayOf<MediaExtractor>(FallbackExtractor(format))
            arrayOf2
        }
    }

    /**
     * Wraps another handler. A released holder gets an immediate result built from
     * CommandResult(-100), and the wrapped handler is not called. Otherwise, the wrapped handler's
     * future is transformed by an EventStoreTask that also receives the holder, the command and
     * secondary. Kind 24 passes an adapter with mode 7, and every other kind passes an item filter
     * with mode 8.
     */
    override fun handle(holder: PlayerHolder, command: PlayerCommand, sequence: Int): Any {
        when (kind) {
            24 -> {
                val handler = primary as PlayerEventHandler
                val adapter = secondary as CallbackSwitchAdapter
                if (holder.isReleased()) {
                    return G_2.K(CommandResult(-100))
                }
                val future = handler.handle(holder, command, sequence) as ListenableFuture
                return FutureUtils.transform(future, EventStoreTask(holder, command, adapter, 7))
            }
            else -> {
                val handler = primary as PlayerEventHandler
                val filter = secondary as ItemFilter
                if (holder.isReleased()) {
                    return G_2.K(CommandResult(-100))
                }
                val future = handler.handle(holder, command, sequence) as ListenableFuture
                return FutureUtils.transform(future, EventStoreTask(holder, command, filter, 8))
            }
        }
    }

    /**
     * Kind 20, which the MediaSessionHolder constructor below sets, runs the command on the
     * session's player holder; other kinds remove a queue item by the media id held in secondary.
     */
    override fun perform(command: PlayerCommand) {
        when (kind) {
            20 -> {
                val session = primary as MediaSessionHolder
                val extras = secondary as Bundle?
                val holder = session.playerHolder
                if (extras == null) {
                    val bundle = Bundle.EMPTY
                }
                holder.runCommand(command)
            }
            else -> {
                val session = primary as MediaSessionHolder
                val item = secondary as FeedHandler
                val mediaId = item.mediaId
                // A null or empty media id only logs a warning and removes nothing.
                if (TextUtils.isEmpty(mediaId)) {
                    Logger.warn("MediaSessionLegacyStub", "onRemoveQueueItem(): Media ID shouldn't be null")
                }
                else {
                    val player = session.playerHolder.player
                    // Removal runs only when the player reports command 17 available; otherwise,
                    // the warning below is logged and the queue is unchanged.
                    if (player.isCommandAvailable(17)) {
                        val timeline = player.currentTimeline()
                        // One TimelineWindow is reused and filled by each getWindow call.
                        val window = TimelineWindow()
                        for (index in 0..timeline.windowCount() - 1) {
                            val current = timeline.getWindow(index, window, 0L)
                            if (TextUtils.equals(current.item.mediaId, mediaId)) {
                                // Only the first match is removed; with window ids a, b, a and
                                // media id a, index 0 is removed and the loop stops.
                                player.removeItem(index)
                                break
                            }
                        }
                    }
                    else {
                        Logger.warn(
                            "MediaSessionLegacyStub",
                            "Can't remove item by ID without COMMAND_GET_TIMELINE being available"
                        )
                    }
                }
            }
        }
    }

    /**
     * Pairs the flags with the collector's current eventTimes in a TaggedHolder and passes it,
     * with the player handle, to the listener, which must be an EventsListener.
     */
    override fun afterEvents(listener: Any?, flags: EventFlags) {
        val collector = primary as EventCollector
        val handle = secondary as PlayerHandle
        val taggedHolder = TaggedHolder(flags, collector.eventTimes)
        (listener as EventsListener).onEvents(handle, taggedHolder)
    }

    /**
     * Kind 0 deletes events by id from the events table; every other kind records one
     * dropped-event count per key in secondary.
     */
    override fun execute(): Any? {
        when (kind) {
            0 -> {
                val batch = primary as EventBatch
                val ids = secondary as Iterable<*>
                val store = batch.eventStore as EventStore
                // An empty id list skips the statement entirely, so no DELETE is compiled or run.
                if (ids.iterator().hasNext()) {
                    val sql = "DELETE FROM events WHERE _id in " + EventStore.toIdList(ids)
                    store.getDatabase().compileStatement(sql).execute()
                }
                return null
            }
            else -> {
                val batch = primary as EventBatch
                for (entry in (secondary as HashMap<*, *>).entries) {
                    val metricsStore = batch.metricsStore
                    // Map values must be Int; each key's count is recorded once with reason
                    // INVALID_PAYLOD.
                    val count = (entry.value as Int).toLong()
                    val reason = DropReason.INVALID_PAYLOD
                    val key = entry.key as String
                    (metricsStore as EventStore).recordDropped(count, reason, key)
                }
                return null
            }
        }
    }

    /**
     * Starts work on the executor for a completer. One AtomicBoolean is given both to a
     * CancelRunnable attached to the completer's future and to the DispatchTask submitted to the
     * executor, linking the two, and the listener is registered before submission. Kind 3 runs an
     * ActionThunk and returns "setForegroundAsync". Other kinds, including kind 4 from the
     * Executor constructor below, run a function and return Unit.
     */
    override fun attachCompleter(completer: Completer): Any {
        when (kind) {
            3 -> {
                val executor = primary as Executor
                val thunk = secondary as ActionThunk
                val cancelled = AtomicBoolean(false)
                val cancelRunnable = CancelRunnable(cancelled, 0)
                val direct = DirectExecutor.INSTANCE
                val future = completer.future
                // With no future, nothing is registered, but the task is still submitted.
                if (future != null) {
                    future.addListener(cancelRunnable, direct)
                }
                executor.execute(DispatchTask(cancelled, completer, thunk, 1))
                return "setForegroundAsync"
            }
            else -> {
                val executor = primary as Executor
                val function = secondary as FirstEvent
                val cancelled = AtomicBoolean(false)
                val cancelRunnable = CancelRunnable(cancelled, 1)
                val direct = DirectExecutor.INSTANCE
                val future = completer.future
                if (future != null) {
                    future.addListener(cancelRunnable, direct)
                }
                executor.execute(DispatchTask(cancelled, completer, function as Function0<*>))
                return Unit
            }
        }
    }

    /**
     * Kind 8 sends a player event and kind 9 a load event to an EventsListener, each with the
     * stored EventTime; other kinds report an item transition to a PlayerListener, passing the
     * reason, which may be null, and the item.
     */
    override fun invoke(listener: Any?) {
        when (kind) {
            8 -> {
                val time = primary as EventTime
                val info = secondary as PlayerEventInfo
                (listener as EventsListener).onPlayerEvent(time, info)
            }
            9 -> {
                val time = primary as EventTime
                val info = secondary as LoadInfo
                (listener as EventsListener).onLoadEvent(time, info)
            }
            else -> {
                val item = primary as SliderValue
                val reason = secondary as Int?
                (listener as PlayerListener).onItemTransition(reason, item)
            }
        }
    }

    /**
     * Kind 18 passes the pending command and its arguments to the request. Other kinds apply new
     * session commands and player commands to a connected request. Available commands are
     * recomputed from the player commands and the request's local ones, and layout and buttons are
     * resolved again when anything affecting them changed. Listeners are told only about what
     * actually changed.
     */
    override fun runWith(request: SessionRequest) {
        when (kind) {
            18 -> {
                request.handleUpdate(primary as PendingCommand, secondary as CommandArgs)
            }
            else -> {
                val sessionCommands = primary as SessionCommandSet
                val playerCommands = secondary as PlayerState
                val controller = request.controller
                // A request that is not connected is left untouched.
                if (request.isConnected()) {
                    val commandsSame = Objects.equals(request.sessionPlayerCommands, playerCommands)
                    val sessionSame = Objects.equals(request.sessionCommands, sessionCommands)
                    // When both sets equal the stored ones, nothing is updated or sent.
                    if (!commandsSame || !sessionSame) {
                        request.sessionCommands = sessionCommands
                        val availableChanged: Boolean
                        if (!commandsSame) {
                            request.sessionPlayerCommands = playerCommands
                            val previous = request.availableCommands
                            // Available commands come from the new player commands combined with
                            // localPlayerCommands. availableChanged compares the result with the
                            // previous value, so a player change that leaves them the same counts
                            // as no change.
                            request.availableCommands = SessionRequest.intersect(playerCommands, request.localPlayerCommands)
                            availableChanged = !request.availableCommands.equals(previous)
                        }
                        else {
                            availableChanged = false
                        }
                        val layoutChanged: Boolean
                        val buttonsChanged: Boolean
                        // Layout and buttons are recomputed only when the session commands or the
                        // available commands changed.
                        if (sessionSame && !availableChanged) {
                            layoutChanged = false
                            buttonsChanged = false
                        }
                        else {
                            val previousLayout = request.layout
                            val previousButtons = request.buttons
                            request.layout = SessionRequest.resolveLayout(
                                request.customLayoutSource,
                                request.buttonPreferences,
                                sessionCommands,
                                request.availableCommands,
                                request.commandExtras
                            )
                            // Buttons are resolved from the layout just computed, so the layout
                            // must be assigned first.
                            request.buttons = SessionRequest.resolveButtons(
                                request.layout,
                                request.buttonPreferences,
                                request.commandExtras,
                                sessionCommands,
                                request.availableCommands
                            )
                            layoutChanged = !request.layout.equals(previousLayout)
                            buttonsChanged = !request.buttons.equals(previousButtons)
                        }
                        if (availableChanged) {
                            // Listeners hear about available commands only when they changed.
                            request.listeners.sendEvent(13, SessionUpdateTask(request, 18))
                        }
                        if (!sessionSame) {
                            // These steps must run on the controller handler's looper; the check
                            // compares that looper with the current thread's looper.
                            Checks.checkState(Looper.myLooper() == controller.handler.looper)
                            val listener = controller.listener
                            // A change of session commands marks this listener inactive in its
                            // owner, by id.
                            listener.owner.setActive(listener.id, false)
                        }
                        if (buttonsChanged) {
                            Checks.checkState(Looper.myLooper() == controller.handler.looper)
                        }
                        if (layoutChanged) {
                            Checks.checkState(Looper.myLooper() == controller.handler.looper)
                            controller.listener.notifyLayoutChanged()
                        }
                    }
                }
            }
        }
    }

    /**
     * While holding primary's lock, removes key from its StringMap and then returns the task
     * itself, so the task's outcome passes on unchanged.
     */
    override fun then(task: Task<*>): Any? {
        val deduplicator = primary as h_2
        val key = secondary as String
        synchronized(deduplicator) {
            (deduplicator.b_2 as StringMap).remove(key)
            return task
        }
    }

    /**
     * Kind 10 produces a NamedValue pairing name with a string read from the Context in container,
     * chosen by source.kind; other kinds create the component through its factory inside a trace
     * section named by name.
     */
    override fun create(container: RenderTarget): Any {
        when (kind) {
            10 -> {
                val name = primary as String
                val source = secondary as AttributeSource
                val context = container.get(Context::class.java) as Context

                val value = when (source.kind) {
                    22 -> {
                        val applicationInfo: ApplicationInfo? = context.applicationInfo
                        // Without applicationInfo, the value is an empty string; the same holds in
                        // the next branch.
                        if (applicationInfo != null) applicationInfo.targetSdkVersion.toString() else ""
                    }
                    23 -> {
                        val applicationInfo: ApplicationInfo? = context.applicationInfo
                        if (applicationInfo != null) applicationInfo.minSdkVersion.toString() else ""
                    }
                    24 -> {
                        val isTelevision: Boolean = context.packageManager
                            .hasSystemFeature("android.hardware.type.television")
                        // Features are checked in the order television, watch, automotive,
                        // embedded. The first one present gives "tv", "watch", "auto" or
                        // "embedded", and none gives an empty string.
                        if (isTelevision) "tv" else if (context.packageManager.hasSystemFeature(
                                "android.hardware.type.watch"
                            )
                        ) "watch" else if (context.packageManager.hasSystemFeature(
                                "android.hardware.type.automotive"
                            )
                        ) "auto" else if (context.packageManager.hasSystemFeature(
                                "android.hardware.type.embedded"
                            )
                        ) "embedded" else ""
                    }
                    else -> {
                        val installerPackageName: String? =
                            context.packageManager.getInstallerPackageName(context.packageName)
                        // With no recorded installer, the value is an empty string.
                        if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
                    }
                }
                return NamedValue(name, value)
            }
            else -> {
                val name = primary as String
                val component = secondary as LazyComponent
                try {
                    Trace.beginSection(name)
                    return component.factory.create(container)
                } finally {
                    // Runs in finally, so the section opened above is closed even when the factory
                    // throws.
                    Trace.endSection()
                }
            }
        }
    }

    /**
     * Starts an AppIdTask for appId on the content executor once, when the session is enabled and
     * the settings flag is set. Each stage first asks CrashGuard whether its class is marked as
     * crashing and skips if so. Any Throwable goes to CrashGuard.handle instead of propagating to
     * the caller.
     */
    fun initializeWithAppId() {
        val session = primary as SessionState?
        val appId = secondary as String
        if (!CrashGuard.isCrashing(PostEditorHolder::class.java)) {

            try {
                // A null session counts as disabled.
                val sessionEnabled = session != null && session.enabled
                val content = ContentHandler.INSTANCE
                val settings = SettingsStore.INSTANCE
                var enabled = false

                if (!CrashGuard.isCrashing(SettingsStore::class.java)) {

                    try {
                        // Settings are loaded before the flag is read; if loading throws, enabled
                        // stays false and no task starts.
                        SettingsStore.INSTANCE.load()
                        enabled = SettingsStore.enabledFlag.isSet()
                    } catch (th: Throwable) {

                        CrashGuard.handle(SettingsStore::class.java, th)
                    }
                }
                if (sessionEnabled && enabled) {
                    val holder = PostEditorHolder.INSTANCE
                    if (!CrashGuard.isCrashing(holder)) {
                        try {
                            // The static started flag is set before the task is submitted, so
                            // later calls skip submission while it stays true.
                            if (!PostEditorHolder.started) {
                                PostEditorHolder.started = true
                                ContentHandler.executor().execute(AppIdTask(appId, 1))
                            }
                        } catch (th: Throwable) {

                            CrashGuard.handle(holder, th)
                        }
                    }
                }
            } catch (th2: Throwable) {

                CrashGuard.handle(PostEditorHolder::class.java, th2)
            }
        }
    }

    /**
     * Ignores the task's result and passes the stored intent, possibly null, to the handler in
     * primary.
     */
    override fun onComplete(task: Task<Any?>) {
        val handler = primary as g_2
        val intent = secondary as Intent?
        handler.a(intent)
    }

    /**
     * Sets kind 17, which runOn sends as session info.
     */
    constructor(request: SessionRequest, info: SessionInfo) : this(request, 17, info) {
        Bundle.EMPTY
    }

    /**
     * Sets kind 20, whose perform branch runs the command on the holder's player holder; secondary
     * holds the Bundle, which may be null.
     */
    constructor(holder: MediaSessionHolder, info: SessionInfo, context: Bundle?) : this(
        holder,
        20,
        context
    )

    /**
     * Sets kind 4 and stores the function as secondary, so attachCompleter takes its function
     * branch.
     */
    constructor(executor: Executor, function: Function0<*>) : this(executor, 4, function as FirstEvent)
}

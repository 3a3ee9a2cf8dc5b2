/*
 * Implements a dozen unrelated callback interfaces with one class that holds three untyped slots,
 * target, context and argument, plus an integer kind. Each entry point casts those slots to the
 * types its role expects, so a task is only usable through the entry point matching how it was
 * constructed. runSqlTask and apply branch on kind. The storage path starts in storeEvent, which
 * builds a kind-1 task and runs it as a transaction; runSqlTask kind 1 then writes the event rows.
 * Kind 2 reads stored rows back into PersistedEvent objects, and any other kind aggregates
 * dropped-event counts into ClientMetrics.
 */
package app.tasks2

import callbackfutures.FutureCompleter
import callbackfutures.FutureResolver
import metrics.ClientMetrics
import metrics.DropReason
import metrics.DroppedEvents
import metrics.GlobalMetrics
import metrics.SourceMetrics
import metrics.StorageMetrics
import metrics.UploadWindow
import persistence.EventStore
import persistence.PersistedEvent
import persistence.StoreConfig
import persistence.StoreFunction
import synchronization.GuardedWork
import coroutinefutures.CompleterBlock
import coroutinefutures.InlineExecutor
import mediasource.SourceEventDispatcher
import mediasource.TrackGroup
import mediautil.EventConsumer
import mediautil.MediaUtil
import builders.ClientMetricsBuilder
import session.CallerInfo
import session.ControllerCallback
import session.ControllerInfo
import session.ControllerInfoTask
import session.ControllerRegistry
import session.ControllerRequest
import session.CustomCommand
import session.RemoteCallbackTask
import session.SessionImpl
import session.SessionRequest
import session.SessionResult
import session.SessionStub
import session.SessionUpdate
import coroutinesupport.JobKeys
import coroutinesupport.LaunchMode
import coroutinesupport.Launcher
import coroutinesupport.TaskJob
import android.content.ContentValues
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.os.RemoteException
import android.os.ResultReceiver
import android.util.Base64
import android.util.Log
import collect.ImmutableSeq
import collect.SeqFactory
import callbacks.ResultCallback
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.h_2
import com.google.firebase.messaging.r_2
import sourceevents.LoadData
import sourceevents.LoadInfo
import sourceevents.SourceEventListener
import listenable.AsyncTransform
import listenable.ListenableResult
import listenable.SameThreadExecutor
import listenable.SettableResult
import trackselection.SelectorParams
import trackselection.TrackInfo
import trackselection.TrackInfoFactory
import java.util.Arrays
import java.util.Collections
import kotlin.coroutines.CoroutineContext
import kotlin.math.ceil
import to.telnetor.android.domain.interactors.ConfigErrorReporter
import cancellation.CancellationListener
import configloading.LoadTracker
import eventbuilder.EventRecordBuilder
import failures.FailureListener
import logging.Logging
import network.ConfigResponse
import network.FailureTask
import network.RequestManager
import payloads.RequestPayload
import priorities.PriorityCodes
import requests.RequestCall
import responses.ResponseExtras
import sessiontasks.SessionRunnable
import sessionupdates.UpdateRunnable
import suspendsupport.SuspendBlock
import taskutil.TaskResults
import tasks.ContinuationStep
import tasks.PendingTask
import transport.EncodedBytes
import transport.EventRecord
import transport.TransportTarget
import transportapi.PayloadEncoding

/**
 * Shared callback object; [kind] selects which behaviour an entry point runs
 * and what [target], [argument] and [context] hold.
 */
class EventStoreTask : GuardedWork, StoreFunction, FutureResolver, ControllerInfoTask, RemoteCallbackTask,
    AsyncTransform, ContinuationStep, EventConsumer, FailureListener, TrackInfoFactory {
    /**
     * Chooses the runSqlTask branch (1 writes, 2 reads, anything else builds metrics) and the
     * apply branch (7 or any other). Every other entry point ignores it and relies only on how the
     * three slots were filled.
     */
    val kind: Int
    /**
     * Target, argument and context are never reassigned, so the casts in each entry point must
     * match what the constructor stored.
     */
    val target: Any?
    val argument: Any?
    val context: Any?

    constructor(store: EventStore?, event: Any?, transportTarget: TransportTarget?, kind: Int) {
        // Stores the slots in the layout runSqlTask kinds 1 and 2 read: store in target, event or
        // result list in argument, transport target in context.
        this.kind = kind
        target = store
        argument = event
        context = transportTarget
    }

    /**
     * Kind is fixed at 6 and caller is not stored. Extras go to context and the receiver to
     * argument, which are the slots handleRequest reads.
     */
    constructor(stub: SessionStub?, caller: CallerInfo?, extras: Bundle?, receiver: ResultReceiver?) {
        kind = 6
        target = stub
        context = extras
        argument = receiver
    }

    /**
     * Generic form used when a caller already has the slots in target, context, argument order, as
     * the metrics branch does with a map in context and a builder in argument.
     */
    constructor(target: Any?, context: Any?, argument: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.context = context
        this.argument = argument
    }

    /**
     * Kind is fixed at 4, and the slots hold the coroutine context, launch mode and suspend block
     * that launchCoroutine casts them back to.
     */
    constructor(coroutineContext: CoroutineContext?, start: LaunchMode?, block: Function2<*, *, *>?) {
        kind = 4
        target = coroutineContext
        context = start
        argument = block as SuspendBlock?
    }

    /**
     * Called by EventStore.runInTransaction with the open database for kind 1, or with a query
     * cursor for kind 2 and the metrics branch, so the type of db must match kind.
     */
    override fun runSqlTask(db: Any?): Any? {
        return when (kind) {
            1 -> run {
                val hInt = target as EventStore
                val three = argument as EventRecord
                val p = three.payload
                val transportName = three.transportName
                val contex = context as TransportTarget
                val aInt = db as SQLiteDatabase
                // Database size is page_count times page_size. For example, 2560 pages of 4096
                // bytes is 10,485,760 bytes, which counts as full when the limit is exactly that,
                // because the check uses >=.
                val pageCount = hInt.database().compileStatement("PRAGMA page_count").simpleQueryForLong()
                val pageSize = hInt.database().compileStatement("PRAGMA page_size").simpleQueryForLong()
                val maxStorageSize = hInt.config.maxStorageBytes
                if (pageSize * pageCount >= maxStorageSize) {
                    hInt.recordDroppedEvent(1L, DropReason.CACHE_FULL, transportName)
                    // A full store records one CACHE_FULL drop for this transport name and returns
                    // -1 instead of a row id, writing nothing.
                    return (-1L)
                }
                // Reuses the existing transport context row when one matches. Otherwise it inserts
                // a row with next_request_ms 0 and uses the new row id, with extras stored
                // Base64-encoded only when present.
                val contextId = EventStore.getTransportContextId(aInt, contex) ?: run {
                    val values = ContentValues()
                    values.put("backend_name", contex.backendName)
                    values.put("priority", PriorityCodes.toValue(contex.priority))
                    values.put("next_request_ms", 0)
                    val extras = contex.extras
                    if (extras != null) {
                        values.put("extras", Base64.encodeToString(extras, Base64.DEFAULT))
                    }
                    (aInt.insert("transport_contexts", null, values))
                }
                val maxBlobByteSizePerRow = hInt.config.maxBlobBytesPerRow
                val encodedPayload = p.bytes
                // A payload exactly equal to maxBlobBytesPerRow still counts as inline. Non-inline
                // events keep an empty byte array in the payload column.
                val inlineEvent = encodedPayload.size <= maxBlobByteSizePerRow
                val values = ContentValues()
                values.put("context_id", contextId)
                values.put("transport_name", transportName)
                values.put("timestamp_ms", three.eventMillis)
                values.put("uptime_ms", three.uptimeMillis)
                values.put("payload_encoding", p.encoding.name)
                values.put("code", three.code)
                values.put("num_attempts", 0)
                values.put("inline", inlineEvent)
                values.put("payload", when(inlineEvent) {
                    true -> encodedPayload
                    else -> ByteArray(0)
                })
                val eventId = (aInt.insert("events", null, values))
                // Payloads larger than one row are split into numbered chunks.
                if (!inlineEvent) {
                    // With a 250-byte payload and a 100-byte limit, ceil(2.5) gives 3 chunks:
                    // bytes 0 to 100, 100 to 200 and 200 to 250. sequence_num runs 1, 2, 3 so the
                    // reader can reassemble them in order.
                    val numBatches = (ceil(encodedPayload.size / maxBlobByteSizePerRow.toDouble())).toInt()
                    for (i in 1..numBatches) {
                        val start = (i - 1) * maxBlobByteSizePerRow
                        val bytes = Arrays.copyOfRange(encodedPayload, start, Math.min(i * maxBlobByteSizePerRow, encodedPayload.size))
                        val values = ContentValues()
                        values.put("event_id", eventId)
                        values.put("sequence_num", i)
                        values.put("bytes", bytes)
                        aInt.insert("event_payloads", null, values)
                    }
                }
                // Each metadata entry becomes its own event_metadata row keyed by the new event
                // id. An empty map writes no rows.
                for (entry in Collections.unmodifiableMap(three.metadata).entries) {
                    val values = ContentValues()
                    values.put("event_id", eventId)
                    values.put("name", entry.key as String?)
                    values.put("value", entry.value as String?)
                    aInt.insert("event_metadata", null, values)
                }
                // The returned id is whatever SQLiteDatabase.insert produced for the events row,
                // which is -1 if that insert failed.
                eventId
            }
            // Results are not returned; each row is appended to the caller's list, and the branch
            // returns null.
            2 -> run {
                val hInt = target as EventStore
                val list = argument as ArrayList<PersistedEvent>
                val contex = context as TransportTarget
                val aInt = db as Cursor
                // Expected column order is id, transport_name, timestamp_ms, uptime_ms,
                // payload_encoding, payload, code, inline. A null transport name aborts with
                // NullPointerException.
                while (aInt.moveToNext()) {
                    val eventId = aInt.getLong(0)
                    val inlineEvent = (aInt.getInt(7) != 0)
                    val builder = EventRecordBuilder()
                    builder.metadata = HashMap()
                    builder.transportName = aInt.getString(1) ?: throw NullPointerException("Null transportName")
                    builder.eventMillis = aInt.getLong(2)
                    builder.uptimeMillis = aInt.getLong(3)
                    if (inlineEvent) {
                        val enc = aInt.getString(4)
                        // A null encoding column falls back to EventStore.defaultEncoding, both
                        // here and for chunked payloads.
                        val encoding = if (enc == null) EventStore.defaultEncoding else PayloadEncoding(enc)
                        val payload = aInt.getBlob(5)
                        builder.payload = EncodedBytes(encoding, payload)
                    } else {
                        val enc = aInt.getString(4)
                        val encoding = if (enc == null) EventStore.defaultEncoding else PayloadEncoding(enc)
                        // Chunks are fetched ordered by sequence_num, so the concatenation below
                        // restores the original byte order.
                        val cursor2 = hInt.database().query(
                            "event_payloads", arrayOf("bytes"), "event_id = ?", arrayOf(eventId.toString()), null, null, "sequence_num"
                        )
                        try {
                            val arrays = mutableListOf<ByteArray>()
                            var len = 0
                            // Two passes are used: first sum the chunk sizes to size one array,
                            // then copy each chunk at a running offset. Chunks of 100, 100 and 50
                            // bytes give a 250-byte array filled at offsets 0, 100 and 200.
                            while (cursor2.moveToNext()) {
                                val chunk = cursor2.getBlob(0)
                                arrays.add(chunk)
                                len += chunk.size
                            }
                            val allBytes = ByteArray(len)
                            var pos = 0
                            var i = 0
                            while (i < arrays.size) {
                                val chunk = arrays[i]
                                System.arraycopy(chunk, 0, allBytes, pos, chunk.size)
                                pos += chunk.size
                                i += 1
                            }
                            builder.payload = EncodedBytes(encoding, allBytes)
                        } finally {
                            // The chunk cursor is closed even if reading or copying throws.
                            cursor2.close()
                        }
                    }
                    // code is nullable, so it is set only when the column holds a value and is
                    // otherwise left to the builder's default.
                    if (!aInt.isNull(6)) {
                        builder.code = aInt.getInt(6)
                    }
                    val durableEvent = builder.build()
                    // Every event read from this cursor shares the one TransportTarget held in
                    // context.
                    list.add(PersistedEvent(eventId, contex, durableEvent))
                }
                null
            }
            else -> run {
                // Expects cursor columns backend name, reason number and drop count. The map comes
                // from the caller, so any entries already in it are also emitted as log sources.
                val hInt = target as EventStore
                val map = context as HashMap<String?, MutableList<DroppedEvents>>
                val k = argument as ClientMetricsBuilder
                val aInt = db as Cursor
                while (aInt.moveToNext()) {
                    val backendName = aInt.getString(0)
                    val reasonInt = aInt.getInt(1)
                    // Reason numbers outside the known set are logged as a warning and counted as
                    // REASON_UNKNOWN rather than rejected.
                    val reason = when (reasonInt) {
                        DropReason.REASON_UNKNOWN.number -> DropReason.REASON_UNKNOWN
                        DropReason.MESSAGE_TOO_OLD.number -> DropReason.MESSAGE_TOO_OLD
                        DropReason.CACHE_FULL.number -> DropReason.CACHE_FULL
                        DropReason.PAYLOAD_TOO_BIG.number -> DropReason.PAYLOAD_TOO_BIG
                        DropReason.MAX_RETRIES_REACHED.number -> DropReason.MAX_RETRIES_REACHED
                        DropReason.INVALID_PAYLOD.number -> DropReason.INVALID_PAYLOD
                        DropReason.SERVER_ERROR.number -> DropReason.SERVER_ERROR
                        else -> {
                            Logging.logWarning("SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", reasonInt);
                            DropReason.REASON_UNKNOWN
                        }
                    }
                    val count = aInt.getLong(2)
                    // Groups rows by backend name: two rows for the same backend land in one list,
                    // giving one SourceMetrics per backend.
                    if (!map.containsKey(backendName)) {
                        map[backendName] = ArrayList()
                    }
                    map[backendName]!!.add(DroppedEvents(count, reason))
                }
                for (entry in map.entries) {
                    (k.logSources as ArrayList<SourceMetrics>).add(SourceMetrics(entry.key, Collections.unmodifiableList(entry.value)))
                }
                // The upload window runs from the stored last_metrics_upload_ms up to the current
                // clock time.
                val timeSinceLastMetrics = hInt.clock.now()
                val database = hInt.database()
                // The single-row read runs in its own transaction, marked successful only if the
                // read completes, and endTransaction always runs in finally.
                database.beginTransaction()
                val globalMetrics: UploadWindow
                try {
                    database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", arrayOf<String>()).use { cursor3 ->
                        cursor3.moveToNext()
                        val lastUploadMs = cursor3.getLong(0)
                        globalMetrics = UploadWindow(lastUploadMs, timeSinceLastMetrics)
                    }
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                k.timeWindow = globalMetrics
                val metricsPageCount = hInt.database().compileStatement("PRAGMA page_count").simpleQueryForLong()
                val metricsPageSize = hInt.database().compileStatement("PRAGMA page_size").simpleQueryForLong()
                // Reports the current database size against the default config's storage limit.
                val storageMetrics = StorageMetrics(metricsPageSize * metricsPageCount, StoreConfig.DEFAULT.maxStorageBytes)
                k.globalMetrics = GlobalMetrics(storageMetrics)
                k.appNamespace = hInt.namespaceProvider.get() as String?
                ClientMetrics(
                    k.timeWindow as UploadWindow?,
                    Collections.unmodifiableList(k.logSources as ArrayList<SourceMetrics>),
                    k.globalMetrics as GlobalMetrics?,
                    k.appNamespace as String?
                )
            }
        }
    }

    /**
     * Both branches wrap the session work in a SessionRunnable and post it to the session's
     * application handler via MediaUtil.postOrRun. The SettableResult is handed to that posted
     * runnable; this method never sets it itself.
     */
    override fun apply(transportRequestIndex: Any?): ListenableResult {
        val transportExecutor = target as SessionImpl
        val request = context as ControllerInfo?
        val transport = argument
        return when (kind) {
            // Kind 7 treats argument as a SessionRequest and the apply input as a
            // ControllerRequest, combined in a kind-27 TaskRunnable.
            7 -> run {
                val state = transport as SessionRequest?
                val requestContext = transportRequestIndex as ControllerRequest?
                val mainThread = transportExecutor.applicationHandler
                val requester = SessionRunnable(transportExecutor, request, TaskRunnable(transportExecutor, state, requestContext, 27))
                val message = SessionResult(0)
                val resultFuture = SettableResult()
                MediaUtil.postOrRun(mainThread, TaskRunnable(resultFuture, requester, message, 9))
                resultFuture
            }
            else -> run {
                val bindingRequest = transport as SessionUpdate?
                val uploadResults = transportRequestIndex as List<*>?
                val mainThread = transportExecutor.applicationHandler
                val requester = SessionRunnable(transportExecutor, request, UpdateRunnable(transportExecutor, bindingRequest, request, uploadResults))
                val message = SessionResult(0)
                val resultFuture = SettableResult()
                MediaUtil.postOrRun(mainThread, TaskRunnable(resultFuture, requester, message, 9))
                resultFuture
            }
        }
    }

    /**
     * Builds one TrackInfo per track in the group, pairing index i with results[i]. results must
     * therefore have at least backend.length entries.
     */
    override fun createTasks(budget: Int, backend: TrackGroup, results: IntArray): ImmutableSeq {
        val glueWorker = target as SelectorParams?
        val workUID = context as String?
        val auth = argument as String?
        val builder = SeqFactory.newBuilder()
        for (i in 0 until backend.length) {
            builder.add(TrackInfo( budget, backend, i, glueWorker, results[i], workUID, auth, ));
        }
        return builder.build()
    }

    /**
     * Forwards the stored load info and data to the given listener, tagged with the dispatcher's
     * sourceId.
     */
    override fun accept(transport: Any?) {
        val eventCreator = target as SourceEventDispatcher
        val eventIndex = context as LoadInfo?
        val sendOperation = argument as LoadData?
        val transportHandler = transport as SourceEventListener
        transportHandler.onLoadEvent(eventCreator.sourceId, eventIndex, sendOperation)
    }

    @Throws(RemoteException::class)
    override fun dispatchStatus(transportState: ControllerCallback, usable: Int) {
        // Subscriptions are keyed by callback. The command is delivered only when this callback
        // has an entry and that entry contains requesterName; otherwise the method returns without
        // doing anything.
        val multiMediaTransport = target as ControllerRegistry
        val requesterName = context as String?
        val crossProcessBucketKey = argument as CustomCommand?
        val crossprocessBuckets = multiMediaTransport.subscriptions.asMap()
        val getBuckets = crossprocessBuckets[transportState] as Collection<*>?
        if (getBuckets == null || !getBuckets.contains(requesterName)) {
            return
        }
        transportState.onCommand(usable, crossProcessBucketKey, requesterName)
    }

    /**
     * Saves the new token, announces it when it changed, and returns an already completed task
     * carrying it.
     */
    override fun registerToken(tokenAsTask: Any?): PendingTask {
        val msgHandler = target as FirebaseMessaging
        val tokenType = context as String?
        val tokenFromStore = argument as r_2?
        val newToken = tokenAsTask as String
        val storeAccess = FirebaseMessaging.c(msgHandler.b_2)
        val firebaseApp = msgHandler.a
        firebaseApp.checkAlive()
        // The default app uses an empty key scope; any other app uses its persistence key, so
        // tokens of different apps get distinct preference keys.
        val tokenScope = when ("[DEFAULT]" == firebaseApp.name) {
            true -> ""
            else -> firebaseApp.persistenceKey()
        }
        val availDigest = msgHandler.h.b()
        // The write is synchronized on the store object, and commit writes synchronously before
        // the lock is released. Nothing is written when the formatted value is null.
        synchronized(storeAccess) {
            val tokenString = r_2.a(newToken, System.currentTimeMillis(), availDigest)
            if (tokenString != null) {
                val preferences = storeAccess.prefs as SharedPreferences
                val tokenStr = preferences.edit()
                // Preference key layout is scope, T, token type and an asterisk, separated by
                // pipes.
                tokenStr.putString("$tokenScope|T|$tokenType|*", tokenString)
                tokenStr.commit()
            }
        }
        // The NEW_TOKEN broadcast fires only when no token was stored or the stored one differs,
        // and only for the default app.
        if (tokenFromStore == null || newToken != tokenFromStore.a) {
            val token = msgHandler.a
            token.checkAlive()
            if ("[DEFAULT]" == token.name) {
                // Level 3 is Log.DEBUG, so the message is logged only when debug logging is
                // enabled for that tag.
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    token.checkAlive()
                    Log.d("FirebaseMessaging", "Invoking onNewToken for app: " + token.name)
                }
                val intent = Intent("com.google.firebase.messaging.NEW_TOKEN")
                intent.putExtra("token", newToken)
                val context = msgHandler.b_2
                val localBroadcastManager = h_2(context)
                localBroadcastManager.b(intent)
            }
        }
        return TaskResults.completed(newToken)
    }

    override fun onFailure(error: Throwable) {
        // Failure handling is submitted to the request manager's executor instead of running on
        // the thread that reported the error.
        val messageBroker = target as RequestManager
        val sequenceWriter = context as RequestCall?
        val queueState = argument as RequestPayload?
        messageBroker.executor.submit(FailureTask(messageBroker, sequenceWriter, queueState, error))
    }

    /**
     * Runs the same way whatever the response holds: it finishes the load tracker, reports the
     * response code as an error and invokes the callback with null. The extras are ignored.
     */
    fun onConfigResult(result: ConfigResponse, headersResponse: ResponseExtras?) {
        val networkAdapter = target as LoadTracker
        val networkRequestHeaders = context as ResultCallback
        val headers = argument as ConfigErrorReporter
        networkAdapter.finish()
        headers.report("get config false, responseCode=" + result.responseCode)
        networkRequestHeaders.invoke(null)
    }

    /**
     * Starts controller handling on the session implementation and returns without waiting for the
     * result.
     */
    override fun handleRequest(flushSettings: ControllerInfo) {
        val webView = target as SessionStub
        val renderProcessGoneDetail = context as Bundle?
        val results = argument as ResultReceiver?
        val renderProcessGone = webView.sessionImpl
        val settings = renderProcessGoneDetail ?: Bundle.EMPTY
        val promise = renderProcessGone.handleController(flushSettings)
        // A completion listener is attached only when a receiver was supplied, and
        // SameThreadExecutor runs it on whichever thread completes the result.
        if (results != null) {
            promise.addListener(SessionRunnable(promise, 17, results), SameThreadExecutor.INSTANCE)
        }
    }

    /**
     * Target must be an EventScheduler whose eventStore is an EventStore; the cast throws
     * otherwise.
     */
    override fun storeEvent(): Any? {
        val task = target as EventScheduler
        val transportContext = context as TransportTarget
        val entityToStore = argument as EventRecord
        val queue = task.eventStore
        queue as EventStore
        // store event:
        val priority = transportContext.priority
        val transportName = entityToStore.transportName
        val tag = "TRuntime.".plus("SQLiteEventStore")
        // Level 3 is Log.DEBUG, so this line is built only when debug logging is on for the
        // TRuntime.SQLiteEventStore tag.
        if (Log.isLoggable(tag, 3)) {
            Log.d(tag, "Storing event with priority=" + priority + ", name=" + transportName + " for destination " + transportContext.backendName)
        }
        // Runs runSqlTask kind 1 as one transaction. The returned row id, or -1 when storage is
        // full, is cast but not used.
        queue.runInTransaction(EventStoreTask(queue, entityToStore, transportContext, 1)) as Long
        // The work scheduler is asked to schedule this transport target after every store call,
        // including one rejected as full.
        task.workScheduler.schedule(transportContext, 1, false)
        return null
    }

    /**
     * The job taken from the coroutine context may be null.
     */
    override fun launchCoroutine(completer: FutureCompleter): Any? {
        val provider = target as CoroutineContext
        val jobCheck = context as LaunchMode?
        val callable = argument as SuspendBlock?
        val maybeJob = provider[JobKeys.KEY] as TaskJob?
        val agreement = CancellationListener(5, maybeJob)
        val coroutine = InlineExecutor.INSTANCE
        // The cancellation listener is registered only when the completer exposes a cancellation
        // future, and it runs inline on the completing thread.
        val pending = completer.cancellationFuture
        pending?.addListener(agreement, coroutine)
        val scope = Launcher.scopeOf(provider)
        val coroutineName = null
        // Launches in a scope derived from the same context with no coroutine name, wrapping the
        // block in a CompleterBlock tied to the completer.
        return Launcher.launchDefault(scope, coroutineName, jobCheck, CompleterBlock(callable as Function2<*, *, *>?, completer, null), 1, )
    }
}

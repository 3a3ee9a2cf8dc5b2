/*
 * Runs one of several unrelated background jobs, chosen by the integer kind set at construction: a
 * traced block that completes a future, finishing a download record, paged or unpaged media-browse
 * child lookups, media search, fetching a key string from JSON at a URL, measuring text inside a
 * nested snapshot, getting a browse root, and saving post-unit positions. The constructors only
 * fill five untyped slots. The run method casts each slot to the type its branch expects, so
 * callers must put arguments in the slots that branch reads. Results go back through holders the
 * caller passes in: completers, ObjectRefs, an AtomicReference, a lock with a condition, a latch
 * or result callbacks.
 */
package app.worker

import android.os.BadParcelableException
import android.os.Bundle
import android.os.Trace
import android.util.Log
import androidx.lifecycle.I_2
import app.browse.ResultCallback
import app.browse.SearchCallback
import app.concurrent.ImmediateExecutor
import app.dispatch5.BrowseParams
import app.dispatch5.BrowserCallback
import app.dispatch5.BrowserInfo
import app.dispatch5.BundleConverter
import app.dispatch5.LibrarySessionStub
import app.dispatch5.ResultForwarder
import app.dispatch5.ResultMapper
import app.dispatch5.SearchRequest
import app.font.FontResolver
import app.future.Completer
import to.telnetor.android.data.db.entities.DownloadState
import app.media2.PostUnitType
import app.model.PositionAction
import app.paragraph.ParagraphMeasure
import app.security.PublicKeyUtil
import app.snapshot.SnapshotBundle
import app.snapshot.SnapshotFrame
import app.snapshot.SnapshotOps
import app.text.TextStyle2
import app.text.TextStyleResolver
import androidx.compose.ui.unit.Density
import app.ui4.Direction
import app.util.Checks
import app.util.ConditionLatch
import app.util.FutureUtils
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import to.telnetor.android.audioplayer.DownloadService
import to.telnetor.android.data.db.entities.DownloadFileEntity
import to.telnetor.android.data.db.entities.PostUnitPositionEntity
import to.telnetor.android.data.db.entities.PostUnitPositionSendEntity
import to.telnetor.android.domain.interactors.PostUnitPositionInteractor
import uicommon.TraceUtils

class BackgroundTask : Runnable {
    /**
     * Selects the branch of run. Values 0, 1, 2, 4, 5, 6 and 7 have their own branches, and every
     * other value, including 3, falls to the position-saving else branch.
     */
    @JvmField
    val kind: Int

    /**
     * The five slots carry no fixed meaning; each branch of run casts them to its own types, so a
     * mismatched argument makes that branch's cast throw.
     */
    @JvmField
    val owner: Any?

    @JvmField
    val payload: Any?

    @JvmField
    val callback: Any?

    @JvmField
    val extra: Any?

    @JvmField
    val label: Any?

    constructor(stub: LibrarySessionStub?, controller: BrowserInfo?, result: ResultCallback?, extras: Bundle?, parentId: String?) {
        // Fixes kind to 5, the children-lookup branch, mapping stub, controller, result, extras
        // and parent id to the slots that branch reads.
        kind = 5
        owner = stub
        payload = controller
        callback = result
        extra = extras
        label = parentId
    }

    /**
     * The six-parameter overloads differ only in where the label slot sits and whether it must be
     * a String. Which one is picked depends on the static argument types, so argument order must
     * follow the chosen overload. ResolverTask uses this one for kind 0.
     */
    constructor(owner: Any?, label: Any?, payload: Any?, callback: Any?, extra: Any?, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.label = label
        this.payload = payload
        this.callback = callback
        this.extra = extra
    }

    /**
     * In this overload label comes fourth and must be a String.
     */
    constructor(owner: Any?, payload: Any?, callback: Any?, label: String?, extra: Any?, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.payload = payload
        this.callback = callback
        this.label = label
        this.extra = extra
    }

    /**
     * In this overload label comes third, before callback, and must be a String.
     */
    constructor(owner: Any?, payload: Any?, label: String?, callback: Any?, extra: Any?, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.payload = payload
        this.label = label
        this.callback = callback
        this.extra = extra
    }

    override fun run() {
        when(kind) {
            0 -> {
                // The tracer only has to be present.
                owner as TraceHelper
                val sectionLabel : String = label as String
                @Suppress("UNCHECKED_CAST")
                val block : () -> Any? = payload as () -> Any?
                val state : I_2 = callback as I_2
                val completer : Completer = extra as Completer
                // Read once, so the trace section's begin and end stay paired even if tracing is
                // switched on or off while the block runs.
                val traceEnabled = TraceUtils.isTraceEnabled()

                try {
                    if (traceEnabled) {
                        Trace.beginSection(TraceUtils.sectionName(sectionLabel))
                    }

                    try {
                        // The block's return value is discarded. Success is reported with the
                        // shared SavedStateStore.success result, given first to state and then to
                        // the completer.
                        block.invoke()
                        val success = SavedStateStore.success
                        state.h(success)
                        completer.set(success)
                    } catch (error: Throwable) {
                        // Any throwable, errors included, is wrapped in FailureResult for state
                        // and set as the completer's exception, so the future completes
                        // exceptionally instead of with success.
                        state.h(FailureResult(error))
                        completer.setException(error)
                    }
                } finally {
                    if (traceEnabled) {
                        Trace.endSection()
                    }

                }
            }

            1 -> {
                val service : DownloadService = owner as DownloadService
                val downloadFile : DownloadFileEntity = payload as DownloadFileEntity
                val file : File = callback as File
                val path : String = label as String
                @Suppress("UNCHECKED_CAST")
                val result : Ref.ObjectRef<Any?> = extra as Ref.ObjectRef<Any?>
                // The row is read again by id, so the checks below use its currently stored state
                // rather than the one carried in downloadFile.
                val dao = service.db.downloadFileDao()
                val fileEntity = dao.queryById(downloadFile._id) as DownloadFileEntity?

                if (fileEntity == null) {
                    // A missing row means the record no longer exists, so the downloaded file is
                    // deleted and result is left unchanged.
                    service.offlineFile.deleteFile(file)
                } else if (fileEntity.state == DownloadState.IN_PROGRESS && dao.updateFile(downloadFile, path)) {
                    // Only a row still IN_PROGRESS gets the new path. When updateFile reports
                    // success, result receives the re-queried row; otherwise result keeps its
                    // prior value.
                    result.element = dao.queryById(downloadFile._id)
                }
            }

            5 -> {
                val stub = owner as LibrarySessionStub
                val controller = payload as BrowserInfo
                val result = callback as ResultCallback
                val extras = extra as Bundle?
                val parentId : String = label as String
                val sessionImpl = stub.sessionImpl

                // If the controller may not use this command, null is sent as the result and no
                // lookup runs.
                if (!stub.controllers.isCommandAvailable(controller, 50003)) {
                    result.sendResult(null)
                } else {
                    if (extras != null) {
                        // The app's class loader is set before any read so the bundle can unparcel
                        // app-defined classes; a read can still throw BadParcelableException,
                        // which is caught below.
                        extras.classLoader = sessionImpl.context.classLoader
                        try {
                            // getInt yields 0 for an absent key, so extras without a page size
                            // give pageSize 0 and take the unpaged path.
                            val page = extras.getInt("android.media.browse.extra.PAGE")
                            val pageSize = extras.getInt("android.media.browse.extra.PAGE_SIZE")
                            // Example: page 2 with page size 20 requests that page with the
                            // converted params; page -1 or page size 0 falls through to the
                            // unpaged request.
                            if (page >= 0 && pageSize > 0) {
                                val future = FutureUtils.transform(
                                    sessionImpl.getChildren(controller, parentId, page, pageSize, BundleConverter.toParams(sessionImpl.context, extras)),
                                    ResultMapper(stub, 1)
                                )
                                // The forwarder passes the mapped future's outcome to result, and
                                // the return skips the unpaged request below.
                                future.addListener(ResultForwarder(future, result, 1), ImmediateExecutor.INSTANCE)
                                return
                            }
                        } catch (error: BadParcelableException) {
                            // Unreadable paging extras fall back to the unpaged request below.
                        }
                    }
                    // When extras are absent, unpaged or unreadable, all children are requested:
                    // page 0 with Int.MAX_VALUE as the page size, and no params are passed.
                    val future = FutureUtils.transform(
                        sessionImpl.getChildren(controller, parentId, 0, Int.MAX_VALUE, null),
                        ResultMapper(stub, 1)
                    )
                    future.addListener(ResultForwarder(future, result, 1), ImmediateExecutor.INSTANCE)
                }
            }

            6 -> {
                val stub = owner as LibrarySessionStub
                val controller = payload as BrowserInfo
                val result = callback as SearchCallback
                val query : String = label as String
                val extras = extra as Bundle?

                if (!stub.controllers.isCommandAvailable(controller, 50005)) {
                    result.sendResult(null)
                } else {
                    val controllerCallback = controller.callback
                    Checks.notNull(controllerCallback)
                    val browserCallback = controllerCallback as BrowserCallback
                    // The pending search is added to the callback's list under its lock, and only
                    // after that is the search started on the session.
                    synchronized(browserCallback.lock) {
                        browserCallback.searchRequests.add(SearchRequest(controller, controller.remoteInfo, query, extras, result))
                    }
                    // Extras, which may be null, are converted to params for the session call.
                    val params = BundleConverter.toParams(stub.sessionImpl.context, extras)
                    stub.sessionImpl.search(controller, query, params)
                }

            }

            7 -> {
                val keyUrl = owner as URL
                @Suppress("UNCHECKED_CAST")
                val result = payload as Ref.ObjectRef<Any?>
                val kid = label as String
                val lock = callback as ReentrantLock
                val condition = extra as Condition
                val conn = keyUrl.openConnection() as HttpURLConnection
                try {

                    try {
                        val inputStream = conn.inputStream
                        // The whole body is read as UTF-8 text and parsed as a single JSON object.
                        val response = inputStream.bufferedReader(Charsets.UTF_8).readText()
                        conn.inputStream.close()

                        // Result is set only when the body parses as JSON. A missing kid gives
                        // optString's default value instead of an exception.
                        result.element = JSONObject(response).optString(kid)
                    } catch (error : Exception) {

                        // Any failure to read or parse is only logged, with the exception message
                        // or a fixed text when it has none. Result keeps its prior value.
                        Log.d(PublicKeyUtil::class.java.name, error.message ?: "Error getting public key")
                    }
                }  finally {
                    // In every outcome the connection is closed and one waiter on condition is
                    // woken. Signal is called while holding the lock, as Condition requires.
                    conn.disconnect()
                    lock.withLock {
                        condition.signal()
                    }
                }
            }

            2 -> {
                val style : TextStyle2 = owner as TextStyle2
                val direction : Direction = payload as Direction
                val text : String = label as String
                val density : Density = callback as Density
                val fontResolver : FontResolver = extra as FontResolver
                // The outer finally always closes this section, even when no snapshot can be
                // taken.
                Trace.beginSection("BackgroundTextMeasurement")
                try {
                    // Measuring runs in a nested mutable snapshot of the current one. A current
                    // snapshot that is not a SnapshotBundle, or a null nested result, raises
                    // IllegalStateException.
                    val snapshot = (SnapshotOps.current() as? SnapshotBundle)?.takeNested(null, null)
                        ?: throw IllegalStateException("Cannot create a mutable snapshot of an read-only snapshot")
                    try {
                        // Enter returns the previous frame. It is restored in the finally, so the
                        // thread leaves the nested snapshot even if measuring throws.
                        val previous = snapshot.enter()
                        try {
                            val resolvedStyle = TextStyleResolver.resolve(style, direction)
                            // The measured paragraph is not kept; only the measuring work is done.
                            ParagraphMeasure(text, resolvedStyle, emptyList(), emptyList(), fontResolver, density).measure()
                        } finally {
                            SnapshotFrame.restore(previous)
                        }
                    } catch (error: Throwable) {
                        // On failure the snapshot is disposed without being applied, and the error
                        // is rethrown.
                        snapshot.dispose()
                        throw error
                    }
                    // On success the snapshot is applied and the apply result is checked before
                    // the snapshot is disposed.
                    snapshot.apply().check()
                    snapshot.dispose()
                } finally {
                    Trace.endSection()
                }
            }

            4 -> {
                val stub : LibrarySessionStub = owner as LibrarySessionStub
                @Suppress("UNCHECKED_CAST")
                val rootRef : AtomicReference<Any?> = label as AtomicReference<Any?>
                val controller : BrowserInfo = payload as BrowserInfo
                val params : BrowseParams? = callback as BrowseParams?
                val latch : ConditionLatch = extra as ConditionLatch
                // The root, possibly null, is stored in rootRef before the latch opens, so a
                // thread released by the latch can read it.
                rootRef.set(stub.sessionImpl.getRoot(controller, params))
                latch.open()
            }

            else -> {
                // Action decides the change to the saved position first. Afterwards every position
                // is queued for sending.
                val action = owner as PositionAction
                val interactor = payload as PostUnitPositionInteractor
                val database = interactor.database
                val serverId = label as String
                val positions = callback as List<*>
                val type = extra as PostUnitType

                when (action) {
                    PositionAction.SAVE_LAST -> {
                        // SAVE_LAST reuses the row for serverId or creates one tagged with
                        // serverId and type. An existing row keeps the type it already has.
                        var entity = database.postUnitPositionDao().findByServerId(serverId) as PostUnitPositionEntity?
                        if (entity == null) {
                            entity = PostUnitPositionEntity()
                            entity.serverId = serverId
                            entity.postUnitType = type
                        }
                        // Only the last position is saved, so [10, 25, 40] saves 40. An empty list
                        // makes last throw before anything is written.
                        entity.position = (positions.last() as Number).toLong()
                        database.postUnitPositionDao().insert(entity)
                        // Only audio units trigger notifyAudioChanged.
                        if (type == PostUnitType.AUDIO) {
                            interactor.notifyAudioChanged(serverId, true)
                        }
                    }
                    PositionAction.DELETE -> database.postUnitPositionDao().deleteByServerId(serverId)
                    PositionAction.NONE -> {}
                }

                // Every position is queued as its own send row in list order, whatever the action.
                // For example, [10, 25, 40] inserts three rows.
                for (position in positions) {
                    // Each element must be a Number and is converted with toLong, so a fractional
                    // value loses its fraction.
                    val longValue = (position as Number).toLong()
                    database.postUnitPositionSendDao().insert(
                        PostUnitPositionSendEntity(serverId = serverId, position = longValue, postUnitType = type)
                    )
                }
            }
        }

    }
}

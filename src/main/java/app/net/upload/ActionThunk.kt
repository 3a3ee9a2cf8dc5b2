package app.net.upload

import android.content.Context
import android.database.Cursor
import android.opengl.GLES20
import android.os.Environment
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.b0_2
import androidx.lifecycle.o0_2
import app.server.ApiEnvironment
import app.attach.AttachViewModel
import app.attach.SelectedSegment
import app.author.coroutines.EmptyState
import authorevents.PlaybackProgressHolder
import bandwidth.BandwidthSource
import builders.DescriptorBuilders
import components.LaunchedAction
import components.MutableStateFlowHolder
import components.PlaybackRequest
import components.ScrollOwner
import app.ui.post_editor.PostEditorComposables
import coroutines.CoroutineLauncher
import coroutines.Job2
import coroutines.JobElement
import counters.TypeRefCounter
import app.pririnex.log.CrashReporter
import app.db.dao.AudioFileDaoImpl
import app.db.dao.VideoFileDao
import defaults.Defaults
import descriptors.Descriptor
import descriptors.DescriptorKind
import descriptors.SerializerBuilder
import app.donates.DonatesFilterViewState
import flow.AtomicState
import formats.FormatMapper
import app.ui.dispatch.PreviewTransform
import gl.RendererHolder
import helpers.AppHelpers
import http.ResponseHead
import initializers.DescriptorInitializer
import input.PostStatement
import app.shared.TaggedHolder
import app.photo.AppInstallTracker
import invalidation.LayoutCache
import lists.OrderedListLevel
import locals.LocalReads
import app.player3.NavHostBuilder
import network.NetworkObserver
import nodes.LocalValueNode
import pending.PendingLayout
import answers.PollViewModel
import app.db.query.DataSources
import app.db.query.SettingsHolder
import androidx.room.RoomSQLiteQuery
import app.posts.sales.PostsSalesFilterViewState
import concurrency.AppSchedulers
import app.cache.cleanup.DatabaseSchema
import serial.BaseClassSerializer
import session.SessionState
import app.events4.PostsSortOrder
import subscribers.SubscribersFilterViewState
import subscribers.SubscribersHolder
import androidx.sqlite.db.SimpleSQLiteQuery
import text.TextLayoutHolder
import text.TextLayoutHolder2
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.ui.appupdate.AppUpdateViewModel
import to.telnetor.android.ui.author.viewmodels.LevelsViewModel
import to.telnetor.android.ui.author.viewmodels.TargetViewModel
import tracks.FirstEventList
import updateevents.UpdateEvent
import app.media2.VideoTrack
import websocket.WsConnection
import app.ws.TelnetorWebSocket
import app.ws.SubscriptionRegistry
import java.io.File

// Deferred actions selected by [kind], each run against [target].
class ActionThunk(
    val kind: Int,
    val target: Any?,
) : () -> Any? {
    /**
     * Each kind casts target to its own type, so a mismatched kind and target throws
     * ClassCastException. Every kind above 28 takes the serializer branch.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val response = target as ResponseHead
                response.body.source().buffer()
            }
            1 -> {
                val state = target as LocalValueNode
                // A detached node is not read; it yields Defaults.EMPTY instead.
                if (state.isAttached) {
                    LocalReads.readValue(state)
                } else {
                    Defaults.EMPTY
                }
            }
            2 -> {
                val viewModel: AppUpdateViewModel = target as AppUpdateViewModel
                viewModel.onEvent(UpdateEvent)
                Unit
            }
            3 -> {
                val ws: TelnetorWebSocket = target as TelnetorWebSocket
                val headers = com.bumptech.glide.f_2().apply {
                    // The Origin header and the socket URL are both read from the API config cast
                    // to ApiEnvironment.
                    a = mapOf("Origin" to (ws.appConfig.getApiConfig() as ApiEnvironment).getWsOriginHeader())
                }
                val wsUrl: String = (ws.appConfig.getApiConfig() as ApiEnvironment).getWsUrl()
                val listener: SettingsHolder = SettingsHolder(26, ws)
                WsConnection(wsUrl, headers, listener)
            }
            4 -> {
                val client: SubscriptionRegistry = target as SubscriptionRegistry
                val job: Job2 = CoroutineLauncher.wrapJob(client.client.scope.job)
                // The context pairs the registry client's scope job with the default dispatcher.
                CoroutineLauncher.awaitResult(JobElement(job) + AppSchedulers.defaultDispatcher)
            }
            5 -> {
                b0_2.j(target as o0_2)
            }
            6 -> {
                val tag: TaggedHolder = target as TaggedHolder
                val view: View = tag.first as View
                val context: Context = view.context
                // Returns the input method manager from the context of the view in tag.first.
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            }
            7 -> {
                val binding: PostStatement = target as PostStatement
                val parent: View = binding.view
                // fullEditor is false, so the connection does not act as a full text editor.
                BaseInputConnection(parent, false)
            }
            8 -> {
                val provider: DataSources = target as DataSources
                val holder = provider._donatesFilterViewState as AtomicState<DonatesFilterViewState>
                // Compare-and-set retry loop: if another writer changes the state between the read
                // and compareAndSet, it rereads and retries. The return leaves invoke itself.
                // first() throws NoSuchElementException when targets is empty.
                while (true) {
                    val oldState: DonatesFilterViewState = holder.value
                    val newState: DonatesFilterViewState = oldState.copy(
                        selectedTarget = oldState.targets.first(),
                        sortBy = PostsSortOrder.DATE_NEWEST
                    )
                    if (holder.compareAndSet(oldState, newState)) {
                        return Unit
                    }
                }
            }
            9 -> {
                val cache: TextLayoutHolder = target as TextLayoutHolder
                // The substitution is dropped first, then semantics, measurement and draw are
                // invalidated so the node is rebuilt without it. The branch returns true.
                cache.substitution = null
                LayoutCache.invalidateSemantics(cache)
                LayoutCache.invalidateMeasurement(cache)
                LayoutCache.invalidateDraw(cache)
                true
            }
            10 -> {
                val cache: TextLayoutHolder2 = target as TextLayoutHolder2
                cache.substitution = null
                LayoutCache.invalidateSemantics(cache)
                LayoutCache.invalidateMeasurement(cache)
                LayoutCache.invalidateDraw(cache)
                true
            }
            11 -> {
                val meter: BandwidthSource = target as BandwidthSource
                val context = meter.context
                NetworkObserver.getInstance(context)
            }
            12 -> {
                val provider = target as com.google.firebase.messaging.q_2
                val holder = provider.d as AtomicState<PostsSalesFilterViewState>
                // Same retry loop as kind 8; this one clears the selected post.
                while (true) {
                    val oldState: PostsSalesFilterViewState = holder.value
                    val newState: PostsSalesFilterViewState = oldState.copy(
                        selectedPost = null,
                        sortBy = PostsSortOrder.DATE_NEWEST
                    )
                    if (holder.compareAndSet(oldState, newState)) {
                        return Unit
                    }
                }
            }
            13 -> {
                val tracker: AppInstallTracker = target as AppInstallTracker
                try {
                    // A null result throws inside the try, so the outer catch swallows it and no
                    // stats are logged.
                    val dirs: Array<File> = AppHelpers.getApplicationInstance()
                        .getExternalFilesDirs(Environment.DIRECTORY_MUSIC)!!
                    val files = dirs.asSequence().filterNotNull()
                    val format: NavHostBuilder = NavHostBuilder(11)
                    // The free bytes of each volume, e.g. "[1048576, 0]".
                    val formatted: String = files.map { format(it) }.toList().toString()
                    tracker.statistics.logEvent("FreeSpace", 0L, "", formatted)
                    val db: AppDatabase = AppHelpers.getAppDatabase()
                    // This is the database user_version, and it differs from the SQLite library
                    // version queried next.
                    val dbVersion: Int = db.openHelper.writableDatabase.version
                    val cursor: Cursor = db.openHelper.writableDatabase.query("select sqlite_version()")
                    // use closes the cursor even if reading the first row fails.
                    val version: String = cursor.use {
                        it.moveToFirst()
                        it.getString(0)
                    }!!
                    val dbPath: String = db.openHelper.writableDatabase.path!!
                    tracker.statistics.logMetric(
                        metric = dbVersion.toDouble(),
                        label = File(dbPath).length(),
                        event = "DatabaseSize",
                        source = "",
                        value = version
                    )
                    val tables = DatabaseSchema.tables
                    val format2: NavHostBuilder = NavHostBuilder(12)
                    val sequence = tables.asSequence().map { format2(it) as String }
                    val destination: MutableList<String> = ArrayList<String>(tables.size)
                    destination.addAll(sequence)
                    // A failing count stops the remaining table counts and is reported, but the
                    // media counts below still run.
                    try {
                        for (tableName in destination) {
                            tracker.statistics.logEvent(
                                "TableCount." + tableName,
                                label = db.rawQueryDao().count(SimpleSQLiteQuery("select count(*) from " + tableName)).toLong()
                            )
                        }
                    } catch (e: Exception) {
                        CrashReporter.report(e)
                    }
                    val stats = tracker.statistics
                    val audioDao: AudioFileDaoImpl = db.audioFileDao()
                    val query = RoomSQLiteQuery.acquire(
                        "SELECT COUNT(1) FROM AudioFiles WHERE recentlyListenedNum IS NOT NULL",
                        0
                    )
                    val audioDb = audioDao.database
                    audioDb.assertNotSuspendingTransaction()
                    val audioCursor: Cursor = androidx.room.util.query(audioDb, query, false)
                    // An empty cursor counts as 0. The finally block closes the cursor and returns
                    // the query to the pool even when reading throws.
                    val audioCount: Int = try {
                        if (audioCursor.moveToFirst()) {
                            audioCursor.getInt(0)
                        } else {
                            0
                        }
                    } finally {
                        audioCursor.close()
                        query.release()
                    }
                    val videoDao: VideoFileDao = db.videoFileDao()
                    val videoQuery = RoomSQLiteQuery.acquire(
                        "SELECT COUNT(1) FROM VideoFiles WHERE recentlyWatchedNum IS NOT NULL",
                        0
                    )
                    val videoDb = videoDao.__db
                    videoDb.assertNotSuspendingTransaction()
                    val videoCursor: Cursor = androidx.room.util.query(videoDb, videoQuery, false)
                    val videoCount: Int = try {
                        if (videoCursor.moveToFirst()) {
                            videoCursor.getInt(0)
                        } else {
                            0
                        }
                    } finally {
                        videoCursor.close()
                        videoQuery.release()
                    }
                    // For example, 12 audio and 3 video files give "12,3".
                    val value: String = "$audioCount,$videoCount"
                    stats.logEvent("MediaRecentlyConsumedCount", value = value)
                } catch (e: Exception) {
                    // Any failure ends the remaining statistics for this run, with only a printed
                    // stack trace; the branch still returns Unit.
                    e.printStackTrace()
                }
                Unit
            }
            14 -> {
                val holder: SessionState = target as SessionState
                holder.getCurrent()
            }
            15 -> {
                val list: FirstEventList = target as FirstEventList
                val size: Int = list.length
                // Capacity is preset to the format count. Tracks keep the list order, one per
                // format.
                val list2: ArrayList<VideoTrack> = ArrayList<VideoTrack>(size)
                var i: Int = 0
                while (i < size) {
                    val videoInfo = FormatMapper.toVideoInfoWithSize(list.getFormat(i))
                    val label: String = com.bumptech.glide.d_2.H(videoInfo)
                    list2.add(VideoTrack(label, videoInfo))
                    i++
                }
                list2
            }
            16 -> {
                val state: OrderedListLevel = target as OrderedListLevel
                "${state.indent}${state.index}. "
            }
            17 -> {
                val holder: SubscribersHolder = target as SubscribersHolder
                val holder2 = holder._subscribersFilterViewState as AtomicState<SubscribersFilterViewState>
                while (true) {
                    val oldState: SubscribersFilterViewState = holder2.value
                    // Every level and status is marked selected. toSet then merges statuses that
                    // become equal after the copy.
                    val levels = oldState.levels.map { it.copy(selected = true) }
                    val status = oldState.status.map { it.copy(selected = true) }
                    val newState: SubscribersFilterViewState = oldState.copy(
                        levels = levels,
                        status = status.toSet(),
                        sortBy = PostsSortOrder.DATE_NEWEST
                    )
                    if (holder2.compareAndSet(oldState, newState)) {
                        return Unit
                    }
                }
            }
            18 -> {
                val vm: AttachViewModel = target as AttachViewModel
                vm.handleEvent(SelectedSegment(-1))
                Unit
            }
            19 -> {
                val pending: PendingLayout = target as PendingLayout
                LayoutCache.invalidateDraw(pending)
                Unit
            }
            20 -> {
                val glContext: RendererHolder = target as RendererHolder
                // Renderers are released before the output programs are deleted.
                for (entry in glContext.renderers.entries) {
                    entry.value.releaseResources()
                }
                for (output in glContext.outputs) {
                    val transform = output.frameListener
                    if (transform != null) {
                        // glDeleteProgram needs the GL context to be current on this thread.
                        GLES20.glDeleteProgram(transform.programId)
                        PostEditorComposables.checkGlError("glDeleteProgram")
                    }
                    // Clearing the listener means a repeat run finds null and does not delete the
                    // program twice.
                    output.frameListener = null
                }
                Unit
            }
            21 -> {
                val transform: PreviewTransform = target as PreviewTransform
                val listener = transform.frameListener
                if (listener != null) {
                    GLES20.glDeleteProgram(listener.programId)
                    PostEditorComposables.checkGlError("glDeleteProgram")
                }
                // Cleared even when it was already null, so a repeat run skips deletion.
                transform.frameListener = null
                Unit
            }
            22 -> {
                val viewModel: LevelsViewModel = target as LevelsViewModel
                viewModel.onEvent(PlaybackProgressHolder)
                Unit
            }
            23 -> {
                val viewModel: TargetViewModel = target as TargetViewModel
                viewModel.onEvent(EmptyState)
                Unit
            }
            24 -> {
                val post: MutableStateFlowHolder = target as MutableStateFlowHolder
                val scope = post.coroutineScope()
                // Launch returns at once; the action runs later in the holder's scope.
                CoroutineLauncher.launch(scope, block = LaunchedAction(post, null))
                Unit
            }
            25 -> {
                val provider: PlaybackRequest = target as PlaybackRequest
                provider.callback.invoke()
                Unit
            }
            26 -> {
                val handler: ScrollOwner = target as ScrollOwner
                // Returns the current value rather than Unit.
                handler.currentValue
            }
            27 -> {
                val holder: PollViewModel = target as PollViewModel
                holder.updateSubtitle()
                holder.onChanged.invoke()
                Unit
            }
            28 -> {
                val click: TypeRefCounter = target as TypeRefCounter
                val callback: Float = click.invoke()
                // Only values of 1.0 or more give 1.0; anything lower, for example 0.99, gives
                // 0.3.
                if (callback >= 1.0f) 1.0f else 0.3f
            }

            else -> {
                val delegate: BaseClassSerializer = target as BaseClassSerializer
                // A contextual descriptor with no element descriptors; its initializer is given
                // the delegate.
                val descriptor = DescriptorBuilders.buildDescriptor(
                    "kotlinx.serialization.Polymorphic",
                    DescriptorKind.CONTEXTUAL,
                    arrayOf<Descriptor>(),
                    DescriptorInitializer(2, delegate)
                )
                val baseClass = delegate.baseClass
                SerializerBuilder(descriptor, baseClass)
            }
        }
    }
}

package app.dispatch

import actions.MuteAction
import actions.PauseAction
import actions.PlayAction
import app.player.events.PlaybackAction
import actions.ReloadAction
import actions.RestartAction
import actions.ResumeAction
import actions.SavePositionAction
import app.player.events.SeekAction
import actions.UnmuteAction
import app.player.events.VideoActionHandler
import actions.VolumeAction
import alignment.PopupAlignment
import android.os.Bundle
import android.os.Parcel
import androidx.work.impl.WorkDatabase
import bringintoview.PendingRequest
import callbacks.MultiCallback
import calls.Call
import calls.CallAdapter
import calls.CallFuture
import castsession.CastStatusHandler
import castsession.Session
import castsession.SessionListener
import checks.Assertions
import classfinder.ClassFinder
import classlookup.ClassRequest
import collection.LongSparseArray2
import com.google.android.gms.internal.cast.Q_2
import com.google.android.gms.internal.play_billing.G_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import controlsmodel.SavedPosition
import controlsmodel.VolumeState
import kotlinx.coroutines.CancellableContinuation
import dash.DashMediaSource
import dash.IsoTimestampParser
import dashmanifest.DashManifest
import datasource.CleartextNotPermittedException
import datasource.DataSource
import datasource.DataSourceException
import datasource.DataSourceFactory
import descriptors.ClassDescriptor
import errors.StaleManifestException
import app.player.api.TextFormatter
import graph.NeighborProvider
import graphics.GraphicsChecks
import helpers.DataSourceFactoryWrapper
import helpers.ParserSwitch
import instances.ObjectConstructor
import java.io.FileNotFoundException
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.locks.ReentrantLock
import json.JsonConverter
import json.JsonValue
import kotlin.Pair
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.math.min
import kotlin.ranges.IntRange
import layoutcoords.PositionCalculator
import lazylayout.LayoutInfo
import lazylayout.PrefetchState
import loader.Loadable
import loader.Loader
import loader.LoaderCallback
import loader.ParsingLoadable
import loader.UnexpectedLoaderException
import loadresult.LoadErrorAction
import mapping.DescriptorMapper
import mediacommon.ParserException
import mediacommon.TrackGroup
import mediaperiod.MediaPeriodImpl
import mediasource.ContinueLoadingCallback
import mediasource.LoadEventInfo
import mediasource.SequenceableLoader
import mediasource.TrackGroupArray
import mediautil.Log
import mediautil.Util
import one.video.cast.activity.ExpandedControlsActivity
import one.video.controls20.SimpleControlsView
import pointerevents.InternalPointerEvent
import pointerinput.PointerInputChange
import pointerinput.PointerInputData
import pointerinput.PointerInputEventData
import popup.PopupPositionProvider
import presenter.ControlsPresenter
import reflection.ReflectionHelper
import reflectjava.ReflectClass
import refs.IntHolder
import serialization.JsonMapper
import snapshots.SnapshotHelpers
import typeinfo.TypeProvider
import types.KotlinType
import uicore.DrawContext
import uicore.PointerInputEvent
import units.Constraints
import units.IntOffset
import units.IntRect
import units.LayoutDirection
import units.TextUnit
import units.TextUnitType
import utils.ClassLoading
import utils.UriUtils
import vectors.MutableVector

/**
 * Every method casts target to the type it expects. An instance therefore supports only the
 * methods that match what its constructor stored, and any other call throws ClassCastException.
 */
class MediaAdapter : TextFormatter, ClassFinder, PopupPositionProvider, JsonConverter, VideoActionHandler,
    CallAdapter, NeighborProvider, ObjectConstructor, DataSourceFactory, SessionListener, LoaderCallback,
    OnCompleteListener<Any?>, ContinueLoadingCallback, TypeProvider {

    var target: Any? = null

    constructor(value: Any?) {
        target = value
    }

    constructor(workDatabase: WorkDatabase) {
        target = workDatabase
    }

    // Builds one row of arc segments for every interval between two consecutive times.
    constructor(modes: IntArray, times: FloatArray, points: Array<FloatArray>) {
        // times.size - 1 intervals. For example, 3 times give 2 rows, and points needs at least as
        // many entries as times. Empty times give -1, and the array allocation throws.
        val segmentCount = times.size - 1
        val arcs = arrayOfNulls<Array<ArcSegment?>>(segmentCount)
        // lastMode starts at 1, so the first mode-3 interval uses 2. Modes 1 and 2 also reset it.
        // Mode 0, 4 and 5 leave it unchanged, and values outside 0..5 keep the previous mode.
        var lastMode = 1
        var mode = 1
        for (i in 0 until segmentCount) {
            when (modes[i]) {
                0 -> mode = 3
                1 -> {
                    lastMode = 1
                    mode = lastMode
                }
                2 -> {
                    lastMode = 2
                    mode = lastMode
                }
                3 -> {
                    // flips between the two start directions
                    lastMode = if (lastMode != 1) 1 else 2
                    mode = lastMode
                }
                4 -> mode = 4
                5 -> mode = 5
            }
            val start = points[i]
            val end = points[i + 1]
            val startTime = times[i]
            val endTime = times[i + 1]
            // Values are read as (x, y) pairs. For example, 4 values give 2 segments, and end must
            // be at least as long as start.
            val count = start.size / 2 + start.size % 2
            val segments = arrayOfNulls<ArcSegment>(count)
            for (j in 0 until count) {
                val x = j * 2
                segments[j] = ArcSegment(mode, startTime, endTime, start[x], start[x + 1], end[x], end[x + 1])
            }
            arcs[i] = segments
        }
        target = arcs
    }

    constructor() {
    }

    override fun calculatePosition(anchorBounds: IntRect, windowSize: Long, layoutDirection: LayoutDirection, popupContentSize: Long): Long {
        // Offsets and sizes are packed as two 32-bit ints: x or width in the high half, y or
        // height in the low half.
        val offset = ((target as Function0<*>).invoke() as IntOffset).packedValue
        val offsetX = (offset shr 32).toInt()
        val offsetY = (offset and 0xFFFFFFFFL).toInt()
        val contentWidth = (popupContentSize shr 32).toInt(); val windowWidth = (windowSize shr 32).toInt(); val ltr = layoutDirection == LayoutDirection.Ltr
        val hor = PopupAlignment.align(anchorBounds.left + offsetX, contentWidth, windowWidth, ltr).toLong()
        // Only the horizontal axis follows layout direction. Vertical placement always passes
        // true.
        val ver = PopupAlignment.align(anchorBounds.top + offsetY, (popupContentSize and 0xFFFFFFFFL).toInt(), (windowSize and 0xFFFFFFFFL).toInt(), true).toLong()
        // ver is masked so a negative value's sign extension does not overwrite hor in the high
        // half.
        return (hor shl 32) or (ver and 0xFFFFFFFFL)
    }

    override fun fromJson(classOfT: Class<*>, json: String?): Any? { return (target as JsonMapper).fromJson(classOfT, json)}
    /**
     * count - 1 is clamped to 0..2: counts of 1 or less use index 0, 2 uses index 1, and 3 or more
     * use index 2. target must hold at least three formatters.
     */
    override fun format(count: Int): String { return (target as Array<TextFormatter>)[(count - 1).coerceIn(IntRange(0, 2))].format(count) }

    override fun format(value: Int, count: Int): String  {
        return (target as Array<TextFormatter>)[(count - 1).coerceIn(IntRange(0, 2))].format(value, count)
    }

    override fun construct(): Any? {
        val constructor = target as Constructor<*>
        return try {
            constructor.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException("Failed to invoke constructor '" + ReflectionHelper.describe(constructor) + "' with no args", e)
        } catch (e: InvocationTargetException) {
            // The cause is rethrown, so the exception thrown by the constructor itself is reported
            // rather than the reflection wrapper.
            throw RuntimeException("Failed to invoke constructor '" + ReflectionHelper.describe(constructor) + "' with no args", e.cause)
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.11.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e)
        }
    }

    /**
     * Type 20 gives a sparse array and type 23 a hash set. Any other value gives the 16-slot
     * PendingRequest vector that resumeAll and cancelAll expect.
     */
    constructor(i: Int) {
        val type = i
        target = when (type) {
            20 -> LongSparseArray2(null)
            23 -> HashSet<Nothing?>()
            else -> MutableVector(arrayOfNulls<PendingRequest>(16)) }
    }

    /**
     * Each completed task counts the latch down once, whether it succeeded or failed.
     */
    override fun onComplete(task: Task<Any?>) { (target as CountDownLatch).countDown() }

    fun translateBy(dx: Float, dy: Float) { (target as DrawContext).transform().translate(dx, dy) }
    /**
     * The insets shrink the packed float size. For example, 100x50 with insets 10, 5, 10, 5
     * becomes 80x40, and the origin moves to (10, 5).
     */
    fun setBounds(left: Float, top: Float, right: Float, bottom: Float) {
        val container = target as DrawContext
        val it = container.transform()

        val minHor = left + right
        val minVer = top + bottom

        val currMinHor = Float.fromBits((container.size() shr 32).toInt()) - minHor
        val currMinVer = Float.fromBits((container.size() and 0xFFFFFFFFL).toInt()) - minVer

        val minVerInt = currMinVer.toRawBits()
        val bits64 = (currMinHor.toRawBits().toLong() shl 32)
        val combined = bits64 or (minVerInt.toLong() and 0xFFFFFFFFL)

        // A negative or NaN width or height fails this check, since NaN compares false.
        if (!(Float.fromBits((combined shr 32).toInt()) >= 0.0F && Float.fromBits((combined and 0xFFFFFFFFL).toInt()) >= 0.0F)) {
            GraphicsChecks.throwIllegalArgument("Width and height must be greater than or equal to zero")
        }
        container.setSize(combined)
        it.translate(left, top)
    }

    fun readAlignedLong(left: Float, top: Float, right: Float, bottom: Float, clipOp: Int) { (target as DrawContext).transform().clipRect(left, top, right, bottom, clipOp) }

    /**
     * The pivot is two raw float bit patterns. Translating to the pivot, rotating, then
     * translating back rotates about the pivot instead of the origin, and reordering these steps
     * changes the result.
     */
    fun rotateAround(degrees: Float, pivot: Long) {
        val transform = (target as DrawContext).transform()
        val pivotX = (pivot shr 32).toInt()
        val pivotY = (pivot and 0xFFFFFFFFL).toInt()
        transform.translate(Float.fromBits(pivotX), Float.fromBits(pivotY))
        transform.rotate(degrees)
        transform.translate(-Float.fromBits(pivotX), -Float.fromBits(pivotY))
    }

    /**
     * Same translate-scale-translate order as rotateAround, so the scaling is about the pivot.
     */
    fun scaleAround(scaleX: Float, scaleY: Float, pivot: Long) {
        val transform = (target as DrawContext).transform()
        val pivotX = (pivot shr 32).toInt()
        val pivotY = (pivot and 0xFFFFFFFFL).toInt()
        transform.translate(Float.fromBits(pivotX), Float.fromBits(pivotY))
        transform.scale(scaleX, scaleY)
        transform.translate(-Float.fromBits(pivotX), -Float.fromBits(pivotY))
    }

    fun writeByte(value: Byte) {
        (target as Parcel).writeByte(value)
    }

    fun writeFloat(value: Float) {
        (target as Parcel).writeFloat(value)
    }

    // Writes the unit type as 0, 1 or 2, followed by the value when the unit type is set.
    fun writeTextUnit(value: Long) {
        val type = TextUnit.rawType(value)
        var typeCode = 0
        if (!TextUnitType.isEqual(type, 0L)) {
            if (TextUnitType.isEqual(type, 4294967296L)) {
                typeCode = 1
            } else if (TextUnitType.isEqual(type, 8589934592L)) {
                typeCode = 2
            }
        }
        writeByte(typeCode.toByte())
        if (!TextUnitType.isEqual(TextUnit.rawType(value), 0L)) {
            writeFloat(TextUnit.value(value))
        }
    }

    fun findClass(request: ClassRequest): ReflectClass? {
        val classId = request.classId
        val packageName = classId.packageFqName
        // Nested class names use '$', as in JVM binary names. For example, Outer.Inner in package
        // a.b loads a.b.Outer$Inner.
        val relativeName = classId.relativeClassName.asString().replace('.', '$')
        // The root package gets no leading dot.
        val fullName = if (!packageName.isRoot()) packageName.asString() + "." + relativeName else relativeName
        val loadedClass = ClassLoading.tryLoadClass(target as ClassLoader, fullName)
        if (loadedClass != null) {
            return ReflectClass(loadedClass)
        }
        // Returns null when the class loader cannot find the class.
        return null
    }

    fun onPrepared() {
        val mediaPeriod = target as MediaPeriodImpl
        // Each wrapper reports once. Only the call that brings the pending count to zero builds
        // the track groups, and earlier calls return.
        if (--mediaPeriod.pendingPrepareCount > 0) {
            return
        }
        // The first pass sums the group counts so the array is sized exactly. The second pass
        // copies the groups in wrapper order.
        var totalTrackGroupCount = 0
        for (wrapper in mediaPeriod.sampleStreamWrappers) {
            wrapper.assertPrepared()
            totalTrackGroupCount += wrapper.trackGroups.length
        }
        val trackGroupArray = arrayOfNulls<TrackGroup>(totalTrackGroupCount)
        var trackGroupIndex = 0
        for (wrapper in mediaPeriod.sampleStreamWrappers) {
            wrapper.assertPrepared()
            val wrapperTrackGroupCount = wrapper.trackGroups.length
            for (j in 0 until wrapperTrackGroupCount) {
                wrapper.assertPrepared()
                trackGroupArray[trackGroupIndex] = wrapper.trackGroups.get(j)
                trackGroupIndex++
            }
        }
        mediaPeriod.trackGroups = TrackGroupArray(trackGroupArray)
        // Runs only after trackGroups is assigned, so the callback sees the full array.
        mediaPeriod.callback.onPrepared(mediaPeriod)
    }

    /**
     * target holds the last known data only for pointers that are down. Lifted pointers are
     * removed, so their next press reports itself as the previous state, with previousDown false.
     */
    fun produce(event: PointerInputEvent, positionCalculator: PositionCalculator): InternalPointerEvent {
        val previousPointerInputData = target as LongSparseArray2
        val pointers = event.pointers as List<*>
        val changes = LongSparseArray2(pointers.size)
        val size = pointers.size
        for (i in 0 until size) {
            val data = pointers[i] as PointerInputEventData
            val id = data.id
            val previousData = previousPointerInputData.get(id) as PointerInputData?
            val previousTime: Long
            val previousPosition: Long
            val previousDown: Boolean
            if (previousData == null) {
                previousTime = data.uptime
                previousPosition = data.position
                previousDown = false
            } else {
                previousTime = previousData.uptime
                previousDown = previousData.down
                // The stored position is in screen coordinates and is converted to local
                // coordinates on each event, so a layout that moved since the last event still
                // gets a local previous position.
                previousPosition = positionCalculator.screenToLocal(previousData.positionOnScreen)
            }
            changes.put(data.id, PointerInputChange(data.id, data.uptime, data.position, data.down, data.pressure, previousTime, previousPosition, previousDown, data.type, data.historical, data.scrollDelta, data.originalEventPosition))
            val down = data.down
            if (down) {
                previousPointerInputData.put(id, PointerInputData(data.uptime, data.positionOnScreen, down))
            } else {
                previousPointerInputData.remove(id)
            }
        }
        return InternalPointerEvent(changes, event)
    }

    override fun createDataSource(): DataSource {
        return (target as DataSourceFactoryWrapper).createDataSource()
    }

    /**
     * The requests are resumed in order and then all are cleared. The loop bound is read once, at
     * the start.
     */
    fun resumeAll() {
        val requests = target as MutableVector<PendingRequest>
        for (index in 0 until requests.size) {
            (requests.content[index] as PendingRequest).continuation.resumeWith(Result.success(Unit))
        }
        requests.clear()
    }

    fun collectNestedPrefetchRequests(index: Int): ArrayList<Any?> {
        val list = ArrayList<Any?>()
        val prefetchState = target as PrefetchState
        val snapshot = SnapshotHelpers.currentSnapshot()
        val readObserver = snapshot?.readObserver()
        // Reads made while collecting are not observed. The previous state is restored in finally
        // even when collecting throws.
        val previousSnapshot = SnapshotHelpers.makeCurrentNonObservable(snapshot)
        try {
            // With no layout info, an empty list is returned and nothing is scheduled.
            val layoutInfo = if (prefetchState.hasLayoutInfo) prefetchState.layoutInfo else prefetchState.lazyLayoutInfo.value as LayoutInfo?
            if (layoutInfo != null) {
                // shared by every request scheduled below
                val counter = IntHolder(0)
                counter.value = 1
                val items = layoutInfo.itemsForIndex.invoke(index) as List<*>
                val size = items.size
                for (i in 0 until size) {
                    val pair = items[i] as Pair<*, *>
                    val prefetcher = prefetchState.prefetcher
                    val itemIndex = (pair.first as Number).toInt()
                    val constraints = (pair.second as Constraints).value
                    list.add(prefetcher.schedulePrefetch(itemIndex, constraints, NestedPrefetchCallback(null, counter, items, index, layoutInfo), false))
                }
            }
        } finally {
            SnapshotHelpers.restoreNonObservable(snapshot, previousSnapshot, readObserver)
        }
        return list
    }

    override fun toJson(value: JsonValue): String {
        return (target as JsonMapper).toJson(value)
    }

    override fun adapt(call: Call): Any {
        val instance = CallFuture(call)
        // The call is enqueued before the future is returned, so it runs asynchronously and the
        // callback completes the future.
        call.enqueue(MultiCallback(11, instance))
        return instance
    }

    override fun getType(): Type {
        return target as Type
    }

    override fun onLoadCompleted(loadableTask: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        val loadable: ParsingLoadable = loadableTask as ParsingLoadable
        val dashMediaSource: DashMediaSource = target as DashMediaSource

        val loadEventInfo = LoadEventInfo(loadable.dataSpec, loadDurationMs, loadable.dataSource.bytesRead)

        dashMediaSource.manifestEventDispatcher.loadCompleted(loadEventInfo, loadable.type, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L)

        val newManifest = loadable.result as DashManifest

        val oldPeriodCount = if (dashMediaSource.manifest == null) 0 else dashMediaSource.manifest.periods.size
        val newFirstPeriodStartTimeMs = newManifest.getPeriod(0).startMs
        var removedPeriodCount: Int = 0
        // Counts the old periods that start before the new manifest's first period. For example,
        // old periods start at 0, 10 and 20 ms and the new first period starts at 20 ms, so 2 are
        // removed. With no previous manifest, oldPeriodCount is 0 and nothing is removed.
        while ((removedPeriodCount < oldPeriodCount) && (dashMediaSource.manifest.getPeriod(removedPeriodCount).startMs < newFirstPeriodStartTimeMs)) {
            removedPeriodCount += 1
        }

        if (newManifest.dynamic) {
            // If more old periods remain than the new manifest holds, the new manifest is behind
            // the current one and is not applied.
            if (oldPeriodCount - removedPeriodCount > newManifest.periods.size) {
                Log.warn("DashMediaSource", "Loaded out of sync manifest")
            } else {
                val expiredPublishTimeUs = dashMediaSource.expiredManifestPublishTimeUs
                // publishTimeMs is scaled to microseconds before the comparison. A stored value
                // equal to the sentinel accepts any publish time.
                if (expiredPublishTimeUs == -9223372036854775807L || newManifest.publishTimeMs * 1000L > expiredPublishTimeUs) {
                    dashMediaSource.staleManifestReloadAttempt = 0
                    return finishLoaded(dashMediaSource, newManifest, removedPeriodCount, loadable, elapsedRealtimeMs, loadDurationMs)
                }
                Log.warn("DashMediaSource", "Loaded stale dynamic manifest: " + newManifest.publishTimeMs + ", " + dashMediaSource.expiredManifestPublishTimeUs)
            }
            // The post-increment compares the attempt count before raising it. The delay then
            // grows by one second per attempt and is capped at 5 s: attempt 1 waits 0 ms, attempt
            // 3 waits 2000 ms, and attempt 6 or later waits 5000 ms. Once the retries are used up,
            // a StaleManifestException is recorded and no further reload is posted.
            if (dashMediaSource.staleManifestReloadAttempt++ < dashMediaSource.loadErrorHandlingPolicy.getMinimumLoadableRetryCount(loadable.type)) {
                val retryDelayMs = min((dashMediaSource.staleManifestReloadAttempt - 1) * 1000, 5000).toLong()
                dashMediaSource.handler.postDelayed(dashMediaSource.refreshManifestRunnable, retryDelayMs)
                return
            }
            dashMediaSource.manifestFatalError = StaleManifestException()
        } else {
            finishLoaded(dashMediaSource, newManifest, removedPeriodCount, loadable, elapsedRealtimeMs, loadDurationMs)
        }
    }

    private fun finishLoaded(dashMediaSource: DashMediaSource, newManifest: DashManifest, removedPeriodCount: Int, loadable: ParsingLoadable, elapsedRealtimeMs: Long, loadDurationMs: Long) {

        dashMediaSource.manifest = newManifest

        // A pending manifest load stays flagged only while the manifest is dynamic.
        dashMediaSource.manifestLoadPending = dashMediaSource.manifestLoadPending and newManifest.dynamic
        dashMediaSource.manifestLoadStartTimestampMs = elapsedRealtimeMs - loadDurationMs
        dashMediaSource.manifestLoadEndTimestampMs = elapsedRealtimeMs
        // Advanced by the number of leading periods dropped in onLoadCompleted.
        dashMediaSource.firstPeriodId += removedPeriodCount
        // The manifest URI is replaced only if this load was for the current URI, so a URI changed
        // in the meantime is not overwritten. The replacement is the manifest's own location, or
        // else the last URI the data source opened.
        synchronized(dashMediaSource.manifestUriLock) {
            if (loadable.dataSpec.uri == dashMediaSource.manifestUri) {
                val uri = dashMediaSource.manifest.location
                dashMediaSource.manifestUri = if (uri == null) UriUtils.resolve(loadable.dataSource.lastOpenedUri) else uri
            }
        }
        val dashManifest = dashMediaSource.manifest
        // The clock offset is resolved only for dynamic manifests and only while it is still the
        // sentinel. Every branch below returns, so the processManifest call at the end runs only
        // for static manifests or a known offset.
        if (dashManifest.dynamic && dashMediaSource.elapsedRealtimeOffsetMs == -9223372036854775807L) {
            val utcTiming = dashManifest.utcTiming
            if (utcTiming != null) {
                val schemeIdUri = utcTiming.key as String?
                if (Objects.equals(schemeIdUri, "urn:mpeg:dash:utc:direct:2014") || Objects.equals(schemeIdUri, "urn:mpeg:dash:utc:direct:2012")) {
                    try {
                        // The offset is the parsed server time minus the load end time. For
                        // example, a parsed value of 1,000,500 ms with a load end of 500 ms gives
                        // 1,000,000 ms.
                        dashMediaSource.elapsedRealtimeOffsetMs = Util.parseXsDateTime(utcTiming.value as String?) - dashMediaSource.manifestLoadEndTimestampMs
                        dashMediaSource.processManifest(true)
                        return
                    } catch (e: ParserException) {
                        dashMediaSource.onUtcTimestampResolutionError(e)
                        return
                    }
                }
                // Both the 2014 and 2012 variants of each scheme are accepted. Any other scheme is
                // reported as an error.
                if (!Objects.equals(schemeIdUri, "urn:mpeg:dash:utc:http-iso:2014") && !Objects.equals(schemeIdUri, "urn:mpeg:dash:utc:http-iso:2012")) {
                    if (!Objects.equals(schemeIdUri, "urn:mpeg:dash:utc:http-xsdate:2014") && !Objects.equals(schemeIdUri, "urn:mpeg:dash:utc:http-xsdate:2012")) {
                        if (!Objects.equals(schemeIdUri, "urn:mpeg:dash:utc:ntp:2014") && !Objects.equals(schemeIdUri, "urn:mpeg:dash:utc:ntp:2012")) {
                            dashMediaSource.onUtcTimestampResolutionError(IOException("Unsupported UTC timing scheme"))
                            return
                        }
                        dashMediaSource.loadNtpTimeOffset()
                        return
                    }
                    dashMediaSource.resolveUtcTimingElementHttp(utcTiming, ParserSwitch(20))
                    return
                }
                dashMediaSource.resolveUtcTimingElementHttp(utcTiming, IsoTimestampParser())
                return
            }
            // A dynamic manifest without a UTC timing element falls back to NTP.
            dashMediaSource.loadNtpTimeOffset()
            return
        }
        dashMediaSource.processManifest(true)
    }

    override fun onLoadError(loadableTask: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long, error: IOException, errorCount: Int): LoadErrorAction {
        val loadable = loadableTask as ParsingLoadable
        val dashMediaSource = target as DashMediaSource
        val loadEventInfo = LoadEventInfo(loadable.dataSpec, loadDurationMs, loadable.dataSource.bytesRead)
        val type = loadable.type
        // fatal errors and reads past the end of the file are not retried
        var retryDelayMs = -9223372036854775807L
        if (error !is ParserException && error !is FileNotFoundException && error !is CleartextNotPermittedException
            && error !is UnexpectedLoaderException) {
            var cause: Throwable? = error
            // Walks the whole cause chain. A DataSourceException with reason 2008 at any depth
            // makes the error non-retryable.
            while (cause != null && !(cause is DataSourceException && cause.reason == 2008)) {
                cause = cause.cause
            }
            if (cause == null) {
                // errorCount 1 retries at once, errorCount 3 waits 2000 ms, and anything from 6 on
                // waits 5000 ms.
                retryDelayMs = min((errorCount - 1) * 1000, 5000).toLong()
            }
        }
        val action = if (retryDelayMs == -9223372036854775807L) Loader.DONT_RETRY_FATAL else LoadErrorAction(retryDelayMs, false, 0)
        // Any action that is not a retry is reported to listeners as a canceled load.
        val wasCanceled = !action.isRetry()
        dashMediaSource.manifestEventDispatcher.loadError(loadEventInfo, type, error, wasCanceled)
        return action
    }

    override fun onLoadCanceled(loadableTask: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) {
        val loadable = loadableTask as ParsingLoadable
        val container = target as DashMediaSource
        container.onManifestLoadCanceled(loadable, loadDurationMs)
    }

    override fun onLoadStarted(loadableTask: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long, retryCount: Int) {
        val typed = loadableTask as ParsingLoadable
        val container = target as DashMediaSource
        // The first attempt is reported without duration or byte count. Retries include both.
        val loadEventInfo: LoadEventInfo = if (retryCount == 0) LoadEventInfo(typed.dataSpec)
            else LoadEventInfo(typed.dataSpec, loadDurationMs, typed.dataSource.bytesRead)
        container.manifestEventDispatcher.loadStarted(loadEventInfo, typed.type, -1, null, 0, null, -9223372036854775807L,
            -9223372036854775807L, retryCount)
    }

    override fun getNeighbors(current: Any?): Iterable<Any?> {
        val module = target as DescriptorMapper
        val entry = current as ClassDescriptor
        val atoms: Iterable<KotlinType> = entry.typeConstructor().supertypes() as Iterable<KotlinType>
        return ArrayList<Any?>().apply {
            for (supertype in atoms) {
                val annotationOwner = supertype.typeConstructor().declarationDescriptor()
                val owner = annotationOwner?.original()
                var owner2: ClassDescriptor? = owner as? ClassDescriptor
                // Supertypes whose declaration is not a ClassDescriptor are skipped. A mapped
                // descriptor replaces the original only when the mapper returns one.
                if (owner2 == null) continue
                val mapped = module.map(owner2)
                if (mapped != null) owner2 = mapped
                add(owner2)
            }
        }
    }

    override fun onSessionStarted(session: Session, sessionId: String?) {

    }

    override fun onContinueLoadingRequested(source: SequenceableLoader) {
        val container = target as MediaPeriodImpl
        container.callback.onContinueLoadingRequested(container)
    }

    override fun onSessionEnding(session: Session) {

    }
    override fun onSessionResumed(session: Session, wasSuspended: Boolean) {

    }
    override fun onSuccess(result: Any?) {
        val entry = target as CastStatusHandler
        val bundle = result as Bundle?
        Q_2.h(bundle, "com.google.android.gms.cast.MAP_CAST_STATUS_CODES_TO_CAST_REASON_CODES")
    }
    override fun onSessionStarting(session: Session) {

    }
    override fun onSessionStartFailed(session: Session, error: Int) {

    }
    override fun onSessionEnded(session: Session, error: Int) {
        (target as ExpandedControlsActivity).finish()
    }
    override fun onSessionResumeFailed(session: Session, error: Int) {

    }
    override fun onSessionResuming(session: Session, sessionId: String?) {

    }
    override fun onSessionSuspended(session: Session, reason: Int) {

    }
    override fun lock() {
        (target as ReentrantLock).lock()
    }
    /**
     * target must be a ReentrantLock. Unlocking from a thread that does not hold it throws
     * IllegalMonitorStateException.
     */
    override fun unlock() {
        (target as ReentrantLock).unlock()
    }

    override fun handleAction(action: G_2) {
        val caught = (target as SimpleControlsView).presenter
        if (action is VolumeAction) {
            // Without controls state, volume actions are ignored entirely, including the player
            // volume.
            val controlsState = caught.state
            if (controlsState != null) {
                val actionChangeMute = action
                var controlsState2: VolumeState
                if (actionChangeMute is MuteAction) {
                    val value = caught.player
                    // Mute keeps the player's current volume, or 1.0 without a player, so that
                    // unmute can restore the stored level.
                    controlsState2 = VolumeState(if (value == null) 1.0F else value.volume(), true)
                } else {
                    if (actionChangeMute !is UnmuteAction) throw NoWhenBranchMatchedException()
                    controlsState2 = VolumeState(controlsState.volume.level, false)
                }
                caught.state = controlsState.copy(volume = controlsState2)
                val player = caught.player
                if (player != null) {
                    player.setVolume(controlsState2.appliedVolume)
                }
                caught.render()
            }
        } else if (action is PlaybackAction) {
            var playRequested: Boolean
            val play = PlayAction
            val equal = action.equals(play)
            val pause = PauseAction
            // Play and Resume both request playback, and Pause stops it. Any other PlaybackAction
            // throws.
            if ((!equal) && (!action.equals(ResumeAction))) {
                if (!action.equals(pause)) throw NoWhenBranchMatchedException()
                playRequested = false
            } else {
                playRequested = true
            }
            // Only Play and Pause change the playing flag. Resume keeps the current value.
            val controlsState = if (action.equals(play)) {
                true
            } else {
                if (action.equals(pause)) false else null
            }
            val controlsState2 = caught.state
            if (controlsState2 != null) {
                caught.state = controlsState2.copy(playing = controlsState ?: controlsState2.playing, playRequested = playRequested)
            }
            // The play state is applied to the player only for Play and Pause.
            if ((action.equals(pause)) || (action.equals(play))) {
                ControlsPresenter.applyPlayState(caught, caught.player)
            }
            caught.updatePlayback(caught.player)
            caught.updateProgress(caught.player)
            caught.render()
        } else if (action is SeekAction) {
            val player = caught.player
            if (player != null) {
                player.seekTo((action as SeekAction).position)
            }
        } else if (action is RestartAction) {
            val player = caught.player
            // The seek goes through the presenter even when the player is null.
            caught.seekTo(player, 0L)
            caught.render()
        } else if (action is ReloadAction) {
            val player = caught.player
            if (player != null) {
                player.reload()
            }
        } else {
            // Action types not handled above throw.
            if (action !is SavePositionAction) throw NoWhenBranchMatchedException()
            val player = caught.player
            if (player != null) {
                val volume = player.currentPosition()
                // Stores the player's current position, and only when a player exists.
                caught.savedPosition = SavedPosition(volume)
                caught.render()
            }
        }
    }

    fun cancelAll(exception: CancellationException) {

        // Continuations are copied out before any are cancelled. Cancelling is expected to remove
        // requests from this vector, and removing entries while indexing it would skip some.
        // Afterwards the vector must be empty or this throws.
        var cause = target as MutableVector<PendingRequest>

        var count = cause.size

        var mutableList = arrayOfNulls<CancellableContinuation>(count)

        for (index in 0 until count) {
            mutableList[index] = (cause.content[index] as PendingRequest).continuation
        }

        for (i in 0 until count) {
            mutableList[i]!!.cancel(exception)
        }
        if (cause.size != 0) {
            Assertions.throwIllegalState("uncancelled requests present")
        }
    }
}

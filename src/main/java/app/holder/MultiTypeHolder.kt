package app.holder

import access.FilterResult
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Trace
import android.util.Log
import back.BackCallback
import back.BackEventCollector
import builders.CollectionFactory
import builders.ContainerFactory
import channels.BanRequest
import channels.BufferOverflow
import collection.LongSparseArray2
import com.google.android.gms.tasks.Task
import com.google.gson.reflect.TypeToken
import concurrent.CachedSupplier
import concurrent.ResultCallback
import constructors.AccessChecker
import constructors.FilterUtil
import constructors.InstanceFactory
import constructors.LinkedHashMapFactory
import constructors.MapFactory
import constructors.ThrowingFactory
import coroutines.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope
import coroutines.Job
import creators.TypedFactory
import app.youtube.player.DeferredActionRunnable
import descriptors.CallableMember
import descriptors.FailingConstructor
import descriptors.TypeParameter
import app.media.dispatch.MediaDispatchTask
import equality.TypeConstructorEquality
import app.ui.helpers.AppHelpers
import factories.TypeBoundFactory
import handle.HandleState
import input.IoUtils
import input.PointerIds
import invoker.ConstructorInvoker
import lambdas.PairMatcher
import app.db.query.DependencyDao
import reflect.ReflectionHelper
import app.ui.compose3.ComposeUtils
import request.Request
import resolve.DescriptorEquivalence
import screen.ScreenState
import selection.CrossStatus
import selection.SelectionManager
import session.MediaItemsResult
import app.dispatch5.MediaSessionHolder
import session.MessageConstructor
import app.dispatch5.PlayerCommand
import app.dispatch5.PlayerHolder
import session.UnsignedBytes
import session.ViewingStatsSyncer
import state.PlayerState
import state.SelectableInfo
import supplier.ValueSupplier
import tasks.TaskListener
import text.TextIndexer
import textfield.FieldValue
import uicommon.UiUtils
import util.MediaLog
import util.PlayerUtil
import java.lang.reflect.Constructor
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.ArrayDeque
import java.util.Collections
import java.util.EnumMap
import java.util.EnumSet
import java.util.HashSet
import java.util.Queue
import java.util.SortedMap
import java.util.SortedSet
import java.util.WeakHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.ConcurrentNavigableMap
import java.util.concurrent.locks.ReentrantLock

class MultiTypeHolder private constructor(
    kind: Int,
    isRunning: Boolean,
    first: Any?,
    second: Any?,
) : ValueSupplier, ResultCallback, TypeConstructorEquality {
    // Selects which of the behaviours below this instance has.
    @JvmField
    val kind: Int

    @JvmField
    var primary: Any?

    @JvmField
    var secondary: Any?

    @JvmField
    var flag: Boolean

    constructor(
        flag: Boolean,
        primary: Any?,
        secondary: Any?,
        kind: Int,
    ) : this(kind = kind, isRunning = flag, first = primary, second = secondary)

    /**
     * The init block runs before this body, so the assignments here replace the nulls it stored.
     */
    constructor(kind: Int) : this(kind, false, null, null) {
        when (kind) {
            6 -> Unit
            14 -> {
                this.primary = Any()
            }

            11 -> {
                this.primary = ReentrantLock()
                this.secondary = ArrayList<Any?>()
            }

            else -> {
                // Requests held only in this weak-keyed set can be garbage collected; secondary
                // holds its entries strongly.
                this.primary = Collections.newSetFromMap(WeakHashMap<Any?, Boolean?>())
                this.secondary = HashSet<Any?>()
            }
        }
    }

    constructor(first: LongSparseArray2, second: DependencyDao) : this(3, false, first, second)
    constructor(first: Map<*, *>, isRunning: Boolean, second: List<*>) : this(7, isRunning, first, second)
    constructor(context: Context) : this(0, false, null, HashSet<Any?>()) {
        val connectivitySupplier = ConnectivityManagerSupplier(context)
        val cachedSupplier = CachedSupplier(connectivitySupplier)
        val listener = ConnectivityChangeListener(this)
        primary = DerWriter(cachedSupplier, listener)
    }

    constructor(first: com.bumptech.glide.b, second: ArrayList<*>, module: com.bumptech.glide.d_2) : this(8, false, first, second)
    /**
     * The channel and the launched job are released together by cancel().
     */
    constructor(first: CoroutineScope, isRunning: Boolean, second: Function2<*, *, *>, third: BackCallback) : this(12, isRunning, null, null) {
        primary = AppHelpers.createChannel(
            -2,
            4,
            BufferOverflow.SUSPEND
        )
        secondary = CoroutineLauncher.launch(
            first, null, null, BackEventCollector(
                third, second, this, null
            ), 3
        )
    }

    constructor(first: SelectionManager) : this(10, true, null, first)
    constructor(isRunning: Boolean, first: String, second: String) : this(2, isRunning, first, second)
    constructor(first: MediaSessionHolder, command: PlayerCommand, isRunning: Boolean) : this(5, isRunning, command, first)
    constructor(receiver: PlayerHolder, first: PlayerCommand, isRunning: Boolean, second: PlayerState) : this(4, isRunning, first, receiver)
    private fun ignoreError(type: Throwable) = Unit

    init {
        this.kind = kind
        this.flag = isRunning
        this.primary = first
        this.secondary = second
    }

    override fun areEqual(
        first: ScreenState,
        second: ScreenState,
    ): Boolean {
        val allowCopies = flag
        val firstCallable = primary as CallableMember
        val secondCallable = secondary as CallableMember
        // Identical states are equal; past that, only two type parameters are compared, and any
        // other pair is unequal.
        if (first == second) {
            return true
        }
        val firstDescriptor = first.getDescriptor()
        val secondDescriptor = second.getDescriptor()
        if (firstDescriptor is TypeParameter && secondDescriptor is TypeParameter) {
            val matcher = PairMatcher(firstCallable, 22, secondCallable)
            return DescriptorEquivalence.INSTANCE.areTypeParametersEquivalent(
                firstDescriptor,
                secondDescriptor,
                allowCopies,
                matcher,
            )
        }
        return false
    }

    override fun onSuccess(p0: Any?) {
        when (kind) {
            // The items are applied before the play button action, and the play request is issued
            // only when flag is set.
            4 -> {
                val processedState = p0 as MediaItemsResult
                val state = secondary as PlayerHolder
                val command = primary as PlayerCommand
                val play = flag
                ViewingStatsSyncer.applyItems(state.playerWrapper, processedState)
                PlayerUtil.handlePlayButtonAction(state.playerWrapper)
                if (play) {
                    state.handlePlayRequest(command)
                }
            }

            else -> {
                val result = p0 as MediaItemsResult
                val holder = (secondary as MediaSessionHolder).impl
                val executor: Handler = holder.applicationHandler
                val command = primary as PlayerCommand
                val play = flag
                val callback = DeferredActionRunnable(this, result, play, command)
                PlayerUtil.postOrRun(executor, MediaDispatchTask(holder, command, callback))
            }
        }
    }

    /**
     * An item with no match counts as not checked.
     */
    fun isItemChecked(oid: Long): Boolean = ((secondary as DependencyDao).changes as List<*>)
        .firstOrNull { item -> PointerIds.isSame((item as IoUtils).id, oid) }
        ?.let { (it as IoUtils).pressed } ?: false

    /**
     * The channel is closed before the collecting job is cancelled.
     */
    fun cancel() {
        (primary as BanRequest).close(
            CancellationException(
                "onBack cancelled",
            ), true
        )
        (secondary as Job).cancel(null)
    }

    fun removeAndClear(request: Request?): Boolean {
        if (request == null) {
            // Treat null requests as if they were properly removed.
            return true
        }
        // Both removals always run, so a request held in both sets leaves both; it is cleared only
        // if it was held in either.
        val isOwnRequest = (primary as MutableSet<*>).remove(request)
        val isPendingRequest: Boolean = (secondary as HashSet<*>).remove(request)
        val isRequestCleared = isPendingRequest || isOwnRequest
        if (isRequestCleared) {
            request.clear()
        }
        return isRequestCleared
    }

    /**
     * flag is set while the registry is being built, so building it again from inside that build
     * fails fast instead of recursing.
     */
    override fun get(): Any? {
        if (flag) throw IllegalStateException(
            "Recursive Registry initialization! In your AppGlideModule and LibraryGlideModules, Make sure you're using the provided Registry rather calling " + "glide.getRegistry()!"
        )
        // Android rejects trace section names longer than 127 characters.
        Trace.beginSection(UiUtils.truncateTo127("Glide registry"))
        flag = true
        return try {
            ComposeUtils.buildGlideRegistry(
                primary as com.bumptech.glide.b,
                secondary as ArrayList<*>,
            )
        } finally {
            flag = false
            Trace.endSection()
        }
    }

    fun getConstructor(
        typeToken: TypeToken<*>,
    ): InstanceFactory<*> {
        val type: Type = typeToken.type
        val rawType: Class<*> = typeToken.rawType
        val creators = primary as Map<Any?, Any?>
        if (creators[type] != null) {
            throw ClassCastException()
        }
        if (creators[rawType] != null) {
            throw ClassCastException()
        }
        // EnumSet and EnumMap need their element type, so they are handled before any constructor
        // lookup.
        val isEnumSet = EnumSet::class.java.isAssignableFrom(rawType)
        var collectionFactory: InstanceFactory<*>? = null
        val specialFactory: InstanceFactory<*>? = if (isEnumSet) {
            TypedFactory(2, type)
        } else if (rawType == EnumMap::class.java) {
            TypeBoundFactory(29, type)
        } else {
            null
        }
        if (specialFactory != null) {
            return specialFactory
        }
        // Computed once, then used for both the no-args constructor check and the fallbacks at the
        // end.
        val filterResult = FilterUtil.getFilterResult(secondary as List<*>)
        // Factory using the no-args constructor, or null when there is none.
        val defaultFactory: InstanceFactory<*>? = run {
            if (Modifier.isAbstract(rawType.modifiers)) {
                return@run null
            }
            val declaredConstructor: Constructor<*> = try {
                rawType.getDeclaredConstructor()
            } catch (e: NoSuchMethodException) {
                return@run null
            }
            val allow = FilterResult.ALLOW
            // Without ALLOW, a constructor that cannot be accessed gives a factory that fails when
            // used; BLOCK_ALL further demands a public constructor.
            if (filterResult != allow && (!AccessChecker.INSTANCE.canAccess(null, declaredConstructor) ||
                    filterResult == FilterResult.BLOCK_ALL && !Modifier.isPublic(declaredConstructor.modifiers))
            ) {
                val inaccessibleMessage = "Unable to invoke no-args constructor of " + rawType +
                    "; constructor is not accessible and ReflectionAccessFilter does not permit making it accessible. Register an InstanceCreator or a TypeAdapter for this type, change the visibility of the constructor or adjust the access filter."
                return@run FailingConstructor(inaccessibleMessage, 2)
            }
            // Only ALLOW lets setAccessible be tried; a failure becomes a factory that throws
            // later rather than an error now.
            if (filterResult == allow) {
                val recordHelper = ReflectionHelper.recordHelper
                val failureMessage: String? = try {
                    declaredConstructor.isAccessible = true
                    null
                } catch (e: Exception) {
                    "Failed making constructor '" + ReflectionHelper.constructorToString(declaredConstructor) +
                        "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: " +
                        e.message + ReflectionHelper.troubleshootingSuffix(e)
                }
                if (failureMessage != null) {
                    return@run ThrowingFactory(failureMessage, 1)
                }
            }
            ConstructorInvoker(declaredConstructor)
        }
        // A usable no-args constructor wins over the collection defaults below, so a concrete
        // collection class is created as itself.
        if (defaultFactory != null) {
            return defaultFactory
        }
        if (Collection::class.java.isAssignableFrom(rawType)) {
            // Subtypes are tested before their supertypes: SortedSet before Set, Queue before the
            // general Collection case.
            collectionFactory = if (SortedSet::class.java.isAssignableFrom(rawType)) {
                CollectionFactory(27)
            } else if (Set::class.java.isAssignableFrom(rawType)) {
                ContainerFactory(27)
            } else if (Queue::class.java.isAssignableFrom(rawType)) {
                CollectionFactory(28)
            } else {
                ContainerFactory(28)
            }
        } else if (Map::class.java.isAssignableFrom(rawType)) {
            // ConcurrentNavigableMap is tested before ConcurrentMap and SortedMap, since it is
            // both.
            collectionFactory = if (ConcurrentNavigableMap::class.java.isAssignableFrom(rawType)) {
                CollectionFactory(29)
            } else if (ConcurrentMap::class.java.isAssignableFrom(rawType)) {
                ContainerFactory(29)
            } else if (SortedMap::class.java.isAssignableFrom(rawType)) {
                MapFactory(0)
            } else if (type is ParameterizedType && !String::class.java
                    .isAssignableFrom(TypeToken.get(type.actualTypeArguments[0]).rawType)
            ) {
                LinkedHashMapFactory()
            } else {
                MapFactory(1)
            }
        }
        if (collectionFactory != null) {
            return collectionFactory
        }
        // Checked only after the collection defaults, so interfaces such as List or Map still get
        // the factories above.
        val instantiationMessage = instantiationError(rawType)
        if (instantiationMessage != null) {
            return ThrowingFactory(instantiationMessage, 0)
        }
        if (filterResult == FilterResult.ALLOW) {
            val unsafeFactory: InstanceFactory<*>
            // flag decides whether instances without a usable constructor may be created anyway;
            // when it is off, the failure is deferred to use.
            if (flag) {
                unsafeFactory = TypeBoundFactory(28, rawType)
            } else {
                val unsafeMessage = "Unable to create instance of " + rawType +
                    "; usage of JDK Unsafe is disabled. Registering an InstanceCreator or a TypeAdapter for this type, adding a no-args constructor, or enabling usage of JDK Unsafe may fix this problem."
                // A class with no declared constructors at all gets an extra hint about R8
                // configuration.
                val fullMessage = if (rawType.declaredConstructors.isEmpty()) {
                    unsafeMessage + " Or adjust your R8 configuration to keep the no-args constructor of the class."
                } else {
                    unsafeMessage
                }
                unsafeFactory = FailingConstructor(fullMessage, 1)
            }
            return unsafeFactory
        }
        val blockedMessage = "Unable to create instance of " + rawType +
            "; ReflectionAccessFilter does not permit using reflection or Unsafe. Register an InstanceCreator or a TypeAdapter for this type or adjust the access filter to allow using reflection."
        return MessageConstructor(blockedMessage)
    }

    fun getCrossing(): CrossStatus {
        val info = secondary as SelectableInfo
        val start = info.startOffset
        val end = info.endOffset
        // For example, offsets 2..5 are not crossed, 5..2 are crossed and 4..4 are collapsed.
        if (start < end) {
            return CrossStatus.NOT_CROSSED
        }
        if (start > end) {
            return CrossStatus.CROSSED
        }
        return CrossStatus.COLLAPSED
    }

    fun registerNetworkCallback() {
        // Registers only while not yet registered and at least one listener is held in secondary.
        if (!flag && !(secondary as HashSet<*>).isEmpty()) {
            val monitor = primary as DerWriter
            val supplier = monitor.connectivityManager as CachedSupplier
            val activeNetwork: Network? = (supplier.get() as ConnectivityManager).activeNetwork
            var registered = false
            // The connection state is taken from the current active network before the callback is
            // registered.
            monitor.isConnected = activeNetwork != null
            try {
                (supplier.get() as ConnectivityManager).registerDefaultNetworkCallback(monitor.networkCallback as DefaultNetworkCallback)
                registered = true
            } catch (e: RuntimeException) {
                // Level 5 is Log.WARN.
                if (Log.isLoggable("ConnectivityMonitor", 5)) {
                    Log.w("ConnectivityMonitor", "Failed to register callback", e)
                }
            }
            // flag becomes true only when registration succeeded, so a failed attempt is retried
            // on the next call.
            flag = registered
        }
    }

    fun stop() {
        if (flag) {
            SelectionManager.applySelection(secondary as SelectionManager, primary as TextIndexer)
        }
    }

    fun selectPosition(
        value: FieldValue,
        position: Long,
        isStartOfSelection: Boolean,
        adjustment: UnsignedBytes,
    ): Long {
        val state = secondary as SelectionManager
        val indicatorOffset = SelectionManager.updateSelection(state, value, position, isStartOfSelection, false, adjustment, false)
        // flag is cleared once the new offset no longer matches the stored one, which stops stop()
        // from applying the selection.
        if (!TextIndexer.matches(indicatorOffset, primary as TextIndexer)) {
            flag = false
        }
        // A collapsed offset shows a cursor handle, any other a selection handle.
        state.setHandleState(if (TextIndexer.isCollapsed(indicatorOffset)) HandleState.Cursor else HandleState.Selection)
        return indicatorOffset
    }

    fun addListener(listener: TaskListener) {
        // primary serves as the lock and must be non-null, as the kind 14 constructor ensures; the
        // queue is created on first use.
        synchronized(primary!!) {
            if (secondary == null) {
                secondary = ArrayDeque<TaskListener>()
            }
            (secondary as ArrayDeque<TaskListener>).add(listener)
        }
    }

    /**
     * Only one caller drains at a time: flag marks a drain in progress, so a concurrent call
     * returns at once and the running loop picks up any listeners queued meanwhile.
     */
    fun drainListeners(result: Task<*>) {
        var head: TaskListener
        synchronized(primary!!) {
            if (secondary == null || flag) {
                return
            }
            flag = true
        }
        // Each listener is polled under the lock but run outside it, so a listener may call
        // addListener without blocking; flag is cleared under the same lock that sees the queue
        // empty.
        while (true) {
            synchronized(primary!!) {
                head = (secondary as ArrayDeque<TaskListener>).poll() ?: run {
                    flag = false
                    return
                }
            }
            head.onComplete(result)
        }
    }

    /**
     * For kind 4, a failed resumption is logged, after which the play button action and, when flag
     * is set, the play request still go ahead; other kinds ignore failures.
     */
    override fun onFailure(t: Throwable) {
        when (kind) {
            4 -> {
                val throwable = t
                val state = secondary as PlayerHolder
                // UnsupportedOperationException is logged as a warning, any other failure as an
                // error.
                if (throwable is UnsupportedOperationException) {
                    MediaLog.warn(
                        "MediaSessionImpl",
                        "UnsupportedOperationException: Make sure to implement MediaSession.Callback.onPlaybackResumption() if you add a media button receiver to your " + "manifest or if you implement the recent media item contract with your MediaLibraryService.",
                        throwable,
                    )
                } else {
                    MediaLog.error(
                        "MediaSessionImpl",
                        "Failure calling MediaSession.Callback.onPlaybackResumption(): ${throwable.message}",
                        throwable,
                    )
                }

                PlayerUtil.handlePlayButtonAction(state.playerWrapper)
                if (flag) {
                    state.handlePlayRequest(primary as PlayerCommand)
                }
            }

            else -> Unit
        }
    }

    override fun toString(): String = when (kind) {
        1 -> {
            val base = super.toString()
            val size = (primary as Set<*>).size
            val isPaused = flag
            val sb = StringBuilder(base).append("{numRequests=")
            sb.append(size)
            sb.append(", isPaused=")
            sb.append(isPaused)
            sb.append("}")
            sb.toString()
        }

        2 -> {
            val table = primary as String
            val column = secondary as String
            // For example, table "users" and column "id" give "users.id".
            StringBuilder(table).append(".")
                .append(column).toString()
        }

        9 -> {
            val isStartHandle = flag
            val crossed = getCrossing()
            val sb2 = StringBuilder().append("SingleSelectionLayout(isStartHandle=")
            sb2.append(isStartHandle)
            sb2.append(", crossed=")
            sb2.append(crossed)
            sb2.append(", info=\n\t")
            sb2.append(secondary as SelectableInfo)
            sb2.append(")")
            sb2.toString()
        }

        7 -> (primary as Map<*, *>).toString()
        else -> super.toString()
    }

    companion object {
        @JvmField
        @Volatile
        var instance: MultiTypeHolder? = null

        @JvmStatic
        fun instantiationError(rawType: Class<*>): String? {
            val modifiers: Int = rawType.modifiers
            // Interfaces carry the abstract modifier too, so they are checked first to get their
            // own message; null means the type is neither.
            if (Modifier.isInterface(modifiers)) {
                return (
                    "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this" + " type. Interface name: " + rawType.name
                )
            }
            return if (!Modifier.isAbstract(modifiers)) null else ("Abstract classes can't be instantiated! Adjust the R8 configuration or register an" + " InstanceCreator or a TypeAdapter for this type. Class name: " + rawType.name + "\n" + "See https://github.com/google/gson/blob/main/Troubleshooting.md#r8-abstract-class")
        }

        @JvmStatic
        fun getInstance(context: Context): MultiTypeHolder? {
            // Double-checked locking on the volatile field; at most one instance is created.
            if (instance == null) {
                synchronized(MultiTypeHolder::class.java) {
                    if (instance == null) {
                        // The application context is held, never the passed one, so the singleton
                        // does not keep an Activity alive.
                        instance = MultiTypeHolder(context.applicationContext)
                    }
                }
            }
            return instance
        }
    }
}

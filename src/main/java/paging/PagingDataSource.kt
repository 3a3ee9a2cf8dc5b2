package paging

import backoff.BackoffTimer
import concurrency.AppSchedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.blog.model.Offset
import app.blog.model.PageOffsetResult
import to.telnetor.android.utils.cursor.BaseCursorWindow

/**
 * Cursor-backed collection that loads pages on demand as items are read. Subclasses supply
 * loadPage.
 */
abstract class PagingDataSource @JvmOverloads constructor(
    internal val pageSize: Int,
    initOffset: Offset = Offset(),
    internal val cursorFactory: () -> BaseCursorWindow<*>,
) : PagedCollection<Any?> {

    internal val scope = CoroutineScope(SupervisorJob() + AppSchedulers.io)

    internal var jobRef: Job? = null

    /**
     * For example, pageSize 20 gives 10, so reading any index from offset.position - 10 onward
     * requests the next page.
     */
    internal val prefetchDistance = pageSize / 2

    internal val countStateSource = MutableStateFlow(DataSourceWrapper(this))
    val countStateView: StateFlow<DataSourceWrapper> = countStateSource


    override fun supportsPlaceholders(): Boolean = false

    /**
     * True once the last page has loaded. It blocks prefetching until invalidate resets it.
     */
    @Volatile
    internal var loading: Boolean = false


    @Volatile
    internal var loadStates: CombinedLoadStates = CombinedLoadStates(NotLoadingState)

    @Volatile
    internal var offset: Offset = initOffset


    internal val retryTimer = BackoffTimer()


    @Volatile
    internal var invalidated: Boolean = false

    internal val invalidateCallback = InvalidateCallback(this)

    internal var cursor: BaseCursorWindow<*> = cursorFactory()


    init {
        cursor.getChangeCursorEvent().addListener(invalidateCallback)
    }

    suspend fun awaitLoadJob() {
        jobRef?.join()
    }

    fun isEmpty(): Boolean = cursor.count() == 0

    /**
     * Restarts paging from the first offset and requests that page at once, also within a failed
     * load's hold-off. The invalidated flag is cleared only when that load finishes.
     */
    fun invalidate() {
        invalidated = true
        offset = Offset()
        loading = false
        loadStates.state = NotLoadingState
        retryTimer.retryAt = 0L

        prefetchIfNeeded(0)
    }

    abstract suspend fun loadPage(
        pageSize: Int,
        offset: Offset,
    ): Result<PageOffsetResult>

    // Publishes a fresh wrapper so that collectors see the changed data.
    internal suspend fun emitInvalidation() {
        countStateSource.emit(DataSourceWrapper(this))
    }


    fun prefetchIfNeeded(index: Int) {
        // Prefetch only near the loaded end, before the last page, outside the failure hold-off,
        // and when no load is marked running.
        if (index < offset.loadCount - prefetchDistance) return
        if (loading) return

        // retryAt is 0 after a success, so this check then always passes.
        if (System.currentTimeMillis() <= retryTimer.retryAt) return
        if (loadStates.state == LoadingState) return

        loadStates.state = LoadingState

        // invalidate resets the state to NotLoadingState, so a load still running is cancelled and
        // replaced here.
        jobRef?.cancel()
        // Runs on the main dispatcher, not the scope's io one.
        jobRef = scope.launch(AppSchedulers.main) {
            PageLoadJob(this@PagingDataSource).run()
        }
    }

    final override fun count(): Int = cursor.count()

    /** Null for a row the window no longer holds (the count is cached until the window is invalidated). */
    final override fun get(index: Int): Any? {
        prefetchIfNeeded(index)

        return cursor.get(index)
    }
}

/*
 * Gives index-based access to rows that the subclass loads one page at a time through
 * prefetch(limit, offset), holding a current page and a spare page. get() serves rows from the
 * current page and swaps in the spare when it holds the wanted page. Near either page edge it
 * loads the neighbour in the background, and loads a missing page synchronously. invalidate()
 * bumps a generation counter and empties both pages and the cached count, so loads started earlier
 * are dropped.
 */
package to.telnetor.android.utils.cursor

import android.annotation.SuppressLint
import androidx.annotation.Keep
import concurrency.AppSchedulers
import events.ChangeEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import androidx.room.RoomDatabase
import paging.Page
import paging.PageTableObserver

@Keep
@SuppressLint("RestrictedApi")
abstract class BaseCursorWindow<T>(
    val pageSize: Int,
    val prefetchDistance: Int,
    val dataBase: RoomDatabase,
    observeTables: Array<String> = emptyArray()
) {
    private val coroutineScope = CoroutineScope(SupervisorJob() + AppSchedulers.ioDispatcher)
    /**
     * Int.MIN_VALUE is the index of an empty page, so no page index from a non-negative row index
     * matches it.
     */
    private val emptyPage: Page<T> = Page(Int.MIN_VALUE, emptyList())
    private var currentPage: Page<T> = Page(Int.MIN_VALUE, emptyList())
    private var prefetchPage: Page<T> = Page(Int.MIN_VALUE, emptyList())
    /**
     * Int.MIN_VALUE means not yet counted.
     */
    private var count: Int = Int.MIN_VALUE
    /**
     * A load remembers this value before querying and keeps its page only if it is unchanged
     * afterwards.
     */
    private var generation: Int = 0
    private val observer: PageTableObserver<T> = PageTableObserver(observeTables, this)
    val changeCursorEvent: ChangeEvent = ChangeEvent(this) { invalidate() }

    @JvmName("changeCursorEventOf")
    fun getChangeCursorEvent(): ChangeEvent = changeCursorEvent

    init {
        // Subscribe to invalidation of the observed tables
        dataBase.invalidationTracker.addWeakObserver(observer)
    }

    @Volatile
    private var loadingPageIndex: Int = Int.MIN_VALUE

    /**
     * The query runs outside the lock, so get() calls are not blocked by a background load; with
     * pageSize 20, page 3 reads from offset 60.
     */
    fun prefetch(pageIndex: Int) {
        val offset = pageIndex * pageSize
        val loadGeneration = synchronized(this) { generation }
        val items: List<T> = prefetch(pageSize, offset)
        synchronized(this) {
            if (loadGeneration == generation) {
                prefetchPage = Page(pageIndex, items)
            }
            // The marker is cleared even when the page is dropped, so the same page can be
            // requested again.
            loadingPageIndex = Int.MIN_VALUE
        }
    }

    private fun prefetchAsync(pageIndex: Int) {
        // A page already being loaded in the background is not requested twice.
        if (loadingPageIndex == pageIndex) {
            return
        }
        loadingPageIndex = pageIndex
        coroutineScope.launch(AppSchedulers.mediumPriorityDispatcher) {
            prefetch(pageIndex = pageIndex)
        }
    }

    /**
     * Exchanging the slots keeps the former current page as the spare.
     */
    private fun swipePages() {
        val page = currentPage
        currentPage = prefetchPage
        prefetchPage = page
    }

    @Synchronized
    fun count(): Int {
        // Zero is recounted too, so an empty source is queried again on every call.
        if (count <= 0) {
            count = countLocal()
        }
        return count
    }

    abstract fun countLocal(): Int

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun get(index: Int): T {
        // With pageSize 20, index 47 gives page 2, row 7.
        val pageIndex = index / pageSize
        val rowIndex = index % pageSize
        if (pageIndex == prefetchPage.index) {
            swipePages()
        }

        if (pageIndex == currentPage.index) {
            // Load the neighbouring page in the background when close to either edge
            if (rowIndex < prefetchDistance && pageIndex > 0) {
                // With prefetchDistance 5, row 3 of page 2 starts loading page 1 unless the spare
                // already holds it.
                if (prefetchPage.index != pageIndex - 1) {
                    prefetchAsync(pageIndex = pageIndex - 1)
                    return currentPage.items.getOrNull(rowIndex) as T
                }
            }
            // With pageSize 20 and prefetchDistance 5, rows 16 to 19 start loading the next page.
            if (rowIndex > pageSize - prefetchDistance) {
                if (prefetchPage.index != pageIndex + 1) {
                    prefetchAsync(pageIndex = pageIndex + 1)
                }
            }
            // getOrNull yields null for a row past the end of a short page.
            return currentPage.items.getOrNull(rowIndex) as T
        }

        // Neither slot holds the page, so it is loaded on the calling thread while the lock is
        // held.
        prefetch(pageIndex = pageIndex)
        swipePages()
        return currentPage.items.getOrNull(rowIndex) as T
    }

    abstract fun prefetch(limit: Int, offset: Int): List<T>
    /**
     * The reset runs on a coroutine, so the caller returns before the pages are cleared.
     */
    fun invalidate() {
        coroutineScope.launch {
            synchronized(this@BaseCursorWindow) {
                generation++
                currentPage = emptyPage
                prefetchPage = emptyPage
                count = Int.MIN_VALUE
            }
        }
    }
}

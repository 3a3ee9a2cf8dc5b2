package paging.cursor

import app.blog.model.Offset
import app.blogs.BlogSearchRepository
import app.search.ApiBlogPreview
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import paging.ErrorLoadState
import paging.LoadState
import paging.LoadingState
import paging.NotLoadingState

/**
 * The results of one blog search query, page by page, in the order the server returns them
 * (BlogSearchRepository.searchBlogs gives each page's items as the response lists them).
 * invalidate starts again from the first page for the current query; loadMore appends the next page.
 */
class SearchResultsPagingSource(
    private val repository: BlogSearchRepository,
    private val scope: CoroutineScope,
    private val pageSize: Int = 20,
) {
    /** The query the next load uses. */
    var query: String = ""

    /** How many results of the current query are loaded. */
    val searchCount = MutableStateFlow(0L)

    val items = MutableStateFlow<List<ApiBlogPreview>>(emptyList())
    val loadState = MutableStateFlow<LoadState>(NotLoadingState)

    private var offset = Offset()
    private var isEnd = false
    private var job: Job? = null

    /** Suspends until the running load (if any) has finished. */
    suspend fun awaitLoad() {
        job?.join()
    }

    fun invalidate() {
        job?.cancel()
        job = null
        offset = Offset()
        isEnd = false
        items.value = emptyList()
        loadMore()
    }

    /** Loads the next page unless one is loading or the last page was reached. */
    fun loadMore() {
        if (isEnd || job?.isActive == true) return
        val pageQuery = query
        loadState.value = LoadingState
        job = scope.launch {
            repository.searchBlogs(pageQuery, pageSize, offset)
                .onSuccess { (pageItems, page) ->
                    items.value = items.value + pageItems.map { item ->
                        ApiBlogPreview(
                            id = item.blog.blogUrl,
                            title = item.blog.owner.name,
                            smallAvatarUrl = item.blog.owner.avatarUrl,
                            description = item.blog.title ?: "",
                        )
                    }
                    offset = page.offset
                    isEnd = page.isEnd
                    searchCount.value = page.offset.loadCount.toLong()
                    loadState.value = NotLoadingState
                }
                .onFailure { loadState.value = ErrorLoadState(it) }
        }
    }
}

package app.author.coroutines

import androidx.compose.runtime.mutableStateOf
import app.author.ui.AuthorCursorFactory
import app.blog.BlogRepository
import app.blog.model.Offset
import app.blog.model.SortOrder
import app.blog.tags.AuthorFilterState
import app.blog.viewstate.MediaCounters
import app.blog.viewstate.MediaFilter
import app.cursors.MediaCursorFactory
import kotlinx.coroutines.launch
import paging.PagingDataSource

// kind 1 pages posts in the given order; kind 0 pages image posts and loads the media counters
class BlogPostsCursor : PagingDataSource<BlogPostData> {

  constructor(
    blogUrl: String,
    authorInteractor: BlogRepository,
    order: SortOrder,
    cursorFactory: AuthorCursorFactory,
  ) : super(
    pageSize = 60,
    cursorFactory = cursorFactory,
  ) {
    this.kind = 1
    this.blogUrl = blogUrl
    this.authorInteractor = authorInteractor
    // For kind 1, s holds the SortOrder that loadPage casts back.
    this.s = order
    // Prefetches from offset 0 as soon as the cursor is built.
    prefetchIfNeeded(0)
  }

  constructor(
    blogUrl: String,
    authorInteractor: BlogRepository,
    filter: AuthorFilterState,
    cursorFactory: MediaCursorFactory,
  ) : super(20, cursorFactory) {
    this.kind = 0
    this.blogUrl = blogUrl
    this.authorInteractor = authorInteractor
    this.filter = filter
    // For kind 0, s holds counters that stay EMPTY until LoadInitialPage fills them on the main
    // dispatcher.
    this.s = mutableStateOf(MediaCounters.EMPTY)
    scope.launch(AppSchedulers.mainDispatcher) { LoadInitialPage(this@BlogPostsCursor).run() }
  }

  val kind: Int
  val blogUrl: String
  val authorInteractor: BlogRepository
  var filter: AuthorFilterState? = null
  var s: Any? = null

  /**
   * Kind 1 uses placeholders only with an active filter; kind 0 defers to the base class.
   */
  override fun supportsPlaceholders(): Boolean = if (kind == 1)
    filter?.hasFilters() == true else
    super.supportsPlaceholders()


  override suspend fun loadPage(
    offset: Int,
    loadCount: Offset,
  ): Result<List<BlogPostData?>?> = when (kind) {
    1 -> authorInteractor.fetchPosts(
      blogUrl = blogUrl,
      startFrom = offset,
      offsets = loadCount,
      filterState = filter,
      sortOrder = s as SortOrder
    )

    else -> authorInteractor.fetchMediaPosts(
      blogUrl = blogUrl,
      startFrom = offset,
      offsets = loadCount,
      mediaFilter = MediaFilter.image,
      filterState = filter,

      )
  }
}

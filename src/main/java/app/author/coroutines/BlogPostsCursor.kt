package app.author.coroutines

import app.author.ui.AuthorCursorFactory
import app.blog.BlogRepository
import app.blog.model.Offset
import app.blog.model.PageOffsetResult
import app.blog.model.SortOrder
import app.blog.tags.AuthorFilterState
import paging.PagingDataSource

// kind 1 pages posts in the given order (kind 0, the image posts with their media counters, is now
// MediaPostsCursor)
class BlogPostsCursor : PagingDataSource {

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


  // searchPosts takes the filter and the order: a search query gives the blog's search results, else
  // the plain page with the filter's fields.
  override suspend fun loadPage(
    pageSize: Int,
    offset: Offset,
  ): Result<PageOffsetResult> = authorInteractor.searchPosts(
      blogName = blogUrl,
      limit = pageSize,
      offset = offset,
      filter = filter,
      sortBy = s as SortOrder
    )
}

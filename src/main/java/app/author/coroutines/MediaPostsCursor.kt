package app.author.coroutines

import androidx.compose.runtime.mutableStateOf
import app.blog.BlogRepository
import app.blog.fetchMediaPosts
import app.blog.model.Offset
import app.blog.model.PageOffsetResult
import app.blog.tags.AuthorFilterState
import app.blog.viewstate.MediaCounters
import app.blog.viewstate.MediaFilter
import concurrency.AppSchedulers
import kotlinx.coroutines.launch
import paging.PagingDataSource
import to.telnetor.android.utils.cursor.BaseCursorWindow

// BlogPostsCursor's kind 0, moved here unchanged: pages image posts and loads the media counters.
// No creator yet (its window factory, MediaCursorFactory, exists nowhere), so it stays out of the build
// with BlogRepository.fetchMediaPosts (app/blog/BlogMediaPosts.kt).
class MediaPostsCursor : PagingDataSource {

  constructor(
    blogUrl: String,
    authorInteractor: BlogRepository,
    filter: AuthorFilterState,
    cursorFactory: () -> BaseCursorWindow<*>,
  ) : super(20, cursorFactory = cursorFactory) {
    this.blogUrl = blogUrl
    this.authorInteractor = authorInteractor
    this.filter = filter
    // For kind 0, s holds counters that stay EMPTY until LoadInitialPage fills them on the main
    // dispatcher.
    this.s = mutableStateOf(MediaCounters.EMPTY)
    scope.launch(AppSchedulers.mainDispatcher) { LoadInitialPage(this@MediaPostsCursor).run() }
  }

  val blogUrl: String
  val authorInteractor: BlogRepository
  var filter: AuthorFilterState? = null
  var s: Any? = null

  override suspend fun loadPage(
    pageSize: Int,
    offset: Offset,
  ): Result<PageOffsetResult> = authorInteractor.fetchMediaPosts(
      blogName = blogUrl,
      limit = pageSize,
      offset = offset,
      type = MediaFilter.image,
      filter = filter,

      )
}

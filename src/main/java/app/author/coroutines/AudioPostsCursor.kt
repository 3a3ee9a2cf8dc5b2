/*
 * Pages a blog's audio posts, 60 per page: each load calls fetchMediaPosts with the audio media
 * filter, the offset, the blog URL and the filterState current at that moment.
 */
package app.author.coroutines

import app.author.ui.AuthorCursorFactory
import app.blog.BlogRepository
import app.blog.model.Offset
import app.blog.tags.AuthorFilterState
import app.blog.viewstate.MediaFilter
import paging.PagingDataSource

class AudioPostsCursor

    : PagingDataSource<AudioPost> {
  constructor(
    blogUrl: String,
    authorInteractor: BlogRepository,
    cursorFactory: AuthorCursorFactory,
  ) : super(
    pageSize = 60,
    cursorFactory = cursorFactory,
  ) {
    this.blogUrl = blogUrl
    this.authorInteractor = authorInteractor
  }

  val blogUrl: String
  val authorInteractor: BlogRepository
  var filterState: AuthorFilterState? = null

  // Placeholders are used only when a filter state is set and reports filters, so a null
  // filterState gives false.
  override fun supportsPlaceholders(): Boolean = filterState?.hasFilters() == true


  override suspend fun loadPage(
    offset: Int,
    loadCount: Offset,
  ): Result<List<AudioPost?>?> = authorInteractor.fetchMediaPosts(
    blogUrl = blogUrl,
    startFrom = offset,
    offsets = loadCount,
    mediaFilter = MediaFilter.audio,
    filterState = filterState
  )
}

package app.coroutines3

import app.blog.model.Offset
import app.blog.model.PageOffsetResult
import app.cache.entities.Tag
import app.network.call.safeApiCall
import app.youtube.player.DeferredActionRunnable
import api.ApiService
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.network.models.TagResponse
import to.telnetor.android.domain.interactors.EntityMapper

/**
 * The tags the feed filter offers, page by page (GET v1/search/feed/tag/ without a query), stored
 * as the feed's tag list (FeedPageTagLink rows, DeferredActionRunnable kind 4) in one transaction.
 */
class FeedTagsInteractor(
    private val api: ApiService,
    val database: AppDatabase,
) {
    val tagDao = database.tagDao()
    val tagListPageDao = database.feedPageTagLinkDao()

    /** Saves the tag row of [response] (found by server id when [entity] is new). */
    fun merge(db: AppDatabase, response: TagResponse, entity: Tag) {
        EntityMapper.saveTag(db, response, entity)
    }

    /** A page shorter than [limit] is the last one; storing it also drops the links past it. */
    suspend fun loadPage(limit: Int, offset: Offset): Result<PageOffsetResult> =
        safeApiCall { api.searchTags(limit, offset.offset, null) }.mapCatching { response ->
            val tags = ArrayList(response.data.searchTags.map { it.tag })
            val isLastPage = tags.size < limit
            database.runInTransaction(DeferredActionRunnable(this, tags, offset, isLastPage, 4))
            PageOffsetResult(isLastPage, offset.advance(tags.size, response.extra.offset))
        }
}

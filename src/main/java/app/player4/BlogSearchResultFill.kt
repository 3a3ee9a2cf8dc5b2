package app.player4

import app.cache.entities.BlogsSearchResultEntity
import to.telnetor.android.data.network.models.SearchBlogsResponse

/**
 * Copies a blog search result item into its stored row (PlayerFunction kind 27, moved here so that
 * the search-result writer does not pull in the other kinds).
 */
class BlogSearchResultFill(@JvmField val target: Any?) : (Any?) -> Any? {
    override fun invoke(i: Any?): Any? = (target as SearchBlogsResponse.Item).run {
        val entity = i as BlogsSearchResultEntity
        entity.name = blog.owner.name
        entity.avatarUrl = blog.owner.avatarUrl
        // A missing title is stored as an empty string.
        entity.title = blog.title ?: ""
        entity.rank = rank
        Unit
    }
}

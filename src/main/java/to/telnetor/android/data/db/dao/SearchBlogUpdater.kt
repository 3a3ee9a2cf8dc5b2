/*
 * Fills a blog search history record from a found blog and places it after the highest stored
 * position.
 */
package to.telnetor.android.data.db.dao

import search.SearchBlogItem
import to.telnetor.android.data.db.entities.CachedSearchBlog

/**
 * Заполняет запись истории поиска блогов данными найденного блога.
 */
private class SearchBlogUpdater(
    private val blog: SearchBlogItem,
    private val dao: BlogsSearchHistoryDao
) : (CachedSearchBlog) -> Unit {

    override fun invoke(insertOrUpdate: CachedSearchBlog) {
        insertOrUpdate.serverId = blog.id
        insertOrUpdate.name = blog.name
        insertOrUpdate.title = blog.title
        insertOrUpdate.avatarUrl = blog.avatarUrl

        // Example: max 4 gives 5; an empty history (null) gives 1.
        insertOrUpdate.position = dao.maxPosition().let { it ?: 0 } + 1
    }
}

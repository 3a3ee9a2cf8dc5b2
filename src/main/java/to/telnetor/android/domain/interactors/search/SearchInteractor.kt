/*
 * Fetches one page of blog search results and caches each blog in the local search table, keyed by
 * its blog URL. Caching and FeedPage building run inside mapCatching, so an exception there
 * becomes a failed Result. The next offset adds the result count to the previous count, so 20 plus
 * 10 results gives 30. It takes the cursor and isLast from the response's extra block.
 */
package to.telnetor.android.domain.interactors.search

import models.FeedOffset
import models.FeedPage
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.extensions.simpleCall
import api.ApiService as TelnetorApi

class SearchInteractor(
    val database: AppDatabase,
    val api: TelnetorApi
) {

    /**
     * Загружает страницу результата поиска и помещает блоги в кеш
     */
    suspend fun loadBlogsSearchResultIntoCache(
        searchQuery: String,
        limit: Int,
        offset: FeedOffset
    ): Result<FeedPage> {
        return simpleCall {
            api.searchBlogs(searchQuery, limit, offset.cursor)
        }.mapCatching { response ->
            val result = response.data.searchBlogs

            // Итерируем ответ и кешируем блоги
            if (result.isNotEmpty()) {
                // All rows of a page are written in one transaction, and an empty page skips the
                // transaction.
                database.runInTransaction {
                    result.forEach { item ->
                        database.searchBlogDao().insertOrUpdate(item.blog.blogUrl) {
                            ownerName = item.blog.owner.name
                            ownerAvatarUrl = item.blog.owner.avatarUrl
                            title = item.blog.title.orEmpty()
                            rank = item.rank
                        }
                    }
                }
            }

            // Формируем новый оффсет и проверяем последнии ли данные
            FeedPage(
                isLast = response.extra.isLast,
                offset = FeedOffset(
                    count = offset.count + result.size,
                    cursor = response.extra.offset
                )
            )
        }
    }

}

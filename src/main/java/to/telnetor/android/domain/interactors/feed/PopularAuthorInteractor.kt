/*
 * Downloads the list of popular authors and replaces the locally cached authors with it.
 * loadPopularAuthors picks a language tag, calls the API through simpleCall and, on success,
 * passes the list to mergeIntoCache. An error in either stage comes back as a failed Result. The
 * clear and the refill run in one database transaction.
 */
package to.telnetor.android.domain.interactors.feed

import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.network.models.PopularAuthorsResponse
import to.telnetor.android.domain.interactors.BlogMapper
import to.telnetor.android.extensions.simpleCall

import p0.f

import api.ApiService

class PopularAuthorInteractor(
        private val database: AppDatabase,
        private val api: ApiService) {

    suspend fun loadPopularAuthors(): Result<Unit> {
        return simpleCall {
            // The tag is "ru_RU" only when this value equals "ru"; any other value gives "en_US".
            val lang = if (f.a.a().a[0].a.b() == "ru") "ru_RU" else "en_US"
            api.fetchPopularAuthors(lang)
        }
            .mapCatching {
                val data = it.data as List<PopularAuthorsResponse>
                mergeIntoCache(data)
            }
    }

    private fun mergeIntoCache(response: List<PopularAuthorsResponse>) {
        database.runInTransaction {
            val authorDao = database.authorDao()

            // Clearing first drops authors that are missing from the new response. Because it runs
            // inside the transaction, a later error keeps the old rows.
            authorDao.clear()
            response.forEach { user ->
                val avatarUrl = user.owner.avatarUrl.takeUnless { it.isBlank() }
                val authorAvatarEntity = if (avatarUrl != null) {
                    BlogMapper.avatarEntity(database, avatarUrl)
                } else {
                    null
                }
                // Rows are keyed by blog URL, so a repeated blog URL updates the same row. A
                // missing name is stored as an empty string.
                authorDao.insertOrUpdate(user.blogUrl) {
                    serverId = user.blogUrl
                    if (authorAvatarEntity != null) {
                        avatarId = authorAvatarEntity._id
                    }
                    name = user.owner.name ?: ""
                    subscribers = user.count.subscribers
                    blogUrl = user.blogUrl
                }
            }
        }
    }
}

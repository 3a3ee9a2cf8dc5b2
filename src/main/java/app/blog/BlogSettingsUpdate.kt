package app.blog

import androidx.room.withTransaction
import app.cache.entities.SyncableEntity
import app.network.call.ResponseCheckRef
import app.network.call.safeApiCall as callWithCheck
import retrofit2.HttpException

// BlogRepository.updateBlogSettings, moved here unchanged out of the class: its only caller is a
// decompiled state machine (SyncContinuation.java), and the blog settings call it makes
// (service.update) exists in no API interface of the tree, so it stays out of the build for now.

suspend fun BlogRepository.updateBlogSettings(id: SyncableEntity, params: Map<String, Any?>): Result<Unit> {
    return runCatching {
        // The entity's own server id is used first, then the stored copy's. A missing id fails
        // the Result rather than throwing.
        val serverId = id.serverId ?: appDatabase.blogDao()
            .findBlog(id)?.serverId ?: throw IllegalArgumentException("serverId")

        val result = callWithCheck(ResponseCheckRef) {
            service.update(serverId, params)
        }
        // HTTP 403 and 404 mean the blog settings are not accessible
        val error = result.exceptionOrNull()
        // The range is inclusive, so both 403 and 404 become AccessDeniedException, and any
        // other failure is rethrown by getOrThrow.
        if (error is HttpException && error.code() in 403..404) {
            throw AccessDeniedException()
        }
        val response = result.getOrThrow()
        // The server response replaces the stored blog inside one transaction.
        appDatabase.withTransaction {
            appDatabase.blogDao().saveBlog(response)
        }
    }
}

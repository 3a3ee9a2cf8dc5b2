/*
 * Loads a blog's levels into a flow collector. It may first emit cached rows, then fetches the
 * levels from the network. The fetched data is stored in one database transaction, and the outcome
 * is emitted as the final result.
 */
package to.telnetor.android.domain.interactors

import androidx.room.withTransaction
import app.cache.entities.SyncableEntity
import kotlinx.coroutines.flow.FlowCollector
import app.network.call.ResponseCheckRefAlt
import network.safeCall
import app.chat.MultiStepSyncContinuation
import to.telnetor.android.data.network.models.LevelListResponse

internal class LoadLevelsCoroutine(
    private val networkOnly: Boolean,
    private val repository: LevelRepository,
    private val blogId: SyncableEntity
) {
    suspend operator fun invoke(receiver: FlowCollector<Result<*>>) {
        // Cached rows reach the collector before any network call, but only when networkOnly is
        // false and the cache is not empty. An empty cache emits nothing at this step.
        if (!networkOnly) {
            val cached = repository.database.levelDao().getByBlog(blogId)
            if (cached.isNotEmpty()) {
                receiver.emit(Result.success(cached))
            }
        }

        val response = receiver.safeCall(ResponseCheckRefAlt.instance) {
            ResolveServerIdCoroutine2(repository, blogId).invoke()
        }

        // A failed network result is passed on unchanged. A failed cast or a failed store is
        // caught and becomes a failure result, so it is emitted rather than thrown.
        val value: Result<Any?> = if (response.isFailure) {
            response
        } else {
            try {
                val data = (response.getOrThrow() as LevelListResponse).data
                Result.success(
                    repository.database.withTransaction(
                        MultiStepSyncContinuation(
                            repository,
                            blogId,
                            data,
                            null,
                            3
                        )
                    )
                )
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }

        receiver.emit(value)
    }
}

package to.telnetor.android.domain.interactors

import app.cache.entities.SyncableEntity
import kotlinx.coroutines.flow.FlowCollector

class CachedListLoader(
    private val forceRefresh: Boolean,
    private val repository: BlogPostsInteractor,
    private val query: SyncableEntity,
) {
    suspend operator fun invoke(receiver: FlowCollector<Any?>) {
        // Cache or save failures become a failed Result for the collector; emit stays outside so
        // collector errors still propagate.
        val result = runCatching {
            // The cached list is used unless a refresh is forced or nothing is cached yet
            val cached = if (!forceRefresh) repository.database.cacheDao().getCachedList(query) else null
            val toEmit = if (!cached.isNullOrEmpty()) {
                cached
            } else {
                repository.saveBlogContainer(query).getOrThrow()
            }
            toEmit
        }
        receiver.emit(result)
    }
}

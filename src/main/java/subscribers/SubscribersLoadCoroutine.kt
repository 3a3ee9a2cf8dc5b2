/*
 * A suspending task that observes the levels of the store's blog and hands each emission to
 * LevelsCollector. collectLatest cancels any unfinished handling when newer levels arrive.
 */
package subscribers

import app.cache.entities.BlogIdImpl
import app.db.SubscribersStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class SubscribersLoadCoroutine(store: SubscribersStore) : suspend (CoroutineScope) -> Unit {
    private val store: SubscribersStore = store

    public override suspend fun invoke(scope: CoroutineScope) {
        store.levelRepository.observeLevels(BlogIdImpl(store.blogId))
            .collectLatest(LevelsCollector(store, null))
    }
}

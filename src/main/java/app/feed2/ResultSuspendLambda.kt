/*
 * Runs the loader's fetch on the background dispatcher, then writes the result, which may be null,
 * into the loader's state.
 */
package app.feed2

import app.cache.entities.PhotoEntity
import app.collectors.AppDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class LoadDataCoroutine(
    val loader: DataLoader,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        val resultEntity = withContext(AppDispatchers.background, ResultSuspendLambda(loader, null) as suspend CoroutineScope.() -> PhotoEntity?)
        loader.resultState.value = resultEntity
    }
}

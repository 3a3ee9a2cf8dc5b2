package app.feed2

import app.collectors.AppDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class ResultSuspendLambda(
    val loader: DataLoader,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // The load runs on the background dispatcher, and the state is written after withContext
        // returns.
        val resultEntity = withContext(AppDispatchers.background, ResultBlock(loader))
        loader.resultState.value = resultEntity
    }
}

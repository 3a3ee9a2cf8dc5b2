package app.executors

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

/** The app-wide scope and dispatcher that background work runs on. */
class BackgroundExecutor(
    val scope: CoroutineScope,
    val dispatcher: CoroutineDispatcher,
)

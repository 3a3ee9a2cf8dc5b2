package app.callbacks3

import kotlinx.coroutines.CoroutineScope
import coroutines.PendingTask

class SequencedRunner(
    private val task: PendingTask,
    private val scope: CoroutineScope,
    private val action: suspend CoroutineScope.() -> Unit
) {
    // The action starts only after the task has completed.
    suspend fun run() {
        // If await throws, the action never runs.
        task.await()
        scope.action()
    }
}

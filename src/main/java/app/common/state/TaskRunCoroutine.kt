package app.common.state

import androidx.collection.ScatterSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi

class TaskRunCoroutine(
    val task: LaunchHandle,
    val tag: String
) : suspend (CoroutineScope) -> AwaitOutcome {

    @OptIn(ExperimentalCoroutinesApi::class)
    override suspend fun invoke(scope: CoroutineScope): AwaitOutcome {
        var result: AwaitOutcome = ValueResultState
        if (task.getJob().isCompleted) {
            return result
        }
        // A failing call, or a value that is not a ScatterSet, gives null and so ValueResultState instead
        // of an exception.
        val value = runCatching { @Suppress("UNCHECKED_CAST")
            task.getDispatcher().getCompleted() as ScatterSet<Any?> }.getOrNull()
        // The job is checked again because its state may have changed since the first check.
        if (value?.contains(tag) == true && !task.getJob().isCompleted) {
            task.getJob().join()
            result = AwaitedCompletion
        }
        return result
    }
}

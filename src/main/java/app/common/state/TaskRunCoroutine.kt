package app.common.state

import kotlinx.coroutines.CoroutineScope

class TaskRunCoroutine(
    val task: LaunchHandle,
    val tag: String
) : suspend (CoroutineScope) -> AwaitOutcome {

    override suspend fun invoke(scope: CoroutineScope): AwaitOutcome {
        var result: AwaitOutcome = ValueResultState
        if (task.getJob().P()) {
            return result
        }
        // A failing call, or a value that is not y.H_2, gives null and so ValueResultState instead
        // of an exception.
        val value = runCatching { task.getDispatcher().z() as y.H_2 }.getOrNull()
        // The job is checked again because its state may have changed since the first check.
        if (value?.c(tag) == true && !task.getJob().P()) {
            task.getJob().O()
            result = AwaitedCompletion
        }
        return result
    }
}

/*
 * Walks an immutable set of launch handles, read under lock from tasksProvider, and waits on each
 * unfinished one through TimeoutTaskCoroutine. A different collection instance from tasksProvider
 * restarts the walk. When the set is empty, or is the same instance as the last finished pass, it
 * takes the handle from retryProvider. With retry disabled, that handle is returned at once; with
 * retry enabled, it is waited on once, then returned. A timeout ends the loop with AwaitTimedOut,
 * as does a non-positive timeoutMillis once a handle is examined; otherwise the result is a
 * ValueResult wrapping AwaitCompletionAndStartResult.
 */
package app.common.state

import kotlinx.collections.immutable.ImmutableCollection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext

class TaskLoopCoroutine(
    val lock: Any,
    val taskId: String,
    val timeoutMillis: Long,
    val tasksProvider: () -> ImmutableCollection<LaunchHandle>,
    val retryProvider: () -> LaunchHandle?,
    val retryEnabled: Boolean
) : suspend (CoroutineScope) -> Any {

    override suspend fun invoke(scope: CoroutineScope): Any {
        var awaitedAny = false
        var noTasks = true
        // The EntityId is built only when a result is built, so it sees noTasks and awaitedAny as
        // they stand at return; NONE suffices because only this coroutine reads it.
        val resultLazy = lazy(LazyThreadSafetyMode.NONE) { EntityId(noTasks, awaitedAny) }
        var lastTasks: ImmutableCollection<LaunchHandle>? = null
        var current: LaunchHandle? = null

        while (true) {
            coroutineContext.ensureActive()
            // Once no tasks are left or the set is unchanged since the last pass, the task from retryProvider is taken.
            val set = synchronized(lock) {
                val tasks = tasksProvider()
                // The comparison is by identity, so an equal but newly built collection counts as
                // a changed set; a null from retryProvider ends the loop with no started handle.
                if (tasks.isEmpty() || tasks === lastTasks) {
                    current = retryProvider()
                        ?: return ValueResult(AwaitCompletionAndStartResult(resultLazy.value, null))
                }
                tasks
            }

            val next = current
            if (next != null) {
                if (!retryEnabled) {
                    return ValueResult(AwaitCompletionAndStartResult(resultLazy.value, Pair(next, null)))
                }
                val outcome = if (timeoutMillis <= 0L) {
                    AwaitTimedOut
                } else if (!next.getJob().isCompleted) {
                    coroutineContext.ensureActive()
                    coroutineScope(TimeoutTaskCoroutine(next, taskId, timeoutMillis))
                } else {
                    ValueResultState
                }
                // A timeout is returned bare rather than wrapped, so this method yields either
                // AwaitTimedOut or a ValueResult.
                val startedOutcome = when (outcome) {
                    AwaitTimedOut -> return AwaitTimedOut
                    ValueResultState -> ValueResultState
                    AwaitedCompletion -> AwaitedCompletion
                }
                return ValueResult(AwaitCompletionAndStartResult(resultLazy.value, Pair(next, startedOutcome)))
            }

            // noTasks turns false for good as soon as any pass sees a non-empty set.
            if (!set.isEmpty()) {
                noTasks = false
            }
            for (task in set) {
                val outcome = if (timeoutMillis <= 0L) {
                    AwaitTimedOut
                } else if (task.getJob().isCompleted) {
                    ValueResultState
                } else {
                    coroutineContext.ensureActive()
                    coroutineScope(TimeoutTaskCoroutine(task, taskId, timeoutMillis))
                }
                when (outcome) {
                    ValueResultState -> Unit
                    AwaitedCompletion -> awaitedAny = true
                    AwaitTimedOut -> return AwaitTimedOut
                }
                // A changed task set restarts the pass.
                val currentSet = synchronized(lock) { tasksProvider() }
                if (set !== currentSet) {
                    break
                }
            }
            // Recording the walked set lets the next pass see it unchanged and move on to the
            // retry handle instead of walking it again.
            lastTasks = set
        }
    }
}

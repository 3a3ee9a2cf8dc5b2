/*
 * Waits, under one overall timeout, until the tasks reported by tasksSnapshotProvider no longer
 * block the object objId, then starts a new task and waits for that one too. An inner async loop
 * reads snapshots under tasksAccessMutex and waits on each task in turn through awaitCompletion.
 * It starts over whenever the snapshot reference changes, and calls startNewTask only once a
 * snapshot is empty or unchanged since the previous full pass. An outer select races this loop
 * against timeoutMs, so every per-task wait is also bounded by the total.
 */
package to.telnetor.android.utils

import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.selects.onTimeout
import kotlinx.coroutines.selects.select

internal suspend fun awaitCompletionAndStartWithWait(
    tasksAccessMutex: Any,
    objId: String,
    timeoutMs: Long,
    tasksSnapshotProvider: () -> Collection<ObjectWithIdTask>,
    startNewTask: () -> ObjectWithIdTask?,
): StartWithWaitResult = coroutineScope {
    val awaiterJob = async<StartWithWaitResult> {
        var waitedForTask = false
        var allTasksFinished = true
        // How the already running tasks were waited for, evaluated once on return
        val existingTasksWait by lazy<WaitOutcome>(LazyThreadSafetyMode.NONE) {
            // Once allTasksFinished turns false it never turns back, so the result is
            // WaitedForCompletion only if some snapshot was non-empty and at least one task was
            // actually joined.
            if (allTasksFinished || !waitedForTask) NotWaited else WaitedForCompletion
        }
        var lastTasksSnapshot: Collection<ObjectWithIdTask>? = null
        var newTask: ObjectWithIdTask? = null

        while (true) {
            currentCoroutineContext().ensureActive()
            val tasksSnapshot: Collection<ObjectWithIdTask>
            synchronized(tasksAccessMutex) {
                tasksSnapshot = tasksSnapshotProvider()
                // The identity check means the last full pass over this very snapshot ended
                // without the provider handing out a new one, so the running tasks count as
                // settled.
                if (tasksSnapshot.isEmpty() || tasksSnapshot === lastTasksSnapshot) {
                    // The start happens under the same lock as the snapshot read, so the decision
                    // and the start use the same view of the tasks.
                    newTask = startNewTask()
                        ?: return@async StartedWithWait(StartWaitInfo(existingTasksWait, null))
                }
            }

            val startedTask = newTask
            if (startedTask != null) {
                return@async when (startedTask.awaitCompletion(objId, timeoutMs)) {
                    WaitTimeout -> WaitTimeout
                    NotWaited -> StartedWithWait(StartWaitInfo(existingTasksWait, NotWaited))
                    WaitedForCompletion -> StartedWithWait(StartWaitInfo(existingTasksWait, WaitedForCompletion))
                }
            }

            // A non-empty snapshot means existing tasks were seen, which feeds the lazy
            // existingTasksWait.
            if (tasksSnapshot.isNotEmpty()) allTasksFinished = false
            for (runningTask in tasksSnapshot) {
                when (runningTask.awaitCompletion(objId, timeoutMs)) {
                    NotWaited -> Unit
                    WaitedForCompletion -> waitedForTask = true
                    WaitTimeout -> return@async WaitTimeout
                }
                // Restart with a fresh snapshot when the set of tasks has changed meanwhile
                val currentSnapshot = synchronized(tasksAccessMutex) { tasksSnapshotProvider() }
                // The break skips the rest of the stale list; the while loop then takes the new
                // snapshot.
                if (tasksSnapshot !== currentSnapshot) break
            }
            // After a full pass this is remembered, so an identical reference next round triggers
            // the start.
            lastTasksSnapshot = tasksSnapshot
        }
        @Suppress("UNREACHABLE_CODE")
        throw IllegalStateException()
    }

    val result: StartWithWaitResult = select {
        awaiterJob.onAwait { it }
        onTimeout(timeoutMs) { WaitTimeout }
    }

    // Cancelling the loop and waiting for it stops a timed-out loop from starting a task later.
    awaiterJob.cancelAndJoin()
    // A job that finished before being cancelled still delivers its own result
    if (awaiterJob.isCancelled) result else awaiterJob.await()
}

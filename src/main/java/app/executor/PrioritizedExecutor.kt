/*
 * Wraps either a PriorityThreadPool with one fixed priority, or a plain ExecutorService, behind
 * the Executor interface. The constructor sets kind, and kind decides how delegate and target are
 * read in execute.
 */
package app.executor

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

class PrioritizedExecutor : Executor {
    private val kind: Int
    private val delegate: Any
    private val target: Any

    constructor(pool: PriorityThreadPool, mPriority: Priority) {
        this.kind = 0
        this.target = pool
        this.delegate = mPriority
    }

    constructor(executorService: ExecutorService, owner: Any) {
        this.kind = 1
        this.delegate = executorService
        this.target = owner
    }

    override fun execute(command: Runnable) {
        when (kind) {
            0 -> {
                // The priority must be stored before the submit, because the pool queue's
                // comparator looks it up as soon as the task is queued. The lock matches the one
                // the comparator takes on the same WeakHashMap.
                val executor = target as PriorityThreadPool
                synchronized(executor.priorityByTask) {
                    executor.priorityByTask[command] = delegate as Priority
                }
                (target as PriorityThreadPool).threadPool.execute(command)
            }
            else -> {
                (delegate as Executor).execute(command)
            }
        }
    }
}

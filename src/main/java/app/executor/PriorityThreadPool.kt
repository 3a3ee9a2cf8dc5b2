/*
 * Runs tasks on a fixed-size pool whose queue orders waiting tasks by their recorded Priority. It
 * also keeps one PrioritizedExecutor per priority that records the priority before submitting.
 */
package app.executor

import java.util.WeakHashMap
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class PriorityThreadPool(poolSize: Int) :
    Comparator<Runnable> {
    val executors: Array<PrioritizedExecutor?>
    /**
     * Entries are dropped once a Runnable is no longer referenced elsewhere. Every access locks
     * the map, because WeakHashMap is not thread-safe.
     */
    val priorityByTask: MutableMap<Runnable, Priority> = WeakHashMap<Runnable, Priority>()
    
    val threadPool: ThreadPoolExecutor = ThreadPoolExecutor(poolSize, poolSize, 0L, TimeUnit.SECONDS, PriorityBlockingQueue(10, this), PriorityThreadFactory())
    
    /**
     * The lower ordinal comes first: ordinals 0 and 2 give -2, so the task with ordinal 0 leaves
     * the queue first. The ordering applies only while tasks wait for a busy pool.
     */
    override fun compare(lhs: Runnable, rhs: Runnable): Int {
        synchronized(priorityByTask) {
            val lhsPriority = priorityByTask[lhs]
            val rhsPriority = priorityByTask[rhs]
            return lhsPriority!!.ordinal - rhsPriority!!.ordinal
        }
    }

    init {
        executors = arrayOfNulls(Priority.VALUES.size)
        var index = 0
        while (index < executors.size) {
            executors[index] = PrioritizedExecutor(this, Priority.VALUES[index])
            index++
        }
    }
}

/*
 * Holds the app's shared executors: a single-thread disk queue, a main-thread Handler, a priority
 * pool sized by the heap limit, and a one-thread scheduler.
 */
package app.executor

import android.os.Handler
import android.os.Looper
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object AppExecutors {
    /**
     * With one core and one max thread and an unbounded queue, disk tasks run one at a time in
     * submission order.
     */
    val diskExecutor: ThreadPoolExecutor =
        ThreadPoolExecutor(1, 1, 1L, TimeUnit.MINUTES, LinkedBlockingQueue(), PriorityThreadFactory())
    val mainHandler: Handler =
        Handler(Looper.getMainLooper())
    internal val priorityExecutor: PriorityThreadPool =
        PriorityThreadPool(if (Runtime.getRuntime().maxMemory() < 201326592L) 2 else 4)
    val scheduledExecutor: ScheduledThreadPoolExecutor =
        ScheduledThreadPoolExecutor(1)

    /**
     * Отправляем задачу выполнение в пул с заданным приоритетом
     *
     * @param priority Приоритет задачи
     * @param task Задача
     */
    fun execute(priority: Priority, task: () -> Unit) {
        // The priority's ordinal picks the PrioritizedExecutor that tags the task before queuing
        // it.
        priorityExecutor.executors[priority.ordinal]!!.execute(Runnable(task))
    }
}

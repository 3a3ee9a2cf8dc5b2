/*
 * Provides shared executors: a main-thread handler, a one-thread scheduler and a fixed-size pool
 * whose queue is ordered by task priority. A caller passes a lambda and a Priority. The matching
 * PrioritizedExecutor records that priority in a weak map, then hands the task to one shared
 * ThreadPoolExecutor. Its PriorityBlockingQueue uses the comparator, which reads that map.
 */
package ru.pelraro.toolkit.concurrent

import android.os.Build
import android.os.Handler
import android.os.Looper

import java.util.WeakHashMap
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

public object ThreadPool {
    public val scheduler : ScheduledThreadPoolExecutor
    public val priorityPool: PriorityExecutor
    public val mainHandler: Handler

    private val requestBackgroundThread = ThreadPoolExecutor(
            1,
            1,
            1L,
            TimeUnit.MINUTES,
            LinkedBlockingQueue<Runnable>(),
            PriorityThreadFactory())

    public fun execute(priority: Priority, toExecute: () -> Unit) {
        priorityPool.execute(priority, toExecute)
    }

    init {
        // Older platforms or a small heap get a smaller priority pool
        val lowRam = Build.VERSION.SDK_INT <= Build.VERSION_CODES.N || Runtime.getRuntime().maxMemory() < 192 * 1024 * 1024

        mainHandler = Handler(Looper.getMainLooper())
        // Gives 2 threads when lowRam is true, otherwise 4.
        priorityPool = PriorityExecutor(if (lowRam) 2 else 4)
        scheduler = ScheduledThreadPoolExecutor(1)
    }

    public class PriorityExecutor(poolSize: Int) : Comparator<Runnable> {
        private val executor: ThreadPoolExecutor
        private val priorityExecutors: Array<PrioritizedExecutor>
        /**
         * Keys are weak, so an entry can go once its task is unreachable. Access is guarded by
         * locking the map itself.
         */
        private val priorities = WeakHashMap<Runnable, Priority>()

        init {
            // Core and max sizes are equal, so new tasks start threads until poolSize exist. Only
            // after that are tasks queued and ordered by compare.
            executor = ThreadPoolExecutor(poolSize, poolSize, 0L, TimeUnit.SECONDS, PriorityBlockingQueue<Runnable>(10, this), PriorityThreadFactory())
            // Index i equals the ordinal, so priorityExecutors[priority.ordinal] picks the
            // executor for that priority.
            priorityExecutors = Array<PrioritizedExecutor>(Priority.VALUES.size, { i -> PrioritizedExecutor(Priority.VALUES[i])})
        }

        override fun compare(lhs: Runnable, rhs: Runnable): Int =
                synchronized(priorities) {
                    // A lower ordinal is taken first. For example, HIGHEST (0) against LOW (3)
                    // gives -3, so the HIGHEST task runs first.
                    priorities[lhs]!!.ordinal - priorities[rhs]!!.ordinal
                }

        private inner class PrioritizedExecutor internal constructor(private val mPriority: Priority) : Executor {
            override fun execute(command: Runnable) {
                synchronized(priorities) {
                    // The priority is stored before queuing because the queue may compare this
                    // task while inserting it.
                    priorities[command] = mPriority
                }
                executor.execute(command)
            }
        }

        public fun execute(priority: Priority, toExecute: () -> Unit) {
            priorityExecutors[priority.ordinal].execute(toExecute)
        }
    }

    public class PriorityThreadFactory(private val priority: Priority = Priority.MEDIUM) : ThreadFactory {
        private val group: ThreadGroup
        private val threadNumber = AtomicInteger(1)
        private val namePrefix: String

        init {
            val s = System.getSecurityManager()
            this.group = if (s != null) s.threadGroup else Thread.currentThread().threadGroup
            // poolNumber is shared by all factories, so each gets a distinct prefix, such as
            // "pool-2-thread-".
            this.namePrefix = "pool-${poolNumber.andIncrement}-thread-"
        }

        override fun newThread(r: Runnable): Thread {
            val t = Thread(group, r, namePrefix + threadNumber.andIncrement, 0)
            // New threads copy the creating thread's daemon flag, so it is cleared here.
            if (t.isDaemon)
                t.isDaemon = false
            t.priority = priority.threadPriority
            return t
        }

        companion object {
            private val poolNumber = AtomicInteger(1)
        }
    }

    public enum class Priority(val threadPriority : Int) {
        /**
         * With MAX 10, NORM 5 and MIN 1, these give 7, 5, 4, 3 and 1.
         */
        HIGHEST(Thread.MAX_PRIORITY - 3),
        HIGH(Thread.MAX_PRIORITY - 5),
        MEDIUM(Thread.NORM_PRIORITY - 1),
        LOW(Thread.MIN_PRIORITY + 2),
        LOWEST(Thread.MIN_PRIORITY);

        public companion object {
            internal val VALUES = Priority.values()
        }
    }
}

/*
 * Creates non-daemon threads for executors, all set to one thread priority. Each factory gets its
 * own number from a shared counter, and each thread it makes is numbered from 1 within that
 * factory.
 */
package app.executor

import app.core.StringUtils
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class PriorityThreadFactory(private val priority: Priority = Priority.MEDIUM) : ThreadFactory {

    /**
     * With a security manager the threads join its group, otherwise the group of the thread
     * creating the factory.
     */
    private val threadGroup: ThreadGroup = System.getSecurityManager().let { s ->
        if (s != null) s.threadGroup else Thread.currentThread().threadGroup
    }
    private val namePrefix = StringUtils.concat(POOL_NUMBER.getAndIncrement(), "pool-", "-thread-")
    private val threadNumber = AtomicInteger(1)

    override fun newThread(r: Runnable): Thread {
        val thread = Thread(threadGroup, r, namePrefix + threadNumber.getAndIncrement(), 0L)
        // Threads inherit the daemon flag from their creator, so it is reset to keep pool threads
        // from being daemons.
        if (thread.isDaemon) {
            thread.isDaemon = false
        }
        thread.priority = priority.threadPriority
        return thread
    }

    companion object {
        private val POOL_NUMBER = AtomicInteger(1)
    }
}

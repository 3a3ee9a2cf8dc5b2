package app.common.state

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

// Keeps one job per key; starting a task for a key cancels that key's previous job.
internal class JobRegistry(
    private val coroutineScope: CoroutineScope,
    private val dispatcherContext: CoroutineDispatcher?,
) {
    private val jobs = mutableMapOf<Any?, Job>()
    private val lock = ReentrantLock()
    // Runs the task once the key's previous job has finished; returns null when the scope is no longer active.
    fun start(key: Any, task: suspend () -> Any?): Job? = if (coroutineScope.isActive) lock.withLock {
        val completion = jobs.get(key)
        // The previous job is only cancelled; the new task still waits for it to finish.
        completion?.cancel(cause = null)
        val dispatcherJob = Job()
        val job = coroutineScope.launch(
            context = (dispatcherContext ?: EmptyCoroutineContext) + CoroutineExceptionHandler { _, _ -> },
            start = CoroutineStart.ATOMIC,
        ) {
            deferredThenBlock(task, dispatcherJob, completion)
        }
        jobs[key] = job
        job.invokeOnCompletion {
            lock.withLock {
                // Removes the entry only if a newer job has not replaced it.
                if (jobs[key] === job) {
                    jobs.remove(key)
                }
            }
        }
        // Completed last, so the task cannot finish before registration and its completion handler
        // are in place.
        dispatcherJob.complete()
        job
    }
    else null

    fun cancel(key: Any?) {
        lock.withLock {
            jobs.get(key)?.cancel(cause = null)
        }
    }

    fun hasJob(key: String): Boolean = lock.withLock { jobs.containsKey(key) }
}

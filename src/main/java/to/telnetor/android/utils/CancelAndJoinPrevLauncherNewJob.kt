package to.telnetor.android.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.runTaskAfterJobs(
    initJob: Job,
    prevJob: Job? = null,
    task: suspend () -> Unit
) {
    // Wait for the previous jobs even if this one gets cancelled meanwhile
    withContext(NonCancellable) {
        initJob.join()
        prevJob?.join()
    }
    // Checked after the joins, so cancellation during the wait skips task rather than running it.
    if (isActive) {
        task()
    }
}

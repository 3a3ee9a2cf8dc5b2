package app.common.state

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

// Waits for the dispatcher job, then for the previous job if there is one.
suspend inline fun awaitAndComplete(dispatcher: CompletableJob, completion: Job?): Any? {
    dispatcher.join()
    // Yields Unit after the previous job finishes, or null when there is none.
    return completion?.join()
}

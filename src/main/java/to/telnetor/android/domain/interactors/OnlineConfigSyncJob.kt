package to.telnetor.android.domain.interactors

import kotlinx.coroutines.Job

// waits for the previous (cancelled) refresh to finish before loading again
suspend fun syncOnlineConfig(judge: Job?, fetch: OnlineConfigRepository) {
    // Null on the first refresh. Joining first stops two config loads from overlapping.
    judge?.join()
    // true selects the unauthorized request path.
    fetch.loadOnlineConfig(true)
}

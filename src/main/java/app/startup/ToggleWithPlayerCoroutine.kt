/*
 * While active is true, acquires an AudioFilesInteractor lease and suspends until cancellation,
 * releasing it in finally; false acquires nothing.
 */
package app.startup

import kotlinx.coroutines.awaitCancellation
import to.telnetor.android.domain.interactors.AudioFilesInteractor

class ToggleWithPlayerCoroutine(
    private val interactor: AudioFilesInteractor,
) {

    suspend fun run(active: Boolean) {
        if (!active) return

        // Held until the collecting coroutine is cancelled.
        val lease = interactor.Lease()
        lease.acquire()
        try {
            awaitCancellation()
        } finally {
            lease.release()
        }
    }
}

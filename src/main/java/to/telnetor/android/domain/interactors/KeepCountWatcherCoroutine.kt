package to.telnetor.android.domain.interactors

import android.util.Log
import kotlinx.coroutines.delay

internal class KeepCountWatcherCoroutine(
    private val owner: VideoStreamKeeper
) {
    /**
     * This runs under collectLatest, so a new count cancels a pending 3-second delay before false
     * is written.
     */
    suspend operator fun invoke(count: Int) {
        val stateFlow = owner.isRunningState
        // A positive count marks the stream as running at once; otherwise it is cleared after 3 seconds.
        if (count > 0) {
            stateFlow.value = true
        } else {
            // A negative count is logged but then handled like zero.
            if (count < 0) {
                val customMessage = "negative keepCount $count"
                Log.println(
                    Log.ERROR,
                    "VideoStreamsOfBlogContext",
                    customMessage ?: "null"
                )
            }

            delay(3000L)
            stateFlow.value = false
        }
    }
}

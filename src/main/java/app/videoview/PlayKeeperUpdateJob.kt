/*
 * A null play keeper clears the holder at once. Otherwise the job waits 10 ms before storing it,
 * so cancellation during the delay leaves the holder unchanged.
 */
package app.videoview

import androidx.compose.runtime.MutableState
import app.ui.common2.Callbacks
import kotlinx.coroutines.delay

internal class PlayKeeperUpdateJob(
    private val playKeeper: Callbacks?,
    private val holder: MutableState<Callbacks?>,
) {

    suspend fun run() {
        if (playKeeper == null) {
            holder.value = null
        } else {
            delay(10)
            holder.value = playKeeper
        }
    }
}

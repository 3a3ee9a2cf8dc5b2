/*
 * Starts the player forwarding flow's signals in scope, then vibrates once per emission. A
 * SharedFlow never completes, so invoke suspends until it is cancelled.
 */
package app.videoview

import android.os.Vibrator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

internal class VibrateOnSignalCollector(
    private val flow: SharedFlow<Any?>,
    private val player: PlayerInputController,
    private val vibrator: Vibrator,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        scope.launch { player.forwardSignals(flow) }
        flow.collect {
            vibrator.sign()
        }
    }
}

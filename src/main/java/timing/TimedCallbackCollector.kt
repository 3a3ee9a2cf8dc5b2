/*
 * Waits for the first pointer down, consumes it and passes its position to the callback. It then
 * waits for the matching up or a cancellation, and consumes the up if one arrives.
 */
package timing

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

class TimedCallbackCollector(
    private val callback: (Offset) -> Unit,
) {
    suspend fun collect(scope: AwaitPointerEventScope) {
        val down = scope.awaitFirstDown()
        down.consume()
        callback(down.position)
        val up = scope.waitForUpOrCancellation(PointerEventPass.Main)
        up?.consume()
    }
}

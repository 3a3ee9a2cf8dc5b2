/*
 * Converts the PiP window size and content size from Dp to whole pixels using the current density,
 * then publishes both as the session's in-app PiP layout info.
 */
package app.videoview

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize

internal class SizeInfoSender(
    private val densityState: MutableState<Density>,
    private val viewModel: PipSession,
    private val width: Dp,
    private val height: Dp,
    private val sizeBits: DpSize,
) {
    suspend fun send() {
        val density = densityState.value
        val layoutInfo = with(density) {
            InAppPipLayoutInfo(
                IntSize(
                    width.toPx().toInt(),
                    height.toPx().toInt(),
                ),
                IntSize(
                    sizeBits.width.toPx().toInt(),
                    sizeBits.height.toPx().toInt(),
                ),
            )
        }
        viewModel.inPipState.value = layoutInfo
    }
}

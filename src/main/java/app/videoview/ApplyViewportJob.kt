/*
 * Waits 20 ms, then builds the video view's rectangle inside the viewport from the offset and the
 * two sizes, and publishes it to the layout holder's state.
 */
package app.videoview

import androidx.compose.ui.geometry.Rect
import kotlinx.coroutines.delay
import kotlin.math.min

internal class ApplyViewportJob(
    private val viewport: InAppPipOffsetData,
    private val layoutHolder: StateHolder,
    private val width: Int,
    private val height: Int,
) {

    suspend fun run(offset: Int) {
        delay(20)
        val viewportWidth = viewport.viewportSizePx.width
        val viewportHeight = viewport.viewportSizePx.height
        val videoViewWidth = viewport.videoViewSizePx.width
        val videoViewHeight = viewport.videoViewSizePx.height
        // The top edge sits one view height above the viewport bottom, shifted by offset: offset
        // 0, viewport height 1000 and view height 200 give 800.
        val yPx = offset + viewportHeight - videoViewHeight

        val layoutX = if (width > 0) height.toFloat() else 0f
        // Right and bottom are clamped to the viewport size, so with offset 50 the bottom is
        // min(1050, 1000) = 1000.
        layoutHolder.state.value = Rect(
            layoutX,
            yPx.toFloat(),
            min(height + videoViewWidth, viewportWidth).toFloat(),
            min(yPx + videoViewHeight, viewportHeight).toFloat(),
        )
    }
}

/*
 * Its mode picks the job: mode 0, and any mode other than 1, stores the measured layout height in
 * holder.height, while mode 1 reads that height back as an upward offset, so a setter must run
 * before the offset has any effect.
 */
package to.telnetor.android.ui.videostream

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntOffset

class WidthTracker(
    val holder: MeasuredHeight,
    // Selects which of the merged lambdas runs
    val invoked: Int
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        when (invoked) {
            0 -> {
                val coords = o as LayoutCoordinates
                holder.height.value = coords.size.height
                return Unit
            }
            1 -> {
                val height = holder.height.value
                val offset = height ?: 0
                // A stored height of 40 gives IntOffset(0, -40); while no height is stored yet,
                // the offset is zero.
                return IntOffset(0, -offset)
            }
            else -> {
                val coords = o as LayoutCoordinates
                holder.height.value = coords.size.height
                return Unit
            }
        }
    }
}

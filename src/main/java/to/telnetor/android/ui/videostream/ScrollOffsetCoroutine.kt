/*
 * Drives an animated Dp offset from a nullable pixel value, treating null as zero. It animates
 * only when a value appears after a null and snaps on every other change.
 */
package to.telnetor.android.ui.videostream

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

class ScrollOffsetCoroutine(
    private val density: Density,
    private val scrollState: Animatable<Dp, AnimationVector1D>
) : suspend (Int?) -> Unit {
    /**
     * This is the only state kept between invocations, and it must be updated before the
     * suspending animation starts.
     */
    private var previous: Int? = null

    override suspend fun invoke(newValue: Int?) {
        // Animate only when a value appears for the first time; snap on later changes
        val updated = newValue != null && previous == null
        previous = newValue
        // With density 2, 100 px becomes 50.dp, and null becomes 0.dp.
        val offset = with(density) { (newValue ?: 0).toDp() }
        if (updated) {
            scrollState.animateTo(offset)
        } else {
            scrollState.snapTo(offset)
        }
    }
}

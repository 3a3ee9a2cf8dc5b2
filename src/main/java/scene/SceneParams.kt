/*
 * Derives fit and crop ratios from the viewport and video sizes, each computed lazily once per
 * instance, so a new instance is needed on every size change. fitWidth and fitHeight are viewport
 * over video on each axis, or 0 when a size is missing.
 */
package scene

import android.util.Size
import kotlin.math.max
import kotlin.math.min

data class SceneParams(
    val viewportSize: Size?,
    val videoSize: Size?,
) {

    private val fitWidth by lazy {
        if (viewportSize != null && videoSize != null) {
            viewportSize.width.toFloat() / videoSize.width
        } else 0f
    }

    private val fitHeight by lazy {
        if (viewportSize != null && videoSize != null) {
            viewportSize.height.toFloat() / videoSize.height
        } else 0f
    }

    private val margin by lazy { 1f }

    private val cropWidth by lazy {
        // Crop takes the larger ratio, or 1 when either ratio is 0. For example, a 1080x1920
        // viewport over a 1920x1080 video gives max(0.5625, 1.778) = 1.778.
        if (fitWidth > 0 && fitHeight > 0) {
            max(fitWidth, fitHeight)
        } else 1f
    }

    /**
     * Renames the getter so it does not clash on the JVM with the isLandscape() function.
     */
    @get:JvmName("isLandscapeLazy")
    private val isLandscape by lazy { videoSize != null && videoSize.width > videoSize.height }

    fun isLandscape() = isLandscape

    fun fitFactor() = margin

    fun cropFactor() = cropWidth

    fun videoWidthFactor() = fitHeight

    fun videoHeightFactor() = fitWidth
}

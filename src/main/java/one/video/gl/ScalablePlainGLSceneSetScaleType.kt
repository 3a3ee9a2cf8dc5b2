/*
 * Moves the scene's zoom to a target value. Without animation it sets the zoom and calls apply();
 * otherwise it starts a 100 ms ValueAnimator with the scene's listeners attached.
 */
package one.video.gl

import android.animation.ValueAnimator

internal class ScalablePlainGLSceneSetScaleType(
    private val scene: ScalablePlainGLScene,
    private val animate: Boolean,
    private val targetZoom: Float
) : () -> Unit {

    override fun invoke() {
        val animator = scene.animator
        // Cancelling any running animation first stops it from overwriting the new zoom.
        animator?.cancel()
        if (!animate) {
            scene.zoom = targetZoom
            scene.apply()
            return
        }
        scene.animator = ValueAnimator.ofFloat(scene.zoom, targetZoom).apply {
            duration = 100
            addListener(ScalableGLSceneAnimatorListener(scene))
            addUpdateListener(ScalableGLSceneUpdateListener(scene))
            start()
        }
    }
}

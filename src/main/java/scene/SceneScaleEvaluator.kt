/*
 * Interpolates zoom and both translations linearly: fraction 0 returns the start and 1 the end, so
 * zoom 1 to 1.778 at 0.5 gives 1.389.
 */
package scene

import android.animation.TypeEvaluator
import app.gesture2.PinchToZoomData

class SceneScaleEvaluator : TypeEvaluator<PinchToZoomData> {

    override fun evaluate(
        fraction: Float,
        startValue: PinchToZoomData,
        endValue: PinchToZoomData
    ): PinchToZoomData {
        return PinchToZoomData(
            startValue.zoom * (1 - fraction) + endValue.zoom * fraction,
            startValue.translateX * (1 - fraction) + endValue.translateX * fraction,
            startValue.translateY * (1 - fraction) + endValue.translateY * fraction
        )
    }
}

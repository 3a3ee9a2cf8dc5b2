package app.gesture2

import android.graphics.PointF
import android.opengl.Matrix
import scene.SceneParams
import scene.ZoomListener

/**
 * Applies pinch-to-zoom and pan gestures to a transformation matrix, keeping the content
 * within the bounds of the viewport. The resulting state is exposed as [zoom].
 */
class ZoomTransformer(private val listener: ZoomListener? = null) {

    var zoom = PinchToZoomData(1f, 0f, 0f)
        private set

    var mode = TouchMode.NONE

    var sizeInfo = SceneParams(null, null)

    var zoomFactor = 0f
    var lastPoint: PointF? = null

    /**
     * Matrix which scales and translates vertexes according to the current gesture.
     */
    private val transformMatrix = FloatArray(16).also { Matrix.setIdentityM(it, 0) }

    /**
     * Temporary matrix which is used to calculate translate/scale for the current gesture.
     */
    private val translateMatrix = FloatArray(16).also { Matrix.setIdentityM(it, 0) }
    private val scratchMatrix = FloatArray(16).also { Matrix.setIdentityM(it, 0) }

    /**
     * Temporary array which is used to hold one point coordinates
     */
    private val transformedPoint = FloatArray(4)

    /**
     * Apply the gesture to the current transformation matrix.
     *
     * @param currentPoint the current touched point.
     */
    fun applyGesture(currentPoint: PointF, rotation: Float) {
        // Size of the viewport.
        val viewSize = sizeInfo.viewportSize ?: return

        // Here is the coordinates for the origin start point for this gesture related to the element it touches.
        val originMoveCoordinate = lastPoint ?: return

        // Calculate amount of shift by x and y axis for current gesture
        val translateX = currentPoint.x - originMoveCoordinate.x
        val translateY = currentPoint.y - originMoveCoordinate.y

        // The step is rotation divided by zoomFactor, e.g. 300 / 200 gives 1.5. A zero on either
        // side means no scaling and avoids dividing by zero.
        val zoomScale = if (zoomFactor == 0f || rotation == 0f) 1.0f else rotation / zoomFactor

        val squareMinValue = 1.0f
        val squareMaxValue = 5.0f
        val currentSquare = zoom.zoom * zoomScale
        // The step is clamped so total zoom stays within 1 to 5. At zoom 4, a step of 1.5 would
        // give 6, so it becomes 5 / 4 = 1.25.
        val availableZoomScale = when {
            currentSquare < squareMinValue -> squareMinValue / zoom.zoom
            currentSquare > squareMaxValue -> squareMaxValue / zoom.zoom
            else -> zoomScale
        }

        // Apply transformations for current gesture. In order to avoid creating extra objects
        // and to prevent a performance degradation the incoming transformation will be set as following:
        //     {@code transformMatrix = translateMatrix * transformMatrix}
        val halfViewWidth = viewSize.width / 2 - currentPoint.x
        // These are pointer-to-center offsets. Translating by their negation, scaling, then
        // translating back keeps the touched point fixed.
        val halfViewHeight = viewSize.height / 2 - currentPoint.y

        Matrix.setIdentityM(translateMatrix, 0)
        // Apply panning then zooming then go back to the unzoomed/unpanned view.
        Matrix.translateM(translateMatrix, 0, translateX, translateY, 0f)
        Matrix.translateM(translateMatrix, 0, -halfViewWidth, -halfViewHeight, 0f)
        Matrix.scaleM(translateMatrix, 0, availableZoomScale, availableZoomScale, 1f)
        Matrix.translateM(translateMatrix, 0, halfViewWidth, halfViewHeight, 0f)

        // Copy the current transformation before multiplying.
        for (i in 0..15) {
            // multiplyMM's result must not overlap its inputs, so the current matrix is copied
            // first.
            scratchMatrix[i] = transformMatrix[i]
        }

        Matrix.multiplyMM(
            transformMatrix,
            0,
            translateMatrix,
            0,
            scratchMatrix,
            0
        )

        // Extract the resulting translation and scale.
        Matrix.multiplyMV(transformedPoint, 0, transformMatrix, 0, ORIGIN_VECTOR, 0)
        var newTranslateX = transformedPoint[0]
        var newTranslateY = transformedPoint[1]

        Matrix.multiplyMV(transformedPoint, 0, transformMatrix, 0, UNIT_X_VECTOR, 0)
        // The transformed unit x vector minus the transformed origin is the scaled x axis. Its
        // length is the scale.
        val newScaleX = transformedPoint[0] - newTranslateX
        val newScaleY = transformedPoint[1] - newTranslateY
        val scale = PointF(newScaleX, newScaleY).length()
        // calculate content size in pixels
        val contentHeight: Float
        val contentWidth: Float
        val factor = sizeInfo.videoHeightFactor()
        when {
            // One axis fills the viewport at scale 1; the other is derived from videoWidthFactor.
            factor > sizeInfo.videoWidthFactor() -> {
                //content height is 100%
                contentHeight = viewSize.height * scale
                contentWidth = contentHeight * sizeInfo.videoWidthFactor()
            }
            else -> {
                contentWidth = viewSize.width * scale
                contentHeight = contentWidth / sizeInfo.videoWidthFactor()
            }
        }

        //check bounds
        if (contentWidth > viewSize.width) {
            // Wider content must cover the view. With view 1000 and content 2000, the x offset is
            // held within -500 to 500.
            if (((viewSize.width - contentWidth) / 2 + newTranslateX) > 0) {
                newTranslateX = -(viewSize.width - contentWidth) / 2
            }
            if ((viewSize.width - contentWidth) / 2 + contentWidth + newTranslateX < viewSize.width) {
                newTranslateX = viewSize.width - ((viewSize.width - contentWidth) / 2) - contentWidth
            }
        } else {
            // Content no wider than the view stays centered with no horizontal offset.
            newTranslateX = 0f
        }

        if (contentHeight > viewSize.height) {
            if (((viewSize.height - contentHeight) / 2 + newTranslateY) > 0) {
                newTranslateY = -(viewSize.height - contentHeight) / 2
            }
            if ((viewSize.height - contentHeight) / 2 + contentHeight + newTranslateY < viewSize.height) {
                newTranslateY =
                    viewSize.height - ((viewSize.height - contentHeight) / 2) - contentHeight
            }
        } else {
            newTranslateY = 0f
        }

        // Store the clamped transformation.
        setTransform(scale, newTranslateX, newTranslateY)
        listener?.updateZoomData(zoom)
    }

    private fun setTransform(scale: Float, translateX: Float, translateY: Float) {
        // The matrix is rebuilt from the clamped values, so an out-of-bounds pan never carries
        // into the next event.
        zoom = PinchToZoomData(scale, translateX, translateY)

        val matrix = transformMatrix
        Matrix.setIdentityM(matrix, 0)
        Matrix.translateM(matrix, 0, translateX, translateY, 0f)
        Matrix.scaleM(matrix, 0, scale, scale, 1f)
    }


    companion object {
        private val ORIGIN_VECTOR = floatArrayOf(0f, 0f, 0f, 1f)
        private val UNIT_X_VECTOR = floatArrayOf(1f, 0f, 0f, 1f)
    }
}

package scene

import app.gesture2.PinchToZoomData

/** Told the new pinch-zoom state each time ZoomTransformer applies a gesture. */
interface ZoomListener {
    fun updateZoomData(zoom: PinchToZoomData)
}

package to.telnetor.android.ui.imageview

import android.view.MotionEvent
import android.view.View
import com.ortiz.touchview.TouchImageView

/** The tag the zoomable image carries, so [ImageFragment] can find it to reset its zoom. */
const val IMAGE_CONTROL_TAG = "image_control"

/**
 * Keeps the pager from taking over a gesture while the image is zoomed or being pinched; the image
 * view itself still handles the touch.
 */
class ImageTouchListener(private val image: TouchImageView) : View.OnTouchListener {
  override fun onTouch(v: View, event: MotionEvent): Boolean {
    val zooming = image.isZoomed || event.pointerCount > 1
    v.parent?.requestDisallowInterceptTouchEvent(zooming)
    return false
  }
}

package to.telnetor.android.ui.videoview

import android.view.View

/**
 * Keeps the picture-in-picture source rect of [wrapper] in step with its video view's bounds.
 */
class LayoutChangeListener(private val wrapper: VkVideoWrapper) : View.OnLayoutChangeListener {
	override fun onLayoutChange(
		v: View,
		left: Int,
		top: Int,
		right: Int,
		bottom: Int,
		oldLeft: Int,
		oldTop: Int,
		oldRight: Int,
		oldBottom: Int,
	) {
		VkVideoWrapper.updatePictureInPictureParams(wrapper, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
	}
}

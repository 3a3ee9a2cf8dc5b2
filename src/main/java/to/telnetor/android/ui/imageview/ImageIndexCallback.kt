package to.telnetor.android.ui.imageview

import androidx.compose.runtime.MutableState
import androidx.viewpager2.widget.ViewPager2

/**
 * Writes each selected page into currentImageIndex, so the saved index follows swipes.
 */
class ImageIndexCallback(
    private val currentImageIndex: MutableState<Int>,
    private val adapter: ImagesPagerAdapter,
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        if (position in 0 until adapter.itemCount) currentImageIndex.value = position
    }
}

package to.telnetor.android.ui

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * Fades a page out as it slides away from the centre of the pager.
 */
class ImagesPageTransformer : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        page.alpha = if (abs(position) >= 1f) 0f else 1f - abs(position)
    }
}

/*
 * Supplies a ViewPager2 with one page per entry of input.images, building each page's fragment on
 * demand with that entry as its argument.
 */
package to.telnetor.android.ui.imageview

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import to.telnetor.android.ui.ImageViewInput

/**
 * One ImageFragment a page, each given its url as the "image_url" argument.
 */
class ImagesPagerAdapter(activity: FragmentActivity, private val input: ImageViewInput) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = input.images.size

    /**
     * The pager asks only for positions 0 to getItemCount() - 1, so the index into input.images
     * stays in range while the list does not shrink.
     */
    override fun createFragment(position: Int): Fragment =
        ImageFragment().apply { arguments = bundleOf("image_url" to input.images[position]) }
}

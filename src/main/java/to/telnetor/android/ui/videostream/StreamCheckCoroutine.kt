/*
 * Scrolls the feed pager back to page 0 when the shared boolean flag is set, whatever page is
 * passed in.
 */
package to.telnetor.android.ui.videostream

import kotlin.jvm.internal.Ref
import lazylayout.FeedPagerState

class StreamCheckCoroutine(private val flag: Ref.BooleanRef, private val pagerState: FeedPagerState) {
    suspend operator fun invoke(page: Int) {
        if (flag.element) {
            pagerState.scrollToPage(0)
        }
    }
}

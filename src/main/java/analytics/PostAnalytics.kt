package analytics

import app.analytics.PostTracker
import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.analytics.models.UIType

/**
 * Analytics data of one post card, handed down through LocalPostAnalytics: the page it is shown
 * on, its list index, its post id and its blog. [position] is the 1-based ui_position (index + 1,
 * as app.analytics.PostTracker stores it), so the "none" default (index -1) sends no position.
 */
class PostAnalytics(val screen: PageType, index: Int, val postId: String, val blogId: String) {

    val position: Int = index + 1

    private val index: Int = index

    /** A click on the post card itself (PostTracker.logPostClick). */
    fun logPostClick() {
        PostTracker(postId, index, screen, blogId).logPostClick()
    }

    /** A click on the post's author (PostTracker.logBloggerActorClick: ui_type actor). */
    fun logAuthorClick(bloggerName: String) {
        PostTracker(postId, index, screen, blogId).logBloggerActorClick(bloggerName)
    }

    /** A click on one of the card's controls. */
    fun logClick(uiType: UIType) {
        track(screen, uiType, postId, blogId, position)
    }

    companion object {
        /** A post control click: PostTracker.logPostUiClick (ui_position left out when not above 0). */
        @JvmStatic
        fun track(screen: PageType, uiType: UIType, postId: String, blogId: String, position: Int) {
            PostTracker.logPostUiClick(screen, uiType, position, postId, blogId)
        }
    }
}

package analytics

import app.analytics.PostTracker
import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.analytics.models.UIType
import to.telnetor.android.data.network.models.MediaType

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

    /** The page the card is shown on (the click events' page_type). */
    val pageType: PageType get() = screen

    /** The post the card shows (the click events' object_id). */
    val objectId: String get() = postId

    /** A click on one of the post's media units (PostTracker.logMediaClick: audio_click or object_click). */
    fun trackMediaClick(mediaType: MediaType) {
        PostTracker(postId, index, screen, blogId).logMediaClick(mediaType)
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

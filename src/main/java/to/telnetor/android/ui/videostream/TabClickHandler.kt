/*
 * Handles three UI callbacks chosen by kind, casting callback and state to what each branch needs.
 * The branches cover tab selection, like clicks reported to analytics, and clearing the view
 * model's pending job; a wrong type throws ClassCastException.
 */
package to.telnetor.android.ui.videostream

import to.telnetor.android.analytics.VideoStreamAnalytics

class TabClickHandler(
    private val callback: Any?,
    private val kind: Int,
    private val state: Any?,
) : Function1<Any?, Any> {

    /**
     * Builds the like-click handler: kind 1, with the Available content as state.
     */
    constructor(content: Available, callback: Function1<*, *>) : this(callback, 1, content)

    override fun invoke(p: Any?): Any =
        when (kind) {
            0 -> {
                // The outer callback receives the tab before the holder records it as selected.
                val tab = p as VideoStreamTab
                (callback as (VideoStreamTab) -> Unit).invoke(tab)
                (state as StreamAboutHolder).selectTab(tab)
                Unit
            }
            1 -> {
                val isLike = p as Boolean
                val content = (state as Available).content
                // The like click is logged before LikeClick is passed on, for both true and false
                // values of isLike.
                VideoStreamAnalytics.writeClickLike(
                    content.streamServerId,
                    content.blogServerId,
                    VideoStreamAnalytics.Page.stream,
                )
                (callback as (Any?) -> Unit).invoke(LikeClick(isLike))
                Unit
            }
            else -> {
                (callback as cc.j_2<*>).a(null)
                (state as VideoStreamViewModel).pendingJob = null
                Unit
            }
        }
}

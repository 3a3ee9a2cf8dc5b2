/*
 * A no-argument callback that runs one of three click actions, chosen by classId. The three fields
 * are reused with different types per branch and cast in invoke: branch 0 sends a RestoreComment
 * to a screen callback, branch 1 records a subscribe or unsubscribe analytics click and then
 * forwards SecondEvent, and any other id toggles a subscriber filter checkbox. Every branch
 * returns Unit.
 */
package app.post.ui

import app.routes.AnalyticsEvent
import app.analytics.AnalyticsEvents
import app.blog.model.Comment
import app.blog.viewstate.AuthorViewState
import app.blog.viewstate.SecondEvent
import app.comment.actions.RestoreComment
import app.common.SharedHelpers
import app.post.screen.PostScreenCallback
import app.state.SubscriberFilter
import app.report.ui.ToggleCheckbox
import app.ui.helpers.AppHelpers
import to.telnetor.android.analytics.models.OwnerType
import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.analytics.models.UIType

class PostActionRunner : () -> Any? {
    /**
     * Fixed at construction; a field holding the wrong type for its branch makes invoke throw
     * ClassCastException.
     */
    val classId: Int
    val likeUnlikeFollowButtonListener: Any?
    val post: Any?
    val isLiked: Boolean

    /**
     * Always sets classId 2, so instances built here take the checkbox-toggle branch.
     */
    constructor(likeUnlikeFollowButtonListener: (Any?) -> Any?, post: SubscriberFilter, isLiked: Boolean) {
        classId = 2
        this.likeUnlikeFollowButtonListener = likeUnlikeFollowButtonListener
        this.post = post
        this.isLiked = isLiked
    }

    constructor(isLiked: Boolean, likeUnlikeFollowButtonListener: Any?, post: Any?, classId: Int) {
        this.classId = classId
        this.isLiked = isLiked
        this.likeUnlikeFollowButtonListener = likeUnlikeFollowButtonListener
        this.post = post
    }

    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                val isLiked = this.isLiked
                val callback = likeUnlikeFollowButtonListener as PostScreenCallback
                val comment = post as Comment
                // Only restores when the flag is true; with false the call does nothing.
                if (isLiked) {
                    callback.invoke(RestoreComment(comment))
                }
                return Unit
            }
            1 -> {
                val isLiked = this.isLiked
                val author = likeUnlikeFollowButtonListener as AuthorViewState
                val onEvent = post as (Any?) -> Any?
                var blogUrl = author.getBlogUrl()
                // A missing blog URL becomes an empty string, so the event and its owner_id are
                // still filled.
                if (blogUrl == null) {
                    blogUrl = ""
                }
                val event = AnalyticsEvent("click", blogUrl)
                // A false flag reports subscribe and a true flag reports unsubscribe.
                event.put("ui_type", if (!isLiked) UIType.subscribe else UIType.unsubscribe)
                event.put("page_type", PageType.blogger_page)
                event.put("owner_type", OwnerType.blogger)
                event.putString("owner_id", blogUrl)
                val eventName = SharedHelpers.eventName(event, "event", event, "event")
                AppHelpers.analyticsTracker().track(event, eventName)
                // The extra listener is optional and is skipped when null; the tracker call above
                // always runs.
                val listener = AnalyticsEvents.listener
                if (listener != null) {
                    listener.onEvent(event)
                }
                // Analytics are recorded first, then the event is forwarded.
                onEvent.invoke(SecondEvent.INSTANCE)
                return Unit
            }
            else -> {
                val onAction = likeUnlikeFollowButtonListener as (Any?) -> Any?
                val subscriberFilter = post as SubscriberFilter
                val isLiked = this.isLiked
                // Sends the negated flag, so a true flag yields ToggleCheckbox(filter, false) and
                // a false flag yields true.
                onAction.invoke(ToggleCheckbox(subscriberFilter, !isLiked))
                return Unit
            }
        }
    }
}

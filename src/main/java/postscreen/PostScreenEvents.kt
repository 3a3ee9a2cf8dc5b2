package postscreen

import app.comment.actions.PostEvent

// Events of the post screen that have no class of their own in app.comment.actions.

/** The post's link is asked for (to share or copy it); [source] tells from where. */
data class PostLinkRequested(val source: String) : PostEvent()

/** Reload the post and its comments. */
object Refresh : PostEvent()

/** Load again after a failed load. */
object RetryLoading : PostEvent()

/** The post's content is on screen, so a pending start-up video scroll can run. */
object PostContentShown : PostEvent()

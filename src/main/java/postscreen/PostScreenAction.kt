package postscreen

import app.comment.actions.PostEvent
import to.telnetor.android.data.db.entities.PostId

/** What the post screen (PostScreenKt) asks its view model to do; each is a PostEvent. */
object PostScreenAction {
    /** Leave the screen (the toolbar's back button and the system back). */
    object Back : PostEvent()

    /** A link in the post was clicked. */
    data class OpenLink(val link: String) : PostEvent()

    /** A tag of the post was clicked. */
    data class OpenTag(val tag: String) : PostEvent()

    /** Share the post. */
    data class Share(val postId: PostId) : PostEvent()

    /** The user's subscription to the blog changed. */
    object SubscriptionUpdated : PostEvent()

    /** The post was bought. */
    object PostBought : PostEvent()

    object Comment {
        /** Cancel the comment operation the screen waits on. */
        object CancelOperation : PostEvent()
    }
}

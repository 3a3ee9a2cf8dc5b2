package to.telnetor.android.ui.author.screens

import app.blog.viewstate.FeedEvent
import author.Share

/**
 * Share carries no data, so the onEvent receiver decides what is shared.
 */
internal class AuthorToolBarEventClick(private val onEvent: (FeedEvent) -> Unit): () -> Unit {
    override fun invoke(): Unit = onEvent(Share)
}

package to.telnetor.android.ui.author.screens

import app.blog.viewstate.FeedEvent as AuthorEvent
import author.Share

/**
 * Share carries no data, so the onEvent receiver decides what is shared.
 */
internal class AuthorToolBarEventClick(private val onEvent: (AuthorEvent) -> Unit): () -> Unit {
    override fun invoke(): Unit = onEvent(Share)
}

package to.telnetor.android.ui.author.screens

import authorstate.AuthorEvent

/**
 * ShareClick carries no data, so the onEvent receiver decides what is shared.
 */
internal class AuthorToolBarEventClick(private val onEvent: (AuthorEvent) -> Unit): () -> Unit {
    override fun invoke(): Unit = onEvent(AuthorEvent.ShareClick)
}

package to.telnetor.android.ui.author.screens

import authorstate.AuthorEvent
import to.telnetor.android.data.db.entities.Tag

internal class DisplayViewTagClick(private val onEvent: (AuthorEvent) -> Unit): (Tag) -> Unit {
    /**
     * Wraps each tag in a TagClick event for the shared handler.
     */
    override fun invoke(tag: Tag) = onEvent(AuthorEvent.TagClick(tag))
}

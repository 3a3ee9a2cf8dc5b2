/*
 * Wraps a tag tapped in a post into a TagClick event and sends it to onEvent.
 */
package to.telnetor.android.ui.author.screens

import app.blog.viewstate.FeedEvent
import app.blog.viewstate.TagClick
import app.cache.entities.Tag

internal class DisplayViewTagClick(private val onEvent: (FeedEvent) -> Unit): (Tag) -> Unit {
    override fun invoke(tag: Tag) = onEvent(TagClick(tag))
}

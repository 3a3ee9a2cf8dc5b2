/*
 * Turns a level id clicked in a post into a LevelClick event for onEvent.
 */
package to.telnetor.android.ui.author.screens

import app.blog.viewstate.FeedEvent
import author.LevelClick

internal class DisplayViewLevelClick(private val onEvent: (FeedEvent) -> Unit): (String) -> Unit {
    override fun invoke(levelServerId: String) = onEvent(LevelClick(levelServerId))
}

package to.telnetor.android.ui.author.screens

import app.blog.viewstate.FeedEvent as AuthorEvent
import author.LevelClick

internal class DisplayViewLevelClick(private val onEvent: (AuthorEvent) -> Unit): (String) -> Unit {
    /**
     * Forwards the level's server id unchanged as a LevelClick event.
     */
    override fun invoke(levelServerId: String) = onEvent(LevelClick(levelServerId))
}

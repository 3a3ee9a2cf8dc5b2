package app.video

import app.cache.entities.BlogEvent
import app.cache.entities.Level
import app.cache.entities.Post
import app.cache.entities.Target
import app.cache.entities.User

/**
 * One blog stats event with the user it concerns and, when the event names them, its level, post
 * and target (contacts.ui.Mapper mode 2 turns it into an event model).
 */
data class BlogEventRelation(
    val event: BlogEvent,
    val user: User,
    val level: Level?,
    val post: Post?,
    val target: Target?,
)

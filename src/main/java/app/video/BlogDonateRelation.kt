package app.video

import app.cache.entities.BlogDonate
import app.cache.entities.Target
import app.cache.entities.User

/**
 * One donation to the blog with its donor and, for a target donation, the target
 * (contacts.ui.Mapper mode 3 turns it into a BlogDonate model).
 */
data class BlogDonateRelation(
    val donation: BlogDonate,
    val user: User,
    val target: Target?,
)

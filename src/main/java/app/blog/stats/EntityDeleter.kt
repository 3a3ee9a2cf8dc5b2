/*
 * Deletes cached rows through the owner's database DAOs, with the kind fixed at construction
 * choosing the DAO and the operation; as a Function1 it serves as a one-argument callback whose
 * expected argument type depends on kind.
 */
package app.blog.stats

import app.cache.entities.BlogDonate
import app.cache.entities.BlogEvent
import app.cache.entities.PostSale
import app.cache.entities.Subscriber

// Even kinds delete a single cached entity, odd kinds delete the rows matching the given id.
class EntityDeleter(val owner: BlogStatsRepository,
                    val kind: Int) : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        // Kinds pair up per DAO: 0–1 subscribers, 2–3 donations, 4–5 events; any other value,
        // negatives included, reaches the post-sales branch, so kind 9 with 42 calls
        // postsSalesDao().deleteAll(42).
        when (kind) {
            0 -> {
                // Each cast throws ClassCastException when the argument does not match the kind.
                val entity = p1 as Subscriber
                owner.database.subscriberDao().deleteById(entity._id)
            }

            1 -> {
                val userId = p1 as Int
                owner.database.subscriberDao().deleteAll(userId)
            }

            2 -> {
                val entity = p1 as BlogDonate
                owner.database.blogDonatesDao().deleteById(entity._id)
            }

            3 -> {
                val postId = p1 as Int
                owner.database.blogDonatesDao().deleteAll(postId)
            }

            4 -> {
                val entity = p1 as BlogEvent
                owner.database.blogEventDao().deleteById(entity._id)
            }

            5 -> {
                val offset = p1 as Int
                owner.database.blogEventDao().deleteAll(offset)
            }

            6 -> {
                val entity = p1 as PostSale
                owner.database.postsSalesDao().deleteById(entity._id)
            }

            else -> {
                val rows = p1 as Int
                owner.database.postsSalesDao().deleteAll(rows)
            }
        }
    }
}

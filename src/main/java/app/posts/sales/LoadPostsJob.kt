/*
 * Fetches paid posts for an optional range through builder.c, maps each one to a PostViewState,
 * and stores the list in builder.d's state.
 */
package app.posts.sales

import com.google.firebase.messaging.q_2
import kotlinx.coroutines.flow.update

internal class LoadPostsJob(
    private val builder: q_2,
    private val from: Long?,
    private val to: Long?
) {
    suspend operator fun invoke() {
        // Each bound is divided by 1000 (5500 becomes 5), and a null bound stays null.
        val posts = builder.c.fetchPaidPosts(
            from?.let { it / 1000L },
            to?.let { it / 1000L }
        ).getOrNull()?.map { data ->
            PostViewState(
                id = data.id,
                title = data.title.orEmpty(),
                createdAt = data.publishTime
            )
        }
        // A failed fetch writes an empty list and replaces any earlier posts.
        builder.d.update {
            it.copy(posts = posts ?: emptyList())
        }
    }
}

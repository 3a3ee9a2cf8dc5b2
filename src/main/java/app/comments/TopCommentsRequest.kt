/*
 * Asks replyUpdater to load top-level comments in TOP order with a bounded count and a null third
 * argument.
 */
package app.comments

import kotlin.math.min
import app.model.enums.CommentOrder

internal class TopCommentsRequest(
    private val presenter: PostCommentsViewModel,
    private val limit: Int,
) {
    suspend operator fun invoke() =
        // The limit is kept between 2 and 20.
        presenter.replyUpdater.load(
            TopLevelRequest(
                (if (limit > 2) min(limit, 20) else 2),
                CommentOrder.TOP,
                null,
            ),
        )
}

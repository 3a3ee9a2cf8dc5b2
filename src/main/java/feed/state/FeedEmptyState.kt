/*
 * Holds the authors and progress flag for an empty feed; hashCode mixes both fields.
 */
package feed.state

import app.cache.entities.AuthorEntity

data class FeedEmptyState(
    val authors: List<AuthorEntity>,
    val isProgress: Boolean
) {
    override fun hashCode(): Int = isProgress.hashCode() * 31 + authors.hashCode()

    override fun toString(): String = "FeedEmptyState(isProgress=$isProgress, authors=$authors)"
}

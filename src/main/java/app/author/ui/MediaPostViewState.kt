/*
 * Bundles one media post's id, its post, an optional teaser state and its media unit.
 */
package app.author.ui

import app.cache.entities.Post
import app.post2.PostUiState
import to.telnetor.android.data.db.entities.PostUnit

data class MediaPostViewState(
    val id: Long,
    val post: Post,
    val teaser: PostUiState?,
    val media: PostUnit,
)

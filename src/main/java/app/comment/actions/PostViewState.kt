/*
 * Gathers what the post screen draws for one post: ids, title, blog, tags, header, footer and
 * paragraphs, plus optional teaser, poll and advertiser info.
 */
package app.comment.actions

import androidx.compose.runtime.Immutable
import to.telnetor.android.ui.components.poll.PollState
import app.post2.PostFooterViewState
import app.post2.PostHeaderViewState
import app.post2.PostUiState
import kotlinx.collections.immutable.PersistentSet
import to.telnetor.android.data.db.entities.PostUnit

/**
 * Declares instances unchanging to Compose, so it can skip redrawing when an equal state arrives.
 */
@Immutable
data class PostViewState(
    val id: Long,
    val title: String?,
    val postServerId: String,
    val postNumId: Long?,
    val blogUrl: String,
    val tags: ArrayList<String>,
    val headerViewState: PostHeaderViewState,
    val footerViewState: PostFooterViewState,
    val paragraphs: List<PostUnit>,
    val teaser: PostUiState?,
    val pollState: PollState?,
    val advertiserInfo: String?,
    val vkVideosIds: PersistentSet<String>,
)

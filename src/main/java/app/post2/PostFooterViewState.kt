/*
 * Holds the data for a post footer: comment count, whether comments are open, reactions state and
 * whether a donation can be sent.
 */
package app.post2

import app.reactions2.ReactionsUiState

data class PostFooterViewState(
    val commentCount:           Long,
    val isCommentsAvailable:    Boolean,
    val reactions:              ReactionsUiState,
    val canSendDonate:          Boolean,
)

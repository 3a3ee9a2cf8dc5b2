/*
 * An immutable snapshot of reaction data for display: the list, an access flag, the user's
 * reaction, an optional image and top entries and count.
 */
package app.reactions2

import app.cache.entities.PhotoEntity
import app.reactions.ReactionItem
import to.telnetor.android.domain.models.ReactionType
import java.util.ArrayList

data class ReactionsUiState(
        val reactions: List<ReactionItem>,
        val isReactionsAccessible: Boolean,
        val currentUserReaction: ReactionType,
        val leadingImage: PhotoEntity?,
        val topReactions: ArrayList<*>,
        val totalReactionsCount: Int
)

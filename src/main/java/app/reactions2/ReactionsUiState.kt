package app.reactions2

import app.cache.entities.PhotoEntity
import ma.c_2
import to.telnetor.android.domain.models.ReactionType
import java.util.ArrayList

/**
 * As a data class, equality and copy cover all six fields.
 */
data class ReactionsUiState(
        val reactions: c_2,
        val isReactionsAccessible: Boolean,
        val currentUserReaction: ReactionType,
        val leadingImage: PhotoEntity?,
        val topReactions: ArrayList<*>,
        val totalReactionsCount: Int
)

/*
 * Value holding a reaction change: the previous and chosen reaction, the popup top offset, the
 * reaction content's offset and size, and a callback.
 */
package app.reactions

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import app.dispatch.DispatchingFunction0
import to.telnetor.android.domain.models.ReactionType

data class ReactionSelectedEvent(
    val currentReaction: ReactionType,
    val selectedReaction: ReactionType,
    val popupTopOffsetPx: Int,
    val reactionContentOffset: Offset,
    val reactionContentSize: IntSize,
    val finishPopupHideCallback: DispatchingFunction0,
)

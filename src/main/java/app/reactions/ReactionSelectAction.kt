/*
 * Handles a tap on one reaction option. If the option is not allowed and is not already the user's
 * reaction, it dispatches an alert and stops. Otherwise it reads the anchor offset and size from
 * shared state. If the controller is neither blocked nor already handling a selection, it records
 * the chosen type and launches SendReactionCoroutine in the controller's scope, then calls
 * onRemoved when that job ends.
 */
package app.reactions

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import app.R
import app.events2.ShowAlert
import app.reactions2.ReactionsUiState
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.launch
import to.telnetor.android.domain.models.ReactionType

class ReactionSelectAction(
    @JvmField val uiState: ReactionOption,
    @JvmField val reactionHolder: ReactionsUiState,
    @JvmField val context: Context,
    @JvmField val reactionSheet: ReactionsController,
    @JvmField val selectedReaction: ReactionType,
    @JvmField val onReactionSelected: (ReactionType) -> Unit,
    @JvmField val onRemoved: () -> Unit,
    @JvmField val anchorPosition: MutableState<Any?>
) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        // a reaction that is not allowed and not already chosen only shows an alert
        if (uiState.type != reactionHolder.currentUserReaction && !uiState.allowed) {
            AppHelpers.eventBus().dispatchEvent(ShowAlert(context.getString(R.string.reactions_locked_reaction_message), true))
            return
        }

        // anchorPosition must hold a Pair whose first value is an Offset and whose second is an
        // IntSize, or these casts throw ClassCastException.
        val anchorPosX = (anchorPosition.value as Pair<*, *>).first as Offset
        val anchorPosY = (anchorPosition.value as Pair<*, *>).second as IntSize

        val reactionSheet = this.reactionSheet
        // The current reaction is read at tap time, before the launch, so the coroutine gets the
        // reaction as it was before this selection.
        val currentUserReaction = (reactionSheet.reactions.value as ReactionsUiState).currentUserReaction
        val newReaction = this.selectedReaction
        val onReactionSelected = this.onReactionSelected
        val onRemoved = this.onRemoved

        // Setting selectedType before launching means a second tap while it is non-null does
        // nothing.
        if (!reactionSheet.selectionBlocked && reactionSheet.selectedType == null) {
            reactionSheet.selectedType = newReaction
            // invokeOnCompletion fires whether the job finishes, fails or is cancelled, so
            // onRemoved runs in each of those cases.
            reactionSheet.coroutineScope.launch(
                block = SendReactionCoroutine(onReactionSelected, currentUserReaction, newReaction, reactionSheet,
                        anchorPosX, anchorPosY, null)
            ).invokeOnCompletion { onRemoved.invoke() }
        }
    }
}

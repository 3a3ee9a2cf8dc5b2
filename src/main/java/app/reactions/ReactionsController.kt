/*
 * Holds the state shared by the reaction animations. It keeps a local copy of the upstream list,
 * synced by a collector coroutine, and a selected type that narrows which items are allowed. Its
 * five Animatables are driven by the animate functions and read by the layer blocks.
 */
package app.reactions

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import to.telnetor.android.domain.models.ReactionType

class ReactionsController(
    upstreamReactionsState: State<List<ReactionItem>>,
    coroutineScope: CoroutineScope
) {
    val upstreamState = upstreamReactionsState
    var expanded = false
    /**
     * expanded and reactionCount are plain fields, so changing them triggers no recomposition.
     */
    var reactionCount = 0
    var selectedType: ReactionType? by mutableStateOf(null)
    val coroutineScope = coroutineScope
    val reactions = mutableStateOf(upstreamState.value)

    /**
     * A null selection returns the list unchanged; otherwise each item is copied with allowed true
     * only when its type matches the selection.
     */
    val filteredReactions = derivedStateOf {
        val type = selectedType ?: return@derivedStateOf reactions.value
        reactions.value.map { reactionItem ->
            reactionItem.copy(allowed = reactionItem.type == type)
        }
    }

    val scaleAnimatable = Animatable(0f)
    val alphaAnimatable = Animatable(1f)
    val offsetAnimatable = Animatable(0f)
    val rotationAnimatable = Animatable(1f)
    val heightAnimatable = Animatable(1f)

    init {
        coroutineScope.launch {
            snapshotFlow { upstreamState.value }
                .collect { reactions.value = it }
        }
    }

}

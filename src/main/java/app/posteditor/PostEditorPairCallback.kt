/*
 * Adapts a pair into a one-argument callback. Kind 0 casts the pair's second element to a
 * block-action handler and calls it with the argument. Any other kind sets the pair's first
 * element as the semantics content description.
 */
package app.posteditor

import actions.BlockAction
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

class PostEditorPairCallback(
    val pair: Pair<Any, Any?>,
    val kind: Int,
) : Function1<Any, Unit> {

    override operator fun invoke(kind: Any) {
        when (this.kind) {
            0 -> {
                (pair.second as Function1<BlockAction, Unit>).invoke(kind as BlockAction)
            }
            else -> {
                (kind as SemanticsPropertyReceiver).contentDescription = pair.first as String
            }
        }
    }
}

/*
 * Packs five small actions into one function object: kind selects the branch, the
 * constructor-fixed enabled flag drives its effect, and the argument is cast to whatever that
 * branch expects.
 */
package app.post.coroutines

import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.selected
import app.blog.viewstate.LabeledCode
import app.blog.viewstate.LabeledCodeSecond
import app.blog.viewstate.LabeledCodeThird
import app.comment.actions.PostCommentInputUiState
import app.receivers.NoOpTouchListener

/** Набор действий с флагом [enabled]; [kind] выбирает выполняемое действие. */
class PostScreenActionLambda(private val enabled: Boolean, private val kind: Int) : (Any?) -> Any {

    /**
     * Kind 0 returns a state copy with isInputDisabled = !enabled; kind 1 returns true only when
     * enabled and the code is LabeledCodeSecond or LabeledCodeThird; any kind beyond 3 is handled
     * as a WebView. A wrong argument type throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                return (p1 as PostCommentInputUiState).copy(isInputDisabled = !enabled)
            }

            1 -> {
                val code = p1 as LabeledCode
                return enabled && (code is LabeledCodeSecond || code is LabeledCodeThird)
            }

            2 -> {
                (p1 as SemanticsPropertyReceiver).selected = enabled
                return Unit
            }

            3 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                // Only the false case marks the node disabled; when enabled nothing is set.
                if (!enabled) {
                    receiver.disabled()
                }
                return Unit
            }

            else -> {
                val view = p1 as WebView
                if (enabled) {
                    view.setOnTouchListener(NoOpTouchListener(1))
                } else {
                    view.setOnTouchListener(null)
                }
                return Unit
            }
        }
    }
}

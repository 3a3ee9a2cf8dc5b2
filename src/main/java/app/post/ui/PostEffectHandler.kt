/*
 * Runs a suspended effect chosen by mode. Mode 0 forwards the event to a CommentListEffectHandler
 * built from the list state, the input list and the root view model state. Any other mode casts
 * the event to AppealResult. On Success it stores true under support_appeal_sent_result in the
 * previous back stack entry and pops back; on Failure it shows a snackbar with a string resource.
 */
package app.post.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.comment.actions.ComplainComment
import app.comment.actions.PostCommentAction
import app.comment.actions.ScrollToComment
import app.comment.actions.ScrollToEnd
import app.events2.ComplainComment as ComplainCommentEvent
import app.feed2.KnobAlignment
import app.blog.model.Comment
import app.ui6.SnackbarController
import to.telnetor.android.ui.root.viewmodels.RootViewModel

class PostEffectHandler(
    private val mode: Int,
    private var state: LazyListState? = null,
    private var input: MutableState<List<Any>>? = null,
    private var target: MutableState<RootViewModel>? = null,
    private var navController: NavController? = null,
    private var supportService: SnackbarController? = null,
) {
    // Mode 0 handles comment actions, any other mode handles support appeal results
    suspend operator fun invoke(context: Context, event: Any) {
        when (mode) {
            // Mode 0 needs state, input and target to be set; if any of them is null, the !!
            // throws NullPointerException.
            0 -> CommentListEffectHandler(state!!, input!!, target!!)(context, event)
            else -> handleSupportAction(context, event as app.callbacks3.AppealResult)
        }
    }

    private suspend fun handleSupportAction(context: Context, result: app.callbacks3.AppealResult) {
        val navController1 = navController!!
        when (result) {
            is app.callbacks3.Success -> {
                // The flag is written before popBackStack so the previous entry holds it once it
                // is shown again. If there is no previous entry, nothing is stored, but the pop
                // still runs.
                navController1.previousBackStackEntry?.savedStateHandle?.set("support_appeal_sent_result", true)
                navController1.popBackStack()
            }

            is app.callbacks3.Failure -> {
                supportService!!.showSnackbarSuspend(
                    context.getString(2131952701),
                )
            }
        }
    }
}

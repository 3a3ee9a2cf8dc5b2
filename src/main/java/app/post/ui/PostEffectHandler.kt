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

/**
 * Mode 0 needs state and input, and needs target for complaints. Other modes need navController
 * and supportService. A missing one throws at its !!.
 */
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
            // An event of the wrong type for the mode throws ClassCastException.
            0 -> handleCommentAction(event as PostCommentAction)
            else -> handleSupportAction(context, event as app.callbacks3.AppealResult)
        }
    }

    private suspend fun handleCommentAction(action: PostCommentAction) {
        val currentState = state!!
        val currentItems = input!!.value

        when (action) {
            is ScrollToComment -> {
                // Only Comment items take part, matched by localId. With no match, the index is -1
                // and nothing scrolls.
                val index =
                    currentItems.indexOfFirst { (it as? Comment)?.data?.localId == action.commentServerId }

                if (index != -1) {
                    // Rows before the comments are counted as totalItemsCount minus the list size.
                    // For example, 12 total rows, 10 items and index 3 give 2 + 3 = 5.
                    val relativePosition =
                        currentState.layoutInfo.totalItemsCount - currentItems.size + index

                    // A layout reporting fewer rows than the list yields a negative position,
                    // which is skipped.
                    if (relativePosition >= 0) {
                        val offset = when (action.position) {
                            KnobAlignment.TOP -> 0
                            // A negative offset places the item lower in the viewport. For
                            // example, a height of 800 gives -400, which centres its top.
                            KnobAlignment.CENTER -> -currentState.layoutInfo.viewportSize.height / 2
                            KnobAlignment.BOTTOM -> -currentState.layoutInfo.viewportSize.height
                        }

                        if (action.animated) {
                            // For BOTTOM, the target is the next row with an offset of -height.
                            // That row's top then sits at the viewport bottom, just under the
                            // comment.
                            if (action.position == KnobAlignment.BOTTOM) {
                                currentState.animateScrollToItem(
                                    relativePosition + 1,
                                    offset,
                                )
                            } else {
                                currentState.animateScrollToItem(
                                    relativePosition,
                                    offset,
                                )
                            }
                        } else {
                            if (action.position == KnobAlignment.BOTTOM) {
                                currentState.scrollToItem(
                                    relativePosition + 1,
                                    offset,
                                )
                            } else {
                                currentState.scrollToItem(
                                    relativePosition,
                                    offset,
                                )
                            }
                        }
                    }
                }
            }

            ScrollToEnd -> {
                currentState.scrollToItem(
                    currentState.layoutInfo.totalItemsCount - 1,
                    0,
                )
            }

            is ComplainComment -> {
                target!!.value.onEvent(
                    ComplainCommentEvent(
                        action.commentServerId,
                    ),
                )
            }
        }
    }

    private suspend fun handleSupportAction(context: Context, result: app.callbacks3.AppealResult) {
        val navController1 = navController!!
        when (result) {
            is app.callbacks3.Success -> {
                // The flag is set on the previous entry before popping, so the screen returned to
                // can read it. With no previous entry, only the pop happens.
                navController1.previousBackStackEntry?.savedStateHandle?.set("support_appeal_sent_result", true)
                navController1.popBackStack()
            }

            is app.callbacks3.Failure -> {
                // A failure stays on this screen and only shows a message.
                supportService!!.showSnackbarSuspend(
                    context.getString(2131952701),
                )
            }
        }
    }
}

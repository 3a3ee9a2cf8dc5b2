/*
 * Handles the comment list's effects. invoke casts each event to PostCommentAction and passes it
 * to handleCommentAction, which picks a branch by action type. The scroll branches convert a
 * comment's position among the list's own rows into an index in the lazy list, which may hold more
 * items than those rows. Complaints go to the root view model held in target.
 */
package app.post.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.comment.actions.ComplainComment
import app.comment.actions.PostCommentAction
import app.comment.actions.ScrollToComment
import app.comment.actions.ScrollToEnd
import app.events2.ComplainComment as ComplainCommentEvent
import app.feed2.KnobAlignment
import app.blog.model.Comment
import to.telnetor.android.ui.root.viewmodels.RootViewModel

/**
 * The comment list's effects (PostEffectHandler's comment mode): scrolls [state] to a comment among
 * the list's rows ([input]) or to its end, and passes complaints on to the root view model
 * ([target]).
 */
class CommentListEffectHandler(
    private val state: LazyListState,
    private val input: MutableState<List<Any>>,
    private val target: MutableState<RootViewModel>,
) {
    // An event that is not a comment action throws ClassCastException.
    suspend operator fun invoke(context: Context, event: Any) {
        handleCommentAction(event as PostCommentAction)
    }

    private suspend fun handleCommentAction(action: PostCommentAction) {
        val currentState = state!!
        // The rows are read once, so the index search and the position math both use the same
        // list.
        val currentItems = input!!.value

        when (action) {
            is ScrollToComment -> {
                // Only Comment items take part, matched by server id. With no match, the index is -1
                // and nothing scrolls.
                val index =
                    currentItems.indexOfFirst { (it as? Comment)?.comment?.intServerId == action.commentServerId }

                if (index != -1) {
                    val relativePosition =
                        currentState.layoutInfo.totalItemsCount - currentItems.size + index

                    if (relativePosition >= 0) {
                        // A negative offset moves the target item down from the viewport's top.
                        // With an 800 px viewport, CENTER gives -400, which puts the item's start
                        // halfway down.
                        val offset = when (action.position) {
                            KnobAlignment.TOP -> 0
                            KnobAlignment.CENTER -> -currentState.layoutInfo.viewportSize.height / 2
                            KnobAlignment.BOTTOM -> -currentState.layoutInfo.viewportSize.height
                        }

                        if (action.animated) {
                            // For BOTTOM, the item after the comment starts at the viewport's
                            // bottom edge, so the comment ends there.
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
                // This targets the last item of the whole lazy list, not the last comment row.
                currentState.scrollToItem(
                    currentState.layoutInfo.totalItemsCount - 1,
                    0,
                )
            }

            is ComplainComment -> {
                // Only the comment's server id goes into the root view model's complaint event.
                target!!.value.onEvent(
                    ComplainCommentEvent(
                        action.commentServerId,
                    ),
                )
            }
        }
    }
}

/*
 * Routes one of several post screen callbacks by kind. Kinds 0, 2, 4, 5 and 6 send an event to
 * PostScreenViewModel.handleEvent, kinds 1 and 3 return a ViewModelDisposeResult with index 0 or
 * 1, and any other kind resets the reaction paginator and clears the current post from the
 * repository cache. Kinds that only send an event return Unit.
 */
package app.post.screen

import app.comment.actions.AddSmile
import app.comment.actions.BuySubscription
import app.comment.actions.CommentEvent
import app.comment.actions.TextChanged
import app.comment.actions.ViewLevels
import effects.ViewModelDisposeResult
import to.telnetor.android.domain.models.Smile
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel

// One class serves several post screen callbacks; kind selects which one.
class PostScreenCallback(
    val viewModel: PostScreenViewModel,
    val kind: Int,
) : Function1<Any, Any> {

    override fun invoke(value: Any): Any {
        when (kind) {
            0 -> {
                // Each kind expects its own argument type; a value of another type throws
                // ClassCastException on these casts.
                val smile = value as Smile
                viewModel.handleEvent(AddSmile(smile))
                return Unit
            }

            // Kinds 1, 3 and 5 ignore their argument entirely.
            1 -> return ViewModelDisposeResult(viewModel, 0)
            2 -> {
                val textValue = value as xh.h_2
                viewModel.handleEvent(TextChanged(textValue))
                return Unit
            }

            3 -> return ViewModelDisposeResult(viewModel, 1)
            4 -> {
                viewModel.handleEvent(value as CommentEvent)
                return Unit
            }

            5 -> {
                viewModel.handleEvent(ViewLevels)
                return Unit
            }

            6 -> {
                val levelId = value as String
                viewModel.handleEvent(BuySubscription(levelId))
                return Unit
            }

            else -> {
                // The paginator flag is reset even when the UI state has no post, in which case
                // the cache is left alone.
                viewModel.postReactionPaginator.value = false
                val post = viewModel.uiStateFlow.value.post
                if (post != null) {
                    viewModel.postRepository.clearCache(
                        postId = post.entity.get_id(),
                    )
                }
                return Unit
            }
        }
    }
}

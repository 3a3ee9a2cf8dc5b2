/*
 * Runs CommentPageTask over the response in one database transaction and only afterwards replaces
 * pendingItems in the view model state with Q_2.d().
 */
package app.comments

import kotlinx.coroutines.flow.update
import app.stream.CommentPageTask
import to.telnetor.android.data.network.models.PostCommentResponse

internal class FirstPageApplier(private val presenter: PostCommentsViewModel) {
    suspend fun apply(response: PostCommentResponse.Container) {
        presenter.commentsStore.database.runInTransaction(CommentPageTask(presenter.commentsStore, response, 1))
        presenter.stateFlow.update { it.copy(pendingItems = kotlin.collections.Q_2.d()) }
    }
}

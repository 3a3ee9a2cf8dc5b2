package to.telnetor.android.domain.interactors.postcomments

import to.telnetor.android.data.network.models.PostCommentResponse
import app.comments.FirstPageApplier

/*
 * onSuccess
 */
internal fun PostCommentsListInteractor.refreshFirstPage(): suspend (PostCommentResponse.Container) -> Unit = { it: PostCommentResponse.Container ->
    contentHelper.let { contentHelper ->
        contentHelper.database.runInTransaction(
            FirstPageApplier(contentHelper, it)
        )
    }
    extraStateFlow.value = extraStateFlow.value.copy(
        commentsOperationState = mapOf()
    )
}

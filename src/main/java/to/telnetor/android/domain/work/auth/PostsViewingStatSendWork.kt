/*
 * Sends the stored post-viewing stats. The repository is built once the user is validated, pending
 * rows are loaded through everAttemptedToSend, and they are passed to sendPendingViews. An empty
 * list succeeds with size 0, and any exception thrown while sending makes the work retry.
 */
package to.telnetor.android.domain.work.auth

import android.content.Context
import androidx.work.WorkerParameters
import app.ui.helpers.AppHelpers
import to.telnetor.android.data.db.entities.PostsViewingStatEntity
import to.telnetor.android.domain.interactors.PostsViewingRepository

class PostsViewingStatSendWork(
    appContext: Context,
    params: WorkerParameters
) : UserRelatedWork(appContext, params) {

    lateinit var postInteractor: PostsViewingRepository

    override fun onUserValidated() {
        postInteractor = PostsViewingRepository(
            AppHelpers.getUserRepository(),
            AppHelpers.getAppDatabase()
        )
    }

    override suspend fun performWork(): Result {
        val pending: List<PostsViewingStatEntity> = postInteractor.appDatabase.postsViewingStatDao().everAttemptedToSend()
        return if (pending.isEmpty()) {
            createSuccess("size ${pending.size}")
        }
        else {
            // Every exception from sendPendingViews is caught here and turned into Result.retry.
            runCatching {
                postInteractor.sendPendingViews(pending)
            }.fold(
                onSuccess = {
                    createSuccess("size ${pending.size}")
                },
                onFailure = {
                    Result.retry()
                }
            )
        }
    }
}

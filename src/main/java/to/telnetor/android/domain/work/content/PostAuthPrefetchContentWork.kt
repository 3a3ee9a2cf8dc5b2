/*
 * Prefetches content after sign-in. If the auth repository reports a logged-in user, it loads a
 * page of up to 50 posts from a default Offset, then refreshes the shared queue state.
 */
package to.telnetor.android.domain.work.content

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.ListenableWorker.Result.success
import androidx.work.WorkerParameters
import app.blog.model.Offset
import app.ui.helpers.AppHelpers
import posts.PostsHelper

class PostAuthPrefetchContentWork(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): ListenableWorker.Result {
        // Being logged out is not an error, so the work reports success and WorkManager does not
        // retry it.
        if (!AppHelpers.authRepository.isLoggedIn()) return success()

        val appDb = AppHelpers.appDatabase
        val userInteractor = AppHelpers.userInteractor

        val postsRepository = PostsHelper.create(userInteractor, appDb)

        postsRepository.loadPage(sizeMax = 50, Offset())

        val scheduledQueueState = AppHelpers.queueState
        scheduledQueueState.refresh()

        return success()
    }
}

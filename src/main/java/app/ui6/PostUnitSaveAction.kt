/*
 * When syncing is requested, hands the post unit to the files interactor; otherwise it does
 * nothing.
 */
package app.ui6

import app.posts.sales.Injector
import kotlinx.coroutines.withContext
import concurrency.AppSchedulers
import to.telnetor.android.data.db.entities.PostUnit

class PostUnitSaveAction(
    private val shouldSync: Boolean,
    private val postUnit: PostUnit
) {
    suspend fun run() {
        if (shouldSync) {
            val filesInteractor = Injector.getFilesInteractor()
            // The interactor is looked up on the caller's context; only the collect call runs on
            // the default dispatcher.
            withContext(AppSchedulers.defaultDispatcher) {
                filesInteractor.collectPost(postUnit, "file")
            }
        }
    }
}

/*
 * When collect is true, runs the post collection step for the given post with the "audio" kind on
 * the default dispatcher and suspends until it finishes; otherwise it does nothing.
 */
package app.ui6

import app.ui.helpers.AppHelpers
import concurrency.AppSchedulers
import kotlinx.coroutines.withContext
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.domain.interactors.CollectPostSuspend

suspend fun audioPostJob(collect: Boolean, post: PostUnit) {
    if (collect) {
        val filesInteractor = AppHelpers.getFilesInteractor()
        withContext(context = AppSchedulers.defaultDispatcher,
        block = CollectPostSuspend(filesInteractor, post, "audio"))
    }
}

/*
 * Sends the blog's request through the analytics object and waits for it, logging and reporting
 * any failure instead of rethrowing it.
 */
package app.author.coroutines

import app.blog.model.ActionType
import android.util.Log
import kotlinx.coroutines.CancellationException
import app.pririnex.log.CrashReporter
import to.telnetor.android.ui.author.viewmodels.AuthorViewModel

internal class LoadStreamRoutine(
    private val viewModel: AuthorViewModel,
    private val request: ActionType
) {
    suspend fun run() {
        try {
            viewModel.analytics.sendMessageAndAwait(viewModel.blogId, request, true)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("AuthorViewModel", "launchLoadStreamCancelPrev error $e")
            CrashReporter.reportWithFilter(e, CrashReporter.defaultFilter)
        }
    }
}

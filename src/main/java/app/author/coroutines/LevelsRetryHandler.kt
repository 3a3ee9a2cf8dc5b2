/*
 * Removes the level for the view model's blog through the subscription repository. On success it
 * runs a non-error alert and reloads the levels; on failure it runs an error alert. It follows the
 * same steps as LevelsErrorHandler, using removeLevel where that one uses saveLevel.
 */
package app.author.coroutines

import app.events2.ShowAlert
import to.telnetor.android.ui.author.viewmodels.LevelsViewModel

class LevelsRetryHandler(private val viewModel: LevelsViewModel) {
    suspend fun handle() {
        val context = viewModel.application
        val prefs = viewModel.preferences
        val repo = viewModel.subscriptionRepo
        val blogId = viewModel.blogId
        val result = repo.removeLevel(blogId)
        if (result.isSuccess) {
            val successMsg = context.getString(2131951649)
            val event = ShowAlert(successMsg, false)
            prefs.runSuspendEvent(event)
            val loadBlogId = viewModel.blogId
            viewModel.loadLevels(loadBlogId)
        }
        if (result.exceptionOrNull() != null) {
            val errorMsg = context.getString(2131951645)
            val event = ShowAlert(errorMsg, true)
            prefs.runSuspendEvent(event)
        }
    }
}

/*
 * Saves a level for the view model's blog through the subscription repository and reports the
 * outcome. On success it runs a non-error alert and reloads the levels; on failure it runs an
 * error alert. The two checks are exclusive, so exactly one branch runs.
 */
package app.author.coroutines

import app.events2.ShowAlert
import to.telnetor.android.ui.author.viewmodels.LevelsViewModel

class LevelsErrorHandler(private val viewModel: LevelsViewModel) {
    suspend fun handle() {
        val context = viewModel.application
        val prefs = viewModel.preferences
        val repo = viewModel.subscriptionRepo
        val blogId = viewModel.blogId
        val result = repo.saveLevel(blogId)
        if (result.isSuccess) {
            val successMessage = context.getString(2131951649)
            val successEvent = ShowAlert(successMessage, false)
            prefs.runSuspendEvent(successEvent)
            val loadBlogId = viewModel.blogId
            viewModel.loadLevels(loadBlogId)
        }
        val exception = result.exceptionOrNull()
        if (exception != null) {
            val errorMessage = context.getString(2131951645)
            val errorEvent = ShowAlert(errorMessage, true)
            prefs.runSuspendEvent(errorEvent)
        }
    }
}

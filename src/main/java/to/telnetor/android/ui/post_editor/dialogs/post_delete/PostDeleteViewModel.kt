/*
 * Sends a dialog alert through the app event dispatcher. The view model only holds the dispatcher
 * and a PostsViewingRepository, and the static showDialog does the work. The alert text is
 * resolved from the application's resources.
 */
package to.telnetor.android.ui.post_editor.dialogs.post_delete

import androidx.annotation.StringRes
import app.events2.CloseScreen
import app.events2.ShowAlert
import app.ui.helpers.AppHelpers.getAppDatabase
import app.ui.helpers.AppHelpers.getApplicationInstance
import helpers.getEventDispatcher
import app.ui.helpers.AppHelpers.getUserRepository
import kotlinx.coroutines.delay
import app.navigation.PostRoutes
import to.telnetor.android.domain.interactors.PostsViewingRepository
import to.telnetor.android.ui.BaseViewModel

class PostDeleteViewModel : BaseViewModel() {

    val eventChannel = getEventDispatcher()
    private val interactor = PostsViewingRepository(
        getUserRepository(),
        getAppDatabase()
    )

    companion object {
        suspend fun showDialog(
            model: PostDeleteViewModel, @StringRes error: Int,
            isLoading: Boolean
        ) {
            val event = ShowAlert(
                getApplicationInstance().getString(error),
                isLoading
            )

            // Only a non-loading alert closes the screen matching PostRoutes.routePattern first
            // and then waits 250 ms before the alert is sent. A loading alert goes out at once and
            // the screen stays open.
            if (!isLoading) {
                model.eventChannel.dispatchEvent(
                    CloseScreen(PostRoutes.routePattern)
                )

                delay(250)
            }

            model.eventChannel.dispatchEvent(event)
        }
    }
}

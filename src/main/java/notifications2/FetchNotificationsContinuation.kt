/*
 * Runs the view model's appServices refresh and hands its Result back unchanged.
 */
package notifications2

import to.telnetor.android.ui.notifications.viewmodels.NotificationsScreenViewModel

internal suspend fun FetchNotificationsContinuation(viewModel: NotificationsScreenViewModel): Result<Unit> {
    val repository = viewModel.appServices
    return repository.refresh()
}

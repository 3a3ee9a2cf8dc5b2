/*
 * Loads the notification settings into the view model state. subState goes from EmptyList to
 * either ChatMessageResult(Unit) together with the loaded data, or to ErrorResult holding the
 * exception.
 */
package app.profile.coroutines

import app.feed2.ChatMessageResult
import app.feed2.EmptyList
import app.feed2.ErrorResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import to.telnetor.android.ui.profile.viewmodels.NotificationsSettingsViewModel

internal suspend fun CoroutineScope.notificationsSettingsJob(viewModel: NotificationsSettingsViewModel) {
    viewModel.state.value = viewModel.state.value.copy(subState = EmptyList)
    val settings = viewModel.settingsRepository.getNotificationsSettings()
    // If the scope was cancelled while the request ran, both updates are skipped, so a stale
    // result cannot overwrite state.
    if (isActive.not()) return
    settings.onSuccess { data ->
        viewModel.state.value = viewModel.state.value.copy(
            data = data,
            subState = ChatMessageResult(Unit)
        )
    }
    settings.exceptionOrNull()?.let { exception ->
        viewModel.state.value = viewModel.state.value.copy(subState = ErrorResult(exception))
    }
}

package notifications2

import to.telnetor.android.ui.notifications.viewmodels.NotificationsScreenViewModel

internal suspend fun ObserveCacheContinuation(viewModel: NotificationsScreenViewModel) {
    // Each emitted list goes through the diff, so lastCacheValue always holds the previous
    // emission.
    viewModel.notificationsFlow.collect { items ->
        CacheDiffContinuation(viewModel, items)
    }
}

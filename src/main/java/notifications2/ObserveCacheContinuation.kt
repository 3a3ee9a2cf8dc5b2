package notifications2

import app.channel.FlowCollection
import to.telnetor.android.ui.notifications.viewmodels.NotificationsScreenViewModel

internal suspend fun ObserveCacheContinuation(viewModel: NotificationsScreenViewModel) {
    // Each emitted list goes through the diff, so lastCacheValue always holds the previous
    // emission.
    FlowCollection.collectEach(viewModel.notificationsFlow) { items ->
        CacheDiffContinuation(viewModel, items)
    }
}

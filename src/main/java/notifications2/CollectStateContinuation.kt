/*
 * Collects GlobalState's audio cache upstream into an EventHandler bound to the view model,
 * returning only by exception or cancellation.
 */
package notifications2

import app.reactions.EventHandler
import app.state.GlobalState
import to.telnetor.android.ui.notifications.viewmodels.NotificationsScreenViewModel

internal suspend fun CollectStateContinuation(viewModel: NotificationsScreenViewModel): Nothing {
    val flow = GlobalState.getAudioCache()
    flow.upstream.collect(EventHandler(10, viewModel))
}

/*
 * Collects the upstream of the view model's analytics event flow into a FlowEventHandler bound to
 * the view model and source. Being declared Nothing, it never returns normally.
 */
package notifications2

import app.actions.FlowEventHandler
import app.channel.ConflatedFlow
import app.channel.ReadOnlyFlow
import app.channel.SharedEventFlow
import to.telnetor.android.ui.notifications.viewmodels.NotificationsScreenViewModel

internal suspend fun CollectSourceContinuation(viewModel: NotificationsScreenViewModel, source: ConflatedFlow<*>): Nothing {
    val events = viewModel.analytics.events as ReadOnlyFlow<*>
    SharedEventFlow.collect(events.upstream, FlowEventHandler(viewModel, 9, source))
}

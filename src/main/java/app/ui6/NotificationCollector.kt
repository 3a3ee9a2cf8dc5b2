package app.ui6

import app.channel.ChannelFactory
import app.serialization.ThunkRunner
import runtime.ComposableLambdas
import source.NotificationSource

class NotificationCollector(
    private val source: NotificationSource,
    private val collector: (List<UiNotification>) -> Unit,
) {
    // Observes the source's snapshot state as a flow and forwards each change to the collector
    suspend operator fun invoke() {
        // distinctUntilChanged drops snapshot values equal to the previous one; collectLatest
        // cancels unfinished handling of an older list when a newer one arrives.
        ChannelFactory.collectLatest(
            ChannelFactory.distinctUntilChanged(
                ComposableLambdas.snapshotFlow(ThunkRunner(23, source))
            ),
            DateRangeCollector(
                collector,
                null
            )
        )
    }
}

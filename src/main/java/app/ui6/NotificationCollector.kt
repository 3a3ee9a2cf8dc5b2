package app.ui6

import app.serialization.ThunkRunner
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import source.NotificationSource

class NotificationCollector(
    private val source: NotificationSource,
    private val collector: (List<UiNotification>) -> Unit,
) {
    // Observes the source's snapshot state as a flow and forwards each change to the collector
    suspend operator fun invoke() {
        // distinctUntilChanged drops snapshot values equal to the previous one; collectLatest
        // cancels unfinished handling of an older list when a newer one arrives.
        snapshotFlow(ThunkRunner(23, source))
            .distinctUntilChanged()
            .collectLatest(
                DateRangeCollector(
                    collector,
                    null
                )
            )
    }
}

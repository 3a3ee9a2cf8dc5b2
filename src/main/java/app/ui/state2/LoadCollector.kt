package app.ui.state2

import app.reactions.EventHandler
import app.screens.ProfileValueSupplier
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
class LoadCollector(private val flow: PagerState,
                    private val owner: TagsViewModel) {

    /**
     * Suspends until the created flow completes, handing every emission to an EventHandler bound
     * to owner.
     */
    suspend operator fun invoke() = snapshotFlow(ProfileValueSupplier(flow, 6))
            .collect(EventHandler(28, owner))
}

package app.ui.state2

import app.reactions.EventHandler
import app.screens.ProfileValueSupplier
import lazylayout.FeedPagerState
import runtime.ComposableLambdas

class LoadCollector(private val flow: FeedPagerState,
                    private val owner: TagsViewModel) {

    /**
     * Suspends until the created flow completes, handing every emission to an EventHandler bound
     * to owner.
     */
    suspend operator fun invoke() = ComposableLambdas.createFlow(ProfileValueSupplier(flow, 6))
            .collect(EventHandler(28, owner))
}

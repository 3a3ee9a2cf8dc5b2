/*
 * Debounces a flow derived from the app state observer by one minute (60000 ms), passing each
 * settled value to TokenRefreshCollector with flag 1, which refreshes a stale token.
 */
package app.startup

import app.flows.DerivedFlow
import app.lifecycle.HolderReference
import app.ui.helpers.AppHelpers
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.debounce

class PollContinuation(
    private val holder: HolderReference,
) {

    suspend fun run() {
        val shouldPoll = AppHelpers.getAppStateObserver()
        DerivedFlow(shouldPoll, 2)
            .debounce(1.toDuration(DurationUnit.MINUTES).inWholeMilliseconds)
            .collect(TokenRefreshCollector(holder, 1))
    }
}

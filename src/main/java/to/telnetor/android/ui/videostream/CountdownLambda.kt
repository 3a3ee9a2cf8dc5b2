/*
 * Drives a flow with a once-per-second countdown. While time remains, it pairs the countdown
 * description resource with the formatted remaining time. Once the start time has passed, it emits
 * the expired text with a null value and stops looping.
 */
package to.telnetor.android.ui.videostream

import app.ui.helpers.AppHelpers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import app.ui.common2.ResourceString
import app.photo.DateUtils
import to.telnetor.android.R

class CountdownLambda(
    private val timerState: TimerLabel,
) : suspend (FlowCollector<Pair<Any, Any?>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Pair<Any, Any?>>) {
        while (true) {
            val timeLeft = timerState.startTime - AppHelpers.getTimeProvider().currentTime()
            if (timeLeft > 0) {
                collector.emit(ResourceString(R.string.videostream_countdown_description) to DateUtils.formatHms(timeLeft))
                delay(1000L)
            } else {
                collector.emit(timerState.expiredText to null)
                break
            }
        }
        // Suspending here instead of returning keeps the flow from completing after the last
        // emission, until the collector is cancelled.
        awaitCancellation()
    }
}

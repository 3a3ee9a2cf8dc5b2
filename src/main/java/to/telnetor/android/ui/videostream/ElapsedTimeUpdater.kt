/*
 * Emits the time since startTime, formatted by DateUtils.formatHms, once a second until the
 * collecting coroutine is cancelled.
 */
package to.telnetor.android.ui.videostream

import app.ui.helpers.AppHelpers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import app.photo.DateUtils

internal class ElapsedTimeUpdater(
    private val startTime: Long,
) {
    suspend operator fun invoke(collector: FlowCollector<String>) {
        while (true) {
            // Clamped at zero, so a future startTime shows as zero.
            val diff = (AppHelpers.timeProvider.now() - startTime).coerceAtLeast(minimumValue = 0)
            collector.emit(DateUtils.formatHms(diff))
            delay(timeMillis = 1_000)
        }
    }
}

/*
 * Emits the ban window's remaining time to a flow collector, in whole minutes while at least a
 * minute remains and then in seconds, once per second, down to zero. After emitting zero it
 * suspends until cancelled rather than returning.
 */
package to.telnetor.android.ui.videostream

import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import app.blog.model.BanState
import app.blog.model.remainingMillis
import app.ui.common2.ResourceString
import to.telnetor.android.R

internal class CountdownCoroutine(
    private val banWindow: BanState.Window
) : suspend (FlowCollector<ResourceString>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<ResourceString>) {
        while (true) {
            val remainingMillis = banWindow.remainingMillis()
            // Integer division gives whole minutes: 150000 ms gives 2, and 59999 ms gives 0, which
            // falls through to the seconds branch.
            val minutes = remainingMillis / 60000
            if (minutes > 0) {
                collector.emit(
                    ResourceString(
                        id = 2131952970,
                        args = arrayOf<Any>(minutes)
                    )
                )
                // Wait until the minute count changes
                delay(remainingMillis - minutes * 60000 + 50)
            } else {
                val secLeft = remainingMillis / 1000
                // Once the window has passed, remaining time is negative and the shown seconds
                // stay at 0.
                val secLeftCapped = if (secLeft < 0) 0L else secLeft
                collector.emit(
                    ResourceString(
                        id = R.string.video_stream_ban_sec,
                        args = arrayOf<Any>(secLeftCapped)
                    )
                )
                // The loop ends only after the zero count has been emitted.
                if (secLeft <= 0) break
                delay(1000)
            }
        }
        // Keeps the collecting flow open without completing it, so the last emitted text stays
        // until the collector is cancelled.
        awaitCancellation()
    }
}

/*
 * Observes scrollState and density through a KeyboardHeightSupplier with mode 7 and passes that
 * flow through A0_2.n. A TimelineCollector then collects it, sharing channel, the three states and
 * a previous value.
 */
package app.feed2

import J.w0_2
import androidx.compose.runtime.snapshotFlow
import app.smile.KeyboardHeightSupplier
import app.videoview.TimelineCollector
import app.channel.A0_2
import kotlinx.coroutines.channels.Channel
import m0.Z_2
import app.ui4.e_2
import ya.H_2

suspend fun PageSnapJob(scrollState: w0_2, density: e_2, channel: Channel<Int>, state: Z_2, state2: Z_2, state3: Z_2) {
    val flow = snapshotFlow(KeyboardHeightSupplier(scrollState, density, 7))
    val mappedFlow = A0_2.n(flow)
    // Holds the last value between emissions, starting at 0.
    val previousValue = H_2(0)
    mappedFlow.collect(TimelineCollector(previousValue, channel, state, state2, state3, 1))
}

/*
 * Observes scrollState and density through a KeyboardHeightSupplier with mode 6 and passes that
 * flow through A0_2.n. A ResumableAction with mode 22 then collects it, using state.
 */
package app.feed2

import J.w0_2
import androidx.compose.runtime.snapshotFlow
import app.jobs.ResumableAction
import app.smile.KeyboardHeightSupplier
import app.channel.A0_2
import m0.Z_2
import app.ui4.e_2
import ya.H_2

suspend fun VisibleItemsJob(scrollState: w0_2, density: e_2, state: Z_2) {
    val flow = snapshotFlow(KeyboardHeightSupplier(scrollState, density, 6))
    val mappedFlow = A0_2.n(flow)
    // Holds the last value between emissions, starting at 0.
    val previousValue = H_2(0)
    mappedFlow.collect(ResumableAction(previousValue, 22, state))
}

/*
 * Watches animatable through snapshotFlow using a SettingsValueSupplier with mode 1. An
 * IndexCollector then scrolls listState by each change.
 */
package app.feed2

import L.A_2
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.snapshotFlow
import app.videoview.SettingsValueSupplier
import ya.H_2

suspend fun ItemsCollectorJob(animatable: Animatable<Int, AnimationVector1D>, listState: A_2) {
    val flow = snapshotFlow(SettingsValueSupplier(animatable, 1))
    // Starting at 0 means the first emission scrolls by its whole value.
    val previousIndex = H_2(0)
    flow.collect(IndexCollector(previousIndex, listState))
}

/*
 * Suspends while an EventHandler holding sink collects a snapshot flow built over the loader
 * state.
 */
package app.flow

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import app.jobs.EventHandler

suspend fun collectUpdatesJob(loader: State<Any?>, sink: MutableState<Any?>) {
    snapshotFlow(FirstEvent(0, loader)).collect(EventHandler(sink, 1))
}

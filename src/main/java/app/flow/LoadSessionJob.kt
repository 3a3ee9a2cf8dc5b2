/*
 * Expands the sheet first and then suspends. A snapshot flow over the same holder is collected by
 * a ResumableAction that holds the complaint and the mutable state.
 */
package app.flow

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import app.jobs.ResumableAction
import app.lambda.ActionDispatcher
import app.lambda.SheetStateHolder
import app.reactions2.ComplaintObject

suspend fun loadSessionJob(state: SheetStateHolder, complaint: ComplaintObject, mutable: MutableState<ComplaintObject?>) {
    state.expand()
    snapshotFlow(ActionDispatcher(state, 3))
        .collect(ResumableAction(complaint, 1, mutable))
}

/*
 * Expands the sheet, then suspends while an EventHandler wrapping action collects a snapshot flow
 * over it.
 */
package app.flow

import androidx.compose.runtime.snapshotFlow
import app.lambda.ActionDispatcher
import app.lambda.SheetStateHolder
import app.reactions.EventHandler

suspend fun runWithLoaderJob(state: SheetStateHolder, action: () -> Unit) {
    state.expand()
    snapshotFlow(ActionDispatcher(state, 4)).collect(EventHandler(5, action))
}

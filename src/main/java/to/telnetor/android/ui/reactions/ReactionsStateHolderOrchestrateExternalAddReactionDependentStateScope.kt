/*
 * Runs the first-reaction animation and state update concurrently, returning only after both
 * finish.
 */
package to.telnetor.android.ui.reactions

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal suspend fun orchestrateExternalAddReactionDependentState(
    addFirstReactionAnim: suspend () -> Unit,
    addFirstReaction: suspend () -> Unit,
) = coroutineScope {
    launch {
        addFirstReactionAnim()
    }
    /**
     * Launch parralel coro
     *
     */
    launch {
        addFirstReaction()
    }
}

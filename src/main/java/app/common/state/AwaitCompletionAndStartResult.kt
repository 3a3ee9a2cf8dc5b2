/*
 * The result of one task-loop run: an id, plus the started handle and its outcome, or null.
 */
package app.common.state

import kotlin.Pair

data class AwaitCompletionAndStartResult(
    val currentlyRunningResult: EntityId?,
    val started: Pair<*, *>?,
)

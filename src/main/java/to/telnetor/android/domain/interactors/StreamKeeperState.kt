/*
 * Pairs a stream id with a keeper and a coroutine job.
 */
package to.telnetor.android.domain.interactors

import kotlinx.coroutines.Job
import app.common.state.Keeper

internal data class StreamKeeperState(
    val streamId: Long,
    val keeper: Keeper,
    val job: Job
)

/*
 * Applies one keeper state to the KeepController. Active and inactive states set keeping directly.
 * A timeout state keeps for its duration and then stops. A null state means the keeper was
 * released and cancels the completion job. Each state is logged first, together with the
 * controller's current keeping flag.
 */
package app.common.state

import app.diagnostics.DiagnosticsLogger
import app.keep.KeepController
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import to.telnetor.android.utils.KeepState

suspend fun observeKeeperState(
    keepState: KeepState?,
    logTag: String,
    keepTag: String,
    keepScope: String,
    keeper: Keeper,
    holder: KeepController,
    completion: Job,
) {
    val keeperId = keeper.keeperId
    val logger = DiagnosticsLogger.instance()
    logger.log(
        tag = "$keepTag.State",
        scope = keepScope,
        payload = "$keeperId,$keepState,${holder.isKeeping()}",
    )
    when (keepState) {
        KeepActive -> holder.setKeeping(true)
        KeepInactive -> holder.setKeeping(false)
        is KeepTimeout -> {
            val timeout = keepState.timeoutMs
            // A zero or negative timeout, for example KeepTimeout(0), stops keeping at once and
            // does not delay.
            if (timeout <= 0) {
                holder.setKeeping(false)
            } else {
                holder.setKeeping(true)
                // If the coroutine is cancelled during this delay, the lines below are skipped and
                // keeping stays true.
                delay(timeout)
                DiagnosticsLogger.instance().log(
                    tag = "$keepTag.Timeout",
                    scope = keepScope,
                    payload = "$keeperId,$timeout,${holder.isKeeping()}",
                )
                holder.setKeeping(false)
            }
        }
        null -> completion.cancel(CancellationException("keeper $keeperId/${keeper.name} released"))
    }
}

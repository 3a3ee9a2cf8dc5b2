package app.videoview

import android.util.Log
import app.pririnex.log.crashReporter
import app.pririnex.log.reportError
import app.common.logging.formatLogMessage
import app.core.diagnostics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import to.telnetor.android.data.db.entities.PostUnit
import java.util.concurrent.CancellationException

/**
 * Rebuilds the player source for [postUnit] after the video was refreshed, while the
 * playback position is loaded in parallel.
 *
 * Returns the source together with the position. Both are null when the source could
 * not be created; only the position is null when it could not be loaded.
 */
class TryRecoverAfterRefresh(
    private val postUnit: PostUnit,
    private val globalState: VkGlobalState,
    private val linkState: LinkExpiryState,
) {

    suspend operator fun invoke(scope: CoroutineScope): Pair<PreparedVideo?, Long?> {
        // The position load starts before the source is built so both run at once; with a null id
        // no load starts and the position stays null.
        val vd = postUnit.id?.let { id ->
            scope.async { LoadVideoInfoJob(globalState, id).invoke(this) }
        }
        // On failure the pending load is cancelled so it cannot outlive this call, and the return
        // leaves invoke itself, not just the lambda.
        val videoSource = globalState.createSource(postUnit).fold(onSuccess = { it }, onFailure = {
            diagnostics().logEvent(
                "VkVideo.Recover.${linkState.name}.StartPlayerInputFail",
                entityId = postUnit.id.orEmpty(),
            )
            reportError(it, crashReporter)
            val message = formatLogMessage("VkGlobalState: ", "tryRecoverAfterRefreshVideo startPlayerInput fail $it")
            Log.println(Log.ERROR, "[OkVideo]", message ?: "null")
            vd?.cancel(CancellationException("video player start input fail"))
            return null to null
        })
        val position = vd?.let {
            try {
                it.await()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                val message = formatLogMessage("VkGlobalState: ", "tryRecoverAfterRefreshVideo position error $e")
                Log.println(Log.ERROR, "[OkVideo]", message ?: "null")
                reportError(e, crashReporter)
                // A failed position load still returns the source, with no position.
                null
            }
        }
        return videoSource to position
    }
}

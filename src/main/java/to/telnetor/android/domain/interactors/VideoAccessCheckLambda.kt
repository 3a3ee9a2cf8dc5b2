/*
 * Runs one media-access check: it takes a stream snapshot, publishes it through the deferred, and
 * only if the snapshot has items sends the check request built from the interactor on the given
 * scope. Successful responses are timed, logged and passed to onResult.
 */
package to.telnetor.android.domain.interactors

import android.os.SystemClock
import helpers.getDiagnosticsLogger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import model.FetchResult
import app.network.call.ResponseCheckRefAlt
import network.withContext
import to.telnetor.android.data.network.models.CheckMediaAccessResponse

internal class VideoAccessCheckLambda(
    private val streamProvider: () -> FetchResult,
    private val store: CompletableDeferred<FetchResult>,
    private val interactor: VideoRefreshInteractor,
    private val onResult: (List<CheckMediaAccessResponse.Item>) -> Unit,
) {
    suspend operator fun invoke(scope: CoroutineScope): Result<Boolean> {
        val stream = streamProvider()
        // A second complete on an already completed deferred has no effect, so the first snapshot
        // stays.
        store.complete(stream)
        if (!stream.hasItems()) {
            return Result.success(false)
        }
        val reqStart = SystemClock.elapsedRealtime()
        val response: Result<CheckMediaAccessResponse> = withContext(
            scope,
            ResponseCheckRefAlt.instance,
            checkAccessBlock(interactor, stream),
        )
        response.map {
            val accesses = it.accesses
            val currentResponseSize = accesses.size
            val reqTook = SystemClock.elapsedRealtime() - reqStart
            getDiagnosticsLogger().reportEvent(
                perfType = "VideoAccessTaskResponseOk",
                value = reqTook,
                details = "${stream.requestedCount}/$currentResponseSize",
            )
            onResult(accesses)
        }
        // False means nothing was checked and true a successful check; a failed request passes its
        // exception through unchanged.
        return response.map { true }
    }
}

/*
 * Fetches audio time codes for one fetch result and hands them to setup. The supplied result is
 * first published through source, and only a ready result leads to a network call. On success the
 * call's duration and item count are reported; a failed call never reaches setup.
 */
package to.telnetor.android.domain.interactors

import android.os.SystemClock
import com.google.android.gms.internal.play_billing.G_2
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.CoroutineScope
import media.FetchResult
import app.network.call.ResponseCheckRefAlt
import network.executeCall
import to.telnetor.android.data.network.models.ViewStatTimeCodesResponse
import to.telnetor.android.utils.diagnostics.reportEvent

suspend fun CoroutineScope.loadAudioTimeCodes(uid: () -> FetchResult,
                                              source: kotlinx.coroutines.CompletableDeferred<FetchResult>, fid: String, audio: AudioFilesInteractor,
                                              setup: (List<ViewStatTimeCodesResponse.Item>) -> Unit) {
    // source is completed before the readiness check, so anything waiting on it gets the result
    // even when the function returns here without a request.
    val token = uid().also { source.complete(it) }.takeIf(FetchResult::isReady) ?: return
    val time = SystemClock.elapsedRealtime()
    val result = executeCall(ResponseCheckRefAlt.instance, FetchAudioTokenCoroutine(audio, token, null))
    result.onSuccess { response ->
        response.data.timeCodes.also {
            AppHelpers.diagnosticsLogger.reportEvent(
                "AudioTimePositionTaskResponseOk",
                time = SystemClock.elapsedRealtime() - time,
                value = "${token.id}/${it.size}"
            )
        }.also {
            setup(it)
        }
    }
    result.exceptionOrNull()
    G_2.Z(result)
}
